/*
 * Shows a searchable, paged list of shopping items of one store type and opens an item's link in a
 * web page. Requests go out through DataManager with the current page, search text and store type,
 * and answers arrive later as ShoppingResponese events handled on the main thread in onMessage.
 * The page counter is shared between both sides: refresh, search and the pull-down gesture reset
 * it to one, and each non-empty matching answer appends its items and advances it. The search box
 * starts unfocusable and only takes focus and the keyboard after a tap.
 */
package com.oblavia.hunger.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.image.ImageHelper;
import com.oblavia.framework.fragment.TBaseTitleFragment;
import com.oblavia.hunger.data.respone.ShoppingResponese;
import com.oblavia.utils.InputUtil;
import com.oblavia.utils.WebActivityJS;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShoppingFragment extends TBaseTitleFragment {
    TextView id_cancle_tv;
    ImageView id_search_iv;
    EditText id_edittext;
    PullLoadMoreRecyclerView pulltorefresh;

    /**
     * Backing list handed to the adapter. It is changed only in onMessage, and the adapter is
     * notified after each change.
     */
    private final List<ShoppingResponese.ADataBean> datas = new ArrayList<>();
    private BaseQuickAdapter adapter;
    /**
     * Next page to request; starts at 1.
     */
    private int page = 1;
    private boolean isf = true;
    /**
     * Store type sent with each request and compared with the type echoed back in each response;
     * set by changeModel.
     */
    private int actionStore;

    @Override
    public void initView(View view) {
        super.initView(view);
        id_cancle_tv.setText("取消");
        id_cancle_tv.setVisibility(View.GONE);

        // The box is made unfocusable so it does not take focus when the screen opens; openFocus
        // restores focusability on tap.
        closeEditFocus();
        pulltorefresh.setLinearLayout();
        // Binds one item per row. The link is copied into a final local so the row's click
        // listener opens that item's page, under a fixed title, in the web activity.
        adapter = new BaseQuickAdapter<ShoppingResponese.ADataBean, BaseViewHolder>(R.layout.adapter_shopping, datas) {
            @Override
            protected void convert(BaseViewHolder holder, ShoppingResponese.ADataBean item) {
                holder.setText(R.id.id_title_tv, item.getTitle());
                holder.setText(R.id.id_old_money, "原价：" + item.getOriginal_price());
                holder.setText(R.id.id_count, "销量" + item.getSale_num());
                holder.setText(R.id.id_discount_tv, "￥" + item.getDiscounted_price());
                holder.setText(R.id.id_sale_tv, "￥" + item.getCoupon_price());
                ImageHelper.displayImage(getActivity(), item.getIcon(), (ImageView) holder.getView(R.id.id_src));
                final String link = item.getLink();
                holder.getView(R.id.id_parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebActivityJS.startWebActivityJS(v.getContext(), link, "领券购买", "sale");
                    }
                });
            }
        };
        pulltorefresh.setAdapter(adapter);
        pulltorefresh.setPushRefreshEnable(true);
        pulltorefresh.setFooterViewText("上拉刷新");
        pulltorefresh.setColorSchemeResources(R.color.menu_help_blue_1);
        // Pull-down restarts from page 1, so the next matching answer replaces the list. Load-more
        // keeps page as advanced by the last answer, and so appends the following page.
        pulltorefresh.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                page = 1;
                refresh();
            }

            @Override
            public void onLoadMore() {
                refresh();
            }
        });
        id_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        id_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // Focus changes and text edits both recompute the cancel button, since its visibility
        // depends on both.
        id_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    String trim = id_edittext.getText().toString();
                    hideOrShow(trim);
                }
            }
        });
        id_edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFocus();
            }
        });
        id_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String toString = s.toString();
                hideOrShow(toString);
            }
        });
        // Clearing the text also fires afterTextChanged; search then sends an unfiltered request
        // for page 1.
        id_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id_edittext.setText("");
                search();
            }
        });
    }

    /**
     * Focus is restored first, and the keyboard call is posted through handler so it runs in a
     * later message rather than inside the click.
     */
    private void openFocus() {
        id_edittext.setFocusableInTouchMode(true);
        id_edittext.setFocusable(true);
        id_edittext.requestFocus();
        handler.post(new Runnable() {
            @Override
            public void run() {
                InputUtil.showKeyboard(id_edittext);
            }
        });
    }

    /**
     * The cancel button is hidden only when the text is empty and the box lacks focus; for
     * example, empty text in a focused box still shows it.
     */
    private void hideOrShow(String trim) {
        if (trim.isEmpty() && !id_edittext.hasFocus()) {
            id_cancle_tv.setVisibility(View.GONE);
        } else {
            id_cancle_tv.setVisibility(View.VISIBLE);
        }
    }

    private void closeEditFocus() {
        id_edittext.setFocusableInTouchMode(false);
        id_edittext.setFocusable(false);
    }

    /**
     * Dropping focus and the keyboard is posted to run later, while the request for page 1 with
     * the current text goes out at once.
     */
    private void search() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                closeEditFocus();
                InputUtil.closeKeyboard(getActivity());
            }
        });
        page = 1;
        refresh();
    }

    @Override
    public void loadData(View view) {
        super.loadData(view);
        refresh();
    }

    /**
     * Only sends the request; the list changes when the matching response event reaches onMessage.
     */
    private void refresh() {
        String trim = id_edittext.getText().toString();
        DataManager.getShoppingList(page, trim, actionStore);
    }

    /**
     * Stores the store type and returns this fragment, so the call can be chained right after
     * construction. Set it before the first load, because responses of another type are dropped.
     */
    public Fragment changeModel(int model) {
        this.actionStore = model;
        return this;
    }


    @Override
    public String getTitle() {
        return "";
    }

    /**
     * Failed responses are dropped, and so are responses whose type differs from this fragment's
     * store type; for actionStore 2, only the type "2" is accepted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(ShoppingResponese data) {
        if (!data.isResult()) {
            return;
        }
        String type = data.getParameter_map().get("type");
        if (type.equals("" + actionStore)) {
            // Ends the pull or load-more indicator for every accepted answer, including an empty
            // one.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refreshComplete();
                }
            });
            // A page-1 answer replaces the list. Items are appended and page advances only when
            // the answer has data, so an empty answer leaves page unchanged and the next load-more
            // asks for the same page.
            if (page == 1) {
                datas.clear();
                adapter.notifyDataSetChanged();
            }
            if (data.getAData() != null && data.getAData().size() != 0) {
                datas.addAll(data.getAData());
                adapter.notifyDataSetChanged();
                page++;
            }
        }
    }

    private void refreshComplete() {
        Log.i(TAG, "refreshComplete: ");
        pulltorefresh.setPullLoadMoreCompleted();
    }

    @Override
    protected int getCreateView() {
        return R.layout.fragment_shopping;
    }
}
