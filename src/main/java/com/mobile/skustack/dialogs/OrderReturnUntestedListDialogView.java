/*
 * Builds a single-button list dialog over the returns passed in extras. Each row shows the product
 * ID and the quantity returned with the do-not-count flag. init binds the ListView to an inner
 * BaseListAdapter, and it sets a click handler that indexes the same list by the clicked row's
 * position. show() adds only a Close button and closes the keyboard on dismissal. The adapter
 * reuses row views through a tag-held ViewHolder.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.models.order.OrderReturn;
import com.mobile.skustack.utils.AndroidUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists untested order returns passed in extras under "items"; tapping one closes this dialog and
 * opens DialogManager.DIALOG_QTY_INPUT for that return.
 */
public class OrderReturnUntestedListDialogView extends DialogView
{

    public OrderReturnUntestedListDialogView(Context context)
    {
        // An empty map makes the "items" lookup in init fall back to an empty list.
        this(context, new HashMap<>());
    }

    public OrderReturnUntestedListDialogView(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_simple_listview, extras);

        // init works on the inherited view field, so it is called only after the superclass
        // constructor.
        init(view);
    }

    @Override
    protected void init(View view)
    {
        this.listView = (ListView) view.findViewById(R.id.listView);

        // A missing "items" key gives an empty list, so the dialog shows no rows and no click can
        // happen. The cast is unchecked, so the value stored under the key must be a List of
        // OrderReturn.
        List<OrderReturn> items = extras.containsKey("items") ? (List<OrderReturn>) extras.get("items") : new ArrayList<>();

        final OrderReturnUntestedAdapter adapter = new OrderReturnUntestedAdapter(context, items);
        this.listView.setAdapter(adapter);

        // The click handler reads this same list by position. A tapped row N therefore opens the
        // return shown at row N.
        final List<OrderReturn> finalItems = items;

        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                OrderReturn orderReturn = finalItems.get(position);

                Map<String, Object> extras = new HashMap<>();
                extras.put("OrderReturn", orderReturn);

                // This dialog closes before the next one opens, so only the quantity dialog is
                // left on screen.
                OrderReturnUntestedListDialogView.this.dismiss();
                // The return goes in extras under the key "OrderReturn" for DIALOG_QTY_INPUT.
                DialogManager.getInstance().show(context, DialogManager.DIALOG_QTY_INPUT, extras);
            }
        });
    }


    private ListView listView;

    /**
     * Close is the only button added, and each of the three handlers just dismisses the dialog.
     */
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
        builder.setTitle(context.getString(R.string.release_reserve));
        builder.setPositiveButton(context.getString(R.string.close), clickListener);
        // The icon is tinted with the primary color before it is set on the builder.
        Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(context, R.mipmap.ic_r_box, context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(drawable);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Every dismissal, whether by Close, tapping a row or tapping outside, closes the keyboard
        // when the context is an Activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                if (OrderReturnUntestedListDialogView.this.getContext() instanceof Activity)
                    AndroidUtils.closeKeyboard((Activity) OrderReturnUntestedListDialogView.this.getContext());
            }

        });

        dialog.show();
    }


    /**
     * Renders each OrderReturn using the row_order_return_untested layout.
     */
    private class OrderReturnUntestedAdapter extends BaseListAdapter<OrderReturn>
    {
        public OrderReturnUntestedAdapter(Context context, List<OrderReturn> list)
        {
            super(context, list);
        }

        public OrderReturnUntestedAdapter(Context context, List<OrderReturn> list, int layoutResourceId)
        {
            super(context, list, layoutResourceId);
        }

        /**
         * Holds the row's two TextViews, so recycled rows skip repeated findViewById calls.
         * Storing itself as the row tag is what lets getView find it again.
         */
        private class ViewHolder
        {
            public ViewHolder(View view)
            {
                productIdView = (TextView) view.findViewById(R.id.productIdView);
                qtyView = (TextView) view.findViewById(R.id.qtyView);
                view.setTag(this);
            }

            TextView productIdView;
            TextView qtyView;
        }

        @Override
        public View getView(int position, View row, ViewGroup parent)
        {
            // A null row means nothing is available to recycle, so a new row is inflated and given
            // a holder. A recycled row already carries its holder in the tag.
            if (row == null)
            {
                row = this.inflateView(R.layout.row_order_return_untested);
                // the holder attaches itself to the row as its tag
                new ViewHolder(row);
            }

            final ViewHolder holder = (ViewHolder) row.getTag();
            final OrderReturn item = this.getItem(position);

            holder.productIdView.setText(item.getProductID());
            holder.qtyView.setText(String.valueOf(item.getQtyReturnedDoNotCount()));

            return row;
        }

    }


}
