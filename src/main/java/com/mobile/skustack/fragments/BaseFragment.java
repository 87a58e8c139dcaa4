/*
 * Fragment that builds its view from arguments: a layout resource, a title and an icon resource,
 * read in onCreateView. When no positive layout id is given, it returns an empty View. Until
 * onCreateView has run, the getters report the defaults -1 and "".
 */
package com.mobile.skustack.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment
{
	private int layoutResource = -1;
	private String title = "";
	private int iconResource = -1;

	@Override
	public void setArguments( Bundle bundle )
	{
		super.setArguments( bundle );
	}

	public static final String KEY_layoutResource = "layoutResource";
	public static final String KEY_title = "title";
	public static final String KEY_iconResource = "iconResource";


	public BaseFragment()
	{
		//required by fragment
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		Bundle bundle = getArguments();
		if( bundle != null )
		{
			layoutResource = bundle.getInt( KEY_layoutResource, -1 );
			title = bundle.getString( KEY_title, "" );
			iconResource = bundle.getInt( KEY_iconResource, -1 );
		}

		final View view;
		// Zero and the -1 default both fall through to an empty View instead of inflating.
		if( layoutResource > 0 )
		{
			view = inflater.inflate( layoutResource, container, false );
		}
		else
		{
			view = new View( getContext() );
		}


		return view;
	}

	/**
	 * True when no icon argument was supplied or it was -1.
	 */
	public boolean isIconNull()
	{
		return ( iconResource == -1 );
	}

	public String getTitle()
	{
		return title;
	}

	public int getIconResource()
	{
		return iconResource;
	}

	public int getLayoutResource()
	{
		return layoutResource;
	}
}
