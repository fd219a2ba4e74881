/*
 * Builds a fixed 60×20 dp horizontal badge with centered content and a tag background, and plays
 * the animated icon in a 10×10 dp image view inside it.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.app.R;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class ItemLiveing extends LinearLayout {

    public ItemLiveing(Context context) {
        super(context);
        ResourceUtils.inflate(context, R.layout.item_liveing, this, true);
        // The layout params are set on the view itself, so a parent that adds it without passing
        // its own params uses this size.
        setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.dp(60), ResourceUtils.dp(20)));
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackground(getResources().getDrawable(R.drawable.tag_liveing));
        ImageView iv_gif = findViewById(R.id.iv_gif);
        ImageLoader.instance().disImageGif(context, R.drawable.ic_liveing, ResourceUtils.dp(10),ResourceUtils.dp(10), iv_gif);
    }
}
