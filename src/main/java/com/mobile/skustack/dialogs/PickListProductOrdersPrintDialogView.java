/*
 * Lets the user pick which of a product's orders get pick-list order confirmation labels printed.
 * The order list comes from the extras map, and every order starts unchecked in isCheckedMap. A
 * row click or the select-all box goes through performCheckBoxClick, which refuses shipped orders
 * and keeps isCheckedMap and orderDataListSelected in step. The adapter reads isCheckedMap to draw
 * each row's check box, and its check listener keeps the select-all box in sync without starting a
 * bulk select. Tapping Print closes the dialog and sends the selected orders to PrinterManager;
 * the host activity type decides whether partly picked orders are dropped first.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.adapters.ListAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PickListProductOrdersPrintDialogView extends DialogView {


	/**
	 * Extras key for the List of OrderDataItem rows to show; an empty list closes the dialog with
	 * an error toast.
	 */
	public static final String KEY_ORDER_DATA_ITEM_LIST = "OrderDataItemList";


	/**
	 * The key should point to a String
	 */
	public static final String KEY_PRODUCT_ID_FOR_PRINTING = "productID";

	/**
	 * Orders shown in the list; after init it is the same list object taken from the extras, and
	 * the adapter is built over that list too.
	 */
	private List<OrderDataItem> list;

	/**
	 * Orders currently checked; this is what printLabels hands to the printer.
	 */
	private OrderDataItemList orderDataListSelected;
	/**
	 * Check state per order. The adapter reads it when binding rows, and selectAll and unselectAll
	 * read it to skip rows already in the wanted state.
	 */
	private final HashMap<OrderDataItem, Boolean> isCheckedMap = new HashMap<>();
	private ListView listView;
	private PickListOrdersPrintListAdapter adapter;

	private AppCompatCheckBox selectAllBox;
    /**
     * False only while the code sets selectAllBox itself, so that syncing the box from a row
     * change does not run toggleSelectAll and select or clear every row.
     */
    private boolean listenForSelectAllClick = true;

    /**
     * Used only in the log message written when a shipped order is refused.
     */
    private String productID;

    /**
     * The list and productID get defaults here, and init then replaces them from the extras.
     */
    public PickListProductOrdersPrintDialogView(Context context, Map<String, Object> extras){
		super(context, R.layout.dialog_picklist_select_orders, extras);
        this.list = new LinkedList<>();
        this.productID = "";
        init(view);
	}

	@Override
	protected void init(View view){

        RelativeLayout topLayout = (RelativeLayout) this.view.findViewById(R.id.topLayout);
        this.selectAllBox = (AppCompatCheckBox) this.view.findViewById(R.id.selectAllBox);
        this.listView = (ListView) this.view.findViewById(R.id.listView);
        TextView selectAllLabel = (TextView) this.view.findViewById(R.id.selectAllLabel);

        // The top layout of the shared dialog layout is not used here.
        topLayout.setVisibility(View.GONE);

        this.orderDataListSelected = new PickListProductOrderDataItemList();

        selectAllBox = (AppCompatCheckBox) this.view.findViewById(R.id.selectAllBox);
        selectAllBox.setOnCheckedChangeListener((compoundButton, b) -> {
            // Example: with three rows all checked, unchecking one makes the row listener clear
            // this box. With the flag down, toggleSelectAll does not run, so the other two rows
            // stay checked.
            if (listenForSelectAllClick) this.toggleSelectAll(compoundButton, b);
        });

        // Tapping the label flips the box, which then runs the same listener as tapping the box
        // itself.
        selectAllLabel.setOnClickListener(e -> {
            if (selectAllBox != null) {
                boolean isChecked = selectAllBox.isChecked();
                selectAllBox.setChecked(! isChecked);
            }
        });

        // The product ID is optional; without it the shipped-order log says it can't find one.
        this.productID = extras.containsKey(KEY_PRODUCT_ID_FOR_PRINTING)
                        ? (String) extras.get(KEY_PRODUCT_ID_FOR_PRINTING)
                            : "";

		try {

		    List<OrderDataItem> localOrdersListWeNeedForPickingThisBarcode = new LinkedList<>();

            try{

                // Unchecked cast: the extras are expected to hold a List of OrderDataItem under
                // this key.
                localOrdersListWeNeedForPickingThisBarcode = extras.containsKey(KEY_ORDER_DATA_ITEM_LIST)
                        ? (List<OrderDataItem>) extras.get(KEY_ORDER_DATA_ITEM_LIST)
                        : null;

            } catch (Exception e) {

                Trace.printStackTrace(getClass(), e);
            }

		    // With no orders to choose from, the dialog is closed, an error toast is shown and the
		    // rest of setup is skipped, including the row click listener.
		    if (localOrdersListWeNeedForPickingThisBarcode.isEmpty()){

                this.dismiss();

                final String msg = context.getString(R.string.no_orders_for_product);
                ToastMaker.error(context, msg);
                Trace.logErrorWithMethodName(context, msg, new Object(){});

                return;
            }

            // Every order starts unchecked, so isCheckedMap has an entry for each row the adapter
            // will bind.
            for (OrderDataItem odi : localOrdersListWeNeedForPickingThisBarcode){

		        this.isCheckedMap.put(odi, false);
            }

			if (localOrdersListWeNeedForPickingThisBarcode != null) {

                this.list = localOrdersListWeNeedForPickingThisBarcode;

                this.adapter = new PickListOrdersPrintListAdapter(context, this.list);
                this.listView.setAdapter(adapter);


			} else{
				Trace.logErrorWithMethodName(context, "An error occurred when trying to init the OrderDataItemList. It was null. " +
						"We should have passed it into the dialog extras with key PickListProductOrdersPrintDialogView.KEY_ORDER_DATA_ITEM_LIST, " +
						"which = '" + KEY_ORDER_DATA_ITEM_LIST + "', ", new Object(){});
			}

		}catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Row check boxes are not clickable (see ViewHolder), so a tap anywhere on a row lands
		// here and flips that order's state.
		this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");

                try {

                    final OrderDataItem odi = (OrderDataItem) adapterView.getItemAtPosition(i);

                    if (odi == null){

                        ConsoleLogger.errorConsole(getClass(), "odi == null!");
                        Trace.logErrorWithMethodName(context, "odi = null / adapterView.getItemAtPosition(i) = null", new Object(){});

                        return;
                    }

                    try {

                        final boolean isChecked = isCheckedMap.get(odi);

                        // Flips the stored state and asks for an adapter refresh so the row's
                        // check box is redrawn. A shipped order is refused inside
                        // performCheckBoxClick and keeps its state.
                        performCheckBoxClick(! isChecked, odi.getQtyRequired(), odi, true);

                    }catch(NullPointerException | ArrayIndexOutOfBoundsException e){

                        Trace.printStackTrace(getClass(),getContext(), e);
                    }

                } catch (Exception e){

                    Trace.printStackTrace(getClass(), e);
                }
			}
		});
	}

    /**
     * Builds the alert around the inflated view with a single Print button. Only the positive path
     * prints; the other handlers just close the dialog.
     */
    @Override
    public void show(){

        DialogClickListener dcl = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {

                dialog.dismiss();

                // Printing runs after dismissal and works from orderDataListSelected, which is
                // held by this object, not by the dialog.
                printLabels();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {

                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {

                dialog.dismiss();
            }
        };


        final String title = context.getString(R.string.print);
        Drawable icon = Skustack.getTintedDrawableFromResourcesCompat(context, R.mipmap.ic_fab_printer, ResourceUtils.getColor(R.color.colorPrimary));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setPositiveButton(title, dcl);
        builder.setIcon(icon);
        builder.setView(view);
        dialog = builder.create();

        dialog.show();
    }

    /**
     * Runs only for user changes of selectAllBox (see listenForSelectAllClick). Checked selects
     * every unshipped order; unchecked clears all.
     */
    private void toggleSelectAll(CompoundButton compoundButton, boolean b) {


		if (compoundButton instanceof CheckBox) {

			try {

				if (b) {

                    selectAll();

				} else {

                    unselectAll();
				}

			} catch (ClassCastException e) {

				Trace.printStackTrace(getClass(),getContext(), e);
			}
		}
    }

	/**
	 * What gets printed depends on the host activity. A product-based pick list prints every
	 * selected order, a kit-based one may first drop orders that are not fully picked, and any
	 * other host prints nothing.
	 */
	private void printLabels() {

        Trace.logAction(context, "PickListProductOrdersPrintDialog.printLabels() java method called");

        final PickListOrderConfirmationLabelType labelType = PickListOrderConfirmationLabelType.PickListOrderConfirmationLabel;

		if (context instanceof PickListProductBasedActivity) {

			PrinterManager.getInstance().printPickListOrderConfirmationLabel(orderDataListSelected.getList(), labelType);


        } else
		if (context instanceof PickListKitBasedActivityTwo){

            // When partial-picked printing is allowed, the selected orders print as they are.
            boolean isAllowPartialPickedPrint = AppSettings.isAllowPartialPickedPrint();

            // The loop walks this snapshot while orders that are not fully picked are removed from
            // the selection itself.
            List<OrderDataItem> localListSelectedBeforePrintSubmission = new LinkedList<>(orderDataListSelected.getList());

            if (isAllowPartialPickedPrint) {

                PrinterManager.getInstance().printPickListOrderConfirmationLabel(orderDataListSelected.getList(), labelType);

            }else {

                StringBuilder traceMsg = new StringBuilder("AppSettings.isAllowPartialPickedPrint = false. " +
                        "If any orders do not submit a print job for the label b/c they did not meet FullyPicked requirement " +
                        "they will be listed below:");

                boolean localDidExclude = false;

                for (OrderDataItem orderDataItem : localListSelectedBeforePrintSubmission){

                    final int quantityPicked = orderDataItem.getTotalOrderQtyPicked();
                    final int quantityRequired = orderDataItem.getTotalOrderQtyReq();

                    // Uses the whole order's totals, not this item's. For example,
                    // TotalOrderQtyPicked 3 against TotalOrderQtyReq 5 is excluded, while 5
                    // against 5 or 6 against 5 is printed.
                    final boolean isFullyPicked = quantityPicked >= quantityRequired;

                    if (!isFullyPicked){

                        // Removed orders also stay out of the selection after printing.
                        orderDataListSelected.remove(orderDataItem);

                        localDidExclude = true;

                        traceMsg.append("\n\nFailed to submit print job:")
                                .append("\nOrderID = ").append(orderDataItem.getOrderID())
                                .append(", OrderItemBundleItemID = ").append(orderDataItem.getOrderItemBundleItemID())
                                .append(", QtyPicked = ").append(orderDataItem.getQtyPicked())
                                .append(", QtyRequired = ").append(orderDataItem.getQtyRequired())
                                .append(", TotalOrderQtyPicked = ").append(orderDataItem.getTotalOrderQtyPicked())
                                .append(", TotalOrderQtyReq = ").append(orderDataItem.getTotalOrderQtyReq());
                    }
                }

                // The user gets a short toast; the per-order details go only to the trace log.
                if (localDidExclude){

                    final String msg = "Some order label print jobs were not submitted b/c they were not FullyPicked. Check log files for details on which orders!";
                    ToastMaker.warning(getContext(), msg);
                    Trace.logWarning(context, traceMsg.toString());

                } else {

                    traceMsg.append("\n\nAll orders met the FullyPicked requirement and had a print job submitted!");
                    Trace.logInfo(context, traceMsg.toString());
                }


                PrinterManager.getInstance().printPickListOrderConfirmationLabel(orderDataListSelected.getList(), labelType);
            }
        }
	}

	/**
	 * Overload used by selectAll and unselectAll, which refresh the adapter once after their loop
	 * instead of after every row.
	 */
	private boolean performCheckBoxClick(
		boolean isSelected, int qtyRequiredForOrder, OrderDataItem orderIDListItem
	){
        return performCheckBoxClick(isSelected, qtyRequiredForOrder, orderIDListItem, false);
    }

	/**
	 * Applies one check change and reports whether it was accepted. A shipped order is refused
	 * with a warning and false. Otherwise the order is added to or removed from
	 * orderDataListSelected, isCheckedMap is updated, and the adapter is refreshed when
	 * notifyAdapter is set.
	 */
	private boolean performCheckBoxClick(
			boolean isSelected, int qtyRequiredForOrder, OrderDataItem orderIDListItem, boolean notifyAdapter
	){
        ConsoleLogger.infoConsole(getClass(), "performCheckBoxClick fired");
        ConsoleLogger.infoConsole(getClass(), "isSelected: " + isSelected);

        // Any status value above Unshipped counts as shipped; the adapter uses the same test to
        // gray out a row.
        if (orderIDListItem.getShippingStatus().getValue() > OrderShippingStatus.Unshipped.getValue()){

			final String message = "This Order is already shipped! You can only pick unshipped orders.";

			ToastMaker.warning(getContext(), message);

            final String traceMsg = "Error @ PickListOrderConfirmDialog.performCheckBoxClick(" +
                    "boolean isSelected, int qtyRequiredForOrder, OrderDataItem orderIDListItem, " +
                    "CheckBox checkBox, boolean notifyAdapter). " +
                    "The user tried to select an OrderDataItem that is already shipped. " +
                    "OrderID = " + orderIDListItem.getOrderID()
                    + ", OrderItemID = " + orderIDListItem.getOrderItemID()
                    + ", OrderItemBundleItemID = " + orderIDListItem.getOrderItemBundleItemID()
                    + ", ProductID = " + (productID != null && ! productID.isEmpty() ? productID : " (Can't find ProductID)");

			Trace.logError(getContext(), traceMsg);

			return false;
		}

		if (isSelected) {

            this.orderDataListSelected.add(orderIDListItem);

		} else {

			this.orderDataListSelected.remove(orderIDListItem);
		}

		// The adapter draws check boxes from this map, so it must change along with the selection
		// list.
		this.isCheckedMap.put(orderIDListItem, isSelected);

		try{

            if (notifyAdapter){
                this.adapter.notifyDataSetChanged();
            }

            ConsoleLogger.infoConsole(getClass(), "adapter.notifyDataSetChanged()");

		} catch (ClassCastException | NumberFormatException | NullPointerException e){

            Trace.printStackTrace(getClass(), getContext(), e);
		}

        ConsoleLogger.infoConsole(getClass(), "VALID CLICK: true");

		return true;
	}


	/**
	 * This list adapter creates a custom row layout for each item in the list
	 */
	public class PickListOrdersPrintListAdapter extends ListAdapter<OrderDataItem> {


		/**
		 * Caches a row's views and stores itself as the row's tag, so reused rows skip the
		 * lookups.
		 */
		class ViewHolder {

            public TextView orderIdView;
            public TextView qtyPickedView;
            public TextView qtyReqView;
            public ImageView overlay;

            public AppCompatCheckBox checkBox;

			ViewHolder(View row) {

                this.orderIdView = (TextView) row.findViewById(R.id.orderIdView);
                this.qtyPickedView = (TextView) row.findViewById(R.id.qtyPickedView);
                this.qtyReqView = (TextView) row.findViewById(R.id.qtyReqView);
                this.overlay = (ImageView) row.findViewById(R.id.overlay);

                this.checkBox = (AppCompatCheckBox) row.findViewById(R.id.reprintPrompt);
                // The check box can take neither focus nor clicks, which leaves taps to the
                // ListView's item click listener set in init.
                this.checkBox.setFocusable(false);
                this.checkBox.setFocusableInTouchMode(false);
                this.checkBox.setClickable(false);

                row.setTag(this);
			}
		}
		private final LayoutInflater layoutInflater;

        private final PickListOrderConfirmCheckListener childOrderIdCheckListener;

		public PickListOrdersPrintListAdapter(Context context, List<OrderDataItem> passedObjects){

			// -1 is passed as the row layout because getView inflates
			// layout_row_confirm_order_to_pick itself.
			this(context, -1, passedObjects);
		}

        public PickListOrdersPrintListAdapter(Context context, int listRowLayoutResourceID, List<OrderDataItem> passedObjects){

            super(context, listRowLayoutResourceID, passedObjects);
            this.layoutInflater = LayoutInflater.from(context);

            // One listener instance serves all rows; it finds a row's order through the check box
            // tag.
            this.childOrderIdCheckListener = new PickListOrderConfirmCheckListener();
        }

		@Override
		public View getView(int i, View row, ViewGroup viewGroup) {

			// Only a fresh row is inflated; a reused row already carries its ViewHolder tag.
			if (row == null) {

				row = this.layoutInflater.inflate(R.layout.layout_row_confirm_order_to_pick, null);

                // the holder attaches itself to the row as its tag
                new ViewHolder(row);
			}

            final ViewHolder rowHolder = (ViewHolder) row.getTag();

            final OrderDataItem orderDataItem = this.getItem(i);

            final int orderIdInt = orderDataItem.getOrderID();

            rowHolder.orderIdView.setText(String.valueOf(orderIdInt));
            rowHolder.qtyReqView.setText(String.valueOf(orderDataItem.getQtyRequired()));
            rowHolder.qtyPickedView.setText(String.valueOf(orderDataItem.getQtyPicked()));

            // The tag is set before setChecked, so a listener firing from that call sees this
            // row's order.
            rowHolder.checkBox.setTag(orderDataItem);
            // On a reused row, the listener from an earlier bind is still attached and fires if
            // this changes the state. That is how a row click, followed by a refresh, ends up
            // syncing selectAllBox.
            rowHolder.checkBox.setChecked(isCheckedMap.get(orderDataItem));
            rowHolder.checkBox.setOnCheckedChangeListener(this.childOrderIdCheckListener);


			this.changeRowHolderColor(rowHolder, orderDataItem.getShippingStatus());

			return row;
		}


		/**
		 * Example: a status value above Unshipped gives grayLight; Unshipped or lower gives the
		 * primary color.
		 */
		private int getRowColorBasedOnShippingStatus(OrderShippingStatus shippingStatus){

			if (shippingStatus.getValue() > OrderShippingStatus.Unshipped.getValue()) {

                return ResourceUtils.getColor(R.color.grayLight);

			} else{

                return ResourceUtils.getColor(R.color.colorPrimary);
			}
		}


		private void changeRowHolderColor(ViewHolder rowHolder, OrderShippingStatus shippingStatus){

			int color = this.getRowColorBasedOnShippingStatus(shippingStatus);

			rowHolder.orderIdView.setTextColor(color);
			rowHolder.qtyPickedView.setTextColor(color);
			rowHolder.qtyReqView.setTextColor(color);
		}


        /**
         * Keeps selectAllBox in line with the rows. Checking a row ticks the box only when every
         * order in list is checked, and unchecking a row clears the box if it was ticked.
         */
        private class PickListOrderConfirmCheckListener implements CompoundButton.OnCheckedChangeListener {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                ConsoleLogger.infoConsole(getClass(), "onCheckedChanged");

                if (compoundButton instanceof CheckBox) {

                    final CheckBox checkBox = (CheckBox) compoundButton;

                    if (checkBox.getTag() != null
                            && checkBox.getTag() instanceof OrderDataItem) {

                        if (isChecked) {

                            // Any unchecked order ends the check early. Shipped orders can never
                            // be checked, so a list holding one never ticks the box this way.
                            for (OrderDataItem orderDataItem : list) {

                                if (! isCheckedMap.get(orderDataItem)) {

                                    return;
                                }
                            }

                            listenForSelectAllClick = false; // we turn off listener while we set the state of selectAllBox
                            selectAllBox.setChecked(true);
                            listenForSelectAllClick = true; //turn listener back on

                        } else { // not checked

                            if (selectAllBox != null
                                    && selectAllBox.isChecked()) {

                                listenForSelectAllClick = false; //we turn off listener while we set the state of selectAllBox
                                selectAllBox.setChecked(false);
                                listenForSelectAllClick = true; //turn listener back on
                            }
                        }
                    }
                }
            }
        }
	}

    /**
     * Clears every checked order, then refreshes the rows and scrolls back to the top.
     */
    private void unselectAll() {

        for (OrderDataItem orderDataItem : this.list) {

            final boolean isAccountedFor = this.isCheckedMap.get(orderDataItem);

            if (isAccountedFor) {

                performCheckBoxClick(false, orderDataItem.getQtyRequired(), orderDataItem);
            }
        }

        this.adapter.notifyDataSetChanged();
        listView.smoothScrollToPosition(0);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Checks every unchecked, unshipped order and remembers the last one accepted. For example, if
     * rows 0 and 2 are newly checked, the list scrolls to row 2. When nothing changes, the list is
     * neither refreshed nor scrolled.
     */
    private void selectAll() {

        final int listSize = this.list.size();
        int lastSelectedPosition = -1;

        for (int i = 0; i < listSize; i++){

            final OrderDataItem orderDataItem = this.list.get(i);

            final boolean isAlreadyAccountedFor = this.isCheckedMap.get(orderDataItem);

            // Shipped orders are skipped here, so performCheckBoxClick does not show a warning
            // toast for each of them.
            if (! isAlreadyAccountedFor && orderDataItem.getShippingStatus().getValue() <= OrderShippingStatus.Unshipped.getValue()) {

                final boolean wasUpdated = performCheckBoxClick(true, orderDataItem.getQtyRequired(), orderDataItem);

                if (wasUpdated) {

                    lastSelectedPosition = i;
                }
            }
        }

        if (lastSelectedPosition > -1){

            this.adapter.notifyDataSetChanged();
            listView.smoothScrollToPosition(lastSelectedPosition);
            this.adapter.notifyDataSetChanged();
        }
    }
}
