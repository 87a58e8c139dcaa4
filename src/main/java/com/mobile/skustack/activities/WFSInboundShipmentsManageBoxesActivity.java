/*
 * Shows the boxes of one WFS inbound shipment package as a swipeable list, with a header, title
 * texts and a progress bar, all built from a box-details response kept in the
 * WFSInboundShipmentsManageBoxesInstance singleton. setList stores that response in mResponse,
 * rebuilds the header, wraps the response's box list in a BoxesAdapter and registers both this
 * activity and the adapter with the singleton. Tapping a row requests that box's contents, swiping
 * opens dimensions, delete or duplicate actions, and the FAB opens the create-box dialog.
 * addBoxToList and removeBoxFromList change the shared list in place and then refresh the adapter
 * and header. Pull-to-refresh asks the server for the details again, and onRefreshFinished
 * rebuilds the list from the singleton.
 */
package com.mobile.skustack.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.android.material.appbar.AppBarLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.WFSInboundShipmentsManageBoxesInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.enums.SwipeMenuItemType;
import com.mobile.skustack.helpers.SwipeMenuCreatorHelper;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.wfs.WFS_InboundShipment_GetBoxDetails_Response;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.behavior.LockableAppBarLayoutBehavior;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WFSInboundShipmentsManageBoxesActivity extends CoordlayoutCollapseFabListViewProgressActivity
{
	// --------------------------------------------------------
	// FIELDS
	// --------------------------------------------------------

	  private AppBarLayout appBarLayout;

    /**
     * Empty unless the launching intent carries a "ProductID" extra; a non-empty value hides the
     * FAB and locks the app bar's scrolling in onCreate.
     */
    private String productID = "";

	// web service response received back from the server
	private WFS_InboundShipment_GetBoxDetails_Response mResponse;


	/**
	 * Clearing the singleton after the default back handling drops the shared response, activity
	 * and adapter once this screen is left.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		WFSInboundShipmentsManageBoxesInstance.clear();
	}


	@Override
	public void onCreate(
		final Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		// pull references to properties that we need to perform operations
		this.appBarLayout = (AppBarLayout) findViewById( R.id.main_appbar );

		// The extra is only read when present, so productID keeps its empty default otherwise.
		if( getIntent() != null )
        {
            final Intent intent = getIntent();
            if( intent.hasExtra( "ProductID" ) )
            {
                productID = intent.getStringExtra( "ProductID" );
            }
        }


        // Swaps in the boxes header layout before setList fills its texts through initHeader.
        setupListHeader();
		setFabDrawable( R.drawable.ic_add );
		fab.setContentDescription(getString(R.string.Add));


        // The app bar gets a LockableAppBarLayoutBehavior built from the attributes of the
        // layout's XML resource; the casts below depend on this being the behavior that was just
        // set.
        CoordinatorLayout.LayoutParams appBarParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AttributeSet attrs = Xml.asAttributeSet( this.getResources().getXml( R.xml.coordlayout_collapse_header_fab_listview ) );
        appBarParams.setBehavior( new LockableAppBarLayoutBehavior( this, attrs ) );

        // With a product ID the screen cannot add boxes and its app bar cannot scroll; without one
        // the app bar scrolls normally.
        if( productID.length() > 0 )
        {
            fab.hide();
            final LockableAppBarLayoutBehavior appBarBehaviour = (LockableAppBarLayoutBehavior) appBarParams.getBehavior();
            appBarBehaviour.setScrollBehavior(false);
        }
        else
        {
            final LockableAppBarLayoutBehavior appBarBehaviour = (LockableAppBarLayoutBehavior) appBarParams.getBehavior();
            appBarBehaviour.setScrollBehavior(true);
        }

		// setList runs initHeader, which calls setTitleText and setSubTitleText, so those values
		// exist before the title and subtitle are applied on the next lines.
		setList(WFSInboundShipmentsManageBoxesInstance.getInstance().getResponse());

		setTitle( getTitleText() );
		setSubtitle( getSubTitleText() );


	}

	@Override
	public boolean onCreateOptionsMenu(
		final Menu menu )
	{
		return super.onCreateOptionsMenu( menu );
	}

	// --------------------------------------------------------
	// LIST
	// --------------------------------------------------------

	public void addBoxToList(
		final WFSInboundShipmentPackageBox box )
	{
		// -----------------------------------------
		// CONDITIONS
		// -----------------------------------------

		if( box == null )
		{
			final String errorMsg = "Failed to add box to the ListView. The @box parameter to this java method was NULL";

			// The empty anonymous Object has this method as its enclosing method, and that object
			// is what the method-name logger receives; the same pattern is used with the other
			// Trace calls here.
			Trace.logErrorWithMethodName( this, errorMsg, new Object() {} );
			return;
		}

		// -----------------------------------------
		// TRY
		// -----------------------------------------

		try
		{
			// Whether the box is already present depends on list.contains, which uses the box's
			// equals; a match is only logged, while a new box is appended and the ListView and
			// header are refreshed.
			if( !list.contains( box ) )
			{
				list.add( box );
				onBoxItemsChanged();
			}
			else
			{
				// since this array should not contain this box yet, then this must be a bug!!!
				final String errorMsg = "Failed to add box " + box.getBoxName() + " to the ListView. Somehow, the boxes array already contains this box. This must be a bug. We just created this box (we call this method after the web-service returns success on the creation), so it's should exist in the boxes array yet, this.boxes.contains(box) = TRUE. [ box.getId() = " + box.getId() + " ]";
				Trace.logErrorWithMethodName( this, errorMsg, new Object() {} );
			}
		}
		catch( Exception e )
		{
			// Any failure while adding or redrawing is logged with its stack trace and reported to
			// the user as a generic UI-update error.
			final String errorMsg = "Failed to add box " + box.getBoxName() + " to the ListView";
			Trace.printStackTrace( getClass(), e, errorMsg );
			ToastMaker.genericErrorCheckLogFiles( getString( R.string.updating_UI_error ) );
		}
	}

	/**
	 * Only an empty box goes to the delete web service. For example, a box with 3 items gets an
	 * error toast and no call. This method does not change the list; removeBoxFromList does that.
	 */
	private void deleteBox(
		final WFSInboundShipmentPackageBox box )
	{
		// check if box is empty
		boolean boxIsNotEmpty = (box.getTotalBoxItems() > 0);

		if( boxIsNotEmpty )
		{
			final String toastMsg = getString( R.string.cant_delete_box_error );
			final String errorMsg = toastMsg + ", box.getTotalBoxItems() = " + box.getTotalBoxItems() + ", box.getTotalBoxQty() = " + box.getTotalBoxQty();

			ToastMaker.error( this, toastMsg );
			Trace.logErrorWithMethodName( this, errorMsg, new Object() {} );

			return;
		}

		// WFS Web-Service
		WebServiceCaller.wfsInboundShipmentDeletePackageBox( this, box );
	}

	/**
	 * Finds the first row whose box ID equals boxId with a linear scan. For example, with IDs [10,
	 * 11, 12] and boxId 11 the index is 1. An unknown ID is logged and leaves the list untouched.
	 */
	public void removeBoxFromList(
		final long boxId )
	{
		ConsoleLogger.infoConsole( getClass(), "removeBoxFromList called. boxId = " + boxId );

		int indexToRemove = -1;
		for( int i = 0; i < list.size(); i++ )
		{
			final WFSInboundShipmentPackageBox b = (WFSInboundShipmentPackageBox) list.get( i );
			if( b.getId() == boxId )
			{
				indexToRemove = i;
				break;
			}
		}

		if( indexToRemove == -1 )
		{
			// @formatter:off
			final String errorMsg = "Failed to remove box for ListView. "
					+ "indexToRemove = -1."
					+ " We did not find the right index to remove from the List."
					+ " boxId = " + boxId
					+ ". We were not able to find a matching box with the same ID in the current list, so we couldn't remove it.";
			// @formatter:on
			Trace.logErrorWithMethodName( this, errorMsg, new Object() {} );
			ConsoleLogger.errorConsole( getClass(), errorMsg );
			return;
		}
		// indexToRemove is an int, so this calls remove(int index) and not remove(Object).
		list.remove( indexToRemove );
		onBoxItemsChanged();
	}

	/**
	 * The adapter wraps the same list object that addBoxToList and removeBoxFromList edit, so
	 * notifying it is enough to redraw; the header is rebuilt from mResponse.
	 */
	private void onBoxItemsChanged()
	{
		mAdapter.notifyDataSetChanged(); // update ListView
		initHeader(); // update Header
	}

	@Override
	public void onFabClicked()
	{
		// The getters return -1 when the response can't be read, and the guard below only blocks
		// when both totals are known.
		final int totalBoxQty = getTotalBoxQty();
		final int totalQtyPicked = getTotalQtyPicked();

		// Creating a box is refused once every picked unit is boxed. For example, 24 boxed and 24
		// picked shows the warning, while 20 boxed and 24 picked opens the dialog.
		if( ( totalBoxQty == totalQtyPicked ) && ( totalBoxQty > -1 ) && ( totalQtyPicked > -1 ) )
		{
			final String toastMsg = getString( R.string.cant_create_box_error );
			final String msg = toastMsg + " totalBoxQty = " + totalBoxQty + ", totalQtyPicked = " + totalQtyPicked;

			ToastMaker.warning( this, toastMsg );
			Trace.logWarningWithMethodName( this, msg, new Object() {} );
			return;
		}

		final Map<String, Object> params = new HashMap<>();
		// The suggested name is the shipment ID, " - ", the box-number string and the next box
		// number. For example, shipment 5012 with 3 boxes gives "5012 - " + that string + "4".
		params.put( "DefaultBoxName", mResponse.getShipmentId() + " - " + getString( R.string.box_number ) + getNextAvailableBoxNumber() );

		DialogManager.getInstance().show( this, DialogManager.DIALOG_FBA_CREATE_BOX, params );
	}

	@Override
	public void setOnRowClickedListener()
	{
		ConsoleLogger.infoConsole( getClass(), "setOnRowClickedListener" );
		// A row tap is ignored when the adapter has no item at that position, and it is passed on
		// only when doubleClickPreventer.onClick() returns true.
		listView.setOnItemClickListener( new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(
				final AdapterView<?> adapterView,
				final View view,
				final int i,
				final long l )
			{
				try
				{
					ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");
					final WFSInboundShipmentPackageBox box = (WFSInboundShipmentPackageBox) adapterView.getItemAtPosition(i);
					if (box == null)
					{
						ConsoleLogger.errorConsole(getClass(), "box == null!");
						Trace.logErrorWithMethodName(WFSInboundShipmentsManageBoxesActivity.this, "box = null / adapterView.getItemAtPosition(i) = null", new Object() {});
						return;
					}
					if (doubleClickPreventer.onClick())
					{
						onListRowClicked(adapterView, view, i, l);
					}
				}
				catch( final Exception e )
				{
					// Exceptions from the click are only logged, so a failed tap does nothing
					// visible.
					Trace.printStackTrace(getClass(), e);
				}
			}
		} );
	}

	@Override
	public void onListRowClicked(
		final AdapterView<?> adapterView,
		final View view,
		final int i,
		final long l )
	{
		try
		{
		    // Reads the box from list by the clicked index, not through the adapter; the
		    // fulfillment center from the response is copied onto it before its contents are
		    // requested.
		    final WFSInboundShipmentPackageBox box = (WFSInboundShipmentPackageBox) list.get(i);
            box.setDestinationFulfillmentCenter(mResponse.getDestinationFulfillmentCenter());

		    WebServiceCaller.wfsInboundShipmentGetBoxContent(this, box);
		}
		catch( final Exception e )
        {
			Trace.printStackTrace( getClass(), e );
			ToastMaker.genericErrorCheckLogFiles();
		}
	}

	// --------------------------------------------------------
	// SWIPE
	// --------------------------------------------------------

	@Override
	public void initSwipeMenuCreator()
	{
		// create the swipeMenuItemTypes array and use SwipeMenuCreatorHelper to create the SwipeMenuCreator
		final SwipeMenuItemType[] swipeMenuItemTypes = new SwipeMenuItemType[] {
			SwipeMenuItemType.Dimensions,
			SwipeMenuItemType.Delete,
			SwipeMenuItemType.DuplicateBox,
		};

		// Menu items are built from the three types in the order Dimensions, Delete, DuplicateBox,
		// and clicks are matched by the item IDs that SwipeMenuCreatorHelper assigns.
		SwipeMenuCreatorHelper.initSwipeMenuCreatorByTypes( this, listView, new SwipeMenuListView.OnMenuItemClickListener()
		{

			@Override
			public boolean onMenuItemClick(
				final int pos,
				final SwipeMenu menu,
				final int position )
			{
				try
				{
					final int id = menu.getMenuItem( position ).getId();
					// pos is the swiped row's index in list, while position is the tapped item's
					// index inside the swipe menu.
					final WFSInboundShipmentPackageBox box = (WFSInboundShipmentPackageBox) list.get( pos );

					switch( id )
					{
						case SwipeMenuCreatorHelper.ID_DIMENS:
							showBoxDimensDialog( box );
							break;

						case SwipeMenuCreatorHelper.ID_DELETE:
							showDeleteBoxDialog( box );
							break;
						case SwipeMenuCreatorHelper.ID_DUPLICATE_BOX:
							showDuplicateBoxDialog( box );
							break;
					}
				}
				catch( final NullPointerException | ClassCastException e )
				{
					Trace.printStackTrace( getClass(), e );
				}

				// Returning false lets the swipe list close the open menu after any action.
				return false;
			} // onMenuItemClick(int, SwipeMenu, int)
		}, true, swipeMenuItemTypes );
	}

	private void showBoxDimensDialog(
		final WFSInboundShipmentPackageBox box )
	{
		// The dimensions dialog receives the box under the "box" key.
		final Map<String, Object> params = new HashMap<>();
		params.put( "box", box );
		DialogManager.getInstance().show( this, DialogManager.DIALOG_FBA_BOX_DIMENS, params );
	}

	private void showDuplicateBoxDialog(
		final WFSInboundShipmentPackageBox box )
	{
		final Map<String, Object> params;

		final int totalBoxQty = getTotalBoxQty();
		final int totalQtyPicked = getTotalQtyPicked();

		// Uses the same all-units-boxed rule as onFabClicked, because a duplicate is also a new
		// box.
		if( ( totalBoxQty == totalQtyPicked ) && ( totalBoxQty > -1 ) && ( totalQtyPicked > -1 ) )
		{
			final String toastMsg = getString( R.string.cant_create_box_error );
			final String msg = toastMsg + " totalBoxQty = " + totalBoxQty + ", totalQtyPicked = " + totalQtyPicked;

			ToastMaker.warning( this, toastMsg );
			Trace.logWarningWithMethodName( this, msg, new Object() {} );
		}
		else // show duplicate box dialog
		{
			params = new HashMap<>();
			params.put( "box", box );
			DialogManager.getInstance().show( this, DialogManager.DIALOG_DUPLICATE_FBA_BOX, params );
		}
	}

	private void showDeleteBoxDialog(
		final WFSInboundShipmentPackageBox box )
	{
		// The confirmation dialog gets Yes/No buttons, a title made of the delete-box string plus
		// the box name, a warning message and a trash icon.
		final Map<String, Object> params = new HashMapBuilder().add( "pos", getString( R.string.Yes ) ).add( "neg", getString( R.string.No ) ).add( "title", getString( R.string.delete_box ) + box.getBoxName() ).add( "msg", getString( R.string.delete_box_warning ) ).add( "iconTintedPrimary", R.drawable.ic_trash ).build();

		DialogManager.showMessage( this, params, new SimpleDialogClickListener()
		{
			@Override
			public void listenForPositiveClick(
				final DialogInterface dialogInterface )
			{
				// The dialog is dismissed before deleteBox runs, and deleteBox can still refuse a
				// box that has items.
				dialogInterface.dismiss();
				deleteBox( box );
			}


			@Override
			public void listenForNegativeClick(
				final DialogInterface dialogInterface )
			{

				dialogInterface.dismiss();
			}
		} );
	}

	// --------------------------------------------------------
	// REFRESH
	// --------------------------------------------------------

	@Override
	public void onRefreshStart()
	{
		// new Handler() binds to the calling thread's looper; the two nested 200 ms delays send
		// the request about 400 ms after the refresh starts, using the package ID and fulfillment
		// center from the singleton's current response.
		new Handler().postDelayed( () -> new Handler().postDelayed( () ->
		{
			mResponse = WFSInboundShipmentsManageBoxesInstance.getInstance().getResponse();
			WebServiceCaller.wfsInboundShipmentGetBoxDetails( WFSInboundShipmentsManageBoxesActivity.this, mResponse.getPackageId(), mResponse.getDestinationFulfillmentCenter(), APITask.CallType.Refresh );
		}, 200 ), 200 );

	}

	@Override
	public void onRefreshFinished()
	{
		try
		{
			// run code on the UI thread
			new Handler().postDelayed( () ->
			{
				// update the ListView row items (setList also updates the header)
				setList( WFSInboundShipmentsManageBoxesInstance.getInstance().getResponse() );

				// finish refreshing
				swipeRefreshLayout.setRefreshing( false );
			}, 200 );
		}
		catch( final Exception e )
		{
			Trace.printStackTrace( getClass(), e );
		}
	}

	// --------------------------------------------------------
	// HEADER
	// --------------------------------------------------------

	private void setupListHeader()
	{
		try
		{
			// Removing existing children first means a repeated call replaces the header instead
			// of stacking a second one.
			headerView.removeAllViews();
			// inflate the layout into a view
			final LayoutInflater vi = LayoutInflater.from( this );
			final LinearLayout listHeader = (LinearLayout) vi.inflate( R.layout.layout_listview_header_fba_manage_boxes, null );
			listHeader.setLayoutParams( LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap() );

			// add the view to the layout
			final RelativeLayout.LayoutParams headerParams = LayoutParamsUtils.getRelativeLayoutParamsMatchAndWrap();
			headerView.addView( listHeader, headerParams );
		}
		catch( final Exception e )
		{
			Trace.printStackTrace( getClass(), e, "Error setting up the header" );
		} // catch(Exception)
	}

	public void setList(
		final WFS_InboundShipment_GetBoxDetails_Response response )
	{
		// The singleton gets this activity, and below it the new adapter, each time the list is
		// rebuilt.
		WFSInboundShipmentsManageBoxesInstance.getInstance().setActivity( this );


		mResponse = response;
		initHeader();

		// The raw-List cast changes only the static type; list is the same object that getBoxes()
		// returned, so additions and removals through list also show up in that response's boxes.
		list = (List<IProgressQtyProduct>) (List) mResponse.getBoxes();

		// Every call creates a new adapter, so after a refresh the singleton and the ListView both
		// point at the new one.
		mAdapter = new BoxesAdapter( this, (List) list );
		listView.setAdapter( mAdapter );
		WFSInboundShipmentsManageBoxesInstance.getInstance().setAdapter( mAdapter );

		// hide the page number TextView
		hidePageNumbers();
		initProgressBar();
	}

	@Override
	public void initProgressBar()
	{
		// The bar shows boxed units against picked units. For example, 18 boxed of 24 picked gives
		// progress 18 with max 24.
		final int totalBoxQty = mResponse.getTotalBoxQty();
		final int totalQtyPicked = mResponse.getTotalQtyPicked();

		ConsoleLogger.infoConsole(getClass(), "progress: " + totalBoxQty);
		ConsoleLogger.infoConsole(getClass(), "max: " + totalQtyPicked);

		progressBar.setProgress(totalBoxQty);
		progressBar.setMax(totalQtyPicked);
		ConsoleLogger.infoConsole(getClass(), "progressBar set!");

		progressBar.setProgress(totalBoxQty);
		progressBar.setMax(totalQtyPicked);

		setProgressRatio(totalBoxQty);
	}

	private void initHeader()
	{
		final String pkgWFSId = mResponse.getPackageWFSId();

		// set titles
		if( pkgWFSId.length() > 0 )
		{
			setTitleText( getString( R.string.pkg ) );
			setSubTitleText( "#" + pkgWFSId );
		}
		else if( mResponse.getShipmentId() > 0 )
		{
			setTitleText( getString( R.string.shipment_number ) );
			setSubTitleText( String.valueOf( mResponse.getShipmentId() ) );
		}

		// TitleBar Set Text
		final StringBuilder sb = new StringBuilder();

		// set Shipment # text
		if( mResponse.getShipmentId() > 0 )
		{
			sb.append( getString( R.string.shipment_number ) );
			sb.append( mResponse.getShipmentId() );

			setTitleView1Text( sb.toString() );
			// The buffer is cleared after each text is set so the next text doesn't carry the
			// previous one. For example, shipment 5012 with no package ID sets view 1 to the
			// shipment string plus 5012 and view 2 to "".
			StringUtils.clearStringBuilder( sb ); // clear buffer
		}
		else
		{
			setTitleView1Text( "" );
		}

		// set Package # text
		if( pkgWFSId.length() > 0 )
		{
			sb.append( getString( R.string.pkg_number ) );
			sb.append( pkgWFSId );

			setTitleView2Text( sb.toString() );
			StringUtils.clearStringBuilder( sb ); // clear buffer
		}
		else
		{
			setTitleView2Text( "" );
		}

		// set Qty Picked
		sb.append( this.getString( R.string.qtyPicked ) );
		// The quantity-picked line is always set, even when the shipment and package lines are
		// empty.
		sb.append( mResponse.getTotalQtyPicked() );
		setTitleView3Text( sb.toString() );
		StringUtils.clearStringBuilder( sb ); // clear the buffer
	}

	public void updateHeaderQtyInBoxes()
	{
		final String title = getString( R.string.qtyInBoxes );
		final int qtyInBoxes = mResponse.getTotalBoxQty();
	}

	public int getNextAvailableBoxNumber()
	{
		// Based only on how many boxes there are, not on existing box names. For example, 3 boxes
		// gives 4, and after a deletion numbers can repeat.
		return mResponse.getBoxes().size() + 1;
	}

	public int getTotalBoxQty()
	{
		try
		{
			return mResponse.getTotalBoxQty();
		}
		catch( final Exception e )
		{
			Trace.printStackTrace( getClass(), e );
			// -1 marks an unreadable response, for example when mResponse is null; the FAB and
			// duplicate guards then let the action through.
			return -1;
		}
	}

	public int getTotalQtyPicked()
	{
		try
		{
			return mResponse.getTotalQtyPicked();
		}
		catch( final Exception e )
		{
			Trace.printStackTrace( getClass(), e );
			return -1;
		}
	}

	public int getTotalQtyToShip()
	{
		try
		{
			return mResponse.getTotalQtyToShip();
		}
		catch( final Exception e )
		{
			Trace.printStackTrace( getClass(), e );
			// Same -1 fallback as the other totals getters.
			return -1;
		}
	}

	public String getPackageWFSId()
	{
		// These three getters check for null instead of catching, returning "" or 0 when no
		// response has been set.
		if( mResponse != null )
		{
			return mResponse.getPackageWFSId();
		}
		return "";
	}

	public long getShipmentId()
	{
		if( mResponse != null )
		{
			return mResponse.getShipmentId();
		}
		return 0;
	}

	public long getPackageId()
	{
		if( mResponse != null )
		{
			return mResponse.getPackageId();
		}
		return 0;
	}

	// --------------------------------------------------------
	// BoxesAdapter INNER CLASS
	// --------------------------------------------------------

	private class BoxesAdapter extends BaseAdapter
	{

		// --------------------------------------------------------
		// FIELDS
		// --------------------------------------------------------

		protected Context context;
		/**
		 * Holds the activity's list object itself, so in-place edits appear after
		 * notifyDataSetChanged.
		 */
		protected List<WFSInboundShipmentPackageBox> boxes;

		public BoxesAdapter(
			final Context context,
			final List<WFSInboundShipmentPackageBox> boxes )
		{
			this.context = context;
			this.boxes = boxes;
		}

		@Override
		public int getCount()
		{
			// A null list is treated as an empty list.
			return (boxes != null) ? boxes.size() : 0;
		}

		@Override
		public WFSInboundShipmentPackageBox getItem(
			final int position )
		{
			// Returns null instead of throwing when the list is null or the position is out of
			// range; getView and the row click handler both check for that null.
			WFSInboundShipmentPackageBox item = null;
			try
			{
				if( boxes != null )
				{
					item = boxes.get( position );
				}
			}
			catch( final IndexOutOfBoundsException e )
			{
				final String errorMsg = "The size of the boxes array is too small for the position we are trying to grab!" + " boxes.size() = " + boxes.size() + ", position = " + position;

				Trace.printStackTrace( getClass(), e, errorMsg );
			}
			catch( final Exception e )
			{
				Trace.printStackTrace( getClass(), e );
			}

			return item;
		}

		@Override
		public long getItemId(
			final int position )
		{
			// The row position serves as the ID, so it is not the box ID.
			return position;
		}

		@Override
		public View getView(
			final int position,
			View convertView,
			final ViewGroup parent )
		{
			// Recycled rows reuse the ViewHolder stored as the view's tag; only newly inflated
			// rows create one, and its constructor sets that tag.
			if( convertView == null )
			{
				convertView = View.inflate( context, R.layout.row_manage_fba_box, null );
				new ViewHolder( convertView );
			}

			final ViewHolder holder = (ViewHolder) convertView.getTag();

			final WFSInboundShipmentPackageBox box = getItem( position );
			// A missing box leaves the recycled row showing its old texts.
			if( box == null )
			{
				final String errorMsg = "box == null. position = " + position;

				Trace.logErrorWithMethodName( context, errorMsg, new Object() {} );
				return convertView;
			}

			// set the box ID
			holder.boxNumberView.setText( ( '#' + String.valueOf( box.getId() ) ) );
			// set the box name
			holder.boxTitleView.setText( box.getBoxName() );
			// set the box items count
			holder.boxItemsCountView.setText( String.valueOf( box.getTotalBoxItems() ) );

			return convertView;
		} // getView(...)

		public class ViewHolder
		{
			public TextView boxNumberView;
			public TextView boxTitleView;
			public TextView boxItemsCountView;

			/**
			 * Looks up the row views and stores this holder as the view's tag.
			 */
			public ViewHolder(
				final View view )
			{
				boxNumberView = (TextView) view.findViewById( R.id.boxNumberView );
				boxTitleView = (TextView) view.findViewById( R.id.boxTitleView );
				boxItemsCountView = (TextView) view.findViewById( R.id.boxItemsCountView );
				view.setTag( this );
			}

		} // ViewHolder

	} // BoxesAdapter

} // WFSInboundShipmentsManageBoxesActivity
