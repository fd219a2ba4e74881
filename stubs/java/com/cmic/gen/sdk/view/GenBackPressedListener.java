// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): told when back is pressed on the
// sign-in page.
package com.cmic.gen.sdk.view;

public interface GenBackPressedListener {

    void onBackPressed();
}
