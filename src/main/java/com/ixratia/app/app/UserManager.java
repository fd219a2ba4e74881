/*
 * Keeps the signed-in user's profile, bound accounts, token and cookie in the "user" SharedPrefs
 * store, with in-memory copies so repeated reads skip JSON parsing. Each save writes the memory
 * field and the stored JSON together, and each getter loads from prefs lazily when the field is
 * null. loginSuccess stores identity data and then starts follow-up work: init jobs, WebView
 * cookie sync, push alias and analytics. logout calls the server first, and only a successful
 * reply leads to clearData, which wipes the same state and posts a logout event. A few extra keys
 * hold the location and the last invest-publish choice.
 */
package com.ixratia.app.app;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;

import androidx.core.util.Pair;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.StationInfo;
import com.ixratia.app.entity.UserBaseInfo;
import com.ixratia.app.entity.UserBindInfo;
import com.ixratia.app.entity.UserInformation;
import com.ixratia.app.login.LoginLauncher;
import com.ixratia.app.login.ui.OneClickLoginManager;
import com.ixratia.app.module.identity.IdentityLevelHelper;
import com.ixratia.app.push.gt.PushAliasHelper;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.JsonUtils;
import com.ixratia.app.widget.Logger;
import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import org.json.JSONObject;

/**
 * @describe 用户管理类
 */

public class UserManager {

    /**
     * Separator placed between the name and bizCode inside the single stored invest_publish_info
     * string.
     */
    private static final String DIVIDE = "-#-";

    public int loginRequestCode;

    public String loginRequestName;

    /**
     * Scratch buffer shared by setCookieWebView and sysCookie that holds one cookie string at a
     * time; writers lock on the buffer itself so two syncs cannot interleave their appends.
     */
    private final StringBuffer stringBuffer = new StringBuffer();

    /**
     * volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built instance.
     */
    private static volatile UserManager mUserManager;

    /**
     * In-memory copy of USER_BASE_INFO; null means not loaded yet or logged out.
     */
    private UserBaseInfo userCurrent;

    public static UserManager getInstance() {
        if (mUserManager == null) {
            synchronized (UserManager.class) {
                if (mUserManager == null) {
                    mUserManager = new UserManager();
                }
            }
        }
        return mUserManager;
    }

    /**
     * Migration must run before the read below, so any profile moved from the old key is picked up
     * in the same startup.
     */
    private UserManager() {
        dealOldUserInfo();
        String json = SharedPrefs.get("user").get("USER_BASE_INFO", null);
        if (!TextUtils.isEmpty(json)) {
            userCurrent = JsonUtils.parseJson(json, UserBaseInfo.class);
        }
    }


    /**
     * 处理之前的旧有的用户信息结构
     */
    private void dealOldUserInfo() {
        // Old data sits in the default prefs store, not the "user" one; the key is removed after
        // one attempt, so the migration runs at most once.
        String info = SharedPrefs.get().get("USER_INFO", null);
        if (StringUtils.notEmpty(info)) {
            try {
                JSONObject object = new JSONObject(info);
                String id = object.optString("id");
                // Records without an id are dropped, since isLogin depends only on USER_ID being
                // present.
                if (StringUtils.notEmpty(id)) {
                    SharedPrefs.get("user").put("USER_ID", id).commit();
                    UserBaseInfo baseInfo = new UserBaseInfo();
                    baseInfo.setId(id);
                    baseInfo.setName(object.optString("nickname"));
                    baseInfo.setAvatar(object.optString("avatar_url"));
                    baseInfo.setBriefIntro(object.optString("introduction"));
                    JSONObject jsonObject = object.optJSONObject("counters");
                    if (jsonObject != null) {
                        baseInfo.setIntegral(jsonObject.optString("integral"));
                    }
                    saveUserInfo(baseInfo);
                    UserBindInfo userBindInfo = new UserBindInfo();
                    userBindInfo.bindMobile = object.optString("phone");
                    saveBindInfo(userBindInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Removed even after a JSON parse failure, so a corrupt old record is not retried on
            // every launch.
            SharedPrefs.get().remove("USER_INFO").commit();
        }
    }

    /**
     * Cached bound-account info; use getBindInfo to read it, because this field may still be
     * unloaded.
     */
    private UserBindInfo userBindInfo;

    public void saveBindInfo(UserBindInfo userBindInfo) {
        if (userBindInfo == null) {
            return;
        }
        this.userBindInfo = userBindInfo;
        SharedPrefs.get("user").put("USER_BIND_INFO", JsonUtils.toJson(userBindInfo)).commit();
    }


    /**
     * Never returns null: it loads from prefs on first use and otherwise falls back to an empty
     * object that is not stored until saveBindInfo runs.
     */
    private UserBindInfo getBindInfo() {
        if (userBindInfo == null) {
            String json = SharedPrefs.get("user").get("USER_BIND_INFO", null);
            if (!TextUtils.isEmpty(json)) {
                userBindInfo = JsonUtils.parseJson(json, UserBindInfo.class);
            }
        }
        if (userBindInfo == null) {
            userBindInfo = new UserBindInfo();
        }
        return userBindInfo;
    }


    public void saveUserInfo(UserBaseInfo user) {
        if (user == null) {
            return;
        }
        userCurrent = user;
        SharedPrefs.get("user").put("USER_BASE_INFO", JsonUtils.toJson(user)).commit();
    }

    /**
     * Returns null when nothing is stored, and most profile getters below turn that into an empty
     * string.
     */
    public UserBaseInfo getUserInfo() {
        if (userCurrent == null) {
            String json = SharedPrefs.get("user").get("USER_BASE_INFO", null);
            if (TextUtils.isEmpty(json)) {
                return null;
            }
            userCurrent = JsonUtils.parseJson(json, UserBaseInfo.class);
        }
        return userCurrent;
    }

    /**
     * The profile is saved first so code started below can read it; USER_ID is what makes isLogin
     * true from here on.
     */
    public void loginSuccess(UserBaseInfo user) {
        if (user == null) {
            return;
        }
        saveUserInfo(user);
        SharedPrefs.get("user").put("USER_ID", user.getUserId()).put("USER_TOKEN", user.getKrtoken()).commit();
        InitJobService.start("com.ixratia.app.config");
        InitJobService.start("com.ixratia.app.java.gt");
        // Copies the stored account cookie into the WebView cookie store so web pages share this
        // session.
        setCookieWebView();
        PushAliasHelper.bindAlias();

        SensorTracker.loginStatus();
        SensorTracker.identify();
        SensorTracker.login();

        // Identity level is fetched only for existing accounts, not for users just created by this
        // login.
        if (!user.isHasNewUser()) {
            IdentityLevelHelper.getIdentityLevelInfo();
        }
    }

    /**
     * save kr-token from cookies
     */
    public void saveKrTokenFromCookies(String krToken) {
        SharedPrefs.get("user").put("USER_TOKEN", krToken).commit();
    }


    /**
     * 关注发生变化（关注了标签等），通知关注相关页面刷新
     */
    public void focusChange() {
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.FOLLOW_CHANGED));
    }

    /**
     * 判断登录
     */
    public boolean isLogin() {
        // Only the stored user id is checked; a missing token still counts as logged in.
        return StringUtils.notEmpty(SharedPrefs.get("user").get("USER_ID", null));
    }

    /**
     * 退出登录
     */
    public void exit() {
        logout();
    }


    /**
     * 清除数据
     */
    private void clearData() {
        // Cookies go first, because removeCookie deletes the "cookie" key that the clear below
        // would also remove.
        removeCookie();
        SharedPrefs.get("user").clear();
        OneClickLoginManager.instance().privacyChecked = false;
        PushAliasHelper.unBindAlias();
        // The memory caches must be reset, or getters would keep returning the old user after the
        // prefs are cleared.
        userCurrent = null;
        userBindInfo = null;
        // Restarts the same init jobs as loginSuccess so they rerun in the logged-out state.
        InitJobService.start("com.ixratia.app.config");
        InitJobService.start("com.ixratia.app.java.gt");

        SensorTracker.identify();
        SensorTracker.loginStatus();
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.UserLoginTran.USER_LOGOUT_SUCCESSFUL));
    }


    /**
     * Local data is cleared only when the server call succeeds; on error the user stays logged in
     * locally and no toast is shown.
     */
    private void logout() {
        /** 调用api登出，然后清除个人信息 */
        ApiFactory.getAccountAPI()
                .logout(getUserId())
                .compose(RxSchedulers.switchSchedulers())
                .subscribe(new ApiSubscriber<Void>() {
                    @Override
                    protected void onHandleSuccess(Void aVoid) {
                        clearData();
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean isNetError) {
                        super.onHandleError(throwable, isNetError);
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }
                });
    }


    public String getKrToken() {
        return SharedPrefs.get("user").get("USER_TOKEN", null);
    }

    public String getUserId() {
        return SharedPrefs.get("user").get("USER_ID", null);
    }


    public boolean goLogin(Context context) {
        if (!isLogin() && context != null) {
            LoginLauncher.start(context);
            return true;
        }
        return false;
    }


    /**
     * 获取账号cookie值
     *
     * @return cookie
     */
    public String getHeaderCookie() {
        // Adds an Accept=application/json segment before the stored cookie only when one exists,
        // so with no cookie the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(SharedPrefs.get("user").get("cookie", ""))) {
            builder.append("Accept=application/json;");
        }
        return builder.append(SharedPrefs.get("user").get("cookie", "")).toString();
    }


    /**
     * Expects the buffer to already hold one "name=value;" cookie and adds expiry, domain and path
     * attributes; on an empty buffer it returns "" unchanged.
     */
    private String sysCookie() {
        String cookieValue = "";
        String domain = ".news.example";
        if (TextUtils.isEmpty(stringBuffer)) {
            return cookieValue;
        }
        synchronized (stringBuffer) {
            stringBuffer.append("Expires=").append(DateTimeUtils.getOutTime());
            stringBuffer.append("; ");
            stringBuffer.append("Domain=").append(domain);
            stringBuffer.append("; ");
            stringBuffer.append("Path=").append("/");
        }

        return stringBuffer.toString();
    }

    @SuppressWarnings("deprecation")
    public void setCookieWebView() {
        try {
            // createInstance may throw here; the failure is ignored so the CookieManager setup
            // below still runs.
            CookieSyncManager.createInstance(KrApplication.getBaseApplication());
        } catch (Exception e) {
            //ignore
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        synchronized (stringBuffer) {
            String cookies = getHeaderCookie();
            String[] cookiesArray = cookies.split(";");
            if (cookiesArray == null) return;
            for (String k : cookiesArray) {
                // The limit of 2 keeps any further '=' inside the value, so "t=x=y" gives name "t"
                // and value "x=y".
                String[] param = k.split("=", 2);
                if (!"Accept".equalsIgnoreCase(param[0]) && !TextUtils.isEmpty(param[0])) {
                    // Reset before each pair so sysCookie's attributes are appended to only this
                    // one cookie.
                    stringBuffer.setLength(0);
                    // a segment with no equals sign has no second part after split
                    stringBuffer.append(param[0]).append("=").append(param.length > 1 ? param[1] : "").append(";");
                    cookieManager.setCookie("news.example", sysCookie());
                }
            }
        }
        CookieSyncManager.getInstance().sync();

    }


    private void removeCookie() {
        SharedPrefs.get("user").remove("cookie").commit();
        CookieSyncManager.createInstance(KrApplication.getBaseApplication());
        CookieSyncManager.getInstance().startSync();
        // API 21 and up use the asynchronous removal calls with callbacks that only log the
        // result; older devices use the synchronous calls and then sync.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Logger.i("CookieRemove = " + value);
                }
            });
            CookieManager.getInstance().removeSessionCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    Logger.i("SessionCookieRemove = " + value);
                }
            });
        } else {
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
    }


    /**
     * Falls back to a new profile when none is stored, so the basic fields get saved even before
     * any login data exists.
     */
    public void updateUserInfo(UserInformation userInformation) {
        UserBaseInfo entity = getUserInfo();
        if (entity == null) {
            entity = new UserBaseInfo();
        }
        entity.setBasicInfo(userInformation.sex, userInformation.birthday, userInformation.briefIntro, userInformation.job, userInformation.industry);
        saveUserInfo(entity);
    }

    public String getToVCInstitutionName() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getInstitutionName();
    }

    public String getRealName() {
        UserBaseInfo entity = getUserInfo();
        if (entity == null) {
            return "";
        }
        return entity.getRealname();
    }

    public String getName() {
        UserBaseInfo entity = getUserInfo();
        if (entity == null) {
            return "";
        }
        // Empty names show the default comment name from resources; getNickName returns the raw
        // value instead.
        return TextUtils.isEmpty(entity.getName()) ? ResourceUtils.getString(R.string.comment_name_default) : entity
                .getName();
    }

    /**
     * Uses the fixed default label when there is no user or when institution and real name are
     * both empty; otherwise both go into the page_watermark format.
     */
    public String getWatermark() {
        if (getUserInfo() == null) {
            return "NewsApp";
        }
        String institution = getToVCInstitutionName();
        String realName = getRealName();
        if (TextUtils.isEmpty(institution) && TextUtils.isEmpty(realName)) {
            return "NewsApp";
        }
        return ResourceUtils.getString(R.string.page_watermark, institution, realName);
    }

    public boolean isAuthor() {
        UserBaseInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isAuthor();
    }

    /**
     * 微信是否绑定过
     */
    public boolean isWeixinBind() {
        return StringUtils.notEmpty(getBindInfo().bindWechat);
    }

    /**
     * 微博是否绑定过
     */
    public boolean isWeiboBind() {
        return StringUtils.notEmpty(getBindInfo().bindWeibo);
    }

    /**
     * 用户手机号码
     */
    public String getPhone() {
        return StringUtils.notEmpty(getBindInfo().bindMobile) ? getBindInfo().bindMobile : "";
    }

    /**
     * 是否绑定手机号码
     */
    public boolean isPhoneBind() {
        // A mobile number on the base profile counts as bound even if the bind info has none.
        UserBaseInfo entity = getUserInfo();
        if (entity != null && !TextUtils.isEmpty(entity.getMobileNo())) {
            //获取绑定手机号码算是默认已经绑定过
            return true;
        }
        return !TextUtils.isEmpty(getBindInfo().bindMobile);
    }

    public String getWechatName() {
        return StringUtils.notEmpty(getBindInfo().bindWechat) ? getBindInfo().bindWechat : "";
    }

    public String getWeiboName() {
        return StringUtils.notEmpty(getBindInfo().bindWeibo) ? getBindInfo().bindWeibo : "";
    }

    public String getEmail() {
        return StringUtils.notEmpty(getBindInfo().bindMail) ? getBindInfo().bindMail : "";
    }

    /**
     * 用户性别 "male"
     */
    public String getSex() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getSex();
    }

    /**
     * 根据性别显示
     */
    public static String convertDisplaySex(String sex) {
        // Any non-empty value other than "male" shows the girl label.
        if (TextUtils.isEmpty(sex)) {
            return "";
        }
        return "male".equals(sex) ? ResourceUtils.getString(R.string.dialog_my_data_boy) : ResourceUtils.getString
                (R.string.dialog_my_data_girl);
    }

    /**
     * yyyy-MM-dd
     */
    public static String formatBirthday(String raw) {
        // Re-formats a parsed date to clean yyyy-MM-dd; the default lenient parsing turns
        // "1990-1-5" into "1990-01-05". Text that cannot be parsed is returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        try {
            return sdf.format(sdf.parse(raw));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return raw;
    }

    /**
     * 自我介绍
     */
    public String getIntroduction() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getIntroduction();
    }

    /**
     * 获取用户出生日期 "yyyy-MM-dd"
     */
    public String getBirthday() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getBirthday();
    }

    /**
     * 职业
     */
    public String getJob() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getJob();
    }

    /**
     * 行业
     */
    public String getIndustry() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getIndustry();
    }


    public String getTitle() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getTitle();
    }

    public String getNickName() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getName();
    }

    public String getFaceUrl() {
        UserBaseInfo entity = getUserInfo();
        return entity == null ? "" : entity.getAvatar();
    }

    public void saveLocation(StationInfo cityInfo) {
        // Written to the default prefs store, so clearData's wipe of the "user" store leaves the
        // location in place.
        SharedPrefs.get().put("user_location", JsonUtils.toJson(cityInfo));
    }

    public StationInfo getLocation() {
        // Stored as JSON; the empty default is what is passed to parseJson when nothing was saved.
        return JsonUtils.parseJson(SharedPrefs.get().get("user_location", ""), StationInfo.class);
    }

    public void saveInvestPublish(String name, String bizCode) {
        // An empty name is ignored and leaves any earlier stored value untouched.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        String value = String.format("%s%s%s", name, DIVIDE, bizCode);
        SharedPrefs.get("user").put("invest_publish_info", value).commit();
    }

    public Pair<String, String> getInvestPublish() {
        String value = SharedPrefs.get("user").get("invest_publish_info", "");
        // lastIndexOf splits at the final separator, so a name that contains "-#-" stays whole:
        // "a-#-b-#-c" becomes ("a-#-b", "c").
        int end = value.lastIndexOf(DIVIDE);
        if (end < 0) {
            // Null when nothing is stored or the stored text has no separator.
            return null;
        }
        String path = value.substring(0, end);
        String bizCode = value.substring(end + DIVIDE.length());
        return Pair.create(path, bizCode);
    }

    public void clearInvestPublish() {
        SharedPrefs.get("user").remove("invest_publish_info").commit();
    }

    /**
     * 更新手机号
     */
    public void updatePhone(String phone) {
        // Empty values are ignored, so the stored phone cannot be cleared through this method.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        userBindInfo = getBindInfo();
        userBindInfo.bindMobile = phone;
        saveBindInfo(userBindInfo);
    }

    /**
     * 更新邮箱
     */
    public void updateEmail(String email) {
        if (TextUtils.isEmpty(email)) {
            return;
        }
        userBindInfo = getBindInfo();
        userBindInfo.bindMail = email;
        saveBindInfo(userBindInfo);
    }

    /**
     * 更新微信
     */
    public void updateWeChat(String wechatName) {
        // Unlike updatePhone and updateEmail there is no empty check, so passing null or "" clears
        // the WeChat binding.
        userBindInfo = getBindInfo();
        userBindInfo.bindWechat = wechatName;
        saveBindInfo(userBindInfo);
    }


    /**
     * Like updateWeChat, an empty or null name clears the stored Weibo binding.
     */
    public void updateWeibo(String weibo) {
        userBindInfo = getBindInfo();
        userBindInfo.bindWeibo = weibo;
        saveBindInfo(userBindInfo);
    }
}
