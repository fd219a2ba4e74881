// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): builds the enter animation of a float window.
package com.lzf.easyfloat.interfaces;

import android.animation.Animator;
import android.view.View;
import android.view.WindowManager;

public interface OnFloatAnimator {

    /** The animation that brings the window in, or null for none; it moves the window through params and wm. */
    Animator enterAnim(View view, WindowManager.LayoutParams params, WindowManager windowManager);
}
