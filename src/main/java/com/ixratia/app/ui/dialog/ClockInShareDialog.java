/*
 * Offers a two-button sheet for sharing a page to WeChat friends or Moments. showDialog packs the
 * share JSON and an analytics event value into the arguments. onCreateView parses the JSON into a
 * single ShareEntity and tags both buttons with it. A tap picks the channel by button id, records
 * the share and starts it with a callback that reports the outcome against the event value, then
 * closes the dialog.
 */
package com.ixratia.app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.module.common.share.ShareResultListener;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.channel.ShareChannel;
import com.ixratia.app.module.common.share.channel.ShareWX;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ClockInShareDialog extends BaseDialogFragment implements View.OnClickListener {

    private static final String KEY_SHARE_DATA = "ShareData";
    private static final String KEY_EVENT_VALUE = "event_value";


    public static void showDialog(Activity activity, String shareData, String eventValue) {
        // Nothing is shown when the JSON is null or empty or when the activity is not an
        // AppCompatActivity, which the cast below requires.
        if (TextUtils.isEmpty(shareData) || !(activity instanceof AppCompatActivity)) {
            return;
        }
        ClockInShareDialog dialog = new ClockInShareDialog();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SHARE_DATA, shareData);
        bundle.putString(KEY_EVENT_VALUE, eventValue);
        dialog.setArguments(bundle);
        dialog.show((AppCompatActivity) activity);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Unlike the clock-in popup, this sheet closes when the user taps outside it.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_share_2icon, container, false);
        View wechatFriend = view.findViewById(R.id.wechat_friends);
        View wechatMoment = view.findViewById(R.id.wechat_moments);
        wechatFriend.setOnClickListener(this);
        wechatMoment.setOnClickListener(this);
        // If parsing fails, both tags are null and the buttons later do nothing.
        if (getArguments() != null) {
            String shareData = getArguments().getString(KEY_SHARE_DATA);
            ShareEntity entity = parseShareEntity(shareData);
            wechatFriend.setTag(entity);
            wechatMoment.setTag(entity);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null tag means there is no usable entity. The instrumentation exit call must still run
        // on this return path and on every other one, to pair with the enter call above.
        ShareEntity entity = (ShareEntity) v.getTag();
        if (null == entity) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        ShareChannel wx = null;
        switch (v.getId()) {
            case R.id.wechat_friends:// 分享到微信好友
                // Channel code 1 means friends and 2 means Moments; the share callback uses the
                // same codes in its platform argument.
                wx = new ShareWX(getContext(), 1);
                SensorTracker.trackMediaShare(entity.getType(), null, "wechatfriend", "");
                break;
            case R.id.wechat_moments: // 分享到微信朋友圈
                wx = new ShareWX(getContext(), 2);
                SensorTracker.trackMediaShare(entity.getType(), null, "wechatmoment", "");
                break;
            default:
                break;
        }

        if (null == wx) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        wx.share(entity, new ShareResultListener() {
            @Override
            public void onShare(int platform, int status) {
                // The fallback applies only when the arguments are null. If the arguments exist
                // but lack the key, getString returns null.
                String enentValue = "click_morningsignpage_share";
                if (getArguments() != null) {
                    enentValue = getArguments().getString(KEY_EVENT_VALUE);
                }
                if (platform == 1) {
                    // A status of 1 counts as success; any other status is reported as a failure.
                    SensorTracker.clickInviteFriends(enentValue, "wechatfriend", status == 1);
                } else if (platform == 2) {
                    SensorTracker.clickInviteFriends(enentValue, "wechatmoment", status == 1);
                }
            }
        });
        // The dialog is dismissed right after the share starts, so the callback may run after it
        // is gone.
        dismissAllowingStateLoss();
        NBSActionInstrumentation.onClickEventExit();
    }

    private ShareEntity parseShareEntity(String str) {
        ShareEntity shareEntity = null;
        try {
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(str);
            // The "default" object must be present. If it is missing, no entity is returned.
            JSONObject defaultJSON = jsonObject.optJSONObject("default");
            if (defaultJSON == null) {
                return null;
            }
            // Missing fields become empty strings through optString.
            String imageUrl = defaultJSON.optString("cover");
            String title = defaultJSON.optString("title");
            String description = defaultJSON.optString("description");
            String url = defaultJSON.optString("url");
            String eventValue = getArguments().getString(KEY_EVENT_VALUE);
            // The event value picks the share type. For example, "click_signrecordpage_share"
            // gives "signrecordpage_share", and any other value, including null, falls back to the
            // morning-page type.
            String type = "morningsignpage_share";
            if ("click_paysuccesspage_share".equals(eventValue)) {
                type = "paysuccesspage_share";
            } else if ("click_signrecordpage_share".equals(eventValue)) {
                type = "signrecordpage_share";
            }
            shareEntity = new ShareEntity.ShareBuilder().imgUrl(imageUrl).title(title).type(type).description(description).url(url).build();
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return shareEntity;
    }

}
