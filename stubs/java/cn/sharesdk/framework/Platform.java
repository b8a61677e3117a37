// Stand-in for the unserved ShareSDK (cn.sharesdk): a sign-in and share platform. No platform's client
// app is installed here, so sign-in and share report the client-missing error to the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.sharesdk.tencent.qq.QQClientNotExistException;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    /** Valid only after a sign-in, which needs the platform's client app. */
    public boolean isAuthValid() {
        return db.getUserId() != null;
    }

    public void removeAccount(boolean removeCookie) {
        db.clear();
    }

    /** true would sign in through the web instead of the client app; neither is available here. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** Signs in and reads the user's profile: reports onError, as the client app is missing. */
    public void showUser(String account) {
        reportClientMissing(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        Log.i("ShareSDK", "share to " + name + ": " + params.values);
        reportClientMissing(ACTION_SHARE);
    }

    public PlatformDb getDb() {
        return db;
    }

    public int getVersion() {
        return 1;
    }

    @Override
    public String toString() {
        return name;
    }

    private void reportClientMissing(final int action) {
        final Throwable error;
        if (name.startsWith("Wechat")) {
            error = new WechatClientNotExistException();
        } else if (name.equals("QQ") || name.equals("QZone")) {
            error = new QQClientNotExistException();
        } else {
            error = new Throwable(name + " client is not installed");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(Platform.this, action, error);
                }
            }
        });
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int shareType) {
            values.put("shareType", shareType);
        }

        public void setImagePath(String imagePath) {
            values.put("imagePath", imagePath);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }
    }
}
