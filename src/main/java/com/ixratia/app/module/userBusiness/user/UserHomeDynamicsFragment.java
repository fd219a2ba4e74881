/*
 * Shows a user's home-page activity feed as a list on the lazy list base, where tapping a row
 * opens that row's route. newInstance puts the user id, user type, author face and name, and an
 * only-dynamic flag into the arguments. providePresenter reads these back to build a
 * UserHomeDynamicsPresenter. createAdapter uses the same user id to tell the adapter whether the
 * feed belongs to the viewer. setupViews turns off pull-to-refresh and starts the first load only
 * when the only-dynamic flag is set. Each click is routed by its tag and reported to analytics,
 * and deleteComment removes one comment entry from the adapter's list.
 */
package com.ixratia.app.module.userBusiness.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.user.DynamicsInfo;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.RouterUtils;
import com.ixratia.analytics.MediaEventBuilder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class UserHomeDynamicsFragment extends BaseLazyListFragment<DynamicsInfo.DynamicsItemList, UserHomeDynamicsPresenter>
                implements View.OnClickListener {

    public static final String EXTRA_AUTHOR_FACE = "extra_author_face";
    public static final String EXTRA_AUTHOR_NAME = "extra_author_name";
    @BindView(R.id.rela_base)
    RelativeLayout rela_base;
    private static final String EXTRA_ONLY_DYNAMIC = "isOnlyDynamic";
    private static final String EXTRA_USER_TYPE = "extra_user_type";
    private static int initialPage = 1;
    /**
     * Static field: every newInstance call overwrites it for all instances; each instance sets it
     * again from its arguments before building its presenter.
     */
    public static int userType;
    private UserHomeDynamicsAdapter adapter;
    private boolean onlyDynamic;

    /**
     * Configures the new instance only through its argument bundle. The uid goes under the literal
     * key "extra_user_id", and providePresenter and createAdapter read it back with that same
     * literal.
     */
    public static UserHomeDynamicsFragment newInstance(String uid, int userType, boolean isOnlyDynamic, String face,
                                                       String authorName) {
        UserHomeDynamicsFragment.userType = userType;
        Bundle args = new Bundle();
        args.putString("extra_user_id", uid);
        args.putString(EXTRA_AUTHOR_FACE, face);
        args.putString(EXTRA_AUTHOR_NAME, authorName);
        args.putBoolean(EXTRA_ONLY_DYNAMIC, isOnlyDynamic);
        args.putInt(EXTRA_USER_TYPE, userType);
        UserHomeDynamicsFragment fragment = new UserHomeDynamicsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The backgrounds are set only when the base class has a RecyclerView, and rela_base is
        // used under the same check.
        if (mRecyclerView != null) {
            rela_base.setBackgroundResource(R.drawable.rect_solid_ffffff_262626_10_10);
            mRecyclerView.setBackgroundResource(R.drawable.rect_solid_ffffff_262626_10_10);
        }
        // Pull-to-refresh is always turned off here, so the user cannot trigger a reload by
        // pulling the list.
        mPtr.setEnabled(false);
        // The fragment starts the first load itself only in only-dynamic mode; otherwise
        // setupViews does not start a load.
        if (onlyDynamic) {
            mPresenter.start();
        }
    }

    @Override
    public UserHomeDynamicsPresenter providePresenter() {
        // The id stays as the empty string when there is no argument bundle.
        String userId = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("extra_user_id");
            onlyDynamic = arguments.getBoolean(EXTRA_ONLY_DYNAMIC, false);
            // The static userType is overwritten only when the key is present. An instance whose
            // arguments lack the key uses the value left by the most recent newInstance call.
            if (arguments.containsKey(EXTRA_USER_TYPE)) {
                userType = arguments.getInt(EXTRA_USER_TYPE);
            }
        }
        return new UserHomeDynamicsPresenter(userId, userType);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<DynamicsInfo.DynamicsItemList> createAdapter() {
        // Compares the page's user id with the signed-in user id, so the adapter knows whether the
        // viewer is looking at their own feed.
        String userId = "";
        Bundle arguments = getArguments();
        if (arguments != null) {
            userId = arguments.getString("extra_user_id");
        }
        adapter = new UserHomeDynamicsAdapter(getContext(), this, null,
                userId.equals(UserManager.getInstance().getUserId()));
        return adapter;
    }

    @Override
    public void onClick(View view) {
        // A fast repeated tap is still tracked for analytics but does no routing.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
        case R.id.item:
        case R.id.cons_item:
            // Row views carry their DynamicsItemList in the view tag. Item types 2 and 3 go to the
            // original-text router and every other type goes to the generic router. For example, a
            // tag with itemType 3 calls showOriginalTextRouter with a null third argument.
            Object object = view.getTag();
            if (object instanceof DynamicsInfo.DynamicsItemList) {
                DynamicsInfo.DynamicsItemList item = (DynamicsInfo.DynamicsItemList) object;
                int itemType = item.itemType;
                if (itemType == 2 || itemType == 3) {
                    RouterUtils.showOriginalTextRouter(getContext(), item.route, null);
                } else {
                    RouterUtils.router(getContext(), item.route);
                }
            }
            break;
        case R.id.container_passage:
            Object tag = view.getTag();
            // Passage containers carry a TemplateMaterial tag. The analytics label is "enterprise"
            // when the presenter's user type is 4, "writer" for types 2 or 3, and "user"
            // otherwise; it is passed along with the widget route.
            if (tag instanceof DynamicsInfo.TemplateMaterial) {
                DynamicsInfo.TemplateMaterial material = (DynamicsInfo.TemplateMaterial) tag;
                MediaEventBuilder builder =
                    MediaEventBuilder.create(ContentHelper.convertSensorsContentType(material.widgetType),
                            mPresenter.isCompany() ? "enterprise" : mPresenter.isAuthor() ? "writer" : "user");
                RouterUtils.router(getContext(), material.widgetRoute, builder);
            }
            break;
        }
        // Each tap that passes the double-click check is tracked once here, whether or not its id
        // matched a case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Removes the first type-2 item whose template material has the same comment id, then
     * refreshes the whole adapter. Nothing happens when the list is null or empty, when the
     * comment id is null or empty, or when no item matches. For example, with the list [type 1,
     * type 2 with commentId "c9"] and comment "c9", the second entry is removed from the list
     * returned by adapter.getList().
     */
    public void deleteComment(Comment comment) {
        String commentId = comment.commentId;
        List<DynamicsInfo.DynamicsItemList> list = adapter.getList();
        if (null == list || list.isEmpty() || null == commentId || commentId.isEmpty()) return;
        for (int i = 0; i < list.size(); i++) {
            if (2 == list.get(i).itemType) {
                DynamicsInfo.TemplateMaterial templateMaterial = list.get(i).templateMaterial;
                if (templateMaterial != null && commentId.equals(templateMaterial.commentId)) {
                    list.remove(list.get(i));
                    adapter.notifyDataSetChanged();
                    // Returning right after the removal stops the loop from reading indexes that
                    // have shifted.
                    return;
                }
            }
        }
    }
}
