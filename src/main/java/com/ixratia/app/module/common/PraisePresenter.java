/*
 * Sends like and unlike requests for one content type and reports each outcome to a PraiseView2.
 * The content id comes from a constructor or from praise(contentId, state, args), which also
 * stores an optional ShortContentTagBean before delegating to praise(state). Each request's
 * callback passes the view the requested state, a success flag and the captured id, plus the
 * stored tag when one exists. It then logs a like event to SensorTracker on success, or shows a
 * toast on failure.
 */
package com.ixratia.app.module.common;

import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.exception.ApiErrorException;
import com.ixratia.api.ApiFactory;
import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.ShortContentTagBean;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;

public class PraisePresenter extends BasePresenter<PraiseView2> {

    /**
     * Sent with every request, and it selects the analytics content type: 120 is reported as
     * "short_content".
     */
    private int contentType;
    private String contentId;
    /**
     * Once praise(contentId, state, args) sets the tag, it stays for later calls because nothing
     * in this class clears it, and every later callback passes it to the view.
     */
    private ShortContentTagBean shortContentTag;
    /**
     * May be null; the like event then falls back to the source "contentdetails" and an empty
     * event value.
     */
    private MediaEventBuilder trackParams;

    public PraisePresenter(int contentType) {
        this(null, contentType);
    }

    public PraisePresenter(String contentId, int contentType) {
        this(contentId, contentType, null);
    }

    public PraisePresenter(int contentType, MediaEventBuilder trackParams) {
        this(null, contentType, trackParams);
    }

    public PraisePresenter(String contentId, int contentType, MediaEventBuilder trackParams) {
        this.contentId = contentId;
        this.contentType = contentType;
        this.trackParams = trackParams;
    }

    /**
     * Requires trackParams from a constructor; after the constructors that leave it null, this
     * call throws NullPointerException.
     */
    public void setMediaEventValue(String mediaEventValue) {
        trackParams.setMedia_event_value(mediaEventValue);
    }

    @Override
    public void start() {
    }

    /**
     * Only a ShortContentTagBean in the first extra argument is kept; any other arguments are
     * ignored.
     */
    public void praise(String contentId, boolean state, Object... args) {
        if (null != args && args.length > 0 && args[0] instanceof ShortContentTagBean) {
            shortContentTag = (ShortContentTagBean) args[0];
        }
        this.contentId = contentId;
        praise(state);
    }

    /**
     * 点赞 取消点赞
     *
     * @param state 点赞状态
     */
    public void praise(boolean state) {
        // The callbacks use the content id and state captured for this call.
        final String requestContentId = contentId;
        // The request sends 1 for like and 0 for unlike, along with the fixed 1L values and this
        // presenter's content type; switchSchedulers receives this presenter.
        ApiFactory.userAPI()
                .praiseWidget(1L, 1L, requestContentId, contentType, state ? 1 : 0)
                .compose(RxSchedulers.switchSchedulers(this))
                .map(ResponseFilters.filterCode())
                .subscribe(new ApiSubscriber() {

                    @Override
                    protected void onHandleSuccess(Object data) {
                        applyPraiseResult((ApiResponse) data);
                    }

                    // Notifies the view of success before tracking. The analytics event value is
                    // sent only for content type 120 with trackParams present, and is empty
                    // otherwise.
                    protected void applyPraiseResult(ApiResponse data) {
                        if (shortContentTag != null) {
                            PraisePresenter.this.getMvpView().onPraiseStatus(state, true, requestContentId, shortContentTag);
                        } else {
                            PraisePresenter.this.getMvpView().onPraiseStatus(state, true, requestContentId);
                        }
                        SensorTracker.trackMediaLike(MediaEventBuilder.ofBean()
                                .setMedia_content_id(requestContentId)
                                .setMedia_status(state ? "add" : "cancel")
                                .setMedia_source(trackParams != null ? trackParams.mediaSource : "contentdetails")
                                .setMedia_event_value(contentType == 120 && trackParams != null ? trackParams.mediaEventValue : "")
                                        //区分短内容赞与评论
                                .setMedia_content_type(contentType == 120 ? "short_content" : SensorTracker.coverCommentSC(contentType)));
                    }

                    @Override
                    protected void onHandleError(Throwable error, boolean isNetWorkError) {
                        if (shortContentTag != null) {
                            PraisePresenter.this.getMvpView().onPraiseStatus(state, false, requestContentId, shortContentTag);
                        } else {
                            PraisePresenter.this.getMvpView().onPraiseStatus(state, false, requestContentId);
                        }
                        // A server error that carries a message shows that message; any other
                        // failure shows the like or unlike failure text, depending on the
                        // requested state.
                        if (error instanceof ApiErrorException && StringUtils.notEmpty(error.getMessage())) {
                            ToastUtils.showMessage(error.getMessage());
                        } else if (state) {
                            ToastUtils.showMessage(R.string.praise_fail);
                        } else {
                            ToastUtils.showMessage(R.string.unpraise_fail);
                        }
                    }
                });
    }
}
