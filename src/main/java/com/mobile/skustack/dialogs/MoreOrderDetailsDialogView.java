/*
 * Shows the details of one order in a read-only dialog. Callers pass values in the extras map
 * under the KEY_ constants. init binds every view and fills a field only when its key is present,
 * so absent keys keep the layout's default text. The tracking number, shipping carrier and
 * picklist rows are hidden entirely when their keys are missing. Dates become a month-day-year
 * string plus a time, boolean flags choose between two string resources, and picklist IDs are
 * joined with commas after a prefix. show wraps the view in an AlertDialog whose only button, OK,
 * just dismisses it.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.models.address.Address;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Map;

public class MoreOrderDetailsDialogView extends DialogView
{
    public MoreOrderDetailsDialogView(Context context)
    {
        super(context);
    }

    /**
     * The casts and getters in init fix the value types for these keys. TimeOfOrder and
     * OrderPromiseDate are DateTime, OrderID is an int, ShippedVerified and IsRushOrder are
     * booleans, and PicklistIDs is an ArrayList. The rest are read as strings.
     */
    public static final String KEY_TimeOfOrder = "TimeOfOrder";
    public static final String KEY_OrderSource = "OrderSource";
    public static final String KEY_StatusCode = "StatusCode";
    public static final String KEY_PaymentStatus = "PaymentStatus";
    public static final String KEY_ShippingStatus = "ShippingStatus";
    public static final String KEY_PickingStatus = "PickingStatus";
    public static final String KEY_ShippedVerified = "ShippedVerified";
    public static final String KEY_IsRushOrder = "IsRushOrder";
    public static final String KEY_TrackingNumber = "TrackingNumber";
    public static final String KEY_ShippingCarrier = "ShippingCarrier";
    public static final String KEY_PicklistIDs = "PicklistIDs";
    public static final String KEY_ShippingAddress = "ShippingAddress";
    public static final String KEY_OrderID = "OrderID";
    public static final String KEY_OrderPromiseDate = "OrderPromiseDate";
    public static final String KEY_QBExported = "QBExported";

    private TextView timeOfOrderField, orderSourceField, orderStatusField,
            paymentStatusField, shippingStatusField, pickingStatusField, shippedVerifiedField,
            rushOrderField, addressField, shippingCarrierField, trackingNumberField,
            picklistIDsField, qbExportedField, orderPromiseDateField, shipToField, orderIDField;
    private ImageView shipVerifyIcon, pickStatusIcon, addressIcon,
            qbExportedIcon, shippingCarrierIcon, trackingNumberIcon, orderPromiseDateIcon,
            shipToIcon, orderSourceIcon, orderStatusIcon;
    private LinearLayout shippingCarrierLayout, trackingNumberLayout, picklistIDsLayout;

    /**
     * Inflates the order-details layout with the extras map and fills it at once through init.
     * Only this constructor populates the views.
     */
    public MoreOrderDetailsDialogView(Context context, Map<String, Object> data)
    {
        super(context, R.layout.dialog_more_order_details, data);
        init(view);
    }

    @Override
    protected void init(View view)
    {
        timeOfOrderField = view.findViewById(R.id.timeOfOrderField);
        orderPromiseDateField = view.findViewById(R.id.orderPromiseDateField);
        orderSourceField = view.findViewById(R.id.orderSourceField);
        orderStatusField = view.findViewById(R.id.orderStatusField);
        paymentStatusField = view.findViewById(R.id.paymentStatusField);
        shippingStatusField = view.findViewById(R.id.shippingStatusField);
        pickingStatusField = view.findViewById(R.id.pickingStatusField);
        shippedVerifiedField = view.findViewById(R.id.shippedVerifiedField);
        rushOrderField = view.findViewById(R.id.rushOrderField);
        shippingCarrierField = view.findViewById(R.id.shippingCarrierField);
        trackingNumberField = view.findViewById(R.id.trackingNumberField);
        picklistIDsField = view.findViewById(R.id.picklistIDsField);

        addressField = view.findViewById(R.id.addressField);
        // The address and ship-to text views are always hidden, while their icons are still tinted
        // below.
        addressField.setVisibility(View.GONE); // we don't need

        shipToField = view.findViewById(R.id.shipToField);
        shipToField.setVisibility(View.GONE); // we don't need

        shippingCarrierLayout = view.findViewById(R.id.shippingCarrierLayout);
        trackingNumberLayout = view.findViewById(R.id.trackingNumberLayout);

        pickStatusIcon = view.findViewById(R.id.pickStatusIcon);
        shipVerifyIcon = view.findViewById(R.id.shipVerifyIcon);
        orderSourceIcon = view.findViewById(R.id.orderSourceIcon);
        orderStatusIcon = view.findViewById(R.id.orderStatusIcon);
        trackingNumberIcon = view.findViewById(R.id.trackingNumberIcon);
        shippingCarrierIcon = view.findViewById(R.id.shippingCarrierIcon);
        addressIcon = view.findViewById(R.id.addressIcon);
        shipToIcon = view.findViewById(R.id.shipToIcon);
        orderPromiseDateIcon = view.findViewById(R.id.orderPromiseDateIcon);
        picklistIDsLayout = view.findViewById(R.id.picklistIDsLayout);

        // order ID
        orderIDField = view.findViewById(R.id.orderIDField);
        // An OrderID of 5012, for example, is shown as "#5012".
        if (extras.containsKey(KEY_OrderID))
        {
            orderIDField.setText("#" + getIntExtra(KEY_OrderID));
        }

        if (extras.containsKey(KEY_ShippingAddress))
        {
            // Parses the ShippingAddress extra as an XML string into an Address and reads its
            // first and last name.
            String address = getStringExtra(KEY_ShippingAddress);
            Address a = new Address();
            a.parseAddressFromXMLString(address);
            String firstName = a.getFirstName();
            String lastName = a.getLastName();
        }

        ViewUtils.setImageViewColorTint(addressIcon, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        ViewUtils.setImageViewColorTint(shipToIcon, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // show the time of order
        if (extras.containsKey(KEY_TimeOfOrder))
        {
            // The value must be a DateTime or the cast throws. A null stored under the key is only
            // logged and leaves the field's default text.
            DateTime dt = (DateTime) getExtra(KEY_TimeOfOrder);
            ConsoleLogger.infoConsole(getClass(), "TimeOfOrder = " + dt);
            if (dt != null)
            {
                String dateString = dt.toMDYString();
                String timeString = dt.getTimeString();
                // Date and time are joined with a single space, for example the MDY date followed
                // by the time string.
                timeOfOrderField.setText(dateString + " " + timeString);
            }
        }

        // show the OrderPromiseDate
        if (extras.containsKey(KEY_OrderPromiseDate))
        {
            DateTime dt = (DateTime) getExtra(KEY_OrderPromiseDate);
            ConsoleLogger.infoConsole(getClass(), "OrderPromiseDate = " + dt);
            if (dt != null)
            {
                String dateString = dt.toMDYString();
                String timeString = dt.getTimeString();
                orderPromiseDateField.setText(dateString + " " + timeString);
            }
            // Unlike most icons here, this one is tinted only when the promise date key is
            // present.
            ViewUtils.setImageViewColorTint(orderPromiseDateIcon,context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        }

        // show the OrderSource
        if (extras.containsKey(KEY_OrderSource))
        {
            orderSourceField.setText(getStringExtra(KEY_OrderSource));
        }
        // This icon is tinted whether or not an order source was supplied.
        ViewUtils.setImageViewColorTint(orderSourceIcon, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // show the OrderStatus
        if (extras.containsKey(KEY_StatusCode))
        {
            orderStatusField.setText(getStringExtra(KEY_StatusCode));
        }
        ViewUtils.setImageViewColorTint(orderStatusIcon, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // show the PaymentStatus
        if (extras.containsKey(KEY_PaymentStatus))
        {
            paymentStatusField.setText(getStringExtra(KEY_PaymentStatus));
        }

        // show the ShippingStatus
        if (extras.containsKey(KEY_ShippingStatus))
        {
            shippingStatusField.setText(getStringExtra(KEY_ShippingStatus));
        }

        // show the PickingStatus
        if (extras.containsKey(KEY_PickingStatus))
        {
            // The raw value "None" is replaced by the zero_picked resource; any other picking
            // status is shown as given.
            if (getStringExtra(KEY_PickingStatus).equals("None"))
            {
                pickingStatusField.setText(context.getString(R.string.zero_picked));
            }
            else
            {
                pickingStatusField.setText(getStringExtra(KEY_PickingStatus));
            }
        }
        // Uses the tint overload without a PorterDuff mode, as the ship-verify and
        // shipping-carrier icons do.
        ViewUtils.setImageViewColorTint(pickStatusIcon, context.getResources().getColor(R.color.colorPrimary));

        // ShippedVerified
        if (extras.containsKey(KEY_ShippedVerified))
        {
            // getBooleanExtra picks between the verified and not-verified resources.
            if (getBooleanExtra(KEY_ShippedVerified))
            {
                shippedVerifiedField.setText(context.getString(R.string.ship_verified));
            }
            else
            {
                shippedVerifiedField.setText(context.getString(R.string.ship_not_verified));
            }
        }
        ViewUtils.setImageViewColorTint(shipVerifyIcon, context.getResources().getColor(R.color.colorPrimary));

        // IsRushOrder
        if (extras.containsKey(KEY_IsRushOrder))
        {
            // A true IsRushOrder shows rush_order, and false shows not_rush_order.
            if (getBooleanExtra(KEY_IsRushOrder))
            {
                rushOrderField.setText(context.getString(R.string.rush_order));
            }
            else
            {
                rushOrderField.setText(context.getString(R.string.not_rush_order));
            }
        }

        // if TrackingNumber
        if (extras.containsKey(KEY_TrackingNumber))
        {
            // The tracking number text is shown only when supplied; otherwise the else branch
            // hides its whole row, icon included.
            trackingNumberField.setText(getStringExtra(KEY_TrackingNumber));
        }
        else
        {
            trackingNumberLayout.setVisibility(View.GONE); // we don't need
        }
        ViewUtils.setImageViewColorTint(trackingNumberIcon, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);

        // ShippingCarrier
        if (extras.containsKey(KEY_ShippingCarrier))
        {
            shippingCarrierField.setText(getStringExtra(KEY_ShippingCarrier));
        }
        else
        {
            // Hiding the layout removes the carrier label and its icon together when no carrier is
            // supplied.
            shippingCarrierLayout.setVisibility(View.GONE); // we don't need
        }
        ViewUtils.setImageViewColorTint(shippingCarrierIcon, context.getResources().getColor(R.color.colorPrimary));


        // show the PicklistIDs
        if (extras.containsKey(KEY_PicklistIDs))
        {
            // The value must be an ArrayList or the cast throws. Each item is appended with
            // String.valueOf semantics, so any element type is shown.
            ArrayList<?> picklistIDs = (ArrayList<?>) extras.get(KEY_PicklistIDs);
            StringBuilder sb = new StringBuilder(context.getString(R.string.picklist_number));
            for (int i = 0; i < picklistIDs.size(); i++)
            {
                sb.append(picklistIDs.get(i));
                // A separator goes only between items, so [101, 205] gives the prefix followed by
                // "101, 205". An empty list shows just the prefix.
                if (i < picklistIDs.size() - 1)
                {
                    sb.append(", ");
                }
            }
            picklistIDsField.setText(sb.toString());
        }
        else
        {
            picklistIDsLayout.setVisibility(View.GONE); // we don't need
        }
    }

    @Override
    public void show()
    {
        // All three callbacks dismiss and log. Only the positive OK button is added, so the
        // neutral and negative callbacks have no button of their own.
        DialogClickListener listener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface)
            {
                dialogInterface.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.more_order_details));
        builder.setPositiveButton(context.getString(R.string.OK), listener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context,
                R.mipmap.ic_info,
                context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(view);
        dialog = builder.create();

        // set animation
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        // Logs the dismissal and closes the soft keyboard whenever the dialog goes away, including
        // by back press.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialogInterface)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                if (getContext() instanceof Activity)
                {
                    AndroidUtils.closeKeyboard((Activity) getContext());
                }
            }
        });
        dialog.show();
    }
}
