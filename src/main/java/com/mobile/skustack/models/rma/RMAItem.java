/*
 * Models one product line on a return authorization: its IDs, the quantity returned and received,
 * its serial numbers and the lot and expiry records it shipped with. It extends
 * BulkReceivableProduct, so SKU, UPC, name, bin suggestions and aliases are filled through
 * inherited setters during convertFromSOAP. The progress interface treats the returned quantity as
 * the target and the received quantity as progress, and the increment methods move these counts as
 * items are scanned in. Serials added one at a time are kept unique. Shipped lot records are
 * parsed with OrderItemShippedLotExpiry and stored as ProductWarehouseBinLotExpiry objects, and
 * that list may be null.
 */
package com.mobile.skustack.models.rma;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.order.OrderReturn;
import com.mobile.skustack.models.products.BulkReceivableProduct;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RMAItem extends BulkReceivableProduct implements
        ISoapConvertable, IProgressQtyProduct, ISerializedProduct
{
    /**
     * -1 marks an ID the response did not supply, because convertFromSOAP sets most of these only
     * when the property is present.
     */
    private int RMAID = -1;
    private int id = -1;
    private int clientID = -1;
    private String returnedToWarehouseName = "", returnReason = "";
    private int returnedToWarehouseID = -1;
    private int originalOrderID = -1;
    private int originalOrderItemID = -1;
    /**
     * qtyReceived is the progress count and qtyReturned, taken from TotalQty, is the target count.
     */
    private int qtyReceived = 0;
    private int qtyReturned = 0;
    /**
     * Counted apart from qtyReceived, so incrementing it never changes getProgress.
     */
    private int qtyReturnedDoNotCount = 0;
    /**
     * addSerial keeps this list free of duplicates, but setSerials replaces it wholesale without
     * any check.
     */
    private List<String> serials = new ArrayList<>();
    /**
     * Becomes null after parsing when ShippedLotExpiries is absent or has no children, so callers
     * must check for null.
     */
    private List<ProductWarehouseBinLotExpiry> orderItemShippedLotExpiries = new ArrayList<>();

    public RMAItem()
    {

    }

    /**
     * Parsing errors are logged and swallowed, so the item may be only partly filled, with the
     * remaining fields at their defaults.
     */
    public RMAItem(final SoapObject soapObject)
    {
        try
        {
            ConsoleLogger.infoConsole(getClass(), "RMAItem constructor");
            convertFromSOAP(soapObject);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
	public void convertFromSOAP(SoapObject soapObject)
	{
        ConsoleLogger.infoConsole(getClass(), "RMAItem > convertFromSOAP");

        // The hasProperty guards leave a field at its default when the key is missing instead of
        // overwriting it.
        if(soapObject.hasProperty("RMAID"))
            setRMAID(IntegerUtils.parseInt(soapObject.getPropertyAsString
                    ("RMAID")));

        if(soapObject.hasProperty("RMAItemID"))
            setId(IntegerUtils.parseInt(soapObject.getPropertyAsString("RMAItemID")));

        if(soapObject.hasProperty("ClientID"))
            setClientID(IntegerUtils.parseInt(soapObject.getPropertyAsString
                    ("ClientID")));

        if(soapObject.hasProperty("ReturnedToWarehouseName"))
            setReturnedToWarehouseName(
                    soapObject.getPropertyAsString
                            ("ReturnedToWarehouseName"));

        // ProductID is stored as the inherited SKU, which relatedToOrderReturn later compares
        // against the return's product.
        if(soapObject.hasProperty("ProductID"))
            setSku(soapObject.getPropertyAsString("ProductID"));

        if(soapObject.hasProperty("UPC"))
            setUPC(soapObject.getPropertyAsString("UPC"));

        if(soapObject.hasProperty("ProductName"))
        {
            final String productName =
                    soapObject.getPropertyAsString("ProductName");

            setName(productName);
        }

        if(soapObject.hasProperty("ReturnedToWarehouseID"))
            setReturnedToWarehouseID(IntegerUtils.parseInt(soapObject
                    .getPropertyAsString("ReturnedToWarehouseID")));

        if(soapObject.hasProperty("ReturnReason"))
            setReturnReason(soapObject.getPropertyAsString
                    ("ReturnReason"));

        if(soapObject.hasProperty("QtyReceived"))
            setQtyReceived(IntegerUtils.parseInt(soapObject.getPropertyAsString
                    ("QtyReceived")));

        // TotalQty becomes qtyReturned, the value getTotal and getTotalToReceive report.
        if(soapObject.hasProperty("TotalQty"))
            setQtyReturned(IntegerUtils.parseInt(soapObject.getPropertyAsString
                    ("TotalQty")));

        if(soapObject.hasProperty("ImageURL"))
            setLogoURL(soapObject.getPropertyAsString("ImageURL"));

        // Unlike the guarded reads above, these are always set, falling back to -1 to match the
        // field defaults.
        setOriginalOrderID(SoapUtils.getPropertyAsInteger(soapObject,
                "OriginalOrderID", -1));

        setOriginalOrderItemID(SoapUtils.getPropertyAsInteger(soapObject,
                "OriginalOrderItemID", -1));

        if(soapObject.hasProperty("Bins"))
            populatePredeterminedBinSuggestions(soapObject);

        setRequireSerialScan(SoapUtils.getPropertyAsBoolean(soapObject,
                "IsRequireSerialScan", false));

        setSerialNumberLength(SoapUtils.getPropertyAsInteger(soapObject,
                "SerialNumberLength", -1));

        // When the flag is absent the default length setting is used, because the fallback is
        // true.
        setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(soapObject,
                "UseDefaultSerialNumberLength", true));

        setQtyReturnedDoNotCount(SoapUtils.getPropertyAsInteger(soapObject,
                "QtyReturnedDoNotCount", 0));

        // Replaces any existing serials with the parsed list, bypassing the duplicate and
        // empty-string checks in addSerial.
        if(SoapUtils.hasProperty(soapObject, "Serials"))
            setSerials(SoapUtils.getPropertyAsStringList(
                    SoapUtils.getPropertyAsSoapObject(soapObject, "Serials")));

        if (SoapUtils.hasProperty(soapObject, "ITF14s"))
            setCasePackBarcodesITF14FromParentSoap(soapObject);

        if(SoapUtils.hasProperty(soapObject, "IsExpirable"))
            setIsExpirable(SoapUtils.getPropertyAsBoolean(soapObject,
                    "IsExpirable", false));

        // Called whatever properties are present; the inherited method decides what to read.
        populateAliases(soapObject);

        // The else branch sets the list to null, so re-parsing a response without this property
        // clears any earlier records.
        if(SoapUtils.hasProperty(soapObject, "ShippedLotExpiries"))
        {
            ConsoleLogger.infoConsole(getClass(), "SoapUtils.hasProperty(soapObject, ShippedLotExpiries");

            setShippedLotExpiriesFromSoap(
                    SoapUtils.getPropertyAsSoapObject(soapObject, "ShippedLotExpiries"));
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "No property ShippedLotExpiries");
            setOrderItemShippedLotExpiries(null);
        }
	}

    /*
    Returns true when the given OrderReturn refers to the same original order,
    order item and product as this RMAItem.
     */
    public boolean relatedToOrderReturn(final OrderReturn orderReturn)
    {
        // A null orderReturn, SKU or product ID raises an exception that is caught here and
        // reported as false. For example, original order 100, item 7 and SKU "abc" match a return
        // with 100, 7 and "ABC", since the SKU comparison ignores case.
        try
        {
            return this.getOriginalOrderID() == orderReturn.getOrderID() &&
                    this.getOriginalOrderItemID() == orderReturn.getOrderItemID() &&
                    this.getSku().equalsIgnoreCase(orderReturn.getProductID());
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            return false;
        }
    }

    @Override
    public String toString()
    {
        // The quantities come from getTotalReceivied and getTotalToReceive, which return
        // qtyReceived and qtyReturned.
        return
                "--------------------------------------------------------------" +
                        "\nRMA Item:\n" +
                        "Product ID: " + sku  + "\n" +
                        "Product UPC: " + upc + "\n" +
                        "RMAID: " + RMAID + "\n" +
                        "RMA Item ID: " + id + "\n" +
                        "QtyReceived: " + getTotalReceivied() + "\n" +
                        "Total Qty Returned: " + getTotalToReceive() + "\n" +
                        "QtyReturnedDoNotCount: " + getQtyReturnedDoNotCount() + "\n";
    }

    /**
     * There is no bound check, so the received count can pass qtyReturned, or fall when qty is
     * negative.
     */
    public void incrementQtyReceived(int qty)
    {
        qtyReceived += qty;
    }

    public void incrementQtyReturnedDoNotCount(int qty)
    {
        qtyReturnedDoNotCount += qty;
    }

    public int getTotalReceivied()
    {
        return qtyReceived;
    }

    public int getTotalToReceive()
    {
        return qtyReturned;
    }

    public int getRMAID() {
        return RMAID;
    }

    public void setRMAID(int RMAID) {
        this.RMAID = RMAID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getClientID() {
        return clientID;
    }

    public void setClientID(int clientID) {
        this.clientID = clientID;
    }

    public String getReturnedToWarehouseName() {
        return returnedToWarehouseName;
    }

    public void setReturnedToWarehouseName(String returnedToWarehouseName) {
        this.returnedToWarehouseName = returnedToWarehouseName;
    }



    public int getReturnedToWarehouseID() {
        return returnedToWarehouseID;
    }

    public void setReturnedToWarehouseID(int returnedToWarehouseID) {
        this.returnedToWarehouseID = returnedToWarehouseID;
    }

    public int getOriginalOrderID() {
        return originalOrderID;
    }

    public void setOriginalOrderID(int originalOrderID) {
        this.originalOrderID = originalOrderID;
    }

    public String getReturnReason() {
        return returnReason;
    }

    public void setReturnReason(String returnReason) {
        this.returnReason = returnReason;
    }


    public int getQtyReceived() {
        return qtyReceived;
    }

    public void setQtyReceived(int qtyReceived) {
        this.qtyReceived = qtyReceived;
    }

    public int getQtyReturned() {
        return qtyReturned;
    }

    public void setQtyReturned(int qtyReturned) {
        this.qtyReturned = qtyReturned;
    }

    public int getQtyReturnedDoNotCount() {
        return qtyReturnedDoNotCount;
    }

    public void setQtyReturnedDoNotCount(int qtyReturnedDoNotCount) {
        this.qtyReturnedDoNotCount = qtyReturnedDoNotCount;
    }

    public int getOriginalOrderItemID() {
        return originalOrderItemID;
    }

    public void setOriginalOrderItemID(int originalOrderItemID) {
        this.originalOrderItemID = originalOrderItemID;
    }

    /**
     * Null and empty strings are rejected with a log entry. Duplicates are found with
     * List.contains, which is case-sensitive: adding "SN1" twice keeps one entry, but "sn1" is
     * stored as a separate serial.
     */
    public void addSerial(final String s)
    {
        if(s == null)
        {
            ConsoleLogger.errorConsole(getClass(), "Could not add serial to RMAItem's serial array. @param s == null", new Object() {});
            return;
        }

        else if(s.length() == 0)
        {
            ConsoleLogger.errorConsole(getClass(), "Could not add serial to RMAItem's serial array. @param s.length() == 0", new Object() {});
            return;
        }

        if(!this.serials.contains(s))
            this.serials.add(s);

        else
            ConsoleLogger.errorConsole(getClass(), "RMAItem serials array already contains this serial " + s, new Object() {});
    }

    /**
     * The list must not be null, because this overload does not check; each element goes through
     * addSerial's checks.
     */
    public void addAllSerials(final List<String> serials)
    {
        for(String serial : serials)
            addSerial(serial);
    }

    public void addAllSerials(final String[] serials)
    {
        if(serials == null)
        {
            ConsoleLogger.errorConsole(getClass(), "Could not add serials to RMAItem's serial array. @param serials == null", new Object() {});
            return;
        }

        // The array is copied into a list, so each element still passes through addSerial.
        addAllSerials(new ArrayList<>(Arrays.asList(serials)));
    }

    @Override
    public List<String> getSerials()
    {
        return serials;
    }

    @Override
    public void setSerials(List<String> serials)
    {
        this.serials = serials;
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }

    /**
     * With qtyReturned 5 and qtyReceived 2, a progress display built on these methods shows 2 of
     * 5.
     */
    @Override
    public int getTotal()
    {
        return this.getTotalToReceive();
    }

    @Override
    public int getProgress()
    {
        return this.getTotalReceivied();
    }

    /**
     * A null argument returns early and leaves the current list unchanged. Otherwise each child
     * object becomes one record, and the list is replaced as a whole rather than appended to.
     */
    public void setShippedLotExpiriesFromSoap(final SoapObject soapObject)
    {
        ConsoleLogger.infoConsole(getClass(), "SetShippedLotExpiriesFromSoap");

        if (soapObject == null)
            return;

        final List<ProductWarehouseBinLotExpiry> orderItemShippedLotExpiryList =
                new ArrayList<>();

        final int propertyCount = soapObject.getPropertyCount();
        if (propertyCount > 0)
        {
            for (int i = 0; i < propertyCount; i++)
            {
                // The child is read by index, so every child is treated as a lot record. A child
                // that fails to parse is logged inside the constructor and still added with
                // default values.
                final OrderItemShippedLotExpiry orderItemShippedLotExpiry =
                        new OrderItemShippedLotExpiry
                                (SoapUtils.getPropertyAsSoapObject(soapObject, i));

                orderItemShippedLotExpiryList.add(
                        new ProductWarehouseBinLotExpiry(orderItemShippedLotExpiry));

                ConsoleLogger.infoConsole(getClass(), "ProductID = " + orderItemShippedLotExpiry.getProductId() +
                        ", OrderItemID = " + orderItemShippedLotExpiry.getOrderItemId() +
                        ", LotNumber = " + orderItemShippedLotExpiry.getLotNumber());
            }

            setOrderItemShippedLotExpiries(orderItemShippedLotExpiryList);

            ConsoleLogger.infoConsole(getClass(), "setOrderItemShippedLotExpiries.size(): "
                    + getOrderItemShippedLotExpiries().size());
        }
        else
        {
            // An element with no children yields null rather than an empty list.
            setOrderItemShippedLotExpiries(null);
        }
    }

    public List<ProductWarehouseBinLotExpiry> getOrderItemShippedLotExpiries()
    {
        return orderItemShippedLotExpiries;
    }

    public void setOrderItemShippedLotExpiries(List<ProductWarehouseBinLotExpiry> orderItemShippedLotExpiries)
    {
        this.orderItemShippedLotExpiries = orderItemShippedLotExpiries;
    }
}
