/*
 * Lists per-order results from a batch print-and-ship run inside a dialog. init pulls a list of
 * BatchOrderPrintAndShipResponse from the extras under KEY_ORDER_DATA_ITEM_LIST. An empty list
 * dismisses the dialog with a "no orders" toast, a non-null list is bound to the inner adapter,
 * and a null list is only logged. show() builds a dialog holding just the printer icon and the
 * list view. Each row shows the order id and either the shipped message or the order's error text.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.ListAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.exactship.dtos.batch.BatchOrderPrintAndShipResponse;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.OrderDataItemList;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItemList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class PickListOrdeBasedResultDialogView extends DialogView
{
    private HashMap<BatchOrderPrintAndShipResponse, Boolean> isCheckedMap = new HashMap<>();


    public static final String KEY_ORDER_DATA_ITEM_LIST = "OrderDataItemList";
    public static final String KEY_PRODUCT_ID_FOR_PRINTING = "productID";

    /**
     * Replaced by the list from extras when one is supplied, and otherwise stays empty.
     */
    private List<BatchOrderPrintAndShipResponse> list = new LinkedList<>();

    private OrderDataItemList orderDataListSelected;

    private PickListOrderBasedBatchResultAdapter adapter;


    private ListView listView;


    public PickListOrdeBasedResultDialogView(Context context)
    {
        this(context, new HashMap<>());
    }


    public PickListOrdeBasedResultDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_picklist_order_based_result, extras);
        init(view);
    }


    @Override
    protected void init(View view)
    {
        listView = (ListView) this.view.findViewById(R.id.listView);

        orderDataListSelected = new PickListProductOrderDataItemList();

        try
        {
            // Starts as an empty list, so when reading extras throws, the assignment is skipped
            // and the empty-list branch below dismisses the dialog with the "no orders" toast.
            List<BatchOrderPrintAndShipResponse> orderDataItemList = new LinkedList<>();
            try
            {
                // The cast is unchecked, so elements of the wrong type are not caught here and
                // would only fail later in getView.
                orderDataItemList = extras.containsKey(KEY_ORDER_DATA_ITEM_LIST) ? (List<BatchOrderPrintAndShipResponse>) extras.get(KEY_ORDER_DATA_ITEM_LIST) : null;
            }
            catch(Exception e)
            {
                Trace.printStackTrace(getClass(), e);
            }

            // A missing key yields null, which skips both the dismissal and the adapter, leaving
            // an empty list on screen and an error in the log.
            if(orderDataItemList != null && orderDataItemList.size() == 0)
            {
                dismiss();
                String message = context.getString(R.string.no_orders_for_product);
                ToastMaker.error(context, message);
                Trace.logErrorWithMethodName(context, message, new Object(){});
            }
            else if(orderDataItemList != null)
            {
                this.list = orderDataItemList;
                adapter = new PickListOrderBasedBatchResultAdapter(context, this.list);
                listView.setAdapter(adapter);
            }
            else
            {
                Trace.logErrorWithMethodName(context, "An error occurred when trying to init the OrderDataItemList. It was null. We should have passed it into the dialog extras with key PickListProductOrdersPrintDialogView.KEY_ORDER_DATA_ITEM_LIST, which = \'" + KEY_ORDER_DATA_ITEM_LIST + "\', ", new Object(){});
            }
        }
        catch(NullPointerException e)
        {
            e.printStackTrace();
        }

    }





    @Override
    public void show()
    {
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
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
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        Drawable drawable =
                Skustack.getTintedDrawableFromResourcesCompat(
                        context,
                        R.mipmap.ic_fab_printer,
                        context.getResources().getColor(R.color.colorPrimary)
                );
        builder.setIcon(drawable);

        // The dialog holds only the icon and the list view, and no title or buttons are set on the
        // builder.
        builder.setView(view);
        dialog = builder.create();
        dialog.show();
    }












    /**
     * The row layout is always inflated in getView, so the resource id passed to the parent, which
     * is -1 from the shorter constructor, is not used for rows.
     */
    public class PickListOrderBasedBatchResultAdapter extends ListAdapter<BatchOrderPrintAndShipResponse>
    {

        private LayoutInflater mInflater;


        public PickListOrderBasedBatchResultAdapter(Context context, int resource, List<BatchOrderPrintAndShipResponse> listComponents)
        {
            super(context, resource, listComponents);
            mInflater = LayoutInflater.from(context);
        }


        public PickListOrderBasedBatchResultAdapter(Context context, List<BatchOrderPrintAndShipResponse> listComponents)
        {
            this(context, -1, listComponents);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            PickListOrderBasedBatchResultAdapter.ViewHolder viewHolder;

            // A new row gets a ViewHolder that tags itself onto the view. A recycled row gets the
            // same holder back from getTag.
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.layout_row_batch_order_response, null);
                viewHolder = new PickListOrderBasedBatchResultAdapter.ViewHolder(convertView);
            }
            else
            {
                viewHolder = (PickListOrderBasedBatchResultAdapter.ViewHolder) convertView.getTag();
            }

            BatchOrderPrintAndShipResponse currentItem = getItem(position);

            int orderId = currentItem.OrderId;
            viewHolder.batchOrderIdView.setText(String.valueOf(orderId));

            // Successful orders show the localized shipped text. Failed ones show ErrorMessage
            // through String.valueOf, so a null message appears as the text "null".
            boolean isSuccessful = currentItem.IsSuccessful;
            if(isSuccessful)
            {
                String shipped = context.getString(R.string.order_shipped);
                viewHolder.batchOrderMessageView.setText(shipped);
            }
            else
            {
                String errorMessage = currentItem.ErrorMessage;
                viewHolder.batchOrderMessageView.setText(String.valueOf(errorMessage));
            }

            return convertView;
        }


        private int getRowColorBasedOnShippingStatus(OrderShippingStatus shippingStatus)
        {
            // If the status value is > than Unshipped, then we need to change the color to denote the row has been changed.
            boolean isCompleted = shippingStatus.getValue() > OrderShippingStatus.Unshipped.getValue();
            return (isCompleted) ? ResourceUtils.getColor(R.color.grayLight) : ResourceUtils.getColor(R.color.colorPrimary);
        }


        /**
         * Caches the two TextViews of a row so recycled rows skip findViewById.
         */
        class ViewHolder
        {
            public TextView batchOrderIdView;
            public TextView batchOrderMessageView;


            public ViewHolder(View view)
            {
                batchOrderIdView = (TextView) view.findViewById(R.id.batchOrderIdView);
                batchOrderMessageView = (TextView) view.findViewById(R.id.batchOrderMessageView);
                // associate the holder with the view for later lookup
                view.setTag(this);
            }
        }
    }

}
