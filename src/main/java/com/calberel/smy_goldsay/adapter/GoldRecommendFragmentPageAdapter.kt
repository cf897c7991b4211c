/*
 * Pages over the given fragment list as it is, without copying it. Only the page on screen is
 * resumed, and the others stop at started.
 */
package com.calberel.smy_goldsay.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The gold-say product cards, one fragment each.
 */
class GoldRecommendFragmentPageAdapter(fm: FragmentManager, private val fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]
}
