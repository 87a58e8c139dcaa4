/*
 * Models a purchase order that moves between Java and a SOAP service through ksoap2, holding
 * header values, nested status wrappers and a list of PurchaseItem lines. Data comes in through
 * the SOAP constructor, which resets every field to a default and then calls convertFromSOAP to
 * read the nested Purchase element and its Products children. Data goes out either through toSOAP,
 * which writes the full header plus nested wrappers, or through toSOAPForReceivingUpdate, which
 * writes only the ID, the current user as reviser and the item lines. The no-argument constructor
 * builds an empty order bound to the current user's company and warehouse, which callers fill
 * through the setters before serializing.
 */
package com.mobile.skustack.models.po;

import com.mobile.skustack.date.DateObjectOld;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.IntegerUtils;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements ISoapConvertable so callers can convert it in both directions; the type, status and
 * priority fields are wrapper objects that serialize themselves as nested elements.
 */
public class Purchase implements ISoapConvertable {

    /**
     * Line items in the order they were read or added, and serialized in that same order under
     * Products; starts as an empty list in both constructors.
     */
    private LinkedList<PurchaseItem> purchaseItems;

    /**
     * Most fields from here down to shippingStatus are never read by convertFromSOAP (only
     * receiveStatus, priority, shippingStatus and enableQtyPerCase are), so a parsed order keeps
     * constructor defaults for the rest while toSOAP still sends them.
     */
    private Float smallOrderFee;
    private DateObjectOld exportedOn;
    private int processedViaPluginCount;
    private DateObjectOld cancelByDate;
    private int cancelledBy;
    private DateObjectOld cancelledOn;
    private boolean isFreeShipping;
    private DateObjectOld poManuallyClosedOn;
    private int poManuallyClosedBy;
    private boolean isPOManuallyClosed;
    private Float dropShipFee;
    private int paymentTermID;
    private DateObjectOld approvedOn;
    private int approvedBy;
    private int emailSentBy;
    private DateObjectOld emailSentOn;
    private Float multiDiscountTotal;
    private boolean disableInventoryCount ;
    private boolean enableQtyPerCase;
    private int emailSentCount;
    private Float totalBalanceNotReceivedGood;
    private Float totalBalance;
    private int creditTerm;
    private Float shippingTotalThirdParty;
    private boolean isExported;
    private Float discountTotal;
    private DateObjectOld expectedDeliveryDate;
    private int dropShipOrderNumber;
    private boolean approved;
    private Float extraCharges;
    private PurchaseReceiveStatusCodeType receiveStatus;
    private PriorityCodeType priority;
    private DateObjectOld shippedOn;
    private PurchaseShippingStatus shippingStatus;
    
    /**
     * Zero here and again in each constructor; only the no-argument constructor replaces it with
     * the current user's warehouse, and the SOAP path replaces it with the DefaultWarehouseID
     * property.
     */
    private int defaultWarehouseID = 0;
    private int cancelledPOID;
    private int id;
    private int splittedFromPOId;
    
    /**
     * The date fields in this group are kept as the raw strings read from SOAP and written back
     * unchanged, unlike the DateObjectOld fields above, which are formatted through
     * toDefaultStringForReceiveBridge on output.
     */
    private String invoiceDate;
    /**
     * -1 marks no vendor: toSOAP leaves VendorID out while this is -1 or lower.
     */
    private int vendorID;
    private int companyID;
    private String createdOn;
    private String purchaseTitle;
    private int createdBy;
    private int orderTotal;
    private Float taxTotal;
    private Float shippingTotal;
    private Float grandTotal;
    private String dateOrdered;
    private POTypeType poTypeType;
    private String lastRevisedOn;
    private int revisedBy;
    private PurchaseStatus status;
    private OrderPaymentStatus paymentStatus;
    private String vendorInvoiceNumber;
    private OrderTypeType orderType = null;

    /**
     * Enum form of poTypeType, filled only by convertFromSOAP; toSOAP never writes it and sends
     * poTypeType instead.
     */
    private POType poType;

    /**
     * Builds a blank order for creation on the device: zeros, false, empty strings and fresh
     * DateObjectOld values, with every status-like wrapper null so toSOAP skips those elements
     * until they are set.
     */
    public Purchase() {

        purchaseItems = new LinkedList<>();

        smallOrderFee = 0.0f;
        exportedOn = new DateObjectOld();
        processedViaPluginCount = 0;
        cancelByDate = new DateObjectOld();
        cancelledBy = 0;
        cancelledOn = new DateObjectOld();
        isFreeShipping = false;
        poManuallyClosedOn = new DateObjectOld();
        poManuallyClosedBy = 0;
        isPOManuallyClosed = false;
        dropShipFee = 0.0f;
        paymentTermID = 0;
        approvedOn = new DateObjectOld();
        approvedBy = 0;
        emailSentBy = 0;
        emailSentOn = new DateObjectOld();
        multiDiscountTotal = 0.0f;
        disableInventoryCount = false;
        defaultWarehouseID = 0;
        splittedFromPOId = 0;
        cancelledPOID = 0;
        enableQtyPerCase = false;
        emailSentCount = 0;
        totalBalanceNotReceivedGood = 0.0f;
        totalBalance = 0.0f;
        creditTerm = 0;
        shippingTotalThirdParty = 0.0f;
        isExported = false;
        discountTotal = 0.0f;
        expectedDeliveryDate = new DateObjectOld();
        dropShipOrderNumber = 0;
        approved = false;
        extraCharges = 0.0f;
        receiveStatus = null;
        priority = null;
        shippedOn = new DateObjectOld();
        shippingStatus = null;

        id = 0;
        vendorID = -1;
        invoiceDate = "";
        vendorInvoiceNumber = "";
        createdOn = "";
        purchaseTitle = "";
        createdBy = 0;
        orderTotal = 0;
        taxTotal = 0.0f;
        shippingTotal = 0.0f;
        grandTotal = 0.0f;
        dateOrdered = "";
        poTypeType = null;
        lastRevisedOn = "";
        revisedBy = 0;
        status = null;
        paymentStatus = null;
        orderType = null;
        poType = null;

        // Runs after the default assignments, so the current user's company and warehouse are the
        // values that remain, not the zero written above.
        companyID = CurrentUser.getInstance().getCompanyID();
        defaultWarehouseID = CurrentUser.getInstance().getWarehouseID();
    }

    /**
     * Builds an order from a SOAP response. The defaults match the no-argument constructor, except
     * that companyID and defaultWarehouseID are not taken from CurrentUser, so both stay zero
     * unless the response supplies them.
     */
    public Purchase(SoapObject soap) {

        //Initialize all variables
        purchaseItems = new LinkedList<>();

        smallOrderFee = 0.0f;
        exportedOn = new DateObjectOld();
        processedViaPluginCount = 0;
        cancelByDate = new DateObjectOld();
        cancelledBy = 0;
        cancelledOn = new DateObjectOld();
        isFreeShipping = false;
        poManuallyClosedOn = new DateObjectOld();
        poManuallyClosedBy = 0;
        isPOManuallyClosed = false;
        dropShipFee = 0.0f;
        paymentTermID = 0;
        approvedOn = new DateObjectOld();
        approvedBy = 0;
        emailSentBy = 0;
        emailSentOn = new DateObjectOld();
        multiDiscountTotal = 0.0f;
        disableInventoryCount = false;
        defaultWarehouseID = 0;
        splittedFromPOId = 0;
        cancelledPOID = 0;
        enableQtyPerCase = false;
        emailSentCount = 0;
        totalBalanceNotReceivedGood = 0.0f;
        totalBalance = 0.0f;
        creditTerm = 0;
        shippingTotalThirdParty = 0.0f;
        isExported = false;
        discountTotal = 0.0f;
        expectedDeliveryDate = new DateObjectOld();
        dropShipOrderNumber = 0;
        approved = false;
        extraCharges = 0.0f;
        receiveStatus = null;
        priority = null;
        shippedOn = new DateObjectOld();
        shippingStatus = null;

        id = 0;
        vendorID = -1;
        invoiceDate = "";
        vendorInvoiceNumber = "";
        createdOn = "";
        purchaseTitle = "";
        createdBy = 0;
        orderTotal = 0;
        taxTotal = 0.0f;
        shippingTotal = 0.0f;
        grandTotal = 0.0f;
        dateOrdered = "";
        poTypeType = null;
        lastRevisedOn = "";
        revisedBy = 0;
        status = null;
        paymentStatus = null;
        orderType = null;
        poType = null;

        // Set Properties
        try {
            // Any exception thrown while parsing, such as a failed cast, is logged and swallowed;
            // the object keeps the fields set before the failure and defaults for the rest, and
            // the caller gets no sign that parsing stopped early.
            convertFromSOAP(soap);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    /**
     * Reads the child named Purchase from the given object and changes nothing when that child is
     * absent. Properties are read in a fixed order, so an exception partway leaves earlier fields
     * updated and later ones untouched. Calling this on an already filled order appends the parsed
     * items to the existing list instead of replacing it.
     */
    @Override
    public void convertFromSOAP(SoapObject soap) {
        if (soap.hasProperty("Purchase")) {
            SoapObject property = (SoapObject) soap.getProperty("Purchase");
            //Get ID
            String idString = property.getPropertyAsString("ID");
            // IntegerUtils does the text-to-int step for ID, vendor, company and warehouse, while
            // CreatedBy and RevisedBy below use Integer.parseInt, each with its own catch.
            this.id = IntegerUtils.parseInt(idString);

            //Get Purchase Title
            String purchaseTitle = property.getPropertyAsString("PurchaseTitle");
            this.purchaseTitle = purchaseTitle;

            //Get Vendor id, companyID & default warehouse
            String vendorid = property.getPropertyAsString("VendorID");
            String companyIDString = property.getPropertyAsString("CompanyID");
            String warehourseString = property.getPropertyAsString("DefaultWarehouseID");
            this.vendorID = IntegerUtils.parseInt(vendorid);
            this.companyID = IntegerUtils.parseInt(companyIDString);
            this.defaultWarehouseID = IntegerUtils.parseInt(warehourseString);

            //Get invoice date & vendor invoice number
            String invoiceDate = property.getPropertyAsString("InvoiceDate");
            String vendorInvoiceNumber = property.getPropertyAsString("VendorInvoiceNumber");
            this.invoiceDate = invoiceDate;
            this.vendorInvoiceNumber = vendorInvoiceNumber;

            String orderType = property.getPropertyAsString("OrderType");
            // Each status-like value is wrapped in its own type built from the raw string, so
            // toSOAP can later emit it as a nested object.
            this.orderType = new OrderTypeType(orderType);

            // Get po Type string
            String poType = property.getPropertyAsString("POType");
            this.poTypeType = new POTypeType(poType);
            // POType.valueOf needs the exact constant name: a type string that differs only in
            // case throws IllegalArgumentException, and a null string throws NullPointerException.
            // Both are logged here, poType keeps its prior value (null on a new object), and
            // parsing carries on.
            try {
                setPoType(POType.valueOf(getPoTypeType().getType()));
            } catch (Exception e) {
                Trace.printStackTrace(getClass(), e, "Error setting POType enum from POTypeType object");
            }
            String receiveStatus = property.getPropertyAsString("ReceivingStatus");
            this.receiveStatus = new PurchaseReceiveStatusCodeType(receiveStatus);

            String priority = property.getPropertyAsString("Priority");
            this.priority = new PriorityCodeType(priority);

            String shippingStatus = property.getPropertyAsString("ShippingStatus");
            this.shippingStatus = new PurchaseShippingStatus(shippingStatus);

            String status = property.getPropertyAsString("Status");
            this.status = new PurchaseStatus(status);
            String paymentStatus = property.getPropertyAsString("PaymentStatus");
            this.paymentStatus = new OrderPaymentStatus(paymentStatus);

            String dateOrdered = property.getPropertyAsString("DateOrdered");
            String createdOn = property.getPropertyAsString("CreatedOn");
            String lastRevisedOn = property.getPropertyAsString("LastRevisedOn");
            this.dateOrdered = dateOrdered;
            this.createdOn = createdOn;
            this.lastRevisedOn = lastRevisedOn;

            String createdBy = property.getPropertyAsString("CreatedBy");
            try {
                // Integer.parseInt throws NumberFormatException for null or non-numeric text such
                // as "12a"; catching it here keeps createdBy at its previous value, zero on a new
                // object, and lets the rest of the parse continue.
                this.createdBy = Integer.parseInt(createdBy);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Retrieve revising user
            String revisedBy = property.getPropertyAsString("RevisedBy");
            try {
                // Same handling as CreatedBy: unparsable text leaves revisedBy unchanged instead
                // of stopping the parse.
                this.revisedBy = Integer.parseInt(revisedBy);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            //Get Purchase Items
            if (property.hasProperty("Products")) {
                // Without a Products child the item list is left as it was.
                SoapObject productsObject = (SoapObject) property.getProperty("Products");
                int productsCount = productsObject.getPropertyCount();
                ConsoleLogger.infoConsole(getClass(), "ProductsCount = " + productsCount);

                //Add all purchase Items
                for (int j = 0; j < productsCount; j++) {
                    // Children are taken by index, so items keep the server's order; each child
                    // must be a SoapObject, otherwise the cast throws and the constructor's catch
                    // ends parsing with only the earlier items added.
                    SoapObject itemProperty = (SoapObject) productsObject.getProperty(j);
                    PurchaseItem item = new PurchaseItem(itemProperty);
                    this.purchaseItems.add(item);
                }
            }

            // Read through SoapUtils with false passed as the fallback. It is done last, so it is
            // skipped whenever any earlier step threw.
            this.setEnableQtyPerCase(SoapUtils.getPropertyAsBoolean(property, "EnableQtyPerCase", false));
        }
    }

    /**
     * Builds a Purchase element in the service namespace holding every header field, in the order
     * written below. Each nested wrapper (PO type, order type, receiving status, priority,
     * shipping status, status, payment status) is added only when it is non-null. A null wrapper
     * is logged and its element is left out, so the object is still returned, just without that
     * element.
     */
    @Override
    public SoapObject toSOAP() {

        // Purchase
        SoapObject soapObject = new SoapObject("http://api.sellercloud.com/", "Purchase");

        // ID is always written, including the default 0 of an order not yet saved; only VendorID
        // has a presence check.
        soapObject.addProperty("ID", id);
        soapObject.addProperty("SmallOrderFee", smallOrderFee);
        soapObject.addProperty("ExportedOn", exportedOn.toDefaultStringForReceiveBridge());
        soapObject.addProperty("ProcessedViaPluginCount", processedViaPluginCount);
        soapObject.addProperty("CancelByDate", cancelByDate.toDefaultStringForReceiveBridge());
        soapObject.addProperty("CancelledBy", cancelledBy);
        soapObject.addProperty("CancelledOn", cancelledOn.toDefaultStringForReceiveBridge());
        soapObject.addProperty("IsFreeShipping", isFreeShipping);
        soapObject.addProperty("POManuallyClosedOn", poManuallyClosedOn.toDefaultStringForReceiveBridge());
        soapObject.addProperty("POManuallyClosedBy", poManuallyClosedBy);
        soapObject.addProperty("IsPOManuallyClosed", isPOManuallyClosed);
        soapObject.addProperty("InvoiceDate", invoiceDate);
        soapObject.addProperty("DropShipFee", dropShipFee);
        soapObject.addProperty("PaymentTermID", paymentTermID);
        soapObject.addProperty("ApprovedOn",approvedOn.toDefaultStringForReceiveBridge());
        soapObject.addProperty("ApprovedBy", approvedBy);
        soapObject.addProperty("EmailSentBy", emailSentBy);
        soapObject.addProperty("EmailSentOn", emailSentOn.toDefaultStringForReceiveBridge());
        soapObject.addProperty("MultiDiscountTotal", multiDiscountTotal);
        soapObject.addProperty("DisableInventoryCount", disableInventoryCount);
        soapObject.addProperty("DefaultWarehouseID", defaultWarehouseID);
        soapObject.addProperty("SplittedFromPOId", splittedFromPOId);
        soapObject.addProperty("CancelledPOID", cancelledPOID);

        //Add POTypeType Object
        if (poTypeType != null) {
            soapObject.addSoapObject(poTypeType.toSOAP());
        } else {
            ConsoleLogger.errorConsole(getClass(), "POTypeType Java Object is null. Please set a value and retry !");
        }

        //Add OrderTypeType Object
        if(orderType != null) {
            soapObject.addSoapObject(orderType.toSOAP());
        } else {
            ConsoleLogger.errorConsole(getClass(), "OrderTypeType Java Object is null. Please set a value and retry !");
        }

        soapObject.addProperty("EnableQtyPerCase", enableQtyPerCase);
        soapObject.addProperty("EmailSentCount", emailSentCount);
        soapObject.addProperty("TotalBalanceNotReceivedGood", totalBalanceNotReceivedGood);
        soapObject.addProperty("TotalBalance", totalBalance);
        soapObject.addProperty("CreditTerm", creditTerm);
        soapObject.addProperty("ShippingTotalThirdParty", shippingTotalThirdParty);
        soapObject.addProperty("IsExported", isExported);
        soapObject.addProperty("DiscountTotal", discountTotal);
        soapObject.addProperty("ExpectedDeliveryDate", expectedDeliveryDate.toDefaultStringForReceiveBridge());
        soapObject.addProperty("DropShipOrderNumber", dropShipOrderNumber);
        soapObject.addProperty("Approved", approved);
        soapObject.addProperty("CompanyID", companyID);

        //Add receiving status Object
        if(receiveStatus != null) {
            soapObject.addSoapObject(receiveStatus.toSOAP());
        } else {
            ConsoleLogger.errorConsole(getClass(), "ReceivingStatus Java Object is null. Please set a value and retry !");
        }
        //Add priority Object
        if(priority != null) {
            soapObject.addSoapObject(priority.toSOAP());
        } else {
            ConsoleLogger.errorConsole(getClass(), "Priority Java Object is null. Please set a value and retry !");
        }

        soapObject.addProperty("ShippedOn", shippedOn.toDefaultStringForReceiveBridge());
        //Add shipping status Object
        if(shippingStatus != null) {
            soapObject.addSoapObject(shippingStatus.toSOAP());
        } else {
            ConsoleLogger.errorConsole(getClass(), "ShippingStatus Java Object is null. Please set a value and retry !");
        }

        soapObject.addProperty("ExtraCharges", extraCharges);
        // With the default -1 this check fails and VendorID is left out entirely; a vendorID of 0
        // or more, such as 42, is written as is.
        if(vendorID > -1){
            soapObject.addProperty("VendorID", vendorID);
        }
        soapObject.addProperty("CreatedOn", createdOn);
        soapObject.addProperty("CreatedBy", createdBy);
        soapObject.addProperty("OrderTotal", orderTotal);
        soapObject.addProperty("TaxTotal", taxTotal);
        soapObject.addProperty("ShippingTotal", shippingTotal);
        soapObject.addProperty("GrandTotal", grandTotal);
        soapObject.addProperty("DateOrdered", dateOrdered);
        soapObject.addProperty("LastRevisedOn", lastRevisedOn);
        soapObject.addProperty("RevisedBy", revisedBy);

        if(status != null){
            soapObject.addSoapObject(status.toSOAP());
        } else{
            ConsoleLogger.errorConsole(getClass(), "Status Java Object is null. Please set a value and retry !");
        }

        if(paymentStatus != null){
            // Unlike the other wrappers, payment status does not serialize itself. It is wrapped
            // by hand in a PaymentStatus element holding one child named string, whose text is
            // paymentStatus.toString().
            SoapObject paymentSoapObj = new SoapObject("http://api.sellercloud.com/", "PaymentStatus");
            paymentSoapObj.addProperty("string", paymentStatus.toString());
            soapObject.addSoapObject(paymentSoapObj);
        } else{
            ConsoleLogger.errorConsole(getClass(), "PaymentStatus Java Object is null. Please set a value and retry !");
        }


        // Products
        SoapObject productsSoapObj = new SoapObject("http://api.sellercloud.com/", "Products");
        for(PurchaseItem item : purchaseItems){
            productsSoapObj.addSoapObject(item.toSOAP());
        }
        // The Products element is always built but attached only when there is at least one item,
        // so an order with no lines sends no Products element at all.
        if(purchaseItems.size() > 0) soapObject.addSoapObject(productsSoapObj);

        return soapObject;
    }

    /**
     * Builds a reduced Purchase element for receiving updates that holds only the ID, a RevisedBy
     * value and the items. RevisedBy is read from the CurrentUser singleton at call time, not from
     * the revisedBy field, so the stored reviser plays no part here. Like toSOAP, it leaves out
     * the Products element when the list is empty.
     */
    public SoapObject toSOAPForReceivingUpdate() {

        // Purchase
        SoapObject soapObject = new SoapObject("http://api.sellercloud.com/", "Purchase");

        soapObject.addProperty("ID", id);
        soapObject.addProperty("RevisedBy", CurrentUser.getInstance().getUserID());

        // Products
        SoapObject productsSoapObj = new SoapObject("http://api.sellercloud.com/", "Products");
        for(PurchaseItem item : purchaseItems){
            productsSoapObj.addSoapObject(item.toSOAP());
        }
        if(purchaseItems.size() > 0) soapObject.addSoapObject(productsSoapObj);

        return soapObject;
    }

    /**
     * Returns the live list, not a copy, so adding or removing items through it changes what the
     * next toSOAP or toSOAPForReceivingUpdate call sends.
     */
    public LinkedList<PurchaseItem> getPurchaseItems() {
        return purchaseItems;
    }

    /**
     * Stores the given reference as is. A null list makes both serializers throw
     * NullPointerException in their loops, and makes convertFromSOAP throw when it adds parsed
     * items.
     */
    public void setPurchaseItems(LinkedList<PurchaseItem> purchaseItems) {
        this.purchaseItems = purchaseItems;
    }

    public Float getSmallOrderFee() {
        return smallOrderFee;
    }

    public void setSmallOrderFee(Float smallOrderFee) {
        this.smallOrderFee = smallOrderFee;
    }

    public DateObjectOld getExportedOn() {
        return exportedOn;
    }

    public void setExportedOn(DateObjectOld exportedOn) {
        this.exportedOn = exportedOn;
    }

    public int getProcessedViaPluginCount() {
        return processedViaPluginCount;
    }

    public void setProcessedViaPluginCount(int processedViaPluginCount) {
        this.processedViaPluginCount = processedViaPluginCount;
    }

    public DateObjectOld getCancelByDate() {
        return cancelByDate;
    }

    public void setCancelByDate(DateObjectOld cancelByDate) {
        this.cancelByDate = cancelByDate;
    }

    public int getCancelledBy() {
        return cancelledBy;
    }

    public void setCancelledBy(int cancelledBy) {
        this.cancelledBy = cancelledBy;
    }

    public DateObjectOld getCancelledOn() {
        return cancelledOn;
    }

    public void setCancelledOn(DateObjectOld cancelledOn) {
        this.cancelledOn = cancelledOn;
    }

    public boolean isFreeShipping() {
        return isFreeShipping;
    }

    public void setFreeShipping(boolean freeShipping) {
        isFreeShipping = freeShipping;
    }

    public DateObjectOld getPoManuallyClosedOn() {
        return poManuallyClosedOn;
    }

    public void setPoManuallyClosedOn(DateObjectOld poManuallyClosedOn) {
        this.poManuallyClosedOn = poManuallyClosedOn;
    }

    public int getPoManuallyClosedBy() {
        return poManuallyClosedBy;
    }

    public void setPoManuallyClosedBy(int poManuallyClosedBy) {
        this.poManuallyClosedBy = poManuallyClosedBy;
    }

    public boolean isPOManuallyClosed() {
        return isPOManuallyClosed;
    }

    public void setPOManuallyClosed(boolean POManuallyClosed) {
        isPOManuallyClosed = POManuallyClosed;
    }

    public Float getDropShipFee() {
        return dropShipFee;
    }

    public void setDropShipFee(Float dropShipFee) {
        this.dropShipFee = dropShipFee;
    }

    public int getPaymentTermID() {
        return paymentTermID;
    }

    public void setPaymentTermID(int paymentTermID) {
        this.paymentTermID = paymentTermID;
    }

    public DateObjectOld getApprovedOn() {
        return approvedOn;
    }

    public void setApprovedOn(DateObjectOld approvedOn) {
        this.approvedOn = approvedOn;
    }

    public int getApprovedBy() {
        return approvedBy;
    }

    public void setApprovedBy(int approvedBy) {
        this.approvedBy = approvedBy;
    }

    public int getEmailSentBy() {
        return emailSentBy;
    }

    public void setEmailSentBy(int emailSentBy) {
        this.emailSentBy = emailSentBy;
    }

    public DateObjectOld getEmailSentOn() {
        return emailSentOn;
    }

    public void setEmailSentOn(DateObjectOld emailSentOn) {
        this.emailSentOn = emailSentOn;
    }

    public Float getMultiDiscountTotal() {
        return multiDiscountTotal;
    }

    public void setMultiDiscountTotal(Float multiDiscountTotal) {
        this.multiDiscountTotal = multiDiscountTotal;
    }

    public boolean isDisableInventoryCount() {
        return disableInventoryCount;
    }

    public void setDisableInventoryCount(boolean disableInventoryCount) {
        this.disableInventoryCount = disableInventoryCount;
    }

    public int getDefaultWarehouseID() {
        return defaultWarehouseID;
    }

    /**
     * Overrides the value set by either constructor; toSOAP always writes DefaultWarehouseID, zero
     * included.
     */
    public void setDefaultWarehouseID(int defaultWarehouseID) {
        this.defaultWarehouseID = defaultWarehouseID;
    }

    public int getSplittedFromPOId() {
        return splittedFromPOId;
    }

    public void setSplittedFromPOId(int splittedFromPOId) {
        this.splittedFromPOId = splittedFromPOId;
    }

    public int getCancelledPOID() {
        return cancelledPOID;
    }

    public void setCancelledPOID(int cancelledPOID) {
        this.cancelledPOID = cancelledPOID;
    }

    public boolean isEnableQtyPerCase() {
        return enableQtyPerCase;
    }

    public void setEnableQtyPerCase(boolean enableQtyPerCase) {
        this.enableQtyPerCase = enableQtyPerCase;
    }

    public int getEmailSentCount() {
        return emailSentCount;
    }

    public void setEmailSentCount(int emailSentCount) {
        this.emailSentCount = emailSentCount;
    }

    public Float getTotalBalanceNotReceivedGood() {
        return totalBalanceNotReceivedGood;
    }

    public void setTotalBalanceNotReceivedGood(Float totalBalanceNotReceivedGood) {
        this.totalBalanceNotReceivedGood = totalBalanceNotReceivedGood;
    }

    public Float getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(Float totalBalance) {
        this.totalBalance = totalBalance;
    }

    public int getCreditTerm() {
        return creditTerm;
    }

    public void setCreditTerm(int creditTerm) {
        this.creditTerm = creditTerm;
    }

    public Float getShippingTotalThirdParty() {
        return shippingTotalThirdParty;
    }

    public void setShippingTotalThirdParty(Float shippingTotalThirdParty) {
        this.shippingTotalThirdParty = shippingTotalThirdParty;
    }

    public boolean isExported() {
        return isExported;
    }

    public void setExported(boolean exported) {
        isExported = exported;
    }

    public Float getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(Float discountTotal) {
        this.discountTotal = discountTotal;
    }

    public DateObjectOld getExpectedDeliveryDate() {
        return expectedDeliveryDate;
    }

    public void setExpectedDeliveryDate(DateObjectOld expectedDeliveryDate) {
        this.expectedDeliveryDate = expectedDeliveryDate;
    }

    public int getDropShipOrderNumber() {
        return dropShipOrderNumber;
    }

    public void setDropShipOrderNumber(int dropShipOrderNumber) {
        this.dropShipOrderNumber = dropShipOrderNumber;
    }

    public boolean isApproved() {
        return approved;
    }

    public void setApproved(boolean approved) {
        this.approved = approved;
    }

    public int getCompanyID() {
        return companyID;
    }

    /**
     * Overrides the company copied from CurrentUser by the no-argument constructor; toSOAP always
     * writes CompanyID.
     */
    public void setCompanyID(int companyID) {
        this.companyID = companyID;
    }

    public PurchaseReceiveStatusCodeType getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(PurchaseReceiveStatusCodeType receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public PriorityCodeType getPriority() {
        return priority;
    }

    public void setPriority(PriorityCodeType priority) {
        this.priority = priority;
    }

    public DateObjectOld getShippedOn() {
        return shippedOn;
    }

    public void setShippedOn(DateObjectOld shippedOn) {
        this.shippedOn = shippedOn;
    }

    public PurchaseShippingStatus getShippingStatus() {
        return shippingStatus;
    }

    public void setShippingStatus(PurchaseShippingStatus shippingStatus) {
        this.shippingStatus = shippingStatus;
    }

    public Float getExtraCharges() {
        return extraCharges;
    }

    public void setExtraCharges(Float extraCharges) {
        this.extraCharges = extraCharges;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVendorID() {
        return vendorID;
    }

    /**
     * Pass -1 or lower to keep VendorID out of toSOAP; any value from 0 up is sent.
     */
    public void setVendorID(int vendorID) {
        this.vendorID = vendorID;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }

    public int getOrderTotal() {
        return orderTotal;
    }

    public void setOrderTotal(int orderTotal) {
        this.orderTotal = orderTotal;
    }

    public Float getTaxTotal() {
        return taxTotal;
    }

    public void setTaxTotal(Float taxTotal) {
        this.taxTotal = taxTotal;
    }

    public Float getShippingTotal() {
        return shippingTotal;
    }

    public void setShippingTotal(Float shippingTotal) {
        this.shippingTotal = shippingTotal;
    }

    public Float getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(Float grandTotal) {
        this.grandTotal = grandTotal;
    }

    public int getRevisedBy() {
        return revisedBy;
    }

    /**
     * Only toSOAP sends this value; toSOAPForReceivingUpdate sends the current user's ID in its
     * place.
     */
    public void setRevisedBy(int revisedBy) {
        this.revisedBy = revisedBy;
    }

    public PurchaseStatus getStatus() {
        return status;
    }

    /**
     * Leaving this null makes toSOAP log an error and omit the status element.
     */
    public void setStatus(PurchaseStatus status) {
        this.status = status;
    }

    public OrderPaymentStatus getPaymentStatus() {
        return paymentStatus;
    }

    /**
     * Serialized through its toString, so whatever that method returns is the exact text sent as
     * the payment status.
     */
    public void setPaymentStatus(OrderPaymentStatus paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public void setOrderType(OrderTypeType orderType) {
        this.orderType = orderType;
    }

    public OrderTypeType getOrderType() {
        return orderType;
    }

    public String getInvoiceDate(){
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate){
        this.invoiceDate = invoiceDate;
    }

    /**
     * Returns an empty string when the stored number is null or equals "anyType{}" in any letter
     * case. The field itself is not changed, and toSOAP does not send it at all, so this filter
     * affects only readers.
     */
    public String getVendorInvoiceNumber(){
        if(this.vendorInvoiceNumber != null && !this.vendorInvoiceNumber.equalsIgnoreCase("anyType{}")) {
            return this.vendorInvoiceNumber;
        } else{
            return "";
        }
    }

    public void setVendorInvoiceNumber(String vendorInvoiceNumber) {
        this.vendorInvoiceNumber = vendorInvoiceNumber;
    }

    /**
     * Returned exactly as received from SOAP or set by a caller; no date parsing takes place.
     */
    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getDateOrdered() {
        return this.dateOrdered;
    }

    public void setDateOrdered(String dateOrdered) {
        this.dateOrdered = dateOrdered;
    }

    public String getLastRevisedOn() {
        return lastRevisedOn;
    }

    public void setLastRevisedOn(String lastRevisedOn) {
        this.lastRevisedOn = lastRevisedOn;
    }

    /**
     * Sent by neither serializer, so a title set here stays on the Java side; only convertFromSOAP
     * fills it from the PurchaseTitle property.
     */
    public void setPurchaseTitle(String purchaseTitle) {
        this.purchaseTitle = purchaseTitle;
    }

    public String getPurchaseTitle(){
        return this.purchaseTitle;
    }

    public POTypeType getPoTypeType() {
        return poTypeType;
    }

    /**
     * Does not update poType, which is derived only during convertFromSOAP; set both when building
     * an order by hand if code relies on the enum. toSOAP adds this object only when it is
     * non-null.
     */
    public void setPoTypeType(POTypeType poTypeType) {
        this.poTypeType = poTypeType;
    }

    /**
     * Affects only the Java-side enum; toSOAP writes poTypeType and never this value.
     */
    public void setPoType(POType poType) {
        this.poType = poType;
    }

    public POType getPoType() {
        return poType;
    }
}
