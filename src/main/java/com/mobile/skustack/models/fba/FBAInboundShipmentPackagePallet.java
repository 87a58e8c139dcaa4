/*
 * Holds one pallet's ids, dimensions, weight, units and stacked flag, read from a ksoap2
 * SoapObject. The SoapObject constructor runs convertFromSOAP, which reads each property by key
 * with a fallback value and passes it through the setters. Unit strings go through the nested
 * enums' fromValue lookups, so a missing or unrecognised unit ends up as a null field. Instances
 * share nothing except the key constants.
 */
package com.mobile.skustack.models.fba;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class FBAInboundShipmentPackagePallet implements ISoapConvertable{

    /**
     * DimensionUnitOfMeasure	            	    string (DimensionsUnitOfMeasure)
    
        Values:
        
        inches 
        centimeter
     */
    public enum DimensionsUnitMeasure {
        IN("inches"),
        CM("centimeter");
        
        private String value = "";
        private DimensionsUnitMeasure(final String value){}
        
        /**
         * Compares the text case-insensitively with the two unit words, so "Inches" maps to IN and
         * "CENTIMETER" maps to CM. Any other text returns null. A null argument makes
         * equalsIgnoreCase throw; that exception is caught and logged through Trace, and the
         * method also returns null.
         */
        public static DimensionsUnitMeasure fromValue(final String value){
            try{
                if(value.equalsIgnoreCase("inches")){
                    return IN;
                }else if(value.equalsIgnoreCase("centimeter")){
                    return CM;
                }
            }catch(Exception e){
                Trace.printStackTrace(DimensionsUnitMeasure.class, e);
            }
            return null;
        }

        public String getValue() {return value;}
    }

    
    /**
     * WeightUnitOfMeasure   			    	string (WeightUnitOfMeasure)
    
        Values:
        
        pounds 
        ounces
     */
    public enum WeightUnitOfMeasure{
        LBS("pounds"),
        OZS("ounces");
        
        private String value = "";
        private WeightUnitOfMeasure(final String value){}
        
        /**
         * Works the same way as the dimension lookup: "POUNDS" gives LBS and "ounces" gives OZS.
         * Anything else returns null, including a null argument, which is logged through the
         * caught exception.
         */
        public static WeightUnitOfMeasure fromValue(final String value){
            try{
                if(value.equalsIgnoreCase("pounds")){
                    return LBS;
                }else if(value.equalsIgnoreCase("ounces")){
                    return OZS;
                }
            }catch(Exception e){
                Trace.printStackTrace(WeightUnitOfMeasure.class, e);
            }
            return null;
        }

        public String getValue() {return value;}
    } 
    
    
    
    
    /**
     * convertFromSOAP looks up these property names in the response. A name that matches no
     * property leaves that field at its fallback value.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_ShipmentPackageID = "ShipmentPackageID";
    public static final String KEY_PalletLength = "PalletLength";
    public static final String KEY_PalletWidth = "PalletWidth";
    public static final String KEY_PalletHeight = "PalletHeight";
    public static final String KEY_DimensionUnitOfMeasure = "DimensionUnitOfMeasure";
    public static final String KEY_PalletWeight = "PalletWeight";
    public static final String KEY_WeightUnitOfMeasure = "WeightUnitOfMeasure";
    public static final String KEY_IsStacked = "IsStacked";
   
    
    
    private long id;
    private long shipmentPackageID;
    private float palletLength;
    private float palletWidth;
    private float palletHeight;
    private float palletWeight;
    private boolean isStacked = false;
    /**
     * Stays null until a recognised unit is set. convertFromSOAP stores null here when the unit
     * property is absent, because its "" fallback matches neither unit word.
     */
    private DimensionsUnitMeasure dimensionUnitOfMeasure;
    private WeightUnitOfMeasure weightUnitOfMeasure;;
    
    
    /**
     * Leaves both ids at 0, the sizes and weight at 0, isStacked false and both units null. A
     * parsed instance instead gets -1 for any id the response lacks.
     */
    public FBAInboundShipmentPackagePallet(){
    }
    
    
    
    
    /**
     * Parsing exceptions are caught and logged, not thrown, so the object can come back partly
     * filled. Fields set before the failing read keep their parsed values, and the later ones keep
     * their defaults.
     */
    public FBAInboundShipmentPackagePallet(final SoapObject soapObject){
        try{
            convertFromSOAP(soapObject);
        }catch(Exception e){
            Trace.printStackTrace(getClass(), e);
        }
    }

    
    
    
    @Override
    public void convertFromSOAP(SoapObject soapObject) {
        // A missing id becomes -1 rather than the 0 of the no-arg constructor, while a missing
        // measurement becomes 0.
        this.setId(SoapUtils.getPropertyAsLong(soapObject, KEY_ID, -1));
        this.setShipmentPackageID(SoapUtils.getPropertyAsLong(soapObject, KEY_ShipmentPackageID, -1));
        this.setPalletLength(SoapUtils.getPropertyAsFloat(soapObject, KEY_PalletLength, 0));
        this.setPalletWidth(SoapUtils.getPropertyAsFloat(soapObject, KEY_PalletWidth, 0));
        this.setPalletHeight(SoapUtils.getPropertyAsFloat(soapObject, KEY_PalletHeight, 0));
        this.setPalletWeight(SoapUtils.getPropertyAsFloat(soapObject, KEY_PalletWeight, 0));
        // The String overloads are chosen here, so fromValue resolves the raw text. For example,
        // "Inches" becomes IN, while an absent property gives "" and therefore a null unit.
        this.setDimensionUnitOfMeasure(SoapUtils.getPropertyAsString(soapObject, KEY_DimensionUnitOfMeasure, ""));
        this.setWeightUnitOfMeasure(SoapUtils.getPropertyAsString(soapObject, KEY_WeightUnitOfMeasure, ""));
        this.setStacked(SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsStacked, false));
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    
    
    
    
    
    public long getId() {
        return id;
    }


    public void setId(long id) {
        this.id = id;
    }

    
    
    
    public long getShipmentPackageID() {
        return shipmentPackageID;
    }


    public void setShipmentPackageID(long shipmentPackageID) {
        this.shipmentPackageID = shipmentPackageID;
    }

    
    

    public float getPalletLength() {
        return palletLength;
    }


    public void setPalletLength(float palletLength) {
        this.palletLength = palletLength;
    }

    
    

    public float getPalletWidth() {
        return palletWidth;
    }


    public void setPalletWidth(float palletWidth) {
        this.palletWidth = palletWidth;
    }

    
    

    public float getPalletHeight() {
        return palletHeight;
    }


    public void setPalletHeight(float palletHeight) {
        this.palletHeight = palletHeight;
    }

    
    

    public float getPalletWeight() {
        return palletWeight;
    }


    public void setPalletWeight(float palletWeight) {
        this.palletWeight = palletWeight;
    }

    
    

    public boolean isStacked() {
        return isStacked;
    }


    public void setStacked(boolean isStacked) {
        this.isStacked = isStacked;
    }
    

    
    
    public DimensionsUnitMeasure getDimensionUnitOfMeasure() {
        return dimensionUnitOfMeasure;
    }


    public void setDimensionUnitOfMeasure(DimensionsUnitMeasure dimensionUnitOfMeasure) {
        this.dimensionUnitOfMeasure = dimensionUnitOfMeasure;
    }
    
    /**
     * Converts the text through DimensionsUnitMeasure.fromValue before storing it, replacing any
     * unit already set. "centimeter" stores CM, but "cm" stores null.
     */
    public void setDimensionUnitOfMeasure(final String dimensionUnitOfMeasure){
        final DimensionsUnitMeasure measure = DimensionsUnitMeasure.fromValue(dimensionUnitOfMeasure);
        this.setDimensionUnitOfMeasure(measure);
    }

    
    

    public WeightUnitOfMeasure getWeightUnitOfMeasure() {
        return weightUnitOfMeasure;
    }


    public void setWeightUnitOfMeasure(WeightUnitOfMeasure weightUnitOfMeasure) {
        this.weightUnitOfMeasure = weightUnitOfMeasure;
    }
    
    /**
     * Converts the weight text the same way: "pounds" stores LBS, and an unknown word such as "lb"
     * stores null over any previous unit.
     */
    public void setWeightUnitOfMeasure(final String weightUnitOfMeasure){
        final WeightUnitOfMeasure measure = WeightUnitOfMeasure.fromValue(weightUnitOfMeasure);
        this.setWeightUnitOfMeasure(measure);
    }
    
    
    
    
    
    
}
