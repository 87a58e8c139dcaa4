/*
 * Models one lot of a product in a bin with its lot number, expiry date and available quantity,
 * reusing Product for the SKU, UPC, bin and warehouse fields. It can be filled from a SOAP
 * element, which is how ProductWarehouseBin.convertFromSOAP builds each entry of its LotExpirys
 * list, from an OrderItemShippedLotExpiry, or from explicit values. Two lots are equal when bin
 * ID, SKU, lot number and expiry date all match, and hashCode is built from those same four
 * fields.
 */
package com.mobile.skustack.models.bin;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.rma.OrderItemShippedLotExpiry;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ProductWarehouseBinLotExpiry extends Product implements ISerializableObject, ISoapConvertable
{
    /**
     * Public names of the SOAP properties for expiry, lot number and quantity; convertFromSOAP
     * itself uses string literals.
     */
    public static final String  KEY_ExpiryDate = "ExpiryDate",
                                KEY_LotNumber = "LotNumber",
                                KEY_QtyAvailable = "QtyAvailable";

    private DateTime expiryDate;
    private String lotNumber;

    public ProductWarehouseBinLotExpiry() { }

    public ProductWarehouseBinLotExpiry(String productID, String upc, int binID, String binName, int warehouseID,
                                        DateTime expiry, String lotNumber, int qtyAvailable) {
        setSku(productID);
        setUPC(upc);
        setBinID(binID);
        setBinName(binName);
        setWarehouseID(warehouseID);
        // The expiry and lot number are this class's own fields and are set directly; everything
        // else goes through the inherited setters.
        this.expiryDate = expiry;
        this.lotNumber = lotNumber;
        setQtyAvailable(qtyAvailable);
    }

    public ProductWarehouseBinLotExpiry(OrderItemShippedLotExpiry lotExpiry)
    {
        setSku(lotExpiry.getProductId());
        // A shipped lot carries no bin or warehouse data here, so the IDs become 0 and the names
        // become empty strings.
        setUPC("");
        setBinID(0);
        setBinName("");
        setWarehouseID(0);
        setWarehouseName("");
        this.expiryDate = lotExpiry.getExpiryDate();
        this.lotNumber = lotExpiry.getLotNumber();
        setQtyAvailable(lotExpiry.getQty());
    }

    public ProductWarehouseBinLotExpiry(SoapObject soapLot)
    {
        super();
        try{
            // Any exception from conversion is traced, leaving the fields set before the failure.
            convertFromSOAP(soapLot);
        }
        catch(Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        setUPC(SoapUtils.getPropertyAsString(soapObject, "UPC"));
        setSku(SoapUtils.getPropertyAsString(soapObject, "ProductID"));
        setBinID(SoapUtils.getPropertyAsInteger(soapObject, "BinID"));
        setBinName(SoapUtils.getPropertyAsString(soapObject, "BinName"));
        setWarehouseID(SoapUtils.getPropertyAsInteger(soapObject, "WarehouseID"));
        // The expiry date is read through SoapUtils' DateTime helper; every other field uses the
        // string or integer readers.
        this.expiryDate = SoapUtils.getPropertyAsDateTime(soapObject, "ExpiryDate");
        this.lotNumber = SoapUtils.getPropertyAsString(soapObject, "LotNumber");
        setQtyAvailable(SoapUtils.getPropertyAsInteger(soapObject, "QtyAvailable"));
        setWarehouseName(SoapUtils.getPropertyAsString(soapObject, "WarehouseName"));
    }

    @Override
    public boolean equals(Object other)
    {
        if(other == null) {
            return false;
        }
        else if( !(other instanceof ProductWarehouseBinLotExpiry) ) {
            return false;
        }
        ProductWarehouseBinLotExpiry lotExpiry = (ProductWarehouseBinLotExpiry) other;
        String productID = lotExpiry.getSku();
        String lotNumber = lotExpiry.lotNumber;
        DateTime expiry = lotExpiry.expiryDate;
        //get bin data from object
        boolean binIDEquals = this.getBinID() == lotExpiry.getBinID();
        // This side's SKU, lot number and expiry date must be non-null, because methods are called
        // on them; the other side's values can be null.
        boolean productIDEquals = this.getSku().equalsIgnoreCase(productID);
        boolean lotNumberEquals = this.lotNumber.equalsIgnoreCase(lotNumber);
        boolean expiryDateEquals = this.expiryDate.equals(expiry);
        //if component checks fail
        if(!binIDEquals) {
            return 	false;
        }
        else if(!productIDEquals) {
            return  false;
        }
        else if(!lotNumberEquals) {
            return  false;
        }
        else if(!expiryDateEquals) {
            return  false;
        }
        else {
            return  true;
        }

    }

    @Override
    public int hashCode()
    {
        // Combines the four fields that equals compares, in the same order.
        Hashcode.HashcodeBuilder hashcode = new Hashcode.HashcodeBuilder()
                .add(this.getBinID())
                .add(this.getSku())
                .add(this.lotNumber)
                .add(this.expiryDate);
        return hashcode.build().hashCode();
    }

    //*************************************** Gets / Sets **************************************************************************************************//

    public DateTime getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(DateTime expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getLotNumber() {
        return lotNumber;
    }

    public void setLotNumber(String lotNumber) {
        this.lotNumber = lotNumber;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
}
