/*
 * Builds the SOAP request for the RMA_List_New call. The constructors or setters fill in a page
 * number, a product ID or UPC filter, a status code and a return reason. toSOAP then turns these
 * into a ksoap2 SoapObject, using methodName as the SOAP method name.
 */
package com.mobile.skustack.models.requests.rma;

import com.mobile.skustack.enums.RMAEnums;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;

import org.ksoap2.serialization.SoapObject;

public class RMAListNewRequest implements ISoapConvertable {

    public final String methodName = "RMA_List_New";

    private int pageNumber = 1;
    private String productIDorUPC = "";
    private RMAEnums.RMAStatusCodeType status = RMAEnums.RMAStatusCodeType.All;
    private int returnReason;


    /**
     * Chains to the full constructor, so this uses page 1, no product filter, status All and a
     * return reason of -1, not the 0 the returnReason field would otherwise default to.
     */
    public RMAListNewRequest() {
        this(1, "", RMAEnums.RMAStatusCodeType.All, -1);
    }

    public RMAListNewRequest(int pageNumber) {
        this(pageNumber, "", RMAEnums.RMAStatusCodeType.All, -1);
    }

    public RMAListNewRequest(int pageNumber, String productIDorUPC) {
        this(pageNumber, productIDorUPC, RMAEnums.RMAStatusCodeType.All, -1);
    }

    public RMAListNewRequest(int pageNumber, String productIDorUPC, RMAEnums.RMAStatusCodeType status, int returnReason) {
        this.pageNumber = pageNumber;
        this.productIDorUPC = productIDorUPC;
        this.status = status;
        this.returnReason = returnReason;
    }

    @Override
    public SoapObject toSOAP() {
        final SoapObject soapObject = new SoapObject("http://api.sellercloud.com/", this.methodName);
        soapObject.addProperty("PageNumber", this.pageNumber);
        // An empty string leaves the ProductIDorUPC property out entirely. The field must not be
        // null, because its length is read here.
        if (this.productIDorUPC.length() > 0) {
            soapObject.addProperty("ProductIDorUPC", this.productIDorUPC);
        }
        // StatusCode is sent as the enum's numeric value and is left out when status was set to
        // null. ReturnReason below is always added, so the -1 from the shorter constructors is
        // sent to the service unchanged.
        if (this.status != null) {
            soapObject.addProperty("StatusCode", this.status.getValue());
        }
        soapObject.addProperty("ReturnReason", this.returnReason);
        return soapObject;
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {

    }


    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getProductIDorUPC() {
        return productIDorUPC;
    }

    public void setProductIDorUPC(String productIDorUPC) {
        this.productIDorUPC = productIDorUPC;
    }

    public RMAEnums.RMAStatusCodeType getStatus() {
        return status;
    }

    public void setStatus(RMAEnums.RMAStatusCodeType status) {
        this.status = status;
    }

    public int getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(int returnReason) {
        this.returnReason = returnReason;
    }
}
