/*
 * Shows one user's home-page interaction feed as a lazily loaded list: UserHomeInteractPresenter
 * fetches the items and UserHomeDynamicsAdapter draws them, with this fragment as the adapter's
 * click listener. newInstance packs the user id, author face and name, the only-dynamic flag and
 * the user type into the arguments. providePresenter and provideAdapter read those arguments back.
 * initView2 reads isOnlyDynamic, which only providePresenter sets, and starts loading only when
 * that flag is true. deleteComment lets outside code drop one comment row from the adapter's list
 * without reloading.
 */
package com.ixratia.app.module.userBusiness.user;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.app.R;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.base.list.fragment.BaseLazyListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.user.DynamicsInfo.DynamicsItemList;
import com.ixratia.app.entity.user.DynamicsInfo.TemplateMaterial;
import com.ixratia.app.module.comment.CommentDialogFragment;
import com.ixratia.app.module.common.ContentHelper;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.UriRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class UserHomeInteractFragment extends
        BaseLazyListFragment<DynamicsItemList, UserHomeInteractPresenter> implements View.OnClickListener {

    /**
     * Argument keys under which newInstance stores the author's avatar and name.
     */
    public static final String EXTRA_AUTHOR_FACE = "extra_author_face";
    public static final String EXTRA_AUTHOR_NAME = "extra_author_name";
    /**
     * Keys read back in providePresenter; newInstance writes both.
     */
    private static final String KEY_ONLY_DYNAMIC = "isOnlyDynamic";
    private static final String KEY_USER_TYPE = "extra_user_type";
    private static int startPage = 1;
    /**
     * Static, so every instance shares one value. newInstance sets it, and each instance sets it
     * again from its arguments before building its presenter, which keeps its own copy.
     */
    public static int userType;//用户类型，专栏作家或者企业-注册用户：普通用户
    /**
     * Kept from provideAdapter so deleteComment can edit the shown list in place.
     */
    private UserHomeDynamicsAdapter dynamicsAdapter;
    @BindView(R.id.rela_base)
    RelativeLayout rela_base;
    /**
     * Taken from the arguments in providePresenter, and false when there are no arguments.
     */
    private boolean isOnlyDynamic;

    /**
     * The user id goes under the literal key "extra_user_id", which providePresenter and
     * provideAdapter must read with the same spelling.
     */
    public static UserHomeInteractFragment newInstance(String userId, int type, boolean isOnlyDynamic,
                                                       String authorFace, String authorName) {
        userType = type;
        Bundle bundle = new Bundle();
        bundle.putString("extra_user_id", userId);
        bundle.putString(EXTRA_AUTHOR_FACE, authorFace);
        bundle.putString(EXTRA_AUTHOR_NAME, authorName);
        bundle.putBoolean(KEY_ONLY_DYNAMIC, isOnlyDynamic);
        bundle.putInt(KEY_USER_TYPE, type);
        UserHomeInteractFragment fragment = new UserHomeInteractFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView2() {
        super.initView2();
        // rela_base is bound through the view binding, while the recycler comes from the base
        // class; both get the same background only when the recycler exists.
        if(mRecyclerView != null) {
            rela_base.setBackgroundResource(R.color.C_FFFFFF_262626);
            mRecyclerView.setBackgroundResource(R.color.C_FFFFFF_262626);
        }
        // Pull-to-refresh is switched off, so the list reloads only through presenter calls.
        mPtr.setEnabled(false);
        // Without the only-dynamic flag, this method starts no load.
        if (isOnlyDynamic) {
            presenter3.start();
        }
    }

    @Override
    public UserHomeInteractPresenter providePresenter() {
        // userId stays "" when there are no arguments; the user type defaults to the current
        // static value if its key is missing.
        String userId = "";
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("extra_user_id");
            isOnlyDynamic = bundle.getBoolean(KEY_ONLY_DYNAMIC, false);
            userType = bundle.getInt(KEY_USER_TYPE, userType);
        }
        return new UserHomeInteractPresenter(userId, userType);
    }

    @Override
    protected BaseRefreshLoadMoreAdapter<DynamicsItemList> provideAdapter() {
        Bundle bundle = getArguments();
        String userId = "";
        if (bundle != null) userId = bundle.getString("extra_user_id");
        // The last argument tells the adapter whether the shown user is the signed-in user, by
        // comparing the argument id with UserManager's id.
        dynamicsAdapter = new UserHomeDynamicsAdapter(getContext(), this, null,
                userId.equals(UserManager.getInstance().getUserId()));
        return dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        // A fast repeat click is still reported to analytics but triggers no navigation.
        if (ClickUtils.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.cons_item:
            case R.id.item:
                if (view.getTag() instanceof DynamicsItemList) {
                    DynamicsItemList dynamicsItem = (DynamicsItemList) view.getTag();
                    // Item types 2 and 3 open through the original-text router and return early,
                    // because they have already been tracked here; any other type uses the plain
                    // router and is tracked at the end.
                    if (dynamicsItem.itemType == 2 || dynamicsItem.itemType == 3) {
                        UriRouter.showOriginalTextRouter(getContext(), dynamicsItem.route, null);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    } else {
                        UriRouter.router(getContext(), dynamicsItem.route);
                    }
                }
                break;

            case R.id.iv_more:
                // The more button carries two tags, a String comment id and a TemplateMaterial; if
                // either has another type, the click opens nothing.
                Object commentId = view.getTag(R.id.item_id);
                Object dataObject = view.getTag(R.id.iv_more);
                if (commentId instanceof String && dataObject instanceof TemplateMaterial) {
                    String itemId = (String) commentId;
                    TemplateMaterial materialItem = (TemplateMaterial) dataObject;

                    // The dialog gets the material's content, widget id and widget type plus the
                    // comment id; its own click listener only reports the click.
                    CommentDialogFragment.instance(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, materialItem.content, itemId, false, "", materialItem.widgetId, materialItem.widgetType, false)
                            .show(getFragmentManager());
                }
                break;
            case R.id.container_passage:
                //埋点
                if (view.getTag() instanceof TemplateMaterial) {
                    TemplateMaterial material = (TemplateMaterial) view.getTag();
                    // The media source is chosen by role: for example, userType 4 gives
                    // "enterprise", userType 3 gives "writer" and userType 1 gives "user".
                    MediaEventBuilder builder = MediaEventBuilder.create(
                            ContentHelper.convertSensorsContentType(material.widgetType),
                            presenter3.isCompany() ? "enterprise" : presenter3.isAuthor() ? "writer" : "user");
                    UriRouter.router(getContext(), material.widgetRoute, builder);
                }
            // container_passage falls through to here, which only breaks.
            default:
                break;
        }

        // Every path except a fast repeat click and item types 2 or 3 reaches here, so each click
        // is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Scans for the first row with itemType 2 whose material has the same commentId, removes it,
     * refreshes the whole adapter and stops. An empty list, a null or empty id, or no match leaves
     * the list unchanged.
     */
    public void deleteComment(Comment comment) {
        String commentId = comment.commentId;
        List<DynamicsItemList> list = dynamicsAdapter.getList();
        if (list == null || list.isEmpty()) {
            return;
        }
        if (commentId == null || commentId.isEmpty()) {
            return;
        }
        //等于2代表是评论
        for (int i = 0; i < list.size(); i++) {
            if (2 == list.get(i).itemType) {
                TemplateMaterial templateMaterial = list.get(i).templateMaterial;
                if (templateMaterial != null && commentId.equals(templateMaterial.commentId)) {
                    list.remove(list.get(i));
                    dynamicsAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }

    }
}
