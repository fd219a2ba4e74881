/*
 * A lazily loaded list of one user's articles on the personal home page. The user id and user type
 * travel in the arguments. The presenter is built from the user id. The adapter creates
 * MyArticleInfoViewHolder rows with this fragment as their click listener. A row click routes to
 * the article's route with an analytics event whose media source comes from the stored type.
 * Pull-to-refresh is turned off, and the empty page always shows a fixed message.
 */
package com.ixratia.app.module.userBusiness.user;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.user.MyArticleInfo;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 我的（个人主页）-》文章列表Fragment
 *
 * @see MyArticleInfoViewHolder
 */
public class UserHomeArticleFragment extends BaseLazyListFragment<MyArticleInfo.MyArticleItemList, UserHomeArticlePresenter> implements View.OnClickListener {

    public static UserHomeArticleFragment newInstance(String userId, int user) {
        // The value is stored in the arguments, so each instance keeps its own type.
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", userId);
        bundle.putInt("extra_user_type", user);
        UserHomeArticleFragment fragment = new UserHomeArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // Pull-to-refresh is disabled after base setup, so the list loads only through the lazy
        // first load and load-more.
        mPtr.setEnabled(false);
    }

    @Override
    public UserHomeArticlePresenter providePresenter() {
        Bundle bundle = getArguments();
        // Without arguments the presenter gets an empty user id.
        String userId = bundle != null ?
                bundle.getString("extra_user_id") : "";
        return new UserHomeArticlePresenter(userId);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<MyArticleInfo.MyArticleItemList> provideAdapter() {
        return new BaseRefreshLoadMoreAdapter<MyArticleInfo.MyArticleItemList>(getContext(), true) {
            @Override
            protected BaseViewHolder onCreateViewHolderInner(ViewGroup parent, int viewType) {
                // This fragment is passed as the listener, so row clicks arrive in onClick below.
                return new MyArticleInfoViewHolder(context, parent, UserHomeArticleFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {
            case R.id.item:
                Object tag = v.getTag();
                // Only tags of the article item type are routed; any other tag is ignored.
                if (tag instanceof MyArticleInfo.MyArticleItemList) {
                    MyArticleInfo.MyArticleItemList item = (MyArticleInfo.MyArticleItemList) tag;
                    Bundle args = getArguments();
                    // A missing argument bundle gives type 0 for the media source.
                    int type = args != null ? args.getInt("extra_user_type") : 0;
                    MediaEventBuilder builder = MediaEventBuilder.ofBean()
                            .setMedia_content_type("article")
                            .setMedia_source(UserRoleUtils.writerOrUser(type))
                            .setMedia_event_value("文章");
                    UriRouter.router(getContext(), item.route, builder);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showEmptyPage(String message) {
        // The message from the caller is replaced by the fixed empty-articles text.
        super.showEmptyPage(ResourceUtils.getString(R.string.user_home_articles_empty));
    }
}
