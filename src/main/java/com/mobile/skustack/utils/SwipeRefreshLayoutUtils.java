/*
 * Configures pull-to-refresh. Each full setup variant finds a missing SwipeRefreshLayout, and a
 * missing list or RecyclerView, by fixed view ids on the activity. It then applies a color scheme
 * and a trigger distance in dp, and routes refresh gestures to IRefreshable.onRefreshStart. The
 * shorter overloads only supply defaults before delegating: 100 dp for the layout-only form, 75 dp
 * for the list and RecyclerView forms, and the same four theme colors. When the list is a
 * SwipeMenuListView, refresh is turned off while a row is swiped or its menu is open, so the two
 * gestures do not compete. A view that cannot be found is logged, and setup stops before anything
 * is configured.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.mobile.skustack.R;
import com.mobile.skustack.interfaces.IRefreshable;
import com.mobile.skustack.log.Trace;

public class SwipeRefreshLayoutUtils {

	
	
	
	/**
	 * Generic call, pass in null for swipeRefreshLayout and it will try to find it via the swipeRefreshLayout 
	 * resource id.
	 * @param activity
	 * @param swipeRefreshLayout
	 * @param iRefreshable
	 */
	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, final IRefreshable iRefreshable){
		setup(activity, swipeRefreshLayout, iRefreshable, 100);
	}
	
	
	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, final IRefreshable iRefreshable, int dp){
		
		// Supplies the four default theme colors, listed in the order the progress spinner cycles
		// through them.
		setup(activity, swipeRefreshLayout, iRefreshable, dp,
				new int[] {R.color.colorPrimaryLight, R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorPrimaryDark});
	}


	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, final IRefreshable iRefreshable, int dp, int[] colors){
		
		// A layout passed in by the caller is used as given; only a null one triggers the lookup
		// by R.id.swipeRefreshLayout.
		if(swipeRefreshLayout == null){
			swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);
			
			if(swipeRefreshLayout == null){
				
				Trace.logErrorWithMethodName(activity, 
					"Error trying to setup the SwipeRefreshLayout via SwipeRefreshLayoutUtils.setup(Activity activity, SwipeRefreshLayout swipeRefreshLayout, final IRefreshable iRefreshable). "
					+ "The layout element for SwipeRefreshLayout could not be found. If we pass it in as null we try to find it using (R.id.swipeRefreshLayout). If it is"
					+ " still null now, that means (R.id.swipeRefreshLayout) is not it's ID and we did not instantiate it using any"
					+ " other id previously to calling this method. ", new Object(){});
				
				return;
			}
		}
		
		
		
		swipeRefreshLayout.setColorSchemeResources(colors);
		
		// dp is converted to pixels with ViewUtils.convertDpToPixelScaled here, while the list and
		// RecyclerView variants use ViewUtils.dp2px.
		swipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.convertDpToPixelScaled(activity, dp));
		
		
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// iRefreshable is used without a null check here, so a null listener fails on the
				// first pull.
				iRefreshable.onRefreshStart();
			}


		});
	}


	
	/**
	 * Pass in null for objects, this method will find them if it can or log an error if it can't.
	 * 
	 * @param activity
	 * @param swipeRefreshLayout
	 * @param listView
	 */
	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, ListView listView){
		// The activity becomes the refresh target only when it implements IRefreshable. Otherwise
		// null is passed, and pulls run no callback because the full variant checks for null.
		setup(activity, swipeRefreshLayout, listView, activity instanceof IRefreshable ? (IRefreshable) activity : null, 75,
				new int[] {R.color.colorPrimaryLight, R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorPrimaryDark});
	}
	
	
	
	
	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, ListView listView, final IRefreshable iActivity){
		setup(activity, swipeRefreshLayout, listView, iActivity, 75,
				new int[] {R.color.colorPrimaryLight, R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorPrimaryDark});
	}
	
	
	
	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, ListView listView, final IRefreshable iActivity, int dp){
		setup(activity, swipeRefreshLayout, listView, iActivity, dp,
				new int[] {R.color.colorPrimaryLight, R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorPrimaryDark});
	}
	
	
	

	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, ListView listView, final IRefreshable iActivity, int dp, int[] colors){

		try{
			// The list is resolved before the layout, so a missing list is reported first and the
			// layout is never looked up.
			if(listView == null){
				// The R.id.listView view may be a plain ListView or a SwipeMenuListView.
				listView = (ListView) activity.findViewById(R.id.listView);

				if(listView == null){
					Trace.logErrorWithMethodName(activity, 
							"Error setting up ListView. listView == null. listView was passed in as null, so we tried to find it from the Activity's findViewById(R.id.listView), but still couldn't!", new Object(){});
					return;
				}
			}

			if(swipeRefreshLayout == null){
				swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);

				if(swipeRefreshLayout == null){

					Trace.logErrorWithMethodName(activity, 
							"Error setting up SwipeRefreshLayout. swipeRefreshLayout == null. swipeRefreshLayout was passed in as null, so we tried to find it from the Activity's findViewById(R.id.swipeRefreshLayout), but still couldn't!", new Object(){});
					return;
				}
			}

			// colors must hold color resource ids, not resolved color values.
			swipeRefreshLayout.setColorSchemeResources(colors);

			swipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.dp2px(activity, dp));

			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					// A null target is tolerated here, unlike in the layout-only variant; the pull
					// simply does nothing.
					if(iActivity != null){
						iActivity.onRefreshStart();
					}
		
				}
			});

			if(listView instanceof SwipeMenuListView){
				// Copied into a final local because swipeRefreshLayout is reassigned above, and
				// the anonymous listeners can only capture effectively final variables.
				final SwipeRefreshLayout finalSwipeRefreshLayout = swipeRefreshLayout;
				
				// Disable pull-to-refresh while a row is being swiped or its menu is open
				((SwipeMenuListView)listView).setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

					@Override
					public void onSwipeStart(int position) {
						// swipe start
						if(finalSwipeRefreshLayout != null){
							finalSwipeRefreshLayout.setEnabled(false);
						}
					}

					@Override
					public void onSwipeEnd(int position) {
						// swipe end
						if(finalSwipeRefreshLayout != null){
							finalSwipeRefreshLayout.setEnabled(true);
						}
					}
				});


				((SwipeMenuListView)listView).setOnMenuStateChangeListener(new SwipeMenuListView.OnMenuStateChangeListener() {
					
					// Menu open and close toggle the same enabled flag as the swipe callbacks, so
					// the layout stays disabled while a row's menu is shown.
					@Override
					public void onMenuOpen(int position) {
						if(finalSwipeRefreshLayout != null){
							finalSwipeRefreshLayout.setEnabled(false);
						}
					}
					
					@Override
					public void onMenuClose(int position) {
						if(finalSwipeRefreshLayout != null){
							finalSwipeRefreshLayout.setEnabled(true);
						}
					}
				});

			}

			// Lets the list take part in nested scrolling with its parent. This runs for every
			// ListView, swipe-menu or not.
			listView.setNestedScrollingEnabled(true);
			
		} catch(Exception e){
			// Any exception is logged under the activity's class instead of being thrown,
			// including a ClassCastException when a looked-up id belongs to a view of another
			// type.
			Trace.printStackTrace(activity != null ? activity.getClass() : SwipeRefreshLayoutUtils.class, e);
		}
	}
	
	
	
	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, final IRefreshable iActivity){
		// Uses the same defaults as the ListView form: 75 dp and the four theme colors.
		setup(activity, swipeRefreshLayout, recyclerView, iActivity, 75,
				new int[] {R.color.colorPrimaryLight, R.color.colorPrimaryDark, R.color.colorAccent, R.color.colorPrimaryDark});
	}
	
	

	/**
	 * Mirrors the ListView variant but has no swipe-menu coupling and no nested-scrolling call. A
	 * missing RecyclerView still stops setup before the layout is configured.
	 */
	public static void setup(final Activity activity, SwipeRefreshLayout swipeRefreshLayout, RecyclerView recyclerView, final IRefreshable iActivity, int dp, int[] colors){

		try{
			if(recyclerView == null){
				recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);

				if(recyclerView == null){
					Trace.logErrorWithMethodName(activity, 
							"Error setting up ListView. listView == null. listView was passed in as null, so we tried to find it from the Activity's findViewById(R.id.listView), but still couldn't!", new Object(){});
					return;
				}
			}

			if(swipeRefreshLayout == null){
				swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.swipeRefreshLayout);

				if(swipeRefreshLayout == null){

					Trace.logErrorWithMethodName(activity, 
							"Error setting up SwipeRefreshLayout. swipeRefreshLayout == null. swipeRefreshLayout was passed in as null, so we tried to find it from the Activity's findViewById(R.id.swipeRefreshLayout), but still couldn't!", new Object(){});
					return;
				}
			}

			swipeRefreshLayout.setColorSchemeResources(colors);

			swipeRefreshLayout.setDistanceToTriggerSync(ViewUtils.dp2px(activity, dp));

			swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					if(iActivity != null){
						iActivity.onRefreshStart();
					}
		
				}
			});
			
		} catch(Exception e){
			Trace.printStackTrace(activity != null ? activity.getClass() : SwipeRefreshLayoutUtils.class, e);
		}
	}
	
}
