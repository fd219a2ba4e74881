package com.ixratia.app.utils

import android.content.res.Resources
import android.util.TypedValue

/**
 * let default units to be DP
 */
fun Int.dp() = (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
) + 0.5f).toInt()

/**
 * Adds the 0.5 rounding offset but never truncates, so the result stays about 0.5 high.
 */
fun Float.dp() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
) + 0.5f
