/*
 * Shows a dialog that lists the order lines of the focused pick-list product so the user can set
 * how many units to pick or unpick on each line, then passes the chosen lines to
 * PickHelper_Advanced. The constructor reads the pick list id, original bin name and lot/expiry
 * from the extras map into fields. initLists fills listOriginal with the product's to-pick or
 * to-unpick lines and binds editable copies of them to the list adapter. The positive button
 * gathers the edited lines, works out the quantity, and calls pickProduct, which chooses a helper
 * call by the type of the hosting activity. show reopens the pick-product dialog on cancel and
 * closes itself with an error toast when there are no lines.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.enums.PickType;
import com.mobile.skustack.helpers.PickHelper_Advanced;
import com.mobile.skustack.interfaces.IReplaceProductsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.PickToLight.SortBoxWithItems;
import com.mobile.skustack.models.ProgressDataItem;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.ui.ToastMaker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static com.mobile.skustack.utils.ConsoleLogger.infoConsole;

public class PickListOrderConfirmDialogView 
extends ConfirmProgressDataItemListDialogView{

	/**
	 * Passed unchanged to every bulk-pick helper call as the bin the product is picked from or
	 * returned to.
	 */
	private String binNameOriginal = "";
	/**
	 * Holds -1 only until init runs, which sets 0 when the extra is absent. In this class it is
	 * only logged.
	 */
	private int pickListID = -1;
	/**
	 * Stays null when no lot/expiry extra is given, and null is passed through to the helpers.
	 */
	private ProductWarehouseBinLotExpiry lotExpiry;
	public static final String 
	KEY_Extra_PickListID = "PickListID",
	KEY_Extra_BinNameOriginal = "BinNameOriginal",
	KEY_Extra_PreviousDialogView = "PreviousDialogView",
	KEY_Extra_LotExpiry = "LotExpiry";
	

	
	@SuppressWarnings("unchecked")
	public PickListOrderConfirmDialogView(Context context, Map<String, Object> extras){
		super(context, extras);
		setTitle("PICK QTY");
		setAllowPartialProgressPerRow(true);
		this.init(view);
		
		try{
			// A null type falls into the else branch, so the dialog is titled UNPICK QTY. An
			// exception here, for example from titleView, is logged and the title is reset to PICK
			// QTY.
			if(type == ConfirmType.Do){
				setTitle("PICK QTY");
			}
			else{
				setTitle("UNPICK QTY");
			}
			titleView.setText(getTitle());
		}
		catch(Exception e){
			Trace.printStackTrace(getClass(), e);
			setTitle("PICK QTY");
			titleView.setText(getTitle());
		}
	}
	
	/**
	 * With an empty map, init leaves pickListID 0, binNameOriginal "" and lotExpiry null.
	 */
	public PickListOrderConfirmDialogView(Context context){
		this(context, new HashMap<String, Object>());
	}
	
	@Override
	protected void init(View view){
		// A value of the wrong type throws ClassCastException. A key that maps to null throws
		// NullPointerException when the Integer is unboxed.
		this.pickListID = this.extras.containsKey(KEY_Extra_PickListID) ? (Integer) extras.get(KEY_Extra_PickListID) : 0;
		this.binNameOriginal = this.extras.containsKey(KEY_Extra_BinNameOriginal) ? (String) extras.get(KEY_Extra_BinNameOriginal) : "";
		this.lotExpiry = this.extras.containsKey(KEY_Extra_LotExpiry) ? (ProductWarehouseBinLotExpiry) extras.get(KEY_Extra_LotExpiry) : null;
		// The fields are assigned before super.init, so any overridden method that super.init
		// reaches already sees them.
		super.init(view);
		infoConsole(getClass(), "pickListID from extras = " + pickListID);
		
		infoConsole(getClass(), "binNameOriginal from extras = " + binNameOriginal);
	}
	
	@Override
	public void initLists(){
		
		infoConsole(getClass(), "initLists()");
		
		try{
			
			// The dialog edits these copies, so the product's own order lines change only when
			// pickProduct writes the pending quantities back.
			List<ProgressDataItem> listEditable = new LinkedList<ProgressDataItem>();
			try{
				if(this.type != null){
					
					if(this.type == ConfirmType.Do){
						infoConsole(getClass(), "this.type == ConfirmType.Do");
						if(this.focusedProduct instanceof PickListProduct){
							infoConsole(getClass(), "this.focusedProduct instanceof PickListProduct");
							final PickListProduct p = (PickListProduct) focusedProduct;
							infoConsole(getClass(), "this.listOriginal.addAll(item.getOrderDataList())");
							// For a pick, the source is the product's order data list; the else
							// branch uses the to-unpick list instead.
							this.listOriginal.addAll(p.getOrderDataList().getList());
							infoConsole(getClass(), "item.getOrderDataList().size = " +
									p.getOrderDataList().size());
							infoConsole(getClass(), "listOriginal.size = " + this.listOriginal.size());
							
							for(final ProgressDataItem item :  this.listOriginal){
								infoConsole(getClass(), "looping....");
								if(item instanceof PickListProductOrderDataItem){
									infoConsole(getClass(), "odi instanceof PickListProductOrderDataItem");
									final PickListProductOrderDataItem odi = (PickListProductOrderDataItem) item;
									final PickListProductOrderDataItem odi1 = 
											new PickListProductOrderDataItem();
									// Copying separates each row from the product's item. Items
									// that are not PickListProductOrderDataItem are left out of
									// the editable list.
									odi1.copy(odi);
									listEditable.add(odi1);
								}
							}
						}
					}
					else{
						if(this.focusedProduct instanceof PickListProduct){
							final PickListProduct p = (PickListProduct) focusedProduct;
							listOriginal.addAll(p.getOrderDataListToUnpick().getList());
							for(final ProgressDataItem item :  this.listOriginal){
								if(item instanceof PickListProductOrderDataItem){
									final PickListProductOrderDataItem odi = (PickListProductOrderDataItem) item;
									final PickListProductOrderDataItem odi1 = 
											new PickListProductOrderDataItem();
									odi1.copy(odi);
									listEditable.add(odi1);
								}
							}
						}
					}
				}
			}
			catch(Exception e){
				Trace.printStackTrace(getClass(), e);
			}
			
			// Every entry added above is a PickListProductOrderDataItem, so this unchecked cast
			// holds. Each row starts unchecked.
			for(PickListProductOrderDataItem pp : (List<PickListProductOrderDataItem>) (List<?>) listEditable){
				this.isCheckedMap.put(pp, false);
			}

			this.listEditable = listEditable;
			
			this.adapter = new ProgressDataItemListAdapter(
					context, this.listEditable);
			
			listView.setAdapter(this.adapter);
		}
		catch(NullPointerException npe){
			npe.printStackTrace();
		}
	}
	
	private void pickProduct(OrderDataItemList orderIdList, int qtyToPick){
		
		infoConsole(getClass(), "pickProduct(OrderDataItemList orderIdList, " +
				"int qtyToPick)");
		
		infoConsole(getClass(), "qtyToPick = " + qtyToPick);
		
		try{
			
			// A kit-based activity goes straight to productBasedPick_Bulk and returns. It skips
			// the order-id collection and the pending-quantity write-back below.
			if(context instanceof PickListKitBasedActivityTwo){
				
				infoConsole(getClass(), "context instanceof PickListKitBasedActivityTwo");
				
				PickHelper_Advanced.productBasedPick_Bulk(
					(PickListKitBasedActivityTwo) context, focusedProduct, 
					binNameOriginal, qtyToPick, 
					orderIdList, 
						type == ConfirmType.Do 
						? PickType.Pick 
						: PickType.Unpick, 
					null, lotExpiry);
				dismiss();
				return;
			}
			
			final ArrayList<Integer> orderIds = new ArrayList<Integer>();
	
			// This local shadows the field to reach the order lists. A focused product of another
			// type throws ClassCastException, which the NullPointerException catch does not
			// handle.
			final PickListProduct focusedProduct = (PickListProduct) this.focusedProduct;

			for(final OrderDataItem item : orderIdList.getList()){
				
				orderIds.add(item.getOrderID());
				
				// A negative pending quantity marks an unpick line and is written into the
				// to-unpick list; zero or more goes into the to-pick list. For example, orderID 5,
				// orderItemID 12, pending -2 sets -2 on every to-unpick entry of order 5 whose
				// item id is 12.
				if(item.getQtyPickedPending() < 0){
					for(final OrderDataItem item1 : 
						focusedProduct.getOrderDataListToUnpick().getAllItems(item.getOrderID())){
						if(item1.getOrderItemID() == item.getOrderItemID()){
							item1.setQtyPickedPending(item.getQtyPickedPending());
						}
					}
				}
				else{
					for(final OrderDataItem item1 : 
						focusedProduct.getOrderDataList().getAllItems(item.getOrderID())){
						if(item1.getOrderItemID() == item.getOrderItemID()){
							item1.setQtyPickedPending(item.getQtyPickedPending());
						}
					}
				}
			}
			if(context instanceof PickListPickToLightActivity){
				PickListPickToLightActivity context = 
						(PickListPickToLightActivity) this.context;
				
				StringBuilder sortBoxIds = new StringBuilder();
				// Sort box ids are gathered only for an unpick. For a pick the helper receives an
				// empty string.
				if(type != ConfirmType.Do){
					List<SortBoxWithItems> sortBoxWithItemsList = null;

					// Read from the extras map under a literal key with an unchecked cast. When
					// the key is missing, no ids are gathered.
					if(extras.get("sortBoxWithItemsList") != null){
						sortBoxWithItemsList = (List<SortBoxWithItems>)extras.get("sortBoxWithItemsList");
					}
					else sortBoxWithItemsList = null;

					if(sortBoxWithItemsList != null){
						infoConsole(getClass(), "sortBoxWithItemsList != null");
						if(!sortBoxWithItemsList.isEmpty()){
							infoConsole(getClass(), "sortBoxWithItemsList.size() > 0," +
									" sortBoxWithItemsList.size() = " +
									sortBoxWithItemsList.size());
							for(SortBoxWithItems sortBoxWithItems : 
								sortBoxWithItemsList){
								int sortBoxOrderID = 
										sortBoxWithItems.getAssignedOrderId();
								infoConsole(getClass(), "sortBoxOrderID = " + sortBoxOrderID);
								
								infoConsole(getClass(), "orderDataItemList.size() = " + 
										orderIdList.size());
								infoConsole(getClass(), "orderDataItemList = " + 
										orderIdList);
								// Only boxes assigned to an order in the confirmed lines are
								// considered.
								if(orderIdList.containsOrderId(sortBoxOrderID)){
									infoConsole(getClass(), "orderDataItemList.containsOrderId(" +
											sortBoxOrderID + ")");
									for(SortBoxItem sortBoxItem : 
										sortBoxWithItems.getItems()){
										// A box item matches on SKU, ignoring case, and counts
										// only when its status equals "Confirmed" exactly, case
										// included.
										if(sortBoxItem.getRelatedProductId().equalsIgnoreCase(
												this.focusedProduct.getSku())){

											if(sortBoxItem.getStatus().equals("Confirmed")){
												// Ids are joined by commas, e.g. items 7 then 9 give
												// "7,9".
												if(sortBoxIds.length() != 0){
													sortBoxIds.append(",");
												}
												sortBoxIds.append(sortBoxItem.getId());
											}
										}
									}
								}
							}
						}
					}
					else{
						infoConsole(getClass(), "sortBoxWithItemsList == null");
					}
				}
				
				PickHelper_Advanced.pickToLightPick_Bulk(
						context, 
						this.focusedProduct, 
						this.binNameOriginal, 
						qtyToPick, 
						orderIdList, 
							type == ConfirmType.Do 
							? PickType.Pick 
							: PickType.Unpick, 
						null, 
						lotExpiry, 
						sortBoxIds.toString());
			}
			else if(context instanceof PickListProductBasedActivity){
				
				PickListProductBasedActivity context = 
						(PickListProductBasedActivity) this.context;
				
				// The product-based activity receives the order ids before the bulk pick runs.
				context.setOrderIds(orderIds);
				
				PickHelper_Advanced.productBasedPick_Bulk(
					context,
					this.focusedProduct, this.binNameOriginal, qtyToPick, 
					orderIdList, 
						type == ConfirmType.Do 
						? PickType.Pick 
						: PickType.Unpick, 
					null, lotExpiry);
			}
			// Also runs when the context is none of the handled activities, so the dialog closes
			// without any pick.
			dismiss();
		}
		catch(NullPointerException npe){
			Trace.printStackTrace(getClass(), getContext(), npe);
		}
	}

	@Override
	public void onPositiveButtonClicked(List<ProgressDataItem> progressDataItemList) {
		infoConsole(getClass(), "onPositiveButtonClicked subclass");
		infoConsole(getClass(), getClass().getSimpleName());
		infoConsole(getClass(), " this.focusedProduct.getSku(): " + 
				this.focusedProduct.getSku());
		infoConsole(getClass(), "pickListID = " + pickListID);
		infoConsole(getClass(), "binNameOriginal = " + binNameOriginal);
		List<OrderDataItem> list = new LinkedList<OrderDataItem>();
		for(final ProgressDataItem item : progressDataItemList){
			if(item instanceof PickListProductOrderDataItem){
				final PickListProductOrderDataItem odi = (PickListProductOrderDataItem) item;
				list.add(odi);
			}
		}
		
		// Traced: qtyToProgress 10 and qtyRemaining 3 give 7 for Do and 13 otherwise.
		final int qtyToPick = this.type == ConfirmType.Do
			? this.qtyToProgress - this.qtyRemaining
			: this.qtyToProgress + this.qtyRemaining;

		// Only PickListProductOrderDataItem rows are carried over from progressDataItemList.
		final OrderDataItemList orderIdList = new PickListProductOrderDataItemList();
		
		orderIdList.addAll(list);
		
		// The dialog closes before the pick is sent, and pickProduct calls dismiss again
		// afterwards.
		this.dialog.dismiss();
		
		this.pickProduct(orderIdList, qtyToPick);

		// The replacement product is cleared after the pick call has returned.
		if(this.context instanceof IReplaceProductsActivity){
			final IReplaceProductsActivity rp = (IReplaceProductsActivity)this.context;
			rp.setReplacementProduct(null);
		}
	}
	
	/**
	 * Both of these buttons do nothing in this subclass.
	 */
	@Override
	public void onNegativeButtonClicked(){}

	@Override
	public void onNeutralButtonClicked(){}
	
	@Override
	public void show() {
		super.show();
		
		// Cancelling, for example with back or an outside tap, reopens DIALOG_PICK_PRODUCT through
		// the DialogManager instead of just closing.
		dialog.setOnCancelListener(d -> DialogManager.getInstance().show(context, DialogManager.DIALOG_PICK_PRODUCT));

		// An empty listOriginal means the product has no order lines left for this direction. The
		// dialog closes and a message joined from three string resources is shown, using pick2 or
		// unpick2 by type.
		if(this.listOriginal.isEmpty()){
			
			this.dismiss();
			
			StringBuilder errorMsg = new StringBuilder();
			errorMsg.append(this.context.getString(R.string.no_orders_left));
			errorMsg.append(this.type == ConfirmType.Do ? this.context.getString(R.string.pick2) : this.context.getString(R.string.unpick2));
			errorMsg.append(this.context.getString(R.string.for_this_product));
			ToastMaker.error(context, errorMsg.toString());
			// The anonymous Object gives Trace a class whose enclosing method is show, so the log
			// names that method.
			Trace.logErrorWithMethodName(context, errorMsg.toString(), new Object(){});
		}
	}
}
