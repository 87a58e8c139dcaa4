/*
 * Builds a put-away list from a SOAP object. The constructor calls convertFromSOAP, which reads
 * the scalar properties, turns the status name into a PutAwayListStatus and wraps each child of
 * Products in a PutAwayListProduct. The products list is handed out live, so getProduct,
 * addProduct, removeProduct and callers of getProducts all work on the same list.
 */
package com.mobile.skustack.models.putawaylist;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * One put-away list with its products, read from SOAP. Parse errors in the constructor are
 * logged and swallowed, so the fields keep their defaults.
 */
public class PutAwayList implements ISoapConvertable
{
	private final String KEY_ID = 								"ID";
	private final String KEY_Status = 							"Status";
	private final String KEY_Title = 							"Title";
	private final String KEY_TotalItems = 						"TotalItems";
	private final String KEY_OriginalBinID = 					"OriginalBinID";
	private final String KEY_OriginalBinName =					"OriginalBinName";
	private final String KEY_InterimBinID = 					"InterimBinID";
	private final String KEY_InterimBinName =					"InterimBinName";
	private final String KEY_Products = 						"Products";

	/**
	 * Sent to and read from the server by name. ALL (-1) is only a filter for the list of lists;
	 * Unknown stands for a status that could not be read. The int codes follow the status filter
	 * spinner, whose position 0 is ALL.
	 */
	public enum PutAwayListStatus
	{
		Unknown(-2),
		ALL(-1),
		Open(0),
		Pending(1),
		Complete(2),
		;

		private int value;

		PutAwayListStatus(int value)
		{
			this.value = value;
		}

		/**
		 * An unknown code gives ALL, so it reads as no filter.
		 */
		public static PutAwayListStatus fromValue(int value)
		{
			// Linear search over the constants: fromValue(2) gives Complete, while fromValue(5)
			// finds nothing and gives ALL.
			for (PutAwayListStatus status : values()) {
				if (status.value == value) {
					return status;
				}
			}
			return ALL;
		}

		/**
		 * An unknown name or null is logged and gives null.
		 */
		public static PutAwayListStatus fromValue(String value)
		{
			return fromValue(value, null);
		}

		public static PutAwayListStatus fromValue(String value, PutAwayListStatus fallback)
		{
			try {
				// Only surrounding spaces are removed, and valueOf is case-sensitive. So "Open "
				// gives Open, but "open" throws, is logged and gives the fallback. A null value
				// throws on trim and also ends in the fallback.
				return PutAwayListStatus.valueOf(value.trim());
			} catch (Exception e) {
				Trace.printStackTrace(PutAwayListStatus.class, e);
			}
			return fallback;
		}
	}

	private int id = 					0;
	private String title = 				"";
	private int totalItems =			0;
	private int originalBinID = 		0;
	private String originalBinName = 	"";
	private int interimBinID = 			0;
	private String interimBinName = 	"";
	private PutAwayListStatus status = PutAwayListStatus.Unknown;
	private List<PutAwayListProduct> products = new ArrayList<>();

	public PutAwayList(SoapObject soapObject)
	{
		try {
			this.convertFromSOAP(soapObject);
		}
		catch (Exception ex) {
			Trace.printStackTrace(getClass(), ex);
		}
	}
	//#################################################################

	@Override
	public void convertFromSOAP(SoapObject object){
		// A missing ID or bin id reads as -1 here, while the field initializers hold 0. The 0
		// remains only if an exception stops parsing before that field is set.
		this.id = SoapUtils.getPropertyAsInteger(object, KEY_ID, -1);
		this.title = SoapUtils.getPropertyAsString(object, KEY_Title, "");
		// An empty or unrecognised status name becomes Unknown, rather than the null that the
		// one-argument fromValue gives.
		this.status = PutAwayListStatus.fromValue(SoapUtils.getPropertyAsString(object, KEY_Status, ""), PutAwayListStatus.Unknown);
		this.totalItems = SoapUtils.getPropertyAsInteger(object, KEY_TotalItems, 0);
		this.originalBinID = SoapUtils.getPropertyAsInteger(object, KEY_OriginalBinID, -1);
		this.originalBinName = SoapUtils.getPropertyAsString(object, KEY_OriginalBinName, "");
		this.interimBinID = SoapUtils.getPropertyAsInteger(object, KEY_InterimBinID, -1);
		this.interimBinName = SoapUtils.getPropertyAsString(object, KEY_InterimBinName, "");
		// Products are appended to the existing list, so calling convertFromSOAP a second time
		// adds every product again.
		for (SoapObject productSOAP : SoapUtils.getPropertyAsSoapObjectList(object, KEY_Products)) {
			this.products.add(new PutAwayListProduct(productSOAP));
		}
	}

	@Override
	public SoapObject toSOAP() {
		return null;
	}
	//#################################################################

	/**
	 * The sku is trimmed and compared ignoring case; no match gives null.
	 */
	public PutAwayListProduct getProduct(String sku)
	{
		for (PutAwayListProduct product : this.products) {
			// The first product whose non-null sku matches wins. For example, " abc-1 " matches a
			// product with sku "ABC-1". sku must not be null, since trim is called on it for each
			// product.
			if (product.getSku() != null && product.getSku().equalsIgnoreCase(sku.trim())) {
				return product;
			}
		}
		return null;
	}

	public boolean addProduct(PutAwayListProduct product)
	{
		return this.products.add(product);
	}

	public boolean removeProduct(PutAwayListProduct product)
	{
		// Removes the first element that equals product by PutAwayListProduct's own equals;
		// returns false when none does.
		return this.products.remove(product);
	}
	//#################################################################

	public int getId(){
		return this.id;
	}

	public String getTitle(){
		return this.title;
	}

	public PutAwayListStatus getStatus(){
		return this.status;
	}

	public void setStatus(PutAwayListStatus status){
		this.status = status;
	}

	public int getTotalItems(){
		return this.totalItems;
	}

	public int getOriginalBinID(){
		return this.originalBinID;
	}

	public String getOriginalBinName(){
		return this.originalBinName;
	}

	public int getInterimBinID(){
		return this.interimBinID;
	}

	public String getInterimBinName(){
		return this.interimBinName;
	}

	/**
	 * Returns the live list, not a copy; changes made through it show up in getProduct and the
	 * other methods.
	 */
	public List<PutAwayListProduct> getProducts(){
		return this.products;
	}
}
