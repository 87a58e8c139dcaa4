/*
 * Looks up an order from a scanned barcode over SOAP, then prints a confirmation label for it.
 * Once the order arrives, a token is fetched and a Retrofit call asks which barcode kind to print.
 * Its answer, or a fallback chosen from the subscription type if the call fails, is passed to
 * printLabel. printLabel builds the label text, saves the last printed values as preferences,
 * prints, and marks the label printed on the server only when printing succeeds. The print path
 * and the SOAP fault path both end by clearing and refocusing the scan dialog's input.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.SkubloxBarcodeScanDialogView;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.enums.SkustackSubscriptionType;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.order.OrderData;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProductOrderDataItem;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetOrderBySkuBloxBarcode extends WebService
{
    /**
     * Convenience constructor that passes an empty extra-parameter map.
     */
    public GetOrderBySkuBloxBarcode(Context context, Map<String, Object> requestParameters)
    {
        this(context, requestParameters, new HashMap<>());
    }

    public GetOrderBySkuBloxBarcode(Context context, Map<String, Object> requestParameters,
                                    Map<String, Object> extraParams)
    {
        super(context, "GetOrderBySkuBloxBarcode", requestParameters,
                extraParams);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
        initLoadingDialog(this.getContext().getString(R.string.getting_order_number));
    }

    @Override
    protected void parseResponse(Object result)
    {
        if (result instanceof SoapObject)
        {
            SoapObject soap = (SoapObject) result;
            OrderData data = new OrderData(soap);

            OrderDataItem item = new PickListProductOrderDataItem();
            item.setOrderID((int) data.getOrder().getId());

            // A one-element array lets the anonymous callback assign a value, since Java inner
            // classes may only capture effectively final locals. onResponse overwrites the initial
            // value before using it, and onFailure does not read it.
            final String[] barcodeKind = {"OrderId"};

            // The second callback given to getToken only returns null. If that path is taken,
            // printLabel and resetDialog are never reached.
            BaseTokenAPICall.getToken(token ->
            {
                ApiUtils_New.getApiService().getLicensePlateBarcodeKind(token).enqueue(new Callback<String>()
                {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response)
                    {
                        ConsoleLogger.infoConsole(getClass(), "onResponse called");
                        // String.valueOf turns a null body into the text "null". That matches none
                        // of the kinds in printLabel, so the label is printed with empty data.
                        barcodeKind[0] = String.valueOf(response.body());
                        printLabel(item, data, barcodeKind[0]);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t)
                    {
                        // When the request fails, Basic subscriptions fall back to the external
                        // order id and every other subscription falls back to the internal order
                        // id.
                        if (CurrentUser.getInstance().getSubscriptionType() == SkustackSubscriptionType.Basic)
                        {
                            printLabel(item, data, "ExternalOrderId");
                        }
                        else
                        {
                            printLabel(item, data, "OrderId");
                        }
                    }
                });
                return null;
            }, () ->
            {
                return null;
            });
        }
    }

    /**
     * Fills the item from the order and the chosen kind, prints it, and resets the scan dialog.
     * For example, the kind "ConfirmationCode" with order id 1234 and user id 7 prints "8765-7".
     */
    private void printLabel(OrderDataItem item, OrderData data, String barcodeKind)
    {
        String dataToPrint = "";
        // barcodeKind is never null here, because both callers pass either a literal or the result
        // of String.valueOf.
        if (barcodeKind.equals("OrderId"))
        {
            dataToPrint = String.valueOf(item.getOrderID());
        }
        else if (barcodeKind.equals("ExternalOrderId"))
        {
            dataToPrint = data.getOrder().getOrderSourceOrderId();
        }
        else if (barcodeKind.equals("ConfirmationCode"))
        {
            dataToPrint = getConfirmationCode(String.valueOf(item.getOrderID()));
        }
        item.setDataToPrint(dataToPrint);

        // This preference is written even when dataToPrint is left empty by an unknown kind.
        Skustack.postPrefString("LAST_PRINTED_ORDER_LICENSE_PLATE", dataToPrint);

        item.setOrderSourceOrderID(data.getOrder().getOrderSourceOrderId());
        // The chosen kind is saved on the current user before printing, whatever the print result.
        CurrentUser.getInstance().setBarcodeKindLicensePlate(barcodeKind);
        item.setShippingCarrier(data.getOrder().getShippingCarrier());
        item.setShippingServiceSelected(data.getOrder().getShippingServiceSelected());
        Skustack.postPrefString("LAST_PRINTED_SHIPPING_CARRIER_LICENSE_PLATE", data.getOrder().getShippingCarrier());
        Skustack.postPrefString("LAST_PRINTED_SHIPPING_SERVICE_LICENSE_PLATE", data.getOrder().getShippingServiceSelected());
        // The server is told the label was printed only when printPickListOrderConfirmationLabel
        // returns true. A false result leaves only the preferences and user state updated.
        if (PrinterManager.getInstance().printPickListOrderConfirmationLabel(
                item, PickListOrderConfirmationLabelType.SkubloxOrderConfirmationLabel))
        {
            WebServiceCaller.order_SetConfirmationLabelPrinted(this.getContext(), item.getOrderID(),
                    true);
        }

        // Runs whether or not printing succeeded, so the dialog is always ready for the next scan.
        resetDialog();
    }

    @Override
    protected void parseSoapFault(SoapFault fault)
    {
        // The fault is logged first, then shown. A NullPointerException thrown while it is shown
        // is only traced, so the dialog below is still reset.
        Trace.logSoapFault(getContext(), fault);
        try
        {
            SoapUtils.parseAndDisplaySoapFault(getContext(), fault);
        }
        catch (NullPointerException e)
        {
            Trace.printStackTrace(getClass(), Skustack.context, e);
        }
        resetDialog();
    }

    private void resetDialog()
    {
        // Requires that DialogManager currently holds a SkubloxBarcodeScanDialogView. Any other
        // dialog type fails this cast.
        SkubloxBarcodeScanDialogView dialogView = (SkubloxBarcodeScanDialogView) DialogManager.getInstance().getDialog();
        TextInputLayout inputLayout = dialogView.getTextInputLayout();
        inputLayout.getEditText().setText("");
        inputLayout.requestFocus();
    }

    /**
     * Replaces each digit d with |d - 9|, which equals 9 - d, keeps every other character, then
     * appends "-" and the user id. For example, "1234" with user 7 gives "8765-7".
     */
    public String getConfirmationCode(String text)
    {
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray())
        {
            if (Character.isDigit(c))
            {
                builder.append(Math.abs(Character.getNumericValue(c) - 9));
            }
            else
            {
                builder.append(c);
            }
        }
        builder.append("-");
        builder.append(String.valueOf(CurrentUser.getInstance().getUserID()));
        return builder.toString();
    }
}
