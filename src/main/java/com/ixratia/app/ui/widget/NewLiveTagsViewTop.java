/*
 * Shows a horizontal row of live-broadcast badges inflated from one layout: a status label, an
 * animated "live" icon, a "pending" label and a hot text label. bindTags chooses from a status
 * code which of these views are visible, along with the status text, padding and background. The
 * hot text label shows whenever the hot text is non-empty. getHotText turns a raw value into that
 * label text.
 */
package com.ixratia.app.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class NewLiveTagsViewTop extends LinearLayout {
    private TextView hotTextView;
    private TextView statusTextView;
    private TextView preTextView;
    private ImageView ingGifView;

    public NewLiveTagsViewTop(Context context) {
        this(context, null);
    }

    public NewLiveTagsViewTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public NewLiveTagsViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        // The layout is inflated into this view itself, so the four child views are found through
        // the returned root.
        View rootView = ResourceUtils.inflate(getContext(), R.layout.tag_top_live_new_layout, this, true);
        hotTextView = rootView.findViewById(R.id.tag_top_live_hot_tv);
        statusTextView = rootView.findViewById(R.id.tag_top_live_status_tv);
        ingGifView = rootView.findViewById(R.id.tag_top_live_ing_gif_iv);
        preTextView = rootView.findViewById(R.id.tag_top_live_pre_tv);
    }

    /**
     * Status codes are 1 pending, 2 live, 3 ended and 4 playback. Any other value leaves the views
     * as the last call set them, and only the hot text is updated. In cases 2 to 4 a plain color
     * background is used when hotTxt is empty, and a drawable background when it is present.
     */
    public void bindTags(int status, String hotTxt) {
        switch (status) {
            case 1://待开始
                preTextView.setVisibility(VISIBLE);
                statusTextView.setVisibility(GONE);
                ingGifView.setVisibility(GONE);
                break;
            case 2://进行中
                preTextView.setVisibility(GONE);
                // While live, the right padding is 8dp when hot text follows and 4dp when it does
                // not.
                statusTextView.setPadding(ResourceUtils.dp(16), 0, ResourceUtils.dp(StringUtils.isEmpty(hotTxt) ? 4 : 8), 0);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText(R.string.live_tag_t_liveing);
                statusTextView.setBackgroundResource(StringUtils.isEmpty(hotTxt) ? R.color.C_FF4E50 : R.drawable.icon_live_ing);
                ingGifView.setVisibility(VISIBLE);
                // The live icon is loaded as a 10dp by 10dp GIF into ingGifView, only in the live
                // state.
                ImageLoader.instance().disImageGif(getContext(), R.drawable.ic_living, ResourceUtils.dp(10), ResourceUtils.dp(10), ingGifView);
                break;
            case 3://结束
                preTextView.setVisibility(GONE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setText(R.string.live_tag_b_live_over);
                statusTextView.setPadding(ResourceUtils.dp(8), 0, ResourceUtils.dp(8), 0);
                statusTextView.setBackgroundResource(StringUtils.isEmpty(hotTxt) ? R.color.C_666666 : R.drawable.icon_live_finish);
                ingGifView.setVisibility(GONE);
                break;
            case 4://回放
                preTextView.setVisibility(GONE);
                statusTextView.setVisibility(VISIBLE);
                statusTextView.setPadding(ResourceUtils.dp(8), 0, ResourceUtils.dp(8), 0);
                statusTextView.setText(R.string.live_tag_b_live_playback);
                statusTextView.setBackgroundResource(StringUtils.isEmpty(hotTxt) ? R.color.C_111111 : R.drawable.icon_live_playback);
                ingGifView.setVisibility(GONE);
                break;
            default:
                break;

        }
        // Runs for every status, so the hot label is hidden whenever hotTxt is empty.
        hotTextView.setVisibility(StringUtils.notEmpty(hotTxt) ? VISIBLE : GONE);
        hotTextView.setText(hotTxt);
    }


    /**
     * Returns null for empty input. Text that already contains the live_hot_watch string is
     * returned unchanged, so it is not wrapped twice. Any other text is formatted into the
     * live_tag_t_live_watch template.
     */
    public static String getHotText(String txt) {
        if (StringUtils.isEmpty(txt)) {
            return null;
        }
        String hot_watch = ResourceUtils.getString(R.string.live_hot_watch);
        if (txt.contains(hot_watch)) {
            return txt;
        }
        return ResourceUtils.getString(R.string.live_tag_t_live_watch, txt);
    }


}
