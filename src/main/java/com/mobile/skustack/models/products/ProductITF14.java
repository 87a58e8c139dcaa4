/*
 * Represents an ITF-14 case barcode tied to a product ID, UPC and quantity, read from and written
 * to SOAP. Equality and hashing both use one string made by joining ITF14, product ID, UPC and
 * qty. indicatorDigit takes no part in equality and is not read or written by the SOAP methods.
 * Getters for the string fields pass through GetterUtils.getString, so equals, hashCode and toSOAP
 * see those values rather than the raw fields.
 */
package com.mobile.skustack.models.products;

import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.ksoap2.serialization.SoapObject;

public class ProductITF14 implements ISerializableObject, ISoapConvertable{

    public static final String    KEY_ProductID = "ProductID";
    public static final String    KEY_UPC = "UPC";
    public static final String    KEY_ITF14 = "ITF14";
    public static final String    KEY_IndicatorDigit = "IndicatorDigit";
    public static final String    KEY_Qty = "Qty";

    private String productID;
    private String UPC;
    private String ITF14;
    private short indicatorDigit;
    private int qty;

    public ProductITF14(){ }

    public ProductITF14(SoapObject soap){
        convertFromSOAP(soap);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }
        if(!(obj instanceof ProductITF14)){
            return false;
        }
        ProductITF14 item = (ProductITF14) obj;
        // Concatenated in the order ITF14, product ID, UPC, qty; the same order must be kept in
        // hashCode.
        String thisString = this.getITF14()+this.getProductID()+this.getUPC()+this.getQty();
        String objString  = item.getITF14()+item.getProductID()+item.getUPC()+item.getQty();
        // Compared ignoring case, so codes that differ only in letter case count as equal.
        return thisString.equalsIgnoreCase(objString);
    }

    @Override
    public int hashCode() {
        String itemString = this.getITF14()+this.getProductID()+this.getUPC()+this.getQty();
        // Feeds the same concatenated string to the Hashcode builder used elsewhere in the
        // project.
        return new Hashcode.HashcodeBuilder().add(itemString).build().hashCode();
    }

    @Override
    public void convertFromSOAP(SoapObject soap){
        setProductID(SoapUtils.getPropertyAsString(soap, KEY_ProductID));
        setUPC(SoapUtils.getPropertyAsString(soap, KEY_UPC));
        setITF14(SoapUtils.getPropertyAsString(soap, KEY_ITF14));
        setQty(SoapUtils.getPropertyAsInteger(soap, KEY_Qty));
    }

    @Override
    public SoapObject toSOAP() {
        // Properties are added in the order ProductID, UPC, ITF14, Qty under the same key
        // constants that convertFromSOAP reads.
        SoapObject soap = new SoapObject("http://api.inventory.example/", "Product_ITF14");

        soap.addProperty(KEY_ProductID, getProductID());
        soap.addProperty(KEY_UPC, getUPC());
        soap.addProperty(KEY_ITF14, getITF14());
        // Qty is boxed because addProperty takes an object value.
        soap.addProperty(KEY_Qty, Integer.valueOf(getQty()));

        return soap;
    }

    @Override
    public void readObject(ObjectInputStream stream) throws ClassNotFoundException, IOException {

    }

    @Override
    public void writeObject(ObjectOutputStream stream) throws IOException {

    }


    public String getProductID() {
        return GetterUtils.getString(productID);
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getUPC() {
        return GetterUtils.getString(UPC);
    }

    public void setUPC(String UPC) {
        this.UPC = UPC;
    }

    public String getITF14() {
        return GetterUtils.getString(ITF14);
    }

    public void setITF14(String ITF14) {
        this.ITF14 = ITF14;
    }

    public short getIndicatorDigit() {
        return indicatorDigit;
    }

    public void setIndicatorDigit(short indicatorDigit) {
        this.indicatorDigit = indicatorDigit;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

}
