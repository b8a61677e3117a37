/*
 * No-argument action interface whose single method triggers a submission.
 */
package com.oblavia.hunger.data;

/**
 * 提交数据接口
 */
public interface ISubmit {
    public void submit();
}
