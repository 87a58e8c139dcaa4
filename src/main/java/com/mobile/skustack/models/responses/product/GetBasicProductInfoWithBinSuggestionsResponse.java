/*
 * Carries a product lookup result as one BasicProductInfo built from the whole SOAP reply. The
 * constructor first installs an empty BasicProductInfo, then conversion replaces it, and each
 * convenience getter and setter below forwards to that object. Getters return an empty string or
 * empty collection when the object is null, and setters log and drop the value when it is null.
 */
package com.mobile.skustack.models.responses.product;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.BasicProductInfo;

import java.util.ArrayList;
import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

public class GetBasicProductInfoWithBinSuggestionsResponse implements ISoapConvertable{
	
	/**
	 * This is non-null after construction unless setBasicProductInfo(null) is called, because the
	 * constructor fills it before conversion can fail.
	 */
	private BasicProductInfo basicProductInfo;
	
	public static final String KEY_BasicProductInfo = "BasicProductInfo";
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_ProductName = "ProductName";
	public static final String KEY_UPC = "UPC";
	public static final String KEY_LogoURL = "LogoURL";
	public static final String KEY_LogoFileName = "LogoFileName";
	public static final String KEY_Aliases = "Aliases";
	public static final String KEY_LogoBytes = "LogoBytes";
	public static final String KEY_Bins = "Bins";
	
	
	public GetBasicProductInfoWithBinSuggestionsResponse(SoapObject SoapObject){
		// It is installed first so that a null reply or a failed conversion still leaves an empty
		// object for the accessors to use.
		basicProductInfo = new BasicProductInfo();
		
		try 
		{
			convertFromSOAP(SoapObject);
		} catch (Exception E) {
			Trace.printStackTrace(getClass(), E);
		}
	}
	
	
	@Override
	public void convertFromSOAP(SoapObject SoapObject) {
		
		// A null reply is skipped silently, keeping the empty object from the constructor.
		if (SoapObject != null){
			
			try {
				// Only NullPointerException and IndexOutOfBoundsException are logged here, with
				// the application context; any other exception reaches the constructor's catch. In
				// both cases the assignment never happens and the previous object stays.
				basicProductInfo = new BasicProductInfo(SoapObject);
			} 
			catch (NullPointerException NPE) {
				Trace.printStackTrace(getClass(), Skustack.context, NPE);
			} catch (IndexOutOfBoundsException IOOBE){
				Trace.printStackTrace(getClass(), Skustack.context, IOOBE);
			}
		}
		
	}

	public BasicProductInfo getBasicProductInfo() {
		return basicProductInfo;
	}
	public void setBasicProductInfo(BasicProductInfo basicProductInfo) {
		this.basicProductInfo = basicProductInfo;
	}


	public String getSku() {
		// The SKU is the info's ProductID.
		return (basicProductInfo != null)? basicProductInfo.getProductID(): "";
	}

	public void setSku(String sku) {
		try {
			// A null info throws NullPointerException, which is caught and logged below, so the
			// SKU is silently not stored.
			basicProductInfo.setProductID(sku);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getName() {
		return (basicProductInfo != null)? basicProductInfo.getProductName(): "";
	}

	public void setName(String name) {
		try {
			basicProductInfo.setProductName(name);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getUPC() {
		return (basicProductInfo != null)? basicProductInfo.getUPC(): "";
	}
	
	public void setUPC(String UPC) {
		try {
			basicProductInfo.setUPC(UPC);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getLogoURL() {
		return (basicProductInfo != null)? basicProductInfo.getLogoURL(): "";
	}
	
	public void setLogoURL(String ImageURL) {
		try {
			basicProductInfo.setLogoURL(ImageURL);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	/**
	 * The Base64 accessors map to the info's logo bytes field.
	 */
	public String getBase64() {
		return (basicProductInfo != null)? basicProductInfo.getLogoBytes(): "";
	}
	
	public void setBase64(String Base64) {
		try {
			basicProductInfo.setLogoBytes(Base64);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getLogoFileName() {
		return (basicProductInfo != null)? basicProductInfo.getLogoFileName(): "";
	}
	
	public void setLogoFileName(String logoFileName) {
		try {
			basicProductInfo.setLogoFileName(logoFileName);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	public ArrayList<String> getAliases(){
		// A fresh empty list is returned when info is null, so changes made to it are not kept.
		return (basicProductInfo != null)? basicProductInfo.getAliases(): new ArrayList<String>();
	}
	
	public void setAliases(ArrayList<String> aliases){
		try {
			basicProductInfo.setAliases(aliases);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	public void setBins(LinkedList<ProductWarehouseBin> Bins)
	{
		try {
			basicProductInfo.setBins(Bins);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	public LinkedList<ProductWarehouseBin> getBins()
	{
		// As with aliases, a null info gives a new empty LinkedList that is not connected to any
		// stored state.
		return (basicProductInfo != null)? basicProductInfo.getBins(): new LinkedList<ProductWarehouseBin>();
	}
	
	
	@Override
	public SoapObject toSOAP() {
		return null;
	}

}
