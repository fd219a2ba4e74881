// Stand-in for ShareSDK (cn.sharesdk, MobTech, not served by any registry): the stored account of a platform;
// without sign-in nothing is stored, so every value is null.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String get(String key) {
        return values.get(key);
    }

    public void removeAccount() {
        values.clear();
    }

    public boolean isValid() {
        return getToken() != null;
    }
}
