/*
 * Feeds a ViewPager from two parallel lists: position n gives the nth added fragment and its
 * title.
 */
package com.mobile.skustack.fragments.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager adapter over a list of fragments, each with the tab title it was added with, in the
 * order they were added.
 */
public class TabFragmentAdapter_Old extends FragmentPagerAdapter
{
	/**
	 * fragments and titles are only changed together in addFragment, so their sizes stay equal and
	 * one index serves both.
	 */
	private final List<Fragment> fragments = new ArrayList<>();
	private final List<String> titles = new ArrayList<>();

	public TabFragmentAdapter_Old( FragmentManager fragmentManager )
	{
		// With this behaviour only the visible page is resumed; the other created pages stay at
		// most started.
		super( fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT );
	}

	public void addFragment( Fragment fragment, String title )
	{
		fragments.add( fragment );
		titles.add( title );
	}

	@Override
	public Fragment getItem( int position )
	{
		// A position at or beyond getCount() throws IndexOutOfBoundsException.
		return fragments.get( position );
	}

	@Override
	public int getCount()
	{
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle( int position )
	{
		return titles.get( position );
	}
}
