/*
 * Shows the tags the user follows as chips in a flowing layout and lets each chip be followed or
 * unfollowed in place. initData2 puts a TagManagerPresenter in loader, and initData shows a
 * progress dialog and asks the presenter for the tags. The presenter replies through onSuccess,
 * onFailure, netError, onFavSuccess and onFavFailure, which rebuild or restyle the chips and
 * dismiss the dialog. myTagCount tracks how many tags stay followed, and closing with none left
 * returns RESULT_OK. The recommend button opens TagRecommendActivity for a result, and the list
 * reloads when it returns.
 */
package com.ixratia.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.Tags;
import com.ixratia.app.ui.presenter.TagManagerPresenter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.TagManagerCallback;
import com.ixratia.app.ui.holder.TagViewHolder;
import com.ixratia.app.ui.widget.FluidLayout;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.entity.login.MyTags;
import com.ixratia.login.ui.dialog.KRProgressDialog;

import java.util.List;

/**
 * @description 标签管理
 */
public class TagManagerActivity extends BaseActivity implements View.OnClickListener, TagManagerCallback {

    @BindView(R.id.top_black_bar_view)
    TextView topBlackBarView;
    @BindView(R.id.tag_manager_close)
    ImageView tagManagerClose;
    @BindView(R.id.tag_manager_finish)
    TextView tagManagerFinish;
    @BindView(R.id.id_switch_tab_ll)
    RelativeLayout idSwitchTabLl;
    @BindView(R.id.tag_my_fl)
    FluidLayout tagMyFl;
    @BindView(R.id.empty_ll)
    View empty_ll;
    @BindView(R.id.empty_text)
    TextView empty_text;
    @BindView(R.id.error_view)
    View mErrorView;
    /**
     * Null until initView runs; initData and the error-view retry call show() on it directly, and
     * releaseResources dismisses it.
     */
    KRProgressDialog progressDialog;

    private static final int REQUEST_CODE_RECOMMEND = 1001;
    /**
     * Followed-tag count: set from the list size in onSuccess, then moved by one per successful
     * follow toggle. At zero or below, closing or pressing back sets RESULT_OK. For example, 2
     * tags load and both are unfollowed, so the count is 0 and the result is RESULT_OK.
     */
    int myTagCount = 0;

    /**
     * Returns the shared loader cast to TagManagerPresenter; it only holds one after initData2 has
     * assigned it.
     */
    private TagManagerPresenter initTopBarHeight() {
        return (TagManagerPresenter) loader;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_tag_manager;
    }

    /**
     * Creates the presenter with this activity as its callback, initialises it and records the
     * page view.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        loader = new TagManagerPresenter(this);
        loader.init();
        SensorTracker.trackPage("page_tagmanagement");
    }

    /**
     * One handler for several sources, told apart by view id: the bound close, finish and
     * recommend views, the error view registered in initListener, and every chip added by
     * addMyTag.
     */
    @Override
    @OnClick({R.id.tag_manager_close, R.id.tag_manager_finish, R.id.tag_recommend})
    public void onClick(View view) {
        switch (view.getId()) {
            // Retry after a failure: shows the dialog again and requests the tag list anew.
            case R.id.error_view:
                progressDialog.show();
                initTopBarHeight().initTags();
                break;
            case R.id.tag_recommend:
                startActivityForResult(TagRecommendActivity.gIntent(this, TagRecommendActivity.class), REQUEST_CODE_RECOMMEND);
                bottomEnterAct(this);
                break;
            // Chip tap; the chip carries its Tags object under the default tag key, set in
            // addMyTag.
            case R.id.tag_content_rl:
                // 关注/取关
                if (view.getTag() instanceof Tags) {
                    Tags tag = (Tags) view.getTag();
                    // is_loading guards against repeat requests: while it is set, further taps on
                    // this chip are ignored. The spinner is shown before the follow toggle is
                    // sent.
                    if (!tag.is_loading) {
                        tag.is_loading = true;
                        updateTagView(view, tag);
                        initTopBarHeight().fav(view, tag);
                    }
                }
                break;
            case R.id.tag_manager_close:
                // close & finish
                if (myTagCount <= 0) {
                    setResult(RESULT_OK);
                }

                finish();
                exitAct(this);
                break;
            // Leaves without setting any result.
            case R.id.tag_manager_finish:
                finish();
                exitAct(this);
                break;
        }
    }

    /**
     * Any return from the recommend screen reloads the list, whatever the result code, because
     * tags may have been followed there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_RECOMMEND:
                initTopBarHeight().initTags();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        progressDialog = new KRProgressDialog(this);
    }

    @Override
    public void initListener() {
        mErrorView.setOnClickListener(this);
    }

    /**
     * Hides the empty state and keeps the dialog up until the presenter reports through onSuccess,
     * onFailure or netError.
     */
    @Override
    public void initData() {
        progressDialog.show();
        empty_text.setText("空空如也");
        empty_ll.setVisibility(View.GONE);
        initTopBarHeight().initTags();
    }

    /**
     * Always dismisses the dialog; the toast and the error view appear only when
     * error_401(errorCode) returns false.
     */
    @Override
    public void onFailure(String msg, int errorCode) {
        releaseResources();
        if (!error_401(errorCode)) {
            ToastUtils.showMessage(msg);
            mErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rebuilds the chip layout from scratch on each load. A null or empty list sets the count to 0
     * and shows the empty state. Otherwise the count becomes the list size; entries without a tag
     * are skipped by addMyTag but still counted.
     */
    @Override
    public void onSuccess(List<MyTags> myTags) {
        tagMyFl.removeAllViews();
        if (myTags == null || myTags.size() == 0) {
            myTagCount = 0;
            empty_ll.setVisibility(View.VISIBLE);
            releaseResources();
            return;
        }
        myTagCount = myTags.size();
        empty_ll.setVisibility(View.GONE);
        for (int i = 0; i < myTags.size(); i++) {
            // Stops adding chips once the activity is finishing.
            if (isFinishing()) {
                return;
            }
            addMyTag(myTags.get(i));
        }
        releaseResources();

    }

    /**
     * Reads tag.is_favorite as the state after the request. True shows the follow toast and adds
     * one to myTagCount; false shows the unfollow toast and subtracts one. The chip is then
     * restyled.
     */
    @Override
    public void onFavSuccess(View v, Tags tags) {
        if (tags.is_favorite) {
            ToastUtils.showMessage(R.string.uo_follow);
        } else {
            ToastUtils.showMessage(R.string.uo_un_follow);
        }
        if (tags.is_favorite) {
            myTagCount++;

        } else {
            myTagCount--;
        }

        updateTagView(v, tags);
    }

    /**
     * Only restyles the chip from the Tags state as it now stands.
     */
    @Override
    public void onFavFailure(View v, Tags tags) {
        updateTagView(v, tags);
    }

    /**
     * Restyles a chip using the TagViewHolder stored under the R.layout.view_focus_tag key; a view
     * without a holder is left unchanged. is_loading drives spinner visibility, and is_favorite
     * picks the followed or unfollowed background, text colour and right-hand icon.
     */
    private void updateTagView(View v, Tags tag) {
        if (v == null || tag == null) {
            return;
        }

        if (v.getTag(R.layout.view_focus_tag) instanceof TagViewHolder) {
            TagViewHolder viewHolder = (TagViewHolder) v.getTag(R.layout.view_focus_tag);
            viewHolder.progressBar.setVisibility(tag.is_loading ? View.VISIBLE : View.GONE);
            viewHolder.progressBar.setBackgroundColor(getResources().getColor(tag.is_favorite ? R.color.c_464C56 : R.color.white));
            viewHolder.textView.setBackgroundResource(tag.is_favorite ? R.drawable.tags_bg_clicked : R.drawable.tags_bg);
            viewHolder.textView.setTextColor(getResources().getColor(tag.is_favorite ? R.color.font_light : R.color.c_464C56));
            ResourceUtils.setCompoundDrawRight(viewHolder.textView, tag.is_favorite ? R.drawable.ic_follow_check : R.drawable.ic_follow_puls);

        }
    }

    /**
     * Inflates one chip for a followed tag. The view holds the Tags object under the default key
     * for onClick and the holder under the layout-id key for updateTagView. The holder is set
     * before the first updateTagView call so the initial style applies.
     */
    private void addMyTag(MyTags myTag) {
        if (myTag == null || myTag.tag == null) {
            return;
        }
        Tags tag = myTag.tag;
        View inflate = ResourceUtils.inflate(this, R.layout.view_focus_tag);
        TagViewHolder viewHolder = new TagViewHolder();
        viewHolder.textView = (TextView) inflate.findViewById(R.id.view_focus_tag_text);
        inflate.setTag(tag);
        inflate.setOnClickListener(this);
        viewHolder.textView.setText(tag.name);
        viewHolder.textView.setHeight(ResourceUtils.dp(35));
        viewHolder.progressBar = (ProgressBar) inflate.findViewById(R.id.view_focus_tag_probar);
        inflate.setTag(R.layout.view_focus_tag, viewHolder);
        updateTagView(inflate, tag);
        FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
        int margin_h = ResourceUtils.dp(5);
        int margin_v = ResourceUtils.dp(12);
        // 5dp on the left and right, 12dp above, nothing below.
        params.setMargins(margin_h, margin_v, margin_h, 0);
        tagMyFl.addView(inflate, params);
    }

    /**
     * A network error dismisses the dialog and shows the error view; any other report hides the
     * error view.
     */
    @Override
    public void netError(boolean isNetError) {
        if (isNetError) {
            releaseResources();
        }
        mErrorView.setVisibility(isNetError ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void releaseResources() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * The back key mirrors the close button, then still passes the event on to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // sys back key
                // close & finish
                if (myTagCount <= 0) {
                    setResult(RESULT_OK);
                }

                finish();
                exitAct(this);
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
