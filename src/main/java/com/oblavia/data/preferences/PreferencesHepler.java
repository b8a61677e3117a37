/*
 * Wraps three key-value stores (UserPreferences, NormalPreferences and SettingPreferences) behind
 * one lazily created singleton, with typed getters and setters for login identity, profile, VIP
 * info, server-supplied initialization, ad settings and permission flags. Objects are written as
 * JSON strings through JSONHelper and parsed back on read. Several object getters fall back to an
 * empty or default object when nothing is stored, while getInitializeAd returns null. User-scoped
 * values live in UserPreferences, which logout clears along with several named SharedPreferences
 * files before announcing the change on EventBus and EventManager; logout does not clear the other
 * two stores.
 */
package com.oblavia.data.preferences;

import android.content.Context;
import android.util.Log;

import com.oblavia.data.model.respones.InitializeCjlpEntity;
import com.oblavia.framework.AppManager;
import com.oblavia.framework.EventManager;
import com.oblavia.framework.entity.JSONHelper;
import com.oblavia.hunger.data.User;
import com.oblavia.hunger.data.entity.AdControlEntity;
import com.oblavia.hunger.data.entity.DataItem;
import com.oblavia.hunger.data.entity.InitializeAd;
import com.oblavia.hunger.data.entity.InitializeLpdsEntity;
import com.oblavia.hunger.data.entity.Member;
import com.oblavia.hunger.data.entity.VipDataEntity;
import com.oblavia.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreferencesHepler {
    protected final String action = this.getClass().getName();
    /**
     * Simple class name, used as the tag for this class's log output.
     */
    protected final String tag = this.getClass().getSimpleName();

    private static PreferencesHepler instance;

    private PreferencesHepler() {
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static PreferencesHepler getInstance() {
        if (instance == null) {
            synchronized (PreferencesHepler.class) {
                if (instance == null) {
                    instance = new PreferencesHepler();
                }

            }
        }
        return instance;
    }

    /**
     * Returns an empty string rather than null when no member id is saved, so callers such as
     * isLogin can test the result without a null check.
     */
    public String getMember_id() {
        String member_id = UserPreferences.getInstance().getString("member_id");
        Log.d(tag, "get/member_id=" + member_id);
        return member_id == null ? new String() : member_id;
    }

    public void saveMember_id(String member_id) {
        Log.d(tag, "save/member_id=" + member_id);
        UserPreferences.getInstance().putString("member_id", member_id);
    }

    public void saveAudioPermissionTips(boolean isPermission) {
        UserPreferences.getInstance().putBoolean("Audio_Permission", isPermission);
    }

    public boolean getAudioPermissionTips() {
        return UserPreferences.getInstance().getBoolean("Audio_Permission");
    }

    public void saveUpdataTips(boolean isPermission) {
        UserPreferences.getInstance().putBoolean("updateVersion", isPermission);
    }

    public boolean getUpdataTips() {
        return UserPreferences.getInstance().getBoolean("updateVersion");
    }

    /**
     * The member id is read first because UserPreferences.clear() would erase it, and that id is
     * what EventManager.postLogoutEvent receives at the end. The User and VipDataEntity singletons
     * are stopped before being posted, so subscribers receive them after onStop has run. The named
     * SharedPreferences files are cleared with commit(), which writes synchronously before the
     * next step. NormalPreferences and SettingPreferences are not cleared here.
     */
    public void logout() {
        String member_id = getMember_id();
        UserPreferences.getInstance().clear();
        User.getInstance().onStop();
        EventBus.getDefault().post(User.getInstance());
        AppManager.getInstance().getContext().getSharedPreferences("userData", Context.MODE_PRIVATE).edit().clear().commit();

        // vip
        VipDataEntity.getInstance().onStop();
        AppManager.getInstance().getContext().getSharedPreferences("memberData", Context.MODE_PRIVATE).edit().clear().commit();
        AppManager.getInstance().getContext().getSharedPreferences("VIPData", Context.MODE_PRIVATE).edit().clear().commit();

        EventBus.getDefault().post(VipDataEntity.getInstance());

        EventManager.postLogoutEvent(member_id);
    }

    public void saveLogoutMember_id(String member_id) {
        Log.d(tag, "save/logoutmember_id=" + member_id);
        UserPreferences.getInstance().putString("logoutmemberId", member_id);
    }

    /**
     * Stores the string as given; getMember_info parses this same value into a VipDataEntity, so
     * it must be JSON that JSONHelper can map to that type.
     */
    public void saveMemberInfo(String info) {
        UserPreferences.getInstance().putString("member_info", info);
    }

    public VipDataEntity getMember_info() {
        return JSONHelper.parse(UserPreferences.getInstance().getString("member_info"), VipDataEntity.class);
    }

    // 巡检值
    public void saveInspectingDate(int date) {
        NormalPreferences.getInstance().putInt("inspecting", date);
    }

    public int getInspectingDate() {
        return NormalPreferences.getInstance().getInt("inspecting", 0);
    }

    /**
     * True when StringUtil.isNull reports the stored member id as not null; a never-saved id
     * reaches it as an empty string from getMember_id.
     */
    public boolean isLogin() {
        boolean isLogin = !StringUtil.isNull(getMember_id());
        Log.d(tag, "isLogin=" + isLogin);
        return isLogin;
    }

    /**
     * Tries the userProfilePersonalInformation entry first, then the login entry, and finally a
     * fresh Member, so the result is never null. The toJSON call only feeds the log and is wrapped
     * so an exception there cannot stop the member being returned.
     */
    public Member getUserProfilePersonalInformation() {
        Member member = JSONHelper.parse(UserPreferences.getInstance().getString("userProfilePersonalInformation"), Member.class);
        if (member == null) {
            member = JSONHelper.parse(UserPreferences.getInstance().getString("login"), Member.class);
        }
        if (member == null) {
            member = new Member();
        }
        try {
            Log.d(tag, "get/userProfilePersonalInformation=" + member.toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return member;
    }

    /**
     * getUserProfilePersonalInformation reads this key before the login entry. The logging toJSON
     * call runs after the value is stored, and its exception is caught.
     */
    public void saveUserProfilePersonalInformation(Member user) {
        UserPreferences.getInstance().putString("userProfilePersonalInformation", JSONHelper.to(user));
        try {
            Log.d("reFresh", "save/userProfilePersonalInformation=" + user.toJSON());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns InitializeLpdsEntity.DEFAULT both when nothing is stored and when the stored JSON
     * does not parse.
     */
    public InitializeLpdsEntity getInitializationSetting() {
        String data = NormalPreferences.getInstance().getString("initializationSetting");
        if (StringUtil.isNull(data)) {
            return InitializeLpdsEntity.DEFAULT;
        }
        InitializeLpdsEntity entity = JSONHelper.parse(data, InitializeLpdsEntity.class);
        if (entity == null) {
            return InitializeLpdsEntity.DEFAULT;
        }
        Log.d(tag, "getInitializationSetting: entity="+entity);
        return entity;
    }

    /**
     * Only a response with isResult() true and non-null data is written, so a failed or empty
     * response leaves the previously saved settings in place.
     */
    public void saveInitializationSetting(InitializeLpdsEntity entity) {
        Log.d(tag, "saveInitializationSetting: entity="+entity);
        if (entity == null || !entity.isResult() || entity.getData() == null) {
            return;
        }
        NormalPreferences.getInstance().putString("initializationSetting", JSONHelper.to(entity));
        Log.d(tag, "saveInitializationSetting: setting="+entity);
    }

    public void saveId(String id) {
        UserPreferences.getInstance().putString("id", id);
    }

    /**
     * Same empty-string fallback as getMember_id.
     */
    public String getId() {
        String id = UserPreferences.getInstance().getString("id");
        return id == null ? new String() : id;
    }

    public void saveAvator(String avator_url) {
        UserPreferences.getInstance().putString("avator_url", avator_url);
    }

    public String getAvator() {
        String avator_url = UserPreferences.getInstance().getString("avator_url");
        return avator_url == null ? new String() : avator_url;
    }


    /**
     * Writes under the same initializationSetting key as saveInitializationSetting, so whichever
     * of the two ran last decides what both getInitializationSetting and getInitializeCjlpSetting
     * parse.
     */
    public void saveInitializationSettingCjlp(InitializeCjlpEntity entity) {
        Log.d(tag, "saveInitializationSettingCjlp: entity="+entity);
        if (entity == null || !entity.isResult() || entity.getData() == null) {
            return;
        }
        NormalPreferences.getInstance().putString("initializationSetting", JSONHelper.to(entity));
        Log.d(tag, "saveInitializationSettingCjlp: setting="+entity);
    }

    /**
     * Skips null entities, unsuccessful results and responses with an empty data list, so the
     * previously stored ad control survives such responses.
     */
    public void saveAdControl(AdControlEntity entity) {
        if (entity == null || !entity.isResult() || entity.getData().size() <= 0) {
            return;
        }
        NormalPreferences.getInstance().putString("adControl", JSONHelper.to(entity));
        Log.d(tag, "saveAdControl: "+entity);
    }

    /**
     * With nothing stored, returns a new empty AdControlEntity; otherwise returns whatever
     * JSONHelper.parse produces for the stored string.
     */
    public AdControlEntity getAdControl() {
        String data = NormalPreferences.getInstance().getString("adControl");
        if (StringUtil.isNull(data)) {
            Log.d(tag, "getAdControl= null");
            return new AdControlEntity();
        }
        AdControlEntity entity = JSONHelper.parse(data, AdControlEntity.class);
        Log.d(tag, "getAdControl" + entity);
        return entity;
    }

    public void saveServiceUrl(String url) {
        NormalPreferences.getInstance().putString("service_url", url);
    }

    public String getServiceUrl() {
        return NormalPreferences.getInstance().getString("service_url");
    }

    /**
     * Parses the shared initializationSetting value as an InitializeCjlpEntity, or returns a new
     * empty one when that value is missing.
     */
    public InitializeCjlpEntity getInitializeCjlpSetting() {
        String data = NormalPreferences.getInstance().getString("initializationSetting");
        if (StringUtil.isNull(data)) {
            Log.d(tag, "getInitializationSetting: entity= null");
            return new InitializeCjlpEntity();
        }
        InitializeCjlpEntity entity = JSONHelper.parse(data, InitializeCjlpEntity.class);
        Log.d(tag, "getInitializationSetting: entity="+entity);
        return entity;
    }

    public void setSetupAd(boolean isSetupAd) {
        SettingPreferences.getInstance().putBoolean("appSetupAD", isSetupAd);
    }

    /**
     * False until setSetupAd has stored a value.
     */
    public boolean getSetupAd() {
        return SettingPreferences.getInstance().getBoolean("appSetupAD", false);
    }

    /**
     * Same guard as the other initialization savers: only successful responses with data are
     * stored under initializationAd.
     */
    public void setInitializeAd(InitializeAd initializeAd) {
        Log.d(tag, "saveInitializeAD: entity="+initializeAd);
        if (initializeAd == null || !initializeAd.isResult() || initializeAd.getData() == null) {
            return;
        }
        NormalPreferences.getInstance().putString("initializationAd", JSONHelper.to(initializeAd));
        Log.d(tag, "saveInitializeAD: setting="+initializeAd);
    }

    /**
     * Unlike the other initialization getters, returns null when nothing is stored, so callers
     * must check for null.
     */
    public InitializeAd getInitializeAd() {
        String data = NormalPreferences.getInstance().getString("initializationAd");
        if (StringUtil.isNull(data)) {
            return null;
        }
        return JSONHelper.parse(data, InitializeAd.class);
    }

    public boolean getIsFirstRecordPermission() {
        return SettingPreferences.getInstance().getBoolean("record_permission", false);
    }

    /**
     * Stores the flag and hands the same value back to the caller.
     */
    public boolean setIsFirstRecordPermission(boolean hasPermission) {
        SettingPreferences.getInstance().putBoolean("record_permission", hasPermission);
        return hasPermission;
    }

    /**
     * 判断是否忽略音频权限
     */
    public boolean getIgnoreAudioPermissionRequest() {
        // Reads the value written by saveIgnoreAudioPermissionRequest, false if never written.
        return SettingPreferences.getInstance().getBoolean("ignore_audio", false);
    }

    /**
     * Stores its argument unchanged under ignore_audio.
     */
    public void saveIgnoreAudioPermissionRequest(boolean canShowRequest) {
        SettingPreferences.getInstance().putBoolean("ignore_audio", canShowRequest);
    }

    /**
     * 判断是否进行了初始化权限申请
     */
    public void setInitPermission(boolean isFirstEnter) {
        SettingPreferences.getInstance().putBoolean("init_permission", isFirstEnter);
    }

    public boolean getInitPermission() {
        return SettingPreferences.getInstance().getBoolean("init_permission", false);
    }

    public void saveStatement62(boolean statement62){
        NormalPreferences.getInstance().putBoolean("statement", statement62);
    }

    /**
     * Defaults to true when never saved, unlike the SettingPreferences flags in this class, which
     * default to false.
     */
    public boolean getStatement62(){
        return NormalPreferences.getInstance().getBoolean("statement", true);
    }


}
