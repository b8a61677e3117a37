// Stand-in for the unserved ShareSDK (cn.sharesdk): the Weibo platform's name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
