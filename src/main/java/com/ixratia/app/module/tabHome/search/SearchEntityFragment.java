/*
 * Shows a list of search results of one entity type for a keyword, and opens the detail screen for
 * a tapped result. start packs the keyword and type into arguments and opens a toolbar container
 * activity, titled for that type, that hosts this fragment. The presenter receives both values.
 * The adapter receives the keyword plus this fragment as its click listener, so taps on result
 * rows come back to onClick. onClick reads the view's tag, opens the matching screen and records
 * the click with SearchSensorTracker.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.ForSensor;
import com.ixratia.app.entity.base.CommonItem;
import com.ixratia.app.entity.search.Result;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.detail.news.WebDetailActivity;
import com.ixratia.app.module.tabHome.listVideo.detail.VideoDetailFragment;
import com.ixratia.app.module.tabHome.newsLatest.detail.NewsFlashDetailFragment;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.player.KRAudioActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 搜索结果实体列表
 */

@NBSInstrumented
public class SearchEntityFragment extends BaseListFragment<CommonItem, SearchEntityPresenter> implements View.OnClickListener {

    public static final String KEY_KEY_WORD    = "key_key_word";//搜索关键字
    public static final String KEY_ENTITY_TYPE = "key_entity_type";//实体类型

    public static void start(Context context, String key_word, String entityType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEY_WORD, key_word);
        bundle.putString(KEY_ENTITY_TYPE, entityType);
        // The fragment is named by its class name, so the container creates it and hands it this
        // bundle as its arguments.
        context.startActivity(ContainerToolbarActivity.newInstance(context, SearchTitleResolver.getTitle(entityType), SearchEntityFragment.class.getName(), bundle));
    }

    @Override
    protected void configureRefresh() {
        // super runs first, so this method can then override its setup: pull-to-refresh is turned
        // off and the background colour is set.
        super.configureRefresh();
        mPtr.setEnabled(false);
        mPtr.setBackgroundColor(getResources().getColor(R.color.c_F4F4F4));
    }

    /**
     * Left empty so no loading indicator appears while results load.
     */
    @Override
    public void showLoadingIndicator(boolean show) {
        //override,不显示loading。
    }

    @Override
    public SearchEntityPresenter providePresenter() {
        Bundle bundle = getArguments();
        // With no arguments, both values become empty strings; a bundle missing a key yields null
        // from getString.
        String key_word = bundle == null ? "" : bundle.getString(KEY_KEY_WORD);
        String type = bundle == null ? "" : bundle.getString(KEY_ENTITY_TYPE);
        return new SearchEntityPresenter(key_word, type);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<CommonItem> createAdapter() {
        Bundle bundle = getArguments();
        String key_word = bundle == null ? "" : bundle.getString(KEY_KEY_WORD);
        // This fragment is passed as the listener, which is how row taps reach onClick below.
        return new SearchEntityAdapter(getContext(), this, key_word);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Each case relies on the adapter having set the view's tag: a plain id for most types,
        // and the whole Result.Post object for posts.
        switch (v.getId()) {
            case R.id.theme://专题
                // String.valueOf turns the tag, whatever its runtime type, into the id string
                // passed on.
                String themeId = String.valueOf(v.getTag());
                ForSensor theme = ForSensor.create("discussion", "search_result", null);
                WebDetailActivity.start(getContext(), "topic", themeId, theme);
                SearchSensorTracker.trackClick("theme", themeId);
                break;
            case R.id.monographic://视角
                String SpecialId = String.valueOf(v.getTag());
                // Unlike the other cases, no ForSensor is created for this type; null is passed
                // instead.
                WebDetailActivity.start(getContext(), "monographic", SpecialId, null);
                SearchSensorTracker.trackClick("monographic", SpecialId);
                break;
            case R.id.video://视频
                String videoId = String.valueOf(v.getTag());
                ForSensor video = ForSensor.create("video", "search_result", null);
                VideoDetailFragment.start(getContext(), videoId, video);
                SearchSensorTracker.trackClick("video", videoId);
                break;
            case R.id.newsflash://快讯
                String flashId = String.valueOf(v.getTag());
                ForSensor flash = ForSensor.create("newsflash", "search_result", null);
                NewsFlashDetailFragment.start(getContext(), flashId, flash);
                SearchSensorTracker.trackClick("newsflash", flashId);
                break;
            case R.id.user://用户
                String userId = String.valueOf(v.getTag());
                UserHomeActivity.start(getContext(), userId);
                SearchSensorTracker.trackClick("user", userId);
                break;
            case R.id.audio://音频
                String audioId = String.valueOf(v.getTag());
                ForSensor audio = ForSensor.create("audio", "search_result", null);
                KRAudioActivity.start(getContext(), 4, audioId, audio);
                SearchSensorTracker.trackClick("audio", audioId);
                break;
            case R.id.vote://投票
                String voteId = String.valueOf(v.getTag());
                ForSensor vote = ForSensor.create("vote", "search_result", null);
                WebDetailActivity.start(getContext(), "vote", voteId, vote);
                SearchSensorTracker.trackClick("vote", voteId);
                break;
            case R.id.post://资讯
                Object tag = v.getTag();
                // A tag of any other type is ignored, so nothing opens and nothing is tracked.
                if (tag instanceof Result.Post) {
                    Result.Post post = (Result.Post) tag;
                    String postId = post.getId();
                    String postType = post.getType();
                    ForSensor news = ForSensor.create("article", "search_result", null);
                    // The post's own type selects the detail screen through ContentHelper, and it
                    // is also the type sent to the tracker.
                    ContentHelper.startEntityDetail(getContext(), new CommonData(postType, postId), news);
                    SearchSensorTracker.trackClick(postType, postId);
                }
                break;
        }
        // Reached after any case, including ids that no case matches, and closes the trace opened
        // at the top.
        NBSEventTraceEngine.onClickEventExit();
    }
}
