/*
 * Holds one Volley RequestQueue for the whole process and an ImageLoader built on it. getInstance
 * creates the singleton lazily, and init must set the Context before the queue is first built.
 * addToRequestQueue tags each request and gives it the default retry policy when it has none.
 * Requests are cancelled in bulk by tag.
 */
package com.mobile.skustack.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.mobile.skustack.utils.ConsoleLogger;

public class VolleyController
{

    public static final String TAG = "VolleyController";

    private RequestQueue mRequestQueue;

    private ImageLoader mImageLoader;
    
    private static VolleyController instance;
    
    private Context mContext;
    
    private final int VOLLEY_SOCKET_TIMEOUT_MS = 30 * 1000; //30 seconds
    private final int VOLLEY_MAX_RETRIES = 2;
    private final float VOLLEY_DEFAULT_BACKOFF_MULT = 1f;
    
    
    
    public VolleyController() 
    {
        
    }
    

    /**
     * Synchronized so that concurrent first calls create one instance.
     */
    public static synchronized VolleyController getInstance() 
    {
    	if(instance == null)
    	{
    		return instance = new VolleyController();
    	}
    	else
    	{
    		return instance;
    	}
    }
    
    public void init(Context context) 
    {
    	this.mContext = context;
    }

    public RequestQueue getRequestQueue() 
    {
        if (mRequestQueue == null) 
        {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() 
    {
        if(mImageLoader == null) 
        {
            mImageLoader = new ImageLoader(getRequestQueue(), new LruBitmapCache());
        }
        
        return mImageLoader;
    }

    @SuppressWarnings("unchecked")
    public <T> void addToRequestQueue(Request<T> request, Object tag)  
    {
    	// Tag rules: null or an empty string becomes TAG; any other object, including a non-empty
    	// string, is kept as given.
    	if (tag == null) 
    	{
    		tag = TAG;            
        } 
    	else if (tag instanceof String) 
        {
    		String tagStr = (String) tag;
    		tag = TextUtils.isEmpty(tagStr) ? TAG : tagStr;
        }
    		
        request.setTag(tag);
        
        
    	// The policy starts with a 30000 ms timeout and allows 2 retries, so there are at most 3
    	// attempts in all.
    	if(request.getRetryPolicy() == null) 
    	{
    	    ConsoleLogger.infoConsole(this.getClass(), "Setting the request's RetryPolicy");
	        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(VOLLEY_SOCKET_TIMEOUT_MS, VOLLEY_MAX_RETRIES, VOLLEY_DEFAULT_BACKOFF_MULT);
	        request.setRetryPolicy(retryPolicy);
    	}
    	
        
        getRequestQueue().add(request);
    }
    
    public <T> void addToRequestQueue(Request<T> request) 
    {
        addToRequestQueue(request, TAG);
    }

    /**
     * Cancels only requests tagged TAG, which includes VolleyCall requests left on their default
     * tag. Nothing happens before the queue exists.
     */
    public void cancelPendingRequests() 
    {
        cancelPendingRequests(TAG);
    }

    public void cancelPendingRequests(Object tag) 
    {
        if (mRequestQueue != null) 
        {
        	mRequestQueue.cancelAll(tag);
        }
    }
    
}
