/*
 * Shows an author's name, tag, description, introduction and circular avatar in a centered dialog.
 * The static factory stores the five strings in the fragment arguments, so they survive
 * re-creation. onCreateView reads them back to fill the views and hides each optional field whose
 * text is null or empty. The window width is set from the screen width once the activity exists.
 */
package com.ixratia.app.module.tabReference.referenceDetail;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixratia.app.R;
import com.ixratia.app.utils.BitmapUtils;
import com.ixratia.app.utils.ImageLoader;
import com.ixratia.app.utils.ResourceUtils;

public class AuthorDetailDialog extends DialogFragment {
    /**
     * These bundle keys are shared by instance and onCreateView, so a key changed in one place
     * must also change in the other.
     */
    private static final String KEY_AVATAR = "key_avatar";
    private static final String KEY_DESCRIPTION = "key_description";
    private static final String KEY_INTRODUCTION = "key_introduction";
    private static final String KEY_NAME = "key_name";
    private static final String KEY_TAG = "key_tag";

    ImageView avatarView;
    TextView contentView;
    TextView descriptionView;
    TextView nameView;
    TextView tagView;

    /**
     * Use this factory instead of the constructor, because the framework restores arguments set
     * here when it re-creates the fragment.
     */
    public static AuthorDetailDialog instance(String name, String tag, String description, String avatar, String introduction) {
        Bundle args = new Bundle();
        args.putString(KEY_NAME, name);
        args.putString(KEY_TAG, tag);
        args.putString(KEY_DESCRIPTION, description);
        args.putString(KEY_AVATAR, avatar);
        args.putString(KEY_INTRODUCTION, introduction);
        AuthorDetailDialog fragment = new AuthorDetailDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        // Style 1 is DialogFragment.STYLE_NO_TITLE. It is set before super builds the dialog
        // because the style is read when the dialog is created.
        setStyle(1, R.style.AlertDialogStyle);
        return super.onCreateDialog(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.dialog_author_detail, viewGroup, false);
        this.nameView = (TextView) inflate.findViewById(R.id.tv_name);
        this.tagView = (TextView) inflate.findViewById(R.id.tv_tag);
        this.descriptionView = (TextView) inflate.findViewById(R.id.tv_description);
        this.contentView = (TextView) inflate.findViewById(R.id.tv_content);
        this.avatarView = (ImageView) inflate.findViewById(R.id.iv_avatar);
        Bundle arguments = getArguments();
        String string = arguments.getString(KEY_NAME);
        String string2 = arguments.getString(KEY_DESCRIPTION);
        String string3 = arguments.getString(KEY_AVATAR);
        String string4 = arguments.getString(KEY_INTRODUCTION);
        String string5 = arguments.getString(KEY_TAG);
        this.nameView.setText(string);
        // 8 is View.GONE and 0 is View.VISIBLE. GONE removes an empty field from the layout so no
        // blank gap is left.
        if (TextUtils.isEmpty(string2)) {
            this.descriptionView.setVisibility(8);
        } else {
            this.descriptionView.setVisibility(0);
            this.descriptionView.setText(string2);
        }
        if (TextUtils.isEmpty(string4)) {
            // With no introduction, the divider is hidden along with the content so no lone
            // separator remains.
            inflate.findViewById(R.id.dividerLine).setVisibility(8);
            this.contentView.setVisibility(8);
        } else {
            this.contentView.setVisibility(0);
            this.contentView.setText(string4);
        }
        if (TextUtils.isEmpty(string5)) {
            this.tagView.setVisibility(8);
        } else {
            this.tagView.setVisibility(0);
            this.tagView.setText(string5);
        }
        // The avatar is always loaded with a circular crop, whatever the other fields hold.
        ImageLoader.instance().disCropCircle(getContext(), string3, this.avatarView);
        return inflate;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The window is adjusted here because the dialog exists only after onCreateDialog has run.
        // Gravity 17 is Gravity.CENTER.
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.gravity = 17;
        // The width is narrower than the screen by the value of dp(80), which gives equal margins
        // once centered. For example, if the screen is 1080 and dp(80) returns 240, the dialog is
        // 840 wide.
        attributes.width = BitmapUtils.getScreenWidth(getContext()) - ResourceUtils.dp(80);
        getDialog().getWindow().setAttributes(attributes);
    }
}
