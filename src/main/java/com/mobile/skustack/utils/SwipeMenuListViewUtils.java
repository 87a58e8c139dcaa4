/*
 * Sets a SwipeMenuListView's divider height from screen density: 5 dp on screens of density 3 or
 * more, otherwise 2 dp, converted through ViewUtils.
 */
package com.mobile.skustack.utils;

import android.app.Activity;

import com.baoyz.swipemenulistview.SwipeMenuListView;

public class SwipeMenuListViewUtils {

	
	
	public static void setDividerHeight(Activity activity, SwipeMenuListView listView){
		float density = ScreenManager.getInstance().getDensity(activity);
		
		if(density >= 3f){
			
			listView.setDividerHeight(ViewUtils.convertDpToPixelScaled(activity, 5f));
			
		}else{
			
			listView.setDividerHeight(ViewUtils.convertDpToPixelScaled(activity, 2f));
		}
	}
	
}
