/*
 * Holds one inventory transfer request between warehouses, read from a ksoap2 SoapObject, together
 * with its product lines, warehouse IDs, dates, status and a working mode. convertFromSOAP fills
 * the fields in a set order. The warehouse IDs come first, because setting the status from its
 * name also works out the mode by comparing those IDs with the current user's warehouse. Each
 * parsed product gets the request's warehouse IDs and status copied onto it. The totals methods
 * walk the shared product list and add up per-product figures, and the name lookups go through the
 * WarehouseList singleton.
 */
package com.mobile.skustack.models.warehouse;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

public class WarehouseInventoryTransferRequest implements ISoapConvertable {

    /**
     * The working mode for the current user on this request. Each constant carries an integer
     * code, with Error (-1) meaning no usable mode.
     */
    public enum InventoryTransferRequestMode
    {
        Error(-1),
        AddingProducts(0),
        Picking(1),
        Receiving(2);

        private int value;
        InventoryTransferRequestMode(int value)
        {
            this.value = value;
        }

        public static InventoryTransferRequestMode fromValue(int value) {
            return fromValue(value, InventoryTransferRequestMode.Error);
        }

        /**
         * Maps a numeric code to its constant through the switch. Any code outside -1..2 leaves
         * the default in place, so fromValue(5) returns Error when called through the one-argument
         * overload.
         */
        public static InventoryTransferRequestMode fromValue(int value, InventoryTransferRequestMode defValue) {

            InventoryTransferRequestMode ret = defValue;

            try
            {
                switch(value) {

                    case -1: ret = Error; break;
                    case 0: ret = AddingProducts; break;
                    case 1: ret = Picking; break;
                    case 2: ret = Receiving; break;

                }
            }
            catch (Exception ex) {
                Trace.printStackTrace(InventoryTransferRequestMode.class, ex);
            }
            return ret;
        }


        public static InventoryTransferRequestMode fromValue(String value) {
            return fromValue(value, InventoryTransferRequestMode.Error);
        }

        /**
         * Matches by constant name through valueOf, not by numeric code, and the match is
         * case-sensitive. "Picking" gives Picking, but "1" or a null value throws inside valueOf,
         * which is logged, and the default is returned.
         */
        public static InventoryTransferRequestMode fromValue(String value, InventoryTransferRequestMode defValue) {
            InventoryTransferRequestMode ret = defValue;
            try
            {
                ret = InventoryTransferRequestMode.valueOf(value);
            }
            catch (Exception ex) {
                Trace.printStackTrace(InventoryTransferRequestMode.class, ex);
            }
            return ret;
        }

        public int getValue()
        {
            return value;
        }
    }

    /**
     * Transfer status with integer codes that do not follow declaration order. For example,
     * Shipped is 2 while PartiallyPicked is 10. ALL (-1) serves as the fallback for any unmatched
     * input.
     */
    public enum InventoryTransferRequestStatusType
    {
        ALL(-1),
        Rejected(88),
        Cancelled(99),
        Pending(0),
        Requested(1),
        PartiallyPicked(10),
        FullyPicked(15),
        Shipped(2),
        PartiallyReceived(20),
        Received(3);

        private int value;
        InventoryTransferRequestStatusType(int value) {
            this.value = value;
        }

        public static InventoryTransferRequestStatusType fromValue(int value) {
            return fromValue(value, ALL);
        }

        /**
         * -1 has no case of its own, so it falls through to the default. Through the one-argument
         * overload that default is ALL, as it is for any unlisted code such as 4.
         */
        public static InventoryTransferRequestStatusType fromValue(int value, InventoryTransferRequestStatusType defValue) {

            InventoryTransferRequestStatusType ret = defValue;

            try
            {
                switch(value) {

                    case 0: ret = Pending; break;
                    case 1: ret = Requested; break;
                    case 2: ret = Shipped; break;
                    case 3: ret = Received; break;
                    case 10: ret = PartiallyPicked; break;
                    case 15: ret = FullyPicked; break;
                    case 20: ret = PartiallyReceived; break;
                    case 88: ret = Rejected; break;
                    case 99: ret = Cancelled; break;
                }
            }
            catch (Exception ex) {
                Trace.printStackTrace(InventoryTransferRequestStatusType.class, ex);
            }
            return ret;
        }

        public static InventoryTransferRequestStatusType fromValue(String value) {
            return fromValue(value, ALL);
        }

        /**
         * Name-based lookup, as in the mode enum. An unknown or null name is logged and yields the
         * default, so the one-argument form never returns null.
         */
        public static InventoryTransferRequestStatusType fromValue(String value, InventoryTransferRequestStatusType defValue) {
            InventoryTransferRequestStatusType ret = defValue;
            try
            {
                ret = InventoryTransferRequestStatusType.valueOf(value);
            }
            catch (Exception ex) {
                Trace.printStackTrace(InventoryTransferRequestStatusType.class, ex);
            }
            return ret;
        }

        public int getValue()
        {
            return value;
        }
    }

    private int id;
    private int companyID;
    private int clientID;

    private String title = "";

    /**
     * -1 marks a warehouse ID that has not been set. convertFromSOAP also uses -1 when a warehouse
     * property is absent.
     */
    private int originalWarehouseID = -1, interimWarehouseID = -1, destinationWarehouseID = -1;
    private String interimWarehouseName = "";

    /**
     * The NullDateTime instances are placeholders until convertFromSOAP replaces them with
     * whatever getPropertyAsDateTime returns.
     */
    private DateTime createdOn = new DateTime.NullDateTime();
    private DateTime requestedOn = new DateTime.NullDateTime();
    private DateTime shippedOn = new DateTime.NullDateTime();
    private DateTime receivedOn = new DateTime.NullDateTime();

    private LinkedList<WarehouseInventoryTransferRequestProduct> products
            = new LinkedList<WarehouseInventoryTransferRequestProduct>();

    /**
     * Both bin flags start true and are overwritten with the SOAP values during parsing.
     */
    private boolean fromWarehouseEnforceBins = true;
    private boolean toWarehouseEnforceBins = true;

    /**
     * Stays null after the no-argument constructor until a setter or convertFromSOAP assigns it.
     * getStatusName and getStatusStringAbbrv print "NULL" for that case.
     */
    private InventoryTransferRequestStatusType status;

    public String FBAShipmentID = "";
    
    private String notes = "";
    
    /**
     * Leaves every field at its default. Since status is null and mode is Error, getMode reports
     * Error until setStatus(String) runs.
     */
    public WarehouseInventoryTransferRequest()
    {
        this.status = null;
        this.mode = InventoryTransferRequestMode.Error;
    }

    /**
     * Derived from status and the warehouse IDs by setMode. No public setter changes it directly.
     */
    private InventoryTransferRequestMode mode = InventoryTransferRequestMode.Error;

    /**
     * If parsing throws partway, the exception is logged and the instance keeps whatever fields
     * were already assigned, with the rest at their defaults.
     */
    public WarehouseInventoryTransferRequest(SoapObject object) {
        try
        {
            this.convertFromSOAP(object);
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    /**
     * Fills fields from named SOAP properties, using 0 for a missing ID and -1 for a missing
     * warehouse. companyID, clientID and notes are not read here and keep their current values.
     */
    @Override
    public void convertFromSOAP(SoapObject object) {

        SoapObject products = null;

        this.id = SoapUtils.getPropertyAsInteger(object, "ID", 0);
        this.title = SoapUtils.getPropertyAsString(object, "Title", "");

        // These three IDs must be assigned before setStatus(String) further down, because setMode
        // compares them with the current user's warehouse.
        this.originalWarehouseID = SoapUtils.getPropertyAsInteger(object, "FromWarehouse", -1);
        this.interimWarehouseID = SoapUtils.getPropertyAsInteger(object, "InterimWarehouse", -1);
        this.destinationWarehouseID = SoapUtils.getPropertyAsInteger(object, "ToWarehouse", -1);

        this.fromWarehouseEnforceBins = SoapUtils.getPropertyAsBoolean(object, "FromWarehouseEnforceBins");
        this.toWarehouseEnforceBins = SoapUtils.getPropertyAsBoolean(object, "ToWarehouseEnforceBins");

        this.createdOn = SoapUtils.getPropertyAsDateTime(object, "CreatedOn");
        this.requestedOn = SoapUtils.getPropertyAsDateTime(object, "RequestedOn");
        this.shippedOn = SoapUtils.getPropertyAsDateTime(object, "ShippedOn");
        this.receivedOn = SoapUtils.getPropertyAsDateTime(object, "ReceivedOn");

        // TransferStatus is matched as a constant name such as "Shipped". An unmatched name
        // becomes ALL, and setMode then yields Error. This call also sets mode, and it has to run
        // before the product loop so each product receives the parsed status.
        this.setStatus(SoapUtils.getPropertyAsString(object, "TransferStatus"));
        this.FBAShipmentID = SoapUtils.getPropertyAsString(object, "FBAShipmentID");

        // Without a Products property the existing list is kept. For a freshly constructed
        // instance that is the empty list from the field initializer.
        if (object.hasProperty("Products"))
        {
            products = (SoapObject) object.getProperty("Products");
        }

        if (products != null)
        {
            int numProducts = products.getPropertyCount();
            LinkedList<WarehouseInventoryTransferRequestProduct> productList = new LinkedList<WarehouseInventoryTransferRequestProduct>();
            SoapObject soapObjProduct = null;
            WarehouseInventoryTransferRequestProduct product = null;

            for (int i = 0; i < numProducts; i++)
            {
                // Each child property is cast to SoapObject. Its index runs from 0 to
                // getPropertyCount() - 1.
                soapObjProduct = (SoapObject) products.getProperty(i);
                product = new WarehouseInventoryTransferRequestProduct(soapObjProduct);
                // The request-level warehouse IDs and status are pushed onto each product, so a
                // product built here carries the same IDs as its request.
                product.setFromWarehouseID(this.originalWarehouseID);
                product.setInterimWarehouseID(this.interimWarehouseID);
                product.setToWarehouseID(this.destinationWarehouseID);
                product.setRequestStatus(this.status);
                productList.add(product);
            }
            // The whole list is replaced at once, not appended to, so parsing twice does not
            // duplicate products.
            this.products = productList;
        }
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        sb.append("--------------------------------------------------------------\n");
        sb.append("WarehouseToWarehouseTransferRequest:\n");
        sb.append("ID:" + this.id + "\n");
        // getStatusName() gives "NULL" when status is null, for example on a
        // default-constructed instance.
        sb.append("Status:" + this.getStatusName() + "\n");
        sb.append("Original Warehouse ID:" + this.originalWarehouseID + "\n");
        sb.append("Interim Warehouse ID:" + this.interimWarehouseID + "\n");
        sb.append("Destination Warehouse ID:" + this.destinationWarehouseID + "\n");
        sb.append("Status: " + this.getStatusName() + "\n");
        return sb.toString();
    }

    public InventoryTransferRequestStatusType getStatus() {
        return this.status;
    }

    public String getStatusName() {
        if (this.status != null) {
            return this.status.name();
        }
        else
        {
            return "NULL";
        }
    }


    /**
     * Cuts the name to its first 7 characters. PartiallyPicked and PartiallyReceived therefore
     * both come out as "Partial", and Cancelled becomes "Cancell".
     */
    public String getStatusStringAbbrv() {
        if (this.status != null) {
            String name = this.status.name();
            // Names shorter than the abbreviation length (e.g. ALL) are returned whole
            return name.length() > 7 ? name.substring(0, 7) : name;
        }
        else
        {
            return "NULL";
        }
    }

    /**
     * Assigns the status without calling setMode, so mode keeps its previous value. Only the
     * String overload recomputes it.
     */
    public void setStatus(InventoryTransferRequestStatusType status) {
        this.status = status;
    }

    /**
     * Name lookup falls back to ALL, so status is never null after this call, and the mode is
     * recomputed at once from the current warehouse IDs.
     */
    public void setStatus(String value)
    {
        this.status = InventoryTransferRequestStatusType.fromValue(value);
        this.setMode();
    }

    /**
     * Sums getTotal over all products, the same figure getTotalUnits returns. An empty list gives
     * 0.
     */
    public int getTotalQtyOfProducts() {

        int total = 0;

        for (WarehouseInventoryTransferRequestProduct product : products)
        {
            total += product.getTotal();
        }

        return total;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int value) {
        this.id = value;
    }

    public void setId(String value){
        this.id = IntegerUtils.parseInt(value);
    }

    public int getCompanyID() {
        return this.companyID;
    }

    public void setCompanyID(int value) {
        this.companyID = value;
    }

    public int getClientID() {
        return this.clientID;
    }

    public void setClientID(int value) {
        this.clientID = value;
    }

    public int getOriginalWarehouseID() {
        return this.originalWarehouseID;
    }

    public void setOriginalWarehouseID(int value) {
        this.originalWarehouseID = value;
    }

    /**
     * True when the current user's warehouse equals the origin warehouse. With the origin still at
     * -1 this holds only if the user's warehouse ID is also -1.
     */
    public boolean inFromWarehouse()
    {
        return (this.originalWarehouseID == CurrentUser.getInstance().getWarehouseID());
    }

    public int getInterimWarehouseID() {
        return this.interimWarehouseID;
    }

    public void setInterimWarehouseID(int value) {
        this.interimWarehouseID = value;
    }

    public int getDestinationWarehouseID() {
        return this.destinationWarehouseID;
    }

    public void setDestinationWarehouseID(int value) {
        this.destinationWarehouseID = value;
    }

    public DateTime getCreatedOn() {
        return this.createdOn;
    }

    public void setCreatedOn(DateTime value) {
        this.createdOn = value;
    }

    public DateTime getRequestedOn() {
        return this.requestedOn;
    }

    public void setRequestedOn(DateTime value) {
        this.requestedOn = value;
    }

    public DateTime getShippedOn() {
        return this.shippedOn;
    }

    public void setShippedOn(DateTime value) {
        this.shippedOn = value;
    }

    public DateTime getReceivedOn() {
        return this.receivedOn;
    }

    public void setReceivedOn(DateTime value) {
        this.receivedOn = value;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * Looks the name up by ID in the WarehouseList singleton. Any exception from the lookup is
     * logged and the empty string is returned.
     */
    public String getOriginalWarehouseName()
    {
        String name = "";
        try
        {
            name = WarehouseList.getInstance().getWarehouse(this.originalWarehouseID).getName();
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }
        return name;
    }

    public String getDestinationWarehouseName()
    {
        String name = "";
        try
        {
            name = WarehouseList.getInstance().getWarehouse(this.destinationWarehouseID).getName();
        }
        catch (Exception ex)
        {
            Trace.printStackTrace(this.getClass(), ex);
        }
        return name;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in the totals and in
     * getProduct.
     */
    public void setProducts(LinkedList<WarehouseInventoryTransferRequestProduct> products) {
        this.products = products;
    }

    public LinkedList<WarehouseInventoryTransferRequestProduct> getProducts() {
        return this.products;
    }

    public void setFromWarehouseEnforceBins(boolean value) {
        this.fromWarehouseEnforceBins = value;
    }

    public boolean isFromWarehouseEnforceBins(){
        return this.fromWarehouseEnforceBins;
    }

    public void setToWarehouseEnforceBins(boolean value) {
        this.toWarehouseEnforceBins = value;
    }

    public boolean isToWarehouseEnforceBins(){
        return this.toWarehouseEnforceBins;
    }

    /**
     * Returns the first product whose SKU matches ignoring case, for example "abc-1" matches
     * "ABC-1", or null when none does.
     */
    public WarehouseInventoryTransferRequestProduct getProduct(String SKU) {

        for (WarehouseInventoryTransferRequestProduct product : this.products) {

            if (product.getSku().equalsIgnoreCase(SKU)) {
                return product;
            }
        }
        return null;
    }

    /**
     * Returns the first product with the given ID, or null when none matches.
     */
    public WarehouseInventoryTransferRequestProduct getProduct(int ID) {

        for (WarehouseInventoryTransferRequestProduct product : this.products) {

            if (product.getId() == ID) {
                return product;
            }
        }
        return null;
    }

    /**
     * If a product throws partway, the exception is logged and the sum gathered so far is
     * returned. For example, quantities 3 and 4 followed by a failure give 7.
     */
    public int getTotalQtyPicked() {

        int total = 0;
        try {
            for (WarehouseInventoryTransferRequestProduct product : this.products) {
                total += product.getQtyPicked();
            }
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }
        return total;
    }

    public int getTotalQtyReceived() {

        int total = 0;
        try {
            for (WarehouseInventoryTransferRequestProduct product : this.products) {
                total += product.getQtyReceived();
            }
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }
        return total;
    }

    /**
     * Adds up each product's getProgress value as a plain sum, not an average, so three products
     * at 50 each return 150.
     */
    public int getTotalProgress() {

        int total = 0;
        try {
            for (WarehouseInventoryTransferRequestProduct product : this.products) {
                total += product.getProgress();
            }
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }
        return total;
    }

    /**
     * Same sum as getTotalUnits and getTotalQtyOfProducts, except that an exception is caught and
     * the partial sum returned.
     */
    public int getTotalQtyRequired() {

        int total = 0;
        try {
            for (WarehouseInventoryTransferRequestProduct product : this.products) {
                total += product.getTotal();
            }
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }
        return total;
    }

    /**
     * Counts product lines, not units. Two lines with 5 units each give 2 here and 10 from
     * getTotalUnits.
     */
    public int getTotalItems()
    {
        return products.size();
    }

    public int getTotalUnits()
    {
        int ret = 0;
        for (WarehouseInventoryTransferRequestProduct product : products)
        {
            ret += product.getTotal();
        }
        return ret;
    }

    /**
     * Works out what the current user may do with this request, based on the status and on whether
     * their warehouse is the origin or the destination. The result is stored in mode.
     */
    private void setMode()
    {
        ConsoleLogger.infoConsole(this.getClass(), "setMode() called");
        final int currentWarehouse;
        currentWarehouse = CurrentUser.getInstance().getWarehouseID();
        ConsoleLogger.infoConsole(this.getClass(), "currentWarehouse: " + currentWarehouse);
        ConsoleLogger.infoConsole(this.getClass(), "getOriginalWarehouseID: " + this.originalWarehouseID);
        ConsoleLogger.infoConsole(this.getClass(), "getDestinationWarehouseID: " + this.destinationWarehouseID);
        ConsoleLogger.infoConsole(this.getClass(), "getStatus: " + this.status);

        InventoryTransferRequestMode mode = InventoryTransferRequestMode.Error;

        // status is never null here, since the only caller is setStatus(String), whose lookup
        // falls back to ALL. ALL, Rejected and Cancelled have no case and leave mode at Error.
        switch(this.status) {

            case Pending:

                ConsoleLogger.infoConsole(this.getClass(), "case Pending");
                mode = InventoryTransferRequestMode.AddingProducts;
                break;

            case Requested:
            case PartiallyPicked:
            case FullyPicked:

                ConsoleLogger.infoConsole(this.getClass(), "case Requested,PartialPicked,FullyPicked");
                // Picking applies only to the origin warehouse. A user elsewhere, even at the
                // destination, gets Error for these statuses.
                if (currentWarehouse == this.originalWarehouseID) {
                    mode = InventoryTransferRequestMode.Picking;
                }
                break;

            case PartiallyReceived:
            case Received:

                ConsoleLogger.infoConsole(this.getClass(), "case PartiallyReceived,Received");
                if (currentWarehouse == this.destinationWarehouseID) {
                    mode = InventoryTransferRequestMode.Receiving;
                }
                break;

            // Origin is tested first. With origin 5 and destination 9, a user at 5 gets Picking,
            // at 9 gets Receiving, and at 7 gets Error. If origin and destination are equal,
            // Picking wins.
            case Shipped:

                ConsoleLogger.infoConsole(this.getClass(), "case Shipped");

                if (currentWarehouse == this.originalWarehouseID) {
                    mode = InventoryTransferRequestMode.Picking;
                }
                else if (currentWarehouse == this.destinationWarehouseID) {
                    mode = InventoryTransferRequestMode.Receiving;
                }
                break;
        }
        // mode is fixed at this point. Changing the warehouse IDs or the user's warehouse later
        // does not update it until setStatus(String) runs again.
        this.mode = mode;
        ConsoleLogger.infoConsole(this.getClass(),"mode set to " + this.mode.name());

    }

    public InventoryTransferRequestMode getMode()
    {
        return this.mode;
    }

    /**
     * Reads the public FBAShipmentID field, which can also be assigned directly.
     */
    public String getFbaShipmentID()
    {
        return this.FBAShipmentID;
    }

    public void setFbaShipmentID(String value)
    {
        this.FBAShipmentID = value;
    }


    /**
     * Notes are not filled by convertFromSOAP. They stay "" unless setNotes is called.
     */
    public String getNotes()
    {
        return this.notes;
    }

    public void setNotes(String value)
    {
        this.notes = value;
    }

}
