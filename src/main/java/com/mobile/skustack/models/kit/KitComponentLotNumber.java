/*
 * Holds one lot of a kit component: its SKU, total quantity, lot number, expiry date and quantity
 * per kit. The class moves these five values to and from ksoap2 SoapObject trees, using the KEY_
 * constants as property names in both directions. It also moves them through Java object streams,
 * where writeObject and readObject must use the same order of String, int, String, DateTime, int.
 * When a property is absent, convertFromSOAP falls back to the same defaults the fields start
 * with.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.ksoap2.serialization.SoapObject;

public class KitComponentLotNumber implements ISoapConvertable, ISerializableObject
{
	/**
	 * The same names are used to read in convertFromSOAP and to write in toSOAP, so renaming one
	 * changes both the parsed property and the sent property.
	 */
	public static final String KEY_ComponentSku = "ComponentSku";
	public static final String KEY_TotalQty = "TotalQty";
	public static final String KEY_LotNumber = "LotNumber";
	public static final String KEY_ExpiryDate  = "ExpiryDate";
	public static final String KEY_QtyInKit = "QtyInKit";
	
	/**
	 * These defaults match the fallbacks in convertFromSOAP, so a missing property gives the same
	 * value as a no-argument instance.
	 */
	private String componentSku = "";
	private int totalQty = 0;
	private String lotNumber = "";
	private DateTime expiryDate = null;
	private int qtyInKit = 0;
	
	public KitComponentLotNumber()
	{
		super();
	}
	
	/**
	 * Every value goes through the setters, the same path convertFromSOAP and readObject use.
	 */
	public KitComponentLotNumber(String componentSku, int totalQty,String lotNumber, DateTime expiryDate,
								 int qtyInKit)
	{
		setComponentSku(componentSku);
		setTotalQty(totalQty);
		setLotNumber(lotNumber);
		setExpiryDate(expiryDate);
		setQtyInKit(qtyInKit);
	}
	
	
	
	/**
	 * A parse failure is logged, not thrown, so fields set before the failing step keep their
	 * parsed values and later fields keep their defaults.
	 */
	public KitComponentLotNumber(SoapObject obj)
	{
		try
		{
			convertFromSOAP(obj);
		}
		catch(Exception ex)
		{
			Trace.printStackTrace(getClass(), ex);
		}
	}
	
	
	@Override
	public void convertFromSOAP(SoapObject obj) 
	{
		setComponentSku(SoapUtils.getPropertyAsString(obj, KEY_ComponentSku, ""));
		setTotalQty(SoapUtils.getPropertyAsInteger(obj, KEY_TotalQty, 0));
		setLotNumber(SoapUtils.getPropertyAsString(obj, KEY_LotNumber, ""));
		setExpiryDate(SoapUtils.getPropertyAsDateTime(obj, KEY_ExpiryDate, null));
		setQtyInKit(SoapUtils.getPropertyAsInteger(obj, KEY_QtyInKit, 0));
	}

	@Override
	public SoapObject toSOAP() 
	{
		// The element is named after the simple class name and placed in the service namespace,
		// with the properties added below in the same order as the fields.
		SoapObject root = new SoapObject("http://api.sellercloud.com/",KitComponentLotNumber.class.getSimpleName());
		root.addProperty(KEY_ComponentSku, componentSku);
		root.addProperty(KEY_TotalQty, totalQty);
		root.addProperty(KEY_LotNumber, lotNumber);
		// expiryDate may be null, which is the default and also the value convertFromSOAP keeps
		// when ExpiryDate is absent; a null value is sent in that case.
		root.addProperty(KEY_ExpiryDate, expiryDate != null ? expiryDate.toStringForVB_NET() : null);
		root.addProperty(KEY_QtyInKit, qtyInKit);
		return root;
	}

	@Override
	public void writeObject(ObjectOutputStream objectOutStream)throws IOException 
	{
		// Strings and the DateTime go out with writeObject and the quantities as raw ints, in
		// exactly the order readObject reads them back.
		objectOutStream.writeObject(getComponentSku());
		objectOutStream.writeInt(getTotalQty());
		objectOutStream.writeObject(getLotNumber());
		// The DateTime is written by Java serialization, so its class must be serializable; a null
		// expiry is written as a null reference and read back as null.
		objectOutStream.writeObject(getExpiryDate());
		objectOutStream.writeInt(getQtyInKit());
		objectOutStream.flush();
		// The stream passed in is flushed and closed here, so the caller can write nothing after
		// this object.
		objectOutStream.close();
	}

	@Override
	public void readObject(ObjectInputStream objectInStream) throws ClassNotFoundException, IOException,
																		IllegalArgumentException, ClassCastException 
	{
		// Reads field by field in the order writeObject used, and closes the caller's stream
		// afterwards.
		setComponentSku((String) objectInStream.readObject());
		setTotalQty(objectInStream.readInt());
		setLotNumber((String) objectInStream.readObject());
		// If the stream holds something other than a DateTime at this position, for example
		// because it was written in a different order, the cast throws ClassCastException.
		setExpiryDate((DateTime) objectInStream.readObject());
		setQtyInKit(objectInStream.readInt());
		objectInStream.close();
	}

	
	public String getComponentSku() {
		return componentSku;
	}
	/**
	 * The setter is private, so the SKU can change only through a constructor, convertFromSOAP or
	 * readObject.
	 */
	private void setComponentSku(String componentSku) {
		this.componentSku = componentSku;
	}

	public int getTotalQty() {
		return totalQty;
	}

	public void setTotalQty(int totalQty) {
		this.totalQty = totalQty;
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

	public int getQtyInKit() {
		return qtyInKit;
	}

	public void setQtyInKit(int qtyInKit) {
		this.qtyInKit = qtyInKit;
	}
	
	
}
