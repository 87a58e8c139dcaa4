/*
 * Holds the base URLs and hands out Retrofit service proxies built through
 * RetrofitClient.getClient, appending a trailing slash to each URL. Each getter builds a new
 * Retrofit, but all of them share RetrofitClient's single OkHttp client.
 */
package com.mobile.skustack.retrofit.api;

import com.mobile.skustack.helpers.LoginHelper;
import com.mobile.skustack.retrofit.RetrofitClient;
import com.mobile.skustack.retrofit.api.services.ContactAPIService;
import com.mobile.skustack.retrofit.api.services.GlobalAPITokenService;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.retrofit.api.services.Scale4DAPIService;
import com.mobile.skustack.retrofit.api.services.ZplApiService;

public class ApiUtils_New {
    public static final String DELTA_URL = "https://delta.appmaker.example";
    public static final String RTS_API_URL = "https://rts.vendor.example";
    public static final String GLOBAL_API_URL = "https://api.vendor.example";
    public static final String SCALE_4D_API_URL = "https://api.4dscale.com";



    /**
     * Read once, when the class is initialized. getApiService instead reads the cached server info
     * on every call, so it picks up later changes that this constant does not.
     */
    public static final String BASE_URL = LoginHelper.fetchCachedServerInfo().apiUrl;

    public static LightWallAPIService getApiService() {
        // The "/" is appended because the URLs lack a trailing slash and Retrofit requires one on
        // a base URL.
        return RetrofitClient.getClient(LoginHelper.fetchCachedServerInfo().apiUrl + "/").create(LightWallAPIService.class);
    }

    public static Scale4DAPIService getScale4DApiService() {
        return RetrofitClient.getClient(SCALE_4D_API_URL + "/").create(Scale4DAPIService.class);
    }

    public static ZplApiService getZplApiService() {
        // This getter and the two below share the same base URL and differ only in the service
        // interface they create.
        return RetrofitClient.getClient(GLOBAL_API_URL + "/").create(ZplApiService.class);
    }

    public static GlobalAPITokenService getGlobalTokenApiService() {
        return RetrofitClient.getClient(GLOBAL_API_URL + "/").create(GlobalAPITokenService.class);
    }

    public static ContactAPIService getContactApiService() {
        return RetrofitClient.getClient(GLOBAL_API_URL + "/").create(ContactAPIService.class);
    }
}
