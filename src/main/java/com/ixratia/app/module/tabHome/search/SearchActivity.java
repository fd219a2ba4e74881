/*
 * Runs the search screen: a text box whose trimmed input is posted on the EventBus as a keyword
 * update after a 500 ms pause, a ViewPager of result tabs with an indicator, and a home fragment
 * in the search container. initData2 creates the presenter and the query task, then
 * configureSwipeBackLayout wires the box, the pager and the indicator, and searches at once when a
 * tab type is passed in. Editor search actions and hot-word picks go through SearchPresenter, and
 * tab changes are posted as events. A touch outside the focused text box hides the keyboard.
 */
package com.ixratia.app.module.tabHome.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixratia.analytics.MediaEventBuilder;
import com.ixratia.analytics.SensorTracker;
import com.ixratia.app.R;
import com.ixratia.app.base.SwipeBackActivity;
import com.ixratia.app.base.widget.KrPagerIndicator;
import com.ixratia.app.entity.MessageEvent;
import com.ixratia.app.entity.MessageEventCode;
import com.ixratia.app.entity.search.SearchHotWordInfo;
import com.ixratia.app.entity.search.SearchType;
import com.ixratia.app.module.immersive.StatusBarUtils;
import com.ixratia.app.module.tabHome.search.contract.HotWordListener;
import com.ixratia.app.module.tabHome.search.contract.HotWordView;
import com.ixratia.app.service.InitJobService;
import com.ixratia.app.utils.AppInfoUtils;
import com.ixratia.app.utils.DarkModeUtils;
import com.ixratia.app.utils.EmptyTextWatcher;
import com.ixratia.app.utils.PushUtil;
import com.ixratia.app.utils.ResourceUtils;
import com.ixratia.app.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索页面
 */
public class SearchActivity extends SwipeBackActivity implements View.OnClickListener,
        HotWordListener, HotWordView {

    /**
     * Intent extra keys written by the start helpers and read back in initData2 and
     * configureSwipeBackLayout.
     */
    private static final String KEY_HOT_KEYWORD = "hotKeyWord";
    private static final String KEY_TAB_TYPE = "tabType";
    private static final String KEY_SENSOR_BEAN = "sensor_bean";
    private static final String KEY_SOURCE = "source";
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.edt_search)
    EditText mSearchView;
    @BindView(R.id.clear)
    View mClearView;
    @BindView(R.id.ll_content)
    View ll_content;
    @BindView(R.id.indicator)
    KrPagerIndicator indicator;
    private SearchPresenter searchPresenter;
    /**
     * When set, the next non-empty text change keeps the current source instead of marking it
     * query_input, then clears the flag. The field is static, so every instance shares it.
     */
    public static boolean skipSourceUpdate;

    public static void start(Context context, MediaEventBuilder bean) {
        startWithKeyword(context, "", bean);
    }

    public static void startWithKeyword(Context context, String keyWord, MediaEventBuilder sensor) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_HOT_KEYWORD, keyWord);
        intent.putExtra(KEY_SENSOR_BEAN, sensor);
        context.startActivity(intent);
    }

    /**
     * A non-empty tabType makes the screen put keyWord in the box, search at once and open that
     * tab, so keyWord must then be non-null.
     */
    public static void startWithResult(Context context, String keyWord, String tabType, MediaEventBuilder sensor, String source) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(KEY_HOT_KEYWORD, keyWord);
        intent.putExtra(KEY_TAB_TYPE, tabType);
        intent.putExtra(KEY_SENSOR_BEAN, sensor);
        intent.putExtra(KEY_SOURCE, source);
        context.startActivity(intent);
    }

    /**
     * Created during field initialization, before onCreate. Its page count also sets the pager's
     * offscreen limit, so every tab stays loaded.
     */
    private SearchAdapter pagerAdapter = new SearchAdapter(getSupportFragmentManager());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DarkModeUtils.startActivityDarkMode(this);
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.C_F4F6FC_262626));
    }

    @Override
    public int provideLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The presenter and the query task must exist before configureSwipeBackLayout, because its
        // text watcher and tab-type path use both.
        searchPresenter = new SearchPresenter();
        queryTask = new SearchQueryTask(this);
        configureSwipeBackLayout();
        MediaEventBuilder sensorBean = (MediaEventBuilder) getIntent().getSerializableExtra(KEY_SENSOR_BEAN);
        source = getIntent().getStringExtra(KEY_SOURCE);
        // A missing sensor bean is replaced with an empty one, so the page-view event can still
        // copy its source fields.
        if (sensorBean == null) {
            sensorBean = MediaEventBuilder.ofBean();
        }
        MediaEventBuilder sensorBean1 = MediaEventBuilder.ofBean()
                .setMedia_source(sensorBean.mediaSource)
                .setMedia_source_name(sensorBean.mediaSourceName)
                .setMedia_event_value("page_search");
        SensorTracker.mediaPageView(sensorBean1);
        // When the _from extra is true, the launch is also reported through PushUtil and tracked
        // as a 3Dtouch app launch.
        if (getIntent().getBooleanExtra("_from", false)) {
            PushUtil.pushReport();
            SensorTracker.trackMediaAppLaunch("3Dtouch", null, null, null);
        }
    }

    public String source;


    private void configureSwipeBackLayout() {
        hotWords = SearchHotManager.getInstance().getHotWordList();
        String hotKeyWord = getIntent().getStringExtra(KEY_HOT_KEYWORD);
        // The incoming keyword becomes only the hint, not the text, unless a tab type is also
        // given below.
        mSearchView.setHint(TextUtils.isEmpty(hotKeyWord) ? "" : hotKeyWord);
        mSearchView.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString();
                // Example: typing "  ab " trims to "ab", shows the clear button and result area,
                // cancels any pending post and schedules "ab" for 500 ms later. A box holding only
                // spaces trims to empty and hides both views without scheduling anything.
                if (!TextUtils.isEmpty(keyword)) {
                    keyword = keyword.trim();
                }
                boolean isEmpty = TextUtils.isEmpty(keyword);
                mClearView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                ll_content.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                if (!isEmpty) {
                    // Removing every pending message restarts the 500 ms wait on each keystroke,
                    // so only the text left after a pause is posted.
                    handler.removeCallbacksAndMessages(null);
                    if (!skipSourceUpdate) {
                        source = "query_input";
                    } else {
                        skipSourceUpdate = false;
                    }
                    queryTask.setKeyword(keyword);
                    handler.postDelayed(queryTask, 500L);
                }
            }
        });
        mSearchView.setOnEditorActionListener(this::onEditorAction);
        if (AppInfoUtils.isP()) {
            mSearchView.requestFocus();
        }
        mViewPager.setAdapter(this.pagerAdapter);
        mViewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The event carries the box text, or an empty string, together with the new tab
                // index; currentPage keeps that index for updatePopActivation.
                EventBus.getDefault().post(
                        new MessageEvent(MessageEventCode.SEARCH_RESULT_TYPE, new SearchType(mSearchView.getText() == null ? "" : mSearchView.getText().toString(), position))
                );
            }
        });
        indicator.setTabGravity(1);
        String tabType = getIntent().getStringExtra(KEY_TAB_TYPE);
        // The hint keyword is put into the box, which also fires the text watcher and its delayed
        // post. It is then searched at once and the matching tab is selected.
        if (StringUtils.notEmpty(tabType)) {
            mSearchView.setText(hotKeyWord);
            mSearchView.setSelection(hotKeyWord.length());
            searchPresenter.search(mSearchView.getText() != null ? mSearchView.getText().toString() : "");
            ResourceUtils.hideKeyboard(mSearchView);
            if (AppInfoUtils.isP()) {
                mSearchView.requestFocus();
            }
            currentPage = pagerAdapter.indexPage(tabType);
            indicator.setViewPager(mViewPager, currentPage);
        } else {
            indicator.setViewPager(mViewPager);
        }
        filterHotSearch(hotWords);
        // The search home fragment replaces whatever fl_container_search holds. commit only
        // schedules the transaction, so the fragment is attached after this method returns.
        Fragment searchHomeFragment = Fragment.instantiate(this, SearchHomeFragment.class.getName());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container_search, searchHomeFragment).commit();
    }

    private SearchQueryTask queryTask;

    private Handler handler = new Handler();

    /**
     * Handles only IME_ACTION_SEARCH and returns false for every action, so the editor's default
     * handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            source = "query_input";
            String keyword = mSearchView.getText() == null ? "" : mSearchView.getText().toString();
            String hintText = mSearchView.getHint() == null ? "" : mSearchView.getHint().toString();
            if (!TextUtils.isEmpty(keyword)) {
                // The pending delayed search is run now instead, once, after the result pages
                // that the text watcher showed are laid out.
                handler.removeCallbacks(queryTask);
                queryTask.setKeyword(keyword);
                handler.post(queryTask);
            } else {
                // An empty box takes the hint as its query. That setText fires the text watcher,
                // which sets source and schedules the delayed event. The search is posted at once
                // only for typed text.
                mSearchView.setText(hintText);
                mSearchView.setSelection(hintText.length());
            }
            // Whichever branch ran, the presenter searches the box's final text, which is the hint
            // when the box was empty.
            searchPresenter.search(mSearchView.getText() != null ? mSearchView.getText().toString() : "");
            ResourceUtils.hideKeyboard(mSearchView);
        }
        return false;
    }

    // 获取点击事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked here: when the focused view is an EditText and the touch
        // lies outside it, the keyboard is hidden before normal dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断输入框用户点击输入的区域外时隐藏键盘
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on the border counts as outside and
            // hides the keyboard.
            return !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        // Clear empties the box, which makes the text watcher hide the clear button and result
        // area, then reopens the keyboard. Every click, whatever its id, is reported to the
        // tracking helper.
        switch (v.getId()) {
            case R.id.cancel:
                finish();
                break;
            case R.id.clear:
                mSearchView.setText("");
                ResourceUtils.showKeyboard(mSearchView);
                updatePopActivation();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 当前为综合页时结束阅读计时
     */
    private void updatePopActivation() {
        if (this.currentPage == 0) {
            SensorTracker.trackTimeEndMediaRead(MediaEventBuilder.ofBean()
                    .setMedia_columnname_type("page_search")
                    .setMedia_event_value("综合"));
        }
    }


    @Override
    protected void onDestroy() {
        DarkModeUtils.endActivityDarkMode(this);
        super.onDestroy();
    }

    @Override
    public boolean isAlive() {
        return !isFinishing();
    }

    public List<SearchHotWordInfo.HotWordBean> hotWords;

    /**
     * Holds the activity weakly, so a post still pending on the handler does not keep a closed
     * screen alive. It skips a null activity and an empty keyword.
     */
    private static class SearchQueryTask implements Runnable {

        private WeakReference<SearchActivity> activityRef;
        private String keyword;

        SearchQueryTask(SearchActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        void setKeyword(String keyword) {
            // The same task instance is reused, so setting a keyword also changes what an already
            // scheduled run will post.
            this.keyword = keyword;
        }

        @Override
        public void run() {
            SearchActivity activity = activityRef.get();
            if (activity != null && !TextUtils.isEmpty(keyword)) {
                activity.postSearchEvent(keyword);
            }
        }
    }

    private void filterHotSearch(List<SearchHotWordInfo.HotWordBean> hotWordBeans) {
        if (StringUtils.notEmpty(hotWordBeans)) {
            List<SearchHotWordInfo.HotWordBean> beans = new ArrayList<>();
            for (SearchHotWordInfo.HotWordBean bean : hotWordBeans) {
                if (!bean.isHotSearch()) continue;
                beans.add(bean);
            }
        }
    }

    /**
     * Index of the selected tab, set by the page listener and the tab-type start path and read by
     * updatePopActivation.
     */
    private int currentPage;

    @Override
    public void onSaveHotWord(String keyWord, String tabType) {
        if (isFinishing()) {
            return;
        }
        ResourceUtils.hideKeyboard(mSearchView);
        searchPresenter.submitSearch(mSearchView.getText() == null ? "" : mSearchView.getText().toString(), keyWord, tabType);
    }

    @Override
    public void onChangePage(String tabType) {
        // Switches tabs without animation. When the index changes, the page listener still updates
        // currentPage and posts the tab event.
        mViewPager.setCurrentItem(pagerAdapter.indexPage(tabType), false);
    }

    @Override
    public List<SearchHotWordInfo.HotWordBean> getHotWord() {
        return hotWords;
    }

    @Override
    public void setKeyWord(String keyWord) {
        // Setting the text fires the text watcher, so the keyword is also posted after the 500 ms
        // delay; keyWord must be non-null.
        mSearchView.setText(keyWord);
        mSearchView.setSelection(keyWord.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus is cleared on resume only when the box holds text; an empty box keeps its focus.
        if (mSearchView != null && StringUtils.notEmpty(mSearchView.getText().toString())) {
            mSearchView.clearFocus();
        }
    }

    @Override
    public void hideKeyboard() {
        ResourceUtils.hideKeyboard(mSearchView);
    }

    @Override
    public void finish() {
        // Every exit through finish, including the cancel button, starts the init job for the
        // search event before the keyboard is hidden.
        InitJobService.start("com.ixratia.app.search.event");
        if (mSearchView != null) {
            ResourceUtils.hideKeyboard(mSearchView);
        }
        super.finish();
    }

    private void postSearchEvent(String keyword) {
        // Receivers of SEARCH_KEYWORD_UPDATE get the trimmed keyword from the text watcher, or the
        // untrimmed box text from the editor action.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.SEARCH_KEYWORD_UPDATE, keyword));
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Only DAY_NIGHT_CHANGED is handled: the status bar, navigation bar, indicator and content
        // backgrounds are recolored for the current mode.
        if (event.MessageEventCode == MessageEventCode.DAY_NIGHT_CHANGED) {
            StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.C_F4F6FC_262626));
            getWindow().setNavigationBarColor(ResourceUtils.getColor(this, R.color.C_FFFFFF_262626));
            if (DarkModeUtils.isAppDarkMode()) {
                indicator.setBackgroundResource(R.color.C_262626);
                ll_content.setBackgroundResource(R.color.C_262626);
            } else {
                indicator.setBackgroundResource(R.color.C_F4F6FC);
                ll_content.setBackgroundResource(R.color.C_F4F6FC);
            }
        }
    }
}
