/*
 * Picasso callback that hides an optional progress wheel when a load ends, on success and on error
 * alike.
 */
package com.mobile.skustack.helpers.images;

import android.view.View;

import com.mobile.skustack.ui.LollipopProgress;
import com.squareup.picasso.Callback;

public class PicassoCallback implements Callback
{
	/**
	 * Null when built with the no-argument constructor, so each callback checks it first.
	 */
	protected LollipopProgress progressWheel; 
	
	public PicassoCallback()
	{
		
	}
	
	public PicassoCallback(LollipopProgress progressWheel)
	{
		this.progressWheel = progressWheel;
	}
	
	@Override
	public void onSuccess()
	{
		if(this.progressWheel != null)
		{
			this.progressWheel.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onError()
	{
		if(this.progressWheel != null)
		{
			this.progressWheel.setVisibility(View.INVISIBLE);
		}	
	}
}
