/*
 * Binds the ten view fields of VideoApplicationFragment from a layout source by resource id, and
 * unbind clears the same ten fields. bind must run before the fragment touches any of these
 * fields. After unbind the fragment holds no view references, so a field added to one method needs
 * adding to the other.
 */
package com.oblavia.hunger.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.oblavia.R;

public class VideoApplicationFragment$$ViewBinder<T extends VideoApplicationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every id
    // below must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.root, "field 'root'");
    target.root = finder.castView(view, R.id.root, "field 'root'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.videoapplication_empty, "field 'emptyView'");
    // emptyView, loadingView and loading are declared as plain View, so no cast step is needed for
    // them.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.videoapplication_loading, "field 'loadingView'");
    target.loadingView = view;
    view = finder.findRequiredView(source, R.id.videoapplication_loading_icon, "field 'loading'");
    target.loading = view;
    view = finder.findRequiredView(source, R.id.ab_goback, "field 'goback'");
    target.goback = finder.castView(view, R.id.ab_goback, "field 'goback'");
    view = finder.findRequiredView(source, R.id.ab_eventDetail, "field 'eventDetail'");
    target.eventDetail = finder.castView(view, R.id.ab_eventDetail, "field 'eventDetail'");
    view = finder.findRequiredView(source, R.id.ab_title, "field 'title'");
    target.title = finder.castView(view, R.id.ab_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.ab_eventDownload, "field 'eventDownload'");
    target.eventDownload = finder.castView(view, R.id.ab_eventDownload, "field 'eventDownload'");
    view = finder.findRequiredView(source, R.id.ab_right_title, "field 'ab_right_title'");
    target.ab_right_title = finder.castView(view, R.id.ab_right_title, "field 'ab_right_title'");
  }

  @Override public void unbind(T target) {
    target.root = null;
    target.content = null;
    target.emptyView = null;
    target.loadingView = null;
    target.loading = null;
    target.goback = null;
    target.eventDetail = null;
    target.title = null;
    target.eventDownload = null;
    target.ab_right_title = null;
  }
}
