/*
 * Declares the creation hooks that BaseActivity's onCreate invokes one after another.
 */
package com.oblavia.framework.activity;

/**
 * Activity 生命周期中的各个初始化步骤
 */
public interface IBaseActivity {
    void refreshIntent();
    void beforeOnCreate();
    void afterOnCreate();
    void initView();
    void loadData();


}
