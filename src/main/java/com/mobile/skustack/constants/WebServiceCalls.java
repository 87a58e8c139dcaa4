/*
 * Declares an interface with no members, so it supplies nothing.
 */
package com.mobile.skustack.constants;

public interface WebServiceCalls {
	

}
