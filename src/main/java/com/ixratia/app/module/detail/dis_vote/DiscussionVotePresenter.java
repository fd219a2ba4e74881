/*
 * Loads the detail page of a discussion or a vote identified by itemId and pushes the results into
 * a DiscussionVoteView. start picks a pair of requests from itemType. The detail request fills the
 * header image or title and the main body. The suggest request fills the collect and
 * participant-count states, plus the comment-shield state for discussions. Each request takes the
 * same path: fetch from the content API, unwrap the payload with ResponseFilters.filterData,
 * switch threads through RxSchedulers bound to this presenter, then deliver to an ApiSubscriber.
 * The two requests of a pair are independent, so their callbacks may reach the view in either
 * order.
 */
package com.ixratia.app.module.detail.dis_vote;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.DiscussionInfo;
import com.ixratia.app.entity.DiscussionSuggestInfo;
import com.ixratia.app.entity.VoteInfo;

public class DiscussionVotePresenter extends BasePresenter<DiscussionVoteView> {

    /**
     * Both fields are set once by the constructor; itemId is sent with every request, while
     * itemType only decides which requests start issues.
     */
    String itemId;
    int itemType;

    public DiscussionVotePresenter(String itemId, int itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    @Override
    public void start() {
        // Any itemType other than the two checked codes starts no request at all, leaving the view
        // untouched.
        if (isDiscussion()) {
            loadDiscussionDetail();
            loadDiscussionSuggest();
        } else if (isVote()) {
            loadVoteDetail();
            loadVoteSuggest();
        }
    }

    // item type code of a discussion
    public boolean isDiscussion() {
        return itemType == 30;
    }

    // item type code of a vote
    public boolean isVote() {
        return itemType == 40;
    }

    private void loadDiscussionDetail() {
        ApiFactory.getContentApi()
                .getDiscussionDetail(1L, 1L, itemId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // The cast assumes the unwrapped payload is a DiscussionInfo; any other
                        // type throws ClassCastException inside the success callback.
                        showDiscussion((DiscussionInfo) o);
                    }

                    protected void showDiscussion(DiscussionInfo discussionInfo) {
                        getMvpView().onShowImageOrTitle(discussionInfo.widgetImage, discussionInfo.widgetTitle);
                        getMvpView().onShowTopic(discussionInfo);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean showToast) {
                        // Detail failures are forwarded as the throwable's message, which is null
                        // for exceptions created without one, so the view must accept a null
                        // error.
                        getMvpView().onShowError(throwable.getMessage());
                    }
                });
    }

    private void loadVoteDetail() {
        ApiFactory.getContentApi()
                .getVoteDetail(1L, 1L, itemId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        // Same cast rule as the discussion path: the payload must be a VoteInfo.
                        showVote((VoteInfo) o);
                    }

                    protected void showVote(VoteInfo voteInfo) {
                        getMvpView().onShowImageOrTitle(voteInfo.widgetImage, voteInfo.widgetTitle);
                        getMvpView().onShowVote(voteInfo);
                    }

                    @Override
                    protected void onHandleError(Throwable throwable, boolean showToast) {
                        getMvpView().onShowError(throwable.getMessage());
                    }
                });
    }

    private void loadVoteSuggest() {
        ApiFactory.getContentApi()
                .getVoteDetailSuggest(1L, 1L, itemId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        showVoteSuggest((DiscussionSuggestInfo) o);
                    }

                    // Answers false for every throwable; unlike the detail loaders, this
                    // subscriber leaves onHandleError to ApiSubscriber.
                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }

                    // Vote suggestions reuse DiscussionSuggestInfo but pass on only the collect
                    // and participant fields; hasCommentShield is read only on the discussion
                    // path.
                    protected void showVoteSuggest(DiscussionSuggestInfo discussionSuggestInfo) {
                        getMvpView().onHasCollect(discussionSuggestInfo.hasCollect);
                        getMvpView().onStatPartake(discussionSuggestInfo.statPartake);
                    }
                });
    }

    private void loadDiscussionSuggest() {
        ApiFactory.getContentApi()
                .getDiscussionDetailSuggest(1L, 1L, itemId)
                .map(ResponseFilters.filterData())
                .compose(RxSchedulers.switchSchedulers(this))
                .subscribe(new ApiSubscriber() {
                    @Override
                    protected void onHandleSuccess(Object o) {
                        showDiscussionSuggest((DiscussionSuggestInfo) o);
                    }

                    @Override
                    protected boolean isShowToast(Throwable throwable) {
                        return false;
                    }

                    protected void showDiscussionSuggest(DiscussionSuggestInfo discussionSuggestInfo) {
                        getMvpView().onHasCollect(discussionSuggestInfo.hasCollect);
                        getMvpView().onStatPartake(discussionSuggestInfo.statPartake);
                        // Only the discussion path tells the view whether comments are shielded.
                        getMvpView().onHasCommentShield(discussionSuggestInfo.hasCommentShield);
                    }
                });
    }

}
