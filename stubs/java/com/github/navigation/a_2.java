// Stand-in for FragmentBackHandler (com.github.ikidou, not served by any registry) under the name com.github.navigation.a_2 that the
// code uses: BackHandlerHelper.handleBackPress.
package com.github.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.ikidou.fragmentBackHandler.BackHandlerHelper;

public final class a_2 {

    private a_2() {
    }

    public static boolean handleBackPress(FragmentActivity fragmentActivity) {
        return BackHandlerHelper.handleBackPress(fragmentActivity);
    }

    public static boolean handleBackPress(Fragment fragment) {
        return BackHandlerHelper.handleBackPress(fragment);
    }
}
