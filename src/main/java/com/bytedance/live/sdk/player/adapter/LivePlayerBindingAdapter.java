/*
 * Static binding-adapter helpers that copy player view-model values onto Android views:
 * visibility, icons, text, colors, padding and a rebuilt grid of resolution buttons. Many of them
 * read CustomSettings.Holder.mSettings and treat a null setting or a color of 0 as unset, falling
 * back to bundled resources or fixed colors. The class holds no state of its own. Each call
 * changes only the view it is given, its children, or drawables that view already holds.
 */
package com.bytedance.live.sdk.player.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bytedance.live.sdk.R;
import com.bytedance.live.sdk.player.CustomSettings;
import com.bytedance.live.sdk.player.model.FusionPlayerModel;
import com.bytedance.live.sdk.player.model.SettingResolutionModel;
import com.bytedance.live.sdk.util.UIUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class LivePlayerBindingAdapter {

    /**
     * The Boolean is unboxed, so a null value cannot be passed.
     */
    public static void goneUnless(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null or empty url hides the view, and no image request is made.
     */
    public static void setImageUrl(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(View.GONE);
        } else {
            // Only views tagged "decorate" are made visible again here. Other views keep their
            // current visibility, even if an earlier empty url hid them.
            if ("decorate".equals(view.getTag())) {
                view.setVisibility(View.VISIBLE);
            }
            if (url.startsWith("http://")) {
                Picasso.with(view.getContext()).load("https://" + url.substring(7)).into(view);
            } else if (url.startsWith("https://")) {
                Picasso.with(view.getContext()).load(url).into(view);
            } else {
                Picasso.with(view.getContext()).load("https://" + url).into(view);
            }
        }
    }

    /**
     * In each state a non-null custom drawable from CustomSettings wins. Otherwise the bundled
     * mipmap is used: the start icon while playing and the pause icon otherwise.
     */
    public static void setVideoPlayingIcon(ImageView view, boolean isPlaying) {
        if (isPlaying) {
            if (CustomSettings.Holder.mSettings.getPlayerStartIcon() != null) {
                view.setImageDrawable(CustomSettings.Holder.mSettings.getPlayerStartIcon());
            } else {
                view.setImageResource(R.mipmap.tvu_contiune_play_icon);
            }
        } else {
            if (CustomSettings.Holder.mSettings.getPlayerPauseIcon() != null) {
                view.setImageDrawable(CustomSettings.Holder.mSettings.getPlayerPauseIcon());
            } else {
                view.setImageResource(R.mipmap.tvu_play_video_icon);
            }
        }
    }

    /**
     * In full screen the small-screen icon is shown, otherwise the full-screen icon. A custom
     * drawable is preferred over the bundled mipmap in both cases.
     */
    public static void setFullScreenIcon(ImageView view, boolean isFullScreen) {
        if (isFullScreen) {
            if (CustomSettings.Holder.mSettings.getSmallScreenIcon() != null) {
                view.setImageDrawable(CustomSettings.Holder.mSettings.getSmallScreenIcon());
            } else {
                view.setImageResource(R.mipmap.tvu_small_screen_btn);
            }
        } else {
            if (CustomSettings.Holder.mSettings.getFullScreenIcon() != null) {
                view.setImageDrawable(CustomSettings.Holder.mSettings.getFullScreenIcon());
            } else {
                view.setImageResource(R.mipmap.tvu_full_screen_btn);
            }
        }
    }

    /**
     * A theme color of 0 means unset. The text then uses the fixed blue 0xff3370ff, and the
     * selected background keeps its own stroke.
     */
    public static void setSpeedSelected(TextView view, boolean speedSelected) {
        if (speedSelected) {
            GradientDrawable drawable = (GradientDrawable)
                    ContextCompat.getDrawable(view.getContext(), R.drawable.tvu_portrait_speed_item_selected_bg);
            if (CustomSettings.Holder.mSettings.getPlayerThemeColor() != 0) {
                view.setTextColor(CustomSettings.Holder.mSettings.getPlayerThemeColor());
                // With a theme color, the selected background gets a 1dp stroke in that color,
                // matching the text.
                drawable.setStroke((int) UIUtil.dip2px(view.getContext(), 1),
                        CustomSettings.Holder.mSettings.getPlayerThemeColor());
            } else {
                view.setTextColor(0xff3370ff);
            }
            view.setBackground(drawable);
        } else {
            view.setTextColor(0xffffffff);
            view.setBackgroundResource(R.drawable.tvu_portrait_speed_item_bg);
        }
    }

    public static void previewPromptVisibility(TextView view, String url,
                                               FusionPlayerModel.PlayStatus status, boolean isFullScreen) {
        // Shown only when all three hold: the url is empty, the status is FORE_SHOW and the player
        // is full screen.
        boolean shown = TextUtils.isEmpty(url) && status == FusionPlayerModel.PlayStatus.FORE_SHOW && isFullScreen;
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void videoSettingVisibility(TextView view, String url,
                                              FusionPlayerModel.PlayStatus status) {
        // Shown only for a non-empty url while the status is FORE_SHOW or PLAYBACK.
        boolean shown = !TextUtils.isEmpty(url) &&
                (status == FusionPlayerModel.PlayStatus.FORE_SHOW || status == FusionPlayerModel.PlayStatus.PLAYBACK);
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static void centerPauseVisibility(ImageView view, boolean centerPause, boolean buffering) {
        // Hidden during buffering even when centerPause is true.
        if (!buffering && centerPause) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public static void setStatus(TextView view, FusionPlayerModel.PlayStatus playStatus) {
        // 设置直播标记是否显示
        view.setVisibility(playStatus == FusionPlayerModel.PlayStatus.LIVE ||
                playStatus == FusionPlayerModel.PlayStatus.PLAYBACK ?
                View.GONE : View.VISIBLE);
        // Visibility is set before the null check below. A null status matches neither LIVE nor
        // PLAYBACK, so the tag becomes VISIBLE and keeps its previous text and background.
        Resources resources = view.getContext().getResources();
        // 还未初始化
        if (playStatus == null) {
            return;
        }
        view.setBackground(ResourcesCompat.getDrawable(resources, R.drawable.tvu_fore_show_tip_logo, null));
        // Only FORE_SHOW and END set text. Any other status gets the background but keeps the
        // existing text.
        switch (playStatus) {
            case FORE_SHOW:
                view.setText(resources.getString(R.string.tvu_fore_show_tag));
                break;
            case END:
                view.setText(resources.getString(R.string.tvu_end_tag));
                break;
            default:
                break;
        }
    }

    /**
     * Both rows are emptied on every call, so binding again does not duplicate buttons. A null
     * array leaves both rows empty.
     */
    public static void resolutionVisibility(LinearLayout view, String[] resolutions,
                                            String selectedResolution, SettingResolutionModel.ResolutionModelListener listener) {
        ViewGroup firstLine = view.findViewById(R.id.first_line_resolutions);
        ViewGroup secondLine = view.findViewById(R.id.second_line_resolutions);
        firstLine.removeAllViews();
        secondLine.removeAllViews();
        Context context = view.getContext();
        if (resolutions == null) {
            return;
        }
        // More than 4 entries split across two rows. With 5, the first 3 go on the first row and 2
        // on the second. With 4, all of them stay on the first row.
        boolean needTwoLine = resolutions.length > 4;
        int index = 0;
        for (final String resolution : resolutions) {
            TextView item = new TextView(context);
            item.setText(SettingResolutionModel.readableResolutionString(resolution));
            // Each button is a 44dp square with an 8dp margin on the left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) UIUtil.dip2px(context, 44), (int) UIUtil.dip2px(context, 44));
            params.leftMargin = params.rightMargin = (int) UIUtil.dip2px(context, 8);
            item.setLayoutParams(params);
            item.setGravity(Gravity.CENTER);
            // TextUtils.equals tolerates null, so a null selectedResolution marks no button as
            // selected.
            if (TextUtils.equals(resolution, selectedResolution)) {
                if (CustomSettings.Holder.mSettings.getPlayerThemeColor() != 0) {
                    // With a theme color, the bottom_tag layer of the selected background is
                    // filled with that color and the text uses it too.
                    LayerDrawable drawable = (LayerDrawable)
                            ContextCompat.getDrawable(context, R.drawable.tvu_portrait_resolution_item_selected_bg);
                    GradientDrawable child = (GradientDrawable) drawable.findDrawableByLayerId(R.id.bottom_tag);
                    child.setColor(CustomSettings.Holder.mSettings.getPlayerThemeColor());
                    item.setBackground(drawable);
                    item.setTextColor(CustomSettings.Holder.mSettings.getPlayerThemeColor());
                } else {
                    item.setBackgroundResource(R.drawable.tvu_portrait_resolution_item_selected_bg);
                    item.setTextColor(0xff3370ff);
                }
            } else {
                item.setTextColor(0xffffffff);
                item.setBackgroundResource(R.drawable.tvu_portrait_resolution_item_bg);
            }
            // The lambda captures this loop's resolution string, so each button reports its own
            // value to the listener, if one is set. The click is then passed to the analytics
            // tracker.
            item.setOnClickListener(
                    v -> {
                        if (listener != null) {
                            listener.OnSetSelectedResolution(resolution);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
            );
            if (needTwoLine) {
                // The index grows only in two-row mode. The post-increment compares the old value,
                // so indexes 0, 1 and 2 land on the first row.
                if (index++ < 3) {
                    firstLine.addView(item);
                } else {
                    secondLine.addView(item);
                }
            } else {
                firstLine.addView(item);
            }
        }
    }

    /**
     * The listener is passed straight through to the SeekBar.
     */
    public static void seekBarListener(SeekBar view, SeekBar.OnSeekBarChangeListener listener) {
        view.setOnSeekBarChangeListener(listener);
    }

    /**
     * Only counts strictly above 10000 are shortened. 12345 becomes 1.2345 and shows as "1.2万",
     * while exactly 10000 shows as "10000". Locale.CHINESE fixes the decimal separator as '.'.
     */
    public static void formatNum(TextView view, int num) {
        if (num > 10000) {
            view.setText(String.format(Locale.CHINESE, "%.1f万", num / 10000.0f));
        } else {
            view.setText(String.valueOf(num));
        }
    }

    /**
     * A null name leaves the current text. Otherwise the text is cut with a trailing ellipsis to
     * fit 240dp, measured with this view's own paint.
     */
    public static void roomName(TextView view, String name) {
        if (name == null) {
            return;
        }
        // The ellipsis width is converted from dp, so the cut point depends on screen density as
        // well as font size.
        view.setText(TextUtils.ellipsize(name, view.getPaint(), UIUtil.dip2px(view.getContext(), 240),
                TextUtils.TruncateAt.END));
    }

    /**
     * 0 counts as unset and leaves the current text color, so fully transparent black cannot be
     * applied here.
     */
    public static void customColor(TextView view, int color) {
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    /**
     * The count shows only when showPeopleCount is true and the room is not a replay in landscape
     * or portrait. A replay with both orientation flags false still shows it.
     */
    public static void peopleCountVisible(View view, boolean showPeopleCount, boolean isReplay,
                                          boolean isPortrait, boolean isLandscape) {
        if (showPeopleCount) {
            if (isLandscape && isReplay) {
                view.setVisibility(View.GONE);
                return;
            }
            if (isReplay && isPortrait) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * The view's background must already be a GradientDrawable. A nonzero corner, given in dp, is
     * applied to it directly.
     */
    public static void roomStatusSettings(TextView view, int padH, int padV, int corner, int top) {
        FrameLayout.LayoutParams params;
        GradientDrawable drawable = (GradientDrawable) view.getBackground();
        if (corner != 0) {
            drawable.setCornerRadius(UIUtil.dip2px(view.getContext(), corner));
        }
        // When both paddings are 0 the method returns after the corner step, so the layout params
        // and top margin stay as they were.
        if (padV == 0 && padH == 0) {
            return;
        }
        // The existing layout params are replaced with centered WRAP_CONTENT FrameLayout params
        // carrying a top margin in dp.
        params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = (int) UIUtil.dip2px(view.getContext(), top);
        view.setLayoutParams(params);
        int pH = (int) UIUtil.dip2px(view.getContext(), padH);
        int pV = (int) UIUtil.dip2px(view.getContext(), padV);
        view.setPadding(pH, pV, pH, pV);
    }

    /**
     * A color of 0 leaves the SeekBar's thumb and progress drawables untouched.
     */
    public static void playerThemeColor(SeekBar view, int color) {
        if (color != 0) {
            LayerDrawable layerDrawable = (LayerDrawable) view.getThumb();
            GradientDrawable drawable = (GradientDrawable) (layerDrawable.findDrawableByLayerId(R.id.outline));
            if (drawable != null) {
                // Subtracting 0x80000000 in int arithmetic clears the top alpha bit. For example,
                // 0xff3370ff becomes 0x7f3370ff, which gives the thumb outline the same RGB at
                // about half opacity.
                drawable.setColor(color - 0x80000000);
            }
            layerDrawable = (LayerDrawable) view.getProgressDrawable();
            // Layer 1 of the progress drawable must be a ClipDrawable wrapping a GradientDrawable.
            // That inner shape is recolored with the full theme color.
            ClipDrawable clipDrawable = (ClipDrawable) layerDrawable.getDrawable(1);
            drawable = (GradientDrawable) clipDrawable.getDrawable();
            drawable.setColor(color);
        }
    }

    public static void liveRefreshPosition(ImageView view, boolean isLandscape, FusionPlayerModel.PlayStatus status,
                                           boolean isPortraitFullscreen) {
        // Visible only for LIVE when both flags match, meaning both true or both false. Landscape
        // without portrait full screen hides the icon.
        boolean visible = status == FusionPlayerModel.PlayStatus.LIVE && isLandscape == isPortraitFullscreen;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The bar is shown for any LIVE status. Its refresh_icon child follows the same matching-flags
     * rule as liveRefreshPosition.
     */
    public static void SimpleBarLiveRefresh(View view, FusionPlayerModel.PlayStatus status,
                                            boolean isLandscape, boolean isPortraitFullscreen) {
        boolean visible = status == FusionPlayerModel.PlayStatus.LIVE;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        visible = visible && (isLandscape == isPortraitFullscreen);
        ImageView refreshView = view.findViewById(R.id.refresh_icon);
        refreshView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Selection is set only when enabling. Disabling hides the view but leaves its selected state
     * as it was.
     */
    public static void announcementEnable(TextView view, boolean enable) {
        view.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            view.setSelected(true);
        }
    }

    /**
     * A null drawable keeps the image already in the view.
     */
    public static void customLoadingIcon(ImageView view, Drawable drawable) {
        if (drawable != null) {
            view.setImageDrawable(drawable);
        }
    }

    /**
     * A null string keeps the current text.
     */
    public static void replayTipText(TextView view, String res) {
        if (res != null) {
            view.setText(res);
        }
    }

    /**
     * 0 counts as unset and keeps the current text color.
     */
    public static void netWorkChangeTextColor(TextView view, int color) {
        if (color != 0) {
            view.setTextColor(color);
        }
    }

    /**
     * Both texts are resolved first, with non-null custom text taking priority over the string
     * resources. valid=true then shows the network-error text, and false shows the non-Wi-Fi text.
     */
    public static void netWorkChangeText(TextView view, boolean valid) {
        Context context = view.getContext();
        String netErrorText = CustomSettings.Holder.mSettings.getNetErrorText() == null ?
                context.getString(R.string.tvu_net_error_text) : CustomSettings.Holder.mSettings.getNetErrorText();
        String nonWIFIText = CustomSettings.Holder.mSettings.getNonWIFIText() == null ?
                context.getString(R.string.tvu_non_wifi_text) : CustomSettings.Holder.mSettings.getNonWIFIText();
        if (valid) {
            view.setText(netErrorText);
        } else {
            view.setText(nonWIFIText);
        }
    }

    /**
     * A null label falls back to the bundled tvu_net_error_btn string.
     */
    public static void netWorkChangeBtn(TextView view, String res) {
        if (res == null) {
            view.setText(view.getContext().getString(R.string.tvu_net_error_btn));
        } else {
            view.setText(res);
        }
    }

}
