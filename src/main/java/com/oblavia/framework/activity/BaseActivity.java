/*
 * Gives every activity a fixed chain of creation hooks and ties its lifetime to shared services.
 * onCreate calls the hooks one after another, and subclasses override only the ones they need.
 * afterOnCreate registers the instance with AppManager and the default EventBus. onDestroy undoes
 * both, empties the main-thread handler, cancels pending requests and clears the image cache.
 */
package com.oblavia.framework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.oblavia.data.image.ImageHelper;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.network.RequestManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity implements IBaseActivity {
    private static final boolean DEBUG = true;
    /**
     * action holds the fully qualified class name, while tag holds the short name used for every
     * log line here.
     */
    protected final String action = getClass().getName();
    protected final String tag = getClass().getSimpleName();
    /**
     * Bound to the main looper, so posted runnables run on the UI thread; onDestroy discards
     * whatever is still queued.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }


    /**
     * One RequestManager per activity instance; onDestroy cancels and then clears its tasks.
     */
    public RequestManager requestManager = new RequestManager();

    @Deprecated
    public static final int SHARE_REQUEST_CODE = 0xF200;

    @Override
    public void refreshIntent() {

        Log.d(tag, "refreshIntent: // -----------------------------------------------------");
    }

    /**
     * 调用顺序：baseSavedInstanceState -> beforeOnCreate -> super.onCreate -> refreshIntent
     * -> afterOnCreate -> initView -> loadData
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (DEBUG) {
            Log.d(tag, "onCreate: // -----------------------------------------------------");
            Log.d(tag, "this=" + this);
        }
        // Runs before super.onCreate, so it sees the raw saved bundle, which is null on a first
        // launch.
        baseSavedInstanceState(savedInstanceState);
        // beforeOnCreate is the only hook that runs before the framework's own onCreate.
        this.beforeOnCreate();
        super.onCreate(savedInstanceState);
        this.refreshIntent();
        this.afterOnCreate();
        initView();
        loadData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    @Override
    public void beforeOnCreate() {
        if (DEBUG)
            Log.d(tag, "beforeOnCreate: // -----------------------------------------------------");
    }

    /**
     * 把当前 activity 添加到AppManager中进行管理，并调用 EventBus 的注册方法
     */
    @Override
    public void afterOnCreate() {
        if (DEBUG)
            Log.d(tag, "afterOnCreate: // -----------------------------------------------------");
        AppManager.getInstance().addActivity(this);
        // EventBus.register requires at least one @Subscribe method; the empty onMessage below
        // supplies one for every subclass.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        if (DEBUG)
            Log.d(tag, "initView: // -----------------------------------------------------");
    }

    @Override
    public void loadData() {
        if (DEBUG)
            Log.d(tag, "loadData: // -----------------------------------------------------");
    }

    /**
     * Empty by default; subclasses override it to read saved state before any other step runs.
     */
    protected void baseSavedInstanceState(Bundle savedInstanceState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (DEBUG)
            Log.d(tag, "onNewIntent: // -----------------------------------------------------");
    }

    @Override
    protected void onDestroy() {
        if (DEBUG)
            Log.d(tag, "onDestroy: // -----------------------------------------------------");
        // Passing null removes every pending callback and message, so none reaches a destroyed
        // activity.
        if (null != handler) {
            try {
                handler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (null != requestManager) {
            // Tasks are cancelled first, then dropped from the manager.
            requestManager.cancelAllTask();
            requestManager.clearAllTask();
        }
        // 注销事件注册方法
        EventBus.getDefault().unregister(this);
        // Undoes the addActivity call in afterOnCreate.
        AppManager.getInstance().removeActivity(this);

        super.onDestroy();
        //清理图片缓存
        ImageHelper.clearCache(this);
    }

    /**
     * Its Object parameter makes it receive every posted event type; ASYNC runs it on a background
     * thread, not the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(Object message) {

    }

    @Override
    public void finish() {
        super.finish();
        if (DEBUG)
            Log.d(tag, "finish: // -----------------------------------------------------");
    }

    @Override
    public void startActivity(Intent intent) {
        if (DEBUG) {
            // toUri(1) logs the intent in its intent: scheme form, alongside the older toURI
            // output.
            Log.i(tag, "startActivity: " + intent.toURI());
            Log.i(tag, "startActivity: " + intent.toUri(1));
        }
        super.startActivity(intent);
    }
}
