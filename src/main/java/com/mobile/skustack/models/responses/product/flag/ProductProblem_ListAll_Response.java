/*
 * Holds one page of flagged products from a SOAP reply. convertFromSOAP reads the paging counters
 * and turns each child of the Items node into a ProductFlagsListProduct. Once parsed, totalFlags
 * can be lowered locally with decrementTotalFlags. problemTypeFilter and totalFlagsResolved are
 * not read from the reply, so they keep their defaults unless the caller sets them. toString
 * summarises the counters and products for logging.
 */
package com.mobile.skustack.models.responses.product.flag;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ProductFlagsListProduct;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class ProductProblem_ListAll_Response implements ISoapConvertable {

	private int currentPage = 0;
	private int totalPages = 0;
	private int totalFlags = 0;
	private int totalFlagsResolved = 0;
	
	private LinkedList<ProductFlagsListProduct> products = new LinkedList<>();
			
	/**
	 * Defaults to All; nothing in convertFromSOAP changes it.
	 */
	private ProductProblem.ProductProblemTypeID problemTypeFilter = ProductProblem.ProductProblemTypeID.All;
	

	public ProductProblem_ListAll_Response() {
	}
	
	public ProductProblem_ListAll_Response(SoapObject soapObject) {
		
		try {
			convertFromSOAP(soapObject);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	
	
	/**
	 * Subtracts with no lower bound, so 5 flags minus 7 gives -2, and a negative quantity raises
	 * the total.
	 */
	public void decrementTotalFlags(int quantity) {
		totalFlags -= quantity;
	}
	
	@Override
	public String toString() {
			
		// A HashMap, so the printed order of the keys is not fixed.
		Map<String, Object> map = new HashMap<>();
		map.put("currentPage", currentPage);
		map.put("totalPages", totalPages);
		map.put("totalFlags", totalFlags);
		
		ToStringBuilder.ToStringNode node = null;
		for(ProductFlagsListProduct product : products) {
			node = new ToStringBuilder.ToStringNode("");
			node.map.put("ProductID", product.getSku());
			node.map.put("TotalOpenFlags", product.getTotalOpenFlags());
			map.put("ProductFlagsListProduct", node);
		}
		
		return new ToStringBuilder().toString(getClass(), map);
	}


	@Override
	public void convertFromSOAP(SoapObject soapObject) {
				
		// The counters are set before Items is read, so they hold values even when the Items node
		// is missing.
		setCurrentPage(SoapUtils.getPropertyAsInteger(soapObject, "CurrentPage", getClass()));
		setTotalPages(SoapUtils.getPropertyAsInteger(soapObject, "TotalPages", getClass()));
        setTotalFlags(SoapUtils.getPropertyAsInteger(soapObject, "TotalFlags", getClass()));
        
        
        if(SoapUtils.hasProperty(soapObject, "Items") == true) {
        	
        	SoapObject soap = SoapUtils.getPropertyAsSoapObject(soapObject, "Items", getClass());
        	int count = soap.getPropertyCount();
        	SoapObject product = null;
        	
			for(int i = 0; i < count; i ++) {
								
        		// Children that come back null are skipped, so products can hold fewer entries
        		// than the node has children.
        		product = SoapUtils.getPropertyAsSoapObject(soap, i, getClass());
        		
        		if(product != null) {
        			ProductFlagsListProduct p = new ProductFlagsListProduct(product);
        			this.products.add(p);
        		}
        		
        	}
		} else {
			// A missing Items node is logged, not thrown. products stays as it was, which is empty
			// on a fresh instance.
			Trace.logErrorAndErrorConsole(
					Skustack.getContext(),
					"ProductProblem_ListAll_Response.convertFromSOAP(SoapObject soapObject): SoapUtils.hasProperty(soapObject, Items) == false. We could not find the Items node of this response object...each 'item' signifies 1 row in the SQL response, and 1 row on the Android UI listview."
			);
		}        
		
	}
	
	

	

	public ProductProblem.ProductProblemTypeID getProblemTypeFilter() {
		return problemTypeFilter;
	}

	public void setProblemTypeFilter(ProductProblem.ProductProblemTypeID problemTypeFilter) {
		this.problemTypeFilter = problemTypeFilter;
	}

	/**
	 * Returns the live list, so removing rows through it also changes what this response holds.
	 */
	public LinkedList<ProductFlagsListProduct> getProducts() {
		return products;
	}

	public void setProducts(LinkedList<ProductFlagsListProduct> products) {
		this.products = products;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getTotalFlags() {
		return totalFlags;
	}

	public void setTotalFlags(int totalFlags) {
		this.totalFlags = totalFlags;
	}

	public int getTotalFlagsResolved() {
		return totalFlagsResolved;
	}

	public void setTotalFlagsResolved(int totalFlagsResolved) {
		this.totalFlagsResolved = totalFlagsResolved;
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

}
