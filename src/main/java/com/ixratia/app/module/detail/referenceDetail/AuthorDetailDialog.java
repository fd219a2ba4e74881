/*
 * Shows an author's name, tag, description, introduction and avatar in a centered dialog. A caller
 * builds it through instance, which packs the five strings into the fragment arguments.
 * onCreateView reads them back and wires the close button. It hides each optional text view when
 * its value is empty or the literal text "null", and hides the divider together with the
 * introduction. onCreateDialog sets the no-title style and onActivityCreated then sizes and
 * decorates the window, and the remaining overrides forward lifecycle events to the Sensors Data
 * tracker.
 */
package com.ixratia.app.module.detail.referenceDetail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ScreenUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AuthorDetailDialog extends DialogFragment {

    /**
     * Argument keys shared by instance and onCreateView; if one side is renamed alone, getString
     * returns null for that key and the field ends up blank or hidden.
     */
    private static final String KEY_NAME = "key_name";
    private static final String KEY_AVATAR = "key_avatar";
    private static final String KEY_TAG = "key_tag";
    private static final String KEY_INTRODUCTION = "key_introduction";
    private static final String KEY_DESCRIPTION = "key_description";

    /**
     * Values go into the arguments bundle so they are restored when the system recreates the
     * fragment; note that imgUrl is stored as the avatar and content as the introduction.
     */
    public static AuthorDetailDialog instance(String name,
                                              String tag,
                                              String description,
                                              String imgUrl,
                                              String content) {
        AuthorDetailDialog dialog = new AuthorDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_NAME, name);
        bundle.putString(KEY_TAG, tag);
        bundle.putString(KEY_DESCRIPTION, description);
        bundle.putString(KEY_AVATAR, imgUrl);
        bundle.putString(KEY_INTRODUCTION, content);
        dialog.setArguments(bundle);
        return dialog;
    }

    ImageView avatarView; // 作者头像

    TextView nameView; // 作者名字

    TextView tagView; // 作者 标签

    TextView descriptionView; // 作者 描述

    TextView contentView; // 作者 介绍

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // setStyle has to run before super.onCreateDialog, because the dialog is built there with
        // the theme chosen here.
        setStyle(STYLE_NO_TITLE, R.style.AlertDialogStyle);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_author_detail, container, false);
        nameView = ButterKnife.findById(view, R.id.tv_name);
        tagView = ButterKnife.findById(view, R.id.tv_tag);
        descriptionView = ButterKnife.findById(view, R.id.tv_description);
        contentView = ButterKnife.findById(view, R.id.tv_content);
        avatarView = ButterKnife.findById(view, R.id.iv_avatar);
        // The name is always set, even when null; description, introduction and tag are optional
        // and use GONE, so an absent one takes no space in the layout.
        Bundle bundle = getArguments();
        String name = bundle.getString(KEY_NAME);
        String description = bundle.getString(KEY_DESCRIPTION);
        String avatar = bundle.getString(KEY_AVATAR);
        String introduction = bundle.getString(KEY_INTRODUCTION);
        String tag = bundle.getString(KEY_TAG);
        nameView.setText(name);
        if (isEmptyText(description)) {
            descriptionView.setVisibility(View.GONE);
        } else {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(description);
        }

        if (isEmptyText(introduction)) {
            // The divider only separates the introduction, so it disappears with it.
            view.findViewById(R.id.dividerLine).setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(introduction);
        }

        if (isEmptyText(tag)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(tag);
        }

        ImageLoader.instance().disCropCircle(getContext(), avatar, avatarView);
        view.findViewById(R.id.close).setOnClickListener(this::onCloseClick);
        return view;
    }

    @SensorsDataInstrumented
    private void onCloseClick(View view) {
        // dismissAllowingStateLoss avoids an IllegalStateException when the close tap arrives
        // after the host has saved its state; the click is tracked after the dismiss.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists by this point, but its window can still be null, in which case the
        // default size and background are kept.
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // The width is the screen width less ResourceUtils.dp(80): if the screen reports 1080 and
        // dp(80) returns 240, the dialog is 840 wide and centered.
        layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(R.drawable.bg_dialog_kr);
    }

    private static boolean isEmptyText(String text) {
        // Treats null, "" and the string "null" alike, so a description that arrives as "null"
        // hides its view instead of printing the word.
        return TextUtils.isEmpty(text) || "null".equals(text);
    }

    /**
     * This override and the three below call super first and then report the event to
     * SensorsDataAutoTrackHelper.
     */
    @SensorsDataInstrumented
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
