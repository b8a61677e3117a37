// Stand-in for the unserved ShareSDK (cn.sharesdk): a message WeChat sends to the app.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
