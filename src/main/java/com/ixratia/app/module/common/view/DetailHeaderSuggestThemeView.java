/*
 * Shows one suggested theme as a vertical row with a left-rounded image, a title, a follower count
 * and a follow button, and keeps the follow state in the bound SuggestThemeInfo. The constructor
 * inflates and binds the child views, then gives one click listener to both the whole row and the
 * follow button. That listener can tell the two apart by id and read the info from their tags.
 * bindData must run before updateFollowStatus or isFollow, since both read themeInfo, which is
 * null until then.
 */
package com.ixratia.app.module.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.entity.SuggestThemeInfo;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;

public class DetailHeaderSuggestThemeView extends LinearLayout {

    @BindView(R.id.iv_image)
    ImageView iv_image;
    @BindView(R.id.tv_title)
    TextView  tv_title;
    @BindView(R.id.tv_follow_number)
    TextView  tv_follow_number;
    @BindView(R.id.tv_follow_subject)
    TextView  tv_follow_subject;

    SuggestThemeInfo themeInfo;

    public DetailHeaderSuggestThemeView(Context context, OnClickListener onClickListener) {
        super(context);
        initView(context);
        // Must come after initView, because tv_follow_subject is only set by ButterKnife.bind
        // there.
        tv_follow_subject.setOnClickListener(onClickListener);
        setOnClickListener(onClickListener);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_header_suggest_theme, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(VERTICAL);
        // A shared click listener can use this id to tell a row click from a follow-button click,
        // which keeps its own id.
        setId(R.id.item_theme);
        ButterKnife.bind(this);
    }

    public void bindData(SuggestThemeInfo info) {
        themeInfo = info;
        ImageLoader.instance().disImageLeftRound(getContext(), info.categoryImage, iv_image);
        tv_title.setText(info.categoryTitle);
        tv_follow_number.setText(StringUtils.isEmpty(info.statFollowFormat) ? "" : info.statFollowFormat);
        setTag(info);
        // Writes the follow flag back into the same info object and sets the button's look and
        // text from it.
        applyFollowState(ResourceUtils.hasBoolean(info.hasFollow));
        setTag(R.id.item_theme, info);
    }

    private void applyFollowState(boolean hasFollow) {
        // Changes the caller's SuggestThemeInfo in place, storing 1 for followed and 0 otherwise,
        // so anyone holding that object sees the new state.
        themeInfo.hasFollow = hasFollow ? 1 : 0;
        tv_follow_subject.setActivated(ResourceUtils.hasBoolean(themeInfo.hasFollow));
        tv_follow_subject.setText(tv_follow_subject.isActivated() ? R.string.follow_activated : R.string.follow_normal);
        // Lets a click handler on the button reach the info without going through the row.
        tv_follow_subject.setTag(R.id.tv_follow_subject, themeInfo);
    }

    public void updateFollowStatus(boolean isFollow) {
        applyFollowState(isFollow);
    }

    public boolean isFollow() {
        return this.themeInfo.hasFollow == 1;
    }

}
