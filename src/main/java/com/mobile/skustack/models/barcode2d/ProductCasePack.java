/*
 * Carries a product's case-pack details (SKU, name, UPC, quantity per case and purchase order
 * number) for a 2D barcode and maps them to JSON. The constructors build it from a Product, from
 * raw values or from JSON, and the Product and JSON paths start from empty strings and zeros.
 * toJSON writes SKU, UPC, QTY and PO# but not the name, and initFromJSON reads the same four, so
 * an object rebuilt from that JSON keeps an empty name.
 */
package com.mobile.skustack.models.barcode2d;

import com.mobile.skustack.enums.Barcode2DCategory;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCasePack extends Barcode2DHolder{

	public static final String KEY_SKU		= "SKU";
	public static final String KEY_NAME		= "NAME";
	public static final String KEY_UPC		= "UPC";
	public static final String KEY_QTY		= "QTY";
	public static final String KEY_PO_NUMBER= "PO#";
	
	private String sku		;
	private String name		;
	private String upc		;
	private int    qty		;
	private long   poNumber	;
	
	public ProductCasePack() {
		this.sku		= "";
		this.name		= "";
		this.upc		= "";
		this.qty		= 0;
		this.poNumber	= 0;
	}
	
	public ProductCasePack(Product product) {
		// Delegates with a purchase order number of 0, the same default the no-argument
		// constructor uses.
		this(product, 0);
	}
	
	public ProductCasePack(Product product, long poNumber) {
		this.sku		= "";
		this.name		= "";
		this.upc		= "";
		this.qty		= 0;
		this.poNumber	= 0;
		
		// A null product returns before setCategory, so every field keeps its default and the
		// category stays unset.
		if(product == null){
			return;
		}
		
		this.sku		= product.getSku();
		this.name		= product.getName();
		this.upc		= product.getUPC();
		this.qty		= product.getQtyPerCase();
		this.poNumber	= poNumber;		
		setCategory(Barcode2DCategory.ProductCasePack);
	}
	
	public ProductCasePack(JSONObject json) {
		this.sku		= "";
		this.name		= "";
		this.upc		= "";
		this.qty		= 0;
		this.poNumber	= 0;
		try {initFromJSON(json);} catch (Exception e) {Trace.printStackTrace(getClass(), e);}
	}
	
	public ProductCasePack(String sku, String upc, int qty, long poNumber) {
		this(sku, "", upc, qty, poNumber);
	}
	
	public ProductCasePack(String sku, String name, String upc, int qty, long poNumber) {
		this.sku		= sku;
		this.name		= name;
		this.upc		= upc;
		this.qty		= qty;
		this.poNumber	= poNumber;
		setCategory(Barcode2DCategory.ProductCasePack);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put(KEY_SKU, sku);
		json.put(KEY_UPC, upc);
		json.put(KEY_QTY, qty);
		json.put(KEY_PO_NUMBER, poNumber);
		return json;
	}

	@Override
	public void initFromJSON(JSONObject json) throws JSONException {
		// The base call reads TYPE with getInt, so a missing or non-integer TYPE throws before any
		// field here is set. The JSON constructor then logs the exception and keeps its empty
		// defaults.
		super.initFromJSON(json);
		setSku(		JsonUtils.getString(json, KEY_SKU, ""));
		setUpc(		JsonUtils.getString(json, KEY_UPC, ""));
		setQty(		JsonUtils.getInt(	json, KEY_QTY, 0));
		setPoNumber(JsonUtils.getLong(	json, KEY_PO_NUMBER, 0L));
	}
	
	/* ______________________________ GETTERS / SETTERS ______________________________ */
	public String getSku() {
		return sku;
	}
	public void setSku(String sku) {
		this.sku = sku;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getUpc() {
		return upc;
	}
	public void setUpc(String upc) {
		this.upc = upc;
	}
	public int getQty() {
		return qty;
	}
	public void setQty(int qty) {
		this.qty = qty;
	}
	public long getPoNumber() {
		return poNumber;
	}
	public void setPoNumber(long poNumber) {
		this.poNumber = poNumber;
	}

}
