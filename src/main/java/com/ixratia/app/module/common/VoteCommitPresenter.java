/*
 * Submits a user's vote choices and mirrors the result into the local vote model for a VoteView.
 * commitVoteData skips the network when the vote has no options and reports the list unchanged.
 * Otherwise it posts the item id and the comma-separated choices. On success it marks the vote as
 * cast, adds one to each chosen option's count and notifies the view through both onVoteResult
 * overloads. Errors only show a toast and leave the model untouched.
 */
package com.ixratia.app.module.common;

import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.api.ApiFactory;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.VoteCardInfo;
import com.ixratia.app.entity.VoteLocalInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

public class VoteCommitPresenter extends BasePresenter<VoteView> {

    @Override
    public void start() {

    }

    public void commitVoteData(VoteLocalInfo voteInfo, String voteIds) {

        // With an empty option list, the view is called at once with the unchanged list and no
        // request is sent.
        if (StringUtils.isEmpty(voteInfo.voteItemList)) {
            getMvpView().onVoteResult(voteInfo.itemId, voteInfo.voteItemList);
        } else {
            ApiFactory.getContentApi()
                    .commitVote(1, 1, voteInfo.itemId, voteIds)
                    .map(ResponseFilters.filterCode())
                    .compose(RxSchedulers.switchSchedulers(this))
                    .subscribe(new ApiSubscriber() {
                        @Override
                        protected void onHandleSuccess(Object t) {
                            handleVoteResponse((ApiResponse) t);
                        }

                        protected void handleVoteResponse(ApiResponse response) {
                            voteInfo.hasVote = 1;
                            // voteIds holds positions in voteItemList, not ids. With three
                            // options, "0,2" marks options 0 and 2 and adds one to each count, an
                            // out-of-range "5" is skipped, and "1,1" adds two to option 1.
                            int[] array = splitVoteIds(voteIds);
                            for (int value : array) {
                                if (value >= 0 && value < voteInfo.voteItemList.size()) {
                                    VoteCardInfo cardInfo = voteInfo.voteItemList.get(value);
                                    cardInfo.hasCheck = 1;
                                    cardInfo.itemValue++;
                                }
                            }
                            VoteCommitPresenter.this.getMvpView().onVoteResult(voteInfo.itemId, voteInfo.voteItemList);
                            VoteCommitPresenter.this.getMvpView().onVoteResult(voteInfo);
                        }

                        @Override
                        protected void onHandleError(Throwable t, boolean hasShownNetError) {
                            ToastUtils.showMessage(t.getMessage());
                        }
                    });
        }
    }

    /**
     * Splits on commas and parses each piece with Integer.valueOf. A piece that is not a plain
     * integer, such as " 1" with a space, throws NumberFormatException inside the success handler.
     */
    private int[] splitVoteIds(String voteIds) {
        String[] array = voteIds.split(",");
        int[] voteArray = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            voteArray[i] = Integer.valueOf(array[i]);
        }
        return voteArray;
    }
}
