package com.oblavia.framework.fragment;

import android.view.View;

/**
 * @ModelName: Fragment
 * @Description: Fragment基类,注意着三个方法会执行.
 */
public interface IBaseFragment {

    /**
     * 刷新 bundle 参数
     */
    public void refreshBunble();

    /**
     * 初始化控件
     */
    public void initView(View view);

    /**
     * 加载数据
     */
    public void loadData(View view);

}
