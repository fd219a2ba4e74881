/*
 * Shows a fixed-size popup menu with three text rows, anchored below and to the left of a given
 * view. The first row is a batch-manage entry. The constructor inflates the layout and styles the
 * rows and icons once, for dark or light mode. showWindow sets the first row's enabled state and
 * color, stores the callback and shows the popup. onClick passes the tapped row's view id to that
 * callback and closes the popup.
 */
package com.ixratia.app.module.collect.mycollect

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import com.ixratia.app.R
import com.ixratia.app.utils.ClickUtils
import com.ixratia.app.utils.DarkModeUtils
import com.ixratia.app.utils.ResourceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class CollectListManagePopWindow : PopupWindow(), View.OnClickListener {

    private lateinit var context: Context
    /**
     * Replaced on every showWindow call, so onClick reports to whoever called showWindow most
     * recently.
     */
    private lateinit var callBack: ClickCallBack
    /**
     * Left-side icons for the three rows, chosen by the dark-mode state read at construction.
     */
    private lateinit var drawable0: Drawable
    private lateinit var drawable1: Drawable
    private lateinit var drawable2: Drawable
    private lateinit var linearLayout: LinearLayout
    private lateinit var batchManageBtn: TextView
    private lateinit var textView1: TextView
    private lateinit var textView2: TextView

    fun dismissX() {
        dismiss()
    }

    /**
     * The enabled flag both blocks taps on the first row and picks its full or dimmed text color.
     */
    fun showWindow(view: View?, callBack: ClickCallBack, enableBatchManageBtn : Boolean) {
        batchManageBtn.isEnabled = enableBatchManageBtn
        // Dark mode is read again on every show for the first row, while the other rows and the
        // icons keep the mode read in init.
        if (DarkModeUtils.isAppDarkMode()){
            if(batchManageBtn.isEnabled){
                batchManageBtn.setTextColor(ResourceUtils.getColor(context, R.color.C_white))
            } else{
                batchManageBtn.setTextColor(ResourceUtils.getColor(context, R.color.C_40FFFFFF))
            }
        }else{
            if(batchManageBtn.isEnabled){
                batchManageBtn.setTextColor(ResourceUtils.getColor(context, R.color.C_262626))
            } else{
                batchManageBtn.setTextColor(ResourceUtils.getColor(context, R.color.C_40262626))
            }
        }
        // Stored before the null check, so a null anchor still replaces the callback but shows
        // nothing.
        this.callBack = callBack
        view ?: return
        // Place the popup relative to the anchor's position on screen
        val array = IntArray(2)
        view.getLocationOnScreen(array)
        this.showAtLocation(view, Gravity.NO_GRAVITY, array[0] - ResourceUtils.dp(36),
            array[1]+ResourceUtils.dp(44))
    }

    override fun onClick(v: View) {
        // A rapid repeat tap is still reported to analytics, but it neither reaches the callback
        // nor closes the popup.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        // The id is the tapped row's view id from the layout, so callers must match it against
        // those ids.
        callBack.callBack(v.id)
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    interface ClickCallBack {
        fun callBack(id: Int)
    }

    init {
        // The size is fixed rather than measured from the content, so the three rows must fit
        // within 150 by 155 dp.
        width = ResourceUtils.dp(150)
        height = ResourceUtils.dp(155)
        val inflate =
            ResourceUtils.inflate(ResourceUtils.getApplicationContext(), R.layout.layout_collect_list_manage_popwindow)
        linearLayout = inflate as LinearLayout
        contentView = linearLayout
        // The inflated view's context is used below for every color and drawable lookup.
        context = contentView.context
        // Not focusable, so it does not take focus from the window beneath. Clipping is disabled
        // so the popup may extend past the screen edges at the computed offset.
        isFocusable = false
        isTouchable = true
        isOutsideTouchable = true
        isClippingEnabled = false
        // Rows are found by position, so the layout root must be a LinearLayout whose first three
        // children are TextViews, or these casts throw.
        batchManageBtn = linearLayout.getChildAt(0) as TextView
        textView1 = linearLayout.getChildAt(1) as TextView
        textView2 = linearLayout.getChildAt(2) as TextView
        batchManageBtn.setOnClickListener(this)
        textView1.setOnClickListener(this)
        textView2.setOnClickListener(this)
            // The batch row's text color is not set here; showWindow sets it from its enabled
            // state.
            if (DarkModeUtils.isAppDarkMode()){
                linearLayout.setBackgroundResource(R.drawable.bg_manage_out_dark)
                textView1.setTextColor(ResourceUtils.getColor(context, R.color.C_white))
                textView2.setTextColor(ResourceUtils.getColor(context, R.color.C_white))
                drawable0 = ResourceUtils.getDrawable(context, R.drawable.ic_batch_batch_dark)
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; with empty bounds the icon would not appear.
                drawable0.setBounds(0, 0, drawable0.minimumWidth, drawable0.minimumHeight)
                batchManageBtn.setCompoundDrawables(drawable0, null, null, null)
                batchManageBtn.compoundDrawablePadding = ResourceUtils.dp(10)
                drawable1 = ResourceUtils.getDrawable(context, R.drawable.ic_batch_modify_dark)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                textView1.setCompoundDrawables(drawable1, null, null, null)
                textView1.compoundDrawablePadding = ResourceUtils.dp(10)
                drawable2 = ResourceUtils.getDrawable(context, R.drawable.ic_batch_del_dark)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                textView2.setCompoundDrawables(drawable2, null, null, null)
                textView2.compoundDrawablePadding = ResourceUtils.dp(10)
            } else {
                linearLayout.setBackgroundResource(R.drawable.bg_manage_out)
                textView1.setTextColor(ResourceUtils.getColor(context, R.color.C_262626))
                textView2.setTextColor(ResourceUtils.getColor(context, R.color.C_262626))
                drawable0 = ResourceUtils.getDrawable(context, R.drawable.ic_batch_batch)
                drawable0.setBounds(0, 0, drawable0.minimumWidth, drawable0.minimumHeight)
                batchManageBtn.setCompoundDrawables(drawable0, null, null, null)
                batchManageBtn.compoundDrawablePadding = ResourceUtils.dp(10)
                drawable1 = ResourceUtils.getDrawable(context, R.drawable.ic_batch_modify)
                drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
                textView1.setCompoundDrawables(drawable1, null, null, null)
                textView1.compoundDrawablePadding = ResourceUtils.dp(10)
                drawable2 = ResourceUtils.getDrawable(context, R.drawable.ic_batch_del)
                drawable2.setBounds(0, 0, drawable2.minimumWidth, drawable2.minimumHeight)
                textView2.setCompoundDrawables(drawable2, null, null, null)
                textView2.compoundDrawablePadding = ResourceUtils.dp(10)
            }
    }
}
