/*
 * Bottom sheet that lists the comments on one recommended video in a pull-to-refresh list and lets
 * signed-in users toggle likes locally. Callers must call setRecommondEntity before loading,
 * because loadData, the pull handlers and the count header all read that entity. Requests go out
 * through DataManager, and replies come back through onMessage. onMessage fills the shared data
 * list, creates the adapter on the first usable reply, advances the page and ends the refresh
 * spinner. Taps on send, on the input box or on a like check the login state first.
 */
package com.oblavia.hunger.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.ActivityManager;
import com.oblavia.framework.TimeHelper;
import com.oblavia.framework.adapter.CommonAdapter;
import com.oblavia.framework.adapter.ViewHolder;
import com.oblavia.hunger.data.Comment;
import com.oblavia.hunger.data.entity.RecommondEntity;
import com.oblavia.hunger.data.entity.VideoCommentListEntity;
import com.oblavia.hunger.helper.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ReviewDialog extends BaseBottomDialog implements PullToRefreshBase.OnRefreshListener2<ListView> {


    /**
     * Created by the first onMessage that carries a list and null until then, which
     * notifyDataSetChanged checks for.
     */
    private CommonAdapter<Comment> adapter;
    private View empty;
    private View id_bottom_layout;
    private TextView id_review_title_count;
    private View id_id_review_close;

    private PullToRefreshListView id_review_recycleview;
    private View id_review_send_tv;
    private EditText id_review_et;


    private RecommondEntity.ADataBean recommondEntity;
    /**
     * Next page to request. Pull-down resets it to 1, and it rises by one after each reply that
     * carries a list. A page-1 reply replaces the list instead of appending to it.
     */
    private int page = 1;
    private ListView listView;

    /**
     * Backing list shared with the adapter, so it is cleared and extended in place and never
     * replaced.
     */
    private final List<Comment> data = new ArrayList<>();

    public ReviewDialog(Context context) {
        super(context);
    }


    public void setRecommondEntity(RecommondEntity.ADataBean recommondEntity) {
        this.recommondEntity = recommondEntity;
    }

    @Override
    protected void afterContentView(Context context) {
        super.afterContentView(context);

        init();

        ViewGroup.LayoutParams pullLayoutParams = id_review_recycleview.getRefreshableViewWrapper().getLayoutParams();
        if (pullLayoutParams == null) {
            pullLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Casts the base context to Activity, so this dialog must be built from an Activity
        // context.
        Window window = ((Activity) getBaseContext()).getWindow();
        if (window.getDecorView().getHeight() > window.getDecorView().getWidth()) {
            // The list area is set to 62% of the window's decor height in either orientation; for
            // example, a decor 2000px tall gives a list 1240px tall.
            pullLayoutParams.height = (int) (window.getDecorView().getHeight() * 0.62);
            id_review_recycleview.getRefreshableViewWrapper().setLayoutParams(pullLayoutParams);
        } else {
            //横屏处理
            pullLayoutParams.height = (int) (window.getDecorView().getHeight() * 0.62);
            id_review_recycleview.getRefreshableViewWrapper().setLayoutParams(pullLayoutParams);
        }

    }

    private void init() {

        this.empty = findViewById(R.id.ll_video_player_empty);
        id_bottom_layout = findViewById(R.id.id_bottom_layout);
        id_review_title_count = findViewById(R.id.id_review_title_count);
        id_id_review_close = findViewById(R.id.id_id_review_close);

        id_review_recycleview = findViewById(R.id.id_review_recycleview);
        id_review_send_tv = findViewById(R.id.id_review_send_tv);
        id_review_et = findViewById(R.id.id_review_et);

        {
            id_review_send_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!PreferencesHepler.getInstance().isLogin()) {
                        ActivityManager.startLoginPhoneActivity2(getContext(), true);
                    }
                }
            });

            // A signed-out user cannot focus the box by touch; the touch listener below sends them
            // to login instead.
            if (!(PreferencesHepler.getInstance().isLogin())) {
                id_review_et.setFocusableInTouchMode(false);
            }
            id_review_et.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // On touch-down, a signed-out user is sent to login and the event is consumed.
                    // A signed-in user has focus restored, and returning false lets the box handle
                    // the touch normally.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (!PreferencesHepler.getInstance().isLogin()) {
                            ActivityManager.startLoginPhoneActivity2(getContext(), true);
                            return true;
                        } else {
                            id_review_et.setFocusableInTouchMode(true);
                        }
                    }
                    return false;
                }
            });
        }


        // Only pulling from the end is enabled, so a pull triggers onPullUpToRefresh, which loads
        // the next page.
        id_review_recycleview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        id_review_recycleview.setOnRefreshListener(this);

        listView = id_review_recycleview.getRefreshableView();
        listView.setEmptyView(empty);

        id_id_review_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()){
                    dismiss();
                }
            }
        });

    }

    private void createAdapter(){
        adapter = new CommonAdapter<Comment>(getContext(), data, R.layout.adapter_review_common) {
            @Override
            public void convert(ViewHolder holder, final Comment comment, final int position) {

                holder.setText(R.id.id_user_name_tv,comment.getNickname());

                {
                    ImageView imageView = (ImageView) holder.getView(R.id.id_content_iv);
                    ImageHelper.displayImage(context, comment.getAvatar(), imageView);
                }

                holder.setText(R.id.id_content_tv,comment.getContent());
                holder.setText(R.id.id_review_like_count_tv,comment.getLikeNum());

                // A timestamp that fails to format is logged and the time is cleared, so the rest
                // of the row still binds.
                try {
                    holder.setText(R.id.id_review_time_iv, TimeHelper.getVideoImageUpTime(comment.getTime()));
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.setText(R.id.id_review_time_iv, "");
                }


                // A like_tick of 1 marks the comment as liked and selects the filled icon.
                if (comment.getLike_tick() == 1) {
                    holder.setImageView(R.id.id_review_like_count_iv, R.drawable.video_activity_like);
                } else {

                    holder.setImageView(R.id.id_review_like_count_iv, R.drawable.video_activity_not_like);
                }


                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点赞
                        likeContentClick(position);
                    }
                };
                holder.getView(R.id.id_review_like_count_layout).setOnClickListener(onClickListener);

                // The divider is hidden on the last row only: with 3 comments, rows 0 and 1 show
                // it and row 2 does not.
                if(position != (getCount() - 1)){
                    //设置分割线可见
                    holder.getView(R.id.line).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(R.id.line).setVisibility(View.GONE);
                }

            }
        };

        listView.setAdapter(adapter);
    }

    /**
     * Toggles the like at a list position in memory and redraws. For example, a count of "5" with
     * tick 0 becomes "6" with tick 1, and a second tap restores "5" and 0. A like count that
     * Integer.valueOf cannot parse throws NumberFormatException.
     */
    private void likeContentClick(int position) {
        if (!PreferencesHepler.getInstance().isLogin()) {
            ToastHelper.s(context.getString(R.string.login_hint_please_login));
            return;
        }

        Comment etx = data.get(position);

        if (etx != null) {
            if (etx.getLike_tick() == 1) {
                etx.setLikeNum("" + (Integer.valueOf(etx.getLikeNum()) - 1));
                etx.setLike_tick(0);
            } else {
                etx.setLikeNum("" + (Integer.valueOf(etx.getLikeNum()) + 1));
                etx.setLike_tick(1);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Does nothing until both the list view and the adapter exist, so it may be called before the
     * first reply.
     */
    public void notifyDataSetChanged() {
        if (id_review_recycleview == null||
                adapter==null){
            return;
        }

        adapter.notifyDataSetChanged();


    }

    public void loadData() {
        DataManager.videoCommentList211(recommondEntity.getId(), PreferencesHepler.getInstance().getMember_id(), page);

    }

    /**
     * Requests the current page for the given ids. onPullUpToRefresh passes the profile's member
     * id here, while loadData passes the member id from preferences.
     */
    public void loadDataMore(String videoid, String reportid) {
        DataManager.videoCommentList211(videoid, reportid, page);
    }

    /**
     * Must receive the reply to every request. A failed reply shows its message and leaves data
     * and page unchanged. A successful reply with a null list also leaves them unchanged but still
     * updates the header. Every path ends the refresh spinner.
     */
    public void onMessage(VideoCommentListEntity event) {
        if (event.isResult()) {

            if (event.getData().getList() != null) {

                if (page == 1) {
                    data.clear();
                }
                data.addAll(event.getData().getList());

                if (adapter == null){
                    createAdapter();
                }

                page++;

                adapter.notifyDataSetChanged();
            }
            handlerReviewCount();
        } else {
            ToastHelper.s(event.getMsg());
        }

        id_review_recycleview.onRefreshComplete();
    }

    private void handlerReviewCount(){
        // The count is compared with "0" as text, not as a number. "12" sorts after "0", so it is
        // shown followed by the comment suffix; null or "0" falls back to the plain review title.
        if (recommondEntity.getComment_count() != null&&recommondEntity.getComment_count().compareTo("0")>0) {
            id_review_title_count.setText(recommondEntity.getComment_count()+ "条评论");
        }else{
            id_review_title_count.setText(R.string.review);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadDataMore(recommondEntity.getId(), PreferencesHepler.getInstance().getUserProfilePersonalInformation().getMember_id());
    }

    @Override
    protected int getContentView() {
        return R.layout.popupwindow_video_activity_review;
    }
}
