/*
 * Binds a followed-audio feed row, showing title, play duration, formatted publish time, optional
 * stat text and a cover with a blurred icon background. Its view fields are filled by
 * HomeFollowAudioVH_ViewBinding, and clicks go to the View.OnClickListener passed to the
 * constructor.
 */
package com.ixratia.app.module.common.templateholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.base.widget.BlurIconLayout;
import com.ixratia.app.entity.FeedFlowInfo;
import com.ixratia.app.entity.TemplateMaterialInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.CommonUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.TimeFormatUtils;

public class HomeFollowAudioVH extends BaseViewHolder<FeedFlowInfo> {

    /**
     * Keeps the last bound entity.
     */
    private FeedFlowInfo feedInfo;
    @BindView(R.id.tv_title)
    TextView              tv_title;
    @BindView(R.id.tv_audio_play)
    TextView              tv_audio_play;
    @BindView(R.id.iv_main)
    ImageView             iv_main;
    @BindView(R.id.tv_description)
    TextView              tv_description;
    @BindView(R.id.blurIconLayout_blurIconBg)
    BlurIconLayout        blurIconLayout;
    @BindView(R.id.tv_collect)
    TextView              tvCollect;

    public HomeFollowAudioVH(ViewGroup parent, View.OnClickListener clickListener) {
        super(R.layout.holder_home_follow_audio, parent);
        // The same listener is set on every bound row, so it has to tell rows apart through the
        // view tags that bind sets.
        this.clickListener = clickListener;
    }

    @Override
    public void bind(FeedFlowInfo entity, int position) {
        if (entity == null) {
            return;
        }
        this.feedInfo = entity;
        // Tags and the click listener are set before the material check, so even a row whose
        // material is null keeps its route and stays clickable.
        itemView.setTag(entity);
        TemplateMaterialInfo templateMaterial = entity.templateMaterial;
        // Exposes this holder through the holder_title_read tag, the same key the hot-rank holder
        // uses for its read listener.
        itemView.setTag(R.id.holder_title_read, this);
        itemView.setTag(R.id.item_feed, entity.route);
        itemView.setOnClickListener(clickListener);
        if (templateMaterial == null) {
            return;
        }
        String widget_title = templateMaterial.widgetTitle;
        tv_audio_play.setText(CommonUtils.stringForTime(templateMaterial.duration));
        tv_description.setText(TimeFormatUtils.getTime926(templateMaterial.publishTime));
        tv_title.setText(widget_title);
        // The collect line is shown only when statFormat has text, and hidden otherwise so a
        // recycled row does not keep a previous value.
        if (StringUtils.notEmpty(templateMaterial.statFormat)) {
            tvCollect.setText(templateMaterial.statFormat);
            tvCollect.setVisibility(View.VISIBLE);
        } else {
            tvCollect.setVisibility(View.GONE);
        }
        // The cover is loaded into iv_main, and the blur icon layout receives the blurred
        // background built from the same widgetImage.
        ImageLoader.instance().disBlurIconBg(context, templateMaterial.widgetImage, iv_main, blurIconLayout);
    }
}
