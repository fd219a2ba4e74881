// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): told when the privacy box changes.
package com.cmic.gen.sdk.view;

public interface GenCheckedChangeListener {

    void onCheckedChanged(boolean isChecked);
}
