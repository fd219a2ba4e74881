/*
 * Creates a fresh AllAudioListFragment for each page, with type position + 1. The three titles fix
 * the page count at 3.
 */
package com.ixratia.app.module.tabLive.allaudio

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * 全部音频的三个列表页，顺序与 AllAudioActivity 的 audio_type 对应：
 * 位置 0 音频（type 1）、位置 1 文章（type 2）、位置 2 快讯（type 3）
 */
class AllAudioViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val titles = arrayOf("音频", "文章", "快讯")

    override fun getItem(position: Int): Fragment {
        // For example, position 2 gives type 3, the news flash list.
        return AllAudioListFragment.newInstance(position + 1)
    }

    override fun getCount(): Int = titles.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
