/*
 * Holds one product image record as read from a SOAP response: flags for the listing and
 * storefront slots the image fills, hosted URLs with their expiry times, pixel size, file type,
 * timestamps and file names. The SoapObject constructor fills the fields through convertFromSOAP,
 * which reads each property by its key and passes it to the matching setter in a fixed order.
 * toSOAP returns null, so this class produces no SOAP output.
 */
package com.mobile.skustack.models.products.images;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.FileType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ProductImage implements ISoapConvertable {

    /**
     * Property names looked up in the SoapObject by convertFromSOAP; each must match the element
     * name in the response exactly, including case.
     */
    private final String KEY_IsMagentoExclude = "IsMagentoExclude";
    private final String KEY_IsSwatchImage = "IsSwatchImage";
    private final String KEY_IsMagentoThumbnailImage = "IsMagentoThumbnailImage";
    private final String KEY_IsMagentoSmallImage = "IsMagentoSmallImage";
    private final String KEY_IsMagentoBaseImage = "IsMagentoBaseImage";
    private final String KEY_WebHostedImageURLExpiresOn = "WebHostedImageURLExpiresOn";
    private final String KEY_WebHostedImageURL = "WebHostedImageURL";
    private final String KEY_EBayHostedURLExpiryDate = "EBayHostedURLExpiryDate";
    private final String KEY_EBayHostedURL = "EBayHostedURL";
    private final String KEY_IsOtherImage = "IsOtherImage";
    private final String KEY_Width = "Width";
    private final String KEY_Height = "Height";
    private final String KEY_FileType = "FileType";
    private final String KEY_DateModified = "DateModified";
    private final String KEY_DateCreated = "DateCreated";
    private final String KEY_IncludeIneBayListing = "IncludeIneBayListing";
    private final String KEY_IsSupplementImage = "IsSupplementImage";
    private final String KEY_SupplementImageOrder = "SupplementImageOrder";
    private final String KEY_IsMainDescriptionImage = "IsMainDescriptionImage";
    private final String KEY_OriginalFileName = "OriginalFileName";
    private final String KEY_IsDefault = "IsDefault";
    private final String KEY_ImageSource = "ImageSource";
    private final String KEY_ID = "ID";
    private final String KEY_ProductID = "ProductID";
    private final String KEY_FileName = "FileName";
    private final String KEY_Caption = "Caption";

    /**
     * These defaults stay in place on a default-constructed image; the DateTime fields and
     * fileType start as null.
     */
    private boolean isMagentoExclude = false;
    private boolean isSwatchImage = false;
    private boolean isMagentoThumbnailImage = false;
    private boolean isMagentoSmallImage = false;
    private boolean isMagentoBaseImage = false;
    private DateTime webHostedImageURLExpiresOn;
    private String webHostedImageURL = "";
    private String eBayHostedURL = "";
    private DateTime eBayHostedURLExpiryDate;
    private boolean isOtherImage = false;
    private int width = 0;
    private int height = 0;
    private FileType fileType;
    private DateTime dateModified;
    private DateTime dateCreated;
    private boolean includeIneBayListing = false;
    private boolean isSupplementImage = false;
    private int supplementImageOrder = 0;
    private boolean isMainDescriptionImage = false;
    private String originalFileName = "";
    private boolean isDefault = false;
    private String imageSource = "";
    private long id = 0;
    private String productID = "";
    private String fileName = "";
    private String caption = "";






    /**
     * Leaves every field at its declared default.
     */
    public ProductImage() {
        ;
    }



    /**
     * Conversion failures are logged and swallowed, so a bad property can leave a half-filled
     * image: setters that ran before the exception keep their values and the rest keep their
     * defaults.
     */
    public ProductImage(SoapObject soapObject) {
        try {
            this.convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(this.getClass(), e);
        }
    }



    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // The ID is read as an integer with -1 as the fallback argument and widened to long. This
        // differs from the field default of 0 that the no-arg constructor keeps.
        this.setId(SoapUtils.getPropertyAsInteger(soapObject, KEY_ID, -1));
        this.setProductID(SoapUtils.getPropertyAsString(soapObject, KEY_ProductID));
        this.setFileName(SoapUtils.getPropertyAsString(soapObject, KEY_FileName));
        this.setOriginalFileName(SoapUtils.getPropertyAsString(soapObject, KEY_OriginalFileName));
        // Among the boolean reads, only IsDefault passes an explicit false fallback; the others
        // use the two-argument form of getPropertyAsBoolean.
        this.setIsMainDescriptionImage(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsMainDescriptionImage));
        this.setDefault(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsDefault, false));
        this.setImageSource(SoapUtils.getPropertyAsString(soapObject, KEY_ImageSource));
        this.setCaption(SoapUtils.getPropertyAsString(soapObject, KEY_Caption));
        this.setMagentoExclude(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsMagentoExclude));
        this.setSwatchImage(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsSwatchImage));
        this.setMagentoThumbnailImage(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsMagentoThumbnailImage));
        this.setMagentoSmallImage(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsMagentoSmallImage));
        this.setMagentoBaseImage(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsMagentoBaseImage));
        // Each hosted URL is read together with its DateTime expiry, the web-hosted pair first and
        // then the eBay pair.
        this.setWebHostedImageURLExpiresOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_WebHostedImageURLExpiresOn));
        this.setWebHostedImageURL(SoapUtils.getPropertyAsString(soapObject, KEY_WebHostedImageURL));
        this.seteBayHostedURLExpiryDate(SoapUtils.getPropertyAsDateTime(soapObject, KEY_EBayHostedURLExpiryDate));
        this.seteBayHostedURL(SoapUtils.getPropertyAsString(soapObject, KEY_EBayHostedURL));
        this.setOtherImage(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsOtherImage));
        // Width and height pass 0 as the fallback argument, the same as their field defaults.
        this.setWidth(SoapUtils.getPropertyAsInteger(soapObject, KEY_Width, 0));
        this.setHeight(SoapUtils.getPropertyAsInteger(soapObject, KEY_Height, 0));
        // The file type arrives as a string and is turned into the enum by FileType.fromValue
        // before it is stored.
        this.setFileType(FileType.fromValue(SoapUtils.getPropertyAsString(soapObject, KEY_FileType)));
        this.setDateModified(SoapUtils.getPropertyAsDateTime(soapObject, KEY_DateModified));
        this.setDateCreated(SoapUtils.getPropertyAsDateTime(soapObject, KEY_DateCreated));
        this.setIncludeIneBayListing(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IncludeIneBayListing));
        this.setIsSupplementImage(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsSupplementImage));
        // The supplement order passes 0 as the fallback argument, the same as the field default.
        this.setSupplementImageOrder(SoapUtils.getPropertyAsInteger(soapObject, KEY_SupplementImageOrder, 0));
    }



    /**
     * Returns null, so a caller asking for the SOAP form of this image gets nothing to send.
     */
    @Override
    public SoapObject toSOAP() {
        return null;
    }



    public boolean isMagentoExclude() {
        return isMagentoExclude;
    }



    /**
     * The setters for the Magento flags drop the "is" prefix of their fields; convertFromSOAP
     * calls them by these names.
     */
    public void setMagentoExclude(boolean isMagentoExclude) {
        this.isMagentoExclude = isMagentoExclude;
    }



    public boolean isSwatchImage() {
        return isSwatchImage;
    }



    public void setSwatchImage(boolean isSwatchImage) {
        this.isSwatchImage = isSwatchImage;
    }



    public boolean isMagentoThumbnailImage() {
        return isMagentoThumbnailImage;
    }



    public void setMagentoThumbnailImage(boolean isMagentoThumbnailImage) {
        this.isMagentoThumbnailImage = isMagentoThumbnailImage;
    }



    public boolean isMagentoSmallImage() {
        return isMagentoSmallImage;
    }



    public void setMagentoSmallImage(boolean isMagentoSmallImage) {
        this.isMagentoSmallImage = isMagentoSmallImage;
    }



    public boolean isMagentoBaseImage() {
        return isMagentoBaseImage;
    }



    public void setMagentoBaseImage(boolean isMagentoBaseImage) {
        this.isMagentoBaseImage = isMagentoBaseImage;
    }



    /**
     * Null on a default-constructed image; after convertFromSOAP it holds whatever
     * getPropertyAsDateTime returned for WebHostedImageURLExpiresOn.
     */
    public DateTime getWebHostedImageURLExpiresOn() {
        return webHostedImageURLExpiresOn;
    }



    public void setWebHostedImageURLExpiresOn(DateTime webHostedImageURLExpiresOn) {
        this.webHostedImageURLExpiresOn = webHostedImageURLExpiresOn;
    }



    public String getWebHostedImageURL() {
        return webHostedImageURL;
    }



    /**
     * Stores the value as given, so a null argument replaces the empty-string default.
     */
    public void setWebHostedImageURL(String webHostedImageURL) {
        this.webHostedImageURL = webHostedImageURL;
    }



    public String geteBayHostedURL() {
        return eBayHostedURL;
    }



    public void seteBayHostedURL(String eBayHostedURL) {
        this.eBayHostedURL = eBayHostedURL;
    }



    /**
     * Null on a default-constructed image, like the web-hosted expiry, until a setter or
     * convertFromSOAP assigns it.
     */
    public DateTime geteBayHostedURLExpiryDate() {
        return eBayHostedURLExpiryDate;
    }



    public void seteBayHostedURLExpiryDate(DateTime eBayHostedURLExpiryDate) {
        this.eBayHostedURLExpiryDate = eBayHostedURLExpiryDate;
    }



    public boolean isOtherImage() {
        return isOtherImage;
    }



    public void setOtherImage(boolean isOtherImage) {
        this.isOtherImage = isOtherImage;
    }



    /**
     * Pixel width; 0 on a default-constructed image and also the fallback convertFromSOAP passes.
     */
    public int getWidth() {
        return width;
    }



    public void setWidth(int width) {
        this.width = width;
    }



    /**
     * Null until setFileType or convertFromSOAP runs.
     */
    public FileType getFileType() {
        return fileType;
    }



    public void setFileType(FileType fileType) {
        this.fileType = fileType;
    }



    public int getHeight() {
        return height;
    }



    public void setHeight(int height) {
        this.height = height;
    }



    /**
     * Null on a default-constructed image; set from DateModified by convertFromSOAP.
     */
    public DateTime getDateModified() {
        return dateModified;
    }



    public void setDateModified(DateTime dateModified) {
        this.dateModified = dateModified;
    }



    public DateTime getDateCreated() {
        return dateCreated;
    }



    public void setDateCreated(DateTime dateCreated) {
        this.dateCreated = dateCreated;
    }



    public boolean isSupplementImage() {
        return isSupplementImage;
    }



    /**
     * Named setIsSupplementImage, unlike setOtherImage and setDefault, which drop the prefix;
     * convertFromSOAP calls it by this spelling.
     */
    public void setIsSupplementImage(boolean isSupplementImage) {
        this.isSupplementImage = isSupplementImage;
    }



    public boolean isIncludeIneBayListing() {
        return includeIneBayListing;
    }



    public void setIncludeIneBayListing(boolean includeIneBayListing) {
        this.includeIneBayListing = includeIneBayListing;
    }



    /**
     * 0 on a default-constructed image and also the fallback convertFromSOAP passes.
     */
    public int getSupplementImageOrder() {
        return supplementImageOrder;
    }



    public void setSupplementImageOrder(int supplementImageOrder) {
        this.supplementImageOrder = supplementImageOrder;
    }



    public boolean isMainDescriptionImage() {
        return isMainDescriptionImage;
    }



    public void setIsMainDescriptionImage(boolean isMainDescriptionImage) {
        this.isMainDescriptionImage = isMainDescriptionImage;
    }



    public String getOriginalFileName() {
        return originalFileName;
    }



    public void setOriginalFileName(String originalFileName) {
        this.originalFileName = originalFileName;
    }



    public boolean isDefault() {
        return isDefault;
    }



    /**
     * Written by convertFromSOAP from IsDefault, the only boolean read there with an explicit
     * false fallback.
     */
    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }



    public String getImageSource() {
        return imageSource;
    }



    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }



    /**
     * 0 on a default-constructed image, but -1 is the fallback passed when the image is read from
     * SOAP.
     */
    public long getId() {
        return id;
    }



    public void setId(long id) {
        this.id = id;
    }



    public String getProductID() {
        return productID;
    }



    /**
     * Product IDs are held as strings and stored without trimming.
     */
    public void setProductID(String productID) {
        this.productID = productID;
    }



    public String getFileName() {
        return fileName;
    }



    public void setFileName(String fileName) {
        this.fileName = fileName;
    }



    public String getCaption() {
        return caption;
    }



    /**
     * Stored as given; a null argument replaces the empty-string default.
     */
    public void setCaption(String caption) {
        this.caption = caption;
    }
}
