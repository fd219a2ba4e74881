/*
 * Reorders a feed list in place: one scan finds the matching feeds, then they are removed and put
 * back at the front as a single block, while all other feeds keep their relative order.
 */
package com.ixratia.app.utils

import com.ixratia.app.entity.FeedInfo

/**
 * Moves the feeds with subnavId "2", "6" and "5" to the front of the list, in that order.
 */
object NavUtil {

    fun changeNav9730(oldNavList: MutableList<FeedInfo>?) {
        // A null or empty list is left unchanged.
        oldNavList ?: return
        if (oldNavList.isEmpty()) return
        var item2: FeedInfo? = null
        var item6: FeedInfo? = null
        var item5: FeedInfo? = null

        val size = oldNavList.size

        for (i in 0 until size) {
            val item = oldNavList[i]
            // A later match overwrites an earlier one, so each id moves at most one feed: the last
            // match.
            if ("2" == item.subnavId) {
                item2 = item
            }
            if ("6" == item.subnavId) {
                item6 = item
            }
            if ("5" == item.subnavId) {
                item5 = item
            }
        }
        val itemList = ArrayList<FeedInfo>()
        if (item2 != null) {
            oldNavList.remove(item2)
            itemList.add(item2)
        }
        if (item6 != null) {
            oldNavList.remove(item6)
            itemList.add(item6)
        }
        if (item5 != null) {
            oldNavList.remove(item5)
            itemList.add(item5)
        }
        // Missing ids are skipped; for example, ids [1,5,2] become [2,5,1].
        if (!itemList.isEmpty()) {
            oldNavList.addAll(0, itemList)
        }

    }
}
