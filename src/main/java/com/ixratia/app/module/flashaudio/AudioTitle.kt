/*
 * Lays out an audio title that either fits on one line or is split across two text rows, with an
 * origin link placed after whichever row ends the title. Callers set the origin flag through
 * setShowOriginLink before calling setTitle, because setTitle reads that flag while measuring and
 * choosing which origin container to show.
 */
package com.ixratia.app.module.flashaudio

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixratia.app.R
import com.ixratia.app.utils.ResourceUtils
import com.ixratia.app.utils.ScreenUtils

class AudioTitle(context: Context, attrs: AttributeSet?) :
        ConstraintLayout(context, attrs) {

    val tvTitle by lazy { findViewById<TextView>(R.id.tv_title) }

    val tvOrigin by lazy { findViewById<TextView>(R.id.tv_origin) }

    val tvTitle2 by lazy { findViewById<TextView>(R.id.tv_title_2) }

    val tvOrigin2 by lazy { findViewById<TextView>(R.id.tv_origin_2) }

    val llOrigin by lazy { findViewById<LinearLayout>(R.id.ll_origin) }

    val llOrigin2 by lazy { findViewById<LinearLayout>(R.id.ll_origin_2) }

    /**
     * This flag is read only inside setTitle, so changing it does not update a title that is
     * already shown.
     */
    private var showOrigin = false

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_audio_title, this)
    }

    fun setShowOriginLink(show: Boolean) {
        showOrigin = show
    }

    fun setTitle(title: String) {
        tvTitle.text = ""
        tvTitle2.text = ""
        tvTitle2.visibility = View.GONE
        val textAdfix = if (showOrigin) {
            ResourceUtils.dp(50) + ResourceUtils.dp(4)
        } else {
            0
        }

        // For example, on a 1080 px screen at density 3, maxWidth is 1080 − 144 = 936 px; with the
        // link shown, a title measuring 800 px plus the 162 px reserved for the link exceeds this
        // and is split.
        val maxWidth = ScreenUtils.getScreenWidth() - ResourceUtils.dp(24) * 2
        if (tvTitle.paint.measureText(title) + textAdfix > maxWidth) {
            // The returned count is the split index: characters before it fill the first row, and
            // the rest go to the second row with its own origin link.
            val lineMaxNumber = ResourceUtils.getLineMaxNumber(title, tvTitle.paint, maxWidth)
            tvTitle.text = title.substring(0, lineMaxNumber)
            tvTitle2.text = title.substring(lineMaxNumber)
            llOrigin.visibility = View.GONE
            llOrigin2.visibility = if (showOrigin) View.VISIBLE else View.GONE
            tvTitle2.visibility = View.VISIBLE

        } else {
            tvTitle.text = title
            llOrigin.visibility = if (showOrigin) View.VISIBLE else View.GONE
            llOrigin2.visibility = View.GONE
        }
    }

    fun setOriginBtnClickListener(listener: OnClickListener?) {
        tvTitle.setOnClickListener(listener)
        tvTitle2.setOnClickListener(listener)
        llOrigin.setOnClickListener(listener)
        llOrigin2.setOnClickListener(listener)
    }

}
