/*
 * Maps the "AddressValidations" JSON array of a ship-orders-by-ids reply into a list. With no
 * setter, only Gson fills it.
 */
package com.mobile.skustack.models.responses.shipui;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.models.address.AddressValidation;

import java.util.List;

public class ShipOrdersByIdsResponse 
{


	@SerializedName("AddressValidations")
	private List<AddressValidation> addressValidations;


	public List<AddressValidation> getAddressValidations()
	{
		return addressValidations;
	}



}
