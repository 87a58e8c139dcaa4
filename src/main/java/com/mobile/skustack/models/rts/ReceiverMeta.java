/*
 * Describes the receiving client: product name, version, fingerprint id, display name, platform
 * and user agent. The two-argument constructor fills these from local app state, while the no-arg
 * constructor leaves them null for setters to fill one at a time. The nested Platform enum maps
 * each platform to a fixed number and back.
 */
package com.mobile.skustack.models.rts;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;

public class ReceiverMeta {

	private String productName;

	private String productVersion;

	private String fingerprintId;

	private String displayName;

	private Platform platform;

	private String userAgent;


	public ReceiverMeta(){}

	/**
	 * Fields are set only when populateLocalInstance is true; otherwise all of them stay null. The
	 * user agent is filled with the current user's name from CurrentUser rather than a browser
	 * string, and the platform here is Mobile.
	 */
	public ReceiverMeta(boolean populateLocalInstance, String fingerprintId){
		if(populateLocalInstance) {
			this.productName = "skustack";
			this.productVersion = Skustack.versionName;
			this.fingerprintId = fingerprintId;
			this.displayName = "skustack";
			this.platform = Platform.Mobile;
			this.userAgent = CurrentUser.getInstance().getUsername();
		}
	}



	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductVersion() {
		return productVersion;
	}

	public void setProductVersion(String productVersion) {
		this.productVersion = productVersion;
	}

	public String getFingerprintId() {
		return fingerprintId;
	}

	public void setFingerprintId(String fingerprintId) {
		this.fingerprintId = fingerprintId;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Platform getPlatform() {
		return platform;
	}

	public void setPlatform(Platform platform) {
		this.platform = platform;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}


	public enum Platform {
		Unknown(0),
		Web(1),
		Mobile(2),
		Desktop(3);

		int value;
		Platform(int val){ value = val; }
		public int getValue(){ return this.value; }

		/**
		 * 0 to 3 give their constants, for example 2 gives Mobile; other numbers return null.
		 */
		public static Platform fromValue(int val) {
			try {
				switch (val) {
					case 0:
						return Unknown;
					case 1:
						return Web;
					case 2:
						return Mobile;
					case 3:
						return Desktop;
				}
			}catch(Exception e){
				Trace.printStackTrace(Platform.class, e);
			}
			return null;
		}

		public static Platform fromValue(String val){
			return fromValue(val, Platform.Unknown);
		}

		/**
		 * Only exact constant names match. A bad or null name is logged and the given fallback is
		 * returned.
		 */
		public static Platform fromValue(String val, Platform platform) {
			try{
				return Platform.valueOf(val);
			}catch(Exception e){
				Trace.printStackTrace(Platform.class, e);
			}return platform;
		}
	}
}
