/*
 * A favourites search screen with two fragment containers: a home fragment that receives keyword
 * history, and a result-list fragment whose container is shown or hidden. Typed text is debounced
 * by 500 ms through one reused runnable that holds the activity only weakly. After that delay the
 * runnable asks the result fragment to search. The keyboard search action posts the runnable at
 * once and also records the keyword in the home fragment. updateEditTextContent marks the text it
 * inserts, so the watcher tags the next matching text change with the history source instead of
 * input.
 */
package com.ixratia.app.module.collect.collectsearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.ixratia.analytics.MediaEventBuilder as SensorBean
import com.ixratia.analytics.SensorTracker
import com.ixratia.app.R
import com.ixratia.app.base.SwipeBackActivity
import com.ixratia.app.module.collect.collectsearch.homepage.CollectSearchHomeFragment
import com.ixratia.app.module.collect.collectsearch.result.CollectSearchResultListFragment
import com.ixratia.app.utils.EmptyTextWatcher
import com.ixratia.app.utils.ResourceUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import java.lang.ref.WeakReference

class CollectSearchActivity : SwipeBackActivity<CollectSearchPresenter>(), View.OnClickListener {

    private var homeFragment: CollectSearchHomeFragment? = null

    private var resultFragment: CollectSearchResultListFragment? = null

    /**
     * Set by updateEditTextContent and cleared by the watcher as soon as the typed keyword no
     * longer equals fromClickHistoryKeyword.
     */
    private var fromClickHistorySearch: Boolean = false
    private var fromClickHistoryKeyword: String? = null

    private val etSearch: EditText by lazy { findViewById<EditText>(R.id.et_search) }
    private val ivClear: ImageView by lazy { findViewById<ImageView>(R.id.iv_clear) }
    private val tvCancel: TextView by lazy { findViewById<TextView>(R.id.tv_cancel) }
    private val flContainerResult: FrameLayout by lazy { findViewById<FrameLayout>(R.id.fl_container_result) }
    private val startSearchRunnable by lazy { StartSearchRunnable(this) }

    /**
     * Source tag sent with each search, and reset to input on every keyboard search.
     */
    private var queryFrom = QUERY_INPUT_FAVOURITE

    override fun provideLayoutId() = R.layout.activity_collect_search

    override fun providePresenter() = CollectSearchPresenter()

    override fun initData2(savedInstanceState: Bundle?) {
        // The home fragment is always built fresh and replaced into fl_container, so any instance
        // already under its tag is swapped out rather than reused.
        val resultListFragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, CollectSearchHomeFragment::class.java.name)
        homeFragment = resultListFragment as? CollectSearchHomeFragment
        homeFragment?.run {
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, this, CollectSearchHomeFragment::class.java.simpleName).commitAllowingStateLoss()
        }

        // The result fragment is reused by tag if the fragment manager already holds one,
        // otherwise created, and it is added only when absent, so a second instance is never
        // attached.
        val searchListFragment = supportFragmentManager.findFragmentByTag(CollectSearchResultListFragment::class.java.simpleName)
                ?: supportFragmentManager.fragmentFactory.instantiate(classLoader, CollectSearchResultListFragment::class.java.name)
        resultFragment = (searchListFragment as? CollectSearchResultListFragment)
        resultFragment?.run {
            if (supportFragmentManager.findFragmentByTag(CollectSearchResultListFragment::class.java.simpleName) == null && !isAdded) {
                supportFragmentManager.beginTransaction().add(R.id.fl_container_result, this, CollectSearchResultListFragment::class.java.simpleName).commitAllowingStateLoss()
            }
        }
        // Results stay hidden until a search actually runs.
        showResultFragment(false)


        tvCancel.setOnClickListener(this)
        ivClear.setOnClickListener(this)
        etSearch.addTextChangedListener(object : EmptyTextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val keyword = s?.toString()?.trim()
                if (keyword.isNullOrEmpty()) {
                    ivClear.visibility = View.GONE
                    showResultFragment(false)
                } else {
                    ivClear.visibility = View.VISIBLE

                    //修改搜索来源
                    if (fromClickHistorySearch && !fromClickHistoryKeyword?.trim().isNullOrEmpty() && keyword.isNotEmpty() && fromClickHistoryKeyword == keyword) {
                        queryFrom = QUERY_HISTORY_FAVOURITE
                    } else {
                        queryFrom = QUERY_INPUT_FAVOURITE
                        fromClickHistorySearch = false
                    }
                    //搜索结果,输入
                    ResourceUtils.removeCallbacks(startSearchRunnable)
                    startSearchRunnable.updateKeyword(keyword, queryFrom)
                    ResourceUtils.postDelayed(startSearchRunnable, 500)
                }
            }
        })

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //有软件盘上搜索来源
                queryFrom = QUERY_INPUT_FAVOURITE

                // An empty keyword makes the runnable do nothing, but it is still passed to
                // updateHistory.
                val keyword = etSearch.text.toString().trim()
                //更新搜索
                ResourceUtils.removeCallbacks(startSearchRunnable)
                startSearchRunnable.updateKeyword(keyword, queryFrom)
                ResourceUtils.post(startSearchRunnable)
                updateHistory(keyword)
                ResourceUtils.hideKeyboard(etSearch)
            }
            // Returning false leaves the default editor action handling in place.
            false
        }
        //曝光埋点
        SensorTracker.mediaPageView(SensorBean.ofBean().setMedia_event_value("page_favourite_search"))
    }

    /**
     * Only visibility changes; the result fragment stays attached either way.
     */
    private fun showResultFragment(isShow: Boolean) {
        if (isShow) {
            flContainerResult.visibility = View.VISIBLE
        } else {
            flContainerResult.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        etSearch.requestFocus()
    }

    /**
     * Called only from StartSearchRunnable.
     */
    private fun searchResult(keyword: String?, queryFrom: String) {
        showResultFragment(true)
        resultFragment?.searchResult(keyword, queryFrom)
    }

    private fun updateHistory(it: String?) {
        homeFragment?.updateKeyWord(it, true)
    }

    fun updateEditTextContent(keyword: String?) {
        // The flag is set before setText because the text watcher runs inside setText and must see
        // it. A null keyword sets the flag but can never match.
        fromClickHistorySearch = true
        fromClickHistoryKeyword = keyword
        keyword?.run {
            showResultFragment(true)
            etSearch.setText(keyword)
            etSearch.setSelection(keyword.length)

            ResourceUtils.hideKeyboard(etSearch)
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.iv_clear -> {
                // Clearing the text fires the watcher, which hides the results container.
                etSearch.setText("")
                ivClear.visibility = View.GONE
                etSearch.requestFocus()
                ResourceUtils.showKeyboard(etSearch)
            }
            R.id.tv_cancel -> finish()
            else -> {
            }
        }
        // Runs for every click, including cancel.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any pending search so that it cannot run after destruction.
        ResourceUtils.removeCallbacks(startSearchRunnable)
    }

    private class StartSearchRunnable(presenter: CollectSearchActivity) : Runnable {
        /**
         * A weak reference keeps a queued runnable from holding the activity alive; if it has been
         * collected, run does nothing.
         */
        private val searchActivityWeakReference: WeakReference<CollectSearchActivity> = WeakReference(presenter)
        private var mKeyword: String? = null
        private var mQueryFrom: String = CollectSearchActivity.QUERY_INPUT_FAVOURITE//默认输入框输入

        fun updateKeyword(keyword: String?, queryFrom: String) {
            this.mKeyword = keyword
            this.mQueryFrom = queryFrom
        }

        override fun run() {
            searchActivityWeakReference.get()?.run {
                // A null or empty keyword is skipped, so no search is sent.
                if (!TextUtils.isEmpty(mKeyword)) {
                    searchResult(mKeyword, mQueryFrom)
                }
            }
        }
    }

    companion object {
        const val QUERY_INPUT_FAVOURITE = "query_input_favourite"//用户输入的关键词进行搜索
        const val QUERY_HISTORY_FAVOURITE = "query_history_favourite"//用户历史关键词进行搜索

        @JvmStatic
        fun start(context: Context, sensorBean: SensorBean) {
            // The bean goes under the "SENSOR_INFO" extra, which this class never reads back.
            Intent(context, CollectSearchActivity::class.java)
                    .putExtra("SENSOR_INFO", sensorBean)
                    .apply { context.startActivity(this) }
        }

    }
}
