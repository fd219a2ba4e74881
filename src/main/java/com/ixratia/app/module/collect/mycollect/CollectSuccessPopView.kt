/*
 * Inflates one layout into itself as child content, and its two-argument constructor allows
 * declaring it directly in XML layouts.
 */
package com.ixratia.app.module.collect.mycollect

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixratia.app.R

class CollectSuccessPopView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val itemView = LayoutInflater.from(context).inflate(R.layout.view_collect_success_pop_view, this, true)

}
