/*
 * A key and value pair, serialized by Gson under the keys key and value inside request headers
 * lists.
 */
package com.mobile.skustack.exactship.dtos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Header {

	
	@Expose
	@SerializedName(value = "key")
	public String key;
	
	@Expose
	@SerializedName(value = "value")
	public String value;
	
	
	public Header(String key, String value){
		this.key = key;
		this.value = value;
	}
	
}
