/*
 * Relative layout that inflates a layout holding a container and a text view, shows the given
 * highlight text and sets the container to the given default height. updateHeight later resizes
 * the container. After each layout pass, onLayout records this view's height and the container's
 * size.
 */
package com.ixratia.app.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.app.R;

public class AnimatorView extends RelativeLayout {

    private View rootView;

    private FrameLayout animatorContainer;
    private TextView animatorText;
    private View textRoot;
    private int contentHeight;
    private int contentWidth;
    private int layoutHeight;
    private int defaultHeight;

    /**
     * Only this constructor inflates content; the AttributeSet constructors leave every child
     * field null.
     */
    public AnimatorView(Context context, int animatorDefaultHeight, String highlight) {
        super(context);
        // Inflated without a parent so the layout can be added below as this view's single child.
        rootView = View.inflate(context, R.layout.animator_hot, null);
        animatorContainer = rootView.findViewById(R.id.animator_ll);
        animatorText = rootView.findViewById(R.id.animator_text);
        animatorText.setText(highlight);
        textRoot = rootView.findViewById(R.id.ll_animator_text_root);

        ViewGroup.LayoutParams layoutParams = animatorContainer.getLayoutParams();
        layoutParams.height = animatorDefaultHeight;
        animatorContainer.setLayoutParams(layoutParams);

        addView(rootView);

    }

    public void updateHeight(int contentHeightVal){
        // The container is null when an AttributeSet constructor was used, in which case the call
        // does nothing.
        if(animatorContainer != null){
            ViewGroup.LayoutParams layoutParams = this.animatorContainer.getLayoutParams();
            // Sets an exact pixel height that replaces the default height given to the
            // constructor.
            layoutParams.height = contentHeightVal;
            this.animatorContainer.setLayoutParams(layoutParams);
        }
    }

    public AnimatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public AnimatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setRelease() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Read after super.onLayout so the values reflect the pass that just finished.
        layoutHeight = getHeight();
        // The container is only present with the three-argument constructor; otherwise the content
        // sizes keep their previous values.
        if (animatorContainer != null) {
            contentHeight = animatorContainer.getHeight();
            contentWidth = animatorContainer.getWidth();
        }
    }

    public void setRefresh(int progress) {

    }


}
