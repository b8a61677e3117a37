// Stand-in for the unserved ShareSDK (cn.sharesdk): the platform directory.
package cn.sharesdk.framework;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

public class ShareSDK {

    /** A new platform for a known name, or null. */
    public static Platform getPlatform(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case Wechat.NAME:
            case "WechatMoments":
            case QQ.NAME:
            case "QZone":
            case SinaWeibo.NAME:
                return new Platform(name);
            default:
                return null;
        }
    }
}
