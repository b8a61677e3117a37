/*
 * Tells whether a string parses as a java.net.URL, printing the result to standard output.
 */
package com.oblavia.utils;

import java.net.MalformedURLException;

public class URLUtil {

    /**
     * 验证URL是否为网络地址
     *
     * @param URL 网络地址URL
     *
     * @return true: 是.<br/>
     *         false: 不是.
     */
    public static boolean isURL(String URL){
        try
        {
            // Only the syntax and a known protocol are checked and no connection is made, so an
            // unreachable host still gives true.
            final java.net.URL url = new java.net.URL(URL);
            System.out.println("url 正确");
            return true;
        }
        catch (MalformedURLException emfu)
        {
            System.out.println("url 不可用");
            return false;
        }
    }
}
