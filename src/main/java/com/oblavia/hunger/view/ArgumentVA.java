/*
 * Holds one video item's lifecycle flags (init, destroyed, resumed, paused, scrolled) and its
 * bound data behind IArgumentVA. Every setter only stores its value and every getter returns it,
 * with no checks between flags, so callers decide which combinations make sense. onChange reaches
 * a listener only after setOnDataChange has supplied one; before that, or after null is set, it
 * does nothing.
 */
package com.oblavia.hunger.view;

import com.oblavia.hunger.data.entity.IArgumentVA;
import com.oblavia.hunger.data.entity.OnDataChange;

/**
 * 一个视频条目的状态标志和数据。onChange 转给 setOnDataChange 设置的监听.
 */
class ArgumentVA<T> implements IArgumentVA<T> {

    /**
     * All five flags start false and change independently; setting one never clears another, so
     * resume and pause can both be true if a caller sets both.
     */
    private boolean init;
    private boolean destory;
    private boolean resume;
    private boolean pause;
    private boolean scrolled;
    private T data;
    private OnDataChange onDataChange;
    private OnDestroy parent;

    @Override
    public boolean isInit() {
        return init;
    }

    @Override
    public void setInit(boolean flag) {
        this.init = flag;
    }

    @Override
    public boolean isDestory() {
        return destory;
    }

    @Override
    public void setDestory(boolean destory) {
        this.destory = destory;
    }

    @Override
    public boolean isResume() {
        return resume;
    }

    @Override
    public void setResume(boolean resume) {
        this.resume = resume;
    }

    @Override
    public boolean isPause() {
        return pause;
    }

    @Override
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    @Override
    public boolean isScrolled() {
        return scrolled;
    }

    @Override
    public void setScrolled(boolean scrolled) {
        this.scrolled = scrolled;
    }

    @Override
    public void setData(T t) {
        this.data = t;
    }

    @Override
    public T getData() {
        return data;
    }

    @Override
    public void setOnDataChange(OnDataChange onDataChange) {
        this.onDataChange = onDataChange;
    }

    @Override
    public void setParent(OnDestroy destroy) {
        this.parent = destroy;
    }

    @Override
    public void onChange() {
        if (onDataChange != null) {
            onDataChange.onChange();
        }
    }

    /**
     * Marks the item destroyed; the data stays until the next setData.
     */
    @Override
    public void destroy() {
        // The listener also stays set, so onChange still reaches it after destroy().
        destory = true;
    }
}
