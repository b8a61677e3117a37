/*
 * A titled page that supplies its View, takes typed data through handlerData and is also both
 * handler types.
 */
package com.oblavia.hunger.view;

import android.view.View;

import com.oblavia.hunger.data.IDataHandler;
import com.oblavia.hunger.data.ISimpleHandler;

public interface IPageView<T> extends IDataHandler, ISimpleHandler {

    public CharSequence getTitle();

    public View getView();

    public void handlerData(T t);

    public void sendChange();
}
