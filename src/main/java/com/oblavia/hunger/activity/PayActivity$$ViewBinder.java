/*
 * Binds the pay screen's views by resource id into PayActivity's package-private fields, and sends
 * clicks on the back view and the pay button to onViewClick; unbind clears the same five fields.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.oblavia.R;

public class PayActivity$$ViewBinder<T extends PayActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.same_menu_top_back, "field 'same_menu_top_back' and method 'onViewClick'");
        target.same_menu_top_back = finder.castView(view, R.id.same_menu_top_back, "field 'same_menu_top_back'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on back or pay runs onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.same_menu_top_title, "field 'same_menu_top_title'");
        target.same_menu_top_title = finder.castView(view, R.id.same_menu_top_title, "field 'same_menu_top_title'");
        view = finder.findRequiredView(source, R.id.vipPay, "field 'vipPay' and method 'onViewClick'");
        target.vipPay = finder.castView(view, R.id.vipPay, "field 'vipPay'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.payTypeRecyclerView, "field 'payTypeRecyclerView'");
        target.payTypeRecyclerView = finder.castView(view, R.id.payTypeRecyclerView, "field 'payTypeRecyclerView'");
        // jack_tips is assigned as a plain View with no listener.
        target.jack_tips = (View) finder.findRequiredView(source, R.id.tv_jack_tips, "field 'jack_tips'");
    }

    @Override
    public void unbind(T target) {
        target.same_menu_top_back = null;
        target.same_menu_top_title = null;
        target.vipPay = null;
        target.payTypeRecyclerView = null;
        target.jack_tips = null;
    }
}
