/*
 * Typed data holder for a view, with lifecycle flags for init, destroy, resume, pause and scroll.
 * Each flag has its own getter and setter, so these states are kept separately.
 */
package com.oblavia.hunger.data.entity;

import com.oblavia.hunger.view.OnDestroy;

public interface IArgumentVA<T>  extends OnDataChange,OnDestroy {

    boolean isInit();
    void setInit(boolean flag);


    //是否被销毁了
    public boolean isDestory() ;
    public void setDestory(boolean destory) ;
    //是否是resume状态
    boolean isResume();
    void setResume(boolean resume);

    public boolean isPause()   ;
    public   void setPause(boolean pause) ;
    //是否滚动
    boolean isScrolled();
    void setScrolled(boolean scrolled);

    void setData(T t);
    T  getData();

    void setOnDataChange(OnDataChange onDataChange);

    /**
     * Takes an OnDestroy parent; the shown contract does not say how destroy events pass between
     * parent and child.
     */
    void setParent(OnDestroy destroy);

}
