/*
 * Models a ship-verify container loaded from SOAP: identity and name, carrier and accepted
 * services, creation details, order and package totals, container and pickup statuses, and a map
 * of the packages inside it. convertFromSOAP reads the plain fields directly. It sends the two
 * status strings through setters that parse them into enums, then adds each Packages entry to the
 * map. canAcceptPackage uses the carrier and services strings to decide whether a package with a
 * given provider and service code may go into this container.
 */
package com.mobile.skustack.models.shipverify;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;

import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ShipVerifyContainer implements ISoapConvertable
{
	private int id;
	private String name;
	private String shippingCarrier;
	/**
	 * "All Services" is the wildcard that canAcceptPackage checks for, and it is also the fallback
	 * when ShippingServices is absent.
	 */
	private String services = "All Services";
	private int clientID;
	private DateTime createdOn;
	private int createdBy;
	private String createdByName;
	private int totalOrders;
	private int totalPackages;
	private ShipVerifyContainerStatus containerStatus;
	private String trailerReference;
	private String driverNote;
	private PickupStatus pickupStatus;
	private DateTime pickupDate;
	// package ID -> order ID
	private LinkedHashMap<Integer, Integer> packages = new LinkedHashMap<>();
	
	public ShipVerifyContainer()
	{
		
	}
	
	public ShipVerifyContainer(final SoapObject soapObject)
	{
		convertFromSOAP(soapObject);
	}

	public int getId()
	{
		return id;
	}

	public void setId(final int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(final String name)
	{
		this.name = name;
	}

	public String getShippingCarrier()
	{
		return shippingCarrier;
	}

	public void setShippingCarrier(final String shippingCarrier)
	{
		this.shippingCarrier = shippingCarrier;
	}

	public int getClientID()
	{
		return clientID;
	}

	public void setClientID(final int clientID)
	{
		this.clientID = clientID;
	}

	public DateTime getCreatedOn()
	{
		return createdOn;
	}

	public void setCreatedOn(final DateTime createdOn)
	{
		this.createdOn = createdOn;
	}

	public int getCreatedBy()
	{
		return createdBy;
	}

	public void setCreatedBy(final int createdBy)
	{
		this.createdBy = createdBy;
	}

	public String getCreatedByName()
	{
		return createdByName;
	}

	public void setCreatedByName(final String createdByName)
	{
		this.createdByName = createdByName;
	}

	public int getTotalOrders()
	{
		return totalOrders;
	}

	public void setTotalOrders(final int totalOrders)
	{
		this.totalOrders = totalOrders;
	}

	public int getTotalPackages()
	{
		return totalPackages;
	}

	public void setTotalPackages(final int totalPackages)
	{
		this.totalPackages = totalPackages;
	}

	public ShipVerifyContainerStatus getContainerStatus()
	{
		return containerStatus;
	}
	public void setContainerStatus(final String containerStatus)
	{
		try
		{
			// Enum.valueOf throws on null or on a name this enum does not define. The catch then
			// shows an error toast, logs the trace and leaves the previous status in place, which
			// is null on a new object.
			this.containerStatus = ShipVerifyContainerStatus.valueOf(containerStatus);
		}
		catch (Exception e)
		{
			ToastMaker.error("A server update is required.");
			Trace.printStackTrace(getClass(), e);
		}
	}

	public String getTrailerReference()
	{
		return trailerReference;
	}

	public void setTrailerReference(final String trailerReference)
	{
		this.trailerReference = trailerReference;
	}

	public String getDriverNote()
	{
		return driverNote;
	}

	public void setDriverNote(final String driverNote)
	{
		this.driverNote = driverNote;
	}

	public PickupStatus getPickupStatus()
	{
		return pickupStatus;
	}
	
	public void setPickupStatus(final String pickupStatus)
	{
		try
		{
			// Same parsing as setContainerStatus, so the name must match All, No or Yes exactly,
			// case included.
			this.pickupStatus = PickupStatus.valueOf(pickupStatus);
		}
		catch (Exception e)
		{
			ToastMaker.error("A server update is required.");
			Trace.printStackTrace(getClass(), e);
		}
	}

	public DateTime getPickupDate()
	{
		return pickupDate;
	}

	public void setPickupDate(final DateTime pickupDate)
	{
		this.pickupDate = pickupDate;
	}

	public LinkedHashMap<Integer, Integer> getPackages()
	{
		// Returns the live map, not a copy.
		return packages;
	}

	public void setPackages(final LinkedHashMap<Integer, Integer> packages)
	{
		this.packages = packages;
	}

	public String getServices()
	{
		return services;
	}

	public void setServices(final String services)
	{
		this.services = services;
	}

	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	@Override
	public void convertFromSOAP(final SoapObject soapObject)
	{
		setId(SoapUtils.getPropertyAsInteger(soapObject, "ID"));
		setName(SoapUtils.getPropertyAsString(soapObject, "Name"));
		shippingCarrier = SoapUtils.getPropertyAsString(soapObject, "ShippingCarrier");
		services = SoapUtils.getPropertyAsString(soapObject, "ShippingServices", "All Services");
		createdOn = SoapUtils.getPropertyAsDateTime(soapObject, "CreatedOn");
		totalOrders = SoapUtils.getPropertyAsInteger(soapObject, "TotalOrders");
		totalPackages = SoapUtils.getPropertyAsInteger(soapObject, "TotalPackages");
		
		
		// Statuses go through their setters, so a bad string leads to the toast instead of ending
		// the whole conversion.
		setContainerStatus(SoapUtils.getPropertyAsString(soapObject, "ContainerStatus"));
		setPickupStatus(SoapUtils.getPropertyAsString(soapObject, "PickupStatus"));
		
		final List<SoapObject> soapPackages = SoapUtils.getPropertyAsSoapObjectList(soapObject, "Packages");
		
		for(final SoapObject soapPackage : soapPackages)
		{
			final int packageID = SoapUtils.getPropertyAsInteger(soapPackage, "PackageID");
			final int orderID = SoapUtils.getPropertyAsInteger(soapPackage, "OrderID");
			// Entries are added to the existing map. A repeated PackageID keeps the last OrderID,
			// and a second call to this method merges into the map rather than replacing it.
			packages.put(packageID, orderID);
		}
		
		
	}
	
	public boolean canAcceptPackage(final String shippingProvider, final String serviceCode)
	{
		// The carrier match ignores case, but the service check is a case-sensitive substring
		// test. With services "Ground, Express", the code "Ground" returns true while "ground"
		// returns false. Expects shippingCarrier and services to be non-null.
		return this.shippingCarrier.equalsIgnoreCase(shippingProvider) &&
				(this.services.equalsIgnoreCase("All Services") || this.services.contains(serviceCode));
	}

}
