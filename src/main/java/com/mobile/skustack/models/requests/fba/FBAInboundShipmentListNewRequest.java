/*
 * Builds the SOAP request for the FBA_InboundShipmentList_New call from a page number, a shipment
 * status, a picked status and a product ID or UPC filter. The fields start at page 1, with both
 * statuses All and an empty filter. Callers change the fields through setters before calling
 * toSOAP, which reads the current values each time it runs.
 */
package com.mobile.skustack.models.requests.fba;

import com.mobile.skustack.enums.FBAInboundShipmentStatus;
import com.mobile.skustack.enums.FBAPickedStatusType;

import org.ksoap2.serialization.SoapObject;

/*
    This request will get a list of FBA shipments matching the selected
    parameters.
 */
public class FBAInboundShipmentListNewRequest
{
    //<editor-fold desc="fields">
    public final String methodName = "FBA_InboundShipmentList_New";
    private int pageNumber;
    private FBAInboundShipmentStatus status;
    private FBAPickedStatusType pickedStatus;
    private String productIDorUPC;
    //</editor-fold>

    //<editor-fold desc="constructors">
    public FBAInboundShipmentListNewRequest()
    {
        pageNumber = 1;
        status = FBAInboundShipmentStatus.All;
        pickedStatus = FBAPickedStatusType.All;
        productIDorUPC = "";
    }
    //</editor-fold>

    //<editor-fold desc="public methods">
    //<editor-fold desc="media interfaces">
    public void convertFromSOAP(SoapObject soapObject)
    {

    }

    public SoapObject toSOAP()
    {
        final String NAMESPACE = "http://api.sellercloud.com/";
        final String PageNumber = "PageNumber";
        final String ShipmentID = "ShipmentID";
        final String ShipmentStatus = "ShipmentStatus";
        final String PickedStatus = "PickedStatus";
        final String ProductIDorUPC = "ProductIDorUPC";

        SoapObject request = new SoapObject(NAMESPACE, methodName);
        // PageNumber and ShipmentID are always sent, with ShipmentID fixed at -1, and the optional
        // properties follow only when set, in the order added here. With the defaults, the request
        // holds PageNumber 1, ShipmentID -1, the All status code and the All picked-status text,
        // and no ProductIDorUPC.
        request.addProperty(PageNumber, pageNumber);
        request.addProperty(ShipmentID, -1);

        if(status != null)
        {
            // The int that maps to the enum
            int statusCode = status.getValue();
            request.addProperty(ShipmentStatus, statusCode);
        }

        if(pickedStatus != null)
        {
            // The picked status travels as its trimmed toString text, while the shipment status
            // above travels as its int value.
            String name = pickedStatus.toString().trim();
            request.addProperty(PickedStatus, name);
        }

        // An empty filter is left out of the request entirely. A null filter set through
        // setProductIDorUPC throws here.
        if(productIDorUPC.length() > 0)
        {
            request.addProperty(ProductIDorUPC, productIDorUPC);
        }

        return request;
    }
    //</editor-fold>
    //</editor-fold>

    //<editor-fold desc="getters and setters">
    public int getPageNumber()
    {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber)
    {
        this.pageNumber = pageNumber;
    }

    public FBAInboundShipmentStatus getStatus()
    {
        return status;
    }

    public void setStatus(FBAInboundShipmentStatus status)
    {
        this.status = status;
    }

    public FBAPickedStatusType getPickedStatus()
    {
        return pickedStatus;
    }

    public void setPickedStatus(FBAPickedStatusType pickedStatus)
    {
        this.pickedStatus = pickedStatus;
    }

    public String getProductIDorUPC()
    {
        return productIDorUPC;
    }

    public void setProductIDorUPC(String productIDorUPC)
    {
        this.productIDorUPC = productIDorUPC;
    }
    //</editor-fold>
}
