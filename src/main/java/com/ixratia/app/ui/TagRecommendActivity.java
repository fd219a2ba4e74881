/*
 * Lists recommended tags as chips that can be followed or unfollowed, and returns RESULT_OK
 * whenever it is closed. initData2 puts a TagRecommendPresenter in loader, and initData asks it
 * for tags. The presenter replies through recommTag, onFailure, onFavSuccess and onFavFailure. A
 * chip tap marks it loading and hands it to the presenter. A MessageEvent with code 5001 on the
 * main thread reloads the list.
 */
package com.ixratia.app.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.Tags;
import com.ixratia.app.ui.presenter.TagRecommendPresenter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.TagRecommendCallback;
import com.ixratia.app.ui.holder.TagViewHolder;
import com.ixratia.app.ui.widget.FluidLayout;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 标签推荐
 */
public class TagRecommendActivity extends BaseActivity implements View.OnClickListener, TagRecommendCallback {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.tag_my_fl)
    FluidLayout tagMyFl;
    @BindView(R.id.tag_recomment_finish)
    TextView tagRecommentFinish;

    /**
     * Returns loader cast to TagRecommendPresenter; it only holds one after initData2.
     */
    private TagRecommendPresenter initTopBarHeight() {
        return (TagRecommendPresenter) loader;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_tag_recomment;
    }


    /**
     * Builds the presenter with this activity as its callback and records the page view.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        loader = new TagRecommendPresenter(this);
        loader.init();
        SensorTracker.trackPage("page_tagrecommendation");
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        initTopBarHeight().initTags();
    }


    /**
     * Shows the message as a toast unless error_401(errorCode) returns true; this screen has no
     * error view or retry.
     */
    @Override
    public void onFailure(String msg, int errorCode) {
        if (!error_401(errorCode)) {
            ToastUtils.showMessage(msg);
        }
    }


    /**
     * Restyles a chip from the holder stored under the R.layout.view_focus_tag key; views without
     * a holder are skipped. is_loading toggles the spinner, and is_favorite picks the background,
     * text colour and right-hand icon.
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
     * Inflates a chip and stores the Tags object under the default key for onClick and the holder
     * under the layout-id key. It styles the chip, then adds it with 5dp side margins and a 12dp
     * top margin.
     */
    private void addRecommendTag(Tags tag) {
        if (tag == null) {
            return;
        }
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
        params.setMargins(margin_h, margin_v, margin_h, 0);
        tagMyFl.addView(inflate, params);
    }

    /**
     * A null or empty list returns early and leaves any chips already shown. Otherwise the layout
     * is cleared, centred and refilled in list order, stopping if the activity is finishing.
     */
    @Override
    public void recommTag(List<Tags> tags) {
        if (tags == null || tags.size() == 0) {
            return;
        }

        tagMyFl.removeAllViews();
        tagMyFl.setGravity(Gravity.CENTER);  //居中
        for (int i = 0; i < tags.size(); i++) {
            if (isFinishing()) {
                return;
            }
            addRecommendTag(tags.get(i));
        }
    }

    /**
     * Both outcomes just restyle the chip from the current Tags state; no follow count is kept on
     * this screen.
     */
    @Override
    public void onFavSuccess(View v, Tags tag) {
        updateTagView(v, tag);
    }

    @Override
    public void onFavFailure(View v, Tags tag) {
        updateTagView(v, tag);
    }

    /**
     * Back and finish behave the same: RESULT_OK, finish, then the bottom exit animation. Chips
     * send their taps here through the listener set in addRecommendTag.
     */
    @Override
    @OnClick({R.id.tag_recomment_finish, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
            case R.id.tag_recomment_finish:
                setResult(RESULT_OK);
                finish();
                bottomExitAct(this);
                break;
            case R.id.tag_content_rl:
                // 关注/取关
                if (view.getTag() instanceof Tags) {
                    Tags tag = (Tags) view.getTag();
                    // Ignores taps while a request for this chip is pending. Otherwise it logs the
                    // click, shows the spinner and sends the follow toggle.
                    if (!tag.is_loading) {
                        SensorTracker.trackClick("click_tagrecommendation_subscribe");
                        tag.is_loading = true;
                        updateTagView(view, tag);
                        initTopBarHeight().fav(view, tag);
                    }
                }
                break;
        }
    }

    /**
     * The back key does what the back button does and returns true, so the event is consumed and
     * super.onKeyDown is not reached.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // sys back key
                setResult(RESULT_OK);
                finish();
                bottomExitAct(this);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Runs on the main thread, so initData can touch views; other event codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        switch (messageEvent.MessageEventCode) {
            case 5001:
                initData();
                break;
        }
    }
}
