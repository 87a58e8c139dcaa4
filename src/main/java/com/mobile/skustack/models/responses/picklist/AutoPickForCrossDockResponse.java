/*
 * Reads the result of an automatic cross-dock pick from SOAP: success and error messages,
 * per-order pick data, and an unpick request. Fields start as empty strings, an empty request body
 * and an empty list, so parts missing from the response keep those defaults. Each order data item
 * is an anonymous OrderDataItem subclass whose override reads six properties. The unpick request's
 * comma-separated picked quantities are negated and summed into its quantity to pick. A null
 * pointer or index error during parsing is logged and ends the rest of the parse.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class AutoPickForCrossDockResponse implements ISoapConvertable {



    public static final String KEY_OrderDataItemList = "OrderDataItemList";
    public static final String KEY_SuccessMsg = "SuccessMsg";
    public static final String KEY_ErrorMsg = "ErrorMsg";
    public static final String KEY_UnpickRequest = "UnpickRequest";

    private List<OrderDataItem> orderDataItemList;
    private String successMsg, errorMsg;
    private PickListProductBasedBulkRequestBody unpickRequest;
    {
        // The initializer runs before the constructor body, so a response without a list or unpick
        // request leaves these empty values in place.
        errorMsg = successMsg = "";
        unpickRequest = new PickListProductBasedBulkRequestBody();
        orderDataItemList = new LinkedList<>();
    }


    /**
     * Exceptions that convertFromSOAP does not catch itself, such as a NumberFormatException from
     * a quantity, are logged here.
     */
    public AutoPickForCrossDockResponse(SoapObject soap) {
        try {
            convertFromSOAP(soap);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soap) {
        // Both messages are read before the null check, so even for a null soap they are
        // overwritten with whatever SoapUtils returns for a missing property.
        successMsg = SoapUtils.getPropertyAsString(soap, KEY_SuccessMsg);
        errorMsg = SoapUtils.getPropertyAsString(soap, KEY_ErrorMsg);
        if(soap == null){
            return;
        }
        try{

            if (SoapUtils.hasProperty(soap, KEY_OrderDataItemList)) {
                SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soap, KEY_OrderDataItemList);
                // This local list shadows the field and is assigned only after every child is
                // built, so a failure midway keeps the previous list.
                List<OrderDataItem> orderDataItemList = new LinkedList<>();
                final int count = itemsSoap.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    SoapObject orderDataItemSoap = SoapUtils.getPropertyAsSoapObject(itemsSoap, i);
                    // The override maps OrderID, the picked and required order totals, the
                    // carrier, the source order ID, and QtyPicked (stored as the order item picked
                    // quantity). toSOAP returns null.
                    OrderDataItem orderDataItem = new OrderDataItem(orderDataItemSoap) {
                        @Override
                        public void convertFromSOAP(SoapObject soap) {
                            setOrderID(SoapUtils.getPropertyAsInteger(soap, "OrderID"));
                            setTotalOrderQtyPicked(SoapUtils.getPropertyAsInteger(soap, "TotalOrderQtyPicked"));
                            setTotalOrderQtyReq(SoapUtils.getPropertyAsInteger(soap, "TotalOrderQtyReq"));
                            setShippingCarrier(SoapUtils.getPropertyAsString(soap, "ShippingCarrier"));
                            setOrderSourceOrderID(SoapUtils.getPropertyAsString(soap, "OrderSourceOrderID"));
                            setOrderItemQtyPicked(SoapUtils.getPropertyAsInteger(soap, "QtyPicked"));
                        }

                        @Override
                        public SoapObject toSOAP() {
                            return null;
                        }
                    };
                    orderDataItemList.add(orderDataItem);
                }
                this.orderDataItemList = orderDataItemList;
            }
            if(SoapUtils.hasProperty(soap, KEY_UnpickRequest)){
                PickListProductBasedBulkRequestBody unpickRequest = new PickListProductBasedBulkRequestBody(
                        SoapUtils.getPropertyAsSoapObject(soap, KEY_UnpickRequest));
                // Splits the stored list on commas, so "2,3" becomes the entries "2" and "3".
                List<String> quantities = Arrays.asList(unpickRequest.getQtyPickedList().split(","));
                StringBuilder sb = new StringBuilder();
                int qtyToUnpick = 0;
                for (int i = 0; i < quantities.size(); i++) {
                    // Each entry is negated. "2,3" yields "-2,-3" and qtyToUnpick -5, and an empty
                    // list of picks is not possible since split always returns at least one entry.
                    int negative = -1 * Integer.parseInt(quantities.get(i));
                    // Adds a comma only between entries, so there is no leading or trailing
                    // separator.
                    if(sb.length() != 0){
                        sb.append(",");
                    }
                    sb.append(negative);
                    qtyToUnpick += negative;
                }
                unpickRequest.setQtyPickedList(sb.toString());
                unpickRequest.setQtyToPick(qtyToUnpick);
                // The field is replaced only after every quantity converts, so a bad entry leaves
                // the default body in place.
                this.unpickRequest = unpickRequest;
            }
        }catch (NullPointerException | IndexOutOfBoundsException e){
            // Logs with the application context. Fields set before the failing step keep their new
            // values.
            Trace.printStackTrace(getClass(), Skustack.context, e);
        }


    }



    @Override
    public SoapObject toSOAP() {
        // Returns null, because this response is only read from SOAP and never written back.
        return null;
    }

    public List<OrderDataItem> getOrderDataItemList() {
        return orderDataItemList;
    }

    public void setOrderDataItemList(List<OrderDataItem> orderDataItemList) {
        this.orderDataItemList = orderDataItemList;
    }

    public String getSuccessMsg() {
        return successMsg;
    }

    public void setSuccessMsg(String successMsg) {
        this.successMsg = successMsg;
    }

    public PickListProductBasedBulkRequestBody getUnpickRequest() {
        return unpickRequest;
    }

    public void setUnpickRequest(PickListProductBasedBulkRequestBody unpickRequest) {
        this.unpickRequest = unpickRequest;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
