/*
 * Models one product line of a warehouse inventory transfer request, loaded from a SOAP response
 * and then used while picking at the source warehouse and receiving at the destination. The
 * SoapObject constructor first applies the no-argument defaults and then runs convertFromSOAP,
 * which copies bin names, bin IDs, quantities, identifiers, FBA codes, serial lists and lot/expiry
 * lists into fields. requestStatus and the three warehouse IDs are not read from SOAP, so callers
 * must set them. getMode compares them with the current user's warehouse to decide between picking
 * and receiving, and getProgress, getTotal, getSerials and setSerials all branch on that same
 * comparison. Matching a scanned code tries the base class first and then the ASIN and FNSKU
 * lists.
 */
package com.mobile.skustack.models.products;

import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Adds transfer-specific bins, quantities and serial/lot tracking to BulkReceivableProduct. The
 * interfaces are met by convertFromSOAP/toSOAP, getProgress/getTotal and getSerials/setSerials,
 * and the last four switch their answer on the current transfer mode.
 */
public class WarehouseInventoryTransferRequestProduct extends BulkReceivableProduct implements ISoapConvertable, IProgressQtyProduct, ISerializedProduct {

    /**
     * "Original" holds the SOAP BinNameFrom value and "Destination" holds BinNameTo; the same
     * From/To mapping applies to the bin IDs and warehouse quantities below.
     */
    private String binNameOriginal;
    private String binNameDestination;
    private String binNameInterim;
    /**
     * Bin IDs stay -1 until set from SOAP or a setter.
     */
    private int binIDOriginal;
    private int binIDDestination;
    private int binIDInterim;
    /**
     * Loaded from FromWarehouseQty and ToWarehouseQty respectively, not from any picked or
     * received count.
     */
    private int originalWarehouseQty;
    private int destinationWarehouseQty;
    /**
     * Serves as the receiving-side total in getTotal, while totalQty serves the picking side.
     */
    private int interimQty;
    /**
     * Not assigned by the constructor or convertFromSOAP, so it stays null until setRequestStatus
     * is called. getMode switches on it, and a null value makes that switch throw
     * NullPointerException.
     */
    private WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType requestStatus;
    /**
     * Progress counters: getProgress returns one of them depending on the mode, and the increment
     * methods change them in place.
     */
    private int qtyPicked;
    private int qtyReceived;
    private int totalQty;
    private String boxNumber;
    private int toWarehouseTransferID;
    private int interimWarehouseTransferID;
    /**
     * Together with the SKU, this is the identity used by equals and hashCode.
     */
    private int id;
    private int requestID;
    private String FBAShipmentID;
    private int pendingQty;
    /**
     * Default to -1 and are never read from SOAP. They are compared with CurrentUser's warehouse
     * ID to tell whether this device is on the sending or the receiving side.
     */
    private int fromWarehouseID;
    private int toWarehouseID;
    private int interimWarehouseID;

    /**
     * Extra codes checked by findFBAProductSpecificDataMatch when a scan does not match the base
     * SKU/UPC; they are separate from the single values passed to setASIN and setFNSKU.
     */
    private List<String> ASINs;
    private List<String> FNSKUs;

    /**
     * Separate serial lists for each side of the transfer; getSerials and setSerials choose one by
     * getMode.
     */
    private List<String> pickedSerials;
    private List<String> receivedSerials;

    /**
     * Shipped lots come from the same LotExpirys SOAP array the base class reads, while received
     * lots come from LotExpirysReceived.
     */
    private List<ProductWarehouseBinLotExpiry> lotExpirysShipped;
    private List<ProductWarehouseBinLotExpiry> lotExpirysReceived;

    /**
     * Starts IDs and quantities at -1 and strings at "", and creates every list as empty. This
     * lets the matching loops, getSerials and the lot getters work before, or without, a SOAP
     * load.
     */
    public WarehouseInventoryTransferRequestProduct() {
        binNameOriginal = "";
        binNameDestination = "";
        binNameInterim = "";
        binIDOriginal = -1;
        binIDDestination = -1;
        binIDInterim = -1;
        boxNumber = "";
        toWarehouseTransferID = -1;
        interimWarehouseTransferID = -1;
        id = -1;
        requestID = -1;
        FBAShipmentID = "";
        pendingQty = -1;
        fromWarehouseID = -1;
        toWarehouseID = -1;
        interimWarehouseID = -1;
        pickedSerials = new ArrayList<>();
        receivedSerials = new ArrayList<>();
        ASINs = new ArrayList<>();
        FNSKUs = new ArrayList<>();
        lotExpirysShipped = new ArrayList<>();
        lotExpirysReceived = new ArrayList<>();
    }

    /**
     * this() runs first, so any field that convertFromSOAP skips or fails to reach keeps its
     * constructor default.
     */
    public WarehouseInventoryTransferRequestProduct(SoapObject s) {
        this();
        convertFromSOAP(s);
    }

    /**
     * Two products are equal only when their ids match and their SKUs match ignoring case. For
     * example, id 5 with SKU "abc" equals id 5 with "ABC", but id 5 and id 6 with the same SKU are
     * not equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof WarehouseInventoryTransferRequestProduct))
            return false;

        WarehouseInventoryTransferRequestProduct product = ((WarehouseInventoryTransferRequestProduct) obj);
        if (this.id == product.id) {
            return this.getSku().equalsIgnoreCase(product.getSku());
        }

        return false;
    }

    /**
     * Combines the same two values that equals compares, id and SKU, through the Hashcode builder.
     */
    @Override
    public int hashCode() {

        final Hashcode.HashcodeBuilder builder = new Hashcode.HashcodeBuilder()
                .add(this.id)
                .add(this.getSku());

        return builder.build().hashCode();
    }

    /**
     * Works in two phases: every SOAP property is first read into a local, then the locals are
     * copied into fields and setters. The block after the catch then reads case-pack barcodes, the
     * kit flag and the lot lists.
     */
    @Override
    public void convertFromSOAP(SoapObject inventoryTransferRequestProductSOAP) {

        // Local fallbacks for a value that a read does not replace; string reads pass "" as an
        // explicit default.
        int binIDFrom = -1;
        int binIDTo = -1;
        int binIDInterim = -1;
        int toWarehouseQty = -1;
        int fromWarehouseQty = -1;
        int qtyReceived = -1;
        int pendingQty = -1;
        int qtyPicked = -1;
        int interimQty = -1;
        String productName = "";
        String UPC = "";
        String binNameFrom = "";
        String binNameTo = "";
        String binNameInterim = "";
        String boxNumber = "";
        int toWarehouseTransferID = -1;
        int interimWarehouseTransferID = -1;
        String FBAShipmentID = "";
        int ID = -1;
        int requestID = -1;
        int TotalQty = 0;
        String SKU = "";
        String Logo = "";

        // If one of the reads up to LogoBytes throws a caught exception, control jumps to the
        // catch before any field assignment, so every field keeps its earlier value. A failure
        // further down leaves the assignments made before it in place.
        try {
            productName = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "ProductName",
                    ""
            );

            UPC = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "UPC",
                    ""
            );

            binNameFrom = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "BinNameFrom",
                    ""
            );

            binNameTo = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "BinNameTo",
                    ""
            );

            binNameInterim = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "BinNameInterim",
                    ""
            );

            fromWarehouseQty = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "FromWarehouseQty"
            );

            toWarehouseQty = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "ToWarehouseQty"
            );

            boxNumber = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "BoxNumber",
                    ""
            );

            binIDFrom = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "BinIDFrom"
            );

            binIDTo = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "BinIDTo"
            );

            binIDInterim = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "BinIDInterim"
            );

            toWarehouseTransferID = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "ToWarehouseTransferID"
            );

            interimWarehouseTransferID = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "InterimWarehouseTransferID"
            );

            // qtyReceived is taken from the TotalReceived property.
            qtyReceived = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "TotalReceived"
            );

            FBAShipmentID = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "FBAShipmentID",
                    ""
            );

            ID = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "ID"
            );

            requestID = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "RequestID"
            );

            TotalQty = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "TotalQty"
            );

            // The SKU comes from the ProductID property.
            SKU = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "ProductID",
                    ""
            );

            pendingQty = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "PendingQty"
            );

            qtyPicked = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "QtyPicked"
            );

            interimQty = SoapUtils.getPropertyAsInteger(
                    inventoryTransferRequestProductSOAP,
                    "InterimQty"
            );

            // The LogoBytes property is read as a string and passed to setLogoBase64 below.
            Logo = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "LogoBytes",
                    ""
            );


            // product name
            this.setName(productName);

            // upc
            this.setUPC(UPC);

            // Copies the From/To/Interim values into the Original/Destination/Interim fields.
            binNameOriginal = binNameFrom;
            binNameDestination = binNameTo;
            this.binNameInterim = binNameInterim;
            destinationWarehouseQty = toWarehouseQty;
            originalWarehouseQty = fromWarehouseQty;
            this.boxNumber = boxNumber;

            binIDOriginal = binIDFrom;
            binIDDestination = binIDTo;
            this.binIDInterim = binIDInterim;
            this.toWarehouseTransferID = toWarehouseTransferID;
            this.interimWarehouseTransferID = interimWarehouseTransferID;
            this.qtyReceived = qtyReceived;
            this.FBAShipmentID = FBAShipmentID;

            this.id = ID;
            this.requestID = requestID;
            this.totalQty = TotalQty;
            this.qtyPicked = qtyPicked;
            this.setSku(SKU);
            this.pendingQty = pendingQty;
            this.interimQty = interimQty;

            this.setLogoBase64(Logo);
            // Unlike the neighbouring reads, LogoFileName is read without an explicit default.
            this.setLogoFileName(SoapUtils.getPropertyAsString(inventoryTransferRequestProductSOAP, "LogoFileName"));

            this.setLogoURL(SoapUtils.getPropertyAsString(inventoryTransferRequestProductSOAP, "LogoURL", ""));
            ConsoleLogger.infoConsole(getClass(), "LogoURL = " + this.getLogoURL());

            // Bin suggestions are parsed from the whole product object, and only when a Bins
            // property exists.
            if (inventoryTransferRequestProductSOAP.hasProperty("Bins")) {
                this.populatePredeterminedBinSuggestions(inventoryTransferRequestProductSOAP);
            }

            // The aliases are replaced only when the response carries an Aliases array; each child
            // is read as a string, in order.
            if (inventoryTransferRequestProductSOAP.hasProperty("Aliases")) {
                final ArrayList<String> aliases = new ArrayList<>();
                final SoapObject aliasesSOAP = (SoapObject) inventoryTransferRequestProductSOAP.getProperty("Aliases");
                final int count = aliasesSOAP.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    final String alias = aliasesSOAP.getPropertyAsString(i);
                    aliases.add(alias);
                }
                this.setAliases(aliases);
            }

            // An empty Condition string leaves the condition as it was; only a non-empty value is
            // passed to ProductConditionCodeType.fromValue.
            final String condition = SoapUtils.getPropertyAsString(
                    inventoryTransferRequestProductSOAP,
                    "Condition",
                    ""
            );
            if (!condition.isEmpty()) {
                this.setCondition(ProductConditionCodeType.fromValue(condition, null));
            }

            this.setFNSKU(
                    SoapUtils.getPropertyAsString(
                            inventoryTransferRequestProductSOAP,
                            "FNSKU",
                            ""
                    )
            );

            this.setASIN(
                    SoapUtils.getPropertyAsString(
                            inventoryTransferRequestProductSOAP,
                            "ASIN",
                            ""
                    )
            );

            // When ASINs or FNSKUs are absent, the current lists are kept, which are the empty
            // ones from the constructor when loading through the SoapObject constructor.
            if (inventoryTransferRequestProductSOAP.hasProperty("ASINs")) {
                final ArrayList<String> ASINs = new ArrayList<>();
                final SoapObject soap = (SoapObject) inventoryTransferRequestProductSOAP.getProperty("ASINs");
                final int count = soap.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    final String alias = soap.getPropertyAsString(i);
                    ASINs.add(alias);
                }
                this.ASINs = ASINs;
            }

            if (inventoryTransferRequestProductSOAP.hasProperty("FNSKUs")) {
                final ArrayList<String> FNSKUs = new ArrayList<>();
                final SoapObject soap = (SoapObject) inventoryTransferRequestProductSOAP.getProperty("FNSKUs");
                final int count = soap.getPropertyCount();
                for (int i = 0; i < count; i++) {
                    final String alias = soap.getPropertyAsString(i);
                    FNSKUs.add(alias);
                }
                this.FNSKUs = FNSKUs;
            }

            this.setLocationNotes(
                    SoapUtils.getPropertyAsString(
                            inventoryTransferRequestProductSOAP,
                            "LocationNotes",
                            ""
                    )
            );

            this.setRequireSerialScan(
                    SoapUtils.getPropertyAsBoolean(
                            inventoryTransferRequestProductSOAP,
                            "RequireSerialScan"
                    )
            );

            // Falls back to -1 for the length, true for using the default length, and false for
            // expirable when these properties are missing.
            this.setSerialNumberLength(
                    SoapUtils.getPropertyAsInteger(inventoryTransferRequestProductSOAP, "SerialNumberLength", -1)
            );

            this.setUseDefaultSerialNumberLength(
                    SoapUtils.getPropertyAsBoolean(inventoryTransferRequestProductSOAP, "UseDefaultSerialNumberLength", true)
            );

            this.setIsExpirable(
                    SoapUtils.getPropertyAsBoolean(inventoryTransferRequestProductSOAP, "IsExpirable", false)
            );

            // Serial lists are read only when serial scanning is required. Otherwise pickedSerials
            // and receivedSerials keep their current contents.
            if (this.isRequireSerialScan()) {
                if (SoapUtils.hasProperty(inventoryTransferRequestProductSOAP, "PickedSerials")) {
                    this.pickedSerials = SoapUtils.getPropertyAsStringList(
                            SoapUtils.getPropertyAsSoapObject(
                                    inventoryTransferRequestProductSOAP, "PickedSerials"
                            )
                    );
                }

                if (SoapUtils.hasProperty(inventoryTransferRequestProductSOAP, "ReceivedSerials")) {
                    this.receivedSerials = SoapUtils.getPropertyAsStringList(
                            SoapUtils.getPropertyAsSoapObject(
                                    inventoryTransferRequestProductSOAP, "ReceivedSerials"
                            )
                    );
                }
            }
        } catch (ClassCastException | NullPointerException | IllegalArgumentException ex) {
            // Only ClassCastException, NullPointerException and IllegalArgumentException are
            // caught. The trace is printed and loading continues with the steps below, while any
            // other exception propagates.
            ex.printStackTrace();
        }

        // Runs outside the try, so these reads happen even when the block above failed, and an
        // exception thrown here is not caught by this method.
        this.setCasePackBarcodesITF14FromParentSoap(inventoryTransferRequestProductSOAP);
        this.isKit = SoapUtils.getPropertyAsBoolean(
                inventoryTransferRequestProductSOAP,
                "IsKit"
        );

        // The LotExpirys array is parsed twice, once by the base populateLotExpirys and once into
        // lotExpirysShipped, so each list gets its own ProductWarehouseBinLotExpiry objects.
        populateLotExpirys(
                SoapUtils.getPropertyAsSoapObject(inventoryTransferRequestProductSOAP, "LotExpirys")
        );

        populateLotExpirysShipped(
                SoapUtils.getPropertyAsSoapObject(inventoryTransferRequestProductSOAP, "LotExpirys")
        );

        // Received lots use their own LotExpirysReceived array. A missing array gives an empty
        // list as long as getPropertyAsSoapObject returns null for it.
        populateLotExpirysReceived(
                SoapUtils.getPropertyAsSoapObject(inventoryTransferRequestProductSOAP, "LotExpirysReceived")
        );
    }

    /**
     * The base match is tried first, and the ASIN/FNSKU lists are searched only when it fails. A
     * code that appears only in FNSKUs still returns true.
     */
    @Override
    public boolean upcOrSkuEquals(String s) {
        boolean result = super.upcOrSkuEquals(s);
        if (!result) {
            return this.findFBAProductSpecificDataMatch(s);
        }
        return result;
    }

    /**
     * Scans ASINs and then FNSKUs, comparing without regard to case, and returns on the first hit.
     * For example, "b0test" matches a stored "B0TEST". Two empty lists always give false.
     */
    public boolean findFBAProductSpecificDataMatch(String s) {

        for (String ASIN : ASINs) {
            if (ASIN.equalsIgnoreCase(s)) {
                return true;
            }
        }

        for (String FNSKU : FNSKUs) {
            if (FNSKU.equalsIgnoreCase(s)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Shows the SKU and the four quantities that drive getProgress and getTotal.
     */
    @Override
    public String toString() {
        return (new StringBuilder())
                .append("WarehouseInventoryTransferRequestProduct\n [ Sku : ")
                .append(getSku())
                .append(" , QtyPicked: ")
                .append(qtyPicked)
                .append(" , QtyReceived: ")
                .append(qtyReceived)
                .append(" , InterimQty: ")
                .append(interimQty)
                .append(" , TotalQty: ")
                .append(totalQty)
                .append(" ] ")
                .toString();
    }

    /**
     * Adds i to the current count with no bounds check, so a negative i lowers it.
     */
    public void incrementQtyPicked(int i) {
        qtyPicked += i;
    }

    /**
     * Same as incrementQtyPicked, for the receiving count.
     */
    public void incrementQtyReceived(int i) {
        qtyReceived += i;
    }

    public int getInterimQty() {
        return interimQty;
    }

    public void setInterimQty(int interimQty) {
        this.interimQty = interimQty;
    }

    public String getBinNameOriginal() {
        return GetterUtils.getString(binNameOriginal);
    }

    public void setBinNameOriginal(String binNameOriginal) {
        this.binNameOriginal = binNameOriginal;
    }

    public String getBinNameDestination() {
        return GetterUtils.getString(binNameDestination);
    }

    public void setBinNameDestination(String binNameDestination) {
        this.binNameDestination = binNameDestination;
    }

    public String getBinNameInterim() {
        return GetterUtils.getString(binNameInterim);
    }

    public void setBinNameInterim(String binNameInterim) {
        this.binNameInterim = binNameInterim;
    }

    public int getBinIDOriginal() {
        return binIDOriginal;
    }

    public void setBinIDOriginal(int binIDOriginal) {
        this.binIDOriginal = binIDOriginal;
    }

    public int getBinIDDestination() {
        return binIDDestination;
    }

    public void setBinIDDestination(int binIDDestination) {
        this.binIDDestination = binIDDestination;
    }

    public int getBinIDInterim() {
        return binIDInterim;
    }

    public void setBinIDInterim(int binIDInterim) {
        this.binIDInterim = binIDInterim;
    }

    public int getOriginalWarehouseQty() {
        return originalWarehouseQty;
    }

    public void setOriginalWarehouseQty(int originalWarehouseQty) {
        this.originalWarehouseQty = originalWarehouseQty;
    }

    public int getDestinationWarehouseQty() {
        return destinationWarehouseQty;
    }

    public void setDestinationWarehouseQty(int destinationWarehouseQty) {
        this.destinationWarehouseQty = destinationWarehouseQty;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public int getToWarehouseTransferID() {
        return toWarehouseTransferID;
    }

    public void setToWarehouseTransferID(int toWarehouseTransferID) {
        this.toWarehouseTransferID = toWarehouseTransferID;
    }

    public int getInterimWarehouseTransferID() {
        return interimWarehouseTransferID;
    }

    public void setInterimWarehouseTransferID(int interimWarehouseTransferID) {
        this.interimWarehouseTransferID = interimWarehouseTransferID;
    }

    public int getQtyReceived() {
        return qtyReceived;
    }

    public void setQtyReceived(int qtyReceived) {
        this.qtyReceived = qtyReceived;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }

    public String getFBAShipmentID() {
        return FBAShipmentID;
    }

    public void setFBAShipmentID(String FBAShipmentID) {
        this.FBAShipmentID = FBAShipmentID;
    }

    public int getPendingQty() {
        return pendingQty;
    }

    public void setPendingQty(int pendingQty) {
        this.pendingQty = pendingQty;
    }

    public int getFromWarehouseID() {
        return fromWarehouseID;
    }

    public void setFromWarehouseID(int fromWarehouseID) {
        this.fromWarehouseID = fromWarehouseID;
    }

    public int getToWarehouseID() {
        return toWarehouseID;
    }

    public void setToWarehouseID(int toWarehouseID) {
        this.toWarehouseID = toWarehouseID;
    }

    public int getInterimWarehouseID() {
        return interimWarehouseID;
    }

    public void setInterimWarehouseID(int interimWarehouseID) {
        this.interimWarehouseID = interimWarehouseID;
    }

    public WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType getRequestStatus() {
        return requestStatus;
    }

    public void setRequestStatus(WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType requestStatus) {
        this.requestStatus = requestStatus;
    }

    public List<String> getASINs() {
        return ASINs;
    }

    public void setASINs(List<String> ASINs) {
        this.ASINs = ASINs;
    }

    public List<String> getFNSKUs() {
        return FNSKUs;
    }

    public void setFNSKUs(List<String> FNSKUs) {
        this.FNSKUs = FNSKUs;
    }

    /**
     * Returns qtyPicked on the picking side, qtyReceived on the receiving side, and 0 otherwise,
     * including when requestStatus is still null. For example, with PartiallyReceived, the user in
     * toWarehouseID 7 and qtyReceived 4, the result is 4.
     */
    @Override
    public int getProgress() {
        int progress = 0;

        try {
            // Shipped appears in both the picking and the receiving status sets, so either
            // warehouse can show progress for a shipped request.
            boolean isRequestStatusPicking =
                    (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Requested) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyPicked) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped);

            boolean isWarehousePicking = (CurrentUser.getInstance().getWarehouseID() == fromWarehouseID);

            boolean isRequestStatusReceiving =
                    (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyReceived) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Received);

            boolean isWarehouseReceiving = (CurrentUser.getInstance().getWarehouseID() == toWarehouseID);

            // Picking is tested first, so when both sides match (Shipped, with fromWarehouseID
            // equal to toWarehouseID), picking wins and qtyPicked is returned.
            if (isRequestStatusPicking && isWarehousePicking)
                progress = qtyPicked;
            else if (isRequestStatusReceiving && isWarehouseReceiving)
                progress = qtyReceived;
        } catch (Exception ex) {
            // Any failure, such as CurrentUser not being ready, is logged and leaves the result at
            // 0.
            Trace.printStackTrace(this.getClass(), ex);
        }

        return progress;
    }

    /**
     * Uses the same tests as getProgress but returns totalQty for picking and interimQty for
     * receiving. For example, with Requested, the user in fromWarehouseID 3 and totalQty 10, the
     * result is 10; in the same case getProgress returns qtyPicked.
     */
    @Override
    public int getTotal() {
        int total = 0;

        try {
            boolean isRequestStatusPicking =
                    (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Requested) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyPicked) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.FullyPicked) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped);

            boolean isWarehousePicking = (CurrentUser.getInstance().getWarehouseID() == fromWarehouseID);

            boolean isRequestStatusReceiving =
                    (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Shipped) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.PartiallyReceived) ||
                            (requestStatus == WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType.Received);

            boolean isWarehouseReceiving = (CurrentUser.getInstance().getWarehouseID() == toWarehouseID);

            if (isRequestStatusPicking && isWarehousePicking)
                total = getTotalQty();
            else if (isRequestStatusReceiving && isWarehouseReceiving)
                total = getInterimQty();
        } catch (Exception ex) {
            Trace.printStackTrace(this.getClass(), ex);
        }

        return total;
    }

    public int getQtyPicked() {
        return qtyPicked;
    }

    public void setQtyPicked(int qtyPicked) {
        this.qtyPicked = qtyPicked;
    }

    public int getTotalQty() {
        return totalQty;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    /**
     * Maps the status and the user's warehouse to a mode, starting from Error. Pending always
     * gives AddingProducts. Requested, PartiallyPicked and FullyPicked give Picking only at the
     * source warehouse. PartiallyReceived and Received give Receiving only at the destination. For
     * example, Requested seen from the destination warehouse stays Error.
     */
    public WarehouseInventoryTransferRequest.InventoryTransferRequestMode getMode() {
        final int currentWarehouseID = CurrentUser.getInstance().getWarehouseID();
        WarehouseInventoryTransferRequest.InventoryTransferRequestMode mode = WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Error;
        // The status must be set before calling, because a switch on a null enum throws
        // NullPointerException. Any status not listed in the cases leaves the mode at Error.
        switch (requestStatus) {
            case Pending:
                ConsoleLogger.infoConsole(getClass(), "case Pending");
                mode = WarehouseInventoryTransferRequest.InventoryTransferRequestMode.AddingProducts;
                break;
            case Requested:
            case PartiallyPicked:
            case FullyPicked:
                ConsoleLogger.infoConsole(getClass(), "case Requested,PartialPicked,FullyPicked");
                if (currentWarehouseID == fromWarehouseID) {
                    mode = WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking;
                }
                break;
            case PartiallyReceived:
            case Received:
                ConsoleLogger.infoConsole(getClass(), "case PartiallyReceived,Received");
                if (currentWarehouseID == toWarehouseID) {
                    mode = WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving;
                }
                break;
            // A shipped request is picked at the source and received at the destination. The
            // source check comes first, so it wins when the two warehouse IDs are equal.
            case Shipped:
                ConsoleLogger.infoConsole(getClass(), "case Shipped");
                if (currentWarehouseID == fromWarehouseID) {
                    mode = WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking;
                } else if (currentWarehouseID == toWarehouseID) {
                    mode = WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving;
                }
                break;
        }
        return mode;
    }

    /**
     * Returns the field's own list for Picking or Receiving, so a caller's changes to it affect
     * this product. In any other mode it returns a new empty list, and additions to that list are
     * not kept.
     */
    @Override
    public List<String> getSerials() {
        WarehouseInventoryTransferRequest.InventoryTransferRequestMode mode = this.getMode();

        if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking) {
            return pickedSerials;
        } else if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving) {
            return receivedSerials;
        }

        return new ArrayList<>();
    }

    /**
     * Stores the list on the side chosen by getMode. In AddingProducts or Error mode the call does
     * nothing.
     */
    @Override
    public void setSerials(List<String> serials) {
        WarehouseInventoryTransferRequest.InventoryTransferRequestMode mode = this.getMode();

        if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Picking) {
            pickedSerials = serials;
        } else if (mode == WarehouseInventoryTransferRequest.InventoryTransferRequestMode.Receiving) {
            receivedSerials = serials;
        }
    }

    public List<String> getPickedSerials() {
        return pickedSerials;
    }

    public void setPickedSerials(List<String> pickedSerials) {
        this.pickedSerials = pickedSerials;
    }

    public List<String> getReceivedSerials() {
        return receivedSerials;
    }

    public void setReceivedSerials(List<String> receivedSerials) {
        this.receivedSerials = receivedSerials;
    }

    /**
     * Parses the SOAP array into strings and routes them through the mode-based setter, so
     * requestStatus and the warehouse IDs must already be set or the serials are dropped.
     */
    public void setSerials(SoapObject serialsSOAP) {
        List<String> serials = SoapUtils.getPropertyAsStringList(serialsSOAP);
        this.setSerials(serials);
    }

    /**
     * Writes the inherited isKit flag directly, the same flag that convertFromSOAP sets from
     * IsKit.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setKit(boolean isKit) {
        this.isKit = isKit;
    }

    public List<ProductWarehouseBinLotExpiry> getLotExpirysShipped() {
        return lotExpirysShipped;
    }

    public void setLotExpirysShipped(List<ProductWarehouseBinLotExpiry> lotExpirysShipped) {
        this.lotExpirysShipped = lotExpirysShipped;
    }

    /**
     * Always replaces lotExpirysShipped with a newly built list. A null array gives an empty list,
     * and a child that getPropertyAsSoapObject returns as null is skipped. For example, an array
     * of three entries with one null child gives two lots.
     */
    public void populateLotExpirysShipped(SoapObject soapObject) {
        ConsoleLogger.infoConsole(getClass(), "populateLotExpirysShipped");
        List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<>();
        if (soapObject != null) {
            int lotExpirysCount = soapObject.getPropertyCount();
            ConsoleLogger.infoConsole(getClass(), "lotExpirysCount from soap array: " + lotExpirysCount);
            if (lotExpirysCount > 0) {
                for (int i = 0; i < lotExpirysCount; i++) {
                    SoapObject lotExpiryObject = SoapUtils.getPropertyAsSoapObject(soapObject, i);
                    if (lotExpiryObject != null) {
                        ProductWarehouseBinLotExpiry lotExpiry = new ProductWarehouseBinLotExpiry(lotExpiryObject);
                        lotExpirys.add(lotExpiry);
                        ConsoleLogger.infoConsole(getClass(), "shippedLotExpiry lotNumber: " + lotExpiry.getLotNumber() + ", qty: " + lotExpiry.getQtyAvailable());
                    }
                }
                ConsoleLogger.infoConsole(getClass(), "lotExpirys.size: " + lotExpirys.size());
            }
        }
        this.setLotExpirysShipped(lotExpirys);
    }

    public List<ProductWarehouseBinLotExpiry> getLotExpirysReceived() {
        return lotExpirysReceived;
    }

    public void setLotExpirysReceived(List<ProductWarehouseBinLotExpiry> lotExpirysReceived) {
        this.lotExpirysReceived = lotExpirysReceived;
    }

    /**
     * Same building rules as populateLotExpirysShipped, applied to lotExpirysReceived; the log
     * line also includes each lot's bin name.
     */
    public void populateLotExpirysReceived(SoapObject soapObject) {
        ConsoleLogger.infoConsole(getClass(), "populateLotExpirysReceived");
        List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<>();
        if (soapObject != null) {
            int lotExpirysCount = soapObject.getPropertyCount();
            ConsoleLogger.infoConsole(getClass(), "lotExpirysCount from soap array: " + lotExpirysCount);
            if (lotExpirysCount > 0) {
                for (int i = 0; i < lotExpirysCount; i++) {
                    SoapObject lotExpiryObject = SoapUtils.getPropertyAsSoapObject(soapObject, i);
                    if (lotExpiryObject != null) {
                        ProductWarehouseBinLotExpiry lotExpiry = new ProductWarehouseBinLotExpiry(lotExpiryObject);
                        lotExpirys.add(lotExpiry);
                        ConsoleLogger.infoConsole(getClass(), "receivedLotExpiry lotNumber: " + lotExpiry.getLotNumber() + ", qty: " + lotExpiry.getQtyAvailable() + ", binName: " + lotExpiry.getBinName());
                    }
                }
                ConsoleLogger.infoConsole(getClass(), "lotExpirysReceived.size: " + lotExpirys.size());
            }
        }
        this.setLotExpirysReceived(lotExpirys);
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
}
