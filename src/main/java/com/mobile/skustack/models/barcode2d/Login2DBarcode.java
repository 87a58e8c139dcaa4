/*
 * Holds a team name, user name and password for a login barcode and converts them to and from JSON
 * as three string keys next to the inherited TYPE entry. The optional bitmap lives only in memory:
 * toJSON does not write it and initFromJSON does not read it.
 */
package com.mobile.skustack.models.barcode2d;

import android.graphics.Bitmap;

import com.mobile.skustack.enums.Barcode2DCategory;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Login2DBarcode extends Barcode2DHolder {

	public static final String KEY_TeamName = "TeamName";
	public static final String KEY_UserName = "UserName";
	public static final String KEY_Password = "Password";
	public static final String KEY_QRCodePNG = "QRCodePNG";
	
	private String teamName;
	private String userName;
	private String password;
	private Bitmap qrCodePNG;

	/**
	 * With this constructor the bitmap stays null; every constructor fixes the category to the
	 * login kind.
	 */
	public Login2DBarcode(String teamName, String userName, String password) {
		this.teamName = teamName;
		this.userName = userName;
		this.password = password;
		setCategory(Barcode2DCategory.Login2DBarcode);
	}

	public Login2DBarcode(String teamName, String userName, String password, Bitmap qrCodePNG) {
		this.teamName = teamName;
		this.userName = userName;
		this.password = password;
		this.qrCodePNG = qrCodePNG;
		setCategory(Barcode2DCategory.Login2DBarcode);
	}

	public Login2DBarcode(JSONObject json) {
		// initFromJSON sets the category as well as the subclass fields.
		try {initFromJSON(json);} catch (Exception e) {Trace.printStackTrace(getClass(), e);}
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put(KEY_TeamName, teamName);
		json.put(KEY_UserName, userName);
		json.put(KEY_Password, password);
		return json;
	}

	@Override
	public void initFromJSON(JSONObject json) throws JSONException {
		// The category is fixed here rather than read from TYPE, and super.initFromJSON is not
		// called, so JSON without a TYPE key still parses.
		setCategory(Barcode2DCategory.Login2DBarcode);
		// The empty string is passed as the fallback for each key; for example {"TeamName":"A"}
		// gives userName and password that fallback.
		this.teamName	= JsonUtils.getString(json, KEY_TeamName, "");
		this.userName	= JsonUtils.getString(json, KEY_UserName, "");
		this.password	= JsonUtils.getString(json, KEY_Password, "");
	}
	
	/* ______________________________ GETTERS / SETTERS ______________________________ */
	public String getTeamName() {
		return teamName;
	}
	public void setTeamName(String teamName) {
		this.teamName = teamName;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public Bitmap getQrCodePNG() {
		return qrCodePNG;
	}
	public void setQrCodePNG(Bitmap qrCodePNG) {
		this.qrCodePNG = qrCodePNG;
	}

}
