/*
 * Base fragment that registers with the default EventBus from onCreate until onDestroy.
 * onCreateView inflates the layout id from getCreateView, binds views with ButterKnife unless
 * isMeChangeBindView returns true, then calls refreshBunble, initView and loadData in that order.
 * onCreateView is final, so subclasses change behaviour only through these hooks and the layout
 * id. The host is kept in activity when it is a BaseActivity, and the post helpers put runnables
 * on a main-looper Handler whose pending work is cleared in onDestroy.
 */
package com.oblavia.framework.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.oblavia.framework.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ModelName: Fragment
 * @Description: Fragment 基类.
 */

public abstract class BaseFragment extends Fragment implements IBaseFragment {

    private static final boolean DEBUG = true;

    // 标识符号.
    public final String action = this.getClass().getName();
    public final String tag = this.getClass().getSimpleName();

    /**
     * 由 getCreateView() 指定的布局生成的根 View.
     */
    protected View contentView = null;
    /**
     * 在 UI 主线程添加一个 Runnable 对象到消息对列
     */
    protected Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Read by TBaseTitleFragment.logMsg(int); false means resource-id messages are not logged.
     */
    protected boolean CHILD_LOG_DEBUG = false;
    /**
     * Null when the host activity is not a BaseActivity.
     */
    protected BaseActivity activity;


    @Override
    public void onAttach(Activity activity)
    {
        Log.d(tag, "onAttach: // -----------------------------------------------------");
        super.onAttach(activity);
        try {
            if (activity instanceof BaseActivity) {
                this.activity = (BaseActivity) activity;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        Log.d(tag, "onCreate: // -----------------------------------------------------");
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus throws if the same object is registered
        // twice.
        EventBus.getDefault().register(this);
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(tag, "onCreateView: // -----------------------------------------------------");
        // Cleared first so that a failed inflate falls through to the super result and not to a
        // stale view from an earlier call.
        contentView = null;
        try {
            // 通过 inflater方式，可以将Fragment、Adapter等含有多个子布局的布局xml转换为一个View
            contentView = inflater.inflate(getCreateView(), container, false);

        }
        catch (Exception e)
        {
            Log.e(tag, "onCreateView: inflate layout failed, binding and init skipped", e);
        }
        if (contentView != null)
        {
            // Binding happens before the hooks so that injected fields are ready inside initView
            // and loadData.
            if (!isMeChangeBindView()) {
                ButterKnife.bind(this, contentView);
            }
            refreshBunble();
            initView(contentView);
            loadData(contentView);

            return contentView;
        }
        else {

            // Fallback after a failed inflate: no binding or hooks run, and the fragment gets the
            // default Fragment view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }


    public  void refreshBunble() {
        Log.d(tag, "refreshBunble: // -----------------------------------------------------");
    }

    public  void initView(View view){

        Log.d(tag, "initView: // -----------------------------------------------------");
    }

    public void loadData(View view){

        Log.d(tag, "loadData: // -----------------------------------------------------");
    }

    @Override
    public void onStart() {
        Log.d(tag, "onStart: // -----------------------------------------------------");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(tag, "onResume: // -----------------------------------------------------");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(tag, "onPause: // -----------------------------------------------------");
        super.onPause();
    }

    @Override
    public void onDestroy() {


        Log.d(tag, "onDestroy: // -----------------------------------------------------");
        EventBus.getDefault().unregister(this);
        // Drops every queued runnable so none runs against a destroyed fragment.
        remove();
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        Log.d(tag, "onDestroyView: // -----------------------------------------------------");

        super.onDestroyView();

        // Called each time the view is destroyed, while the fragment itself may live on and later
        // inflate a new view.
        ButterKnife.unbind(this);


    }

    /**
     * 移除 Runnne
     */
    public void remove() {
        if (handler == null)
            return;
        try {
            // A null token removes all callbacks and messages on this handler, not only those
            // posted through these helpers.
            handler.removeCallbacksAndMessages(null);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 立即将 Runnne 添加到消息队列
     */
    public void post(Runnable action) {
        // Each post helper silently ignores a null action instead of throwing.
        if (handler == null)
            return;
        if (action == null)
            return;
        handler.post(action);
    }

    /**
     * 在指定的 uptimeMillis 点之后将 Runnnable 添加到消息队列。
     */
    public void postAtTime(Runnable action, long uptimeMillis) {
        if (handler == null)
            return;
        if (action == null)
            return;
        // uptimeMillis is on the SystemClock.uptimeMillis clock, so SystemClock.uptimeMillis() +
        // 1000 runs about one second from now.
        handler.postAtTime(action, uptimeMillis);
    }

    /**
     * 在指定的 uptimeMillis 点之后将 Runnnable 添加到消息队列。
     * 使用 Object 作为 token 来标识当前的 Runnable。
     */
    public void postAtTime(Runnable action, Object token, long uptimeMillis) {
        if (handler == null)
            return;
        if (action == null)
            return;
        // Passing the same token to handler.removeCallbacksAndMessages later cancels just this
        // group.
        handler.postAtTime(action, token, uptimeMillis);
    }

    /**
     * 在当前时间延迟 delayMillis 后，添加 Runnable 到消息队列
     */
    public void postDelayed(Runnable action, long delayMillis) {
        if (handler == null)
            return;
        if (action == null)
            return;
        // postDelayed(r, 500) runs r on the main thread about 500 ms later unless remove runs
        // first.
        handler.postDelayed(action, delayMillis);
    }

    /**
     * 将 Runnable 添加到消息队列的开头
     */
    public void postAtFrontOfQueue(Runnable action) {
        if (handler == null)
            return;
        if (action == null)
            return;
        // Runs ahead of every message already queued on the main looper.
        handler.postAtFrontOfQueue(action);
    }


    /**
     * 获取UI的布局ID
     */
    protected abstract int getCreateView();

    /**
     * 如果 返回true 代表 需要自己去引入控件，false 代表 用 { ButterKnife } 来引入控件
     * 默认会使用 ButterKnife
     */
    protected boolean isMeChangeBindView() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMessage(Object event) {}

    /**
     * Empty default for subclasses to override.
     */
    public void onBackPressed(){
        
    }
}
