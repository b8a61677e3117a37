// Stand-in for the unserved ShareSDK (cn.sharesdk): the app-data content of a WeChat message.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
