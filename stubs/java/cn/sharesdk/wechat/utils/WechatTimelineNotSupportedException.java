// Stand-in for the unserved ShareSDK (cn.sharesdk): the installed WeChat cannot share to Moments.
package cn.sharesdk.wechat.utils;

public class WechatTimelineNotSupportedException extends Throwable {
}
