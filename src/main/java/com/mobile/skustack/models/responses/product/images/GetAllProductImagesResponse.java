/*
 * Turns a SOAP reply into two image lists, warehouse images and product images, plus a picture
 * folder URL, and then lets callers edit the warehouse list in memory. The SoapObject constructor
 * calls convertFromSOAP, which appends to the lists created at field declaration, so a second call
 * on the same object adds the entries again. Parse errors are logged and swallowed, so images read
 * before the failure are kept. The add, delete, primary-flag and lookup methods all work on the
 * same warehouseImages list that the getter returns.
 */
package com.mobile.skustack.models.responses.product.images;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.images.ProductImage;
import com.mobile.skustack.models.products.images.ProductImageWarehouse;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class GetAllProductImagesResponse extends WebServiceResponse {

	/**
	 * Element names looked up in the reply; each is optional, and a missing one leaves its field
	 * at the initial value.
	 */
	private final String KEY_ProductWarehouseImages = "ProductWarehouseImages";
	private final String KEY_ProductImages = "ProductImages";
	private final String KEY_ProductPicturesDiskFolderUrlHttp = "ProductPicturesDiskFolderUrlHttp";
	
	/**
	 * Both lists start empty, so the getters give an empty list rather than null when the reply
	 * lacks the element, unless a setter has replaced the list.
	 */
	private List<ProductImageWarehouse> warehouseImages = new ArrayList<ProductImageWarehouse>();
	private List<ProductImage> images = new ArrayList<ProductImage>();
	/**
	 * Stays null unless the reply carries the folder element.
	 */
	private String productPicturesDiskFolderUrlHttp;
	
	public GetAllProductImagesResponse(){}
	
	public GetAllProductImagesResponse(SoapObject soap) {
		
		try {
			
			this.convertFromSOAP(soap);
			
		} catch(Exception exeption) {
			Trace.printStackTrace(this.getClass(), exeption);
		}
	}

	@Override
	public void convertFromSOAP(SoapObject soap) {
		
		// Each child is read by index, and children for which getPropertyAsSoapObject yields null
		// are skipped, so three children with one null give two images.
		if(SoapUtils.hasProperty(soap, KEY_ProductWarehouseImages)) {
			
			SoapObject soapWarehouseImages = SoapUtils.getPropertyAsSoapObject(soap, KEY_ProductWarehouseImages);
			if(soapWarehouseImages != null) {
				
				int count = soapWarehouseImages.getPropertyCount();
				
				for(int i = 0; i < count; i++) {
					
					SoapObject soapImage = SoapUtils.getPropertyAsSoapObject(soapWarehouseImages, i);
					
					if(soapImage != null) {
	
						ProductImageWarehouse image = new ProductImageWarehouse(soapImage);
						
						this.warehouseImages.add(image);
					}
				}
			}
		}
		
		// Same indexed walk as the warehouse images, but it builds ProductImage objects into the
		// separate images list.
		if(SoapUtils.hasProperty(soap, KEY_ProductImages)) {
			
			SoapObject soapProductImages = SoapUtils.getPropertyAsSoapObject(soap, KEY_ProductImages);
			
			if(soapProductImages != null) {
				
				int count = soapProductImages.getPropertyCount();
				
				for(int i = 0; i < count; i++) {
					
					SoapObject soapImage = SoapUtils.getPropertyAsSoapObject(soapProductImages, i);
					
					if(soapImage != null) {
	
						ProductImage image = new ProductImage(soapImage);
						
						this.images.add(image);
					}
				}
			}
		}
		
		if(SoapUtils.hasProperty(soap, KEY_ProductPicturesDiskFolderUrlHttp)) {
			
			// Once the element is present, the field takes whatever SoapUtils returns, with ""
			// passed as its default, so the null start value survives only when the element is
			// absent.
			this.productPicturesDiskFolderUrlHttp = SoapUtils.getPropertyAsString(soap, KEY_ProductPicturesDiskFolderUrlHttp, "");
		}
	}

	@Override
	public SoapObject toSOAP() {
		
		return null;
	}
	
	/**
	 * Returns the result of the list's add, or false if an exception was caught and logged.
	 */
	public boolean addProductImageWarehouse(ProductImageWarehouse image) {
		
		boolean result = false;
		
		try {
			
			result = this.warehouseImages.add(image);
			
		} catch(Exception exception) {
			Trace.printStackTrace(getClass(), exception);
		}

		return result;
	}
	
	public boolean addProductImage(ProductImage image) {
		
		boolean result = false;
		
		try {
			
			result = this.images.add(image);
			
		} catch(Exception exception) {
			Trace.printStackTrace(getClass(), exception);
		}

		return result;
	}
	
	/**
	 * Removes only the first image whose id matches, and returns false if none does. The break is
	 * needed because the removal goes through the list rather than the iterator, and a further
	 * next() would then throw ConcurrentModificationException.
	 */
	public boolean deleteProductImageWarehouse(long imgId) {
		
		boolean deleted = false;
		
		
		try {
			
			Iterator<ProductImageWarehouse> iterator = this.warehouseImages.iterator();
			
			while(iterator.hasNext()) {
				
				ProductImageWarehouse image = iterator.next();
				
				if(image.getId() == imgId) {
					
					deleted = this.warehouseImages.remove(image);
					break;
				}
			}
			
		} catch(Exception exception) {
			Trace.printStackTrace(this.getClass(), exception);
		}
		
		return deleted;
	}
	
	/**
	 * Removal uses the list's equals-based remove, so it returns false when no element equals the
	 * argument.
	 */
	public boolean deleteProductImageWarehouse(ProductImageWarehouse image) {
		
		boolean deleted = false;
		
		try {
			
			deleted = this.warehouseImages.remove(image);
			
		} catch(Exception exception) {
			Trace.printStackTrace(this.getClass(), exception);
		}
		
		return deleted;
	}
	
	/**
	 * Only images whose product ID equals productId, ignoring case and the spaces trimmed from
	 * productId, are touched: the id match becomes primary and the rest are cleared. For example,
	 * with A(id 1, P1), B(id 2, P1), C(id 3, P2), the call (2, "p1 ") marks B, clears A and leaves
	 * C as it was. productId must not be null, and this method has no try/catch.
	 */
	public void setPrimaryProductImageWarehouse(long imgId, String productId) {
		
		Iterator<ProductImageWarehouse> iterator = this.warehouseImages.iterator();
			
		while(iterator.hasNext()) {
			
			ProductImageWarehouse image = iterator.next();
		
			//ONLY CHECK IF THE PRODUCT ID OF THE IMAGE MATCHES THAT OF THE INPUT
			if(image.getProductID().equalsIgnoreCase(productId.trim())) {
				
				if(image.getId() == imgId) {
					
					image.setPrimary(true);
					
				} else {
					
					image.setPrimary(false);
				}
			}
		}
	}
	
	/**
	 * A linear scan that returns the first image with a matching id, or null.
	 */
	public ProductImageWarehouse getProductImageWarehouse(long imgId) {
		
		ProductImageWarehouse toReturn = null;
		
		Iterator<ProductImageWarehouse> iterator = this.warehouseImages.iterator();
		
		while(iterator.hasNext()) {
			
			ProductImageWarehouse image = iterator.next();
			
			if(image.getId() == imgId) {
				
				toReturn = image;
				break;
			}
		}
		
		return toReturn;
	}

	/**
	 * Returns the live field list, so changes a caller makes show up in this object.
	 */
	public List<ProductImageWarehouse> getWarehouseImages() {
		return this.warehouseImages;
	}

	public void setWarehouseImages(List<ProductImageWarehouse> warehouseImages) {
		this.warehouseImages = warehouseImages;
	}

	public List<ProductImage> getImages() {
		return this.images;
	}

	public void setImages(List<ProductImage> images) {
		this.images = images;
	}

	public String getProductPicturesDiskFolderUrlHttp() {
		return this.productPicturesDiskFolderUrlHttp;
	}

	public void setProductPicturesDiskFolderUrlHttp(
			String productPicturesDiskFolderUrlHttp) {
		this.productPicturesDiskFolderUrlHttp = productPicturesDiskFolderUrlHttp;
	}
}
