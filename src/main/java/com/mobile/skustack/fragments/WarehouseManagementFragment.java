/*
 * Builds a five-page tabbed pager inside the view that BaseFragment's onCreateView returns, and
 * passes each tab selection on to the hosting activity's fab animation. init must run after that
 * view exists, because it looks up R.id.tabs and R.id.viewpager in it. setupViewPager needs
 * tabLayout already assigned, since it links the tabs to the pager as its last step. The first
 * page is a WHM_BinLocationFragment that also gets a layout resource argument. The other four are
 * TextFragment pages that get only a "text" argument.
 */
package com.mobile.skustack.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.HomeActivity;
import com.mobile.skustack.fragments.adapters.TabFragmentAdapter_Old;

public class WarehouseManagementFragment extends BaseFragment
{
    /**
     * Set in init before setupViewPager runs, because setupViewPager calls setupWithViewPager on
     * this field.
     */
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The base class inflates the layout, and init then finds its tab strip and pager inside
        // it.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        init(v);


        return v;
    }


    private void init(View v)
    {
        // Both views must be found before setupViewPager, which uses the pager argument and the
        // tabLayout field.
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.white));
        tabLayout.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimaryLight));
        // Tab positions follow the order in which setupViewPager adds pages, so position 0 is the
        // bin location page and 1 to 4 are the text pages.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                int position = tab.getPosition();
                animateFab(position);
            }


            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
            }


            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
            }
        });
    }


    /**
     * Does nothing when the fragment is detached (getActivity() is null, so instanceof fails) or
     * when the host is not a HomeActivity.
     */
    public void animateFab(int position)
    {
        Activity a = getActivity();
        if (a instanceof HomeActivity)
        {
            HomeActivity homeActivity = (HomeActivity) a;
            homeActivity.animateFab(position);
        }
    }


    private void setupViewPager(ViewPager viewPager)
    {
        // Uses this fragment's child fragment manager, so the nested pages follow this fragment's lifecycle.
        TabFragmentAdapter_Old adapter = new TabFragmentAdapter_Old(getChildFragmentManager());

        // Only this page's bundle carries a "resource" layout id alongside "text".
        Bundle bundle = new Bundle();
        Fragment fragment = new WHM_BinLocationFragment();
        bundle.putString("text", "ONE");
        bundle.putInt("resource", R.layout.layout_bin_location_fragment);
        fragment.setArguments(bundle);
        adapter.addFragment(fragment, "ONE");


        Bundle bundle2 = new Bundle();
        // This page and the three after it are built the same way and differ only in their "text"
        // value and title.
        Fragment fragment2 = new TextFragment();
        bundle2.putString("text", "TWO");
        fragment2.setArguments(bundle2);
        adapter.addFragment(fragment2, "TWO");


        Bundle bundle3 = new Bundle();
        Fragment fragment3 = new TextFragment();
        bundle3.putString("text", "THREE");
        fragment3.setArguments(bundle3);
        adapter.addFragment(fragment3, "THREE");


        Bundle bundle4 = new Bundle();
        Fragment fragment4 = new TextFragment();
        bundle4.putString("text", "FOUR");
        fragment4.setArguments(bundle4);
        adapter.addFragment(fragment4, "FOUR");


        Bundle bundle5 = new Bundle();
        Fragment fragment5 = new TextFragment();
        bundle5.putString("text", "FIVE");
        fragment5.setArguments(bundle5);
        adapter.addFragment(fragment5, "FIVE");


        // The adapter is set before setupWithViewPager so the tabs are created from the pages
        // already added.
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }
}
