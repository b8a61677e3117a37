// Stand-in for the unserved ShareSDK (cn.sharesdk): the QQ client app is not installed.
package cn.sharesdk.tencent.qq;

public class QQClientNotExistException extends Throwable {
    public QQClientNotExistException() {
        super("QQ client is not installed");
    }
}
