/*
 * Shows an avatar picker with the current avatar, a four-column grid of selectable avatars fetched
 * from the server, a toggle that expands or collapses the grid, and a save button. loadData builds
 * the Retrofit client and requests one page of avatars. The response fills mList (full image
 * addresses, each with a check flag) and avatarName (the bare names) in the same order, so one
 * index points at the same avatar in both lists. Tapping a cell records index_position and leaves
 * only that entry checked. changeUserAvatar sends the name at that index and shows the image the
 * server returns.
 */
package com.oblavia.hunger.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.GsonBuilder;
import com.oblavia.R;
import com.oblavia.data.DataManager;
import com.oblavia.data.preferences.PreferencesHepler;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.AvatarEntity;
import com.oblavia.hunger.data.entity.StringAndBooleanEntity;
import com.oblavia.hunger.data.entity.UpdateAvatarEntity;
import com.oblavia.hunger.fragment.adapter.AvatarRecyclerViewAdapter;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.ToastHelper;
import com.oblavia.utils.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AvatarActivity extends TBaseActivity {


    TextView same_menu_top_title;
    ImageView same_menu_top_back;
    ImageView iv_current_avatar;

    RelativeLayout rl_see_all;
    TextView tv_see_all;
    ImageView iv_up_or_down;
    RecyclerView recyclerView;

    TextView tv_change_avatar;


    /**
     * True while the grid is collapsed, so the next tap on rl_see_all expands it. Each tap flips
     * this value.
     */
    private boolean toShowAllAvatar = true;

    /**
     * Created only inside loadData, and only when the connection check passes. changeUserAvatar
     * reuses cjlp for the save request.
     */
    private Retrofit retrofit;
    private CJLPService cjlp;

    /**
     * Adapter position of the last tapped avatar. It starts at 0 and is used as an index into
     * avatarName when saving.
     */
    private int index_position;
    /**
     * Shared by both requests. Each request clears it first, so keys from the previous request are
     * not sent again.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Passed to the adapter in initRecycleView. The click handler changes its check flags and then
     * calls notifyDataSetChanged.
     */
    private List<StringAndBooleanEntity> mList = new ArrayList<>();//存放布尔值，记录选中与未选中
    private AvatarRecyclerViewAdapter avatarRecyclerViewAdapter;

    /**
     * Bare avatar names as the server returned them, in the same order as mList. The save request
     * sends one of these names, not the full address.
     */
    private List<String> avatarName = new ArrayList<>();


    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        // The layout supplies its own title bar with a back button.
        getSupportActionBar().hide();
    }

    @Override
    public void loadData() {
        super.loadData();
        // With no connection, isConnectionNet shows a toast and no request is made, so the grid
        // stays empty and the adapter stays null.
        if (isConnectionNet()) {

            retrofit = new Retrofit.Builder()
                    .baseUrl("http://api.example/")
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .build();
            cjlp = retrofit.create(CJLPService.class);

            map.clear();
            // Requests page 0 with up to 50 entries. This is the only page loaded here.
            map.put("limit", 50);
            map.put("page", 0);


            cjlp.getAvatar(map).enqueue(new Callback<AvatarEntity>() {
                @Override
                public void onResponse(Call<AvatarEntity> call, Response<AvatarEntity> response) {
                    // A missing body and a false result flag both end in the same error toast.
                    if (response.body() != null && response.body().getResult()) {

                        //存 Avatar
                        List<AvatarEntity.MyList> list_avatar_entity = response.body().getData().getList();
                        // Each entry goes into two lists. Its name, prefixed with the image base
                        // address and unchecked, goes into mList, and the bare name goes into
                        // avatarName. A response with 12 avatars therefore adds 12 items to each
                        // list.
                        for (int i = 0; i < list_avatar_entity.size(); i++) {
                            StringAndBooleanEntity test = new StringAndBooleanEntity();
                            test.setAvatar("http://avatar.example/" + list_avatar_entity.get(i).getAvatar());
                            test.setCheck(false);
                            mList.add(test);

                            avatarName.add(list_avatar_entity.get(i).getAvatar());


                        }

                        // The grid is built only after both lists are filled, so the adapter
                        // receives the complete list.
                        runOnUiThread(new Runnable() {
                            public void run() {

                                initRecycleView();
                            }
                        });

                    } else {
                        ToastHelper.s("头像请求异常");
                    }
                }

                @Override
                public void onFailure(Call<AvatarEntity> call, Throwable t) {
                    ToastHelper.s("头像请求异常");
                }
            });


        }
    }


    private void initRecycleView() {
        //创建布局管理
        final GridLayoutManager manager = new GridLayoutManager(AvatarActivity.this, 4);

        avatarRecyclerViewAdapter = new AvatarRecyclerViewAdapter(AvatarActivity.this, mList);
        //绑定布局管理器
        recyclerView.setLayoutManager(manager);
        //绑定adapter
        recyclerView.setAdapter(avatarRecyclerViewAdapter);
        //监听
        avatarRecyclerViewAdapter.setOnItemClickListener(new AvatarRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, int position) {
                index_position = position;

                // Clearing every flag before setting one keeps at most one avatar checked. For
                // example, tapping position 5 leaves entry 5 true and all others false.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setCheck(false);
                }

                mList.get(index_position).setCheck(true);//选中

                // A full refresh, so the previously checked cell also redraws as unchecked.
                avatarRecyclerViewAdapter.notifyDataSetChanged();

            }
        });


    }


    /**
     * A save needs a connection, a checked avatar and an index_position inside avatarName. If the
     * index is out of range, nothing is sent and no toast is shown.
     */
    private void changeUserAvatar() {
        if (isConnectionNet()) {

            // The click handler keeps at most one flag set, so a true result here means the entry
            // at index_position is the checked one.
            boolean isChoose = false;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).isCheck()) {
                    isChoose = true;
                }
            }

            if (isChoose) {
                if (avatarName != null && avatarName.size() > index_position) {

                    map.clear();
                    // Sends the bare name from avatarName, not the address from mList, together
                    // with the stored member id.
                    map.put("member_id", PreferencesHepler.getInstance().getMember_id());
                    map.put("avatar", avatarName.get(index_position));

                    cjlp.saveAvatar(map).enqueue(new Callback<UpdateAvatarEntity>() {
                        @Override
                        public void onResponse(Call<UpdateAvatarEntity> call, final Response<UpdateAvatarEntity> response) {

                            if (response.body() != null && response.body().getResult()) {

                                // On success, calls DataManager.userProfilePersonalInformation
                                // with the stored id as both arguments, then shows the image
                                // address returned in the response.
                                String id = PreferencesHepler.getInstance().getId();
                                DataManager.userProfilePersonalInformation(id, id);

                                runOnUiThread(new Runnable() {
                                    public void run() {

                                        updateAvatar(response.body().getAvatar());

                                    }
                                });

                            } else {
                                ToastHelper.s("请求异常");
                            }
                        }

                        @Override
                        public void onFailure(Call<UpdateAvatarEntity> call, Throwable t) {
                            ToastHelper.s("请求异常");
                        }
                    });
                }

            } else {
                ToastHelper.s("请您选择头像");
            }
        }


    }


    private void updateAvatar(String avatar) {

        String avatar_path = avatar;

        // Draws a copy at one tenth of the size first and shows the placeholder until the image
        // arrives. The success toast follows right after the load starts.
        Glide.with(AvatarActivity.this)
                .asBitmap()
                .load(avatar_path)
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.personal_avatar)
                .into(iv_current_avatar);

        ToastHelper.s("修改成功");


    }


    /**
     * Returns false and shows a toast asking for a connection when NetUtil reports none. Both
     * network paths in this class check this first.
     */
    private boolean isConnectionNet() {

        boolean isConnectionNet = true;

        if (!NetUtil.isConnected()) {
            isConnectionNet = false;
            ToastHelper.s("请连接网络");
        }

        return isConnectionNet;
    }


    @Override
    public void initView() {
        super.initView();
        same_menu_top_title.setText("头像设置");

        same_menu_top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Switches the label and arrow, passes the new state to the adapter through showAllAvatar
        // and redraws. Before the avatars have loaded, only the label, the arrow and
        // toShowAllAvatar change.
        rl_see_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toShowAllAvatar) {
                    tv_see_all.setText("收起");
                    iv_up_or_down.setImageResource(R.drawable.ic_arrow_up);

                    if (avatarRecyclerViewAdapter != null) {
                        avatarRecyclerViewAdapter.showAllAvatar = true;
                        avatarRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    toShowAllAvatar = false;

                } else {
                    tv_see_all.setText("查看全部");
                    iv_up_or_down.setImageResource(R.drawable.ic_arrow_down);

                    if (avatarRecyclerViewAdapter != null) {
                        avatarRecyclerViewAdapter.showAllAvatar = false;
                        avatarRecyclerViewAdapter.notifyDataSetChanged();
                    }

                    toShowAllAvatar = true;
                }
            }
        });


        // Shows the avatar held by User before any server call, with the placeholder until it
        // loads.
        Glide.with(AvatarActivity.this)
                .asBitmap()
                .load(User.getInstance().getBitmap())
                .thumbnail(0.1f)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.personal_avatar)
                .into(iv_current_avatar);





        tv_change_avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeUserAvatar();
            }
        });


    }


    @Override
    public int getContentView() {
        // Layout holding the views that AvatarActivity$$ViewBinder looks up.
        return R.layout.activity_avatar;
    }
}
