/*
 * Carries one shipping document as named JSON fields: its kind, how many copies are needed, its
 * content type, and its content held as a list of string parts, with a flag for multi-part
 * content. The SerializedName keys let Gson map these fields to and from JSON, and fields never
 * set keep the Java defaults of null, 0 or false.
 */
package com.mobile.skustack.models.shipping;

import com.google.gson.annotations.SerializedName;
import com.mobile.skustack.enums.ShippingDocumentContentType;
import com.mobile.skustack.enums.ShippingDocumentKind;

import java.util.List;

public class ShippingDocument
{
	@SerializedName("DocumentKind") private ShippingDocumentKind documentKind;
	@SerializedName("NumberOfCopiesRequired") private int numberOfCopiesRequired;
	@SerializedName("ContentType") private ShippingDocumentContentType contentType;
	@SerializedName("ContentParts") private List<String> contentParts;
	@SerializedName("IsMultiPartDocument") private boolean isMultiPartDocument;
	

	public ShippingDocumentKind getDocumentKind()
	{
		return documentKind;
	}

	public void setDocumentKind(final ShippingDocumentKind documentKind)
	{
		this.documentKind = documentKind;
	}

	public int getNumberOfCopiesRequired()
	{
		return numberOfCopiesRequired;
	}

	public void setNumberOfCopiesRequired(final int numberOfCopiesRequired)
	{
		this.numberOfCopiesRequired = numberOfCopiesRequired;
	}

	public ShippingDocumentContentType getContentType()
	{
		return contentType;
	}

	public void setContentType(final ShippingDocumentContentType contentType)
	{
		this.contentType = contentType;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it alter this document.
	 */
	public List<String> getContentParts()
	{
		return contentParts;
	}

	public void setContentParts(final List<String> contentParts)
	{
		this.contentParts = contentParts;
	}

	public boolean isMultiPartDocument()
	{
		return isMultiPartDocument;
	}

	public void setMultiPartDocument(final boolean isMultiPartDocument)
	{
		this.isMultiPartDocument = isMultiPartDocument;
	}

}
