package com.mobile.skustack.models.PickToLight;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SortBoxItem 
{
	
	@Expose
	@SerializedName("id")
	private int id = 0;
	
	@Expose
	@SerializedName("sortBoxId")
	private int sortBoxId = 0;
	
	@Expose
	@SerializedName("sortBoxCrc")
	private String sortBoxCrc = "";
	
	@Expose
	@SerializedName("status")
	private String status = "";
	
	@Expose
	@SerializedName("scannedBarcode")
	private String scannedBarcode = "";
	
	@Expose
	@SerializedName("scannedBarcodeKind")
	private String scannedBarcodeKind = "";
	
	@Expose
	@SerializedName("scannedBarcodeInputMethod")
	private String scannedBarcodeInputMethod = "Unknown";
	
	@Expose
	@SerializedName("relatedOrderId")
	private int relatedOrderId = 0;
	
	/**
	 * Unlike the other strings this starts as null, so an unsorted item can leave sortedOn absent
	 * or null in the JSON instead of sending an empty string.
	 */
	@Expose
	@SerializedName("sortedOn")
	private String sortedOn = null;
	
	@Expose
	@SerializedName("sortedBy")
	private int sortedBy = 0;
	
	@Expose
	@SerializedName("qtySorted")
	private int qtySorted = 0;
	
	/**
	 * Has no initializer, so it stays null unless set or present in the JSON; callers must not
	 * assume a non-empty string.
	 */
	@Expose
	@SerializedName("relatedProductId")
	private String relatedProductId;
	
	
	
	

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	
	

	/**
	 * @return the sortBoxId
	 */
	public int getSortBoxId() {
		return sortBoxId;
	}

	/**
	 * @param sortBoxId the sortBoxId to set
	 */
	public void setSortBoxId(int sortBoxId) {
		this.sortBoxId = sortBoxId;
	}

	/**
	 * @return the sortBoxCrc
	 */
	public String getSortBoxCrc() {
		return sortBoxCrc;
	}

	/**
	 * @param sortBoxCrc the sortBoxCrc to set
	 */
	public void setSortBoxCrc(String sortBoxCrc) {
		this.sortBoxCrc = sortBoxCrc;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the scannedBarcode
	 */
	public String getScannedBarcode() {
		return scannedBarcode;
	}

	/**
	 * @param scannedBarcode the scannedBarcode to set
	 */
	public void setScannedBarcode(String scannedBarcode) {
		this.scannedBarcode = scannedBarcode;
	}

	/**
	 * @return the scannedBarcodeKind
	 */
	public String getScannedBarcodeKind() {
		return scannedBarcodeKind;
	}

	/**
	 * @param scannedBarcodeKind the scannedBarcodeKind to set
	 */
	public void setScannedBarcodeKind(String scannedBarcodeKind) {
		this.scannedBarcodeKind = scannedBarcodeKind;
	}

	/**
	 * @return the scannedBarcodeInputMethod
	 */
	public String getScannedBarcodeInputMethod() {
		return scannedBarcodeInputMethod;
	}

	/**
	 * @param scannedBarcodeInputMethod the scannedBarcodeInputMethod to set
	 */
	public void setScannedBarcodeInputMethod(String scannedBarcodeInputMethod) {
		this.scannedBarcodeInputMethod = scannedBarcodeInputMethod;
	}

	/**
	 * @return the relatedOrderId
	 */
	public int getRelatedOrderId() {
		return relatedOrderId;
	}

	/**
	 * @param relatedOrderId the relatedOrderId to set
	 */
	public void setRelatedOrderId(int relatedOrderId) {
		this.relatedOrderId = relatedOrderId;
	}

	/**
	 * @return the sortedOn
	 */
	public String getSortedOn() {
		return sortedOn;
	}

	/**
	 * @param sortedOn the sortedOn to set
	 */
	public void setSortedOn(String sortedOn) {
		this.sortedOn = sortedOn;
	}

	/**
	 * @return the sortedBy
	 */
	public int getSortedBy() {
		return sortedBy;
	}

	/**
	 * @param sortedBy the sortedBy to set
	 */
	public void setSortedBy(int sortedBy) {
		this.sortedBy = sortedBy;
	}

	/**
	 * @return the qtySorted
	 */
	public int getQtySorted() {
		return qtySorted;
	}

	/**
	 * @param qtySorted the qtySorted to set
	 */
	public void setQtySorted(int qtySorted) {
		this.qtySorted = qtySorted;
	}

	/**
	 * @return the relatedProductId
	 */
	public String getRelatedProductId() {
		return relatedProductId;
	}

	/**
	 * @param relatedProductId the relatedProductId to set
	 */
	public void setRelatedProductId(String relatedProductId) {
		this.relatedProductId = relatedProductId;
	}
	
	
	

}
