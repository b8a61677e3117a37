package com.briretra.advert.base;

import android.view.View;

/**
 * 广告模块Fragment基类接口，LibBaseFragment在onCreateView/onViewCreated中依次调用.
 */
public interface IBaseFragment {

    /**
     * 刷新 bundle 参数
     */
    void refreshBundle();

    /**
     * 初始化控件
     */
    void initView(View contentView);

    /**
     * 加载数据
     */
    void loadData();

}
