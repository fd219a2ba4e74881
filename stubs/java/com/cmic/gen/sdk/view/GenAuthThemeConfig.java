// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): the look of the
// sign-in page; the builder keeps every setting by name.
package com.cmic.gen.sdk.view;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The builder stores each setter call's values under the setter's name, and a repeated call to a
 * setter of the same name replaces the earlier values; build() copies them into a read-only map
 * that getSetting reads. In this stub no sign-in page reads these values, so none of the settings
 * change how anything looks.
 */
public class GenAuthThemeConfig {

    private final Map<String, Object[]> settings;
    private final GenLoginClickListener loginClickListener;
    private final GenCheckedChangeListener checkedChangeListener;
    private final GenBackPressedListener backPressedListener;

    private GenAuthThemeConfig(Builder builder) {
        this.settings = Collections.unmodifiableMap(new LinkedHashMap<>(builder.settings));
        this.loginClickListener = builder.loginClickListener;
        this.checkedChangeListener = builder.checkedChangeListener;
        this.backPressedListener = builder.backPressedListener;
    }

    /** The values given to the builder's setter of that name (e.g. "setThemeId"), or null. */
    public Object[] getSetting(String setter) {
        return settings.get(setter);
    }

    public GenLoginClickListener getLoginClickListener() {
        return loginClickListener;
    }

    public GenCheckedChangeListener getCheckedChangeListener() {
        return checkedChangeListener;
    }

    public GenBackPressedListener getBackPressedListener() {
        return backPressedListener;
    }

    public static class Builder {
        private final Map<String, Object[]> settings = new LinkedHashMap<>();
        private GenLoginClickListener loginClickListener;
        private GenCheckedChangeListener checkedChangeListener;
        private GenBackPressedListener backPressedListener;

        private Builder put(String name, Object... values) {
            settings.put(name, values);
            return this;
        }

        public Builder setStatusBar(int color, boolean lightColor) {
            return put("setStatusBar", color, lightColor);
        }

        public Builder setNumberColor(int color) {
            return put("setNumberColor", color);
        }

        public Builder setLogBtnText(String text) {
            return put("setLogBtnText", text);
        }

        public Builder setLogBtnText(String text, int color, int size, boolean bold) {
            return put("setLogBtnText", text, color, size, bold);
        }

        public Builder setLogBtnImgPath(String path) {
            return put("setLogBtnImgPath", path);
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            this.loginClickListener = listener;
            return put("setLogBtnClickListener", listener);
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            return put("setCheckBoxImgPath", checked, unchecked, width, height);
        }

        public Builder setPrivacyState(boolean state) {
            return put("setPrivacyState", state);
        }

        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2, String url2, String name3, String url3, String name4, String url4) {
            return put("setPrivacyAlignment", text, name1, url1, name2, url2, name3, url3, name4, url4);
        }

        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean gravityCenter, boolean bold) {
            return put("setPrivacyText", size, baseColor, clauseColor, gravityCenter, bold);
        }

        public Builder setGenBackPressedListener(GenBackPressedListener listener) {
            this.backPressedListener = listener;
            return put("setGenBackPressedListener", listener);
        }

        public Builder setAuthLayoutResID(int resId) {
            return put("setAuthLayoutResID", resId);
        }

        public Builder setNavTextSize(int size) {
            return put("setNavTextSize", size);
        }

        public Builder setNavTextColor(int color) {
            return put("setNavTextColor", color);
        }

        public Builder setFitsSystemWindows(boolean fits) {
            return put("setFitsSystemWindows", fits);
        }

        public Builder setNumberSize(int size, boolean bold) {
            return put("setNumberSize", size, bold);
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return put("setNumFieldOffsetY", offsetY);
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return put("setLogBtnOffsetY", offsetY);
        }

        public Builder setLogBtn(int width, int height) {
            return put("setLogBtn", width, height);
        }

        public Builder setLogBtnMargin(int left, int right) {
            return put("setLogBtnMargin", left, right);
        }

        public Builder setAuthPageWindowMode(int width, int height) {
            return put("setAuthPageWindowMode", width, height);
        }

        public Builder setWindowBottom(int bottom) {
            return put("setWindowBottom", bottom);
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return put("setPrivacyOffsetY", offsetY);
        }

        public Builder setPrivacyOffsetY_B(int offsetY) {
            return put("setPrivacyOffsetY_B", offsetY);
        }

        public Builder setGenCheckedChangeListener(GenCheckedChangeListener listener) {
            this.checkedChangeListener = listener;
            return put("setGenCheckedChangeListener", listener);
        }

        public Builder setPrivacyMargin(int left, int right) {
            return put("setPrivacyMargin", left, right);
        }

        public Builder setThemeId(int themeId) {
            return put("setThemeId", themeId);
        }

        public Builder setAuthPageActIn(String enterAnim, String exitAnim) {
            return put("setAuthPageActIn", enterAnim, exitAnim);
        }

        public Builder setAuthPageActOut(String enterAnim, String exitAnim) {
            return put("setAuthPageActOut", enterAnim, exitAnim);
        }

        public GenAuthThemeConfig build() {
            return new GenAuthThemeConfig(this);
        }
    }
}
