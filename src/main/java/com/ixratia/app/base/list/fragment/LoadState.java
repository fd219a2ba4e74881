/*
 * Source-retained IntDef that limits an int load state to unset (-1), inactive (0) or active (1).
 */
package com.ixratia.app.base.list.fragment;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({LoadState.STATE_UNSET,LoadState.STATE_INACTIVE,LoadState.STATE_ACTIVE})
@Retention(RetentionPolicy.SOURCE)
public @interface LoadState {
    int STATE_UNSET = -1;
    int STATE_INACTIVE = 0;
    int STATE_ACTIVE = 1;
}
