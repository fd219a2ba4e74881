/*
 * Extension helpers: one pre-breaks text into lines that fit a TextView by inserting newlines, and
 * two margin getters return 0 when the layout params carry no margins.
 */
@file:JvmName("ViewExtKt")

package com.ixratia.app.ui.widget

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.MarginLayoutParamsCompat

fun TextView.toNonBreakingString(text: String?, lineWidth: Float): String {
    if (text == null || text.isEmpty()) {
        return ""
    }
    val maxWidth = lineWidth - paddingStart - paddingEnd
    // With zero usable width, the text is returned unchanged.
    if (maxWidth == 0f) {
        return text
    }
    var index = 0
    val sb = StringBuilder()
    var charCount = 0
    // Each pass appends as many characters as the paint fits, then a newline. The loop stops at
    // the end or when nothing fits. If ten characters fit, 25 characters give lines of 10, 10 and
    // 5.
    do {
        index = breakLine(this, text, maxWidth, charCount, sb)
        charCount += index
    } while (charCount < text.length && index != 0)
    // Drops the trailing newline from the last pass.
    return sb.substring(0, sb.length - 1)
}

private fun breakLine(view: TextView, text: String, maxWidth: Float, index: Int, sb: StringBuilder): Int {
    val count = view.paint.breakText(text, index, text.length, true, maxWidth, null)
    sb.append(text.subSequence(index, index + count))
    sb.append("\n")
    return count
}

val View.marginStart get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginStart(it) } ?: 0
val View.marginEnd get() = (layoutParams as? ViewGroup.MarginLayoutParams)?.let { MarginLayoutParamsCompat.getMarginEnd(it) } ?: 0
