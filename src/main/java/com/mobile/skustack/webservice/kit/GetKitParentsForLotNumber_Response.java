/*
 * Builds a kit parents lookup result from a SOAP reply. It holds the lot number, its expiry date,
 * the parent bin lot expiries from the KitParents element, and every ComponentDefinition element
 * found at the top level. The constructor runs convertFromSOAP and logs any exception, so a failed
 * parse yields an object with whatever fields were set before the failure. Getters return the
 * stored lists themselves, so callers that change them change this object.
 */
package com.mobile.skustack.webservice.kit;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.kit.KitComponentLotNumber;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Parsed form of the kit parents lookup: lot number, expiry date, parent bin lot expiries and the
 * definitions of the components (none, one or more).
 */
public class GetKitParentsForLotNumber_Response implements ISoapConvertable {

	/**
	 * Element names in the reply; they must match the service's field names exactly.
	 */
	private final String KEY_LotNumber = "LotNumber";
	private final String KEY_ExpiryDate = "ExpiryDate";
	private final String KEY_KitParents = "KitParents";
	private final String KEY_ComponentDefinition = "ComponentDefinition";

	private String lotNumber;
	private DateTime expiryDate;
	private ArrayList<ProductWarehouseBinLotExpiry> kitParents;
	private List<KitComponentLotNumber> componentsDefinition;

	public GetKitParentsForLotNumber_Response(SoapObject soap) {
		try {
			this.convertFromSOAP(soap);
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}

	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}

	@Override
	public void convertFromSOAP(SoapObject soap) {
		// A missing lot number becomes an empty string, and a missing expiry date stays null.
		this.setLotNumber(SoapUtils.getPropertyAsString(soap, this.KEY_LotNumber, ""));
		this.setExpiryDate(SoapUtils.getPropertyAsDateTime(soap, this.KEY_ExpiryDate, null));

		SoapObject kitParents_SoapObject = SoapUtils.getPropertyAsSoapObject(soap, this.KEY_KitParents);
		// Called even when KitParents is absent, so kitParents is an empty list rather than null
		// after a successful parse.
		this.populateKitParents(kitParents_SoapObject);

		try {
			// Each ComponentDefinition element is one component; the list stays null when there
			// is none, so callers must check for null.
			for (int i = 0; i < soap.getPropertyCount(); i++) {
				PropertyInfo property = new PropertyInfo();
				soap.getPropertyInfo(i, property);
				// Matching by name across every top-level property collects each repeated
				// ComponentDefinition element in order. Entries whose value is not a SoapObject
				// are skipped.
				if (this.KEY_ComponentDefinition.equals(property.getName()) && property.getValue() instanceof SoapObject) {
					KitComponentLotNumber kitComponentLotNumber = new KitComponentLotNumber((SoapObject) property.getValue());
					if (this.componentsDefinition == null) {
						this.componentsDefinition = new ArrayList<>();
					}
					this.componentsDefinition.add(kitComponentLotNumber);
				}
			}
		} catch (Exception e) {
			Trace.printStackTrace(getClass(), e);
		}

	}

	/**
	 * Turns each child SoapObject of KitParents into a ProductWarehouseBinLotExpiry, skipping
	 * children that SoapUtils returns as null. A null element or zero children stores an empty
	 * list.
	 */
	private void populateKitParents(SoapObject kitParents_SoapObject) {
		ConsoleLogger.infoConsole(getClass(), "GetKitParentsForLotNumber_Response > populateKitParents");

		ArrayList<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<>();

		if (kitParents_SoapObject != null) {
			ConsoleLogger.infoConsole(getClass(), "not null");

			SoapObject lotExpirysSoapObject = null;
			int lotExpirysCount = kitParents_SoapObject.getPropertyCount();

			ConsoleLogger.infoConsole(getClass(), "lotExpirysCount: " + lotExpirysCount);

			if (lotExpirysCount > 0) {
				for (int i = 0; i < lotExpirysCount; i++) {
					lotExpirysSoapObject = SoapUtils.getPropertyAsSoapObject(kitParents_SoapObject, i);
					if (lotExpirysSoapObject != null) {
						lotExpirys.add(new ProductWarehouseBinLotExpiry(lotExpirysSoapObject));
						ConsoleLogger.infoConsole(getClass(), "added");
					}
				}
			}
		} else {
			ConsoleLogger.infoConsole(getClass(), "lotExpirysSoapArray is null");
		}

		this.setKitParents(lotExpirys);
		ConsoleLogger.infoConsole(getClass(), "lotExpirys.Size: " + lotExpirys.size());
	}

	public String getLotNumber() {
		return lotNumber;
	}

	public void setLotNumber(String lotNumber) {
		this.lotNumber = lotNumber;
	}

	public DateTime getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(DateTime expiryDate) {
		this.expiryDate = expiryDate;
	}

	public ArrayList<ProductWarehouseBinLotExpiry> getKitParents() {
		return kitParents;
	}

	public void setKitParents(ArrayList<ProductWarehouseBinLotExpiry> kitParents) {
		this.kitParents = kitParents;
	}

	public List<KitComponentLotNumber> getComponentDefinition() {
		return componentsDefinition;
	}

	/**
	 * Replaces the component definitions that getComponentDefinition returns; passing null
	 * restores the no-components state.
	 */
	public void setItems(List<KitComponentLotNumber> items) {
		this.componentsDefinition = items;
	}

}
