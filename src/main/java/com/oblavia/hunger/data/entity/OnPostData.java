package com.oblavia.hunger.data.entity;

/**
 * Receives the statistics JSON that is due to be uploaded.
 */
public interface OnPostData {
    void post(String data);
}
