/*
 * Shows a user's videos as a lazily loaded, paged list and opens a detail screen when a row is
 * tapped. The fragment's arguments carry the user id, which providePresenter hands to
 * UserVideoPresenter. The presenter requests pages keyed by the id of the last item received and
 * rewrites each returned item into the display fields the rows read. Row clicks come back to
 * onClick, which builds the detail target from the item and labels the analytics info as writer or
 * user depending on whether the host activity reports author mode.
 */
package com.ixratia.app.module.userBusiness.user;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.app.R;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.base.list.fragment.IPageRefreshPresenter2;
import com.ixratia.app.entity.CommonData;
import com.ixratia.app.entity.RecommendData;
import com.ixratia.app.entity.SensorInfo;
import com.ixratia.app.entity.base.ApiResponse;
import com.ixratia.app.entity.base.DataList;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.module.tabHome.holder.SmallImageHolder;
import com.ixratia.app.ui.holder.BaseViewHolder;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.ArrayUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.TimeUtils2;
import com.ixratia.api.ApiManager;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

import rx.Observable;

public class PersonVideoFragment extends BaseLazyListFragment<RecommendData, PersonVideoFragment.UserVideoPresenter>
        implements View.OnClickListener{

    private HorizontalDividerItemDecoration dividerDecoration;

    AuthorCallback authorCallback;

    /**
     * Stores the user id under "extra_user_id", the same key providePresenter reads back; a
     * fragment created without this factory gets an empty id.
     */
    public static PersonVideoFragment newInstance(String id){
        PersonVideoFragment fragment = new PersonVideoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The null check makes a repeated initViews call reuse the existing decoration instead of
        // adding a second divider to the RecyclerView.
        if(dividerDecoration == null) {
            dividerDecoration = new HorizontalDividerItemDecoration.Builder(mContext)
                    .size(1)
                    .color(ResourceUtils.getColor(R.color.divider_app_light))
                    .margin(ResourceUtils.dp(15), ResourceUtils.dp(15))
                    .showLastDivider(false)
                    .build();
            mRecyclerView.addItemDecoration(dividerDecoration);
        }
        // mPtr is switched off after the base setup has run, so it stays disabled for this list.
        mPtr.setEnabled(false);
    }

    @Override
    public void showLoadingIndicator(boolean active) {

    }

    @Override
    public UserVideoPresenter providePresenter() {
        Bundle bundle = getArguments();
        String id = "";
        if (bundle != null) {
            id = bundle.getString("extra_user_id");
        }
        return new UserVideoPresenter(id);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<RecommendData> createAdapter() {
        return new BaseRefreshLoadMoreAdapter<RecommendData>(getActivity(), true) {
            @Override
            protected BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
                // Every row uses the same holder type and gets this fragment as its click
                // listener, which is how taps reach onClick below.
                return new SmallImageHolder(parent, PersonVideoFragment.this);
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before anything is opened.
        if (ClickUtils.isFastDoubleClick())
            return;
        if (v.getTag() instanceof RecommendData) {
            RecommendData item = (RecommendData) v.getTag();
            if (item != null) {
                // The content type comes from the item's vtype; the same value chooses both the
                // detail target and the analytics type.
                String type = ContentHelper.verticalVideoTool("video", item.vtype);
                String entityId = item.entity_id;
                // The source label is "writer" only when the host implements AuthorCallback and
                // reports author mode, otherwise "user".
                SensorInfo sensorInfo = SensorInfo.create(ContentHelper.convertSensorType(type), isAuthorMode()?"writer":"user");
                ContentHelper.startEntityDetail(getActivity(), new CommonData(type, entityId), sensorInfo);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Only a host that implements AuthorCallback is kept; with any other host isAuthorMode
        // stays false.
        if (activity instanceof AuthorCallback) {
            authorCallback = (AuthorCallback) activity;
        }
    }

    protected boolean isAuthorMode() {
        return authorCallback != null && authorCallback.isAuthor();
    }

    static class UserVideoPresenter extends IPageRefreshPresenter2<DataList<RecommendData>, RecommendData> {

        private String userId;
        /**
         * Paging cursor: empty for the first page, then the id of the last item of the latest
         * page; volatile makes each write visible to whichever thread builds the next request.
         */
        private volatile String lastId = "";

        UserVideoPresenter(String userId){
            this.userId = userId;
        }

        @Override
        public void start() {
            onRefresh();
        }

        @Override
        protected Observable<ApiResponse<DataList<RecommendData>>> requestVideos(boolean isRefresh) {
            if (isRefresh) {
                // A refresh starts again from the first page by clearing the cursor before the
                // request is built.
                lastId = "";
            }
            return ApiManager.getPersonalAPI().userVideos(userId,lastId,"");
        }

        @Override
        protected List<RecommendData> processItems(@NonNull DataList<RecommendData> data) {
            List<RecommendData> items = data.items;
            if(!items.isEmpty()){
                for(int i=0,size = items.size();i<size;i++){
                    RecommendData recommendData = items.get(i);
                    // Builds text such as "Tech · " followed by the formatted publish time, or
                    // only the time when the item has no column.
                    recommendData.columnPublishAt = (recommendData.column==null?"":recommendData.column.name+" · ")+ TimeUtils2.getPublishedTime(recommendData.published_at);
                    recommendData.title = recommendData.template_info==null?recommendData.title:recommendData.template_info.template_title;
                    // The read flag is looked up with the entity_id as received, before entity_id
                    // is replaced by id at the end of this loop.
                    recommendData.isRead = ArticleReadUtils.isReadArticle(recommendData.entity_id);
                    // Uses the first template cover as the image, or an empty string when there is
                    // no template or its cover list is empty.
                    recommendData.imageUrl = recommendData.template_info==null?"":ArrayUtils.isEmpty(recommendData.template_info.template_cover)?"":recommendData.template_info.template_cover.get(0);
                    recommendData.images = recommendData.template_info==null?recommendData.images:recommendData.template_info.template_cover;
                    recommendData.isVideo = true;
                    // From here on entity_id holds the item id, which is the id onClick passes to
                    // the detail screen.
                    recommendData.entity_id = recommendData.id;
                }
            }
            return items;
        }

        @Override
        protected void updateCursor(List<RecommendData> items, boolean isRefresh) {
            // The last item's id becomes the cursor sent with the next page request.
            lastId = String.valueOf(items.get(items.size() - 1).id);
        }
    }
}
