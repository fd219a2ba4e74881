// Stand-in for the China Mobile one-tap sign-in SDK (com.cmic.gen.sdk, not served by any registry): the SDK's sign-in page. The SDK is not
// here, so nothing opens it.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
