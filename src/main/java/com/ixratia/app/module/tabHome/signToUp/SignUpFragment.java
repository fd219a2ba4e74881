/*
 * Shows almanac entries in a list whose RecyclerView snaps one item per fling, with
 * pull-to-refresh turned off. Taps on row views come back to onClick. A like tap sends a favorite
 * request, and its result updates that entry's like state and count in place. A share tap draws
 * the entry into a bitmap and passes it to the share helper. One progress dialog and one share
 * view are created lazily and reused. The dialog shows while sharing and is dismissed by the share
 * callback or when the fragment resumes.
 */
package com.ixratia.app.module.tabHome.signToUp;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixratia.api.ApiClient;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseMapper;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Almanac;
import com.ixratia.app.module.common.share.ShareCallback;
import com.ixratia.app.module.common.share.helper.ShareImageHelper;
import com.ixratia.app.ui.holder.AlmanacViewHolder;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.ui.widget.ShareAlmanacView;
import com.ixratia.app.entity.login.Like;
import com.ixratia.login.ui.dialog.KRProgressDialog;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.Collections;
import java.util.List;

public class SignUpFragment extends BaseListFragment<Almanac, SignUpPresenter> implements View.OnClickListener {

    private KRProgressDialog progressDialog;
    private ShareAlmanacView shareView;

    @Override
    public void onResume() {
        super.onResume();
        // Dismissing on resume clears a dialog still showing after the share flow returns. On the
        // first resume this call also creates the dialog.
        showProgress(false);
    }

    @Override
    public SignUpPresenter providePresenter() {
        return new SignUpPresenter();
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<Almanac> createAdapter() {
        // The fragment is passed as the click listener, so row views send their like and share
        // taps to onClick.
        return new SignUpAdapter(mContext, this);
    }

    @Override
    protected void initView() {
        SensorTracker.trackPage("page_calendar");
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRefreshLayout.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_like:
                // Like views carry their view holder as the tag, while share views carry the
                // Almanac itself. A missing tag makes the tap do nothing.
                AlmanacViewHolder holder = (AlmanacViewHolder) v.getTag();
                if (holder == null) return;
                favoriteAlmanac(holder.almanac.id, holder);
                break;
            case R.id.share_wechat_almanac:
            case R.id.share_moments_almanac:
                Almanac almanac = (Almanac) v.getTag();
                if (almanac == null) return;
                shareAlmanac(almanac, v.getId());
                break;
        }
    }

    private void favoriteAlmanac(int id, final AlmanacViewHolder holder) {
        // The request is bound to DESTROY, so a response that arrives after the fragment is
        // destroyed is dropped and never touches its views.
        ApiClient.newsApi().fav_almanac(String.valueOf(id))
                .map(ResponseMapper.extractResponse())
                .compose(RxSchedulers.switchSchedulers())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new ApiSubscriber(this) {
                    @Override
                    protected void handleOnNext(Object o) {
                        updateLikeState((Like) o);
                    }

                    protected void updateLikeState(Like like) {
                        // The position is read when the response arrives, not at tap time.
                        // NO_POSITION means the holder is no longer bound, so nothing is updated.
                        int position = holder.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) return;
                        List<Almanac> articleItems = mAdapter.getList();
                        if (articleItems == null) return;
                        Almanac data = articleItems.get(position);
                        data.is_like = like.is_like;
                        // The local count moves one step toward the server's new state without
                        // reloading. For example, 12 becomes 13 on a like and 11 on an unlike.
                        if (like.is_like) data.like_count++;
                        else data.like_count--;
                        // Rebinds only this holder from the updated entry, passing the
                        // "local_like" marker.
                        holder.bindLocal(data, Collections.singletonList("local_like"));
                        TextView textView = holder.tv_like_count;
                        // The floating +1 appears only for a new like, anchored to the count text.
                        if (like.is_like) {
                            LikeView likeView = new LikeView(mContext);
                            likeView.setTextInfo("+1", Color.parseColor("#4285F4"), 10);
                            likeView.show(textView);
                        }
                    }
                });
    }

    private void showProgress(boolean isShow) {
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(mContext);
        }
        if (isShow) progressDialog.show();
        else progressDialog.dismiss();
    }

    private void shareAlmanac(Almanac almanac, int viewId) {
        if (almanac == null) return;
        if (progressDialog == null) {
            progressDialog = new KRProgressDialog(mContext);
        }
        progressDialog.show();
        // A single off-screen view serves every share; bind replaces its content before it is
        // drawn to a bitmap.
        if (shareView == null) {
            shareView = new ShareAlmanacView(mContext);
        }
        shareView.bind(almanac);
        Bitmap bitmap = shareView.getViewBitmap();
        // The moments button maps to target 2, and every other share id maps to 1.
        int target = viewId == R.id.share_moments_almanac ? 2 : 1;
        // The dialog shown above is dismissed only by onSave or onError here, or by the next
        // onResume.
        ShareImageHelper.directShareImg((Activity) mContext, bitmap, 1, target, new ShareCallback() {
            @Override
            public void onSave() {
                showProgress(false);
            }

            @Override
            public void onError() {
                showProgress(false);
            }
        });
    }
}
