/*
 * Pages a fixed list of framework Fragments and batches every instantiate and destroy of one pager
 * update into a single transaction. instantiateItem and destroyItem open that transaction lazily,
 * to attach or add and to detach. finishUpdate commits it and runs it at once, so the views exist
 * before the pager compares them.
 */
package com.example.zyh.sxymiaocai.ui.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of android.app.Fragments for a support ViewPager (support-v4 r7 only pages its own
 * Fragment type). A page leaving the cache is detached and attached again when it returns.
 */
public class FragmentListPagerAdapter extends PagerAdapter {
    private final FragmentManager manager;
    private final List<Fragment> fragments;
    /**
     * Open only between the first instantiate or destroy of an update and finishUpdate; null
     * otherwise.
     */
    private FragmentTransaction transaction;

    public FragmentListPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        this.manager = manager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        Fragment fragment = fragments.get(position);
        // A fragment that was added and later detached is attached again, keeping its state,
        // rather than being added twice.
        if (fragment.isAdded()) {
            transaction.attach(fragment);
        } else {
            transaction.add(container.getId(), fragment);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = manager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // The commit still goes through after the state has been saved.
            // executePendingTransactions then creates the views that isViewFromObject compares.
            transaction.commitAllowingStateLoss();
            transaction = null;
            manager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
