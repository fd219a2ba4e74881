/*
 * Placeholder view for empty content: a text centered in the layout with an image centered
 * horizontally just above it. Every constructor calls initView to build both children, and the
 * setters then only swap the image resource or the text.
 */
package com.ixratia.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;

/**
 * 自定义空数据显示展示的view
 *
 */
public class EmptyView extends RelativeLayout {

    private TextView tv;
    private ImageView iv;

    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmptyView(Context cxt, AttributeSet attr) {
        super(cxt, attr);
        initView(cxt);
    }

    public EmptyView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Each call adds another text and image pair, so it runs once per view from the constructors.
     */
    public void initView(Context context) {
        iv = new ImageView(context);
        tv = new TextView(context);
        // The generated id lets the image's ABOVE rule refer to the text, so the text is added
        // first.
        tv.setId(View.generateViewId());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These match-parent params apply until a parent sets its own when the view is added.
        this.setLayoutParams(lp);
        this.setBackgroundColor(getResources().getColor(R.color.transparent));
        RelativeLayout.LayoutParams tvLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tvLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setTextColor(getResources().getColor(R.color.Black));
        tv.setTextSize(18);
        tv.setPadding(10, 15, 10, 10);
        this.addView(tv, tvLayoutParams);
        RelativeLayout.LayoutParams ivLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ivLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivLayoutParams.addRule(RelativeLayout.ABOVE, tv.getId());// 在文本之上
        this.addView(iv, ivLayoutParams);
    }

    public void setLayoutOnClickListener(View.OnClickListener l) {
        setOnClickListener(l);
    }

    public void setImage(int image) {
        iv.setImageResource(image);
    }

    /**
     * The int overloads take string resource ids, and the String overloads take literal text.
     */
    public void setTxt(int txt) {
        tv.setText(txt);
    }

    public void setTxt(String str) {
        tv.setText(str);
    }

    /**
     * Sets the image and the text in one call, here with a string resource id for the text.
     */
    public void setResources(int image, int txt) {
        iv.setImageResource(image);
        tv.setText(txt);
    }

    public void setResources(int image, String txt) {
        iv.setImageResource(image);
        tv.setText(txt);
    }

}
