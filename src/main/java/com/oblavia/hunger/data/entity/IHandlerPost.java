package com.oblavia.hunger.data.entity;

import android.os.Handler;

/**
 * Hands a cell off for summing and exposes the Handler used to post that work.
 */
public interface IHandlerPost {
    void handlerSum(ICell cell);
    Handler getHandler();
}
