/*
 * Keeps an ordered queue of video-set items for picture-in-picture playback and fetches more pages
 * from the video API as the queue runs low. setInitParameter sets the item id and paging cursor.
 * addListData appends a page and moves currentIndex past the item whose id matches. getNextData
 * hands out items in order. pullData requests a page, provideConverter saves the returned cursor
 * and drops items already queued, and addListData appends the rest, so mData, currentIndex and
 * mPageCallback are shared by all of these steps.
 */
package com.ixratia.app.player.videopip

import com.ixratia.app.entity.VideoSetInfo
import com.ixratia.app.entity.base.CommonItem
import com.ixratia.api.ApiFactory
import com.ixratia.core.rx.ApiSubscriber
import com.ixratia.core.rx.ResponseFilters
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList

class VideoPipPullDataImpl : IVideoPipPullData {

    /**
     * Paging cursor from the last response; null or empty makes the next pullData start a fresh
     * list.
     */
    var mPageCallback: String? = null
    /**
     * Index in mData of the item getNextData returns next; once it reaches mData.size, getNextData
     * returns null.
     */
    var currentIndex = 0
    val mData = mutableListOf<CommonItem>()
    private var mFrom = 1
    private var mItemId = ""

    override fun setInitParameter(from: Int, itemId: String, pageCallback: String?) {
        this.mFrom = from
        this.mItemId = itemId
        this.mPageCallback = pageCallback
    }

    override fun addListData(listData: List<CommonItem>?) {
        // A null or empty page changes neither the queue nor currentIndex.
        if (listData.isNullOrEmpty()) return
        // the item after the one being played becomes the next to play
        listData.forEachIndexed { index, commonItem ->
            if (commonItem.`object` is VideoSetInfo.VideoSetItemList) {
                if (mItemId == (commonItem.`object` as VideoSetInfo.VideoSetItemList).itemId) {
                    currentIndex = index + 1
                }
            }
        }
        // Every item of the page is appended, including the one whose id matched.
        mData.addAll(listData)
    }

    override fun pullData() {
        val isIncrement: Int
        // 当 pageCallback 不存在时重新刷新列表
        if (mPageCallback.isNullOrEmpty()) {
            // Clearing here means the duplicate check in provideConverter compares against an
            // empty list, so the whole first page is kept.
            mData.clear()
            isIncrement = 0
        } else {
            isIncrement = 1
        }
        // The request is asynchronous, so items it adds only show up in a later getNextData call.
        ApiFactory.getVideoApi()
                .videoSetFlow(1, 1, mItemId, 20, isIncrement, mPageCallback)
                .map(ResponseFilters.filterData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { provideConverter(it!!) }
                .subscribe(object : ApiSubscriber<List<CommonItem>>() {

                    override fun onHandleSuccess(t: List<CommonItem>) {
                        super.onHandleSuccess(t)
                        addListData(t)
                    }
                })
    }

    private fun provideConverter(videoSetInfo: VideoSetInfo): List<CommonItem> {
        // Runs on the main thread. It stores the new cursor before the items are added, so the next
        // pullData continues from this page.
        mPageCallback = videoSetInfo.pageCallback
        val list = ArrayList<CommonItem>()
        videoSetInfo.itemList.forEach { item ->
            var flag = false
            // Linear scan for each new item: a 20-item page checked against 40 queued items makes
            // 800 id comparisons, and any match drops the new item.
            mData.forEach {
                if ((it.`object` as VideoSetInfo.VideoSetItemList).itemId == item.itemId) {
                    flag = true
                }
            }
            if (!flag) {
                val commonItem = CommonItem()
                commonItem.`object` = item
                list.add(commonItem)
            }
        }
        return list
    }

    override fun getNextData(): CommonItem? {
        // With 10 items and currentIndex 7, 10 − 7 = 3, so a pull starts, item 7 is returned and
        // currentIndex becomes 8; at 8 and 9 no pull starts, and at 10 null is returned.
        if (currentIndex in 0 until mData.size) {
            // fetch the next page when only three items are left
            val shouldPull = mData.size - currentIndex == 3
            val item = mData[currentIndex++]
            if (shouldPull) {
                pullData()
            }
            return item
        }
        return null
    }
}
