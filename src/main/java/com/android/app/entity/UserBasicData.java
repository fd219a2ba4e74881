/*
 * Serializable user profile that keeps three nested objects, account, location and focus, each
 * next to a string field that holds its JSON text. Setting a non-null object rewrites its string
 * with fastjson's JSON.toJSONString. Setting a non-empty string parses it through
 * JsonUtils.parseObject, so either side can rebuild the other. The @Id field defaults to a fixed
 * value, so every instance carries the same xUtils primary key unless setId changes it. The other
 * fields are plain values, including three completion flags.
 */
package com.android.app.entity;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixratia.app.util.JsonUtils;
import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;

public class UserBasicData implements Serializable {
    private static final long serialVersionUID = 1L;
    @Id
    private String id = "user_basic";
    private UserAccount account;
    private String accountStr;
    private UserBasicLocation location;
    private String locationStr;
    private int rolesValue;//角色
    private String name;
    private String nickName;
    private String avatar;
    private String intro;
    private UserFocus focus;
    private String focusStr;


    private boolean infoComplete; //信息完善
    private boolean phoneComplete; //手机完善启动
    private boolean emailComplete; //邮箱完善启动

    /**
     * Returns the same field as getInfoComplete; infoComplete has both accessors.
     */
    public boolean isInfoComplete() {
        return infoComplete;
    }

    public boolean getPhoneComplete() {
        return phoneComplete;
    }

    public void setPhoneComplete(boolean phoneComplete) {
        this.phoneComplete = phoneComplete;
    }

    public boolean getEmailComplete() {
        return emailComplete;
    }

    public void setEmailComplete(boolean emailComplete) {
        this.emailComplete = emailComplete;
    }

    public boolean getInfoComplete() {
        return infoComplete;
    }

    public void setInfoComplete(boolean infoComplete) {
        this.infoComplete = infoComplete;
    }

    public int getRolesValue() {
        return rolesValue;
    }

    public void setRolesValue(int rolesValue) {
        this.rolesValue = rolesValue;
    }

    public String getAccountStr() {
        return accountStr;
    }

    public void setAccountStr(String accountStr) {
        // Parses only when no account exists yet and the string is non-empty, so an existing
        // account is kept even if the new accountStr differs. A parse exception is swallowed, and
        // account then stays null.
        if (account == null && !TextUtils.isEmpty(accountStr)) {
            try {
                account = JsonUtils.parseObject(accountStr, UserAccount.class);
            } catch (Exception e) {
            }
        }
        // The raw string is stored whether or not parsing ran or succeeded.
        this.accountStr = accountStr;
    }

    public UserAccount getAccount() {
        return account;
    }

    public void setAccount(UserAccount account) {
        // Rewrites accountStr from a non-null account. A null account leaves accountStr as it was.
        if (account != null) {
            accountStr = JSON.toJSONString(account);
        }
        this.account = account;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public void setLocationStr(String locationStr) {
        // Unlike setAccountStr and setFocusStr, this parses every non-empty string and replaces
        // any existing location.
        if (!TextUtils.isEmpty(locationStr)) {
            try {
                location = JsonUtils.parseObject(locationStr, UserBasicLocation.class);
            } catch (Exception e) {
                // On failure the stack trace is printed and the previous location stays, while
                // locationStr still takes the new string below.
                e.printStackTrace();
            }
        }
        this.locationStr = locationStr;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getFocusStr() {
        return focusStr;
    }

    public void setFocusStr(String focusStr) {
        // Follows the same rule as setAccountStr: parsing fills only an empty focus, and a failed
        // parse is ignored without a trace.
        if (focus == null && !TextUtils.isEmpty(focusStr)) {
            try {
                focus = JsonUtils.parseObject(focusStr, UserFocus.class);
            } catch (Exception e) {
            }
        }
        this.focusStr = focusStr;
    }

    public UserFocus getFocus() {
        return focus;
    }

    public void setFocus(UserFocus focus) {
        // A non-null focus rewrites focusStr as JSON. Setting null clears focus but leaves the old
        // focusStr in place.
        if (focus != null) {
            focusStr = JSON.toJSONString(focus);
        }
        this.focus = focus;
    }

    public UserBasicLocation getLocation() {
        return location;
    }

    public void setLocation(UserBasicLocation location) {
        // Rewrites locationStr from a non-null location. A null location leaves locationStr as it was.
        if (location != null) {
            locationStr = JSON.toJSONString(location);
        }
        this.location = location;
    }
}
