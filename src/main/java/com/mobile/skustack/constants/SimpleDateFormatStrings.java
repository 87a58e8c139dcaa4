/*
 * Declares an empty interface that defines no constants or methods.
 */
package com.mobile.skustack.constants;

public interface SimpleDateFormatStrings {
	
	
	

}
