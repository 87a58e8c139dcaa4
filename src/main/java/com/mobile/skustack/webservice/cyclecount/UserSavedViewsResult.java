/*
 * Gson fills results from the reply; getResults returns the live list, so a caller's changes alter
 * this object.
 */
package com.mobile.skustack.webservice.cyclecount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.models.savedviews.UserSavedSearch;

import java.util.ArrayList;

/**
 * The "Data" of a GetSavedViews reply: one page of the user's saved views. Starts with an empty
 * list, so a reply without "Results" reads as no saved views.
 */
public class UserSavedViewsResult
{
	/**
	 * An explicit null "Results" would still replace this list with null.
	 */
	@Expose
	@SerializedName("Results")
	private ArrayList<UserSavedSearch> results = new ArrayList<>();

	public ArrayList<UserSavedSearch> getResults()
	{
		return results;
	}
}
