/*
 * Shows a dialog where the user chooses which FBA inbound-shipment package entries of the focused
 * product a pick or unpick quantity is spread over, then passes the chosen entries to
 * PickHelper.fbaPick. The constructor reads the quantity, bin, PickType and serials from the
 * extras map. It fills the rows with copies of the product's package entries and keeps the
 * originals for comparison. Each row click or select-all goes through performCheckBoxClick, which
 * moves quantity between the running counters and the clicked copy and adds it to or removes it
 * from listSelected. show() builds the AlertDialog and rewires the positive button to select();
 * the inner adapter draws each row from the shared isCheckedMap and colours it by comparing the
 * copy with its original.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.res.ResourcesCompat;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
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
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageItem;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentPackageItemList;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FBAPickListPackageConfirmDialogView
    extends DialogView
{
    private String binNameOriginal = "";
    private TextView qtyRemainingView;
    private PickType type;
    private FBAInboundShipmentProduct             focusedProduct;
    /**
     * qtyRemaining is a signed count that performCheckBoxClick moves toward zero: positive for
     * Pick and negative for Unpick. displayQtyRemaining is the unsigned amount shown to the user,
     * and qtyToPick is the requested total from the extras.
     */
    private int qtyRemaining, qtyToPick, displayQtyRemaining;
    private AppCompatCheckBox selectAllBox;
    private ListView listView;
    private FBAPackageOrderConfirmListAdapter adapter;
    /**
     * Keyed by the copies held in listEditable, not by the originals in listOriginal. Every lookup
     * unboxes the value, so asking about an item that was never put in the map throws
     * NullPointerException.
     */
    private final HashMap<FBAInboundShipmentPackageItem, Boolean> isCheckedMap = new HashMap<>();
    /**
     * Filled by getView with the first qty-picked TextView seen for each package entry.
     */
    private final HashMap<FBAInboundShipmentPackageItem, TextView> qtyPickedViews = new HashMap<>();
    /**
     * Cleared briefly by the row checkbox listener, so that setting selectAllBox from code does
     * not start toggleSelectAll and select or unselect every row.
     */
    private boolean listenForSelectAllClick = true;
    /** A list of packageDetails that can be selected */
    private final FBAInboundShipmentPackageItemList listOriginal = new FBAInboundShipmentPackageItemList();
    /** A list of packageDetails that can be selected that exists in the Adapter */
    private FBAInboundShipmentPackageItemList listEditable = new FBAInboundShipmentPackageItemList();
    /** The packageDetails that will be selected and picked */
    private final FBAInboundShipmentPackageItemList listSelected = new FBAInboundShipmentPackageItemList();
    /**
     * Serial numbers from the extras; when there are any, select() refuses to finish while Pick
     * quantity is still left.
     */
    private String[] serials = new String[0];
    public static final String KEY_LotNumber = "LotNumber";
    public static final String KEY_ExpiryDate = "ExpiryDate";
    public static final String KEY_Serials = "serials";



    /**
     * With an empty extras map there is no 'type' key, so init stops early and the dialog has no
     * rows.
     */
    public FBAPickListPackageConfirmDialogView(final Context context) {this(context,new HashMap<>());}



    public FBAPickListPackageConfirmDialogView(@NonNull final Context context,
                                               @NonNull final Map<String, Object> extras)
    {
        super(context, R.layout.dialog_picklist_select_orders, extras);
        // Runs after super returns, so the list and map field initializers have already run by the
        // time init fills them.
        this.init(this.view);
    }



    @Override
    protected void init(@NonNull final View v)
    {
        ConsoleLogger.infoConsole(PickHelper.class, "PickListOrderConfirmDialogView.init(v) called");
        selectAllBox = view.findViewById(R.id.selectAllBox);
        final TextView skuView              = view.findViewById(R.id.skuView);
        final TextView upcView              = view.findViewById(R.id.upcView);
        listView                            = view.findViewById(R.id.listView);
        final ImageView logoView            = view.findViewById(R.id.logo);
        qtyRemainingView                    = view.findViewById(R.id.qtyRemainingView);
        final TextView selectAllLabel       = view.findViewById(R.id.selectAllLabel);
        final TextView orderIdLabel         = view.findViewById(R.id.orderIdLabel);
        orderIdLabel.setText(context.getString(R.string.shipmentID));
        // focusedProduct is set only when the activity reports a PickListProduct, and the value is
        // then cast to FBAInboundShipmentProduct. Otherwise it stays null, and the list and header
        // steps below end in their catch blocks.
        if(context instanceof IProductsListActivity)
        {
            ConsoleLogger.infoConsole(getClass(), "this.context instanceof IProductsListActivity");
            final IProductsListActivity ipada = (IProductsListActivity) context;
            if (ipada.getCurrentFocusedProduct() instanceof PickListProduct) {
                this.focusedProduct = (FBAInboundShipmentProduct) ipada.getCurrentFocusedProduct();
            } else {
                ConsoleLogger.infoConsole(getClass(), "ipada.getCurrentFocusedProduct() instanceof PickListProduct == FALSE");
            }
        } else {
            ConsoleLogger.errorConsole(getClass(), "this.context instanceof IProductsListActivity == FALSE");
            ConsoleLogger.errorConsole(getClass(), "this.context.getClass().getSimpleName(): " + this.context.getClass().getSimpleName());
        }
        try
        {
            // Each value falls back to a default when its key is absent. A value of the wrong type
            // throws ClassCastException, and a null QtyToPick throws NullPointerException on
            // unboxing; the catch below logs either one and leaves the remaining fields at their
            // defaults.
            this.binNameOriginal = extras.containsKey("BinNameOriginal") ? (String) this.extras.get("BinNameOriginal") : "";
            this.qtyToPick = extras.containsKey("QtyToPick") ? (int) this.extras.get("QtyToPick") : 0;
            this.type = extras.containsKey("type") ? (PickType) this.extras.get("type") : null;
            // if type = null
            if (this.type == null) {
                // Returning here skips the listeners and list setup, so listOriginal stays empty
                // and show() later dismisses the dialog with an error toast.
                dismiss();
                ToastMaker.makeToastTopError(context, context.getString(R.string.error_check_log));
                Trace.logError(context, "FBAPickListPackageConfirmDialogView terminated because no 'type' was defined. The @param extras did not contain a key for 'type' to define the PickType.");
                return;
            }
            // Unpick stores a negative count, so both modes can move qtyRemaining toward zero.
            // Example: qtyToPick 5 gives qtyRemaining 5 for Pick and -5 for Unpick, while
            // displayQtyRemaining is 5 in both.
            this.qtyRemaining = this.type == PickType.Pick ? this.qtyToPick : this.qtyToPick * -1;
            this.displayQtyRemaining = this.qtyToPick;
            ConsoleLogger.infoConsole(getClass(), "qtyRemaining = " + qtyRemaining);
            ConsoleLogger.infoConsole(getClass(), "qtyToPick = " + qtyToPick);
            ConsoleLogger.infoConsole(getClass(), "type = " + type.name());
            this.serials = extras.containsKey(KEY_Serials) ? (String[]) extras.get(KEY_Serials) : new String[0];
        } catch(final ClassCastException | NumberFormatException | NullPointerException ex) {
            Trace.printStackTrace(getClass(), this.context, ex);
        }
        // Shows the starting "remaining/total" text, such as "5/5", before any row is selected.
        this.updateQtyRemainingView();
        selectAllBox = view.findViewById(R.id.selectAllBox);
        // Programmatic changes made while listenForSelectAllClick is false are ignored here, so
        // only user changes select or unselect every row.
        selectAllBox.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            if(!listenForSelectAllClick) {
                return;
            }
            this.toggleSelectAll(compoundButton, isChecked);
        });
        // Flipping the box from code still runs the checked-change listener above, so tapping the
        // label acts the same as tapping the box.
        selectAllLabel.setOnClickListener(view->{
            if (selectAllBox != null) {
                // grab the current value of the checkbox
                final boolean checked = selectAllBox.isChecked();
                // set the opposite value, so it will change from true to false or 'false' to 'true'
                selectAllBox.setChecked(checked == false);
            }
        });
        // populate lists
        try {
            // create new list to be used as DataSource for Adapter
            final FBAInboundShipmentPackageItemList editableList = new FBAInboundShipmentPackageItemList();
            // listOriginal holds the product's own entries, while the adapter gets copies.
            // performCheckBoxClick can then change qtyPrepared on a copy and still find the
            // starting value through listOriginal.findMatch.
            try {
                if (type != null) {
                    // populate lists
                    if (type == PickType.Pick) {
                        listOriginal.addAll(focusedProduct.getPackageDetailsToPick());
                        for (final FBAInboundShipmentPackageItem fbap : focusedProduct.getPackageDetailsToPick()) {
                            final FBAInboundShipmentPackageItem fbap2 = new FBAInboundShipmentPackageItem();
                            fbap2.copy(fbap);
                            editableList.add(fbap2);
                        }
                    } else {
                        listOriginal.addAll(focusedProduct.getPackageDetailsToUnPick());
                        for (final FBAInboundShipmentPackageItem fbap : focusedProduct.getPackageDetailsToUnPick()) {
                            final FBAInboundShipmentPackageItem fbap2 = new FBAInboundShipmentPackageItem();
                            fbap2.copy(fbap);
                            editableList.add(fbap2);
                        }
                    }
                }
            } catch (Exception ex) {
                Trace.printStackTrace(getClass(), ex);
            }
            // populate is-checked-map
            for(final FBAInboundShipmentPackageItem fbap : editableList) {
                // Every row starts unchecked. Without an entry here, the unboxing in getView and
                // the click handlers would throw.
                this.isCheckedMap.put(fbap,false);
            }
            listEditable = editableList;
            adapter = new FBAPackageOrderConfirmListAdapter(context, this.listEditable);
            listView.setAdapter(adapter);
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
        // display image logo
        try
        {
            skuView.setText(focusedProduct.getSku());
            upcView.setText(focusedProduct.getUPC());
            new ProductImageLoader().displayLogo(focusedProduct,logoView,null,R.drawable.round_photo);
        } catch(NullPointerException npe) {
            Trace.printStackTrace(getClass(),this.context,npe);
        }
        // Row taps are the only way a row toggles, because ViewHolder makes each row checkbox
        // non-clickable and non-focusable.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(
                final AdapterView<?> adapterView, // adapterView == listView
                final View view,
                final int i,
                final long l)
            {
                ConsoleLogger.infoConsole(getClass(), "setOnItemClickListener");
                // try-catch to prevent a crash from unexpected errors
                try {
                    // get packageDetail associated with the row item that was clicked
                    final FBAInboundShipmentPackageItem fbap = (FBAInboundShipmentPackageItem) adapterView.getItemAtPosition(i);
                    // do a null-check to defend against unexpected errors
                    if (fbap == null) {
                        ConsoleLogger.errorConsole(getClass(), "fbap == null!");
                        Trace.logErrorWithMethodName(context, "fbap = null / adapterView.getItemAtPosition(i) = null", new Object() {});
                        return;
                    }
                    // attempt to run clickCheckBoxMethod
                    try {
                        // Flips the stored state and asks for a redraw, so the row's checkbox and
                        // colours follow. A row missing from isCheckedMap throws
                        // NullPointerException on unboxing, and the catch below logs it.
                        final boolean currentValue = isCheckedMap.get(fbap);
                        performCheckBoxClick(!currentValue, fbap, true);
                    } catch (NullPointerException | ArrayIndexOutOfBoundsException ex) {
                        Trace.printStackTrace(getClass(), getContext(), ex);
                    }
                } catch(final Exception ex) {
                    Trace.printStackTrace(getClass(), ex);
                }
            }
        });
    }// end init() method



    /**
     * selects the "checkBox" of every row that is available
     */
    private void toggleSelectAll(final CompoundButton compoundButton, final boolean isChecked) {
        // AppCompatCheckBox extends CheckBox, so the select-all box passes this check.
        if(compoundButton instanceof CheckBox) {
            try {
                if(isChecked) {
                    this.selectAll();
                } else {
                    this.unselectAll();
                }
            } catch(final ClassCastException cce) {
                Trace.printStackTrace(getClass(),getContext(),cce);
            }
        }
    }



    /**
     * An Inventory-Helper Method that select all packageDetails that are available.
     */
    private void selectAll()
    {
        // Rows are clicked without per-row refreshes, and the list is refreshed once at the end.
        // Example: with 5 to pick and rows needing 3, 2 and 4, rows 0 and 1 use up the quantity,
        // row 2 gets the not-enough warning, and index ends at 1.
        final int len = this.listEditable.size();
        int index = -1; // index that will be scrolled to at the end of the loop
        for(int i = 0; i < len; i++)
        {
            final FBAInboundShipmentPackageItem fbap = this.listEditable.get(i);
            if(!isCheckedMap.get(fbap))
            {
                final boolean isValidSelection = this.performCheckBoxClick(true, fbap);
                // remember the last packageDetail that could be selected
                if(isValidSelection)
                {
                    index = i;
                }
            }
        }
        // if the user selected at least one packageDetail, then scroll to the last position
        if(index > -1)
        {
            this.adapter.notifyDataSetChanged();
            this.listView.smoothScrollToPosition(index);
            this.adapter.notifyDataSetChanged();
        }
    }



    /**
     * An Inventory-Helper method that unselects all packageDetails that are available.
     */
    private void unselectAll()
    {
        // Each checked row gives its quantity back through performCheckBoxClick(false, ...), and
        // the list is then refreshed once and scrolled to the top.
        for(final FBAInboundShipmentPackageItem fbap : this.listEditable)
        {
            if(this.isCheckedMap.get(fbap))
            {
                this.performCheckBoxClick(false, fbap);
            }
        }
        this.adapter.notifyDataSetChanged();
        this.listView.smoothScrollToPosition(0);
        this.adapter.notifyDataSetChanged();
    }



    /**
     * Acts only when the context is FBAInboundShipmentsPickActivity; with any other context, the
     * call does nothing.
     */
    private void pickProduct(final FBAInboundShipmentPackageItemList list) {
        try {
            int qtyToPick = 0;
            if(context instanceof FBAInboundShipmentsPickActivity) {
                final FBAInboundShipmentsPickActivity activity = (FBAInboundShipmentsPickActivity) context;
                // The quantity passed on is the amount already applied to rows. Example: qtyToPick
                // 5 with qtyRemaining 2 gives 3 for Pick, and qtyRemaining -2 for Unpick also
                // gives 5 + (-2) = 3.
                if(this.type == PickType.Pick) {
                    qtyToPick = this.qtyToPick - this.qtyRemaining;
                } else {
                    qtyToPick = this.qtyToPick + this.qtyRemaining;
                }
                DateTime expiryDate = null;
                String lotNumber = "";
                try {
                    // The lot number is read only inside the expiry branch, so a lot number
                    // without an expiry date is passed as "".
                    if(this.extras.containsKey(KEY_ExpiryDate)) {
                        ConsoleLogger.infoConsole(getClass(), "this.extras.containsKey(KEY_ExpiryDate) == true");
                        expiryDate = (DateTime) this.extras.get(KEY_ExpiryDate);
                        if(this.extras.containsKey(KEY_LotNumber)) {
                            final String lotNumberTmp = (String) this.extras.get(KEY_LotNumber);
                            lotNumber = lotNumberTmp != null ? lotNumberTmp : "";
                        }
                    } else {
                        ConsoleLogger.errorConsole(getClass(), "this.extras.containsKey(KEY_ExpiryDate) == false");
                    }
                } catch(final Exception ex) {
                    Trace.printStackTrace(getClass(),ex);
                }
                // The list contains the edited copies, each carrying the qtyToPick that
                // performCheckBoxClick stored on it.
                PickHelper.fbaPick(
                    activity,
                    this.focusedProduct,
                    list,
                    this.binNameOriginal,
                    qtyToPick,
                    type,
                    expiryDate,
                    lotNumber,
                    this.serials);
                this.dismiss();
            }
        }catch(final NullPointerException npe) {
            Trace.printStackTrace(getClass(), getContext(), npe);
        }
    }

    /**
     * Same as performCheckBoxClick(isSelected, packageDetail, false); returns whether the click was valid.
     */
    private boolean performCheckBoxClick(final boolean isSelected, final FBAInboundShipmentPackageItem packageDetail)
    {
        // selectAll and unselectAll use this form so they can refresh the adapter once after their
        // loop instead of once per row.
        return this.performCheckBoxClick(isSelected, packageDetail, false);
    }//performCheckBoxClick



    /**
     * <b>NOTE:</b> This checkBoxClick method only changes, adds, or removes packageDetails (from listSelected), but does
     * <b>NOT</b> change any values in the DataSource (focusProduct)! The changes to the DataSource will only take place
     * when {select()} is called.
     *
     * @return true/false based on whether the checkBoxClick was successful.
     */
    private boolean performCheckBoxClick(final boolean isSelected, final FBAInboundShipmentPackageItem packageDetail, final boolean notifyDataSet) {
        ConsoleLogger.infoConsole(getClass(), "performCheckBoxClick fired");
        ConsoleLogger.infoConsole(getClass(), "isSelected: "+isSelected);
        if(type == null){
            ToastMaker.makeToastTopError(context, context.getString(R.string.error_check_log));
            Trace.logError(context, "FBAPickListPackageConfirmDialogView.performCheckBoxClick terminated because no 'type' was defined. The @param extras did not contain a key for 'type' to define the PickType.");
            return false;
        }
        //save initial values
        final int rememberQtyRemaining = this.displayQtyRemaining;
        final int rememberRealQty = this.qtyRemaining;
        //save qtyPrepared value
        int newQtyPrepared = 0;
        // determine if type == PickType.Pick
        final boolean isPickType = this.type == PickType.Pick;
        boolean validClick = false;
        if(isSelected)
        {
            //if everything has been satisfied
            if(this.qtyRemaining == 0)
            {
                //cannot exceed qtyPick or qtyReturn so don't check anything else
                final String username = isPickType ? context.getString(R.string.pick2) : context.getString(R.string.unpick2);
                ToastMaker.warning(this.context, context.getString(R.string.not_enough_qty));
                return false;
            }
            // determine how much of the remaining qty can be applied to this packageDetail
            final int qtyRemainingToUse;
            if(isPickType)
            {
                ConsoleLogger.infoConsole(getClass(), " packageDetail.getQtyRemainingToPrepare() = " + packageDetail.getQtyRemainingToPrepare());
                // Uses the smaller of what is left and what the row still needs. Example:
                // qtyRemaining 5 and a row needing 3 uses 3, so qtyRemaining becomes 2. A next row
                // needing 4 then gets only 2, which brings qtyRemaining to 0.
                qtyRemainingToUse = (this.qtyRemaining - packageDetail.getQtyRemainingToPrepare() >= 0) ?
                        packageDetail.getQtyRemainingToPrepare() :
                        this.qtyRemaining;
                newQtyPrepared = packageDetail.getQtyPrepared() + qtyRemainingToUse;
                // update 'displayQtyRemaining'
                this.displayQtyRemaining -= qtyRemainingToUse;
                // save value to be used when 'select' button is pressed
                packageDetail.setQtyToPick(qtyRemainingToUse);
            }
            else
            {
                // qtyRemaining is negative here, and the row can give back at most its
                // qtyPrepared. Example: qtyRemaining -5 and prepared 3 gives -5 + 3 = -2, so the
                // row uses -3, reaches 0 prepared and stores qtyToPick 3. With prepared 7 instead,
                // the row uses -5, keeps 2 and stores qtyToPick 5.
                qtyRemainingToUse = (this.qtyRemaining + packageDetail.getQtyPrepared() <= 0) ?
                        -packageDetail.getQtyPrepared() :
                        this.qtyRemaining;
                newQtyPrepared = packageDetail.getQtyPrepared() + qtyRemainingToUse;
                //update 'displayQtyRemaining'
                this.displayQtyRemaining+= qtyRemainingToUse;
                // save value to be used when 'select' button is pressed
                packageDetail.setQtyToPick(-qtyRemainingToUse);
            }
            // For Pick this subtracts a positive amount, and for Unpick it subtracts a negative
            // one, so in both modes qtyRemaining moves toward zero.
            this.qtyRemaining -= qtyRemainingToUse;
            // perform actual click
            validClick = this.listSelected.add(packageDetail);
        }
        else
        {
            // determine amount to increase qtyRemaining/displayQtyRemaining by
            final FBAInboundShipmentPackageItem packageDetailTemp = this.listOriginal.findMatch(packageDetail);
            newQtyPrepared = packageDetailTemp.getQtyPrepared();
            final int amount;
            if(isPickType)
            {
                // Example Pick: original 2 and current 5 give amount 3, so displayQtyRemaining and
                // qtyRemaining each grow by 3.
                amount = packageDetail.getQtyPrepared() - packageDetailTemp.getQtyPrepared();
                this.displayQtyRemaining += amount;
            }
            else
            {
                // Example Unpick: original 3 and current 0 give amount -3, so displayQtyRemaining
                // grows by 3 and qtyRemaining drops by 3, moving back away from zero.
                amount = packageDetail.getQtyPrepared() - packageDetailTemp.getQtyPrepared();
                this.displayQtyRemaining -= amount;
            }
            this.qtyRemaining += amount;
            // perform actual un-click
            validClick = this.listSelected.remove(packageDetail);
        }
        // The checked state, the header text and the copy's qtyPrepared change only when the list
        // accepted the change.
        if(validClick)
        {
            this.isCheckedMap.put(packageDetail, isSelected);
            this.updateQtyRemainingView();
            try
            {
                // The copy's qtyPrepared is what getView shows and what changeRowHolderColor
                // compares against the original.
                packageDetail.setQtyPrepared(newQtyPrepared);
                //reload listView
                if(notifyDataSet)
                {
                    this.adapter.notifyDataSetChanged();
                }
            } catch(ClassCastException | NullPointerException | NumberFormatException e)
            {
                Trace.printStackTrace(getClass(), getContext(), e);
            }
        }
        else
        {
            // undo changes to save values if invalid click
            this.qtyRemaining = rememberRealQty;
            this.displayQtyRemaining = rememberQtyRemaining;
        }
        ConsoleLogger.infoConsole(getClass(), "validClick: " + validClick);
        return validClick;
    }// end performCheckBoxClick() method



    private void updateQtyRemainingView()
    {
        try{
            // show user qtyRemaining
            this.qtyRemainingView.setText(displayQtyRemaining+"/"+this.qtyToPick);
        }catch(final Exception ex) {
            Trace.printStackTrace(getClass(), getContext(), ex);
        }
    }



    @Override
    public void show()
    {
        // The negative handler reopens the pick-product dialog. The positive handler is empty,
        // because after show() the button's own click listener is replaced by select().
        final DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForNegativeClick(final DialogInterface dialog)
            {
                DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_PICK_PRODUCT);
            }



            @Override
            public void listenForNeutralClick(final DialogInterface dialog){}



            @Override
            public void listenForPositiveClick(final DialogInterface dialog){}
        };
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle);
        dialog.setPositiveButton(context.getString(R.string.select), clickListener);
        // tint the select icon
        final Drawable d = ResourcesCompat.getDrawable(getContext().getResources(), R.drawable.ic_select_dark, null);
        ViewUtils.setDrawableColor(getContext(), d, context.getResources().getColor(R.color.colorPrimaryDark));
        // set view
        dialog.setView(view);
        this.dialog = dialog.create();
        this.dialog.show();
        // Has to follow show(), because the AlertDialog's buttons are only available from
        // getButton once the dialog has been created and shown.
        this.overridePositiveButtonClickListener();
        // Cancelling returns to the DIALOG_PICK_PRODUCT dialog. The negative button does the same.
        this.dialog.setOnCancelListener(dialog1->
                DialogManager.getInstance().show(context, DialogManager.DIALOG_PICK_PRODUCT));
        // if selectable list is empty...
        if(this.listOriginal.isEmpty()) {
            this.dismiss();
            final StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.no_orders_left))
              .append(type == PickType.Pick ? context.getString(R.string.pick2) : context.getString(R.string.unpick2))
              .append(context.getString(R.string.for_this_product));
            ToastMaker.error(context, sb.toString());
            Trace.logErrorWithMethodName(context, sb.toString(), new Object(){});
        }
    }// end show() method



    /**
     * Overrides the positive button click so the dialog does not dismiss immediately when the
     * positive button is pressed.
     */
    private void overridePositiveButtonClickListener()
    {
        // Setting the listener on the Button itself bypasses the AlertDialog handler that would
        // dismiss the dialog. The dialog therefore stays open when select() returns early on the
        // serials check.
        final Button positiveButton = this.dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(v-> this.select());
    }



    private void select()
    {
    	// Only a positive qtyRemaining blocks here. By the arithmetic in performCheckBoxClick,
    	// that happens in Pick mode, because Unpick counts up from a negative start.
    	if(this.serials.length > 0
            && this.qtyRemaining > 0)
        {
            ToastMaker.error(getContext(), "You are picking with serials so you need to select the remaining qty.");
            return;
        }
        // print out the list
        ConsoleLogger.infoConsole(getClass(), " listSelected.size: "+listSelected.size());
        for(final FBAInboundShipmentPackageItem fbap : listSelected)
        {
            ConsoleLogger.infoConsole(getClass(), fbap.toString());
        }//for-loop
        ConsoleLogger.infoConsole(getClass(), "-----------------------------------");
        // create a copy of the selected list
        final FBAInboundShipmentPackageItemList list = new FBAInboundShipmentPackageItemList();
        // A new list is handed on, so the pick works with its own list object rather than with
        // listSelected.
        list.addAll(listSelected);
        // dismiss view
        this.dialog.dismiss();
        // pick the selected packageDetails
        this.pickProduct(list);
        // if context is IReplaceProductsActivity, then null the replacement product field
        if(context instanceof IReplaceProductsActivity) {((IReplaceProductsActivity)context).setReplacementProduct(null);}
    }//select() method


    /**
     * Uses the dialog's isCheckedMap, qtyPickedViews, listOriginal and type fields, so each row
     * shows the current selection state.
     */
    public class FBAPackageOrderConfirmListAdapter
        extends ListAdapter<FBAInboundShipmentPackageItem>
    {
        private final LayoutInflater layoutInflater;
        private final FBAPackageConfirmCheckListener packageIDCheckListener;



        public FBAPackageOrderConfirmListAdapter(final Context context, final List<FBAInboundShipmentPackageItem> objects)
        {
            // Passes -1 as the resource, because getView inflates its own row layout.
            this(context, -1, objects);
        }




        /**
         * Initializes the LayoutInflater field which is used to inflate the row view in getView() method
         *
         * @param context the context that will reference this Adapter
         * @param resource the layout resource which is used to display the contents of the ListView rows
         * @param objects the packageDetails to display
         */
        public FBAPackageOrderConfirmListAdapter(final Context context, final int resource, final List<FBAInboundShipmentPackageItem> objects)
        {
            super(context, resource, objects);
            layoutInflater = LayoutInflater.from(context);
            packageIDCheckListener = new FBAPackageConfirmCheckListener();
        }



        /**
         * Initializes the ViewHolder if 'convertView' is null and sets the order id and qty TextViews
         * using the current List Item position to determine which values to apply
         */
        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @Nullable final ViewGroup parent)
        {
            final ViewHolder viewHolder;
            //if there is a recyclable view, use it.
            if(convertView == null)
            {
                // New rows are inflated without a parent. ViewHolder stores itself as the row's
                // tag, so recycled rows can get it back below.
                convertView = this.layoutInflater.inflate(R.layout.layout_row_confirm_order_to_pick, null);
                viewHolder = new ViewHolder(convertView);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final FBAInboundShipmentPackageItem fbap = this.getItem(position);
            final String orderID         = fbap.getAmazonShipmentID();
            final String qtyPrepared = String.valueOf(fbap.getQtyPrepared());
            final String qtyOrdered  = String.valueOf(fbap.getTotalQty());
            viewHolder.orderIdView.setText(orderID);
            viewHolder.qtyPickedView.setText(qtyPrepared);
            viewHolder.qtyReqView.setText(qtyOrdered);
            // setup the qtyPicked checkbox
            viewHolder.checkBox.setTag(fbap);
            // Sets the box from isCheckedMap before setting the listener. On a recycled row, the
            // listener from its earlier use is still attached when this call runs.
            viewHolder.checkBox.setChecked(isCheckedMap.get(fbap));
            viewHolder.checkBox.setOnCheckedChangeListener(packageIDCheckListener);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            //if the current qtyPickedView does not exist in the map, add it
            if(!qtyPickedViews.containsKey(fbap))
            {
                qtyPickedViews.put(fbap, viewHolder.qtyPickedView);
                ConsoleLogger.infoConsole(getClass(), "qtyPickedView added to map");
            }
            changeRowHolderColor(viewHolder, fbap);
            return convertView;
        } // getView()




        /**
         * Rows whose status value ranks above Unshipped get the light grey colour, and all others
         * get the primary colour.
         */
        private int getRowColorBasedOnShippingStatus(final OrderShippingStatus orderShippingStatus)
        {
            if(orderShippingStatus.getValue() > OrderShippingStatus.Unshipped.getValue())
            {
                return ResourceUtils.getColor(R.color.grayLight);
            }
            else
            {
                return ResourceUtils.getColor(R.color.colorPrimary);
            }
        }



        /**
         * Colours a row by comparing the copy's qtyPrepared with the original's. Pick example with
         * original 2 and required 10: 2 is primary, 5 is blue, 10 is green, and anything else is
         * dark grey. Unpick example with original 3: 3 is primary, 1 is orange, 0 is red, and
         * anything else is dark grey.
         */
        private void changeRowHolderColor(@NonNull final ViewHolder viewHolder, @NonNull final FBAInboundShipmentPackageItem packageDetail)
        {
        	// find matching packageDetail that is associated with older qtyPrepared value
            final FBAInboundShipmentPackageItem pdOld = listOriginal.findMatch(packageDetail);
            // With no original entry, the row keeps whatever text colours its recycled view had.
            if(pdOld == null)
                return;
            final int qtyPickedOld = pdOld.getQtyPrepared();
            final int qtyPicked = packageDetail.getQtyPrepared();
            final int qtyReq  = packageDetail.getTotalQty();
            final int color;
            if(type == PickType.Pick)
            {
                if(qtyPicked == qtyPickedOld)
                {
                    color = getContext().getResources().getColor(R.color.colorPrimary);
                }
                else if(qtyPicked > qtyPickedOld && qtyPicked < qtyReq)
                {
                    color = getContext().getResources().getColor(R.color.blue);
                }
                else if(qtyPicked == qtyReq)
                {
                    color = getContext().getResources().getColor(R.color.greenMedium);
                }
                else
                {
                    color = getContext().getResources().getColor(R.color.graySuperDark);
                }
            }
            else
            {
                if(qtyPicked == qtyPickedOld)
                {
                    color = getContext().getResources().getColor(R.color.colorPrimary);
                }
                else if(qtyPicked < qtyPickedOld && qtyPicked > 0)
                {
                    color = getContext().getResources().getColor(R.color.orange);
                }
                else if(qtyPicked == 0)
                {
                    color = getContext().getResources().getColor(R.color.red);
                }
                else
                {
                    color = getContext().getResources().getColor(R.color.graySuperDark);
                }
            }
            viewHolder.orderIdView.setTextColor(color);
            viewHolder.qtyPickedView.setTextColor(color);
            viewHolder.qtyReqView.setTextColor(color);
        }



        /**
         * This class contains all the views in the XML layout of each row in the ListView
         * it holds the data about each ListView row in one convenient object
         */
        class ViewHolder
        {
            public TextView orderIdView;
            public TextView qtyPickedView;
            public TextView qtyReqView;
            public ImageView overlay;
            public AppCompatCheckBox checkBox;



            /**
             * The checkbox is made non-clickable and non-focusable so the whole row takes the
             * touch and the ListView item click listener runs. The holder is stored as the view's
             * tag for reuse in getView.
             */
            ViewHolder(final View v)
            {
                this.orderIdView = v.findViewById(R.id.orderIdView);
                this.qtyPickedView = v.findViewById(R.id.qtyPickedView);
                this.qtyReqView = v.findViewById(R.id.qtyReqView);
                this.overlay = v.findViewById(R.id.overlay);
                this.checkBox = v.findViewById(R.id.reprintPrompt);
                this.checkBox.setFocusable(false);
                this.checkBox.setFocusableInTouchMode(false);
                this.checkBox.setClickable(false);
                ViewUtils.setTextViewTextSizeByDimen(context, this.orderIdView, R.dimen.textsize_standard);
                v.setTag(this);
            }
        }// ViewHolder class


        /**
         * Keeps the "selectAll" checkbox in sync with the checked state of the rows.
         */
        private class FBAPackageConfirmCheckListener
                implements CompoundButton.OnCheckedChangeListener
        {
            /**
             * The body acts only when the checkbox tag is an FBAInboundShipmentProduct. When a box
             * is checked, select-all is turned on once every row in isCheckedMap is checked; when
             * a box is unchecked, select-all is turned off.
             */
            @Override
            public void onCheckedChanged(final CompoundButton compoundButton,
                                         final boolean isChecked)
            {
                ConsoleLogger.infoConsole(getClass(), "onCheckedChanged");
                if(compoundButton instanceof CheckBox)
                {
                    final CheckBox checkBox = (CheckBox) compoundButton;
                    if(checkBox.getTag() != null)
                    {
                        if(checkBox.getTag() instanceof FBAInboundShipmentProduct)
                        {
                            if(isChecked)
                            {
                                // check if all packages have been checked
                                for(final FBAInboundShipmentPackageItem fbap : listEditable)
                                {
                                    // if the current fbap is not checked, then return
                                    if(!isCheckedMap.get(fbap))
                                    {
                                        return;
                                    }
                                }//for-loop
                                // all of the packageDetails have been checked, so update
                                // the value of the "selectAll" checkbox
                                listenForSelectAllClick = false;
                                selectAllBox.setChecked(true);
                                listenForSelectAllClick = true;
                            }
                            else
                            {
                                // if "selectAll" is checked, then uncheck it and change "listenForSelectAllClick" to false
                                // so that the "onChange" method does not fire, which would then unselect all packages
                                // but instead only one package will be no longer checked
                                if(selectAllBox != null && selectAllBox.isChecked())
                                {
                                    listenForSelectAllClick = false;
                                    selectAllBox.setChecked(false);
                                    listenForSelectAllClick = true;
                                }
                            }
                        }
                    }
                }
            }// end onCheckedChanged() method

        }// end FBAPackageConfirmCheckListener
    }// end FBAPackageOrderConfirmListAdapter class

}//end FBAPickListPackageConfirmDialogView class
