/*
 * Shows one of three aggregated article lists, chosen by the newsType extra: 1 for a tag, 2 for a
 * column and 3 for an author. initData2 creates the presenter and seeds its type and key. initView
 * builds the adapter and list, and initData fills the header from the Intent and requests the
 * first page. The presenter answers through the PolymerizationView callbacks, which fill or extend
 * the adapter, update its header at position 0 and dismiss the progress dialog. A scroll listener
 * fades in the top bar and title and requests the next page near the end of the list.
 */
package com.ixratia.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.cache.SharedPrefs;
import com.ixratia.app.entity.AuthorUser;
import com.ixratia.app.entity.ColumnNewsList;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.search.SearchInfo;
import com.ixratia.app.entity.SearchList;
import com.ixratia.app.entity.Tags;
import com.ixratia.app.ui.presenter.PolymerizationPresenter;
import com.ixratia.app.ui.adapter.PolyAdapter;
import com.ixratia.app.base.BaseActivity;
import com.ixratia.app.ui.callback.PolymerizationView;
import com.ixratia.app.module.detail.article.ArticleDetailActivity;
import com.ixratia.app.ui.dialog.KrDialog;
import com.ixratia.app.ui.dialog.MsgDialog;
import com.ixratia.app.ui.widget.WrapContentLinearLayoutManager;
import com.ixratia.app.utils.ArticleReadUtils;
import com.ixratia.app.utils.BrightnessUtils;
import com.ixratia.app.utils.ClickUtils;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.ToastUtils;
import com.ixratia.app.app.ApiConstants;
import com.ixratia.app.app.UserManager;
import com.ixratia.app.login.ui.dialog.KRProgressDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 聚合页面 ，目前三个功能合起来实现
 */
public class PolymerizationActivity extends BaseActivity implements View.OnClickListener, PolymerizationView {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.poly_report)
    TextView poly_report;
    @BindView(R.id.poly_bar_rl)
    RelativeLayout polyBarRl;
    @BindView(R.id.poly_empty_ll)
    LinearLayout poly_empty_ll;
    @BindView(R.id.poly_error_ll)
    LinearLayout poly_error_ll;
    /**
     * Created in initView. releaseResources dismisses it once a request completes or fails.
     */
    private KRProgressDialog progressDialog;
    private PolyAdapter polyAdapter;
    /**
     * Created only on the first successful follow in onFavSuccess. While it is non-null, no second
     * follow prompt is shown.
     */
    private MsgDialog msgDialog;
    /**
     * Intent extra keys shared by the startActivity overloads and read back in initData2 and
     * initData.
     */
    public static final String EXTRA_NEWS_ID = "news_id";
    public static final String EXTRA_COVER = "cover";
    public static final String EXTRA_TITLE_NAME = "title_name";
    public static final String EXTRA_COLUMN_BRIEF = "column_brief";
    public static final String EXTRA_NEWS_TYPE = "news_type";
    public static final String EXTRA_TAGS_ID = "tags_id";
    public static final String EXTRA_TAGS_IS_FAV = "tags_is_fav";

    /**
     * The overloads differ only in which extras they add. Missing extras are read back as null, or
     * as false for the favourite flag.
     */
    public static void startActivity(Context context, int newsType, String keyValue) {
        context.startActivity(new Intent(context, PolymerizationActivity.class).putExtra(EXTRA_NEWS_TYPE, newsType).putExtra(EXTRA_NEWS_ID, keyValue));
        enterAct(context);
    }

    public static void startActivity(Context context, int newsType, String keyValue, String titleName) {
        context.startActivity(new Intent(context, PolymerizationActivity.class).putExtra(EXTRA_NEWS_TYPE, newsType).putExtra(EXTRA_NEWS_ID, keyValue).putExtra(EXTRA_TITLE_NAME, titleName));
        enterAct(context);
    }

    public static void startActivity(Context context, int newsType, String keyValue, String titleName, String columnBrief) {
        context.startActivity(new Intent(context, PolymerizationActivity.class).putExtra(EXTRA_NEWS_TYPE, newsType).putExtra(EXTRA_NEWS_ID, keyValue).putExtra(EXTRA_TITLE_NAME, titleName).putExtra(EXTRA_COLUMN_BRIEF, columnBrief));
        enterAct(context);
    }

    public static void startActivity(Context context, int newsType, String keyValue, String titleName, String columnBrief, String cover) {
        context.startActivity(new Intent(context, PolymerizationActivity.class)
                .putExtra(EXTRA_NEWS_TYPE, newsType).putExtra(EXTRA_NEWS_ID, keyValue)
                .putExtra(EXTRA_TITLE_NAME, titleName).putExtra(EXTRA_COVER, cover)
                .putExtra(EXTRA_COLUMN_BRIEF, columnBrief));
        enterAct(context);
    }

    /**
     * The tag variant stores tagsId instead of a news id. With newsType 1, initData2 takes the
     * presenter key from titleName instead.
     */
    public static void startActivity(Context context, int newsType, String tagsId, String titleName, String columnBrief, boolean isTagFav) {
        context.startActivity(new Intent(context, PolymerizationActivity.class).putExtra(EXTRA_NEWS_TYPE, newsType)
                .putExtra(EXTRA_TAGS_ID, tagsId).putExtra(EXTRA_TITLE_NAME, titleName)
                .putExtra(EXTRA_TAGS_IS_FAV, isTagFav)
                .putExtra(EXTRA_COLUMN_BRIEF, columnBrief));
        enterAct(context);
    }


    /**
     * Casts the base class's presenter field, so it is valid only after initData2 has set it.
     */
    private PolymerizationPresenter initTopBarHeight() {
        return (PolymerizationPresenter) presenter;
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_polymerization;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Any type outside 1..3 closes the screen at once. This includes the default 0 when the
        // extra is missing.
        int newsType = getIntent().getIntExtra(EXTRA_NEWS_TYPE, 0);
        if ((newsType > 0 && newsType <= 3)) {
            presenter = new PolymerizationPresenter(this);
            initTopBarHeight().newsType = newsType;
            poly_report.setVisibility(newsType == 3 ? View.VISIBLE : View.GONE);
            // For tags the key is the title name; for columns and authors it is the news id extra.
            initTopBarHeight().keyValue = getIntent().getStringExtra(newsType == 1 ? EXTRA_TITLE_NAME : EXTRA_NEWS_ID);
            initTopBarHeight().init();
            switch (newsType) {
                case 1:
                    SensorTracker.trackPage("page_tag");
                    break;
                case 2:
                    SensorTracker.trackPage("page_column");
                    break;
                case 3:
                    SensorTracker.trackPage("page_writer");
                    break;
            }
        } else {
            finish();
            exitAct(this);
        }

    }

    @Override
    public void initView() {
        progressDialog = new KRProgressDialog(this);
        polyAdapter = new PolyAdapter(this, false, this);
        // Depends on initData2 having created the presenter.
        polyAdapter.newsType = initTopBarHeight().newsType;
        recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerview.setAdapter(polyAdapter);
        // The bar starts fully transparent, and the scroll listener fades it in.
        topAlpha(0.0f);
        if (AppInfoUtils.isLollipop()) {
            // On Lollipop and later, the bar is padded down by the status bar height so its
            // content sits below the status bar.
            polyBarRl.setPadding(0, ResourceUtils.getStatusHeight(), 0, 0);
        }
    }

    @Override
    public void initListener() {
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // This cast requires the layout manager set in initView to be a
                // LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Position 0 is the header. While it is visible the title stays hidden, and the
                // bar becomes more opaque as item 1 moves up toward the top of the screen.
                if (firstPosition == 0) {
                    topTextAlpha(0.0f);
                    int[] location = new int[2];
                    View view = linearLayoutManager.findViewByPosition(1);
                    if (view != null) {
                        view.getLocationOnScreen(location);
                        topAlpha(1.0f - (location[1] / ResourceUtils.dp(200f)));
                    }
                } else if (firstPosition == 1) {//说明头部到顶
                    int[] location = new int[2];
                    View view = linearLayoutManager.findViewByPosition(2);
                    if (view != null) {
                        view.getLocationOnScreen(location);
                        topTextAlpha(1.0f - ((float) location[1] / view.getMeasuredHeight()));
                    }
                    topAlpha(1.0f);
                } else {
                    if (firstPosition > 1) {
                        topTextAlpha(1.0f);
                        topAlpha(1.0f);
                    }
                }
                // Prefetches the next page. With 30 items, reaching position 20 or later while
                // scrolling down (dy > 0) requests it.
                if (linearLayoutManager.findLastVisibleItemPosition() >= linearLayoutManager.getItemCount() - 10) {
                    if (dy > 0) {
                        if (!initTopBarHeight().loading && !polyAdapter.noMoreData) {
                            // The flag is set before the request so that later scroll events skip
                            // loading while it stays true. noMoreData stops paging after the last
                            // page.
                            initTopBarHeight().loading = true;
                            initTopBarHeight().initList(false);
                        }

                    }
                }
            }
        });

    }

    @Override
    public void initData() {
        String titleName = getIntent().getStringExtra(EXTRA_TITLE_NAME);
        String cover = getIntent().getStringExtra(EXTRA_COVER);
        String columnBrief = getIntent().getStringExtra(EXTRA_COLUMN_BRIEF);
        // The title fills both the column name and the tag name fields of the header.
        polyAdapter.headerData.item_column_name = titleName;
        polyAdapter.headerData.item_column_brief = columnBrief;
        polyAdapter.headerData.cover = cover;
        polyAdapter.headerData.item_tags_name = titleName;
        polyAdapter.headerData.item_tags_fav = getIntent().getBooleanExtra(EXTRA_TAGS_IS_FAV, false);
        initTopBarHeight().tagsId = getIntent().getStringExtra(EXTRA_TAGS_ID);
        barTitle.setText(titleName);
        // The adapter is emptied before the first page is requested, and the title stays hidden
        // until the header scrolls off.
        polyAdapter.setList(null);
        topTextAlpha(0.0f);
        progressDialog.show();
        initTopBarHeight().initList(true);
    }

    @OnClick(value = {R.id.back, R.id.poly_error_ll, R.id.poly_report})
    @Override
    public void onClick(View v) {
        // Fast double clicks are dropped before any branch runs.
        if (!ClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                // msg_right, tags_header_brief and article_item are not bound in this class. They
                // reach this method from views that are given this activity as listener, such as
                // the follow dialog in onFavSuccess.
                case R.id.msg_right:
                    msgDialog.dismiss();
                    // Opens the app's settings page. needRefresh makes onResume redraw the header
                    // when the user comes back.
                    needRefresh = true;
                    BrightnessUtils.gotoAppDetailSettingIntent(this);
                    break;
                case R.id.back:
                    finish();
                    exitAct(this);
                    break;
                case R.id.poly_error_ll:
                    progressDialog.show();
                    initTopBarHeight().initList(true);
                    break;
                case R.id.poly_report:
                    new KrDialog.Builder().content(getString(R.string.dialog_report_content))
                            .singleText(getString(R.string.dialog_action_know))
                            .singleShow().build().showDialog(getSupportFragmentManager());
                    break;
                case R.id.tags_header_brief:
                    SensorTracker.trackClick("click_tag_subscribe");
                    progressDialog.show();
                    initTopBarHeight().fav();
                    break;
                case R.id.article_item:
                    if (v.getTag() instanceof SearchInfo) {
                        SearchInfo result = (SearchInfo) v.getTag();
                        int[] location = new int[2];
                        v.getLocationOnScreen(location);
                        // Opens the article with no transition and records it as read. The full
                        // refresh lets the rows reflect that read state.
                        ArticleDetailActivity.start(this, result.id + "", MediaEventBuilder.onlySource("tag_page"));
                        overridePendingTransition(0, 0);
                        ArticleReadUtils.saveReadArticle(result.id + "");
                        polyAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFailure(String error, int errorCode) {
        // Callbacks that arrive after finish() are ignored, so no toast touches a closing screen.
        if (!isFinishing()) {
            releaseResources();
            if (!error_401(errorCode)) {
                ToastUtils.showMessage(error);
            }
        }
    }

    @Override
    public void onTagsSuccess(SearchList searchList, int currentPage, boolean isInitList) {
        if (!isFinishing()) {
            releaseResources();
            List<SearchInfo> allLikeList = searchList.items;
            // The header name is taken from the bar title set in initData, and the tag header
            // becomes clickable once data arrives.
            polyAdapter.headerData.item_tags_name = barTitle.getText().toString();
            polyAdapter.headerData.item_tags_can_click = true;
            if (isInitList) {
                // Only the first page decides the empty view; later pages are appended.
                poly_empty_ll.setVisibility((allLikeList == null || allLikeList.size() == 0) ? View.VISIBLE : View.GONE);
                polyAdapter.setList(allLikeList);
            } else {
                polyAdapter.addList(allLikeList);
            }
            // Paging stops once the adapter holds the presenter's total, for example a total of 45
            // with 45 items loaded.
            polyAdapter.noMoreData = initTopBarHeight().totalCount <= polyAdapter.getCount();
        }
    }

    @Override
    public void onColumnSuccess(ColumnNewsList most_likeList, int currentPage, boolean isInitList) {
        if (!isFinishing()) {
            releaseResources();
            List<SearchInfo> allLikeList = most_likeList.items;
            if (isInitList) {
                poly_empty_ll.setVisibility(allLikeList == null || allLikeList.size() == 0 ? View.VISIBLE : View.GONE);
                polyAdapter.setList(allLikeList);
            } else {
                polyAdapter.addList(allLikeList);
            }
            // For columns the flag depends only on totalCount, so paging continues while it is
            // above 0.
            polyAdapter.noMoreData = initTopBarHeight().totalCount <= 0;
        }
    }

    @Override
    public void onUserSuccess(AuthorUser authorUser, int column_fav) {
        if (!isFinishing()) {
            if (authorUser != null) {
                barTitle.setText(authorUser.name);
                // Fills the author header without dismissing the progress dialog. Position 0 is
                // the header row, so only that row is redrawn.
                polyAdapter.headerData.item_author_name = authorUser.name;
                polyAdapter.headerData.item_author_introduction = authorUser.introduction;
                polyAdapter.headerData.item_author_avatar_url = authorUser.avatar_url;
                polyAdapter.headerData.item_author_description = authorUser.role != null ? authorUser.role.description : "";
                polyAdapter.notifyItemChanged(0);
            }
        }
    }

    @Override
    public void onTagsInfoSuccess(Tags tagsInfo, int currentPage) {
        releaseResources();
        if (tagsInfo != null) {
            // Replaces the tag id read from the Intent in initData with the id returned by the
            // server.
            initTopBarHeight().tagsId = tagsInfo.id + "";
            polyAdapter.headerData.cover = tagsInfo.cover;
            polyAdapter.headerData.item_tags_fav = tagsInfo.is_favorite;
            polyAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void topAlpha(float alpha) {
        // Maps 0..1 to 0..255 and clamps the result, because the scroll formulas can go out of
        // range. For example, 1.2 gives 306, clamped to 255, and -0.5 gives 0.
        float alpha_color = alpha * 255.0f;
        if (alpha_color > 255.0f) {
            alpha_color = 255.0f;
        }
        if (alpha_color < 0) {
            alpha_color = 0;
        }
        polyBarRl.getBackground().setAlpha((int) alpha_color);
    }

    @Override
    public void topTextAlpha(float alpha) {
        barTitle.setAlpha(alpha);
    }

    @Override
    public void onFavSuccess(boolean result) {
        if (!isFinishing()) {
            releaseResources();
            // The follow prompt appears at most once. The first successful follow while the
            // preference is unset (default true) shows it and stores false; every other result
            // only shows a toast.
            if (result && SharedPrefs.get().get("show_follow_dialog", true) && msgDialog == null) {
                msgDialog = new MsgDialog(this);
                msgDialog.show("关注成功", "想发现更多好内容？去［关注］看看吧", "知道了", R.drawable.image_popup_follow, this, 1);
                SharedPrefs.get().put("show_follow_dialog", false).commit();
            } else {
                ToastUtils.showMessage(result ? R.string.uo_follow : R.string.uo_un_follow);
            }
            if (result) {
                // A successful follow records that the user follows tags and notifies UserManager.
                // Unfollowing changes neither.
                SharedPrefs.get("user").put("has_fav_tags", true).commit();
                UserManager.getInstance().focusChange();
            }
            polyAdapter.headerData.item_tags_fav = result;
            polyAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void netError(boolean errorInfo) {

        // true shows the error view, which reloads the first page when tapped, and hides the empty
        // view. false only hides the error view.
        if (errorInfo) {
            releaseResources();
            poly_empty_ll.setVisibility(View.GONE);
            poly_error_ll.setVisibility(View.VISIBLE);
        } else {
            poly_error_ll.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent messageEvent) {
        // A login elsewhere reloads the first page while this screen is open.
        switch (messageEvent.MessageEventCode) {
            case MessageEventCode.UserLoginTran.USER_LOGIN_SUCCESSFUL:
                if (!isFinishing()) {
                    progressDialog.show();
                    initTopBarHeight().initList(true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            //监听返回键
            case KeyEvent.KEYCODE_BACK:
                // Back closes the screen directly, with no confirmation.
                finish();
                exitAct(this);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set when the settings page is opened from the follow dialog, and cleared after one header
     * redraw in onResume.
     */
    private boolean needRefresh = false;

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            polyAdapter.notifyItemChanged(0);
            needRefresh = false;
        }
    }

    private boolean error_401(int errorCode) {
        // A 401 was already sent to sign-in by ApiSubscriber, so no toast for it here.
        return errorCode == ApiConstants.ResponseCode.RESPONSE_CODE_RELOGIN;
    }

    protected void releaseResources() {
        // progressDialog stays null until initView runs, hence the null check.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }
}
