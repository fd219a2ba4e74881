/*
 * Shows a paged list of the authors the user follows, each with its own push switch, inside
 * ContainerToolbarActivity. List loading goes through PushFollowAuthorListPresenter, which
 * providePresenter returns. A separate PushSettingPresenter, attached to this fragment as its
 * PushSettingView, sends switch changes. Its onFollowAuthorSetting callback then updates the
 * matching row. Row clicks route through UriRouter to the author's route.
 */
package com.ixratia.app.module.userBusiness.pushmanager;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.push.PushFollowAuthorInfo;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 我的关注作者列表
 */
public class PushFollowAuthorListFragment extends BaseListFragment<PushFollowAuthorInfo.PushFollowAuthor, PushFollowAuthorListPresenter>
    implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PushSettingView {

    /**
     * Created and attached in providePresenter, and detached in onDestroyView. It is separate from
     * the list presenter that the base class holds.
     */
    private PushSettingPresenter authorPresenter;

    /**
     * Kept so that onFollowAuthorSetting can walk and refresh the rows.
     */
    private PushFollowedAuthorListAdapter authorAdapter;

    public static void start(Context context) {
        context.startActivity(ContainerToolbarActivity.newInstance(context,
            ResourceUtils.getString(R.string.push_followed_author),
            PushFollowAuthorListFragment.class.getName()));
    }

    @Override
    protected void initView2() {
        super.initView2();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<PushFollowAuthorInfo.PushFollowAuthor> provideAdapter() {
        // The fragment acts as both the row click listener and the switch listener.
        authorAdapter = new PushFollowedAuthorListAdapter(getActivity(), this, this);
        return authorAdapter;
    }

    @Override
    public PushFollowAuthorListPresenter providePresenter() {
        // Created as a side effect of providePresenter, so it exists once the base class has asked
        // for its presenter.
        authorPresenter = new PushSettingPresenter();
        authorPresenter.attachView(this);
        return new PushFollowAuthorListPresenter();
    }

    @Override
    public int provideLayoutId() {
        return R.layout.fragment_followed_author_list;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_push_followed_item_root) {
            // Rows and switches both carry their author under the root view's id as tag key. Views
            // without that tag are ignored.
            Object tag = v.getTag(R.id.rl_push_followed_item_root);
            if (tag instanceof PushFollowAuthorInfo.PushFollowAuthor) {
                PushFollowAuthorInfo.PushFollowAuthor info = (PushFollowAuthorInfo.PushFollowAuthor) tag;
                UriRouter.router(context, info.authorRoute);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls start on the base class's presenter4 every time the fragment resumes, not only the
        // first time.
        presenter4.start();
    }

    @Override
    protected void onSetupExtra() {
        super.onSetupExtra();
    }

    @Override
    public void showLoadingIndicator(boolean isLoading) {
        if (isLoading) {
            mPtr.showLoadingIndicator();
        } else {
            mPtr.refreshComplete();
        }
    }

    @Override
    public void onDestroyView() {
        // The pull-to-refresh view is reset and the setting presenter detached before the base
        // class tears down the view.
        mPtr.notifyReset();
        if (authorPresenter != null) {
            authorPresenter.detachView();
        }
        super.onDestroyView();
    }

    @Override
    public void showEmptyPage(String emptyText, int emptyImg) {
        // Ignores the text and image it is given and always shows this screen's own empty message
        // and image.
        super.showEmptyPage(ResourceUtils.getString(R.string.push_no_followed_author), R.drawable.img_list_default);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Object tag = buttonView.getTag(R.id.rl_push_followed_item_root);
        if (tag instanceof PushFollowAuthorInfo.PushFollowAuthor) {
            PushFollowAuthorInfo.PushFollowAuthor info = (PushFollowAuthorInfo.PushFollowAuthor) tag;
            PushSettingPresenter presenter = authorPresenter;
            // The new switch state is sent exactly as the user set it. The row is changed later,
            // in onFollowAuthorSetting.
            presenter.setPushFollowUser(info.authorId, isChecked);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    @Override
    public void onFollowAuthorSetting(long authorId, boolean isOpen, boolean isFollowed) {
        // Applied only when isFollowed is false. The row whose author matches authorId gets the
        // new status: 0 when isOpen is true, 1 otherwise.
        if (!isFollowed) {
            if (authorAdapter != null) {
                for (PushFollowAuthorInfo.PushFollowAuthor pushFollowAuthor : authorAdapter.getList()) {
                    if (pushFollowAuthor.authorId == authorId) {
                        pushFollowAuthor.switchStatus = isOpen == true ? 0 : 1;
                    }
                }
                // Refreshes the whole list even when no row matched authorId.
                authorAdapter.notifyDataSetChanged();
            }
        }
    }
}
