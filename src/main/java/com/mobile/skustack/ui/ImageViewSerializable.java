package com.mobile.skustack.ui;

import android.widget.ImageView;

import java.io.Serializable;

/**
 * Serializable holder for an {@link ImageView}; the view itself is transient and not serialized
 */
public class ImageViewSerializable implements Serializable
{
	private static final long serialVersionUID = -3953270259211089527L;
	
	/**
	 * After deserialization the view is null and has to be set again.
	 */
	private transient ImageView imageView = null;
	
	/**
	 * no args constructor
	 */
	public ImageViewSerializable()
	{}

	public void setImageView(ImageView imageView) 
	{
		this.imageView = imageView;
	}

	/**
	 * @return the imageView
	 */
	public ImageView getImageView() 
	{
		return this.imageView;
	}
}
