/*
 * Represents a stored image record for a product, which can be read from a SOAP response through
 * convertFromSOAP or from JSON through Gson using the SerializedName annotations. Two instances
 * are equal, and hash alike, when their IDs match, whatever their other fields hold. getProductID
 * trims the stored product ID and turns null into an empty string.
 */
package com.mobile.skustack.models.products.images;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ProductImageWarehouse implements ISoapConvertable {

    /**
     * SOAP property names; they are the same strings as the SerializedName values on the fields,
     * so both formats use one naming.
     */
    private final String KEY_ID = "ID";
    private final String KEY_ProductID = "ProductID";
    private final String KEY_OriginalFileName = "OriginalFileName";
    private final String KEY_DiskFileName = "DiskFileName";
    private final String KEY_CreatedOn = "CreatedOn";
    private final String KEY_CreatedBy = "CreatedBy";
    private final String KEY_IsPrimary = "IsPrimary";


    /**
     * An ID of -1 marks a record that has not been given one; equals treats all such records as
     * the same.
     */
    @SerializedName("ID")
    private long id = -1;
    @SerializedName("ProductID")
    private String productID = "";
    @SerializedName("OriginalFileName")
    private String originalFileName = "";
    @SerializedName("DiskFileName")
    private String diskFileName = "";
    @SerializedName("CreatedOn")
    private DateTime createdOn;
    @SerializedName("CreatedBy")
    private int createdBy = -1;
    @SerializedName("IsPrimary")
    private boolean isPrimary = false;






    ////////////////////////////////////////////////////
    // constructors
    ////////////////////////////////////////////////////
    public ProductImageWarehouse() {
        super();
    }



    /**
     * Conversion errors are logged and swallowed, leaving the fields set before the failure in
     * place and defaults for the rest.
     */
    public ProductImageWarehouse(SoapObject soapObject) {
        super();
        try {
            this.convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // Each fallback matches its field default: -1 for ID and CreatedBy, empty strings for the
        // text fields and false for IsPrimary. CreatedOn has no fallback argument.
        this.setId(SoapUtils.getPropertyAsLong(soapObject, KEY_ID, -1L));
        this.setProductID(SoapUtils.getPropertyAsString(soapObject, KEY_ProductID, ""));
        this.setOriginalFileName(SoapUtils.getPropertyAsString(soapObject, KEY_OriginalFileName, ""));
        this.setDiskFileName(SoapUtils.getPropertyAsString(soapObject, KEY_DiskFileName, ""));
        this.setCreatedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_CreatedOn));
        this.setCreatedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_CreatedBy, -1));
        this.setPrimary(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsPrimary, false));
    }



    /**
     * Compares IDs only: two images with ID 7 but different file names are equal, while null or an
     * object of another type is not.
     */
    @Override
    public boolean equals(Object obj) {

        try {
            if(obj != null && obj instanceof ProductImageWarehouse) {
                final ProductImageWarehouse actual = (ProductImageWarehouse) obj;
                final long expectedId = this.id;
                final long actualId = actual.getId();

                if((expectedId == actualId)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }



    /**
     * Built from the ID alone, so objects that are equal by ID also share a hash code.
     */
    @Override
    public int hashCode() {
        final Hashcode.HashcodeBuilder builder = new Hashcode.HashcodeBuilder();
        builder.add(this.id);
        return builder.build().hashCode();
    }



    /**
     * Output starts with two blank lines and covers ID, ProductID, OriginalFileName and
     * DiskFileName, leaving out CreatedOn, CreatedBy and IsPrimary. The product ID is printed
     * untrimmed.
     */
    @Override
    public String toString() {
        final StringBuilder b = new StringBuilder();
        b.append("\n\n"); b.append(ProductImageWarehouse.class.getSimpleName()); b.append(":\n");
        b.append("ID = "); b.append(this.id); b.append(", ");
        b.append("ProductID = "); b.append(this.productID); b.append(", ");
        b.append("OriginalFileName = "); b.append(this.originalFileName); b.append(", ");
        b.append("DiskFileName = "); b.append(this.diskFileName);

        return b.toString();
    }



    /**
     * Returns null, so this class produces no SOAP output.
     */
    @Override
    public SoapObject toSOAP() {
        return null;
    }






    ////////////////////////////////////////////
    // getters & setters
    ////////////////////////////////////////////
    public long getId() {
        return id;
    }



    public void setId(long id) {
        this.id = id;
    }



    /**
     * Trims on read, so " SKU1 " comes back as "SKU1" while the field keeps the spaces; a null
     * field reads as an empty string.
     */
    public String getProductID() {
        if(productID != null) {
            return productID.trim();
        }
        return "";
    }



    /**
     * Stores the value as given, without trimming; a null value is allowed and handled by the
     * getter.
     */
    public void setProductID(String productID) {
        this.productID = productID;
    }



    public String getOriginalFileName() {
        return originalFileName;
    }



    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }



    public String getDiskFileName() {
        return diskFileName;
    }



    public void setDiskFileName(String diskFileName) {
        this.diskFileName = diskFileName;
    }



    public DateTime getCreatedOn() {
        return createdOn;
    }



    public void setCreatedOn(DateTime createdOn) {
        this.createdOn = createdOn;
    }



    public int getCreatedBy() {
        return createdBy;
    }



    public void setCreatedBy(int createdBy) {
        this.createdBy = createdBy;
    }



    public boolean isPrimary() {
        return isPrimary;
    }



    public void setPrimary(boolean isPrimary) {
        this.isPrimary = isPrimary;
    }

}
