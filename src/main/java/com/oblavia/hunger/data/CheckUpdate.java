package com.oblavia.hunger.data;

/**
 * Reply of the update check that HTTPCaller parses. A checkCode of 0 means a newer package is
 * available at url.
 */
public class CheckUpdate {

    private int checkCode;
    private String url;

    public int getCheckCode() {
        return checkCode;
    }

    public String getUrl() {
        return url;
    }
}
