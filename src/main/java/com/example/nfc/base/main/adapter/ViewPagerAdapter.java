/*
 * Feeds a ViewPager2 from a fixed list of fragment instances, one page per entry.
 */
package com.example.nfc.base.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * One ViewPager2 page for each fragment of the list, in list order.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> fragments;

    /**
     * The list is kept by reference, so later changes to it change the page count and the
     * fragments returned; the pager has to be notified of such changes.
     */
    public ViewPagerAdapter(@NonNull FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
