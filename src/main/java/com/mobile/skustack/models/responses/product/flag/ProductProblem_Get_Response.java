/*
 * Base response for product problems: convertFromSOAP reads every child of the given SOAP object
 * as a ProductProblem and appends it to a protected list that subclasses also fill.
 */
package com.mobile.skustack.models.responses.product.flag;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ProductProblem;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

public class ProductProblem_Get_Response implements ISoapConvertable {

	
	/**
	 * Protected so that subclasses such as ProductProblem_GetAll_Response can append to it. It
	 * starts empty, so a reply with no children yields an empty list, not null.
	 */
	protected LinkedList<ProductProblem> problems = new LinkedList<ProductProblem>();
	
	
	
	public ProductProblem_Get_Response() {
	}
	
	
	public ProductProblem_Get_Response(SoapObject soapObject) {
		
		try {
			convertFromSOAP(soapObject);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}
	}
	

	@Override
	public void convertFromSOAP(SoapObject soapObject) {
		
		// each child of 'soapObject' is read as a 'ProductProblem' object
		
		int count = soapObject.getPropertyCount();
		
		SoapObject soap = null;
		
		for(int i = 0; i < count; i ++) {
			soap = (SoapObject) SoapUtils.getProperty(soapObject, i);
			ProductProblem problem = new ProductProblem(soap);
			problems.add(problem);
		}		          
	}


	public LinkedList<ProductProblem> getProblems() {
		return problems;
	}


	/**
	 * Replaces the list; later parsing appends to whichever list is current.
	 */
	public void setProblems(LinkedList<ProductProblem> problems) {
		this.problems = problems;
	}


	@Override
	public SoapObject toSOAP() {
		return null;
	}
	
	
}
