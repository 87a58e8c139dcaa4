/*
 * Shows a dialog in which the user chooses which package items of the focused product a quantity
 * should be picked into or unpicked from, then passes the chosen items on to be picked. The
 * constructor reads the pick type, quantity, bin and serials from the extras, and init copies the
 * product's package items into an editable list shown by an inner adapter. Each row tap or
 * select-all change goes through performCheckBoxClick. That method spreads the remaining quantity
 * over the items, edits the copies' prepared quantities and keeps listSelected and isCheckedMap in
 * step. Confirming hands listSelected to pickProduct, which calls PickHelper.wfsPick; cancelling
 * reopens the pick-product dialog.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.adapters.ListAdapter;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.PickHelper;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IProductsListActivity;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.wfs.WFSInboundShipmentProduct;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageItem;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all selection state for one pick or unpick pass, so a new instance is needed for each
 * pass.
 */
public class WFSPickListPackageConfirmDialogView extends DialogView
{
	// defined parameters for the extras data
	public static final String KEY_Serials = "serials";
	public static final String KEY_LotNumber = "LotNumber";
	public static final String KEY_ExpiryDate = "ExpiryDate";
	/**
	 * Decides whether quantities are added to or taken from package items; init stops early and
	 * performCheckBoxClick refuses every click while it is null.
	 */
	private PickType type;
	private WFSInboundShipmentProduct focusedProduct;
	/**
	 * Total quantity to spread over the package items, read from the extras key "QtyToPick" and
	 * shown as the right side of the remaining-quantity label.
	 */
	private int qtyToPick;
	private String binNameOriginal;
	private long shipmentID;
	/**
	 * Signed amount still unallocated: it starts at qtyToPick for Pick and at minus qtyToPick for
	 * other types, and each selection subtracts the amount it allocated.
	 */
	private int qtyRemaining;
	/**
	 * Amount shown to the user; it starts at qtyToPick and moves with each selection,
	 * independently of the sign of qtyRemaining.
	 */
	private int displayQtyRemaining;
	private ImageView logo;
    private TextView
    	skuView,
    	upcView,
    	qtyRemainingView,
    	selectAllLabel,
    	orderIdLabel,
    	qtyToPickLabel;
	private AppCompatCheckBox selectAllBox;
	private ListView listView;
	private WFSPackageOrderConfirmListAdapter adapter;
	/**
	 * Checked state of each row, keyed by the editable copies; the code unboxes get() results, so
	 * each item in listEditable must have an entry.
	 */
	private HashMap<WFSInboundShipmentPackageItem, Boolean> isCheckedMap;

	/**
	 * Records the quantity TextView first bound for each package item.
	 */
	private HashMap<WFSInboundShipmentPackageItem, TextView> qtyPickedViews;
	private HashMap<WFSInboundShipmentProduct, Integer>
			qtysPicked,
			qtysToPickColors;
	/**
	 * Turned off around programmatic setChecked calls on selectAllBox so that its listener does
	 * not select or unselect every row.
	 */
	private boolean listenForSelectAllClick;
	/**
	 * An edited copy is paired with its unedited item through listOriginal.findMatch, both to
	 * restore quantities and to choose row colors.
	 */
	private WFSInboundShipmentPackageItemList
			listOriginal,// contains package items that will NOT be modified when user checks / unchecks the item
			listEditable,// contains package items that will be modified when user checks / unchecks the item
			listSelected;// mirror of listEditable, only containing items that are CHECKED

	// list of serials when prompting user to enter the serials
	private String[] serials;

	public WFSPickListPackageConfirmDialogView(Context context)
	{
		// Without extras there is no "type" key, so init dismisses the dialog and reports an
		// error.
		this(context, new HashMap<String, Object>());
	}
	
	/** Constructs a new PackageSelectDialog
	 * @param context the context of the activity
	 * @param extras a Map of extra data to pass to the DialogView
	 */
	public WFSPickListPackageConfirmDialogView(
		Context context,
		Map<String, Object> extras)
	{
		// Passes the layout and the extras to DialogView; init below reads this.view and
		// this.extras, so the base constructor must have set both.
		super(context, R.layout.dialog_picklist_select_orders, extras);
		this.qtyToPick = 0;
		this.binNameOriginal = "";
		this.shipmentID = 0;
		this.qtyRemaining = 0;
		this.displayQtyRemaining = 0;
		this.focusedProduct = null;
		this.isCheckedMap = new HashMap<WFSInboundShipmentPackageItem, Boolean>();
		this.qtyPickedViews = new HashMap<WFSInboundShipmentPackageItem, TextView>();
		this.qtysPicked = new HashMap<WFSInboundShipmentProduct, Integer>();
		this.qtysToPickColors = new HashMap<WFSInboundShipmentProduct, Integer>();
		this.listenForSelectAllClick = true; // set to false only while the selectAllBox is changed programmatically
		this.listOriginal = new WFSInboundShipmentPackageItemList();
		this.listEditable = new WFSInboundShipmentPackageItemList();
		this.listSelected = new WFSInboundShipmentPackageItemList();

		// Defaults to an empty array so wfsPick never receives a null serial list when the extras
		// carry none.
		this.serials = new String[0];
		
		// Called last because init fills the maps and lists created above.
		this.init(this.view);
	}

	/** inializes this DialogView
	 *
	 */
	@Override
	protected void init(View v)
	{
		ConsoleLogger.infoConsole(PickHelper.class, "PickListOrderConfirmDialogView.init(v) called");

		this.selectAllBox = (AppCompatCheckBox) this.view.findViewById(R.id.selectAllBox);
		this.skuView = (TextView) this.view.findViewById(R.id.skuView);
		this.upcView = (TextView) this.view.findViewById(R.id.upcView);
		this.listView = (ListView) this.view.findViewById(R.id.listView);
		this.logo = (ImageView) this.view.findViewById(R.id.logo);
		this.qtyRemainingView = (TextView) this.view.findViewById(R.id.qtyRemainingView);


		this.selectAllLabel = (TextView) this.view.findViewById(R.id.selectAllLabel);
		this.qtyToPickLabel = (TextView) this.view.findViewById(R.id.qtyToPickLabel);

		this.orderIdLabel = (TextView) this.view.findViewById(R.id.orderIdLabel);
		// Reuses the orders layout, so the heading text is replaced to label the column as
		// shipment IDs.
		this.orderIdLabel.setText(R.string.shipmentID2);

		
		// The focused product is taken only from an IProductsListActivity; otherwise
		// focusedProduct stays null and the later steps that use it throw and log.
		if(this.context instanceof IProductsListActivity)
		{
			ConsoleLogger.infoConsole(this.getClass(), "this.context instanceof IProductsListActivity");
			IProductsListActivity ipada = ((IProductsListActivity) this.context);

			if(ipada.getCurrentFocusedProduct() instanceof PickListProduct)
			{
				this.focusedProduct = (WFSInboundShipmentProduct) ipada.getCurrentFocusedProduct();
			}
			else
			{
				ConsoleLogger.infoConsole(this.getClass(), "ipada.getCurrentFocusedProduct() instanceof PickListProduct == FALSE");
			}
		}
		else
		{
			ConsoleLogger.errorConsole(this.getClass(), "this.context instanceof IProductsListActivity == FALSE");
			ConsoleLogger.errorConsole(this.getClass(), "this.context.getClass().getSimpleName(): " + this.context.getClass().getSimpleName());
		}

		
		// Any cast or null failure below is logged, and the fields not yet read keep the defaults
		// set in the constructor.
		try
		{
			if(this.extras.containsKey("ShipmentID"))
			{
				Object obj = this.extras.get("ShipmentID");
				// The shipment ID may arrive as an Integer or a Long; any other type leaves it at
				// 0.
				if(obj instanceof Integer)
				{
					this.shipmentID = ((Integer)obj).intValue();
				}
				else if(obj instanceof Long)
				{
					this.shipmentID = ((Long)obj).longValue();
				}
			}
			this.binNameOriginal = (this.extras.containsKey("BinNameOriginal")) ? (String) this.extras.get("BinNameOriginal") : "";
			// A missing key gives "" and 0, but a value that is not an Integer throws
			// ClassCastException, which skips the rest of this block.
			this.qtyToPick = (this.extras.containsKey("QtyToPick")) ? ((Integer) this.extras.get("QtyToPick")).intValue() : 0;

			this.type = (this.extras.containsKey("type")) ? (PickType) this.extras.get("type") : null;


			// quit here if no type was passed in, because it is always required to define if this is a pick or unpick
			if(this.type == null)
			{
				// Returning here skips wiring the listeners and the list, so nothing can be
				// selected.
				this.dismiss();
				ToastMaker.makeToastTopError(this.context, this.context.getString(R.string.error_check_log));
				Trace.logError(this.context, "WFSPickListPackageConfirmDialogView terminated because no 'type' was defined. The @param extras did not contain a key for 'type' to define the PickType.");
				return;
			}


			// Example: with qtyToPick 10, Pick gives qtyRemaining 10 and any other type gives -10,
			// while displayQtyRemaining is 10 in both cases.
			this.qtyRemaining = (this.type == PickType.Pick) ? this.qtyToPick : this.qtyToPick * -1;
			this.displayQtyRemaining = this.qtyToPick;
			ConsoleLogger.infoConsole(this.getClass(), "qtyRemaining = " + this.qtyRemaining);
			ConsoleLogger.infoConsole(this.getClass(), "qtyToPick = " + this.qtyToPick);
			ConsoleLogger.infoConsole(this.getClass(), "type = " + this.type.name());
			// The serials are passed on unchanged to wfsPick in pickProduct.
			this.serials = (this.extras.containsKey(KEY_Serials)) ? (String[]) this.extras.get(KEY_Serials) : new String[]{};
		}
		catch(ClassCastException | NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(this.getClass(), this.context, e);
		}
		
		// Shows the starting figure, such as "10/10".
		this.updateQtyRemainingView();
		this.selectAllBox = (AppCompatCheckBox) this.view.findViewById(R.id.selectAllBox);
		// A change made by the user selects or unselects every row; changes made in code are
		// ignored while listenForSelectAllClick is false.
		this.selectAllBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{		
			@Override
			public void onCheckedChanged(CompoundButton view, boolean isChecked)
			{
				if(WFSPickListPackageConfirmDialogView.this.listenForSelectAllClick == true)
				{
					WFSPickListPackageConfirmDialogView.this.toggleSelectAll(view, isChecked);
				}
			}
		});
		// Tapping the label flips the box, which fires the listener above, so the label and the
		// box behave the same.
		this.selectAllLabel.setOnClickListener((label)-> 
		{
			if(this.selectAllBox != null)
			{
				boolean isChecked = this.selectAllBox.isChecked();
				this.selectAllBox.setChecked(!isChecked);
			}
		});
		
		try
		{
			// The rows show clones, so selecting edits only the copies, while listOriginal keeps
			// the product's own items for restoring and comparing quantities.
			WFSInboundShipmentPackageItemList showList = new WFSInboundShipmentPackageItemList();

			try
			{
				// either pull Pick items or Unpick items, based on the type that was passed into the constructor
				if(this.type != null)
				{
					if(this.type == PickType.Pick)
					{
						// A null focusedProduct throws here; the catch below leaves both lists
						// empty, and show() then dismisses the dialog as having nothing left.
						this.listOriginal.addAll(this.focusedProduct.getPackageDetailsToPick());
						for(WFSInboundShipmentPackageItem fbap : this.focusedProduct.getPackageDetailsToPick())
						{
							WFSInboundShipmentPackageItem clone = new WFSInboundShipmentPackageItem();
							clone.copy(fbap);
							showList.add(clone);
						}
					}
					else
					{
						this.listOriginal.addAll(this.focusedProduct.getPackageDetailsToUnPick());
						for(WFSInboundShipmentPackageItem fbap : this.focusedProduct.getPackageDetailsToUnPick())
						{
							WFSInboundShipmentPackageItem clone = new WFSInboundShipmentPackageItem();
							clone.copy(fbap);
							showList.add(clone);
						}
					}
				}
			}
			catch(Exception e)
			{
				Trace.printStackTrace(this.getClass(),e);
			}

			// Every row starts unchecked.
			for(WFSInboundShipmentPackageItem fbap : showList)
			{
				this.isCheckedMap.put(fbap, false);
			}
			// The adapter is given this same list, so edits to its items appear once
			// notifyDataSetChanged is called.
			this.listEditable = showList;
			
			this.adapter = new WFSPackageOrderConfirmListAdapter(this.context, this.listEditable);
			this.listView.setAdapter(this.adapter);
		}
		catch(NullPointerException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// A null focused product throws here and is logged, leaving the SKU, UPC and logo
			// unset.
			this.skuView.setText(this.focusedProduct.getSku());

			this.upcView.setText(this.focusedProduct.getUPC());

			new ProductImageLoader().displayLogo(this.focusedProduct, this.logo, null, R.drawable.round_photo);
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(this.getClass(), this.context, e);
		}
	
		// Row taps are the only way a user toggles a single row, because the row CheckBoxes are
		// made non-clickable in ViewHolder.
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1, int i, long l)
			{
				ConsoleLogger.infoConsole(this.getClass(), "setOnItemClickListener");
				try
				{
					WFSInboundShipmentPackageItem fbap = (WFSInboundShipmentPackageItem) adapterView.getItemAtPosition(i);
					if(fbap == null)
					{
						ConsoleLogger.errorConsole(this.getClass(), "fbap == null!");
						Trace.logErrorWithMethodName(WFSPickListPackageConfirmDialogView.this.context, "fbap = null / adapterView.getItemAtPosition(i) = null", new Object() {});
						return;
					}
	
					try
					{
						// Unboxing throws NullPointerException for an item missing from
						// isCheckedMap; that case is caught and logged below.
						boolean isChecked = WFSPickListPackageConfirmDialogView.this.isCheckedMap.get(fbap);
						WFSPickListPackageConfirmDialogView.this.performCheckBoxClick(!isChecked, fbap, true);
					}
					catch(NullPointerException|ArrayIndexOutOfBoundsException e)
					{
						Trace.printStackTrace(this.getClass(), WFSPickListPackageConfirmDialogView.this.getContext(), e);
					}
				}
				catch(Exception e)
				{
					Trace.printStackTrace(this.getClass(), e);
				}
			}
		});
	}

	/**
	 * Runs only for CheckBox views; checking selects every row and unchecking clears every row.
	 */
	private void toggleSelectAll(CompoundButton view, boolean isChecked)
	{
		if(view instanceof CheckBox)
		{
			try
			{
				if(isChecked == true)
				{
					this.selectAll();
				}
				else
				{
					this.unselectAll();
				}
			}
			catch(ClassCastException e)
			{
				Trace.printStackTrace(this.getClass(), this.getContext(), e);
			}
		}
	}

	/** Select All / Unselect All the items in the listview 
	 *
	 */
	private void selectAll()
	{
		// Rows are visited in list order, so earlier rows claim the quantity first. Example:
		// remaining 10 with rows needing 4 and 8 gives the first row 4 and the second 6, and a
		// third row is refused because nothing is left.
		int lastPosChanged = -1;
		for(int i = 0; i < this.listEditable.size(); i++)
		{
			WFSInboundShipmentPackageItem fbap = this.listEditable.get(i);
			boolean isChecked = this.isCheckedMap.get(fbap);
			if(isChecked == false)
			{
				if(this.performCheckBoxClick(true, fbap) == true)
				{
					lastPosChanged = i;
				}
			}
		}
		// The list is refreshed and scrolled to the last row that changed only when at least one
		// click succeeded.
		if(lastPosChanged > -1)
		{
			this.adapter.notifyDataSetChanged();
			this.listView.smoothScrollToPosition(lastPosChanged);

			this.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Each checked row is unselected, restoring its original prepared quantity; the list then
	 * always refreshes and scrolls back to the top.
	 */
	private void unselectAll()
	{
		for(WFSInboundShipmentPackageItem fbap : this.listEditable)
		{
			boolean isChecked = this.isCheckedMap.get(fbap);
			if(isChecked == true)
			{
				this.performCheckBoxClick(false, fbap);
			}
		}
		this.adapter.notifyDataSetChanged();
		this.listView.smoothScrollToPosition(0);

		this.adapter.notifyDataSetChanged();
	}

	/**
	 * Only a WFSInboundShipmentsPickActivity context performs the pick; for any other context
	 * nothing happens.
	 */
	private void pickProduct(WFSInboundShipmentPackageItemList list)
	{
		try
		{
			String lotNumber = "";
			if(this.context instanceof WFSInboundShipmentsPickActivity)
			{
				WFSInboundShipmentsPickActivity context = (WFSInboundShipmentsPickActivity) this.context;
				// Pick example: qtyToPick 10 with qtyRemaining 0 sends 10, and with 4 still
				// unallocated sends 6; other types use qtyToPick plus the signed qtyRemaining.
				int qtyPicked = (this.type == PickType.Pick) ? this.qtyToPick-this.qtyRemaining : this.qtyToPick + this.qtyRemaining;
				DateTime expiryDate = null;
				try
				{
					// The lot number is read only when an expiry date is present; without it
					// expiryDate stays null and lotNumber stays "".
					if(this.extras.containsKey(KEY_ExpiryDate))
					{
						ConsoleLogger.infoConsole(this.getClass(),"this.extras.containsKey(KEY_ExpiryDate) == true");
						expiryDate = (DateTime) this.extras.get(KEY_ExpiryDate);
						if(this.extras.containsKey(KEY_LotNumber))
						{
							String lot = (String) this.extras.get(KEY_LotNumber);
							if(lot != null)
							{
								lotNumber = lot;
							}
						}
					}
					else
					{
						ConsoleLogger.errorConsole(this.getClass(),"this.extras.containsKey(KEY_ExpiryDate) == false");
					}
				}
				catch(Exception e)
				{
					Trace.printStackTrace(this.getClass(),e);
				}
				
				// Sends the focused product, the chosen items, the original bin, the allocated
				// quantity, the type, expiry, lot and serials, then closes this view.
				PickHelper.wfsPick(context, this.focusedProduct, list, this.binNameOriginal, qtyPicked, this.type, expiryDate, lotNumber, this.serials);
				this.dismiss();
			}
		}
		catch(NullPointerException e)
		{
			Trace.printStackTrace(this.getClass(), this.getContext(), e);
		}
	}

	/** Is called when user clicks on an item in the listview
	 * - adjusts the qty remaining and the qty prepared of the item, and adds it to / removes it from listSelected
	 * @param isSelected - whether or not user marked item as selected or unselected 
	 * @param packageItem - the item that was clicked
	 * @param refreshAdapter - flag to tell method whether or not to call this.adapter.notifyDataSetChanged()
	 * @return true if the click was valid and the item was added / removed
	 */
	private boolean performCheckBoxClick(boolean isSelected, WFSInboundShipmentPackageItem packageItem, boolean refreshAdapter)
	{
		ConsoleLogger.infoConsole(this.getClass(), "performCheckBoxClick fired");
		ConsoleLogger.infoConsole(this.getClass(),"isSelected: " + isSelected);
		
		if(type == null)
		{
			ToastMaker.makeToastTopError(this.context, this.context.getString(R.string.error_check_log));
			Trace.logError(this.context, "FBAPickListPackageConfirmDialogView.performCheckBoxClick terminated because no 'type' was defined. The @param extras did not contain a key for 'type' to define the PickType.");
			return false;
		}
		
		// Snapshots the counters so they can be restored if the add or remove on listSelected
		// fails.
		int dispQtyRemain = this.displayQtyRemaining;
		int qtyRemain = this.qtyRemaining;
		boolean isPick = this.type == PickType.Pick;


		// need to modify packageItem.qtyPrepared based upon
		// whether the item is being Picked or Unpicked

		int newQtyPrepared = 0;
		boolean success;
		if(isSelected == true)
		{
			// Nothing is left to allocate, so the row cannot be selected.
			if(this.qtyRemaining == 0)
			{
				String pickUnpick = (this.type == PickType.Pick) ? this.context.getString(R.string.pick2) : this.context.getString(R.string.unpick2);
				ToastMaker.warning(this.context, this.context.getString(R.string.not_enough_qty));
				return false;
			}
			int qtyForThisPackageItem = 0;
			if(isPick == true)
			{
				ConsoleLogger.infoConsole(this.getClass()," packageDetail.getQtyRemainingToPrepare() = " + packageItem.getQtyRemainingToPrepare());
				// Pick: the row takes its whole remaining-to-prepare amount when there is enough,
				// otherwise what is left. Example: remaining 6 and the row needs 8, so it takes 6,
				// and prepared 2 becomes 8.
				if(this.qtyRemaining - packageItem.getQtyRemainingToPrepare() >= 0)
				{
					qtyForThisPackageItem = packageItem.getQtyRemainingToPrepare();
				}
				else
				{
					qtyForThisPackageItem = this.qtyRemaining;
				}
				newQtyPrepared = packageItem.getQtyPrepared() + qtyForThisPackageItem;
				this.displayQtyRemaining -= qtyForThisPackageItem;
				// The amount is stored on the item as positive for Pick and negative for unpick.
				packageItem.setQtyToPick(qtyForThisPackageItem);
			}
			else
			{
				// Unpick: the row gives back its whole prepared quantity when qtyRemaining minus
				// that quantity is not negative, otherwise the amount equals qtyRemaining.
				if(this.qtyRemaining - packageItem.getQtyPrepared() >= 0)
				{
					qtyForThisPackageItem = packageItem.getQtyPrepared();
				}
				else
				{
					qtyForThisPackageItem = this.qtyRemaining;
				}
				newQtyPrepared = packageItem.getQtyPrepared() - qtyForThisPackageItem;
				this.displayQtyRemaining += qtyForThisPackageItem;
				packageItem.setQtyToPick(-qtyForThisPackageItem);
			}
			
			// Both branches reduce the unallocated amount by what this row took.
			this.qtyRemaining -= qtyForThisPackageItem;
			
			
			// add packageItem to listSelected
			success = this.listSelected.add(packageItem);
		}
		else
		{
			
			// Unselecting restores the prepared quantity from the unedited item and returns the
			// difference. Example for Pick: original 2 and current 6 return 4 to both counters.
			WFSInboundShipmentPackageItem fbapOriginal = this.listOriginal.findMatch(packageItem);
			newQtyPrepared = fbapOriginal.getQtyPrepared();
			
			int qty;
			if(isPick == true)
			{
				// return the qty BACK to the bin
				qty = packageItem.getQtyPrepared() - fbapOriginal.getQtyPrepared();
				this.displayQtyRemaining += qty;
			}
			else
			{
				// take the qty out of the bin
				qty = fbapOriginal.getQtyPrepared() - packageItem.getQtyPrepared();
				this.displayQtyRemaining -= qty;
			}
			
			this.qtyRemaining += qty;
			
			
			// remove packageItem from listSelected
			success = this.listSelected.remove(packageItem);
		}
		
		
		// State is committed only when listSelected actually changed; qtyPrepared is written only
		// here, so a failed click leaves it as it was.
		if(success == true)
		{
			this.isCheckedMap.put(packageItem, isSelected);
	
			this.updateQtyRemainingView();
			
			// update the qty prepared in the PackageItem object
			try
			{
				packageItem.setQtyPrepared(newQtyPrepared);

				if(refreshAdapter == true)
				{
					this.adapter.notifyDataSetChanged();
				}
			}
			catch(ClassCastException | NumberFormatException | NullPointerException e)
			{
				Trace.printStackTrace(this.getClass(), this.getContext(), e);
			}
		}
		else
		{
			// undo changes made to this.qtyRemaining and this.displayQtyRemaining
			this.qtyRemaining = qtyRemain;
			// The item's qtyToPick set above keeps its new value even when the counters are
			// restored here.
			this.displayQtyRemaining = dispQtyRemain;
		}
		
		ConsoleLogger.infoConsole(this.getClass(), "validClick: " + success);
		
		return success;
	}
	
	/**
	 * Skips the adapter refresh; selectAll and unselectAll use this and refresh once after their
	 * loops.
	 */
	private boolean performCheckBoxClick(boolean isSelected, WFSInboundShipmentPackageItem fbap)
	{
		return this.performCheckBoxClick(isSelected, fbap, false);
	}
	
	/** Updates the views which show how much quantity is remaining / still needs picked / voided 
	 *
	 */
	private void updateQtyRemainingView()
	{
		try
		{
			// Formats the shown figure over the total, such as "6/10".
			this.qtyRemainingView.setText(this.displayQtyRemaining + "/" + this.qtyToPick);
		}
		catch(Exception e)
		{
			Trace.printStackTrace(this.getClass(), this.getContext(), e);
		}
	}
	
	@Override
	public void show()
	{
		// Confirming hands the chosen items to pickProduct; the negative handler reopens the
		// pick-product dialog.
		DialogClickListener dcl = new DialogClickListener()
		{
			@Override
			public void listenForPositiveClick(DialogInterface dialog)
			{
				ConsoleLogger.infoConsole(this.getClass()," listSelected.size: " + WFSPickListPackageConfirmDialogView.this.listSelected.size());
				for(WFSInboundShipmentPackageItem fbap : WFSPickListPackageConfirmDialogView.this.listSelected)
				{
					ConsoleLogger.infoConsole(this.getClass(), fbap.toString());
				}
				
				ConsoleLogger.infoConsole(this.getClass(), "-----------------------------------");
				
				// A separate list holding the same items is passed on.
				WFSInboundShipmentPackageItemList listToPick = new WFSInboundShipmentPackageItemList();
				listToPick.addAll(WFSPickListPackageConfirmDialogView.this.listSelected);
				
				
				// The alert is closed first; pickProduct then dismisses this view as well.
				dialog.dismiss();
				
				WFSPickListPackageConfirmDialogView.this.pickProduct(listToPick);
				
				// Clears any replacement product the activity holds once the pick has been sent.
				if(WFSPickListPackageConfirmDialogView.this.context instanceof IReplaceProductsActivity)
				{
					((IReplaceProductsActivity)WFSPickListPackageConfirmDialogView.this.context).setReplacementProduct(null);
				}
			}


			@Override
			public void listenForNegativeClick(DialogInterface dialog) 
			{
				// reopen the DialogView which is the parent of this
				DialogManager dm = DialogManager.getInstance();
				dm.show(WFSPickListPackageConfirmDialogView.this.getContext(), DialogManager.DIALOG_PICK_PRODUCT);
			}
			
			@Override
			public void listenForNeutralClick(DialogInterface dialog){}
		};

		// Only the positive "select" button is added; backing out goes through the cancel listener
		// below.
		AlertDialog.Builder build = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
		build.setPositiveButton(this.context.getString(R.string.select), dcl);

		Drawable icon = ResourcesCompat.getDrawable(this.getContext().getResources(), R.drawable.ic_select_dark, null);
		ViewUtils.setDrawableColor(this.getContext(), icon, this.context.getResources().getColor(R.color.colorPrimaryDark));

		build.setView(this.view);
		this.dialog = build.create();
		this.dialog.show();
		// Cancelling returns the user to the pick-product dialog.
		this.dialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel(DialogInterface dialog)
			{
				// reopen the DialogView which is the parent of this
				DialogManager dm = DialogManager.getInstance();
				dm.show(WFSPickListPackageConfirmDialogView.this.context, DialogManager.DIALOG_PICK_PRODUCT);
			}
		});
		
		// if listOriginal is empty because they were all picked, quit and show an informative toast to the user
		WFSInboundShipmentPackageItemList larger = this.listOriginal;
		// No package items are left for this type, which also happens when loading them failed in
		// init, so the dialog is closed just after it opens and the user is told why.
		if(larger.size() == 0)
		{
			this.dismiss();
			ToastMaker.error(this.context, this.context.getString(R.string.no_orders_left) + ((this.type == PickType.Pick) ? this.context.getString(R.string.pick2) : this.context.getString(R.string.unpick2))
						 + this.context.getString(R.string.for_this_product));
			Trace.logErrorWithMethodName(this.context, this.context.getString(R.string.no_orders_left) + ((this.type == PickType.Pick) ? this.context.getString(R.string.pick2) : this.context.getString(R.string.unpick2))
					 + this.context.getString(R.string.for_this_product), new Object() {});
		}
	}
	
	/**
	 * Binds the editable package items to rows and reads the outer dialog's checked map, original
	 * list and type to set each row's check state and color.
	 */
	public class WFSPackageOrderConfirmListAdapter extends ListAdapter<WFSInboundShipmentPackageItem>
	{
		private LayoutInflater layoutInflater;
		private WFSPackageConfirmCheckListener packageIDCheckListener;

		public WFSPackageOrderConfirmListAdapter(Context context, List<WFSInboundShipmentPackageItem> objects)
		{
			this(context, -1, objects);
		}
		
	    public WFSPackageOrderConfirmListAdapter(Context context, int textViewResourceId, List<WFSInboundShipmentPackageItem> objects)
	    {
	        super(context, textViewResourceId, objects);
	        this.layoutInflater = LayoutInflater.from(context);
	        this.packageIDCheckListener = new WFSPackageConfirmCheckListener();
	    }

		/**
		 * Caches a row's views; its constructor stores itself as the row's tag, which getView
		 * reads back.
		 */
		class ViewHolder
		{
			public TextView orderIdView;
			public TextView qtyPickedView;
			public TextView qtyReqView;
			public ImageView overlay;
			public AppCompatCheckBox checkBox;
			public ViewHolder(View view){
				this.orderIdView = (TextView) view.findViewById(R.id.orderIdView);
				this.qtyPickedView = (TextView) view.findViewById(R.id.qtyPickedView);
				this.qtyReqView = (TextView) view.findViewById(R.id.qtyReqView);

				this.overlay = (ImageView) view.findViewById(R.id.overlay);
				this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.reprintPrompt);
				// The box only displays state; keeping it unfocusable and unclickable lets the row
				// receive taps, which the list's item click listener handles.
				this.checkBox.setFocusable(false);
				this.checkBox.setFocusableInTouchMode(false);
				this.checkBox.setClickable(false);
				ViewUtils.setTextViewTextSizeByDimen(WFSPackageOrderConfirmListAdapter.this.context, this.orderIdView, R.dimen.textsize_standard);
				view.setTag(this);
			}
		}

		@Override
	    public View getView(int position, View view, ViewGroup parent)
	    {
			// A new row is inflated only when no view is offered for reuse; otherwise the holder
			// already sits in the tag.
			if(view == null)
			{
				view = layoutInflater.inflate(R.layout.layout_row_confirm_order_to_pick, null);
				new ViewHolder(view);
			}
			ViewHolder rowObjects = (ViewHolder) view.getTag();
  
			WFSInboundShipmentPackageItem packageItem = getItem(position);
			String shipmentID = packageItem.getWalmartShipmentID();
			
			rowObjects.orderIdView.setText(shipmentID);
			
			int qtyPickedInt = packageItem.getQtyPrepared();
			int qtyReqInt = packageItem.getTotalQty();
			
			rowObjects.qtyPickedView.setText(String.valueOf(qtyPickedInt));
			rowObjects.qtyReqView.setText(String.valueOf(qtyReqInt));

			rowObjects.checkBox.setTag(packageItem);
			// Unboxes the map value, so every shown item needs an entry. All rows share one
			// listener, so on a reused row this setChecked can already fire it.
			rowObjects.checkBox.setChecked(WFSPickListPackageConfirmDialogView.this.isCheckedMap.get(packageItem));
			rowObjects.checkBox.setOnCheckedChangeListener(this.packageIDCheckListener);
			rowObjects.checkBox.setVisibility(View.VISIBLE);
			
			// Only the first TextView bound for an item is kept; later bindings of the same item
			// do not replace it.
			if(WFSPickListPackageConfirmDialogView.this.qtyPickedViews.containsKey(packageItem) == false)
			{
				WFSPickListPackageConfirmDialogView.this.qtyPickedViews.put(packageItem, rowObjects.qtyPickedView);
				ConsoleLogger.infoConsole(this.getClass(), "qtyPickedView added to map");
			}
			
			changeRowHolderColor(rowObjects, packageItem);
			return view;
	    }

	    private int getRowColorBasedOnShippingStatus(OrderShippingStatus status)
	    {
	    	if(status.getValue() > OrderShippingStatus.Unshipped.getValue())
	    	{
	    		ResourceUtils.getColor(R.color.grayLight);
	    	}
	    	return ResourceUtils.getColor(R.color.colorPrimary);
	    }

		private void changeRowHolderColor(ViewHolder rowObjects, WFSInboundShipmentPackageItem packageItemCurrent)
		{
			// Rows whose item has no unedited match keep their current colors.
			WFSInboundShipmentPackageItem fbapOriginal = WFSPickListPackageConfirmDialogView.this.listOriginal.findMatch(packageItemCurrent);

			if(fbapOriginal == null)
			{
				return;
			}
			int qtyToPickOld = fbapOriginal.getQtyPrepared();
			int qtyToPick = packageItemCurrent.getQtyPrepared();
			int qtyRequired = packageItemCurrent.getTotalQty();

			int color;
			// Pick colors: unchanged is primary, raised but below the total is blue, equal to the
			// total is green, anything else is dark gray. Example: original 2 of 10 raised to 6 is
			// blue, and raised to 10 is green.
			if (WFSPickListPackageConfirmDialogView.this.type == PickType.Pick)
			{
				if (qtyToPick == qtyToPickOld)
				{
					// qty hasn't changed
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.colorPrimary);
				}
				else if (qtyToPick > qtyToPickOld && qtyToPick < qtyRequired)
				{
					// qty has increased, but not up to the total qty
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.blue);
				}
				else if (qtyToPick == qtyRequired)
				{
					// the total qty is reached
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.greenMedium);
				}
				else
				{
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.graySuperDark);
				}
			}
			else //Unpick
			{
				// Unpick colors: unchanged is primary, lowered but above zero is orange, zero is
				// red, anything else is dark gray.
				if (qtyToPick == qtyToPickOld)
				{
					// qty hasn't changed
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.colorPrimary);
				}
				else if (qtyToPick < qtyToPickOld && qtyToPick > 0)
				{
					// qty has decreased, but some qty is left
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.orange);
				}
				else if (qtyToPick == 0)
				{
					// the entire qty is getting unpicked
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.red);
				}
				else
				{
					color = WFSPickListPackageConfirmDialogView.this.getContext().getResources().getColor(R.color.graySuperDark);
				}
			}

			rowObjects.orderIdView.setTextColor(color);
			rowObjects.qtyPickedView.setTextColor(color);
			rowObjects.qtyReqView.setTextColor(color);
		}

		/** OnCheckedChangeListener which keeps the selectAllBox in sync when a row CheckBox changes
		*/
		private class WFSPackageConfirmCheckListener implements CompoundButton.OnCheckedChangeListener
		{
			/**
			 * Acts only when the box's tag is an FBAInboundShipmentProduct: unchecking clears
			 * selectAllBox, and checking ticks it once every row is checked, with the flag off so
			 * toggleSelectAll does not run.
			 */
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				ConsoleLogger.infoConsole(this.getClass(), "onCheckedChanged");
				if(buttonView instanceof CheckBox)
				{
					CheckBox checkBox = (CheckBox) buttonView;
					if(checkBox.getTag() != null && checkBox.getTag() instanceof FBAInboundShipmentProduct)
					{	
						if(isChecked == false)
						{
							if(WFSPickListPackageConfirmDialogView.this.selectAllBox != null)
							{
								if(WFSPickListPackageConfirmDialogView.this.selectAllBox.isChecked() == true)
								{
									WFSPickListPackageConfirmDialogView.this.listenForSelectAllClick = false;
									WFSPickListPackageConfirmDialogView.this.selectAllBox.setChecked(false);
									WFSPickListPackageConfirmDialogView.this.listenForSelectAllClick = true;
								}
							}
						}
						else
						{
							// Stops at the first unchecked row, leaving selectAllBox as it is.
							for(WFSInboundShipmentPackageItem fbap : WFSPickListPackageConfirmDialogView.this.listEditable)
							{
								boolean wasChecked = WFSPickListPackageConfirmDialogView.this.isCheckedMap.get(fbap);
								if(wasChecked == false)
								{
									return;
								}
							}
							
							// change the state of selectAllBox
							WFSPickListPackageConfirmDialogView.this.listenForSelectAllClick = false;
							// listenForSelectAllClick is off just for this call, so ticking the
							// box does not reselect every row.
							WFSPickListPackageConfirmDialogView.this.selectAllBox.setChecked(true);	
							WFSPickListPackageConfirmDialogView.this.listenForSelectAllClick = true;
						}
					}
				}
			}
		}
	}
}
