/*
 * Gives a fragment pager one page per fragment, in list order. The constructor keeps the caller's
 * list by reference, so changes to that list show up here.
 */
package com.syrovex.fastaward.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.syrovex.fastaward.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductPagerAdapter extends BaseFragmentPagerAdapter{
    private List<BaseFragment> fragments = new ArrayList<>();

    public ProductPagerAdapter(FragmentManager fm, List<BaseFragment> flist) {
        super(fm);
        fragments = flist;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
