/*
 * Holds one product's identifiers, weights, product, shipping and case dimensions, quantities and
 * flags, and converts it to and from a ksoap2 SoapObject. Data enters through one of four
 * constructors. They copy from a POProductInfo, take values directly, leave the defaults, or read
 * a SoapObject through convertFromSOAP, which calls the setters one key at a time. toSOAP walks
 * the same element names the other way to build an outgoing object. isDimensionsFullySet checks
 * whether the core product measurements are all positive. Instances are plain mutable holders with
 * no synchronization; callers read and change them through the getters and setters.
 */
package com.mobile.skustack.models.products.info;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.POProductInfo;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import org.ksoap2.serialization.SoapObject;

/**
 * Implements ISoapConvertable by overriding convertFromSOAP and toSOAP. For the first group of
 * KEY_ constants, the same constant names the element on both the read side and the write side, so
 * changing one of those strings changes both.
 */
public class ProductInformation implements ISoapConvertable
{
    /**
     * Used by toSOAP as the element name of the object it builds; being public static, it can be
     * read without an instance.
     */
    public static final String SOAP_NAME = "ProductInformation";

    /**
     * Each constant from KEY_SKU to KEY_CaseQty is read in convertFromSOAP and also added in
     * toSOAP.
     */
    private static final String KEY_SKU = "SKU";
    private static final String KEY_LocNotes = "LocNotes";
    private static final String KEY_ShipWeight = "ShipWeight";
    private static final String KEY_CaseWeight = "CaseWeight";
    private static final String KEY_ProductWeight = "ProductWeight";
    private static final String KEY_Length = "Length";
    private static final String KEY_Height = "Height";
    private static final String KEY_Width = "Width";
    private static final String KEY_ShipLength = "ShipLength";
    private static final String KEY_ShipHeight = "ShipHeight";
    private static final String KEY_ShipWidth = "ShipWidth";
    private static final String KEY_CaseLength = "CaseLength";
    private static final String KEY_CaseHeight = "CaseHeight";
    private static final String KEY_CaseWidth = "CaseWidth";
    private static final String KEY_PalletQty = "PalletQty";
    private static final String KEY_CaseQty = "CaseQty";

    /**
     * These six keys are only read, each in convertFromSOAP with an explicit false fallback;
     * toSOAP adds none of them.
     */
    private static final String KEY_ProductWeightVerified = "ProductWeightVerified";
    private static final String KEY_ProductDimensionsVerified = "ProductDimensionsVerified";
    private static final String KEY_PackageWeightVerified = "PackageWeightVerified";
    private static final String KEY_PackageDimensionsVerified = "PackageDimensionsVerified";
    private static final String KEY_CaseWeightVerified = "CaseWeightVerified";
    private static final String KEY_CaseDimensionsVerified = "CaseDimensionsVerified";

    /**
     * String fields start as empty strings, but the setters store whatever they receive, so a null
     * passed to a setter or copied from a POProductInfo replaces the empty value.
     */
    private String name = "";
    private String sku = "";
    private String locationNotes = "";
    private String UPC = "";

    /**
     * All numeric measurements start at 0. A 0 left in width, height, length, productWeight or
     * shipWeight makes isDimensionsFullySet return false; no unit is fixed here, and values are
     * kept exactly as received.
     */
    private double shipWeight = 0;
    private double productWeight = 0;
    private double caseWeight = 0;

    private double length = 0;
    private double height = 0;
    private double width = 0;

    private double shipLength = 0;
    private double shipHeight = 0;
    private double shipWidth = 0;

    private double caseLength = 0;
    private double caseHeight = 0;
    private double caseWidth = 0;

    /**
     * The Original_* values are kept beside the current dimensions and round-trip under their own
     * element names. No method here compares them with the current fields or copies them into
     * those fields.
     */
    private double originalProductLength = 0;
    private double originalProductHeight = 0;
    private double originalProductWidth = 0;
    private double originalShippingLength = 0;
    private double originalShippingHeight = 0;
    private double originalShippingWidth = 0;
    private double originalCaseLength = 0;
    private double originalCaseHeight = 0;
    private double originalCaseWidth = 0;

    /**
     * Flags mapped one-to-one to the Set* elements. Each is independent of the value it is named
     * after: for example, setLength does not touch setDimensions, and nothing in this class
     * changes these flags except their own setters and convertFromSOAP.
     */
    private boolean displayProductDimensionsOnDashboard = false;
    private boolean setUPC = false;
    private boolean setDimensions = false;
    private boolean setCaseQty = false;
    private boolean setPalletQty = false;
    private boolean setLocNotes = false;
    private boolean setShipWeight = false;
    private boolean setProductWeight = false;

    private boolean setCaseWeight = false;
    private boolean setDimensionsExtended = false;
    private boolean setDimensionsExtendedToShipping = false;

    /**
     * caseQty starts at 1 and palletQty at 0, the same fallbacks convertFromSOAP passes to
     * getPropertyAsInteger, so a default instance and a parsed one share these starting values.
     */
    private int caseQty = 1;
    private int palletQty = 0;

    /**
     * The verified flags default to false and change only through convertFromSOAP or their
     * setters.
     */
    private boolean productWeightVerified = false;
    private boolean productDimensionsVerified = false;
    private boolean packageWeightVerified = false;
    private boolean packageDimensionsVerified = false;
    private boolean caseWeightVerified = false;
    private boolean caseDimensionsVerified = false;


    /**
     * Copies the product ID into sku, plus the location notes, UPC, ship and product weight, and
     * the three product dimensions. Case and shipping dimensions, quantities and all flags keep
     * their field defaults, so caseQty is 1 here. item must not be null, since its getters are
     * called straight away.
     */
    public ProductInformation(POProductInfo item)
    {
        this.setSku(item.getProductID());
        this.setLocationNotes( item.getLocationNotes());
        this.setUPC(item.getUPC());

        this.setShipWeight(item.getShipWeight());
        this.setProductWeight(item.getProductWeight());

        this.setLength( item.getLength());
        this.setHeight(item.getHeight());
        this.setWidth( item.getWidth());
    }


    /**
     * Leaves every field at its initializer, for example caseQty 1, palletQty 0, empty strings and
     * all flags false.
     */
    public ProductInformation()
    {
    }


    /**
     * Assigns the six fields directly rather than through the setters. With all five numbers
     * positive, for example (sku, 10, 5, 2, 1.5, 2.0), isDimensionsFullySet returns true right
     * after construction.
     */
    public ProductInformation(String sku, double length, double height, double width, double productWeight, double shipWeight)
    {
        this.sku = sku;
        this.length = length;
        this.height = height;
        this.width = width;
        this.productWeight = productWeight;
        this.shipWeight = shipWeight;
    }



    /**
     * Parses through convertFromSOAP and catches any Exception, so none escapes the constructor.
     * Fields set before the failing read keep their parsed values, and the rest keep their
     * defaults.
     */
    public ProductInformation(SoapObject object)
    {
        try
        {
            this.convertFromSOAP(object);
        }

        catch(Exception ex)
        {
            // After the failure is reported with this class and the exception, control returns to
            // the caller with a partly filled object and no signal of the error.
            Trace.printStackTrace(this.getClass(), ex);
        }
    }


    /**
     * Reads each mapped element through SoapUtils and hands it to the matching setter in a fixed
     * order: strings, weights, product, shipping and case dimensions, Original_* values, flags and
     * UPC, quantities, then verified flags. Every setter call is unconditional, so calling this on
     * an existing instance overwrites earlier values rather than merging with them.
     */
    @Override
    public void convertFromSOAP(SoapObject object)
    {
        this.setSku(SoapUtils.getPropertyAsString(object, KEY_SKU));
        this.setLocationNotes(SoapUtils.getPropertyAsString(object, KEY_LocNotes));

        this.setShipWeight(SoapUtils.getPropertyAsDouble(object, KEY_ShipWeight));
        this.setCaseWeight(SoapUtils.getPropertyAsDouble(object, KEY_CaseWeight));
        this.setProductWeight(SoapUtils.getPropertyAsDouble(object, KEY_ProductWeight));

        this.setLength(SoapUtils.getPropertyAsDouble(object, KEY_Length));
        this.setHeight(SoapUtils.getPropertyAsDouble(object, KEY_Height));
        this.setWidth(SoapUtils.getPropertyAsDouble(object, KEY_Width));

        this.setShipLength(SoapUtils.getPropertyAsDouble(object, KEY_ShipLength));
        this.setShipHeight(SoapUtils.getPropertyAsDouble(object, KEY_ShipHeight));
        this.setShipWidth(SoapUtils.getPropertyAsDouble(object, KEY_ShipWidth));

        this.setCaseLength(SoapUtils.getPropertyAsDouble(object, KEY_CaseLength));
        this.setCaseHeight(SoapUtils.getPropertyAsDouble(object, KEY_CaseHeight));
        this.setCaseWidth(SoapUtils.getPropertyAsDouble(object, KEY_CaseWidth));


        // The Original_*, UPC, DisplayProductDimensionsOnDashboard and Set* element names are
        // string literals repeated in toSOAP, so a rename must be made in both lists.
        this.setOriginalProductLength(SoapUtils.getPropertyAsDouble(object, "Original_ProductLength"));
        this.setOriginalProductHeight(SoapUtils.getPropertyAsDouble(object, "Original_ProductHeight"));
        this.setOriginalProductWidth(SoapUtils.getPropertyAsDouble(object, "Original_ProductWidth"));
        this.setOriginalShippingLength(SoapUtils.getPropertyAsDouble(object, "Original_ShippingLength"));
        this.setOriginalShippingHeight(SoapUtils.getPropertyAsDouble(object, "Original_ShippingHeight"));
        this.setOriginalShippingWidth(SoapUtils.getPropertyAsDouble(object, "Original_ShippingWidth"));
        this.setOriginalCaseLength(SoapUtils.getPropertyAsDouble(object, "Original_CaseLength"));
        this.setOriginalCaseHeight(SoapUtils.getPropertyAsDouble(object, "Original_CaseHeight"));
        this.setOriginalCaseWidth(SoapUtils.getPropertyAsDouble(object, "Original_CaseWidth"));

        this.setDisplayProductDimensionsOnDashboard(SoapUtils.getPropertyAsBoolean(object, "DisplayProductDimensionsOnDashboard"));
        this.setUPC(SoapUtils.getPropertyAsString(object, "UPC"));
        this.setSetUPC(SoapUtils.getPropertyAsBoolean(object, "SetUPC"));
        this.setSetDimensions(SoapUtils.getPropertyAsBoolean(object, "SetDimensions"));
        this.setSetCaseQty(SoapUtils.getPropertyAsBoolean(object, "SetCaseQty"));
        this.setSetPalletQty(SoapUtils.getPropertyAsBoolean(object, "SetPalletQty"));
        this.setSetLocNotes(SoapUtils.getPropertyAsBoolean(object, "SetLocNotes"));
        this.setSetShipWeight(SoapUtils.getPropertyAsBoolean(object, "SetShipWeight"));
        this.setSetCaseWeight(SoapUtils.getPropertyAsBoolean(object, "SetCaseWeight"));
        this.setSetProductWeight(SoapUtils.getPropertyAsBoolean(object, "SetProductWeight"));
        this.setSetDimensionsExtended(SoapUtils.getPropertyAsBoolean(object, "SetDimensionsExtended"));
        this.setSetDimensionsExtendedToShipping(SoapUtils.getPropertyAsBoolean(object, "SetDimensionsExtendedToShipping"));

        // Unlike the double reads and the two-argument boolean reads above, these integer reads
        // and the verified-flag reads below pass an explicit fallback as the last argument.
        this.setCaseQty( SoapUtils.getPropertyAsInteger(object, KEY_CaseQty, 1));
        this.setPalletQty(SoapUtils.getPropertyAsInteger(object, KEY_PalletQty,  0));

        this.setProductWeightVerified(SoapUtils.getPropertyAsBoolean(object, KEY_ProductWeightVerified, false));
        this.setProductDimensionsVerified(SoapUtils.getPropertyAsBoolean(object, KEY_ProductDimensionsVerified, false));
        this.setPackageWeightVerified(SoapUtils.getPropertyAsBoolean(object, KEY_PackageWeightVerified, false));
        this.setPackageDimensionsVerified(SoapUtils.getPropertyAsBoolean(object, KEY_PackageDimensionsVerified, false));
        this.setCaseWeightVerified(SoapUtils.getPropertyAsBoolean(object, KEY_CaseWeightVerified, false));
        this.setCaseDimensionsVerified(SoapUtils.getPropertyAsBoolean(object, KEY_CaseDimensionsVerified, false));

        // Runs after every setter, so the logged shipping dimensions are the values now stored,
        // read back through the getters.
        ConsoleLogger.infoConsole(this.getClass(),
                "ShippingDimensions: " +
                        "L: " + this.getShipLength() + " " +
                        "W: " + this.getShipWidth() + " " +
                        "H: " + this.getShipHeight() );
    }


    /**
     * Builds a new SoapObject on each call, adding one property per field it maps. ksoap2 keeps
     * properties in the order they are added, so reordering these lines reorders the outgoing
     * elements.
     */
    @Override
    public SoapObject toSOAP()
    {
        // The first argument is the XML namespace, and the second is the element name taken from
        // SOAP_NAME.
        SoapObject soapObject = new SoapObject("http://api.sellercloud.com/", ProductInformation.SOAP_NAME);

        soapObject.addProperty( KEY_SKU,                                this.sku);
        soapObject.addProperty( KEY_LocNotes,                           this.locationNotes);
        soapObject.addProperty( KEY_ShipWeight,                         this.shipWeight);
        soapObject.addProperty( KEY_CaseWeight,                         this.caseWeight);
        soapObject.addProperty( KEY_ProductWeight,                      this.productWeight);

        soapObject.addProperty( KEY_Length,                             this.length);
        soapObject.addProperty( KEY_Height,                             this.height);
        soapObject.addProperty( KEY_Width,                              this.width);

        soapObject.addProperty( KEY_ShipLength,                         this.shipLength);
        soapObject.addProperty( KEY_ShipHeight,                         this.shipHeight);
        soapObject.addProperty( KEY_ShipWidth,                          this.shipWidth);

        soapObject.addProperty( KEY_CaseLength,                         this.caseLength);
        soapObject.addProperty( KEY_CaseHeight,                         this.caseHeight);
        soapObject.addProperty( KEY_CaseWidth,                          this.caseWidth);

        soapObject.addProperty( KEY_CaseQty,                            this.caseQty);
        soapObject.addProperty( KEY_PalletQty,                          this.palletQty);

        soapObject.addProperty( "Original_ProductLength",               this.originalProductLength);
        soapObject.addProperty( "Original_ProductHeight",               this.originalProductHeight);
        soapObject.addProperty( "Original_ProductWidth",                this.originalProductWidth);
        soapObject.addProperty( "Original_ShippingLength",              this.originalShippingLength);
        soapObject.addProperty( "Original_ShippingHeight",              this.originalShippingHeight);
        soapObject.addProperty( "Original_ShippingWidth",               this.originalShippingWidth);
        soapObject.addProperty( "Original_CaseLength",                  this.originalCaseLength);
        soapObject.addProperty( "Original_CaseHeight",                  this.originalCaseHeight);
        soapObject.addProperty( "Original_CaseWidth",                   this.originalCaseWidth);

        // Flags are sent with their current boolean values, independent of whether the data fields
        // they are named after were changed on this instance.
        soapObject.addProperty( "DisplayProductDimensionsOnDashboard",  this.displayProductDimensionsOnDashboard);
        soapObject.addProperty( "UPC",                                  this.UPC);
        soapObject.addProperty( "SetUPC",                               this.setUPC);
        soapObject.addProperty( "SetDimensions",                        this.setDimensions);
        soapObject.addProperty( "SetCaseQty",                           this.setCaseQty);
        soapObject.addProperty( "SetPalletQty",                         this.setPalletQty);
        soapObject.addProperty( "SetLocNotes",                          this.setLocNotes);
        soapObject.addProperty( "SetShipWeight",                        this.setShipWeight);
        soapObject.addProperty( "SetCaseWeight",                        this.setCaseWeight);
        soapObject.addProperty( "SetProductWeight",                     this.setProductWeight);
        soapObject.addProperty( "SetDimensionsExtended",                this.setDimensionsExtended);
        soapObject.addProperty( "SetDimensionsExtendedToShipping",      this.setDimensionsExtendedToShipping);

        return soapObject;
    }


    /**
     * Multi-line text for logs, opened by a dashed separator. It labels the sku as ProductID and
     * covers only product dimensions, the two weights, the quantities and the notes; it leaves out
     * shipping and case dimensions, Original_* values and flags.
     */
    @Override
    public String toString()
    {
        return "--------------------------------------------------------------" + StringUtils.NEW_LINE +
               "ProductInformation" + StringUtils.NEW_LINE +
               "ProductID: " + this.sku + StringUtils.NEW_LINE +
               "ProductUPC: " + this.UPC + StringUtils.NEW_LINE +
               "ShipWeight: " + this.shipWeight + StringUtils.NEW_LINE +
               "ProductWeight: " + this.productWeight + StringUtils.NEW_LINE +
               "Length: " + this.length + StringUtils.NEW_LINE +
               "Height: " + this.height + StringUtils.NEW_LINE +
               "Width: " + this.width  + StringUtils.NEW_LINE +
               "Qty Per Case: " + this.caseQty + StringUtils.NEW_LINE +
               "Qty Per Pallet: " + this.palletQty + StringUtils.NEW_LINE +
               "LocationNotes: " + this.locationNotes + StringUtils.NEW_LINE;
    }

    /**
     * True only when width, height, length, productWeight and shipWeight are each strictly greater
     * than 0; shipping and case dimensions, caseWeight and the flags play no part. Example: length
     * 10, height 5, width 2, productWeight 1.5 and shipWeight 0 gives false, because shipWeight
     * fails the test. A negative or NaN value also fails the > 0 comparison.
     */
    public boolean isDimensionsFullySet()
    {
        boolean widthSet = this.width > 0;
        boolean heightSet = this.height > 0;
        boolean lengthSet = this.length > 0;
        boolean productWeightSet = this.productWeight > 0;
        boolean shipWeightSet = this.shipWeight > 0;

        return widthSet && heightSet && lengthSet && productWeightSet && shipWeightSet;
    }

    /**
     * Reads through GetterUtils.getString with an empty-string fallback, as getSku does. name has
     * no element in either SOAP method, so it changes only through setName.
     */
    public String getName() {
        return GetterUtils.getString( name, "");
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads through GetterUtils.getString with an empty-string fallback, whereas the constructors
     * and setSku store any value as given.
     */
    public String getSku()
    {
        return GetterUtils.getString(this.sku, "");
    }


    public void setSku(String sku)
    {
        this.sku = sku;
    }


    /**
     * Unlike getSku, returns the stored field directly, with no fallback, so a null passed to
     * setLocationNotes comes back as null here.
     */
    public String getLocationNotes()
    {
        return this.locationNotes;
    }


    public void setLocationNotes(String locationNotes)
    {
        this.locationNotes = locationNotes;
    }


    /**
     * Returns the raw field; there is no empty-string fallback as there is in getSku.
     */
    public String getUPC()
    {
        return this.UPC;
    }


    /**
     * Changes the UPC text only. The boolean field that shares the name setUPC is changed by
     * setSetUPC, and both are sent separately by toSOAP.
     */
    public void setUPC(String UPC)
    {
        this.UPC = UPC;
    }


    public double getShipWeight() {
        return shipWeight;
    }

    public void setShipWeight(double shipWeight) {
        this.shipWeight = shipWeight;
    }

    public double getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(double productWeight) {
        this.productWeight = productWeight;
    }

    public double getLength() {
        return length;
    }

    public void setLength(double length) {
        this.length = length;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getShipLength() {
        return shipLength;
    }

    public void setShipLength(double shipLength) {
        this.shipLength = shipLength;
    }

    public double getShipHeight() {
        return shipHeight;
    }

    public void setShipHeight(double shipHeight) {
        this.shipHeight = shipHeight;
    }

    public double getShipWidth() {
        return shipWidth;
    }

    public void setShipWidth(double shipWidth) {
        this.shipWidth = shipWidth;
    }

    public double getOriginalProductLength() {
        return originalProductLength;
    }

    public void setOriginalProductLength(double originalProductLength) {
        this.originalProductLength = originalProductLength;
    }

    public double getOriginalProductHeight() {
        return originalProductHeight;
    }

    public void setOriginalProductHeight(double originalProductHeight) {
        this.originalProductHeight = originalProductHeight;
    }

    public double getOriginalProductWidth() {
        return originalProductWidth;
    }

    public void setOriginalProductWidth(double originalProductWidth) {
        this.originalProductWidth = originalProductWidth;
    }

    public double getOriginalShippingLength() {
        return originalShippingLength;
    }

    public void setOriginalShippingLength(double originalShippingLength) {
        this.originalShippingLength = originalShippingLength;
    }

    public double getOriginalShippingHeight() {
        return originalShippingHeight;
    }

    public void setOriginalShippingHeight(double originalShippingHeight) {
        this.originalShippingHeight = originalShippingHeight;
    }

    public double getOriginalShippingWidth() {
        return originalShippingWidth;
    }

    public void setOriginalShippingWidth(double originalShippingWidth) {
        this.originalShippingWidth = originalShippingWidth;
    }

    public boolean isDisplayProductDimensionsOnDashboard() {
        return displayProductDimensionsOnDashboard;
    }

    public void setDisplayProductDimensionsOnDashboard(boolean displayProductDimensionsOnDashboard) {
        this.displayProductDimensionsOnDashboard = displayProductDimensionsOnDashboard;
    }

    /**
     * Reports the flag, not whether a UPC string is present; an empty UPC together with a true
     * flag is accepted.
     */
    public boolean isSetUPC() {
        return setUPC;
    }

    public void setSetUPC(boolean setUPC) {
        this.setUPC = setUPC;
    }

    public boolean isSetDimensions() {
        return setDimensions;
    }

    public void setSetDimensions(boolean setDimensions) {
        this.setDimensions = setDimensions;
    }

    public boolean isSetLocNotes() {
        return setLocNotes;
    }

    public void setSetLocNotes(boolean setLocNotes) {
        this.setLocNotes = setLocNotes;
    }

    public boolean isSetShipWeight() {
        return setShipWeight;
    }

    public void setSetShipWeight(boolean setShipWeight) {
        this.setShipWeight = setShipWeight;
    }

    public boolean isSetProductWeight() {
        return setProductWeight;
    }

    public void setSetProductWeight(boolean setProductWeight) {
        this.setProductWeight = setProductWeight;
    }

    public boolean isSetDimensionsExtended() {
        return setDimensionsExtended;
    }

    public void setSetDimensionsExtended(boolean setDimensionsExtended) {
        this.setDimensionsExtended = setDimensionsExtended;
    }

    public boolean isSetDimensionsExtendedToShipping() {
        return setDimensionsExtendedToShipping;
    }

    public void setSetDimensionsExtendedToShipping(boolean setDimensionsExtendedToShipping) {
        this.setDimensionsExtendedToShipping = setDimensionsExtendedToShipping;
    }

    public int getCaseQty() {
        return caseQty;
    }

    /**
     * No check keeps caseQty positive. A 0 or negative value is stored and later added by toSOAP
     * as is.
     */
    public void setCaseQty(int caseQty) {
        this.caseQty = caseQty;
    }

    public boolean isSetCaseQty() {
        return setCaseQty;
    }

    public void setSetCaseQty(boolean setCaseQty) {
        this.setCaseQty = setCaseQty;
    }

    public int getPalletQty() {
        return palletQty;
    }

    /**
     * Like caseQty, palletQty is stored without range checks, so 0, the default, and negative
     * values pass through unchanged.
     */
    public void setPalletQty(int palletQty) {
        this.palletQty = palletQty;
    }

    public boolean isSetPalletQty() {
        return setPalletQty;
    }

    public void setSetPalletQty(boolean setPalletQty) {
        this.setPalletQty = setPalletQty;
    }

    public double getCaseWeight() {
        return caseWeight;
    }

    public void setCaseWeight(double caseWeight) {
        this.caseWeight = caseWeight;
    }

    /**
     * Case dimensions are only stored, parsed and sent; no method here derives them from caseQty
     * or from the product dimensions.
     */
    public double getCaseLength() {
        return caseLength;
    }

    public void setCaseLength(double caseLength) {
        this.caseLength = caseLength;
    }

    public double getCaseHeight() {
        return caseHeight;
    }

    public void setCaseHeight(double caseHeight) {
        this.caseHeight = caseHeight;
    }

    public double getCaseWidth() {
        return caseWidth;
    }

    public void setCaseWidth(double caseWidth) {
        this.caseWidth = caseWidth;
    }

    public double getOriginalCaseLength() {
        return originalCaseLength;
    }

    public void setOriginalCaseLength(double originalCaseLength) {
        this.originalCaseLength = originalCaseLength;
    }

    public double getOriginalCaseHeight() {
        return originalCaseHeight;
    }

    public void setOriginalCaseHeight(double originalCaseHeight) {
        this.originalCaseHeight = originalCaseHeight;
    }

    public double getOriginalCaseWidth() {
        return originalCaseWidth;
    }

    public void setOriginalCaseWidth(double originalCaseWidth) {
        this.originalCaseWidth = originalCaseWidth;
    }

    public boolean isSetCaseWeight() {
        return setCaseWeight;
    }

    public void setSetCaseWeight(boolean setCaseWeight) {
        this.setCaseWeight = setCaseWeight;
    }

    /**
     * The verified getters reflect the last convertFromSOAP or setter call and start as false;
     * toString and isDimensionsFullySet ignore them.
     */
    public boolean isProductWeightVerified() {
        return productWeightVerified;
    }

    public void setProductWeightVerified(boolean productWeightVerified) {
        this.productWeightVerified = productWeightVerified;
    }

    public boolean isProductDimensionsVerified() {
        return productDimensionsVerified;
    }

    public void setProductDimensionsVerified(boolean productDimensionsVerified) {
        this.productDimensionsVerified = productDimensionsVerified;
    }

    public boolean isPackageWeightVerified() {
        return packageWeightVerified;
    }

    public void setPackageWeightVerified(boolean packageWeightVerified) {
        this.packageWeightVerified = packageWeightVerified;
    }

    public boolean isPackageDimensionsVerified() {
        return packageDimensionsVerified;
    }

    public void setPackageDimensionsVerified(boolean packageDimensionsVerified) {
        this.packageDimensionsVerified = packageDimensionsVerified;
    }

    public boolean isCaseWeightVerified() {
        return caseWeightVerified;
    }

    public void setCaseWeightVerified(boolean caseWeightVerified) {
        this.caseWeightVerified = caseWeightVerified;
    }

    public boolean isCaseDimensionsVerified() {
        return caseDimensionsVerified;
    }

    public void setCaseDimensionsVerified(boolean caseDimensionsVerified) {
        this.caseDimensionsVerified = caseDimensionsVerified;
    }
}
