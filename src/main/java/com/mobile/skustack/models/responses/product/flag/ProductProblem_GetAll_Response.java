/*
 * Reads a SOAP reply holding one product's ID, UPC, logo URL and a Problems node. Each child of
 * Problems becomes a ProductProblem appended to the problems list inherited from
 * ProductProblem_Get_Response. This override replaces the parent's parsing, which treats the whole
 * object as a list of problems, with this keyed layout.
 */
package com.mobile.skustack.models.responses.product.flag;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ProductProblem_GetAll_Response extends ProductProblem_Get_Response {

	private String productID = "";
	private String productUPC = "";
	private String logoURL = "";
	
	public static final String KEY_ProductID = "ProductID";
	public static final String KEY_ProductUPC = "ProductUPC";
	public static final String KEY_LogoURL = "LogoURL";
	public static final String KEY_Problems = "Problems";
	
	
	public ProductProblem_GetAll_Response() {
		super();

	}
	
	/**
	 * The override is called from here, so any exception in it is logged and the fields read so
	 * far are kept.
	 */
	public ProductProblem_GetAll_Response(SoapObject soapObject) {
		super();
		
		try {
			convertFromSOAP(soapObject);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		
		setProductID(SoapUtils.getPropertyAsString(soapObject, KEY_ProductID));
		setProductUPC(SoapUtils.getPropertyAsString(soapObject, KEY_ProductUPC));
		setLogoURL(SoapUtils.getPropertyAsString(soapObject, KEY_LogoURL));
		
		if(SoapUtils.hasProperty(soapObject, KEY_Problems)) {
			SoapObject soapProblems = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Problems);
			// A child that is not a SoapObject makes the cast below throw. The constructor catches
			// it, and the problems added before it stay in the list.
			int count = soapProblems.getPropertyCount();
			SoapObject soap = null;
			for(int i = 0; i < count; i ++) {
				soap = (SoapObject) SoapUtils.getProperty(soapProblems, i);
				ProductProblem problem = new ProductProblem(soap);
				this.problems.add(problem);
			}			
		}                
	}

	
	public String getProductID() {
		return productID;
	}


	public void setProductID(String productID) {
		this.productID = productID;
	}


	public String getProductUPC() {
		// ksoap2 renders an empty element as the text anyType{}, so that text is treated like a
		// missing UPC and returned as "".
		if(productUPC == null || productUPC.equalsIgnoreCase("anyType{}")) {
			return "";
		} else {
			return productUPC;
		}		
	}


	public void setProductUPC(String productUPC) {
		this.productUPC = productUPC;
	}


	public String getLogoURL() {
		return logoURL;
	}


	public void setLogoURL(String logoURL) {
		this.logoURL = logoURL;
	}


	@Override
	public SoapObject toSOAP() {
		return null;
	}
	
	

}
