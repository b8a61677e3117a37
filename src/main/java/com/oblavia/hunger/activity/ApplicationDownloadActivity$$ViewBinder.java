/*
 * Finds six required views of the download screen (a scroll view, two list views, their two
 * containers and a tip text) and stores them in the activity's package-visible fields; unbind sets
 * the same six to null.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.oblavia.R;
import com.oblavia.hunger.view.ListViewY1;

public class ApplicationDownloadActivity$$ViewBinder<T extends com.oblavia.hunger.activity.ApplicationDownloadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each view is looked up as required and cast to its field type; a missing id or a wrong type
    // makes bind fail with the quoted field name.
    target.scrollView = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    // The firstListView and thirdListView ids fill listView1st and listView3th, and firstContainer
    // and thirdContainer fill layout1st and layout3th.
    target.listView1st = (ListViewY1) finder.castView((View) finder.findRequiredView(source, R.id.firstListView, "field 'listView1st'"), R.id.firstListView, "field 'listView1st'");
    target.listView3th = (ListViewY1) finder.castView((View) finder.findRequiredView(source, R.id.thirdListView, "field 'listView3th'"), R.id.thirdListView, "field 'listView3th'");
    target.layout1st = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.firstContainer, "field 'layout1st'"), R.id.firstContainer, "field 'layout1st'");
    target.layout3th = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.thirdContainer, "field 'layout3th'"), R.id.thirdContainer, "field 'layout3th'");
    target.id_tip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.id_tip, "field 'id_tip'"), R.id.id_tip, "field 'id_tip'");
  }

  @Override
  public void unbind(T target) {
    // No listeners are attached in bind, so clearing the fields is all unbind has to undo.
    target.scrollView = null;
    target.listView1st = null;
    target.listView3th = null;
    target.layout1st = null;
    target.layout3th = null;
    target.id_tip = null;
  }
}
