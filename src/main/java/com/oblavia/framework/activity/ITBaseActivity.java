/*
 * Adds to IBaseActivity's hooks a getter supplying the content layout resource.
 */
package com.oblavia.framework.activity;

public interface ITBaseActivity extends IBaseActivity{

    /**
     * 返回内容视图的布局 id
     */
    int getContentView();

}
