/*
 * Shows a bottom sheet of share and page actions and reports the user's choice to the hosting
 * activity as an integer code. The host must implement ShareClickListener, and onAttach keeps it
 * in a weak reference. initView fills the channel row either from a supplied list of channel names
 * or from a ShareEntity. onClick maps the tapped view to a code, notifies the host and dismisses,
 * while onDestroy sends -1 when nothing was picked, so the host also learns when the sheet closes
 * without a choice.
 */
package com.ixratia.app.module.common.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ixratia.app.R;
import com.ixratia.app.base.fragment.BaseDialogFragment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.ShareChannelsBean;
import com.ixratia.app.module.common.share.bean.ShareEntity;
import com.ixratia.app.module.common.share.factory.ShareUtils;
import com.ixratia.app.utils.ClickUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ShareDialogFragment extends BaseDialogFragment<GoodsSubscribePresenter> implements View.OnClickListener {

    /**
     * Held weakly so the dialog does not keep the host alive. Every use checks that the referenced
     * host is still there.
     */
    private WeakReference<ShareClickListener> channelListener;
    private ViewShareChannel shareChannelView;
    /**
     * -1 means no choice has been made yet; onDestroy relies on it to tell a cancel from a pick.
     */
    private int clickedShareType = -1;
    private int pageSpacing = 15;
    private int cornerRadius = 48;
    private int itemSpacing = 20;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast when the host does not implement the listener, since every click result is
        // delivered to it.
        if (!(context instanceof ShareClickListener)) {
            throw new IllegalArgumentException("Context must be implements OnClickShareListener");
        }
        channelListener = new WeakReference<>((ShareClickListener) context);
    }

    @Override
    protected void initView() {
        // Without a view or arguments, the channel row stays unconfigured.
        if (contentView == null || getArguments() == null) {
            return;
        }
        ShareEntity shareEntity = getArguments().getParcelable("extra_data");
        // A missing dialog type reads as 0, which selects the channel-name list path. That list is
        // read only for type 0 and may be null.
        int dialogType = getArguments().getInt("extra_dialog_type");
        ArrayList<String> items = null;
        if (dialogType == 0) {
            items = getArguments().getStringArrayList("extra_dialog_channel");
        }
        shareChannelView = contentView.findViewById(R.id.view_share_channel);
        ShareChannelsBean channelsBean = dialogType == 0
                ? ShareUtils.getH5ShareChannels(items)
                : ShareUtils.getShareChannels(shareEntity);
        shareChannelView.configChannels(channelsBean);
        // Optional article id, null when absent, handed to the channel view.
        String laterOnSeeArticleId = getArguments().getString("extra_later_on_see_article_id", null);
        shareChannelView.setLaterOnSeeArticleId(laterOnSeeArticleId);
        shareChannelView.setMClickListener(this);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Set before calling super so that the dialog being created picks up the bottom theme.
        setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected void applyDialogStyle() {
        super.applyDialogStyle();
        setStyle(STYLE_NO_TITLE, R.style.ChatBottomDialog);
    }

    @Override
    public GoodsSubscribePresenter providePresenter() {
        Bundle bundle = getArguments();
        // The presenter is null when the fragment has no arguments. The column id is null when its
        // key is absent.
        return bundle == null ? null : new GoodsSubscribePresenter(bundle.getString("extra_kaike_column_id"));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the sheet to the bottom of the screen at full width and content height.
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        // Announces that the sheet is showing. It fires each time this callback runs, including
        // after recreation.
        EventBus.getDefault().post(new MessageEvent<>(MessageEventCode.SHARE_DIALOG_SHOWED));
    }

    @Override
    public void onDestroy() {
        // Reports -1 only when no channel was clicked and the host is still reachable, so a plain
        // dismissal reaches the host as a cancel.
        if (channelListener != null && channelListener.get() != null && clickedShareType == -1) {
            channelListener.get().onClick(-1);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // A fast second tap returns early without notifying the host or dismissing the sheet.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (channelListener != null && channelListener.get() != null) {
            // Each view id maps to a fixed code that the host switches on; ids not listed give -1.
            switch (v.getId()) {
                case R.id.wechat_friends:
                    clickedShareType = 1;
                    break;
                case R.id.wechat_moments:
                    clickedShareType = 2;
                    break;
                case R.id.weibo:
                    clickedShareType = 3;
                    break;
                case R.id.qq:
                    clickedShareType = 4;
                    break;
                case R.id.feishu:
                    clickedShareType = 18;
                    break;
                case R.id.ding:
                    clickedShareType = 19;
                    break;
                case R.id.save_poster:
                    clickedShareType = 10;
                    break;
                case R.id.system:
                    clickedShareType = 9;
                    break;
                case R.id.link:
                    clickedShareType = 6;
                    break;
                case R.id.refresh:
                    clickedShareType = 7;
                    break;
                case R.id.fontset:
                    clickedShareType = 12;
                    break;
                case R.id.darkmode:
                    clickedShareType = 11;
                    break;
                case R.id.report:
                    clickedShareType = 13;
                    break;
                case R.id.iv_poster_share:
                    clickedShareType = 14;
                    break;
                case R.id.iv_later_on_see:
                    clickedShareType = 15;
                    break;
                case R.id.iv_short_content_poster_share:
                    clickedShareType = 16;
                    break;
                case R.id.iv_hot_list_poster_share:
                    clickedShareType = 17;
                    break;
                case R.id.dynamic:
                    clickedShareType = 20;
                    break;
                default:
                    clickedShareType = -1;
                    break;
            }
            channelListener.get().onClick(clickedShareType);
        }
        // Dismisses after every tap that passes the double-tap check, even when the host reference
        // has been cleared.
        dismissAllowingStateLoss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int provideLayoutId() {
        return R.layout.dialog_kr_share_icons;
    }

}
