/*
 * Base for requests carried in a Bundle: subclasses supply the type, the argument check and the
 * minimum version, and this class writes and reads the shared type and transaction keys.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

public abstract class BaseRequest {
    public String transaction;

    public abstract boolean checkArgs();

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        if (bundle != null) {
            bundle.putInt("android.intent.lark.EXTRA_COMMAMD_TYPE", getType());
            bundle.putString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION", transaction);
        }
    }

    /**
     * Only the transaction is read back; the type key is written by toBundle but not restored
     * here.
     */
    public void fromBundle(Bundle bundle) {
        if (bundle != null) {
            transaction = bundle.getString("android.intent.lark.EXTRA_BASEREQ_TRANSACTION");
        }
    }

    /**
     * 返回最低适配版本
     */
    public abstract int getSupportVersion();
}
