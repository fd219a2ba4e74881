/*
 * Gives all three TextWatcher callbacks empty default bodies, so implementers override only the
 * ones they need.
 */
package com.ixratia.app.utils;

import android.text.Editable;
import android.text.TextWatcher;

public interface EmptyTextWatcher extends TextWatcher {

    @Override
    default void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    default void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    default void afterTextChanged(Editable s) {
    }
}
