/*
 * Parses a paginated product search reply. The base class reads its own fields first, and then
 * this class reads the searched identifier, a product count and a Products list. Each Products
 * child becomes a Product with SKU, name, UPC and manufacturer SKU set, and is appended to the
 * inherited listResults.
 */
package com.mobile.skustack.models.responses.product.info;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class GetProductsFromNameOrManufacturerSKUResponse extends PaginatedWebServiceResponse<Product> {
	
	public GetProductsFromNameOrManufacturerSKUResponse() {}
	
	public GetProductsFromNameOrManufacturerSKUResponse(SoapObject soapObject) {
		
		try {
			
			this.convertFromSOAP(soapObject);
			
		} catch(Exception exception) {
			Trace.printStackTrace(this.getClass(), exception);
		}
	}

	/**
	 * Instance field initialisers run before the constructor body, so these keys and defaults are
	 * already set when the constructor calls convertFromSOAP, even though they are declared below
	 * it.
	 */
	private final String KEY_ProductIdentifier = "ProductIdentifier";
	private final String KEY_Products = "Products";
	private final String KEY_NumOfProducts = "NumOfProducts";
	
	private String productIdentifier = "";
	private int numOfProducts = 0;	
	
	@Override
	public void convertFromSOAP(SoapObject soap) {
		// The superclass parse runs first, and this class then adds its own fields and the
		// products.
		super.convertFromSOAP(soap);
		
		this.setProductIdentifier(SoapUtils.getPropertyAsString(soap, KEY_ProductIdentifier, ""));
		// The count comes from the reply rather than from counting the Products children, so it
		// can differ from the size of listResults.
		this.setNumOfProducts(SoapUtils.getPropertyAsInteger(soap, KEY_NumOfProducts, 0));
		
		if(soap.hasProperty(KEY_Products)) {
			
			// Every child is cast directly to SoapObject, so a child of another type throws
			// ClassCastException. The constructor catches and logs it, keeping the products added
			// before it.
			SoapObject soapProducts = (SoapObject) soap.getProperty(KEY_Products);
			
			int count = soapProducts.getPropertyCount();
			
			for(int i = 0; i < count; i++) {
				
				SoapObject soapProduct = (SoapObject) soapProducts.getProperty(i);
				
				Product product = new Product();
				
				// The reply's ProductID value is stored as the product's SKU.
				product.setSku(SoapUtils.getPropertyAsString(soapProduct, "ProductID"));
				product.setName(SoapUtils.getPropertyAsString(soapProduct, "ProductName"));
				product.setUPC(SoapUtils.getPropertyAsString(soapProduct, "UPC"));
				product.setManufacturerSKU(SoapUtils.getPropertyAsString(soapProduct, "ManufacturerSKU"));
				
				this.listResults.add(product);
			}
		}
	}

	public String getProductIdentifier() {
		return this.productIdentifier;
	}

	public void setProductIdentifier(String productIdentifier) {
		this.productIdentifier = productIdentifier;
	}

	public int getNumOfProducts() {
		return this.numOfProducts;
	}

	public void setNumOfProducts(int numOfProducts) {
		this.numOfProducts = numOfProducts;
	}
}
