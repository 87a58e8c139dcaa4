/*
 * Request body that carries a PDF as a Base64 string, which Gson serializes under the JSON key
 * base64.
 */
package com.mobile.skustack.models.requests.zpl;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PDFToZPLBody{

	@Expose @SerializedName("base64")
	private String base64 = "";
	public String getBase64(){
		return base64;
	}
	public void setBase64(String base64){
		this.base64 = base64;
	}
	
	
	
}
