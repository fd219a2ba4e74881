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
 * Returns the exact converted pixel size without a rounding offset.
 */
fun Float.dp() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
)
