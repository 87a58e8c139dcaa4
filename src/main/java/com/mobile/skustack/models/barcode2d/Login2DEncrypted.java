/*
 * A Gson model with one exposed integer field, serialized under the name id.
 */
package com.mobile.skustack.models.barcode2d;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login2DEncrypted {

	@Expose
	@SerializedName("id")
	private int id = 0;
	
	
	
	
	public Login2DEncrypted() {
	}

}
