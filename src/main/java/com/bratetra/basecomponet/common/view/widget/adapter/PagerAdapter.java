/*
 * Serves fragments and tab titles from two parallel lists by index; the page count comes from the
 * fragment list alone.
 */
package com.bratetra.basecomponet.common.view.widget.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/** Fragment pages with their tab titles. */
public class PagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public PagerAdapter(FragmentManager fm, Context context, List<Fragment> fragments, List<String> titles) {
        // With this behaviour only the page on screen is moved to resumed; the other created pages
        // stop at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as the fragments list, or asking for a later
        // tab's title throws IndexOutOfBoundsException.
        return titles.get(position);
    }
}
