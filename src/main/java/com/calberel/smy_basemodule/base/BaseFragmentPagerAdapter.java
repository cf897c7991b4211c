/*
 * Serves a fixed list of fragments to a ViewPager by index; clear() removes all of them from the
 * fragment manager in one transaction.
 */
package com.calberel.smy_basemodule.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages of a ViewPager, one fragment each, kept in memory.
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final FragmentManager fm;

    public BaseFragmentPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        // With this behavior only the page on screen is resumed and the others stop at started, so
        // work done in onResume runs when a page is first shown.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.fm = fm;
    }

    /** Takes this adapter's pages off the pager, before another adapter replaces it. */
    public void clear(ViewPager pager) {
        FragmentTransaction transaction = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // Commits at once, skipping the saved-state check, so the fragments are gone before a new
        // adapter is set, even after state was saved.
        transaction.commitNowAllowingStateLoss();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The list is kept as given, not copied, so positions and getCount follow its current
        // contents.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
