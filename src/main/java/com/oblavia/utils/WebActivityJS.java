package com.oblavia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.framework.entity.User;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows a web page (agreements, policies, service pages, shop links) in the app. The title is the
 * one passed in, or the page's own title when none is. With a JS name, JSInterface is made
 * available to the page's scripts under that name, and the game detail it asks for is handled by
 * User's handler while the screen lives.
 */
public class WebActivityJS extends TBaseActivity {

    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_JS_NAME = "jsName";

    private String url;
    private String title;
    private String jsName;

    private WebView webView;

    private User user;

    public static void startWebActivity(Context context, String url) {
        start(context, url, null, null);
    }

    public static void startWebActivityWithTitle(Context context, String url, String title) {
        start(context, url, title, null);
    }

    public static void startWebActivityJS(Context context, String url, String title, String jsName) {
        start(context, url, title, jsName);
    }

    private static void start(Context context, String url, String title, String jsName) {
        Intent intent = new Intent(context, WebActivityJS.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_JS_NAME, jsName);
        // Callers may hand in the application context, which can only start a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void refreshIntent() {
        super.refreshIntent();
        url = getIntent().getStringExtra(EXTRA_URL);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        jsName = getIntent().getStringExtra(EXTRA_JS_NAME);
    }

    @Override
    public int getContentView() {
        return R.layout.webview_js;
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();
        if (!StringUtil.isNull(title)) {
            setAbTitle(title);
        }
    }

    @Override
    public void initView() {
        super.initView();
        webView = findViewById(R.id.webview);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("UTF-8");

        if (!StringUtil.isNull(jsName)) {
            webView.addJavascriptInterface(new JSInterface(this), jsName);
            user = new User(this);
            EventBus.getDefault().register(user);
        }

        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (StringUtil.isNull(title) && !StringUtil.isNull(pageTitle)) {
                    setAbTitle(pageTitle);
                }
            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        if (!StringUtil.isNull(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Back steps through the page history before it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (user != null) {
            EventBus.getDefault().unregister(user);
        }
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }
}
