/*
 * A small tag view that inflates one image and shows or hides it according to the integer passed
 * to setIdentity. The same drawable is used for every identity.
 */
package com.ixratia.app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixratia.app.R
import com.ixratia.app.utils.UIUtil

class AuthenticationTag(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val rootView: View = LayoutInflater.from(context).inflate(
        R.layout.widget_authentication_tag, this, true
    )

    private val ivTag = rootView.findViewById<ImageView>(R.id.iv_tag)!!

    /**
     * -1 until setIdentity is first called, and until then the visibility comes from the layout.
     */
    private var identity: Int = -1

    fun setIdentity(identity: Int) {
        this.identity = identity
        this.ivTag.setImageDrawable(
            UIUtil.getDrawable(
                context,
                R.drawable.ic_authentication_currency
            )
        )
        // identities 1 and 4, and non-positive ones, show no tag
        visibility = if (this.identity <= 0 || this.identity == 4 || this.identity == 1) {
            GONE
        } else {
            // For example, identities 2 and 3 show the tag, while -1, 0, 1 and 4 hide it.
            VISIBLE
        }

    }
}
