/*
 * Shows a dialog listing the serials scanned for one product, lets the user delete entries one at
 * a time after a confirmation, and on Save writes the edited list back to where it came from. init
 * picks the source of the product and serials. Without a previous dialog id in the extras, they
 * come from SkuToSkuTransferActivity or from the ProductWarehouseBin product in
 * CycleCountBinAuditActivity. With one, they come from the ProductProgressQtyDialogInstance
 * singleton. show builds the AlertDialog, whose Save and Cancel buttons call close(true) or
 * close(false). close and reopenProductProgressQtyDialog read the adapter's list, which the delete
 * buttons have changed in place, as the result.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.PutAwayListDetailActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.adapters.BaseRecyclerViewAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.putawaylist.PutAwayListProduct;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.RecyclerViewUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Shows a list of the serials scanned
 */
public class SerialsListDialogView extends DialogView
{

    // =========================================================================
    //                           Static Fields
    // =========================================================================

    public static final String KEY_serials = "serials";
    /**
     * Extras key read by init only when there is no previous dialog id; its value must be a
     * Product or the cast fails.
     */
    public static final String KEY_product = "product";
    /**
     * Extras key holding the Integer id of the dialog to reshow on close; its presence moves both
     * init and close onto the ProductProgressQtyDialogInstance path.
     */
    public static final String KEY_previousDialogId = "previousDialogId";

    // =========================================================================
    //                           Fields
    // =========================================================================

    private int previousDialogId = Integer.MIN_VALUE; // min value means not set
    /**
     * Source of the SKU and UPC header; if it is still null after init, show logs an error and
     * dismisses the dialog.
     */
    private Product product = null;
    /**
     * Holds the list being edited; close and reopenProductProgressQtyDialog take its data set as
     * the saved result, so it must be built before either runs.
     */
    private SerialsListDialogAdapter mAdapter;

    // =========================================================================
    //                           Constructors
    // =========================================================================

    public SerialsListDialogView(Context context, Map<String, Object> extras)
    {
        // init runs only after the base constructor has set up the view and extras it reads.
        super(context, R.layout.dialog_serials_list, extras);
        init(this.view);
    }

    public SerialsListDialogView(Context context)
    {
        // With an empty map there is no product in the extras, so on the activity path init
        // returns early and show then dismisses the dialog.
        this(context, new HashMap<>());
    }

    // =========================================================================
    //                            Initialization
    // =========================================================================

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void init(View view)
    {
        TextView skuView = view.findViewById(R.id.skuView);
        TextView upcView = view.findViewById(R.id.upcView);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        // A missing key falls back to the Integer.MIN_VALUE sentinel; a present value must be an
        // Integer.
        previousDialogId = extras.containsKey(KEY_previousDialogId) ? (Integer) extras.get(KEY_previousDialogId) : Integer.MIN_VALUE;
        // close and reopenProductProgressQtyDialog cast the adapter's data set back to LinkedList,
        // so the list handed to the adapter is created as one.
        List<String> serials = new LinkedList<>();

        // --------------------------------------------------------------------
        //                   Not coming from another DialogView
        // --------------------------------------------------------------------

        if(previousDialogId == Integer.MIN_VALUE)
        {
            ConsoleLogger.infoConsole(getClass(), "Not coming from another DialogView");

            // The product only comes from the extras on this path; the other path ignores this
            // key.
            this.product = (extras.containsKey(KEY_product)) ? (Product) extras.get(KEY_product) : null;

            // --------------------------------------------------------
            //            Activity is SkuToSkuTransferActivity
            // --------------------------------------------------------

            if(context instanceof SkuToSkuTransferActivity)
            {
                SkuToSkuTransferActivity activity = (SkuToSkuTransferActivity) context;
                // The serials are copied into a new list, so deletions here do not reach the
                // activity's list until Save calls setSerials.
                serials.addAll(activity.getSerials());
            }

            // --------------------------------------------------------
            //          Activity is CycleCountBinAuditActivity
            // --------------------------------------------------------

            if(context instanceof CycleCountBinAuditActivity)
            {
                // Only a ProductWarehouseBin carries serials; any other Product leaves the list
                // empty.
                if(product instanceof ProductWarehouseBin)
                {
                    ProductWarehouseBin p = (ProductWarehouseBin) this.product;
                    serials.addAll(p.getSerials());
                }

            }

        }
        else
        {
            // The singleton supplies both the product and the serials, so the same state the
            // previous dialog used is edited here.
            this.product = ProductProgressQtyDialogInstance.getInstance().getProduct();
            serials.addAll(ProductProgressQtyDialogInstance.getInstance().getSerials());
        }

        // Returning here leaves the header text and mAdapter unset; show detects the null product
        // and dismisses.
        if(this.product == null) { return; }

        skuView.setText(context.getString(R.string.sku4) + this.product.getSku());

        // An empty UPC hides the row instead of showing a bare label.
        if(this.product.getUPC().length() > 0)
        {
            upcView.setText(context.getString(R.string.upc) + this.product.getUPC());
        }
        else
        {
            upcView.setVisibility(View.GONE);
        }

        // Each row uses a layout with a text view for the serial and a button that deletes it.
        mAdapter = new SerialsListDialogAdapter(context, serials, R.layout.row_item_with_button);

        RecyclerViewUtils.init(context,
                recyclerView,
                mAdapter,
                LinearLayoutManager.VERTICAL);

        // The 300 ms add and remove animations let the user see a deleted row slide out.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setRemoveDuration(300);
        itemAnimator.setAddDuration(300);
        recyclerView.setItemAnimator(itemAnimator);

    }

    // =========================================================================
    //                             close()
    // =========================================================================

    @SuppressWarnings("ConstantConditions")
    private void close(boolean saveProgress)
    {
        // --------------------------------------------------------------------
        //                   Not coming from another DialogView
        // --------------------------------------------------------------------

        if(previousDialogId == Integer.MIN_VALUE)
        {

            // On Cancel this path does nothing more, because the click listener has already
            // dismissed the dialog.
            if(saveProgress)
            {
                // This is the adapter's own list, already reduced by any deletions the user made.
                LinkedList<String> serials =  (LinkedList<String>) mAdapter.getDataSet();

                // -----------------------------------------------------------------------------------------------------------------------------------------
                //                                                     Came from SkuToSkuTransferActivity
                // -----------------------------------------------------------------------------------------------------------------------------------------

                if(this.context instanceof SkuToSkuTransferActivity)
                {
                    SkuToSkuTransferActivity activity = (SkuToSkuTransferActivity) this.context;

                    try
                    {
                        // If setSerials throws, the error is logged, a toast is shown and the
                        // method returns before the quantity is changed, so the field keeps its
                        // old count.
                        activity.setSerials(serials);
                    }
                    catch(Exception e)
                    {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Error while trying to saveProgress and set the serials for the ");
                        sb.append("SkuToSkuTransferActivity. If we don't set the serials properly ");
                        sb.append("for SkuToSkuTransferActivity, then we can wind up with a ");
                        sb.append("bunch of issues of incorrect Qty and not the correct list of serials ");
                        sb.append("to then be passed on when the webservice is called.");

                        if(serials == null)
                        {
                            sb.append(" serials == null");
                        }
                        else
                        {
                            sb.append(" serials.size(): ");
                            sb.append(serials.size());
                        }

                        sb.append(". We are terminating and dismissing this dialog (SerialsListDialogView)");

                        Trace.printStackTrace(getClass(), e, sb.toString());
                        ToastMaker.genericErrorCheckLogFiles(context.getString(R.string.serials_not_saved2));
                        return;
                    }

                    // The quantity equals the number of serials left; for example, 5 scanned and 2
                    // deleted gives 3.
                    activity.setQtyInField(mAdapter.getDataSet().size());
                }

                // -----------------------------------------------------------------------------------------------------------------------------------------
                //                                                     Came from CycleCountBinAuditActivity
                // -----------------------------------------------------------------------------------------------------------------------------------------

                if(this.context instanceof CycleCountBinAuditActivity)
                {
                    CycleCountBinAuditActivity activity = (CycleCountBinAuditActivity) this.context;

                    // A new instance is used when this.product is some other Product type, so the
                    // calls below always have a target.
                    ProductWarehouseBin product = new ProductWarehouseBin();

                    if(this.product instanceof ProductWarehouseBin)
                    {
                        product = (ProductWarehouseBin) this.product;
                    }

                    try
                    {
                        product.setSerials(serials);
                    }
                    catch(Exception e)
                    {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Error while trying to saveProgress and set the serials for the ");
                        sb.append("CycleBinAuditActivity. If we don't set the serials properly ");
                        sb.append("for CycleBinAuditActivity, then we can wind up with a ");
                        sb.append("bunch of issues of incorrect Qty and not the correct list of serials ");
                        sb.append("to then be passed on when the webservice is called.");

                        if(serials == null)
                        {
                            sb.append(" serials == null");
                        }
                        else
                        {
                            sb.append(" serials.size(): ");
                            sb.append(serials.size());
                        }

                        sb.append(". We are terminating and dismissing this dialog (SerialsListDialogView)");

                        Trace.printStackTrace(getClass(), e, sb.toString());
                        ToastMaker.genericErrorCheckLogFiles(context.getString(R.string.serials_not_saved2));
                        return;
                    }

                    // The available quantity is set to the serial count, in the same way as the
                    // transfer path.
                    product.setQtyAvailable(mAdapter.getDataSet().size());
                    // The row is highlighted and the list refreshed so the activity shows the new
                    // quantity at once.
                    activity.highlightRow(product);

                    activity.getAdapter().notifyDataSetChanged();
                }

            }

        }
        // --------------------------------------------------------------------
        //                   Coming from another DialogView
        //                                      |
        //                             i.e ProductProgressQtyDialogInstance
        // --------------------------------------------------------------------
        else
        {
            // Both Save and Cancel return to the previous dialog; only Save writes the serials
            // back.
            reopenProductProgressQtyDialog(saveProgress);
        }

    }


    // =========================================================================
    //                      reopenProductProgressQtyDialog()
    // =========================================================================

    private void reopenProductProgressQtyDialog(boolean saveProgress)
    {
        ConsoleLogger.infoConsole(getClass(), "reopenProductProgressQtyDialog called! saveProgress = " + saveProgress);

        if(saveProgress)
        {
            // This is the same adapter list the user edited, cast back to the LinkedList it was
            // created as.
            LinkedList<String> serials = (LinkedList<String>) mAdapter.getDataSet();

            try
            {
                // On failure the method returns at the end of the catch block, so the previous
                // dialog is not reopened.
                ProductProgressQtyDialogInstance.getInstance().setSerials(serials);
            }
            catch(Exception e)
            {
                StringBuilder sb = new StringBuilder();
                sb.append("Error while trying to saveProgress and set the serials for the ");
                sb.append("ProductProgressQtyDialogInstance. If we don't set the serials properly ");
                sb.append("for ProductProgressQtyDialogInstance, then we can wind up with a ");
                sb.append("bunch of issues of incorrect Qty and not the correct list of serials ");
                sb.append("to then be passed on when the webservice is called.");

                if(serials == null)
                {
                    sb.append(" serials == null");
                }
                else
                {
                    sb.append(" serials.size(): ");
                    sb.append(serials.size());
                }

                sb.append(". We are terminating and dismissing this dialog (SerialsListDialogView)");

                Trace.printStackTrace(getClass(), e, sb.toString());
                ToastMaker.genericErrorCheckLogFiles(context.getString(R.string.serial_list_not_saved));
                return;
            }

            // The quantity field of the singleton is set to the number of remaining serials.
            ProductProgressQtyDialogInstance.getInstance().setQtyInField(mAdapter.getDataSet().size());

            /* -------------------------------------------------------------------- //
            //          PUT AWAY: ADD THE QTY ALREADY TO PUT AWAY
            // -------------------------------------------------------------------- */
            if(this.previousDialogId == 25 &&
               this.context instanceof PutAwayListDetailActivity)
            {
                // This step runs only when the previous dialog id is 25 and the context is
                // PutAwayListDetailActivity; otherwise the plain serial count stays.
                Product p = ((PutAwayListDetailActivity) this.getContext()).getCurrentFocusedProduct();

                if(p != null)
                {
                    if(p instanceof PutAwayListProduct)
                    {
                        PutAwayListProduct putAwayListProduct = (PutAwayListProduct) p;
                        // The serial count is added to the quantity already set to put away; for
                        // example, 3 serials and 4 already to put away give 7.
                        ProductProgressQtyDialogInstance.getInstance().setQtyInField(mAdapter.getDataSet().size() + putAwayListProduct.getQtyToPutAway());
                    }
                }
            }

            // The log shows only the serial count, not the put-away total set above.
            ConsoleLogger.infoConsole(getClass(), "ProductProgressQtyDialogInstance.getInstance().setQtyInField(" + mAdapter.getDataSet().size() + ")");
        }

        Map<String, Object> extras;
        // The singleton's extras are reused so the reopened dialog gets the same parameters it was
        // first shown with; without an instance an empty map is used.
        if(!ProductProgressQtyDialogInstance.isNull())
        {
            extras = ProductProgressQtyDialogInstance.getInstance().getExtras();
        }
        else
        {
            extras = new HashMap<>();
        }

        // Remove the KEY_ScanToOpenDialog key before reopening the dialog
        if(context instanceof PutAwayListDetailActivity && extras.containsKey("KEY_ScanToOpenDialog"))
        {
            // The key is removed only for PutAwayListDetailActivity, so the reopened dialog is not
            // shown with that flag again.
            extras.remove("KEY_ScanToOpenDialog");
        }

        // The previous dialog is shown again by its stored id, after both Save and Cancel.
        DialogManager.getInstance().show(context, previousDialogId, extras);
    }


    // =========================================================================
    //                               show()
    // =========================================================================


    @Override
    public void show()
    {

        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                // Dismissing before close means this dialog is gone before close may show the
                // previous one.
                dialog.dismiss();
                SerialsListDialogView.this.close(true);
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                SerialsListDialogView.this.close(false);
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.edit_serials));
        builder.setPositiveButton(context.getString(R.string.save), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        // The dialog icon is the barcode drawable tinted with the primary color.
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_barcode, context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(view);
        dialog = builder.create();
        // The window exists only after create(), so the zoom animation is set between create() and
        // show().
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Whichever way the dialog closes, the soft keyboard is hidden if the context is an
        // Activity.
        dialog.setOnDismissListener(
          dialogInterface ->
          {
            if(getContext() instanceof Activity)
            {
                AndroidUtils.closeKeyboard((Activity) this.getContext());
            }
          }
        );
        dialog.show();

        // The check comes after show() so that dismiss() has a showing dialog to close; product is
        // null here when init returned early.
        if(this.product == null)
        {
            String errMsg = "Error. Failed to instantiate product. this.product == null. We cannot continue without knowing the product. ";
            Trace.logErrorWithMethodName(context, errMsg, new Object()
            {
            });
            ToastMaker.genericErrorCheckLogFiles();
            dismiss();
        }

    }

    // =====================================================================
    //                          SerialsListDialogAdapter
    // =====================================================================

    private class SerialsListDialogAdapter extends BaseRecyclerViewAdapter<String, ViewHolder>
    {

        // =====================================================================
        //                             Fields
        // =====================================================================

        private final DeleteClickListener deleteClickListener;

        // =====================================================================
        //                             Constructor
        // =====================================================================

        public SerialsListDialogAdapter(Context context, List<String> dataSet, int item_layout_id)
        {
            super(context, dataSet, item_layout_id);
            // A single listener serves every row; each row tells it which item was clicked through
            // the tag set in bind.
            this.deleteClickListener = new DeleteClickListener();
        }


        // =====================================================================
        //                        newViewHolder()
        // =====================================================================

        @Override
        public ViewHolder newViewHolder(ViewGroup container, int viewType, View v)
        {
            return new ViewHolder(v);
        }

        // =====================================================================
        //                              bind()
        // =====================================================================

        @Override
        public void bind(ViewHolder holder, int position, String serial)
        {
            holder.textView.setText(serial);
            MultiTag multiTag = new MultiTag();
            // The tag records the serial and its position at bind time; DeleteClickListener reads
            // the position back from it.
            multiTag.add("item", serial);
            multiTag.add("position", position);
            holder.button.setTag(multiTag);
            // The listener is set again on every bind, so recycled views always point at the
            // shared listener.
            holder.button.setOnClickListener(deleteClickListener);
        }


        // =====================================================================
        //                          removeSerial()
        // =====================================================================

        private void removeSerial(int position)
        {
            try
            {
                // Removing from mDataSet changes the very list that close later saves.
                mDataSet.remove(position);
                notifyItemRemoved(position);
                // Rows after the removed one are rebound so their position tags match; removing
                // position 1 from 4 items rebinds the two rows that follow it.
                notifyItemRangeChanged(position, mDataSet.size());
            }
            catch(Exception e)
            {
                // A stale or out-of-range position is caught and logged, and the list is left
                // unchanged.
                Trace.printStackTrace(SerialsListDialogView.class, e);
            }
        }


        // =====================================================================
        //                            DeleteClickListener
        // =====================================================================

        private class DeleteClickListener implements View.OnClickListener
        {
            @Override
            public void onClick(View view)
            {
                // Clicks from views without a MultiTag tag are ignored.
                if((view == null) || (view.getTag() == null) || !(view.getTag() instanceof MultiTag)) { return; }

                MultiTag multiTag = (MultiTag) view.getTag();
                // The position is read when the button is clicked and captured by the confirmation
                // listener below.
                int position = (int) multiTag.get("position");

                SimpleDialogClickListener clickListener = new SimpleDialogClickListener()
                {
                    @Override
                    public void listenForPositiveClick(DialogInterface dialog)
                    {
                        dialog.dismiss();
                        // The serial is removed only after the user confirms with Yes.
                        SerialsListDialogAdapter.this.removeSerial(position);
                    }
                };

                // The confirmation dialog takes its button labels, title and message from the pos,
                // neg, title and msg keys.
                DialogManager.showMessage(SerialsListDialogView.this.context,
                        new HashMapBuilder()
                        .add("pos", SerialsListDialogView.this.context.getString(R.string.Yes))
                        .add("neg", SerialsListDialogView.this.context.getString(R.string.No))
                        .add("title", SerialsListDialogView.this.context.getString(R.string.remove_serial))
                        .add("msg", SerialsListDialogView.this.context.getString(R.string.are_you_sure))
                        .build(),
                        clickListener);
            }
        }

    }

    // =========================================================================
    //                               ViewHolder
    // =========================================================================

    private class ViewHolder extends RecyclerView.ViewHolder
    {

        /**
         * Shows the serial text for this row.
         */
        private final TextView textView;
        /**
         * Delete button for this row; bind attaches the MultiTag and the click listener to it.
         */
        private final ImageView button;

        public ViewHolder(View itemView)
        {
            super(itemView);
            this.textView = itemView.findViewById(R.id.textView);
            this.button = itemView.findViewById(R.id.button);
        }

    }

}
