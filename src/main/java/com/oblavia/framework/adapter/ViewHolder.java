/*
 * Inflates a list item layout once, tags the root view with its holder, and on later calls to get
 * takes the holder back from a recycled view's tag, so each row view is inflated only once. Child
 * views are found by id on first request and cached per holder, and the set methods return the
 * holder so calls can be chained.
 */
package com.oblavia.framework.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;
    /**
     * Updated on every get call, so it holds the position of the row being bound now.
     */
    public int mPosition;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<View>();
        // Passing parent with attachToRoot false lets the parent supply layout params without
        // adding the view to it.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder的对象
     */
    public static ViewHolder get(Context context, View convertView,
                                 ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);// 创建一个ViewHolder
        } else {
            // convertView must have been created by this class, since its tag is cast to
            // ViewHolder.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.mPosition = position;
            return holder;
        }
    }


    /**
     * 通过是View 的id来获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            // A miss searches the root view and caches the result, so each id is looked up once
            // per holder.
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    /**
     * 使用者不需要找到根布局
     */
    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 设置TextView的TEXT
     */
    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }
    /**
     * 设置ImageView的图片
     */
    public ViewHolder setImageView(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

}
