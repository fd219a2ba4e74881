/*
 * Carries whether the user must still accept a privacy agreement, plus its link and summary text.
 * The class is Serializable, and toString prints all three fields.
 */
package com.ixratia.app.entity;

import java.io.Serializable;

/**
 * @desc ：隐私协议的相关文案展示
 */
public class UserPrivacyStatus implements Serializable {

    public boolean need_to_sign;
    public String link;
    public String summary;

    @Override
    public String toString() {
        return "UserPrivacyStatus{" +
                "need_to_sign=" + need_to_sign +
                ", link='" + link + '\'' +
                ", summary='" + summary + '\'' +
                '}';
    }
}
