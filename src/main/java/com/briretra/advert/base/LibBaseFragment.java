/*
 * Abstract fragment base that inflates a subclass-supplied layout once, keeps it in contentView
 * and hands that same view back on every later onCreateView call. Each time a view is returned,
 * refreshBundle runs first, then onViewCreated calls initView and loadData in that order.
 * Subclasses override these three hooks and supply getCreateView. Every lifecycle step is logged
 * under the runtime class name.
 */
package com.briretra.advert.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LibBaseFragment extends Fragment implements IBaseFragment {

    /**
     * Computed from the runtime class, so log lines carry the concrete subclass name rather than
     * this base class.
     */
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public void onAttach(Activity activity) {
        Log.d(TAG, "onAttach: // -----------------------------------------------------");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate: // -----------------------------------------------------");
        super.onCreate(savedInstanceState);
    }

    /**
     * Kept after the first inflation and reused whenever the fragment's view is recreated, so the
     * same View object and its child views are returned each time.
     */
    protected View contentView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView: // -----------------------------------------------------");
        try {
            if (contentView == null) {
                // attachToRoot is false because the fragment manager adds the returned view to the
                // container itself.
                contentView = inflater.inflate(getCreateView(), container, false);
                contentView.setTag(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contentView != null) {
            // Runs on every onCreateView that has a view, including when the cached view is
            // reused, and always before initView and loadData.
            refreshBundle();
            return contentView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the cached field rather than the parameter; the two are the same object whenever
        // onCreateView returned the cache.
        initView(contentView);
        loadData();
    }

    @Override
    public void refreshBundle() {
        Log.d(TAG, "refreshBunble: // -----------------------------------------------------");
    }

    @Override
    public void initView(View contentView) {
        Log.d(TAG, "initView: // -----------------------------------------------------");
    }

    @Override
    public void loadData() {
        Log.d(TAG, "loadData: // -----------------------------------------------------");
    }

    @Override
    public void onStart() {
        Log.d(TAG, "onStart: // -----------------------------------------------------");
        super.onStart();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume: // -----------------------------------------------------");
        super.onResume();
    }

    @Override
    public void onPause() {
        Log.d(TAG, "onPause: // -----------------------------------------------------");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: // -----------------------------------------------------");
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Log.d(TAG, "onDestroyView: // -----------------------------------------------------");
        super.onDestroyView();
    }

    protected abstract int getCreateView();

    private static final boolean DEBUG = false;

    /**
     * Searches only the cached root and returns null before inflation or after it failed.
     */
    protected View findViewById(int viewId) {
        if (contentView != null) {
            return contentView.findViewById(viewId);
        }
        return null;
    }
}
