/*
 * Stores the server's feature-switch object as JSON in shared preferences and parses it back on
 * every check, so the latest save decides the result.
 */
package com.ixratia.app.config.video;

import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.FunctionSwitch;
import com.ixratia.app.utils.JsonUtils;

/**
 * 视频地址开关：服务端功能开关里打开第三方视频时，视频详情只用第三方地址。
 */
public final class VideoSwitchConfig {

    private static final String KEY_FUNCTION_SWITCH = "function_switch";

    private VideoSwitchConfig() {
    }

    /**
     * 保存服务端下发的功能开关
     */
    public static void save(FunctionSwitch functionSwitch) {
        // A null switch is stored as an empty string rather than removed, which overwrites any
        // earlier value.
        SharedPrefs.get().put(KEY_FUNCTION_SWITCH, functionSwitch == null ? "" : JsonUtils.toJson(functionSwitch)).commit();
    }

    /**
     * 第三方视频地址开关是否打开（没有保存过开关时为关）
     */
    public static boolean checkVideoUrlSwitch() {
        FunctionSwitch functionSwitch = JsonUtils.parseJson(SharedPrefs.get().get(KEY_FUNCTION_SWITCH, ""), FunctionSwitch.class);
        return functionSwitch != null && functionSwitch.enableThirdPartyVideo();
    }
}
