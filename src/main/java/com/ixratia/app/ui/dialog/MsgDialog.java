/*
 * Shows one reusable message dialog per instance, built lazily from a Context, with several show
 * variants that each pick a layout, fill its text, image and buttons, and wire clicks. Every
 * variant does nothing when the context is null or a finishing Activity, creates the AlertDialog
 * once, returns early if it is already showing, and shows it before setting the content view. All
 * variants share the dialog, the inflated view and a holder of that view's children stored in the
 * view tag. A variant inflates its layout again only when the cached holder lacks a field its own
 * layout fills. Cancel-style buttons dismiss the dialog, while the right or action button only
 * runs the caller's listener, so any dismissal after that action is up to the listener.
 */
package com.ixratia.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixratia.app.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class MsgDialog {

    /**
     * Values for the type argument of the seven-argument show; only these two move the content and
     * change the right button, and any other value leaves them as they are.
     */
    public static final int TYPE_PRIMARY = 1;
    public static final int TYPE_SECONDARY = 2;
    /** 下载确认（非 WiFi 网络下下载音频）：动作按钮保持原 id */
    public static final int TYPE_DOWNLOAD = 3;
    /** 默认样式：动作按钮保持原 id */
    public static final int DEFAULT_STYLE = -1;

    /**
     * Values for actionType in showDeleteDialog, each mapped to a different view id for the action
     * button.
     */
    public static int DELETE_ACTION_TYPE = 0; //删除操作
    public static int NETWORK_ACTION_TYPE = 1; //网络操作

    private Context context;
    /**
     * Created by the first show call and kept for the life of this object; dismiss and isShowing
     * treat null as not shown.
     */
    private Dialog dialog;
    /**
     * Last inflated layout, reused across calls; its tag holds the MsgDialogViewHolder filled from
     * it.
     */
    private View dialogView;
    private MsgDialogViewHolder viewHolder;

    /**
     * Does nothing before any show call has created the dialog, or when it is already hidden.
     */
    public void dismiss() {
        if (dialog == null) {
            return;
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * False before the first show call, because the dialog is only created there.
     */
    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Only stores the context; nothing is created or inflated until a show method runs.
     */
    public MsgDialog(Context context) {
        this.context = context;
    }

    /**
     * Plain message with content text and the left and right buttons of the message layout, title
     * and image hidden; the right button runs listener.
     */
    public void show(String content, View.OnClickListener listener) {
        if (context == null) {
            return;
        }
        // Showing a window for an Activity that is finishing can throw, so the call is skipped.
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Transparent).create();
        }
        // A call while the dialog is visible is ignored, so the text and listener from the earlier
        // call stay in place.
        if (dialog.isShowing()) {
            return;
        }
        // Shown before setContentView so the AlertDialog has already installed its own content in
        // onCreate; this view then replaces it instead of being replaced by it.
        dialog.show();
        // The view is inflated by whichever show method runs first and is kept until a call needs
        // another layout, told by the holder fields that layout fills. Later calls take the holder
        // back from the view tag.
        if (dialogView == null || ((MsgDialogViewHolder) dialogView.getTag()).titleView == null) {
            viewHolder = new MsgDialogViewHolder();
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);
            viewHolder.titleView = dialogView.findViewById(R.id.msg_title);
            viewHolder.imageView = dialogView.findViewById(R.id.msg_img);
            viewHolder.contentView = dialogView.findViewById(R.id.msg_content);
            viewHolder.leftView = dialogView.findViewById(R.id.msg_left);
            viewHolder.rightView = dialogView.findViewById(R.id.msg_right);
            viewHolder.contentTopView = dialogView.findViewById(R.id.msg_content_top);
            dialogView.setTag(viewHolder);
        } else {
            viewHolder = (MsgDialogViewHolder) dialogView.getTag();
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(dialogView);

        // Only some show methods reset visibility set here, since the same views are reused across
        // calls.
        viewHolder.titleView.setVisibility(View.GONE);
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.contentView.setText(content);
        viewHolder.contentView.setVisibility(View.VISIBLE);
        // The null check covers a message layout that has no top content view.
        if (viewHolder.contentTopView != null) {
            viewHolder.contentTopView.setVisibility(View.GONE);
        }
        // The left button only dismisses and reports the click to the Sensors Data analytics
        // helper.
        viewHolder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.rightView.setOnClickListener(listener);
    }

    /**
     * Same as the seven-argument show with a null right-button text; with TYPE_PRIMARY that hides
     * the right button, because an empty rightTxt sets it GONE.
     */
    public void show(String title, String content, String cancel, int imageId, View.OnClickListener listener, int type) {
        show(title, content, cancel, null, imageId, listener, type);
    }

    /**
     * Titled message with cancel text, an optional image and a type: TYPE_PRIMARY and
     * TYPE_SECONDARY move the content into the top content view, while any other type, such as
     * TYPE_DOWNLOAD or DEFAULT_STYLE, leaves the content in the main content view and does not
     * touch the right button.
     */
    public void show(String title, String content, String cancel, String rightTxt, int imageId, View.OnClickListener listener, int type) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Transparent).create();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        if (dialogView == null || ((MsgDialogViewHolder) dialogView.getTag()).titleView == null) {
            viewHolder = new MsgDialogViewHolder();
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);
            viewHolder.titleView = dialogView.findViewById(R.id.msg_title);
            viewHolder.imageView = dialogView.findViewById(R.id.msg_img);
            viewHolder.contentView = dialogView.findViewById(R.id.msg_content);
            viewHolder.leftView = dialogView.findViewById(R.id.msg_left);
            viewHolder.rightView = dialogView.findViewById(R.id.msg_right);
            viewHolder.contentTopView = dialogView.findViewById(R.id.msg_content_top);
            dialogView.setTag(viewHolder);
        } else {
            viewHolder = (MsgDialogViewHolder) dialogView.getTag();
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(dialogView);

        // The title is made visible whatever its text, unlike showSimpleDialog, which hides an
        // empty title.
        viewHolder.titleView.setText(title);
        viewHolder.titleView.setVisibility(View.VISIBLE);
        viewHolder.contentView.setText(content);
        viewHolder.leftView.setText(cancel);
        // An imageId of zero or below sets no image and leaves the image view at whatever
        // visibility it already has.
        if (imageId > 0) {
            viewHolder.imageView.setImageResource(imageId);
            viewHolder.imageView.setVisibility(View.VISIBLE);
        }
        viewHolder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Example: TYPE_PRIMARY with rightTxt "OK" shows the top content, removes the main content
        // from layout, and shows a right button labelled OK in color C_26292F; with rightTxt null
        // or empty the right button is GONE.
        if (type == TYPE_PRIMARY) {
            viewHolder.contentTopView.setText(content);
            viewHolder.contentTopView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setVisibility(View.GONE);

            viewHolder.rightView.setText(rightTxt);
            viewHolder.rightView.setVisibility(TextUtils.isEmpty(rightTxt) ? View.GONE : View.VISIBLE);
            viewHolder.rightView.setOnClickListener(listener);
            viewHolder.rightView.setTextColor(context.getResources().getColor(R.color.C_26292F));

        } else if (type == TYPE_SECONDARY) {
            viewHolder.contentTopView.setText(content);
            viewHolder.contentTopView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setVisibility(View.INVISIBLE);

            viewHolder.rightView.setText(rightTxt);
            viewHolder.rightView.setVisibility(View.VISIBLE);
            viewHolder.rightView.setOnClickListener(listener);
            viewHolder.imageView.setVisibility(View.GONE);

        }

    }

    /**
     * Prompt from the dialog_open_push layout: content becomes the text of the action button, the
     * image is optional, and a close icon dismisses.
     */
    public void show(String content, int imageId, View.OnClickListener listener) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Transparent).create();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        // Only holders from this layout set closeView, so a cached message or delete layout is
        // replaced here and a cached push layout is reused.
        if (dialogView == null || ((MsgDialogViewHolder) dialogView.getTag()).closeView == null) {
            viewHolder = new MsgDialogViewHolder();
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_open_push, null);
            viewHolder.closeView = dialogView.findViewById(R.id.iv_close);
            viewHolder.imageView = dialogView.findViewById(R.id.iv_content);
            viewHolder.rightView = dialogView.findViewById(R.id.tv_open_push);
            dialogView.setTag(viewHolder);
        } else {
            viewHolder = (MsgDialogViewHolder) dialogView.getTag();
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(dialogView);
        viewHolder.rightView.setText(content);
        // With imageId zero or below, the image view keeps its layout default or the image set by
        // an earlier call.
        if (imageId > 0) {
            viewHolder.imageView.setImageResource(imageId);
        }
        viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.rightView.setOnClickListener(listener);
    }

    /**
     * Message with content and a labelled right button, title and image hidden; the right button
     * runs listener.
     */
    public void show(String content, String rightTxt, View.OnClickListener listener) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Transparent).create();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        if (dialogView == null || ((MsgDialogViewHolder) dialogView.getTag()).titleView == null) {
            viewHolder = new MsgDialogViewHolder();
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg, null);
            viewHolder.titleView = dialogView.findViewById(R.id.msg_title);
            viewHolder.imageView = dialogView.findViewById(R.id.msg_img);
            viewHolder.contentView = dialogView.findViewById(R.id.msg_content);
            viewHolder.leftView = dialogView.findViewById(R.id.msg_left);
            viewHolder.rightView = dialogView.findViewById(R.id.msg_right);
            viewHolder.contentTopView = dialogView.findViewById(R.id.msg_content_top);
            dialogView.setTag(viewHolder);
        } else {
            viewHolder = (MsgDialogViewHolder) dialogView.getTag();
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(dialogView);

        viewHolder.titleView.setVisibility(View.GONE);
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.contentView.setText(content);
        // The left button is made visible because showSimpleDialog hides it on a view that later
        // calls may reuse.
        viewHolder.leftView.setVisibility(View.VISIBLE);
        viewHolder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.rightView.setText(rightTxt);
        viewHolder.rightView.setOnClickListener(listener);
    }

    /**
     * Confirmation from dialog_confirm_delete: title goes into the content view, actionText labels
     * the action button, and actionType picks that button's view id.
     */
    public void showDeleteDialog(View.OnClickListener listener, String title, String actionText, int actionType) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Transparent).create();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        // Holders made here never set imageView, while the other layouts fill it, so any other
        // cached layout is replaced and a cached delete layout is reused.
        if (dialogView == null || ((MsgDialogViewHolder) dialogView.getTag()).imageView != null) {
            viewHolder = new MsgDialogViewHolder();
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_delete, null);
            viewHolder.leftView = dialogView.findViewById(R.id.dialog_cancel);
            viewHolder.rightView = dialogView.findViewById(R.id.dialog_action);
            viewHolder.contentView = dialogView.findViewById(R.id.msg_content);
            dialogView.setTag(viewHolder);
        } else {
            viewHolder = (MsgDialogViewHolder) dialogView.getTag();
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(dialogView);

        viewHolder.contentView.setText(title);
        viewHolder.rightView.setText(actionText);
        // The changed id lets a listener tell a delete confirmation from a network one through
        // v.getId(); any other actionType leaves the id unchanged.
        if (actionType == DELETE_ACTION_TYPE) {
            viewHolder.rightView.setId(R.id.dialog_action_delete);
        } else if (actionType == NETWORK_ACTION_TYPE) {
            viewHolder.rightView.setId(R.id.dialog_action_network);
        }

        viewHolder.leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewHolder.rightView.setOnClickListener(listener);
    }

    /**
     * Passes an empty title, which the four-argument form turns into a hidden title view.
     */
    public void showSimpleDialog(String content, String rightTxt, View.OnClickListener listener) {
        showSimpleDialog("", content, rightTxt, listener);
    }

    /**
     * One-button notice from dialog_msg_simple: optional title, content, no image and no left
     * button; the right button runs listener.
     */
    public void showSimpleDialog(String title, String content, String rightTxt, View.OnClickListener listener) {
        if (context == null) {
            return;
        }
        if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, R.style.Transparent).create();
        }
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        if (dialogView == null || ((MsgDialogViewHolder) dialogView.getTag()).titleView == null) {
            viewHolder = new MsgDialogViewHolder();
            dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_msg_simple, null);
            viewHolder.titleView = dialogView.findViewById(R.id.msg_title);
            viewHolder.imageView = dialogView.findViewById(R.id.msg_img);
            viewHolder.contentView = dialogView.findViewById(R.id.msg_content);
            viewHolder.leftView = dialogView.findViewById(R.id.msg_left);
            viewHolder.rightView = dialogView.findViewById(R.id.msg_right);
            viewHolder.contentTopView = dialogView.findViewById(R.id.msg_content_top);
            dialogView.setTag(viewHolder);
        } else {
            viewHolder = (MsgDialogViewHolder) dialogView.getTag();
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(dialogView);

        // Example: a title of "" or null hides the title view; "Notice" shows it with that text.
        if (TextUtils.isEmpty(title)) {
            viewHolder.titleView.setVisibility(View.GONE);
        } else {
            viewHolder.titleView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(title);
        }
        viewHolder.imageView.setVisibility(View.GONE);
        viewHolder.contentView.setText(content);
        // The left button is hidden because this variant has a single action.
        viewHolder.leftView.setVisibility(View.GONE);

        viewHolder.rightView.setText(rightTxt);
        viewHolder.rightView.setOnClickListener(listener);
    }

    /**
     * Child views of the layout inflated last; fields that layout lacks stay null, and the show
     * methods test those nulls to decide whether the cached view fits.
     */
    private static class MsgDialogViewHolder {
        TextView titleView;
        TextView contentView;
        TextView leftView;
        TextView rightView;
        ImageView imageView;
        TextView contentTopView;
        ImageView closeView;
    }
}
