/*
 * Wraps an ImageView to test whether a screen point falls inside the view's bounds.
 */
package com.mobile.skustack.ui;

import android.widget.ImageView;

public class ImageViewButton 
{
	private ImageView image;
	
	public ImageViewButton(ImageView image)
	{
		this.image = image;
	}
	
	public boolean contains(float x, float y)
	{
		int location[] = new int[2];		
		// Fills the array with the view's top-left corner in screen coordinates, so x and y must
		// also be screen coordinates.
		this.image.getLocationOnScreen(location);
		
		int imageX = location[0];
		int imageY = location[1];
		
		// The comparisons are strict, so edges are excluded: for a view at x = 100 with width 50,
		// x must be strictly between 100 and 150.
		return (x > imageX && x < (imageX + this.image.getWidth()) && 
				y > imageY && y < (imageY + this.image.getHeight()));	
	}
	
	public ImageView getImage()
	{
		return this.image;
	}
}
