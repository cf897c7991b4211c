/*
 * Serves a caller-owned list of fragments to a ViewPager, with only the page in view resumed.
 */
package com.calberel.smy_homepage.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The home tab's pages, one fragment per title.
 */
class HomeFragmentPagerAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    /**
     * The id comes from the fragment's hash code, so a different fragment instance at the same
     * position counts as a new page rather than the cached one.
     */
    override fun getItemId(position: Int): Long = fragments[position].hashCode().toLong()
}
