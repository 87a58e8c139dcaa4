/*
 * Builds one page of one-way transfer request list items from a SOAP response. The SOAP
 * constructor calls convertFromSOAP, which lets the superclass read its fields first, then turns
 * each child of the Items property into a OneWayTransferRequest_ListItem and hands the finished
 * list to setListResults. A null child is logged and skipped, and the rest are still read. toSOAP
 * returns null.
 */
package com.mobile.skustack.models.responses.onewaytransfer;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.onewaytransfer.OneWayTransferRequest_ListItem;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

@SuppressWarnings("unused")
public class OneWayTransfer_ListAll_Response extends PaginatedWebServiceResponse<OneWayTransferRequest_ListItem> {

    public static final String KEY_Items = "Items";


    /**
     * Any exception thrown while parsing is logged and swallowed, so a malformed response still
     * gives an object holding whatever was set before the failure.
     */
    public OneWayTransfer_ListAll_Response(SoapObject soap) {
        try {
            convertFromSOAP(soap);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public OneWayTransfer_ListAll_Response() {
    }

    @Override
    public int getCurrentPage() {
        return this.currentPage;
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    @Override
    public int getTotalPages() {
        return this.totalPages;
    }

    @Override
    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public void convertFromSOAP(SoapObject soap) {
        // The superclass parses the shared fields before Items is read here.
        super.convertFromSOAP(soap);

        if (SoapUtils.hasProperty(soap, KEY_Items)) {
            LinkedList<OneWayTransferRequest_ListItem> list = new LinkedList<>();
            SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soap, KEY_Items);
            final int count = itemsSoap.getPropertyCount();
            for (int i = 0; i < count; i++) {
                SoapObject requestSoap = SoapUtils.getPropertyAsSoapObject(itemsSoap, i);
                if (requestSoap != null) {
                    OneWayTransferRequest_ListItem request = new OneWayTransferRequest_ListItem(requestSoap);
                    list.add(request);
                }
                else {
                    String errorMessage = "An error occurred while trying to get all requests from OneWayTransfer_ListAll_Response.convertFromSOAP. requestSoap == null so we skipped an did not create a OneWayTransferRequest object to add to the list!";
                    Trace.logErrorAndErrorConsole(errorMessage);
                }
            }
            // Reached only when Items exists, and it replaces any earlier results. An Items
            // element with no children gives an empty list.
            setListResults(list);
        }
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
}
