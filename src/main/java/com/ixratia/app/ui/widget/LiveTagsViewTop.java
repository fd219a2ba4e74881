/*
 * Shows a status tag for upcoming, live, ended, playback or a special ended style as a row of
 * inflated children carrying a time or viewer count. bindTags and bindSpecialTags compare each
 * request with the cached type, audio flag and special flag. When anything changed, they clear the
 * children and inflate a fresh layout; otherwise they only look up the existing text view and
 * rewrite it. The per-type helpers find views by id in whatever is already inflated, so they rely
 * on isNewType being true whenever the current children came from a different layout.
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

public class LiveTagsViewTop extends LinearLayout {

    /**
     * -1 matches none of the handled types 1 to 4, so the first bind with any of them inflates.
     */
    private int currentTagType = -1;//type
    /**
     * Only bindTags updates this; bindSpecialTags leaves it as it was.
     */
    private boolean currentHasAudios;
    /**
     * Set by bindSpecialTags and cleared by bindTags, so switching between the two always counts
     * as a change.
     */
    private boolean currentIsSpecial;

    public LiveTagsViewTop(Context context) {
        this(context, null);
    }

    public LiveTagsViewTop(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTagsViewTop(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void bindTags(int type) {
        bindTags(type, "");
    }

    /**
     * 文稿、直播
     *
     * @param type      类型 1预告(时间)=3 2直播中(动)=4  3已结束=3 4回放
     * @param txtLable  预告的时间 or 人数
     * @param hasAudios 是否有音频
     */
    public void bindTags(int type, String txtLable, boolean hasAudios) {

        // The layout and background change only when the type, the audio flag or the bind method
        // changes, while the text refreshes on every bind. An unknown type leaves the view empty.
        boolean isNewType = currentTagType != type || currentHasAudios != hasAudios || currentIsSpecial;
        currentTagType = type;
        currentHasAudios = hasAudios;
        currentIsSpecial = false;
        // Example: bindTags(3, "12", true) followed by bindTags(3, "15", true) keeps the ended
        // layout and only rewrites the count, while a following bindTags(3, "15", false) inflates
        // the layout without the label.
        if (isNewType) {
            removeAllViews();
        }
        switch (type) {
            case 2:
                addLivingTag(txtLable, isNewType, hasAudios);
                break;
            case 1:
                addNoticeTag(isNewType, txtLable);
                break;
            case 3:
                addOverTag(txtLable, isNewType, hasAudios);
                break;
            case 4:
                addPlaybackTag(txtLable, isNewType, hasAudios);
                break;
        }
    }

    /**
     * 文稿、直播
     *
     * @param type      类型 1预告(时间)=3 2直播中(动)=4  3已结束=3 4回放
     * @param txtLable  预告的时间 or 人数
     */
    public void bindTags(int type, String txtLable) {
        // Callers without an audio flag get false, so live and ended counts are wrapped in the
        // watch string.
        this.bindTags(type, txtLable, false);
    }

    /**
     * 特殊直播样式
     *
     * @param type     类型
     * @param txtLable 观看人数
     */
    public void bindSpecialTags(int type, String txtLable) {
        // Shares the cached type with bindTags, but switching between the two methods always
        // re-inflates.
        boolean isNewType = currentTagType != type || !currentIsSpecial;
        currentTagType = type;
        currentIsSpecial = true;
        if (isNewType) {
            removeAllViews();
        }
        // Neither the background nor currentHasAudios is touched here, so both keep the values
        // from the last bindTags call.
        addSpecialOverTag(txtLable, isNewType);
    }

    /**
     * @param txtLable  观看人数
     * @param isNewType 是否新类型
     * @param hasAudios 是否有音频
     */
    private void addLivingTag(String txtLable, boolean isNewType, boolean hasAudios) {
        // The animated 10dp icon is loaded only when the layout is inflated; later binds reuse it.
        if (isNewType) {
            ResourceUtils.inflate(getContext(), R.layout.tag_top_living_with_label, this, true);
            setBackground(ResourceUtils.getDrawable(getContext(), R.color.transparent));
            ImageView imageView = findViewById(R.id.iv_image);
            ImageLoader.instance().disImageGif(getContext(), R.drawable.ic_living, ResourceUtils.dp(10), ResourceUtils.dp(10), imageView);
        }
        TextView tvLiving = findViewById(R.id.tv_watch_stat);
        // hasAudios acts as the label flag: with audio the count is shown raw, without it the
        // count is formatted with the watch string.
        bindWatchStat(tvLiving, txtLable, hasAudios);
    }

    private void addNoticeTag(boolean isNewType, String time) {
        if (isNewType) {
            ResourceUtils.inflate(getContext(), R.layout.tag_top_live_notice_with_label, this, true);
            setBackground(ResourceUtils.getDrawable(getContext(), R.color.transparent));
        }
        TextView tvLiving = findViewById(R.id.tv_time);
        // An empty time hides the time view instead of showing blank text.
        if (StringUtils.notEmpty(time)) {
            tvLiving.setVisibility(VISIBLE);
            tvLiving.setText(time);
        } else {
            tvLiving.setVisibility(GONE);
        }
    }

    /**
     * @param txtLable  观看人数
     * @param isNewType 是否新类型
     * @param hasLabel  是否有文字label，"观看"
     */
    private void addOverTag(String txtLable, boolean isNewType, boolean hasLabel) {
        // The label flag picks both the layout and, in bindWatchStat, whether the count is
        // formatted.
        if (isNewType) {
            setBackground(ResourceUtils.getDrawable(getContext(), R.color.transparent));
            if (hasLabel) {
                ResourceUtils.inflate(getContext(), R.layout.tag_top_live_over_with_label, this, true);
            } else {
                ResourceUtils.inflate(getContext(), R.layout.tag_top_only_right_num, this, true);
            }
        }
        TextView tvLiving = findViewById(R.id.tv_watch_stat);
        bindWatchStat(tvLiving, txtLable, hasLabel);
    }

    private void addSpecialOverTag(String txtLable, boolean isNewType) {
        if (isNewType) {
            ResourceUtils.inflate(getContext(), R.layout.tag_top_special_live_over, this, true);
        }
        View overLine = findViewById(R.id.over_line);
        // The separator is shown only when there is a count next to it.
        overLine.setVisibility(StringUtils.isEmpty(txtLable) ? GONE : VISIBLE);
        TextView tvLiving = findViewById(R.id.tv_watch_stat);
        bindWatchStat(tvLiving, txtLable, false);
    }

    private void addPlaybackTag(String txtLable, boolean isNewType, boolean hasAudios) {
        if (isNewType) {
            setBackground(ResourceUtils.getDrawable(getContext(), R.color.transparent));
            // The audio flag picks layouts the other way round from addOverTag: with audio, the
            // number-only layout is used.
            if (hasAudios) {
                ResourceUtils.inflate(getContext(), R.layout.tag_top_only_right_num, this, true);
            } else {
                ResourceUtils.inflate(getContext(), R.layout.tag_top_live_playback_with_label, this, true);
            }
        }
        TextView tvLiving = findViewById(R.id.tv_watch_stat);
        // Skips binding when the inflated layout has no tv_watch_stat view.
        if (tvLiving != null) {
            if (StringUtils.notEmpty(txtLable)) {
                tvLiving.setVisibility(VISIBLE);
                // Unlike bindWatchStat, the count is always formatted with the watch string,
                // whatever the audio flag.
                tvLiving.setText(ResourceUtils.getString(R.string.live_tag_t_live_watch, txtLable));
            } else {
                tvLiving.setVisibility(GONE);
            }
        }
    }

    /**
     * Shared by the live, ended and special tags. Example: a count of 120 with hasLabel false
     * shows the live_tag_t_live_watch string formatted with 120, with hasLabel true it shows 120
     * as is, and an empty count hides the view.
     */
    private void bindWatchStat(TextView textView, String txtLable, boolean hasLabel) {
        // Returns without change when the inflated layout lacks the view.
        if (textView == null) {
            return;
        }
        if (StringUtils.notEmpty(txtLable)) {
            textView.setVisibility(VISIBLE);
            if (hasLabel) {
                textView.setText(txtLable);
            } else {
                textView.setText(ResourceUtils.getString(R.string.live_tag_t_live_watch, txtLable));
            }
        } else {
            textView.setVisibility(GONE);
        }
    }

}
