/*
 * Shows a fixed resource text whose closing link phrase is colored, and sends taps on the text to
 * the shared click listener.
 */
package com.ixratia.app.module.tabSubscribe.holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ResourceUtils;

public class AboutWechatHolder extends BaseViewHolder<Object> {
    @BindView(R.id.textView)
    TextView textView;

    public AboutWechatHolder(Context context, ViewGroup parent, View.OnClickListener clickListener) {
        super(context, R.layout.holder_wechat_about, parent, clickListener, false);
    }

    @Override
    public void bind(Object goods, int position) {
        // The bound object is ignored because the text always comes from resources. The view id is
        // replaced so the shared listener can recognize this tap.
        textView.setId(R.id.holder_wechat_known);
        textView.setOnClickListener(clickListener);
        String about = ResourceUtils.getString(R.string.kaike_wechat_about);
        SpannableString builder = new SpannableString(about);
        int goldenRodColor = ResourceUtils.getColor(R.color.c_4285F4);
        // The span runs from the start of this phrase to the end of the string, so the resource
        // text must contain the phrase.
        int differ = about.indexOf("点击了解 ››");
        builder.setSpan(new ForegroundColorSpan(goldenRodColor), differ, about.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }
}
