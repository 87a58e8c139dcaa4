/*
 * Models one product's stock in one warehouse bin, built from a SOAP response element, a small
 * JSON object, another bin or product, or bin name, ID and warehouse values given as ints or
 * strings. String arguments are parsed with Integer.parseInt, and a bad value is logged while the
 * field keeps its earlier value. convertFromSOAP fills the inherited product fields plus bin-only
 * data, and appends lot-expiry and warehouse-lot children to inherited lists. toJSON and
 * initFromJSON round-trip only bin ID and name, warehouse ID and name, available quantity, the
 * primary flag, UPC and product ID. Equality is by warehouse plus bin ID or name, and hashing uses
 * the warehouse ID alone.
 */
package com.mobile.skustack.models.bin;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.json.IJsonConvertable;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;

public class ProductWarehouseBin extends Product implements ISoapConvertable, IJsonConvertable {

    private static final long serialVersionUID = 3939562997919535623L;

    /**
     * Starts empty rather than null because getProductIDKey calls trim() on it, so any value set
     * later must also be non-null.
     */
    private String productIDKey = "";
    private int binUnitCapacity;
    private int qtySold;
    private int velocity;
    private boolean isPrimary;
    /**
     * Serial numbers scanned for this bin; duplicates are allowed, and the list may become null
     * through copy or setSerials.
     */
    private List<String> serials = new ArrayList<>();

    public ProductWarehouseBin() { }

    /**
     * Copies Product fields through super.copy plus the primary flag and the serials list. The
     * list is duplicated, not shared, so adding a serial to one bin does not show up in the other.
     */
    public ProductWarehouseBin(ProductWarehouseBin bin) {
        super();
        // The argument's static type is ProductWarehouseBin, so this calls
        // copy(ProductWarehouseBin), not the inherited copy.
        copy(bin);
    }

    public ProductWarehouseBin(Product product) {
        super();
        // The argument's static type is Product, so the inherited copy runs; isPrimary stays false
        // and serials stays empty because only copy(ProductWarehouseBin) sets them.
        copy(product);
    }

    public ProductWarehouseBin(JSONObject js) {
        super();
        try{
            // If a key holds a value of the wrong type, the JSONException is printed and the
            // object keeps the fields set before that key.
            initFromJSON(js);
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
    }

    public ProductWarehouseBin(String binName, int binID, int warehouseID) {
        super();
        // binName, binID and warehouseID are inherited fields and are assigned directly, not
        // through setters.
        this.binName = binName;
        this.binID = binID;
        this.warehouseID = warehouseID;
    }

    public ProductWarehouseBin(String binName, String binID, int warehouseID) {
        super();
        this.binName = binName;
        try{
            // If the text does not parse, for example "A12", the error is logged and binID keeps
            // the value it had before the call.
            this.binID = Integer.parseInt(binID);
        }
        catch(NumberFormatException e) {
            ConsoleLogger.errorConsole(getClass(), "Error, the Bin ID is not a valid numeric value !");
            e.printStackTrace();
        }
        this.warehouseID = warehouseID;
    }

    public ProductWarehouseBin(String binName, String binID, String warehouseID) {
        super();
        this.binName = binName;
        try{
            this.binID = Integer.parseInt(binID);
        }
        catch(NumberFormatException e) {
            ConsoleLogger.errorConsole(getClass(), "Error, the Bin ID is not a valid numeric value !");
            e.printStackTrace();
        }
        try{
            // Parsed separately from binID, so a bad warehouse ID does not stop a good bin ID from
            // being set.
            this.warehouseID = Integer.parseInt(warehouseID);
        }
        catch(NumberFormatException e) {
            ConsoleLogger.errorConsole(getClass(), "Error, the Bin ID is not a valid numeric value !");
            e.printStackTrace();
        }
    }

    public ProductWarehouseBin(String binName, int binID, int warehouseID, int qtyAvailable) {
        // Each longer constructor delegates to the shorter one with the same ID types and then
        // sets one more field, so the parsing rules above apply unchanged.
        this(binName, binID, warehouseID);
        this.qtyAvailable = qtyAvailable;
    }

    public ProductWarehouseBin(String binName, int binID, int warehouseID, int qtyAvailable, String productIDKey) {
        this(binName, binID, warehouseID, qtyAvailable);
        this.productIDKey = productIDKey;
    }

    public ProductWarehouseBin(String binName, String binID, int warehouseID, int qtyAvailable) {
        this(binName, binID, warehouseID);
        this.qtyAvailable = qtyAvailable;
    }

    public ProductWarehouseBin(String binName, String binID, int warehouseID, int qtyAvailable, String productIDKey) {
        this(binName, binID, warehouseID, qtyAvailable);
        this.productIDKey = productIDKey;
    }

    public ProductWarehouseBin(String binName, String binID, String warehouseID, int qtyAvailable) {
        this(binName, binID, warehouseID);
        this.qtyAvailable = qtyAvailable;
    }

    public ProductWarehouseBin(String binName, String binID, String warehouseID, int qtyAvailable, String productIDKey) {
        this(binName, binID, warehouseID, qtyAvailable);
        this.productIDKey = productIDKey;
    }

    public ProductWarehouseBin(String binName, String binID, String warehouseID, String qtyAvailable) {
        this(binName, binID, warehouseID);
        try{
            // A non-numeric quantity is logged and qtyAvailable keeps its prior value.
            this.qtyAvailable = Integer.parseInt(qtyAvailable);
        }
        catch(NumberFormatException e) {
            ConsoleLogger.errorConsole(getClass(), "Error, the Bin ID is not a valid numeric value !");
            e.printStackTrace();
        }
    }

    public ProductWarehouseBin(String binName, String binID, String warehouseID, String qtyAvailable, String productIDKey) {
        this(binName, binID, warehouseID, qtyAvailable);
        this.productIDKey = productIDKey;
    }

    public ProductWarehouseBin(SoapObject soapObject) {
        super();
        try{
            // Any exception thrown during conversion is traced, leaving the object with whatever
            // fields were set before the failure.
            convertFromSOAP(soapObject);
        }
        catch(Exception e) {
            Trace.printStackTrace(getClass(), Skustack.context, e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        setUPC(SoapUtils.getPropertyAsString(soapObject, "UPC"));
        // Assigns the inherited sku field directly; getProductID and setProductID read and write
        // this same field.
        sku = SoapUtils.getPropertyAsString(soapObject, "ProductID");
        setName(SoapUtils.getPropertyAsString(soapObject, "ProductName"));
        setBinID(SoapUtils.getPropertyAsInteger(soapObject, "BinID"));
        setBinName(SoapUtils.getPropertyAsString(soapObject, "BinName"));
        setWarehouseID(SoapUtils.getPropertyAsInteger(soapObject, "WarehouseID"));
        setWarehouseName(SoapUtils.getPropertyAsString(soapObject, "WarehouseName"));
        setQtyAvailable(SoapUtils.getPropertyAsInteger(soapObject, "QtyAvailable"));
        isPrimary = SoapUtils.getPropertyAsBoolean(soapObject, "IsPrimary");
        binUnitCapacity = SoapUtils.getPropertyAsInteger(soapObject, "UnitCapacity");
        setLogoBase64(SoapUtils.getPropertyAsString(soapObject, "ProductLogoBytes"));
        // Only the logo file name gets an explicit default of the empty string when the property
        // is missing.
        setLogoFileName(SoapUtils.getPropertyAsString(soapObject, "ProductLogoFileName",""));
        setLogoURL(SoapUtils.getPropertyAsString(soapObject, "ProductLogoURL"));
        populateAliases(soapObject);

        // Sales quantity and velocity default to 0 when the response omits them.
        qtySold = SoapUtils.getPropertyAsInteger(soapObject, "QtySold", 0);
        velocity = SoapUtils.getPropertyAsInteger(soapObject, "Velocity", 0);

        setRequireSerialScan(SoapUtils.getPropertyAsBoolean(soapObject, "RequireSerialScan"));
        // -1 is the default when the response has no serial length.
        setSerialNumberLength(SoapUtils.getPropertyAsInteger(soapObject, "SerialNumberLength", -1));
        // The third argument supplies the value used when the property is absent.
        setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(soapObject, "UseDefaultSerialNumberLength", true));//yes, its "true" by default, if not found
        setCasePackBarcodesITF14FromParentSoap(soapObject);

        // Each child of LotExpirys is cast to SoapObject, so a child of another type throws
        // ClassCastException; from the SOAP constructor this is caught and traced. Entries are
        // appended, so calling convertFromSOAP twice on the same object adds the lots twice.
        if( SoapUtils.hasProperty(soapObject, "LotExpirys") ) {
            SoapObject lotExpirysObj = SoapUtils.getPropertyAsSoapObject(soapObject, "LotExpirys");
            if( lotExpirysObj != null ) {
                int size = lotExpirysObj.getPropertyCount();
                for(int i = 0; i < size; i++) {
                    SoapObject soapLot = (SoapObject) lotExpirysObj.getProperty(i);
                    ProductWarehouseBinLotExpiry lotExpiry =
                            new ProductWarehouseBinLotExpiry(soapLot);
                    lotExpirys.add(lotExpiry);
                }
            }
        }

        // Handled the same way as LotExpirys, but each child becomes a WarehouseLot appended to
        // the inherited warehouseLots list.
        if( SoapUtils.hasProperty(soapObject, "WarehouseLots") ) {
            SoapObject warehouseLotsObj = SoapUtils.getPropertyAsSoapObject(soapObject, "WarehouseLots");
            if( warehouseLotsObj != null ) {
                int size = warehouseLotsObj.getPropertyCount();
                for(int i = 0; i < size; i++) {
                    SoapObject soapLot = (SoapObject) warehouseLotsObj.getProperty(i);
                    WarehouseLot warehouseLot = new WarehouseLot(soapLot);
                    warehouseLots.add(warehouseLot);
                }
            }
        }

        setIsExpirable(SoapUtils.getPropertyAsBoolean(soapObject, "IsExpirable"));
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        // Only these eight keys are written; serials, quantity sold, velocity, unit capacity and
        // the product ID key are not carried to JSON.
        JSONObject js = new JSONObject();
        js.put("BinID", binID);
        js.put("BinName", binName);
        js.put("WarehouseID", warehouseID);
        js.put("WarehouseName", warehouseName);
        js.put(KEY_QTY_AVAIL, qtyAvailable);
        js.put(KEY_IS_PRIMARY, isPrimary);
        js.put("UPC", upc);
        js.put("ProductID", sku);
        return js;
    }

    @Override
    public void initFromJSON(JSONObject js) throws JSONException
    {
        // Missing keys fall back to -1 for IDs, an empty string for text, 0 for quantity and false
        // for the primary flag; a present key of the wrong type throws.
        setBinID(js.has("BinID") ? js.getInt("BinID") : -1);
        setBinName(js.has("BinName") ? js.getString("BinName") : "");
        setWarehouseID(js.has("WarehouseID") ? js.getInt("WarehouseID") : -1);
        setWarehouseName(js.has("WarehouseName") ? js.getString("WarehouseName") : "");
        setQtyAvailable(js.has(KEY_QTY_AVAIL) ? js.getInt(KEY_QTY_AVAIL) : 0);
        isPrimary = js.has(KEY_IS_PRIMARY) ? js.getBoolean(KEY_IS_PRIMARY) : false;
        setUPC(js.has("UPC") ? js.getString("UPC") : "");
        sku = js.has("ProductID") ? js.getString("ProductID") : "";
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    //*************************************** Constants ****************************************************************************************************//

    public static final String KEY_QTY_AVAIL = "QtyAvailable",
                                KEY_IS_PRIMARY = "IsPrimary",
                                KEY_QtySold = "QtySold",
                                KEY_Velocity = "Velocity",
                                KEY_ProductLogoBytes = "ProductLogoBytes",
                                KEY_ProductLogoFileName = "ProductLogoFileName",
                                KEY_ProductLogoURL = "ProductLogoURL";

    /**
     * Byte codes for a bin's role: 0 primary, 1 secondary, 2 overstock, -1 any other kind.
     */
    public static final byte PRIMARY = 0,
                             SECONDARY = 1,
                             OVERSTOCK = 2,
                             OTHER = -1;

    //*************************************** Overrides ****************************************************************************************************//

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void copy(ProductWarehouseBin bin)
    {
        // Inherited fields are copied first, then the two fields this class owns; a null serials
        // list in the source stays null here.
        super.copy(bin);
        this.isPrimary = bin.isPrimary;
        this.serials = bin.serials != null ? new ArrayList<>(bin.serials) : null;
    }

    /**
     * Bins are equal when the warehouse matches and either the bin ID or the bin name matches,
     * ignoring case. Two bins can be equal with different IDs, for example same warehouse and
     * same name, so hashCode uses only the warehouse ID.
     */
    @Override
    public boolean equals(Object other)
    {
        // The instanceof test is also false for null, so the null check adds no further case.
        if(other == null || !(other instanceof ProductWarehouseBin)) {
            return false;
        }
        ProductWarehouseBin bin = (ProductWarehouseBin) other;
        //get bin data from object
        int binWarehouseID = bin.getWarehouseID();
        String binBinName = bin.getBinName();
        int binBinID = bin.getBinID();
        //
        boolean warehouseEquals = this.warehouseID == binWarehouseID;
        //if one of the binID's is equal then its safe to assume that theyre the same bin
        boolean binIDEquals = this.binID == binBinID;
        // Both sides go through getBinName, which trims and uppercases, so " a-01" and "A-01"
        // match.
        boolean binNameEquals = getBinName().equalsIgnoreCase(binBinName);
        //if component checks fail
        if(!warehouseEquals) {
            return 	false;
        }
        else if(!binIDEquals && !binNameEquals) {
            return 	false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        // The hash uses only warehouseID, since equal bins may differ in binID or name.
        int hashcode = new Hashcode.HashcodeBuilder()
                .add(this.warehouseID)
                .build()
                .hashCode();
        return hashcode;
    }

    /**
     * A null argument fails the instanceof test and returns false.
     */
    public boolean nameEquals(Object obj)
    {
        if(!(obj instanceof ProductWarehouseBin)) {
            return false;
        }
        ProductWarehouseBin that = (ProductWarehouseBin) obj;
        String thatBinName = that.getBinName();
        String thisBinName = getBinName();
        // Both names are already trimmed and uppercased by getBinName before comparison.
        return thisBinName.equalsIgnoreCase(thatBinName);
    }

    public boolean nameEquals(String name)
    {
        if(name == null) {
            return false;
        }
        else {
            // Only the argument is trimmed here, because getBinName already trims the stored name,
            // so "a-01 " matches a bin named "A-01".
            return getBinName().equalsIgnoreCase(name.trim());
        }
    }

    @Override
    public String toString()
    {
        String delim = StringUtils.NEW_LINE;
        // The result is a dashed separator line followed by one summary line that ends in
        // StringUtils.NEW_LINE.
        String str =
                "--------------------------------------------------------------"
                        + "\n";
        String li = "Bin: [ Bin Name: " + this.binName + " ] [ Bin ID: "
                + this.binID	+ " ] [ Warehouse ID: "
                + this.warehouseID + " ] [ ProductID: " + this.sku
                + " ] [ Qty: " + this.qtyAvailable + " ] [ isPrimary: "
                + this.isPrimary + " ] "	;
        str += li;
        str += delim;

        return str;
    }

    @Override
    protected void validate() {
        // Product's checks run first. getBinName trims the name, so a name made only of spaces
        // also fails the empty check.
        super.validate();
        if(this.getBinName()==null)
            throw new IllegalArgumentException("Product.validate(): ProductID == null!");
        if(this.getBinName().isEmpty())
            throw new IllegalArgumentException("Product.validate(): ProductID.length = 0");
    }

    public String getProductID()
    {
        // The product ID and the SKU are the same inherited value.
        return getSku();
    }

    public void setProductID(String productID)
    {
        this.sku = productID;
    }

    @Override
    public String getUPC()
    {
        // Returns an empty string for null and for the literal text anyType{}, which is how an
        // empty SOAP element can read as a string. Otherwise StringUtils.trimAll is applied.
        if( this.upc == null || upc.trim().equalsIgnoreCase("anyType{}") ) {
            return "";
        }
        return StringUtils.trimAll(this.upc); //strip whitespace
    }

    @Override
    public String getBinName()
    {
        if( this.binName != null ) {
            // Normalizes on every read, so " a-01 " is returned as "A-01"; the stored field keeps
            // its original text.
            return this.binName.trim().toUpperCase();
        }
        return "";
    }

    public void setBinID(String binID)
    {
        //attempt to parse as int
        try{
            // On a parse failure the trace is printed and binID is left unchanged.
            this.binID = Integer.parseInt(binID);
        }
        //on failure ...
        catch(NumberFormatException nfEx) {
            nfEx.printStackTrace();
        }
    }

    public void incrementQtyAvailable(int qty) {
        // A negative argument reduces the quantity; there is no lower bound, so 2 plus -5 gives
        // -3.
        qtyAvailable += qty;
    }

    public void setQtyAvailable(String qtyAvailable)
    {
        try{
            // Same parsing rule as setBinID: text that is not an integer leaves the quantity
            // unchanged.
            this.qtyAvailable = Integer.parseInt(qtyAvailable);
        }
        catch(NumberFormatException nfEx) {
            nfEx.printStackTrace();
        }
    }

    public void setProductIDKey(String productIDKey)
    {
        this.productIDKey = productIDKey;
    }

    public String getProductIDKey()
    {
        // Trims on every read; the stored value is kept as given.
        return productIDKey.trim();
    }

    public boolean isPrimary()
    {
        return this.isPrimary;
    }

    public void setPrimary(boolean isPrimary)
    {
        this.isPrimary = isPrimary;
    }

    public void setPrimary(String isPrimary) {
        // Boolean.parseBoolean returns true only for "true" in any letter case; null, "yes" and
        // "1" all give false.
        this.isPrimary = Boolean.parseBoolean(isPrimary);
    }

    @Override
    public String getWarehouseName()
    {
        // Returns an empty string for null, otherwise the trimmed name without changing its case,
        // unlike getBinName.
        if( this.warehouseName != null ) {
            return this.warehouseName.trim();
        }
        return "";
    }

    public int getUnitCapacity() {
        return binUnitCapacity;
    }

    public void setUnitCapacity(int value) {
        binUnitCapacity = value;
    }

    public int getQtySold() {
        return qtySold;
    }

    public void setQtySold(int value){
        qtySold = value;
    }

    public int getVelocity(){
        return velocity;
    }

    public void setVelocity(int value){
        velocity = value;
    }

    public void addSerial(String serial)
    {
        // The list must be non-null. The same serial can be added more than once.
        if( serials.add(serial) ) {
            ConsoleLogger.infoConsole(getClass(), "Serial# " + serial + " added to Product " + getSku() + "'s serials array");
        }
        else {
            ConsoleLogger.infoConsole(getClass(), "Failed to add Serial# " + serial + " to Product " + getSku() + "'s serials array");
        }
    }

    public boolean removeSerial(String serial)
    {
        // Removes only the first matching entry, found by equals, so a serial added twice needs
        // two calls.
        boolean removed = serials.remove(serial);
        if( removed ) {
            ConsoleLogger.infoConsole(getClass(), "Serial# " + serial + " removed from Product " + getSku() + "'s serials array");
        }
        else {
            ConsoleLogger.infoConsole(getClass(), "Failed to add Serial# " + serial + " to Product " + getSku() + "'s serials array");
        }
        return removed;
    }

    public List<String> getSerials()
    {
        // Returns the live list, so changes made by the caller change this bin's serials.
        return this.serials;
    }

    public void setSerials(List<String> serials)
    {
        // Stores the caller's list itself, not a copy; later changes on either side are shared.
        this.serials = serials;
    }

    //*************************************** Object Stream Methods ************************************************************************************//

    /*
     * When writing this object to a stream, we also need
     * to write the the super class's attributes
     */
    @Override
    public void writeObject(ObjectOutputStream out) throws IOException
    {
        // Product's fields are written first and the bin name after them; readObject must read in
        // this same order. The name written is the trimmed, uppercased form from getBinName.
        super.writeObject(out);
        out.writeObject(this.getBinName());

        out.flush();
        // Closes the stream after this object, so nothing more can be written to it afterward.
        out.close();
    }

    /*
     * When reading this object from a stream, we also need
     * to read-in the parent object.
     */
    @Override
    public void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException
    {
        // Mirrors writeObject: the parent's fields are read first, then the bin name.
        super.readObject(in); //pass the input stream to our parent object,
        //which will populate it's attributes, THEN return
        //here to fetch our new attributes
        this.setBinName((String) in.readObject());
        // Closes the input stream once the bin name has been read.
        in.close();
    }
}
