/*
 * Loads a user's profile for the user home screen and turns it into a ShareCardInfo that
 * UserHomeActivity renders as the header. start fetches the profile, builds the full header card,
 * shows it and clears the loading shade, then chains into checkHasDynamic. checkHasDynamic reports
 * through the InteractionDataListener whether the user has any dynamics. updateSpecialHeader
 * refetches the profile and pushes a reduced card through updateHeaderView, without touching the
 * shade or the dynamics check. Each request passes through switchSchedulers before its results
 * reach the view.
 */
package com.ixratia.app.module.userBusiness.user;

import com.ixratia.api.ApiFactory;
import com.ixratia.core.rx.ApiSubscriber;
import com.ixratia.core.rx.ResponseFilters;
import com.ixratia.core.rx.RxSchedulers;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.presenter.BasePresenter;
import com.ixratia.app.entity.UserInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.module.common.view.sh.ShareCardInfo;

import java.util.ArrayList;
import java.util.List;

public class UserHeaderPresenter extends BasePresenter<UserHomeActivity> {

    /**
     * Id of the profile being shown; it must be non-null, because both builders call equals on it
     * to decide isMe.
     */
    private String             userId;
    /**
     * May be null; checkHasDynamic skips the report in that case.
     */
    private InteractionDataListener interactionListener;

    public UserHeaderPresenter(String userId, InteractionDataListener listener) {
        this.userId = userId;
        this.interactionListener = listener;
    }

    @Override
    public void start() {
        // filterData unwraps the response payload and the next map turns it into a card, so
        // showHeader receives either a ready ShareCardInfo or null.
        ApiFactory.getPersonalJavaApi().getUserInfo(1, 1, this.userId)
                .map(ResponseFilters.<UserInfo>filterData())
                .map((info) -> buildHeaderInfo(info))
                .compose(RxSchedulers.<ShareCardInfo>switchSchedulers())
                .subscribe((info) -> showHeader(info), (throwable) -> onLoadError(throwable));
    }

    /**
     * Copies the profile into a full header card; isMe is true only when the shown id equals the
     * logged-in user's id. The profile's label feeds both label and title. A null profile yields
     * null, which showHeader ignores.
     */
    private ShareCardInfo buildHeaderInfo(UserInfo info) {
        if (info != null) {
            return new ShareCardInfo.ShareCardInfoBuilder().isUser(true)
                    .isAuthor(info.isHasAuthor())
                    .setUserType(info.userType)
                    .companyCertifyNick(info.companyCertifyNick)
                    .isMe(userId.equals(UserManager.getInstance().getUserId()))
                    .id(String.valueOf(userId))
                    .avatar(info.userFace)
                    .label(info.label)
                    .name(info.userNick)
                    .title(info.label)
                    .weiboUID(info.unionidWeibo)
                    .achieveBarInfo(info.achievement)
                    .landPage(info.landPage)
                    .registerFormat(info.registerFormat)
                    .contentCount(info.articleNumber)
                    .dynamicCount(info.dynamicNumber)
                    .videoCount(info.videoNumber)
                    .intro(info.summary)
                    .isHasVideo(info.isHasVideo())
                    .isHasLive(info.isHasLive())
                    .isHasArticle(info.isHasArticle())
                    .isHasDynamic(info.isHasDynamic())
                    .isHasInvest(info.isHasInvest())
                    .isFollow(info.isFollow())
                    .isHasShare(info.isHasShare())
                    .isHasProject(info.isHasProject())
                    .projectInfo(info.getProjectInfo())
                    .userAuthSummary(info.userAuthSummary)
                    .liveCount(info.liveNumber)
                    .cityLabel(info.cityLabel)
                    .industryLabels(info.industryLabels)
                    .industry2(info.industry2)
                    .constellation(info.constellation)
                    .company(info.company)
                    .completeInfo(info.completeInfo)
                    .sex(info.sex)
                    .address(info.address)
                    .job(info.job)
                    .hasMoments(info.isHasMoments())
                    .project(info.project)
                    .authIntro(info.authIntro)
                    .isHasAudio(info.isHasAudio())
                    .audioCount(info.audioNumber)
                    .build();
        }
        return null;
    }

    /**
     * On success the shade is cleared with its second flag false, unlike onLoadError. The dynamics
     * check starts only after the header is set, so a null card skips it.
     */
    private void showHeader(ShareCardInfo info) {
        if (info != null) {
            getMvpView().setHeaderView(info);
            getMvpView().setShadeView(false,false);
            checkHasDynamic();
        }
    }

    /**
     * The header stays unset, and this is the one place setShadeView receives true as its second
     * flag.
     */
    private void onLoadError(Throwable throwable) {
        throwable.printStackTrace();
        getMvpView().setShadeView(false,true);
    }

    /**
     * Public so it can be re-run on its own; it requests the user's dynamics and reports only
     * whether there are any, never the items. filterCode keeps the whole ApiResponse so that
     * extractDynamics can look inside data.
     */
    public void checkHasDynamic() {
        ApiFactory.getPersonalJavaApi().getDynamicInfo(1, 1, userId, 20, 0, "")
                .map(ResponseFilters.<ApiResponse<DynamicsInfo>>filterCode())
                .map((response) -> extractDynamics(response))
                .compose(RxSchedulers.<List<DynamicsInfo.DynamicsItemList>>switchSchedulers())
                .subscribe(new ApiSubscriber<List<DynamicsInfo.DynamicsItemList>>() {
                    @Override
                    protected void onHandleSuccess(List<DynamicsInfo.DynamicsItemList> data) {
                        handleDynamics(data);
                    }

                    protected void handleDynamics(List<DynamicsInfo.DynamicsItemList> list) {
                        if (interactionListener != null) {
                            // An empty list, including the one substituted for missing data,
                            // reports false.
                            interactionListener.setInterActionHasData(!list.isEmpty());
                        }
                    }
                });
    }

    /**
     * Never returns null: a missing data object or itemList becomes a new empty list, so
     * handleDynamics' isEmpty call always has a list.
     */
    private static List<DynamicsInfo.DynamicsItemList> extractDynamics(ApiResponse<DynamicsInfo> response) {
        if (response.data != null && response.data.itemList != null) {
            return response.data.itemList;
        } else {
            return new ArrayList();
        }
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Refreshes the header in place via updateHeaderView; failures are only logged, with no shade
     * change.
     */
    public void updateSpecialHeader() {
        ApiFactory.getPersonalJavaApi().getUserInfo(1, 1, userId)
                .map(ResponseFilters.<UserInfo>filterData())
                .map(info -> buildSpecialHeaderInfo(info))
                .compose(RxSchedulers.<ShareCardInfo>switchSchedulers())
                .subscribe(
                        info -> updateHeader(info),
                        throwable -> logError(throwable));
    }

    /**
     * Builds a reduced card that leaves out label, companyCertifyNick, achievement, landing page,
     * registration format, project info, userAuthSummary, live count, city and industry labels,
     * follow state and the project flag, all of which buildHeaderInfo sets. id gets userId
     * directly rather than through String.valueOf.
     */
    private ShareCardInfo buildSpecialHeaderInfo(UserInfo info) {
        if (info != null) {
            boolean isMe = userId.equals(UserManager.getInstance().getUserId());
            return new ShareCardInfo.ShareCardInfoBuilder().isUser(true)
                    .isAuthor(info.isHasAuthor())
                    .setUserType(info.userType)
                    .isMe(isMe)
                    .title(info.label)
                    .id(userId)
                    .avatar(info.userFace)
                    .name(info.userNick)
                    .weiboUID(info.unionidWeibo)
                    .contentCount(info.articleNumber)
                    .dynamicCount(info.dynamicNumber)
                    .videoCount(info.videoNumber)
                    .isHasArticle(info.isHasArticle())
                    .isHasVideo(info.isHasVideo())
                    .isHasDynamic(info.isHasDynamic())
                    .isHasLive(info.isHasLive())
                    .isHasInvest(info.isHasInvest())
                    .isHasShare(info.isHasShare())
                    .intro(info.summary)
                    .industry2(info.industry2)
                    .constellation(info.constellation)
                    .company(info.company)
                    .completeInfo(info.completeInfo)
                    .sex(info.sex)
                    .address(info.address)
                    .job(info.job)
                    .hasMoments(info.isHasMoments())
                    .project(info.project)
                    .authIntro(info.authIntro)
                    .isHasAudio(info.isHasAudio())
                    .audioCount(info.audioNumber)
                    .build();
        }
        return null;
    }

    /**
     * A null card from a null profile is ignored.
     */
    private void updateHeader(ShareCardInfo info) {
        if (info != null) {
            getMvpView().updateHeaderView(info);
        }
    }

    /**
     * Logs only the throwable's toString, without the stack trace.
     */
    private static void logError(Throwable throwable) {
        com.ixratia.app.widget.Logger.e(throwable.toString());
    }
}
