/*
 * Shows one followed-feed video entry: a cover with a blurred play badge, a title, a publish time,
 * a duration and an optional stat line. The constructor fixes the container's aspect ratio from
 * isWide and tags the container with this holder. bind fills the views from the item's template
 * material. A player can then call changePlayUI through PlayUiListener to swap the cover out
 * during playback, and isPrePlayViewVisible reports which state is showing.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.base.widget.RatioFrameLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.player.control.PlayUiListener;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.DateTimeUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class HomeFollowVideoVH extends BaseViewHolder<FeedFlowInfo> implements PlayUiListener {
    @BindView(R.id.tv_title) TextView tv_title;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_video_time) TextView tv_video_time;
    @BindView(R.id.tv_publish_time) TextView tv_publish_time;
    /**
     * Public so outside code can reach the container; its tag is this holder.
     */
    @BindView(R.id.fl_container) public RatioFrameLayout fl_container;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout blurIconLayout_blurIconBg;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    private FeedFlowInfo feedInfo;
    private View.OnClickListener itemClickListener;

    /**
     * Wide items get ratio 1.778, which is about 16/9; all other items get 1.135. The ratio is
     * fixed for the holder's lifetime because bind never changes it.
     */
    public HomeFollowVideoVH(ViewGroup parent, View.OnClickListener onClickListener,boolean isWide) {
        super(R.layout.holder_home_follow_video, parent);
        if(isWide){
            fl_container.setRatio(1.778f);
        }else {
            fl_container.setRatio(1.135f);
        }
        // Tagging the container with the holder lets code that only has the container view get
        // back to this holder and its play-state methods.
        fl_container.setTag(this);
        this.itemClickListener = onClickListener;
    }

    @Override
    public void bind(FeedFlowInfo feedInfo, int position) {
        if (feedInfo == null) {
            return;
        }
        this.feedInfo = feedInfo;
        itemView.setTag(feedInfo);
        itemView.setTag(R.id.item_feed, feedInfo.route);
        itemView.setTag(R.id.holder_title_read,this);
        itemView.setOnClickListener(itemClickListener);

        // 填充数据
        TemplateMaterialInfo material = feedInfo.templateMaterial;
        // A publishTime of zero or less hides the time row instead of formatting it.
        if(material.publishTime>0){
            tv_publish_time.setVisibility(View.VISIBLE);
            tv_publish_time.setText(TimeFormatUtils.getTime926(material.publishTime));
        }else {
            tv_publish_time.setVisibility(View.GONE);
        }
        //根据是否是竖视频设置点击播放按钮的样式
        if(material.isVerticalVideo()){
            ImageLoader.instance().disBlurIconBg(context,material.widgetImage, iv_cover,blurIconLayout_blurIconBg,new int[]{15});
        }else {
            ImageLoader.instance().disBlurIconBg(context,material.widgetImage, iv_cover,blurIconLayout_blurIconBg,new int[]{14});
        }
        // The title is hidden when empty but its text is still set, so a reused holder never shows
        // the previous item's title.
        tv_title.setVisibility(StringUtils.notEmpty(material.widgetTitle)?View.VISIBLE:View.GONE);
        tv_title.setText(material.widgetTitle);
        if (StringUtils.notEmpty(material.statFormat)) {
            tvCollect.setText(material.statFormat);
            tvCollect.setVisibility(View.VISIBLE);
        }else {
            tvCollect.setVisibility(View.GONE);
        }


        // A duration of zero or less hides the label; ts2mmss still runs, but its output is not
        // visible.
        tv_video_time.setVisibility(material.duration>0?View.VISIBLE:View.GONE);
        tv_video_time.setText(DateTimeUtils.ts2mmss(material.duration));

    }

    /**
     * True while the cover is shown, which changePlayUI(false) ensures and changePlayUI(true)
     * ends.
     */
    public boolean isPrePlayViewVisible(){
        return iv_cover.getVisibility()==View.VISIBLE;
    }

    @Override
    public void changePlayUI(boolean isPlaying) {
        if(isPlaying){
            iv_cover.setVisibility(View.GONE);
            blurIconLayout_blurIconBg.setVisibility(View.GONE);
        }else {
            iv_cover.setVisibility(View.VISIBLE);
            blurIconLayout_blurIconBg.setVisibility(View.VISIBLE);
        }
    }

}
