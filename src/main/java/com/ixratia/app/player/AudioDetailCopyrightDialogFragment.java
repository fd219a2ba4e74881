/*
 * Dialog that fills four text fields from an AudioDetailInfos in its arguments and passes website
 * taps to a listener given by its creator. initView wires the close button first, so the dialog
 * can still be closed when the arguments are missing or hold another type; the fields then keep
 * their layout text. The source URL is stored as a tag on the website field, and that field
 * becomes clickable only when the URL is non-empty. Every click, handled or not, is reported to
 * SensorsDataAutoTrackHelper.
 */
package com.ixratia.app.player;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.AudioDetailInfos;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 音频详情页的版权弹窗：显示频道、创作者、节目官网和版权声明（参数 "_INFO" 为 AudioDetailInfos，
 * 可能缺省）。点击节目官网时交给页面的点击监听处理，官网地址放在以该 view id 为 key 的 tag 里。
 */
public class AudioDetailCopyrightDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    /**
     * Stays null with the no-argument constructor, and website taps then do nothing.
     */
    private View.OnClickListener websiteClickListener;

    public AudioDetailCopyrightDialogFragment() {
    }

    @SuppressLint("ValidFragment")
    public AudioDetailCopyrightDialogFragment(View.OnClickListener websiteClickListener) {
        this.websiteClickListener = websiteClickListener;
    }

    @Override
    protected int provideLayoutId() {
        return R.layout.dialog_audio_detail_copyright;
    }

    @Override
    protected void initView() {
        super.initView();
        // With no inflated content there is nothing to bind.
        if (contentView == null) {
            return;
        }
        TextView tvChannel = contentView.findViewById(R.id.tv_channel_value);
        TextView tvCreator = contentView.findViewById(R.id.tv_creator_value);
        TextView tvWebsite = contentView.findViewById(R.id.tv_program_website_value);
        TextView tvCopyright = contentView.findViewById(R.id.tv_copyright_value);
        contentView.findViewById(R.id.close).setOnClickListener(this);

        Bundle arguments = getArguments();
        Object obj = arguments == null ? null : arguments.getSerializable("_INFO");
        // instanceof is also false for a null value, which covers missing arguments.
        if (!(obj instanceof AudioDetailInfos)) {
            return;
        }
        AudioDetailInfos info = (AudioDetailInfos) obj;
        tvChannel.setText(info.categoryTitle);
        tvCreator.setText(info.authorName);
        tvWebsite.setText(info.sourceName);
        // Stored with the field's own id as the key, so the listener can read it back from the
        // clicked view with getTag(R.id.tv_program_website_value).
        tvWebsite.setTag(R.id.tv_program_website_value, info.sourceUrl);
        if (!TextUtils.isEmpty(info.sourceUrl)) {
            tvWebsite.setOnClickListener(this);
        }
        tvCopyright.setText(info.copyright);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            // dismissAllowingStateLoss does not throw when the state has already been saved, as a
            // plain dismiss would.
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.tv_program_website_value && websiteClickListener != null) {
            websiteClickListener.onClick(v);
        }
        // Runs after either branch, and also for clicks that matched neither.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
