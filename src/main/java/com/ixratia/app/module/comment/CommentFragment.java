/*
 * Shows and edits the comment list for one content entity, either as a standalone page hosted by
 * ContainerToolbarActivity or, in header mode, embedded under other content with host-supplied
 * header rows placed ahead of the comments. Two presenters split the work: presenter4 supplies
 * entityId, statComment and refresh for the paged list, while commentPresenter sends, deletes and
 * praises comments and handles entity praise and collect. Clicks arrive in onClick, keyed by view
 * id and a Comment tag. Results come back through the CommentView callbacks, which patch the
 * adapter's list in place rather than reloading it. EventBus events keep the list in step with
 * changes made on other screens.
 */
package com.ixratia.app.module.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.ContainerToolbarActivity;
import com.ixratia.app.base.list.fragment.BaseListFragment;
import com.ixratia.app.base.list.fragment.BaseRefreshLoadMoreAdapter;
import com.ixratia.app.entity.AchieveDetaiInfo;
import com.ixratia.app.entity.AchievementList;
import com.ixratia.app.entity.Comment;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.user.PraiseState;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;
import com.ixratia.app.module.achieve.SingleAchieveDetailDialog;
import com.ixratia.app.module.comment.detail.CommentDetailFragment;
import com.ixratia.app.module.comment.presenter.CommentPresenter;
import com.ixratia.app.module.comment.presenter.CommentView;
import com.ixratia.app.module.detail.article.OnScrollToPositionListener;
import com.ixratia.app.module.userBusiness.user.UserHomeActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.widget.LikeView;
import com.ixratia.app.ui.widget.LinearAlignTopSmoothScroller;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.lib.skinhelper.view.SkinRecyclerView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 详情界面的评论Fragment
 */
public class CommentFragment extends BaseListFragment<Comment, CommentListPresenter> implements View.OnClickListener,
    View.OnLongClickListener, CommentInputDialogFragment.InputDialogListener, CommentView {

  /**
   * Argument flag that showFragment always sets. It selects header mode, the layout without
   * pull-to-refresh, and header-item rendering in the adapter.
   */
  public static final String KEY_HEADER = "key_header";
  /**
   * This key and the next are read from the nested EXTEND_BUNDLE in provideAdapter, and both
   * default to false.
   */
  public static final String EXTEND_BUNDLE_HIDE_HEADER_TITLE = "extend_bundle_hide_headertitle";
  public static final String EXTEND_BUNDLE_HIDE_HEADER = "extend_bundle_hide_header";
  public static final String KEY_ID = "key_id";
  /**
   * Extra key of the activity result that dispatchCommentCount sets when not in header mode.
   */
  public static final String COMMENT_COUNT = "comment_count";
  /**
   * Nested bundle taken only from the first non-null vararg of showFragment.
   */
  public static final String EXTEND_BUNDLE = "extend_bundle";
  /**
   * In header mode, the input row and divider are hidden unless this is true.
   */
  public static final String EXTEND_BUNDLE_HAS_INPUT = "extend_bundle_has_input";
  /**
   * Passed by start(), but initView2 reads it only when commentType is 50.
   */
  public static final String EXTEND_BUNDLE_HAS_COMMENT_SHIELD = "extend_bundle_has_comment_shield";
  private static final String KEY_SENSOR_BEAN = "key_sensor_bean";
  /**
   * headerLoaded moves from idle to loaded in notifySetHeaderData and back to idle in
   * onRetryListener. addHeader inserts into the live list only while it is loaded.
   */
  private static final int HEADER_STATE_IDLE = 0;
  private static final int HEADER_STATE_LOADED = 1;
  /**
   * Blocks overlapping comment-praise requests. It is cleared when a praise tap is handled and
   * restored in showPraiseComment, whether the request succeeded or failed.
   */
  protected boolean praiseEnabled = true;
  private CommentEventListener eventListener;
  private boolean shortContent;
  /**
   * Header views keyed by the listItemType their rows use. SparseArray keeps its keys in ascending
   * order, so valueAt(i) walks the headers sorted by key.
   */
  private SparseArray<View> headerViews = new SparseArray<>();
  private int headerLoaded = HEADER_STATE_IDLE;
  private boolean headerMode;
  private boolean hasInput;
  /**
   * Set in onAttach only when the host activity implements the interface. When set, it takes over
   * scrolling after insertComment.
   */
  OnScrollToPositionListener positionListener;
  LinearAlignTopSmoothScroller smoothScroller;
  /**
   * Toggle state for switchCommentRegion. savedFirstVisiblePosition holds the position to return
   * to when the toggle flips back.
   */
  private boolean regionSwitched;
  private int savedFirstVisiblePosition;
  private CommentAdapter commentAdapter;
  /**
   * Only added to the list in initView2, so it must be set through addOnScrollListener before the
   * view is built.
   */
  private RecyclerView.OnScrollListener scrollListener2;
  /**
   * Tracking bean from the most recently opened input dialog. The cancel and send clicks and
   * showCommentSend mutate and re-send it to report how that dialog ended.
   */
  private MediaEventBuilder mediaTrackBean;
  private boolean verticalDialogStyle;
  private KRProgressDialog progressDialog;
  /**
   * Host callback for scroll events in header mode, comment counts and error retry. It is nulled
   * in onDestroyView.
   */
  private com.ixratia.app.module.comment.CommentView commentCallback;
  private boolean pagePaused;
  private int defaultImgY;
  private LoadFinishListener loadFinishListener;
  /**
   * The value 1 blocks opening the input dialog from the empty view and the bottom row, and blocks
   * replying from the reply buttons.
   */
  private int commentShield;
  private CommentPresenter commentPresenter;
  /**
   * Unsent draft text: entityLastInput holds a top-level comment and userLastInput holds a reply.
   * Each is put back into its input dialog and cleared only after a successful send of that kind.
   */
  private String entityLastInput;
  private String userLastInput;
  private LikeView likeView;
  /**
   * Filled from the "_TYPE" argument in providePresenter. It drives tracking content types and
   * several type-specific branches.
   */
  private int commentType;

  @BindView(R.id.input)
  View input;
  @BindView(R.id.input_container)
  View input_container;
  @BindView(R.id.ll_comment_list_root)
  View ll_comment_list_root;
  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.v_line)
  View v_line;

  /**
   * Seeds the draft shown the next time a top-level input dialog opens.
   */
  public void setEntityLastInputComment(String entityLastInput) {
    this.entityLastInput = entityLastInput;
  }

  public void setUserLastInputComment(String userLastInputComment) {
    this.userLastInput = userLastInputComment;
  }

  public void setDefaultImgY(int defaultImgY) {
    this.defaultImgY = defaultImgY;
  }

  /**
   * Invoked at the end of every showContent call, for first and later pages alike.
   */
  public void setContentListLoadFinishListener(LoadFinishListener loadFinishListener) {
    this.loadFinishListener = loadFinishListener;
  }

  public void setCommentEventListener(CommentEventListener eventListener) {
    this.eventListener = eventListener;
  }

  /**
   * Only changes the source and content type reported when a comment is praised.
   */
  public void isShortContentComment(boolean shortContent) {
    this.shortContent = shortContent;
  }

  /**
   * Same as the five-argument start with no tracking bean, so no read event is tracked in
   * initView2.
   */
  public static void start(Context context, String entityId, int itemType, int commentShield) {
    start(context, entityId, itemType, commentShield, null);
  }

  /**
   * Launches the container activity that instantiates this fragment by class name. KEY_HEADER is
   * not set, so the page opens in standalone mode with pull-to-refresh and the full layout.
   */
  public static void start(Context context, String entityId, int itemType, int commentShield, MediaEventBuilder bean) {
    Bundle extras = new Bundle();
    extras.putString(KEY_ID, entityId);
    extras.putInt("_TYPE", itemType);
    extras.putInt(EXTEND_BUNDLE_HAS_COMMENT_SHIELD, commentShield);
    extras.putSerializable(KEY_SENSOR_BEAN, bean);
    context.startActivity(
        ContainerToolbarActivity.newInstance(context,
            context.getString(R.string.cmm_title_default),
            CommentFragment.class.getName(), extras));
  }

  /**
   * Builds the same standalone launch Intent without shield or tracking extras and leaves
   * launching to the caller. In this mode dispatchCommentCount sets an activity result carrying
   * COMMENT_COUNT.
   */
  public static Intent newInstance(Context context, String entityId, int itemType) {
    Bundle extras = new Bundle();
    extras.putString(KEY_ID, entityId);
    extras.putInt("_TYPE", itemType);
    return ContainerToolbarActivity.newInstance(context,
        context.getString(R.string.cmm_title_default),
        CommentFragment.class.getName(), extras);
  }

  /**
   * Keeps at most one instance in the manager, found by the simple class name tag, and always puts
   * it in header mode. A fresh instance is added to containerId. An existing one is reattached
   * with its fields, including registered header views, intact.
   */
  public static CommentFragment showFragment(FragmentManager fragmentManager, int containerId, String entityId,
      int itemType, Bundle... bundles) {
    CommentFragment commentFragment;
    String tag = CommentFragment.class.getSimpleName();
    Fragment fragment = fragmentManager.findFragmentByTag(tag);
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    Bundle extras = new Bundle();
    extras.putString(KEY_ID, entityId);
    extras.putBoolean(KEY_HEADER, true);
    extras.putInt("_TYPE", itemType);
    // Only bundles[0] is used. Null or empty varargs leave EXTEND_BUNDLE unset, which hides the
    // input row in header mode.
    if (bundles != null && bundles.length > 0 && bundles[0] != null) {
      extras.putBundle(EXTEND_BUNDLE, bundles[0]);
    }
    if (fragment == null) {
      commentFragment = new CommentFragment();
      commentFragment.setArguments(extras);
      fragmentTransaction.add(containerId, commentFragment, tag);
    } else {
      commentFragment = (CommentFragment) fragment;
      // The existing Bundle object is cleared and refilled instead of replaced, because
      // setArguments is refused on a fragment whose state has been saved.
      Bundle current = commentFragment.getArguments();
      if (current != null) {
        current.clear();
        current.putAll(extras);
      } else {
        commentFragment.setArguments(extras);
      }
      fragmentTransaction.attach(fragment);
    }
    // Runs synchronously, so the fragment is already in the manager when it is returned. State
    // loss is allowed in case this runs after onSaveInstanceState.
    fragmentTransaction.commitNowAllowingStateLoss();
    return commentFragment;
  }

  /**
   * Runs on each view creation. It registers with EventBus and re-attaches the action presenter,
   * and both are undone in onDestroyView. Styling, argument reading and mode-specific listeners
   * follow, and all of it after the arguments check is skipped when there are no arguments.
   */
  @Override
  protected void initView2() {
    super.initView2();
    EventBus.getDefault()
        .register(this);
    commentPresenter.attachView(this);
    praiseEnabled = true;
    // Vertical dialog styling must be chosen through setVerticalDialogStyleMode before this runs.
    // It strips the input row's padding and drawables and, when the shield is 1, shows the closed
    // text.
    if (verticalDialogStyle) {
      ll_comment_list_root.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
      recyclerView.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
      input.setBackgroundResource(R.color.transparent);
      input.setPadding(0, 0, 0, 0);
      if (commentShield == 1) {
        ((TextView) input).setText(R.string.comment_closed);
      }
      ((TextView) input).setCompoundDrawables(null, null, null, null);
      input_container.setBackgroundResource(R.color.C_FFFFFF_3C3C3C);
      v_line.setBackgroundResource(R.color.C_08000000_4B4B4B);
    }
    // The externally supplied listener goes on the ButterKnife-bound recyclerView, while the
    // header-mode listener below goes on mRecyclerView.
    if (scrollListener2 != null) {
      recyclerView.addOnScrollListener(scrollListener2);
    }
    Bundle args = getArguments();
    if (args == null) {
      return;
    }
    likeView = new LikeView(getActivity());
    headerMode = args.getBoolean(KEY_HEADER);
    Bundle bundle = args.getBundle(EXTEND_BUNDLE);
    if (bundle != null) {
      hasInput = bundle.getBoolean(EXTEND_BUNDLE_HAS_INPUT);
    }
    // For commentType 50 only, the shield comes from the arguments. A read event is tracked, with
    // content type audio, only when the tracking bean's source is one of the two message sources.
    if (commentType == 50) {
      int shield = args.getInt(EXTEND_BUNDLE_HAS_COMMENT_SHIELD);
      if (shield == 1) {
        setCommentShield(shield);
        ((TextView) input).setText(R.string.comment_closed);
        ((TextView) input).setCompoundDrawables(null, null, null, null);
      }
      MediaEventBuilder eventBuilder = (MediaEventBuilder) getArguments().getSerializable(KEY_SENSOR_BEAN);
      if (eventBuilder != null && StringUtils.notEmpty(eventBuilder.mediaSource) && ("message_replied".equals(
          eventBuilder.mediaSource) || "message_like".equals(eventBuilder.mediaSource))) {
        eventBuilder.setMedia_content_id(getContentId()).setMedia_content_type("audio");
        SensorTracker.trackDetailMediaRead(eventBuilder);
      }
    }
    // With no item animator, the frequent notifyItemChanged calls for praise and sub-comment
    // updates redraw in place without change animations.
    mRecyclerView.setItemAnimator(null);
    input_container.setOnClickListener(this);
    // In header mode the host page owns scrolling and refresh, so pull-to-refresh is disabled and
    // every scroll event is forwarded to commentCallback while it is non-null.
    if (headerMode) {
      mPtr.setEnabled(false);
      if (!hasInput) {
        input_container.setVisibility(View.GONE);
        v_line.setVisibility(View.GONE);
      }
      mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
          super.onScrollStateChanged(recyclerView, newState);
          if (commentCallback != null) {
            commentCallback.onScrollStateChanged(recyclerView, newState);
          }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
          super.onScrolled(recyclerView, dx, dy);
          if (commentCallback != null) {
            commentCallback.onScrolled(recyclerView, dx, dy);
          }
        }
      });
    } else {
      // In standalone mode, one comment-list view event is tracked per view creation.
      MediaEventBuilder sensorBean = MediaEventBuilder.ofBean()
          .setMedia_content_id(presenter4.entityId)
          .setMedia_event_click("click_content_list")
          .setMedia_source("commentdetails_bottom")
          .setMedia_content_type(SensorTracker.coverCommentSC(commentType));
      SensorTracker.trackMediaComment(sensorBean);
    }

    // commentType 20 gets a transparent root. notifyDataSetChanged repeats this same choice.
    if (commentType == 20) {
      rootView.setBackgroundResource(R.color.c_transparent);
    } else {
      rootView.setBackgroundResource(R.color.C_FFFFFF_262626);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The action presenter is built in onCreate so that setCommentCallback and the action methods
    // can use it once the fragment is created, before any view exists.
    commentPresenter = createCommentPresenter();
    commentPresenter.attachView(this);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clears every scroll listener, including the externally added scrollListener2.
    if (mRecyclerView != null) {
      mRecyclerView.clearOnScrollListeners();
    }
  }

  @Override
  public int provideLayoutId() {
    Bundle args = getArguments();
    // Header mode uses a layout without a refresh container, which matches disabling mPtr in
    // initView2.
    if (args != null && args.getBoolean(KEY_HEADER)) {
      return R.layout.fragment_comment_norefresh;
    }
    return R.layout.fragment_comment;
  }

  @Override
  protected BaseRefreshLoadMoreAdapter<Comment> provideAdapter() {
    // The adapter's header-item flag comes from KEY_HEADER, but commentType 60 forces it to false.
    // Both hide flags default to false when there is no extended bundle.
    Bundle args = getArguments();
    boolean isHeaderItem = false;
    if (args != null) {
      isHeaderItem = args.getBoolean(KEY_HEADER);
      if (60 == commentType) {
        isHeaderItem = false;
      }
    }
    boolean hideHeaderTitle = false;
    boolean hideHeader = false;
    Bundle bundle = args.getBundle(EXTEND_BUNDLE);
    if (bundle != null) {
      hideHeaderTitle = bundle.getBoolean(EXTEND_BUNDLE_HIDE_HEADER_TITLE, false);
      hideHeader = bundle.getBoolean(EXTEND_BUNDLE_HIDE_HEADER, false);
    }
    commentAdapter = new CommentAdapter(getActivity(),
        headerViews,
        this,
        this,
        isHeaderItem,
        hideHeaderTitle,
        hideHeader);
    commentAdapter.setDefaultImgY(defaultImgY);
    // An empty-layout tap is routed through performInputClick, so it gets the same shield check
    // and tracking as tapping the bottom input row.
    commentAdapter.setOnEmptyLayoutClick(this::performInputClick);
    return commentAdapter;
  }

  private void performInputClick() {
    // performClick ends up in onClick with the input_container id.
    input_container.performClick();
  }

  @Override
  public CommentListPresenter providePresenter() {
    // Side effect: commentType is set here from "_TYPE". Without arguments the presenter gets an
    // empty id, type 0 and standalone mode.
    String entityId = "";
    boolean isHeaderMode = false;
    if (getArguments() != null) {
      commentType = getArguments().getInt("_TYPE");
      entityId = getArguments().getString(KEY_ID);
      isHeaderMode = getArguments().getBoolean(KEY_HEADER);
    }
    return new CommentListPresenter(entityId, commentType, isHeaderMode);
  }

  /**
   * Before the adapter exists only the field is stored. Once it exists, every row whose object is
   * the Integer 1 is switched to 5 when ResourceUtils.hasBoolean reports the shield as set.
   * refreshEmptyState sets that same 1 marker on the trailing 1005 row.
   */
  public void setCommentShield(int commentShield) {
    this.commentShield = commentShield;
    if (commentAdapter != null) {
      commentAdapter.setCommentShield(this.commentShield);
      commentAdapter.notifyDataSetChanged();
      List<Comment> list = commentAdapter.getList();
      if (StringUtils.notEmpty(list)) {
        for (Comment comment : list) {
          if (comment.object instanceof Integer && (Integer) (comment.object) == 1) {
            if (ResourceUtils.hasBoolean(this.commentShield)) {
              comment.object = 5;
              commentAdapter.notifyDataSetChanged();
            }
          }
        }
      }
    }
  }

  /**
   * Protected so a subclass can supply its own action presenter. It uses whatever commentType
   * holds at the time it is called.
   */
  protected CommentPresenter createCommentPresenter() {
    String entityId = "";
    if (getArguments() != null) {
      entityId = getArguments().getString(KEY_ID);
    }
    return new CommentPresenter(entityId, commentType);
  }

  /**
   * Returns an empty string when there are no arguments.
   */
  private String getContentId() {
    String id = "";
    if (getArguments() != null) {
      id = getArguments().getString(KEY_ID);
    }
    return id;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Everything here reverses what initView2 set up. Skipping the EventBus unregister would make
    // the next initView2 register twice, which EventBus rejects with an exception.
    if (this.commentPresenter != null) {
      this.commentPresenter.detachView();
    }
    if (mRecyclerView != null) {
      mRecyclerView.clearOnScrollListeners();
    }
    commentCallback = null;
    EventBus.getDefault()
        .unregister(this);
  }

  /**
   * Opens the copy/report/delete dialog for a view tagged with a Comment and returns true to
   * consume the long press. onClick also calls it for the three-dot button.
   */
  @Override
  public boolean onLongClick(final View v) {
    Object object = v.getTag();
    if (object instanceof Comment) {
      final Comment comment = (Comment) v.getTag();
      CommentDialogFragment.instance(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          switch (v.getId()) {
            case R.id.copy:
              SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                  .setMedia_content_id(presenter4.entityId)
                  .setMedia_comment_id(String.valueOf(comment.commentId))
                  .setMedia_event_click("click_popup_copy")
                  .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
              break;
            case R.id.report:
              SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                  .setMedia_content_id(presenter4.entityId)
                  .setMedia_comment_id(String.valueOf(comment.commentId))
                  .setMedia_event_click("click_popup_report")
                  .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
              break;
            // Delete waits for confirmation: only the positive button calls deleteComment, and the
            // result arrives in showCommentDelete. The delete-tap event is tracked as soon as the
            // dialog is shown.
            case R.id.delete:
              new KrDialog.Builder().title(getString(R.string.dialog_delete))
                  .positiveText(getString(R.string.dialog_action_delete))
                  .btnDividerShow(true)
                  .lineColor(ResourceUtils.getColor(getContext(), R.color.C_000000_FFFFFF))
                  .build()
                  .setListener((dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                      commentPresenter.deleteComment(comment);
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                  })
                  .showDialog(getFragmentManager());
              SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                  .setMedia_content_id(presenter4.entityId)
                  .setMedia_comment_id(String.valueOf(comment.commentId))
                  .setMedia_event_click("click_popup_delete")
                  .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
              break;
            default:
              break;
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
      }, comment.content, String.valueOf(comment.commentId), comment.isSelf(),
          comment.isSubComment() ? comment.subCommentId : "", getContentId(), commentType, verticalDialogStyle).show(
          getFragmentManager());
      // This copy event is tracked on every dialog open, separately from the per-action events
      // tracked inside the dialog.
      SensorTracker.clickCommentCopy(String.valueOf(((Comment) object).commentId));
      return true;
    }
    return false;
  }

  /**
   * Every path calls trackViewOnClick exactly once, including the two early returns. Views tagged
   * with a Comment go to the first switch and all other views to the second.
   */
  @Override
  public void onClick(View v) {
    if (ClickUtils.isFastDoubleClick()) {
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
      return;
    }
    Object object = v.getTag();
    // Avatar views keep their Comment under the comment_model key, because their plain tag is used
    // for something else.
    if (v.getId() == R.id.avatar || v.getId() == R.id.child_comment_avatar_iv) {
      object = v.getTag(R.id.comment_model);
    }
    if (object instanceof Comment) {
      final Comment comment = (Comment) object;
      // The comment is stamped with the entity id before any action uses it.
      comment.itemId = presenter4.entityId;
      MediaEventBuilder sensorBean;
      switch (v.getId()) {
        case R.id.fontset:
          ToastUtils.showMessage(R.string.comment_report_success);
          break;
        case R.id.iv_three_point:
          onLongClick(v);
          break;
        case R.id.name:
        case R.id.child_comment_author_name_tv:
          UserHomeActivity.start(getContext(), comment.userId, MediaEventBuilder.onlySource("comment"));
          break;
        case R.id.comment_reply_user:// 回复用户名
          UserHomeActivity.start(getContext(),
              comment.replyUserId,
              MediaEventBuilder.onlySource("comment"));
          SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
              .setMedia_content_id(presenter4.entityId)
              .setMedia_comment_id(String.valueOf(comment.commentId))
              .setMedia_event_click("click_comment_2st_user")
              .setMedia_comment_type("comment_2st")
              .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
              .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
          break;
        // A sub-comment opens its detail page and breaks. A top-level comment deliberately falls
        // through to the reply cases below.
        case R.id.comment_content:
          // 子评论跳子评论页面，否则继续走回复逻辑
          if (comment.isSubComment()) {
            CommentDetailFragment.start(getContext(), comment.commentId, getContentId(), commentShield, verticalDialogStyle);
            SensorTracker.clickCommentArea(false);
            SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                .setMedia_content_id(presenter4.entityId)
                .setMedia_comment_id(String.valueOf(comment.commentId))
                .setMedia_event_click("click_comment_2st")
                .setMedia_comment_type("comment_2st")
                .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
            break;
          }
        case R.id.tv_replay_btn: // 回复按钮
        case R.id.holder_content: // 回复按钮
          //关闭评论后评论仍然可见禁止点击回复
          if (commentShield == 1) {
            ToastUtils.showMessage("当前内容已关闭评论");
            break;
          }
          // Opens the reply dialog prefilled with the reply draft and hinted with the author's
          // nickname. Passing this as the state listener lets a cancel save the draft through
          // onInputDialogCancel.
          CommentInputDialogFragment.instance(this,
              getString(R.string.comment_reply_hint, comment.userNick),
              userLastInput,
              comment)
              .setInputDialogStateChangedListener(this)
              .setItemType(commentType)
              .show(getActivity(), getFragmentManager());
          mediaTrackBean = MediaEventBuilder.ofBean()
              .setMedia_content_id(presenter4.entityId)
              .setMedia_comment_id(String.valueOf(comment.commentId))
              .setMedia_event_click("click_comment_1st")
              .setMedia_comment_type("comment_1st")
              .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
              .setMedia_content_type(SensorTracker.coverCommentSC(commentType));
          SensorTracker.trackMediaComment(mediaTrackBean);
          break;
        //头像
        case R.id.avatar:// 评论头像
        case R.id.child_comment_avatar_iv:// 子评论头像
          sensorBean = MediaEventBuilder.ofBean()
              .setMedia_content_id(presenter4.entityId)
              .setMedia_comment_id(String.valueOf(comment.commentId))
              .setMedia_event_click("click_comment_1st_user")
              .setMedia_comment_type("comment_1st")
              .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
              .setMedia_content_type(SensorTracker.coverCommentSC(commentType));
          SensorTracker.trackMediaComment(sensorBean);
          UserHomeActivity.start(getContext(), comment.userId, MediaEventBuilder.onlySource("comment"));
          break;
        // Optimistic praise: the local flag is flipped and the row rebound through its holder
        // before the request goes out. For example, tapping an unpraised comment sets isPraise to
        // true, shows the red "+1" animation and sends a praise request; if it fails,
        // showPraiseComment flips the flag back.
        case R.id.praise_comment: // 点赞
          if (!praiseEnabled) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
          }
          praiseEnabled = false;
          // The row's holder is stored on the button under the comment_item_holder key, so
          // bindPayloads can refresh just this row.
          CommentHolder commentHolder = (CommentHolder) v.getTag(R.id.comment_item_holder);
          boolean isPraise = !comment.isPraise();
          comment.setPraise(isPraise);
          commentHolder.bindPayloads(comment, null, 0);
          commentPresenter.praiseComment(comment, isPraise);
          if (isPraise) {
            likeView.setTextInfo("+1", Color.parseColor("#F95355"), 10);
            likeView.show(v);
          }
          sensorBean = MediaEventBuilder.ofBean()
              .setMedia_content_id(presenter4.entityId)
              .setMedia_comment_id(String.valueOf(comment.commentId))
              .setMedia_status(isPraise ? "add" : "cancel")
              .setMedia_source(shortContent ? "short_content" : "commentlist")
              .setMedia_content_type(shortContent ? "moments" : "comment");
          SensorTracker.trackMediaLike(sensorBean);
          break;
        case R.id.comment_text_tips: // 文字太多被省略了
          // The Boolean tag must be present, or the unboxing throws. The event name depends on
          // level and fold state: a top-level comment that is not folded tracks
          // "click_comment_1st_alltext", and a folded sub-comment tracks "click_comment_2st_text".
          final boolean isFolded = (Boolean) v.getTag(R.id.comment_text_expand);
          final boolean isSubComment = comment.isSubComment();
          if (!isSubComment) {
            if (!isFolded) {
              SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                  .setMedia_content_id(presenter4.entityId)
                  .setMedia_comment_id(String.valueOf(comment.commentId))
                  .setMedia_event_click("click_comment_1st_alltext")
                  .setMedia_comment_type("comment_1st")
                  .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
            } else {
              SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                  .setMedia_content_id(presenter4.entityId)
                  .setMedia_comment_id(String.valueOf(comment.commentId))
                  .setMedia_event_click("click_comment_1st_text")
                  .setMedia_comment_type("comment_1st")
                  .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
            }
          } else {
            if (!isFolded) {
              SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                  .setMedia_content_id(presenter4.entityId)
                  .setMedia_comment_id(String.valueOf(comment.commentId))
                  .setMedia_event_click("click_comment_2st_alltext")
                  .setMedia_comment_type("comment_2st")
                  .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
            } else {
              SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
                  .setMedia_content_id(presenter4.entityId)
                  .setMedia_comment_id(String.valueOf(comment.commentId))
                  .setMedia_event_click("click_comment_2st_text")
                  .setMedia_comment_type("comment_2st")
                  .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
            }
          }
          break;
        // Opens the full reply thread of this comment, passing the shield and dialog style on to
        // the detail page.
        case R.id.tv_look_all_reply: // "查看全部回复"
          CommentDetailFragment.start(getContext(), comment.commentId, getContentId(), commentShield, verticalDialogStyle);
          SensorTracker.trackMediaComment(MediaEventBuilder.ofBean()
              .setMedia_content_id(presenter4.entityId)
              .setMedia_comment_id(String.valueOf(comment.commentId))
              .setMedia_event_click("click_comment_more")
              .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
              .setMedia_content_type(SensorTracker.coverCommentSC(commentType)));
          break;
        case R.id.img_comment:
          CommentInputDialogFragment.instance(this,
              getString(R.string.comment_reply_hint, comment.userNick),
              userLastInput,
              comment)
              .setInputDialogStateChangedListener(this)
              .setItemType(commentType)
              .show(getActivity(), getFragmentManager());
          mediaTrackBean = MediaEventBuilder.ofBean()
              .setMedia_content_id(presenter4.entityId)
              .setMedia_comment_id(String.valueOf(comment.commentId))
              .setMedia_event_click("click_comment_reply")
              .setMedia_comment_type("comment_1st")
              .setMedia_source(headerMode ? "contentdetails_comment" : "commentlist_comment")
              .setMedia_content_type(SensorTracker.coverCommentSC(commentType));
          SensorTracker.trackMediaComment(mediaTrackBean);
          break;
        default:
          break;
      }
    } else {
      switch (v.getId()) {
        // Tapping the empty view opens the top-level dialog with the entity draft, but only when
        // comments are not shielded.
        case R.id.empty:// 还没有评论
          if (commentShield != 1) {
            CommentInputDialogFragment.instance(this, "", entityLastInput)
                .setItemType(commentType)
                .show(getActivity(), getFragmentManager());
          }
          break;
        // Retrying after a header error reloads the list through presenter4.
        case R.id.comment_header_error:
          presenter4.onRefresh();
          break;
        // Bottom input row: opens the top-level dialog and starts a new tracking bean whose
        // outcome is reported later by cancel, send and showCommentSend.
        case R.id.input_container: // 最下面一行文本框动作
          if (commentShield != 1) {
            CommentInputDialogFragment.instance(this, "", entityLastInput)
                .setInputDialogStateChangedListener(this)
                .setItemType(commentType)
                .show(getActivity(), getFragmentManager());
            mediaTrackBean = MediaEventBuilder.ofBean()
                .setMedia_content_id(presenter4.entityId)
                .setMedia_event_click("click_content_bottom")
                .setMedia_source("commentlist_bottom")
                .setMedia_content_type(SensorTracker.coverCommentSC(commentType));
            SensorTracker.trackMediaComment(mediaTrackBean);
          }
          break;
        case R.id.cancel:// ------回复时的取消和完成按钮
          // Reports the open dialog's bean as declined. It does nothing if no dialog has set a
          // bean yet.
          if (mediaTrackBean != null) {
            mediaTrackBean.setMedia_event_click("click_comment_no");
            SensorTracker.trackMediaComment(mediaTrackBean);
          }
          break;
        case R.id.send:
          // The send view carries the text as its plain tag and, for a reply, the target Comment
          // under comment_send_data. A Boolean under cl_forward becomes hideEntry and defaults to
          // false.
          Object text = v.getTag();
          if (text instanceof String) {
            Object data = v.getTag(R.id.comment_send_data);
            boolean hideEntry = false;
            Object tag3 = v.getTag(R.id.cl_forward);
            if (tag3 instanceof Boolean) {
              hideEntry = (boolean) tag3;
            }
            if (data instanceof Comment) {
              // The draft is saved before the request, so a failed send keeps it. showCommentSend
              // clears it only on success.
              userLastInput = text.toString();
              commentPresenter.commentReply(userLastInput, commentType, (Comment) data, false, hideEntry);
              SensorTracker.trackClick(MediaEventBuilder.ofBean()
                  .setMedia_content_id(((Comment) data).commentId)
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType))
                  .setMedia_event_value("click_popup_yes")
                  .setMedia_status("add"));
            } else {
              entityLastInput = text.toString();
              commentPresenter.commentWidget(entityLastInput, hideEntry);
              SensorTracker.trackClick(MediaEventBuilder.ofBean()
                  .setMedia_content_id(commentPresenter.getItemId())
                  .setMedia_content_type(SensorTracker.coverCommentSC(commentType))
                  .setMedia_event_value("click_popup_yes")
                  .setMedia_status("add"));
            }
            // The bean is switched to the accepted state with its status cleared, and
            // showCommentSend then fills in "add" or "cancel" and tracks it.
            if (mediaTrackBean != null) {
              mediaTrackBean.setMedia_event_click("click_comment_yes");
              mediaTrackBean.setMedia_status(null);
            }
          }
          break;
        case R.id.rl_achieve:
          // Both tags must have the expected types, or the tap does nothing. The detail dialog
          // gets the big image URL as its image and needs the fragment's context to be an
          // AppCompatActivity.
          Object achieve = v.getTag(R.id.achieve);
          Object userId = v.getTag(R.id.user_id);
          if (achieve instanceof AchieveDetaiInfo && userId instanceof String) {
            AchieveDetaiInfo achieveDetaiInfo = (AchieveDetaiInfo) achieve;
            String uid = (String) userId;
            AchievementList achievementList = new AchievementList();
            achievementList.achievementId = String.valueOf(achieveDetaiInfo.achievementId);
            achievementList.achievementName = achieveDetaiInfo.achievementName;
            achievementList.achievementUrl = achieveDetaiInfo.achievementBigUrl;
            achievementList.acquireCondition = achieveDetaiInfo.acquireCondition;
            achievementList.limit = achieveDetaiInfo.limit;
            achievementList.auxiliaryLanguage = achieveDetaiInfo.auxiliaryLanguage;
            SingleAchieveDetailDialog dialog = new SingleAchieveDetailDialog(achievementList, uid);
            dialog.show((AppCompatActivity) context);
            SensorTracker.trackClick(MediaEventBuilder.ofBean()
                .setMedia_event_value("click_comment_achievement"));
          }
          break;
        case R.id.fontset:
          ToastUtils.showMessage(R.string.comment_report_success);
          break;
        default:
          break;
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * Works only with a host callback. Header state is reset and the stored headers dropped, so the
   * next addHeader calls store fresh views and notifySetHeaderData can load once more.
   */
  @Override
  public void onRetryListener() {
    if (commentCallback != null) {
      if (headerViews != null) {
        headerLoaded = HEADER_STATE_IDLE;
        headerViews.clear();
      }
      commentCallback.errorRetry();
    }
  }

  @Override
  public void showCommentSend(boolean success, Comment commentBean) {
    if (success) {
      ToastUtils.showMessage(R.string.comment_send_success);
      if (StringUtils.isEmpty(commentBean.subCommentId)) {
        entityLastInput = "";
      } else {
        userLastInput = "";
      }
      insertComment(commentBean);
      //成功
      if (mediaTrackBean != null) {
        mediaTrackBean.setMedia_status("add");
        SensorTracker.trackMediaComment(mediaTrackBean);
      }
      if (eventListener != null && commentBean != null) {
        eventListener.changeCommentCount(true, 1, commentBean.commentId);
      }
    } else {
      //失败
      if (mediaTrackBean != null) {
        mediaTrackBean.setMedia_status("cancel");
        SensorTracker.trackMediaComment(mediaTrackBean);
      }
    }
    // 输入框状态
    if (eventListener != null && (commentBean == null || StringUtils.isEmpty(commentBean.subCommentId))) {
      eventListener.onCommentSendState(success, entityLastInput);
    }
  }

  /**
   * Puts a freshly sent comment into the list without reloading. A reply carries its parent's
   * commentId and refreshes the parent row. A top-level comment goes right after the 1005 row in
   * header mode, or after the first 1000 row in standalone mode.
   */
  private void insertComment(Comment commentBean) {
    List<Comment> list = adapter.getList();
    if (list == null) {
      return;
    }
    // Comments sent under commentType 20, 30 or 40 are never flagged as by the author.
    if (commentType == 20 || commentType == 30 || commentType == 40) {
      commentBean.setIsAuthor(false);
    }
    // Every locally inserted comment is given listItemType 1001.
    commentBean.listItemType = 1001;
    if (commentBean.isSubComment()) {
      int index = -1;
      for (int i = 0; i < list.size(); i++) {
        Comment comment = list.get(i);
        if (comment.commentId != null && comment.commentId.equals(commentBean.commentId)) {
          index = i;
          break;
        }
      }
      // When the parent is not in the list, the whole adapter is refreshed instead. When it is
      // found, the parent is scrolled into view through the host listener if one exists, else by
      // the fragment's own smooth scroll.
      if (index > -1) {
        adapter.notifyItemChanged(index);
        if (positionListener != null) {
          positionListener.onRyScrollToPosition(index);
        } else {
          smoothScrollToPosition(index);
        }
      } else {
        adapter.notifyDataSetChanged();
      }
    } else if (headerMode) {
      for (int i = 0; i < list.size(); i++) {
        Comment obj = list.get(i);
        // Marks the 1005 row with object 3 before the new comment is placed after it. If no 1005
        // row exists, nothing is inserted.
        if (obj.listItemType == 1005) {
          obj.object = 3;
          adapter.notifyItemChanged(i);
          int pos = i + 1;
          list.add(pos, commentBean);
          adapter.notifyItemInserted(pos);
          break;
        }
      }
      if (positionListener != null) {
        positionListener.onRyScrollToPosition(getCommentRegionPosition());
      }
    } else {
      // With an empty list, presenter4 adds the comment-zone title first, so the new comment lands
      // at index 1 after it.
      if (list.size() != 0) {
        for (int i = 0; i < list.size(); i++) {
          Comment comment = list.get(i);
          if (comment.listItemType == 1000) {
            int pos = i + 1;
            list.add(pos, commentBean);
            adapter.notifyItemInserted(pos);
            break;
          }
        }
      } else {
        adapter.setList(adapter.getList());
        presenter4.addTitle(list, ResourceUtils.getString(R.string.cmm_comment_zone));
        list.add(commentBean);
        adapter.notifyDataSetChanged();
      }
      smoothScrollToPosition(0);
    }
  }

  @Override
  public void showCommentDelete(boolean success, Comment deletedComment) {
    if (success) {
      // The deleted comment is removed by equals from the adapter's own list.
      List<Comment> list = adapter.getList();
      if (list == null) {
        return;
      }
      list.remove(deletedComment);
      adapter.notifyDataSetChanged();
      if (headerMode) {
        refreshEmptyState(list);
      } else if (list.size() == 1) {
        adapter.onShowEmpty(ResourceUtils.getString(R.string.cmm_entity_empty));
      }
      // The count drops by the comment plus its replies: a comment with 3 sub-comments lowers it
      // by 4. Nothing is reported for comments hidden for report.
      if (eventListener != null && deletedComment != null && !deletedComment.isHideForReport) {
        eventListener.changeCommentCount(false, deletedComment.statSubComment + 1, deletedComment.commentId);
      }
    }
  }

  /**
   * Header mode only. When the 1005 row is the last item, no comments follow it, and it is marked
   * with object 1. Example: for a 3-item list with 1005 at index 2, 2 + 1 >= 3, so it is marked;
   * only the first 1005 row is checked.
   */
  private void refreshEmptyState(List<Comment> list) {
    if (!headerMode) {
      return;
    }
    for (int i = 0; i < list.size(); i++) {
      Comment obj = list.get(i);
      if (obj.listItemType == 1005) {
        //当前位置就是最后一个位置
        if (i + 1 >= list.size()) {
          obj.object = 1;
          adapter.notifyItemChanged(i);
        }
        break;
      }
    }
  }

  @Override
  public void updateCommentCount(Comment commentBean) {
    if (commentBean != null) {
      dispatchCommentCount(commentBean.statComment);
    }
  }

  /**
   * Formats the count for display: 0 becomes "", 1000 becomes "999+", and 42 stays "42". In
   * standalone mode it is also set as the activity result.
   */
  private void dispatchCommentCount(int statComment) {
    String comment;
    if (statComment == 0) {
      comment = "";
    } else if (statComment > 999) {
      comment = "999+";
    } else {
      comment = String.valueOf(statComment);
    }
    if (!headerMode) {
      Intent intent = new Intent();
      intent.putExtra(COMMENT_COUNT, comment);
      getActivity().setResult(Activity.RESULT_OK, intent);
    }
    if (commentCallback != null) {
      commentCallback.updateCommentCount(comment, statComment);
    }
  }

  @Override
  public void showPraiseComment(PraiseState state, Comment comment, boolean success) {
    // Undoes the optimistic flip from onClick when the request failed. Either way, further praise
    // taps are allowed again.
    if (!success) {
      comment.setPraise(!comment.isPraise());
      adapter.notifyDataSetChanged();
    }
    praiseEnabled = true;
  }

  @Override
  public void showLoadingDialog(boolean show) {
    // The progress dialog is created lazily on first use and reused for every later show or
    // dismiss.
    if (progressDialog == null) {
      progressDialog = new KRProgressDialog(context);
    }
    if (show) {
      progressDialog.show();
    } else {
      progressDialog.dismiss();
    }
  }

  /**
   * Receives comment changes made elsewhere, on the main thread. Values that are not Comments are
   * ignored, and rows are matched by commentId. The count updates unless the comment is hidden for
   * report.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(MessageEvent event) {
    Object object = event.values;
    if (adapter == null) {
      return;
    }
    List<Comment> list = adapter.getList();
    if (list == null) {
      return;
    }
    if (!(object instanceof Comment)) {
      return;
    }
    Comment commentBean = (Comment) object;
    if (!commentBean.isHideForReport) {
      updateCommentCount(commentBean);
    }
    // Adds the new sub-comment to the first row with the same commentId and stops there.
    if (event.MessageEventCode == MessageEventCode.COMMENT_ADD) {
      for (int i = 0; i < list.size(); i++) {
        if (commentBean.commentId.equals(list.get(i).commentId)) {
          list.get(i).addSubComment(commentBean);
          adapter.notifyItemChanged(i);
          return;
        }
      }
    } else if (event.MessageEventCode == MessageEventCode.COMMENT_DEL) {
      for (int i = 0; i < list.size(); i++) {
        if (commentBean.commentId.equals(list.get(i).commentId)) {
          // A sub-comment is removed from inside its parent row. A top-level comment removes the
          // whole row.
          if (commentBean.isSubComment()) {
            list.get(i).removeSubComment(commentBean.subCommentId);
            adapter.notifyItemChanged(i);
          } else {
            list.remove(i);
            adapter.notifyItemRemoved(i);
            if (commentBean.isHideForReport) {
              // When a comment hidden for report was the last one and only the 1000 title row
              // remains, the title is removed too and the empty state shown.
              if (list.size() == 1 && list.get(0) != null && list.get(0).listItemType == 1000) {
                // 只剩标题时显示无评论状态
                list.remove(0);
                adapter.onShowEmpty(ResourceUtils.getString(R.string.cmm_entity_empty));
              }
            }
          }
          break;
        }
      }
      refreshEmptyState(list);
    } else if (event.MessageEventCode == MessageEventCode.COMMENT_PRAISE) {
      for (int i = 0; i < list.size(); i++) {
        // Praise changes must match both commentId and content, which tells a parent apart from a
        // reply that carries the same commentId.
        if (commentBean.commentId.equals(list.get(i).commentId) && TextUtils.equals(commentBean.content,
            list.get(i).content)) {
          list.get(i).setPraise(commentBean.isPraise());
          adapter.notifyItemChanged(i);
          return;
        }
      }
    }
  }

  /**
   * Registers a header view under a key, replacing any earlier view for that key. Views that are
   * null or already have a parent are ignored. Once headers are loaded, a new key is also inserted
   * live before the first row whose listItemType is larger: key 5 into types [2, 1005, 1001] lands
   * at index 1. If no row has a larger type, the view is stored but not shown.
   */
  public synchronized CommentFragment addHeader(int key, View view) {
    if (view == null || view.getParent() != null) {
      return this;
    }
    if (headerLoaded == HEADER_STATE_LOADED && headerViews.get(key) == null) {
      if (adapter instanceof CommentAdapter) {
        List<Comment> allData = adapter.getList();
        if (StringUtils.isEmpty(allData)) {
          return this;
        }
        for (int i = 0; i < allData.size(); i++) {
          Comment data = allData.get(i);
          if (key < data.listItemType) {
            Comment headerComment = new Comment();
            headerComment.listItemType = key;
            headerComment.object = view;
            allData.add(i, headerComment);
            adapter.notifyItemInserted(i);
            scrollToTop();
            break;
          }
        }
      }
    }
    headerViews.put(key, view);
    return this;
  }

  /**
   * The offset call follows scrollToPosition so the first row is aligned exactly at the top, not
   * merely made visible.
   */
  private void scrollToTop() {
    mRecyclerView.scrollToPosition(0);
    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
      linearLayoutManager.scrollToPositionWithOffset(0, 0);
    }
  }

  /**
   * Opens the top-level dialog with no state listener. Its tracking uses the content-details
   * bottom source rather than the comment-list one.
   */
  public void input() {
    CommentInputDialogFragment.instance(this, "", entityLastInput).setItemType(commentType).show(getActivity(), getFragmentManager());
    mediaTrackBean = MediaEventBuilder.ofBean()
        .setMedia_content_id(presenter4.entityId)
        .setMedia_event_click("click_content_bottom")
        .setMedia_source("contentdetails_bottom")
        .setMedia_comment_type("comment_1st")
        .setMedia_content_type(SensorTracker.coverCommentSC(commentType));
    SensorTracker.trackMediaComment(mediaTrackBean);
  }

  public void input(CommentInputDialogFragment.InputDialogListener inputDialogListener) {
    // -1 keeps the dialog's default background; vertical dialog style swaps in its own drawable.
    int backgroundResId = -1;
    if (verticalDialogStyle) {
      backgroundResId = R.drawable.bg_vertical_video_comment_input;
    }
    CommentInputDialogFragment.instance(this, "", entityLastInput, backgroundResId)
        .setInputDialogStateChangedListener(inputDialogListener)
        .setItemType(commentType)
        .show(getActivity(), getFragmentManager());
    mediaTrackBean = MediaEventBuilder.ofBean()
        .setMedia_content_id(presenter4.entityId)
        .setMedia_event_click("click_content_bottom")
        .setMedia_source("contentdetails_bottom")
        .setMedia_comment_type("comment_1st")
        .setMedia_content_type(SensorTracker.coverCommentSC(commentType));
    SensorTracker.trackMediaComment(mediaTrackBean);
  }

  @Override
  public void showCommentShieldStatus(int commentShield) {
    // Applied only for commentType 50 when the shield is 1; any other value leaves the current
    // state unchanged.
    if (commentType == 50 && commentShield == 1) {
      setCommentShield(commentShield);
      ((TextView) input).setText(R.string.comment_closed);
      ((TextView) input).setCompoundDrawables(null, null, null, null);
    }
  }

  @Override
  public synchronized void showContent(List<Comment> datas, boolean isFirstPage) {
    if (!headerMode) {
      super.showContent(datas, isFirstPage);
    } else if (isFirstPage) {
      showContentWithHeaders(datas);
    } else {
      super.showContent(datas, false);
    }
    dispatchCommentCount(presenter4.statComment);
    if (loadFinishListener != null) {
      loadFinishListener.onLoadFinish();
    }
    for (int i = 0; i < headerViews.size(); i++) {
      View view = headerViews.valueAt(i);
      if (mRecyclerView instanceof SkinRecyclerView) {
        ((SkinRecyclerView) mRecyclerView).addChildView(view);
      }
    }
  }

  /**
   * Walking the keys from last to first while inserting at index 0 leaves the headers in ascending
   * key order: keys 1 and 3 give [1, 3, ...].
   */
  private void addHeaderViews(List<Comment> datas) {
    for (int i = headerViews.size() - 1; i >= 0; i--) {
      View headerView = headerViews.valueAt(i);
      Comment headerComment = new Comment();
      headerComment.listItemType = headerViews.keyAt(i);
      headerComment.object = headerView;
      datas.add(0, headerComment);
    }
  }

  private void showContentWithHeaders(List<Comment> datas) {
    addHeaderViews(datas);
    super.showContent(datas, true);
  }

  public void notifySetHeaderData(boolean success) {
    notifySetHeaderData(success, null);
  }

  /**
   * A success is acted on only once per loaded state. The headers are shown at once with
   * presenter4's comment-zone placeholder, and the refresh then loads the real comments. A failure
   * shows a tappable error page with the given message or a default text.
   */
  public void notifySetHeaderData(boolean success, String message) {
    if (success) {
      if (headerLoaded == HEADER_STATE_LOADED) {
        return;
      }
      headerLoaded = HEADER_STATE_LOADED;
      ArrayList<Comment> datas = new ArrayList<>();
      presenter4.addCommentZonePlaceholder(datas);

      showContentWithHeaders(datas);
      presenter4.onRefresh();
    } else {
      showErrorPage(StringUtils.notEmpty(message) ? message
          : "网络请求失败，点击屏幕重新加载", true);
    }
  }

  /**
   * Re-applies the type-dependent background before refreshing every row.
   */
  public void notifyDataSetChanged() {
    if (commentType == 20) {
      rootView.setBackgroundResource(R.color.c_transparent);
    } else {
      rootView.setBackgroundResource(R.color.C_FFFFFF_262626);
    }
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public RecyclerView getRecyclerView() {
    return mRecyclerView;
  }

  /**
   * Praises the entity itself, not a comment. The tracked type comes from entityType: 20 gives
   * "flashnews" with the bottom-bar source, and an unmapped value gives an empty type with the
   * "contentdetails" source.
   */
  public void praise(boolean isPraised) {
    if (commentPresenter != null) {
      commentPresenter.praiseWidget(isPraised);
    }
    String type = "";
    String fromType = "contentdetails";
    switch (presenter4.entityType) {
      case 10:
        type = "article";
        break;
      case 20:
        type = "flashnews";
        fromType = "contentdetails_bottom";
        break;
      case 60:
        type = "video";
        break;
      case 600000:
        type = "video_kaike";
        fromType = "contentdetails_bottom";
        break;
      case 80:
        type = "investornews";
        break;
      default:
        break;
    }
    MediaEventBuilder bean = MediaEventBuilder.ofBean()
        .setMedia_content_id(presenter4.entityId)
        .setMedia_status(isPraised ? "add" : "cancel")
        .setMedia_source(fromType)
        .setMedia_content_type(type);
    SensorTracker.trackMediaLike(bean);
  }

  /**
   * Both overloads send the collect request only when the action presenter exists, but always
   * track the favourite event.
   */
  public void collect(boolean isCollect) {
    if (commentPresenter != null) {
      commentPresenter.collect(isCollect);
    }
    SensorTracker.trackFavourite(SensorTracker.coverCommentSC(commentType), presenter4.entityId, isCollect);
  }

  public void collect(boolean isCollect, String contentType) {
    if (commentPresenter != null) {
      commentPresenter.collect(isCollect);
    }
    SensorTracker.trackFavourite(SensorTracker.coverCommentSC(commentType), presenter4.entityId, isCollect, contentType);
  }

  /**
   * Needs commentPresenter, so it must be called after onCreate.
   */
  public void setCommentCallback(com.ixratia.app.module.comment.CommentView commentCallback) {
    this.commentCallback = commentCallback;
    this.commentPresenter.setCommentHeaderCallback(commentCallback);
  }

  /**
   * Header rows always sit at the front, so the first comment-region index equals the number of
   * headers.
   */
  public int getCommentRegionPosition() {
    return headerViews.size();
  }

  /**
   * Toggles between the comment region and the position the user left. With 2 headers and first
   * visible item 0, the first call saves 0 and scrolls to 2, and the next call scrolls back to 0.
   * It assumes a LinearLayoutManager.
   */
  public void switchCommentRegion() {
    int headerViewSize = headerViews.size();
    if (headerViewSize == 0) {
      return;
    }
    RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
    int ifv = ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
    if (ifv < 0) {
      return;
    }
    if (regionSwitched) {
      smoothScrollTo(savedFirstVisiblePosition);
      regionSwitched = false;
    } else {
      savedFirstVisiblePosition = ifv;
      smoothScrollTo(headerViewSize);
      regionSwitched = true;
    }
  }

  private void smoothScrollTo(int pos) {
    final RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
    if (lm instanceof LinearLayoutManager) {
      LinearSmoothScroller scroller = new LinearSmoothScroller(context) {
        @Override
        protected int getVerticalSnapPreference() {
          // Snapping to the start aligns the target row with the top of the list.
          return SNAP_TO_START;
        }
      };
      scroller.setTargetPosition(pos);
      lm.startSmoothScroll(scroller);
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnScrollToPositionListener) {
      this.positionListener = (OnScrollToPositionListener) context;
    }
  }

  /**
   * Ignores calls after the activity is gone or finishing and ignores negative indexes. One
   * scroller instance is reused and retargeted on each call.
   */
  public void smoothScrollToPosition(int index) {
    if (getActivity() == null || getActivity().isFinishing() || mRecyclerView == null) {
      return;
    }
    if (index < 0) {
      return;
    }
    if (smoothScroller == null) {
      smoothScroller = new LinearAlignTopSmoothScroller(getActivity());
    }
    smoothScroller.setTargetPosition(index);
    RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
    if (layoutManager instanceof LinearLayoutManager) {
      layoutManager.startSmoothScroll(smoothScroller);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    // pagePaused is true only from onPause until the next onResume or onStop.
    this.pagePaused = true;
  }

  @Override
  public void onResume() {
    super.onResume();
    this.pagePaused = false;
  }

  @Override
  public void onStop() {
    super.onStop();
    this.pagePaused = false;
  }

  public boolean isPagePause() {
    return pagePaused;
  }

  /**
   * Must be called before the view is built for initView2's styling to apply. It also changes the
   * input and detail dialogs' style.
   */
  public void setVerticalDialogStyleMode() {
    verticalDialogStyle = true;
  }

  /**
   * Returns the title's on-screen y coordinate, or 0 when there is no adapter or no title view
   * yet.
   */
  public int getCommentPartTitleTop() {
    if (commentAdapter != null) {
      View commentTitle = commentAdapter.getCommentTitleView();
      if (commentTitle != null) {
        int[] location = new int[2];
        commentTitle.getLocationOnScreen(location);
        return location[1];
      }
    }
    return 0;
  }

  public boolean isHasCommentContent() {
    return commentAdapter != null && commentAdapter.hasCommentContent();
  }

  /**
   * Keeps the text of a cancelled dialog as the matching draft: true means a reply draft, false a
   * top-level draft.
   */
  @Override
  public void onInputDialogCancel(boolean isCommentEntity, String input) {
    if (isCommentEntity) {
      setUserLastInputComment(input);
    } else {
      setEntityLastInputComment(input);
    }
    MediaEventBuilder bean = MediaEventBuilder.ofBean()
        .setMedia_content_id(presenter4.entityId)
        .setMedia_content_type("audio")
        .setMedia_event_value("click_popup_yes")
        .setMedia_status("cancel");
    SensorTracker.trackClick(bean);
  }

  /**
   * Both callbacks have empty defaults, so a listener overrides only what it needs.
   */
  public interface CommentEventListener {
    default void changeCommentCount(boolean isAddComment, int count, String commentId){}

    default void onCommentSendState(boolean isSendSuccess, String lastInputContent){}
  }

  /**
   * Only one listener is kept, and it takes effect only if set before initView2 runs.
   */
  public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
    scrollListener2 = onScrollListener;
  }

  @Override
  public void onCollectSuccess(String type, int count, int result) {

  }

  /**
   * Called after each page of comments has been shown.
   */
  public interface LoadFinishListener {
    void onLoadFinish();
  }
}
