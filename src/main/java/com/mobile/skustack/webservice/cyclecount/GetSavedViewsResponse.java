/*
 * Gson model of a saved-views reply, mapping the JSON keys Data, Kind, Success and DebugInfo onto
 * fields reached through plain accessors.
 */
package com.mobile.skustack.webservice.cyclecount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetSavedViewsResponse
{
	@Expose
	@SerializedName("Data")
	private UserSavedViewsResult data;
	@Expose
	@SerializedName("Kind")
	private int kind;
	@Expose
	@SerializedName("Success")
	private boolean success;
	@Expose
	@SerializedName("DebugInfo")
	private String debugInfo;

	/**
	 * Gson uses this no-argument constructor, so keys missing from the JSON keep these defaults: a
	 * non-null data object and an empty debug string.
	 */
	public GetSavedViewsResponse()
	{
		data = new UserSavedViewsResult();
		kind = 0;
		success = false;
		debugInfo = "";
	}

	public UserSavedViewsResult getData()
	{
		return data;
	}

	public void setData(UserSavedViewsResult data)
	{
		this.data = data;
	}

	public int getKind()
	{
		return kind;
	}

	public void setKind(int kind)
	{
		this.kind = kind;
	}

	public boolean isSuccess()
	{
		return success;
	}

	public void setSuccess(boolean success)
	{
		this.success = success;
	}

	public String getDebugInfo()
	{
		return debugInfo;

	}

	public void setDebugInfo(String debugInfo)
	{
		this.debugInfo = debugInfo;

	}
}
