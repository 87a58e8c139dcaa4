/*
 * Collects five SOAP arrays from a product response into separate lists: ASINs, FNSKUs, condition
 * codes, total counts and product IDs. convertFromSOAP walks each array by index and appends to
 * the matching list. Each array is parsed in its own try block, so a failure in one array does not
 * stop the others. The lists start empty and are only appended to, and the getters return the
 * lists themselves, so edits made through a getter change this object.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FBAProductSpecificData implements ISoapConvertable {

    public static final String KEY_ASINs = "ASINs";
    public static final String KEY_FNSKUs = "FNSKUs";
    public static final String KEY_Conditions = "Conditions";
    public static final String KEY_TotalCounts = "TotalCounts";
    public static final String KEY_ProductIDs = "ProductIDs";
    
    
    
    /**
     * Starts as an empty list, so a response without this array leaves an empty list, not null.
     * Calling convertFromSOAP twice on the same object appends the second response after the
     * first.
     */
    private List<String> ASINs = new LinkedList<>();
    private List<String> FNSKUs = new LinkedList<>();
    private List<ProductConditionCodeType> conditions = new LinkedList<>();
    private List<Integer> totalCounts = new LinkedList<>();
    private List<String> productIDs = new LinkedList<>();
    
    
    public FBAProductSpecificData(){
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        try{
            // An absent key or a null array object skips this block and leaves the list as it was.
            // If reading element i throws, elements 0 to i-1 stay in the list; a failure on the
            // third ASIN leaves two.
            if(SoapUtils.hasProperty(soapObject, KEY_ASINs)){
                SoapObject asinsObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_ASINs);
                if(asinsObject != null){
                    int count = asinsObject.getPropertyCount();
                    for(int i = 0; i < count; i++){
                        final String asin = SoapUtils.getPropertyAsString(asinsObject, i);
                        this.ASINs.add(asin);
                    }
                }
            }
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Failed to parse the ASINs array from SOAP");
        }
        
        try{
            if(SoapUtils.hasProperty(soapObject, KEY_FNSKUs)){
                SoapObject fnskusObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_FNSKUs);
                if(fnskusObject != null){
                    int count = fnskusObject.getPropertyCount();
                    for(int i = 0; i < count; i++){
                        final String fnsku = SoapUtils.getPropertyAsString(fnskusObject, i);
                        this.FNSKUs.add(fnsku);
                    }
                }
            }
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Failed to parse the FNSKUs array from SOAP");
        }
        
        
        try{
            if(SoapUtils.hasProperty(soapObject, KEY_Conditions)){
                SoapObject conditionsObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Conditions);
                if(conditionsObject != null){
                    int count = conditionsObject.getPropertyCount();
                    for(int i = 0; i < count; i++){
                        // An unreadable element falls back to "0" before conversion, so it is
                        // added as whatever ProductConditionCodeType.fromValue returns for "0"
                        // rather than being skipped.
                        final String conditionValue = SoapUtils.getPropertyAsString(conditionsObject, i, "0");
                        final ProductConditionCodeType conditionType = ProductConditionCodeType.fromValue(conditionValue);
                        this.conditions.add(conditionType);
                    }
                }
            }
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Failed to parse the Conditions array from SOAP");
        }
        
        
        try{
            if(SoapUtils.hasProperty(soapObject, KEY_TotalCounts)){
                SoapObject totalCountsObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_TotalCounts);
                if(totalCountsObject != null){
                    int count = totalCountsObject.getPropertyCount();
                    for(int i = 0; i < count; i++){
                        // A missing count is added as 0, so a 0 here can mean either a real zero
                        // or an unreadable element.
                        final int totalCount = SoapUtils.getPropertyAsInteger(totalCountsObject, i, 0);
                        this.totalCounts.add(totalCount);
                    }
                }
            }
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Failed to parse the Conditions array from SOAP");
        }
        
        
        try{
            if(SoapUtils.hasProperty(soapObject, KEY_ProductIDs)){
                SoapObject productIDsObject = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_ProductIDs);
                if(productIDsObject != null){
                    int count = productIDsObject.getPropertyCount();
                    for(int i = 0; i < count; i++){
                        // A missing product ID is added as "" rather than skipped.
                        final String productID = SoapUtils.getPropertyAsString(productIDsObject, i, ""); 
                        this.productIDs.add(productID);
                    }
                }
            }
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e, "Failed to parse the Conditions array from SOAP");
        }
        
        
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }
    

    
    
    /**
     * This constructor has no try block of its own, but every read in convertFromSOAP sits inside
     * one, so errors while reading the arrays are logged there.
     */
    public FBAProductSpecificData(final SoapObject soapObject){
        convertFromSOAP(soapObject);
    }

    
    
    
    
    
    public List<String> getASINs() {
        return ASINs;
    }

    /**
     * Replaces the list reference itself, so a later convertFromSOAP appends into the list passed
     * here.
     */
    public void setASINs(List<String> aSINs) {
        ASINs = aSINs;
    }

    public List<String> getFNSKUs() {
        return FNSKUs;
    }

    public void setFNSKUs(List<String> fNSKUs) {
        FNSKUs = fNSKUs;
    }


    public List<ProductConditionCodeType> getConditions() {
        return conditions;
    }


    public void setConditions(List<ProductConditionCodeType> conditions) {
        this.conditions = conditions;
    }


    public List<Integer> getTotalCounts() {
        return totalCounts;
    }


    public void setTotalCounts(List<Integer> totalCounts) {
        this.totalCounts = totalCounts;
    }


    public List<String> getProductIDs() {
        return productIDs;
    }


    public void setProductIDs(List<String> productIDs) {
        this.productIDs = productIDs;
    }



   

    
    
    

}
