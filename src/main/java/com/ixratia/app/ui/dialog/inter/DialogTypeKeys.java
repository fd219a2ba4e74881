/*
 * Defines the string keys that name each kind of dialog. It also declares a marker annotation that
 * is kept only in source and has no members, so it has no effect at runtime.
 */
package com.ixratia.app.ui.dialog.inter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface DialogTypeKeys {
    String PRIVACY_TERMS = "privacy_terms";
    String PUSH_FREQUENCY = "push_frequncy";
    String PUSH_HOBBY = "push_hobby";
    String OPEN_PUSH = "open_push";
    String ACHIEVE = "achieve";
    String IDENTITY_LEVEL = "identity_level";

    String OPERATING_ACTIVITY = "operating_activity";

    String APP_UPDATE = "app_update";
    String APP_UPDATE_FORCE = "app_update_force";

    @Retention(RetentionPolicy.SOURCE)
    @interface DialogKey {
    }
}
