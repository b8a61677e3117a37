/*
 * Edits one profile field, chosen by the integer extra "where": 1 nickname, 2 qq, 3 email, 4
 * address. initView reads the extra and sets the title and input hint. Tapping save sends the
 * typed text through updateUserData, together with the user id, a nickname (the typed text for
 * code 1, the current name otherwise) and fixed target and current_version values. On success, the
 * value the server echoes back is posted on EventBus as a ModifyUserEntity with the same code, and
 * the screen closes. afterOnCreate must have run before a save, since it creates cjlp and map.
 */
package com.oblavia.hunger.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.oblavia.R;
import com.oblavia.framework.activity.TBaseActivity;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.ModifyUserEntity;
import com.oblavia.hunger.data.entity.UserEntity;
import com.oblavia.hunger.helper.CJLPService;
import com.oblavia.hunger.helper.ToastHelper;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * <p>
 * 描述：修改个人信息
 */
public class ChangeTextActivity extends TBaseActivity {


    TextView same_menu_top_title;
    EditText userText;
    TextView userSave;
    ImageView back;

    private Retrofit retrofit;
    private CJLPService cjlp;
    private Map<String, Object> map;

    /**
     * Field code set from the intent in initView. Because it is static, it is shared by all
     * instances of this class.
     */
    private static int where;


    @Override
    public void beforeOnCreate() {
        super.beforeOnCreate();
        getSupportActionBar().hide();
    }

    @Override
    public void afterOnCreate() {
        super.afterOnCreate();

        // Prints each line at error level under the tag okhttp. The BODY level includes headers
        // and bodies.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.e("okhttp", message);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(logging).build();


        // Fixed base address with a Gson converter, so responses are mapped onto UserEntity.
        retrofit = new Retrofit.Builder()
                .baseUrl("http://api.example/")
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .build();
        cjlp = retrofit.create(CJLPService.class);

        map = new HashMap<>();
    }

    @Override
    public void initView() {
        super.initView();
        where = getIntent().getIntExtra("where", 0);
        userSave.setVisibility(View.VISIBLE);


        switch (where) {
            case 1:
                same_menu_top_title.setText(R.string.userSetNickName);
                userText.setHint(R.string.userInputNickName);
                break;
            case 2:
                same_menu_top_title.setText(R.string.userSetQQ);
                userText.setHint(R.string.userInputQQ);
                break;
            case 3:
                same_menu_top_title.setText(R.string.userSetEmail);
                userText.setHint(R.string.userInputEmail);
                break;
            case 4:
                same_menu_top_title.setText(R.string.userSetLocation);
                userText.setHint(R.string.userInputLocation);
                break;
        }

    }

    /**
     * Called by the bound click listeners for back and save. Any other id is ignored.
     */
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.same_menu_top_back:
                finish();
                break;
            case R.id.userSave:
                // Shown on every save tap, before the request is sent and whatever its outcome.
                ToastHelper.s(getString(R.string.UnderRevision));
                switch (where) {
                    case 1:
                        // Clearing first keeps keys from an earlier save tap out of this request.
                        map.clear();
                        map.put("id", User.getInstance().getId());
                        map.put("nickname", userText.getText().toString());

                        map.put("target", "a_cjlp");
                        map.put("current_version", "1.4.2.3");
                        cjlp.updateUserData(map).enqueue(new Callback<UserEntity>() {
                            @Override
                            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                                // Retrofit leaves the body null for non-2xx responses, and that
                                // case is treated as a failure.
                                if (response.body() == null) {
                                    ToastHelper.s(getString(R.string.FailToEdit));
                                    return;
                                }
                                if (response.body().getResult()) {
                                    ToastHelper.s(getString(R.string.SuccessfullyModified));
                                    // Posts the nickname as returned in data, not the typed text,
                                    // under code 1. The cast requires that entry to be a String or
                                    // null.
                                    EventBus.getDefault().post(new ModifyUserEntity(1, (String) response.body().getData().get("nickname")));
                                    finish();
                                } else {
                                    // A false result only logs the server message. The screen
                                    // stays open, and only the earlier toast was shown.
                                    Log.e("yzmBtn", response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<UserEntity> call, Throwable t) {
                                ToastHelper.s(getString(R.string.FailToEdit));
                            }
                        });

                        break;
                    case 2:
                        map.clear();
                        map.put("id", User.getInstance().getId());
                        map.put("nickname", User.getInstance().getName());
                        map.put("qq", userText.getText().toString());
                        map.put("target", "a_cjlp");
                        map.put("current_version", "1.4.2.3");
                        cjlp.updateUserData(map).enqueue(new Callback<UserEntity>() {
                            @Override
                            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                                if (response.body() == null) {
                                    ToastHelper.s(getString(R.string.FailToEdit));
                                    return;
                                }
                                if (response.body().getResult()) {
                                    ToastHelper.s(getString(R.string.SuccessfullyModified));
                                    // Same handling as case 1, with code 2 and the qq value
                                    // returned by the server.
                                    EventBus.getDefault().post(new ModifyUserEntity(2, (String) response.body().getData().get("qq")));
                                    finish();
                                } else {
                                    Log.e("yzmBtn", response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<UserEntity> call, Throwable t) {
                                ToastHelper.s(getString(R.string.FailToEdit));
                            }
                        });
                        break;
                    case 3:
                        map.clear();
                        map.put("id", User.getInstance().getId());
                        map.put("nickname", User.getInstance().getName());
                        map.put("email", userText.getText().toString());
                        map.put("target", "a_cjlp");
                        map.put("current_version", "1.4.2.3");
                        cjlp.updateUserData(map).enqueue(new Callback<UserEntity>() {
                            @Override
                            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                                if (response.body() == null) {
                                    ToastHelper.s(getString(R.string.FailToEdit));
                                    return;
                                }
                                if (response.body().getResult()) {
                                    ToastHelper.s(getString(R.string.SuccessfullyModified));
                                    // Same handling as case 1, with code 3 and the email value
                                    // returned by the server.
                                    EventBus.getDefault().post(new ModifyUserEntity(3, (String) response.body().getData().get("email")));
                                    finish();
                                } else {
                                    Log.e("yzmBtn", response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<UserEntity> call, Throwable t) {
                                ToastHelper.s(getString(R.string.FailToEdit));
                            }
                        });
                        break;
                    case 4:
                        // Logs the user id before the request, and the typed text after the call
                        // is built.
                        Log.e("yzmBtn", User.getInstance().getId());
                        map.clear();
                        map.put("id", User.getInstance().getId());
                        map.put("nickname", User.getInstance().getName());
                        map.put("address", userText.getText().toString());
                        map.put("target", "a_cjlp");
                        map.put("current_version", "1.4.2.3");

                        // The call is built here and enqueued after the log line. The handling
                        // matches the other cases, with code 4 and the address value.
                        Call<UserEntity> call = cjlp.updateUserData(map);

                        Log.e("yzmBtn", userText.getText().toString());


                        call.enqueue(new Callback<UserEntity>() {
                            @Override
                            public void onResponse(Call<UserEntity> call, Response<UserEntity> response) {
                                if (response.body() == null) {
                                    ToastHelper.s(getString(R.string.FailToEdit));
                                    return;
                                }
                                if (response.body().getResult()) {
                                    ToastHelper.s(getString(R.string.SuccessfullyModified));
                                    EventBus.getDefault().post(new ModifyUserEntity(4, (String) response.body().getData().get("address")));
                                    finish();
                                } else {
                                    Log.e("yzmBtn", response.body().getMsg());
                                }
                            }

                            @Override
                            public void onFailure(Call<UserEntity> call, Throwable t) {
                                ToastHelper.s(getString(R.string.FailToEdit));
                                Log.e("yzmBtn", "?????????");


                            }
                        });

                        break;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentView() {
        // Layout holding the title bar, userText and userSave that ChangeTextActivity$$ViewBinder
        // looks up.
        return R.layout.same_usertext;
    }
}
