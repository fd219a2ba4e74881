/*
 * Builds one pager page per title in navList and picks the fragment type by comparing the title
 * with localized string resources. The comprehensive tab gets the tag name and the nav data in its
 * arguments. The video tab gets only the tag name. Any other title falls back to a general list
 * fragment, which also receives the title itself.
 */
package com.ixratia.app.module.topictag

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ixratia.app.R
import com.ixratia.app.entity.topictag.TopicTagNav
import com.ixratia.app.module.topictag.module.common.TopicTagListFragment
import com.ixratia.app.module.topictag.module.comprehensive.TopicTagComprehensiveListFragment
import com.ixratia.app.module.topictag.module.video.TopicTagVideoListFragment
import com.ixratia.app.utils.ResourceUtils

class TopicTagFragmentAdapter(val tagName: String, val navList: MutableList<String>, val mNav: TopicTagNav?, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getCount(): Int {
        return navList.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return navList[position]
    }

    override fun getItem(position: Int): Fragment {
        val fragment: Fragment
        // Titles are matched by exact text, so a title that differs from both resource strings,
        // even only by case, gets the general list fragment.
        return when (getPageTitle(position)) {
            ResourceUtils.getString(R.string.topic_tag_comprehensive) -> {
                fragment = TopicTagComprehensiveListFragment()
                val bundle = Bundle()
                bundle.putString("key_tag_name", tagName)
                // mNav may be null, and a null entry is then stored under this key.
                bundle.putSerializable("key_nav_data", mNav)
                fragment.arguments = bundle
                fragment
            }
            ResourceUtils.getString(R.string.topic_tag_video) -> {
                fragment = TopicTagVideoListFragment()
                val bundle = Bundle()
                bundle.putString("key_tag_name", tagName)
                fragment.arguments = bundle
                fragment
            }
            else -> {
                fragment = TopicTagListFragment(getPageTitle(position))
                val bundle = Bundle()
                bundle.putString("key_tag_name", tagName)
                fragment.arguments = bundle
                fragment
            }
        }
    }
}
