/*
 * Describes one product in a bulk kit assembly prep pick. It extends Product with the required and
 * picked counts, the component lines to pick, and the chosen lot and expiry. convertFromSOAP fills
 * it from a ksoap2 SoapObject in this order: the nested KitAssemblyPrepItems list, then product
 * identity, serial scan rules, quantities, aliases, bin suggestions, lot and expiry data, FNSKU
 * and ASIN, condition and the logo URL. getTotal and getProgress expose qtyRequired and qtyPicked
 * through IProgressQtyProduct, and incrementQtyPicked moves that progress forward.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ProductImageFileUrlBuilder;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepBulkItem extends Product
	implements IProgressQtyProduct, ISoapConvertable
{
	public static final String KEY_KitAssemblyPrepItems = "KitAssemblyPrepItems";
	public static final String KEY_SelectedLotNumber = "SelectedLotNumber";
	public static final String KEY_SelectedExpiryDate = "SelectedExpiryDate";
	public static final String KEY_QtyRequired = "QtyRequired";
	public static final String KEY_QtyPicked = "QtyPicked";

	/**
	 * convertFromSOAP replaces this list as a whole when the response has KitAssemblyPrepItems.
	 * itemsToUnPick is only changed through its setter.
	 */
	private KitAssemblyPrepItemList itemsToPick 	= new KitAssemblyPrepItemList();
	private KitAssemblyPrepItemList itemsToUnPick 	= new KitAssemblyPrepItemList();

	private int qtyRequired = 0;
	private int qtyPicked = 0;

	private String SelectedLotNumber = "";
	private DateTime SelectedExpiryDate;

	public KitAssemblyPrepBulkItem()
	{

	}

	public KitAssemblyPrepBulkItem( KitAssemblyPrepBulkItem bulkItem )
	{
		copy( bulkItem );
	}

	public KitAssemblyPrepBulkItem( SoapObject soapObject )
	{
		// Failures are logged and swallowed, leaving whatever convertFromSOAP had set before the
		// exception.
		try
		{
			convertFromSOAP( soapObject );
		}
		catch ( Exception e )
		{
			Trace.printStackTrace( getClass(), e );
		}
	}

	@Override
	public void convertFromSOAP( SoapObject soapObject )
	{
		// When the property is absent, itemsToPick keeps its current list instead of being
		// cleared.
		if( SoapUtils.hasProperty( soapObject, KEY_KitAssemblyPrepItems ) )
		{
			KitAssemblyPrepItemList tempKitAssemblyPrepItemList = new KitAssemblyPrepItemList();

			SoapObject tempSoap = SoapUtils.getPropertyAsSoapObject( soapObject, KEY_KitAssemblyPrepItems );
			if ( tempSoap != null )
			{
				int numItems = tempSoap.getPropertyCount();
				// Children are read by index and null entries are skipped, so the list can be
				// shorter than getPropertyCount.
				for ( int i = 0; i < numItems; i++ )
				{
					SoapObject itemSoap = SoapUtils.getPropertyAsSoapObject( tempSoap, i );
					if ( itemSoap != null )
					{
						KitAssemblyPrepItem item = new KitAssemblyPrepItem( itemSoap );
						tempKitAssemblyPrepItemList.add( item );
					}
				}
			}

			// The field is assigned only after the loop finishes, so this path never leaves it
			// holding a half-built list.
			itemsToPick = tempKitAssemblyPrepItemList;
			ConsoleLogger.infoConsole( getClass(), "itemsToPick.size() = " + itemsToPick.size() );
		}

		setSku( SoapUtils.getPropertyAsString( soapObject, "ProductID", "" ) );
		setUPC( SoapUtils.getPropertyAsString( soapObject, "UPC", "" ) );
		setRequireSerialScan( SoapUtils.getPropertyAsBoolean( soapObject, "RequireSerialScan", false ) );
		setSerialNumberLength( SoapUtils.getPropertyAsInteger( soapObject, "SerialNumberLength", -1 ) );
		setUseDefaultSerialNumberLength( SoapUtils.getPropertyAsBoolean( soapObject, "UseDefaultSerialNumberLength", true ) );

		// These two reads pass no explicit default, unlike InventoryAvailableQty below, which
		// passes 0.
		qtyPicked = SoapUtils.getPropertyAsInteger( soapObject, KEY_QtyPicked );
		qtyRequired = SoapUtils.getPropertyAsInteger( soapObject, KEY_QtyRequired );
		setQtyAvailable( SoapUtils.getPropertyAsInteger( soapObject, "InventoryAvailableQty", 0 ) );

		populateAliases( soapObject );
		populatePredeterminedBinSuggestions( soapObject );

		populateLotExpirys( SoapUtils.getPropertyAsSoapObject( soapObject, "LotExpirys" ) );
		setIsExpirable( SoapUtils.getPropertyAsBoolean( soapObject, "IsExpirable", false ) );
		SelectedLotNumber = SoapUtils.getPropertyAsString( soapObject, KEY_SelectedLotNumber, "" );
		// Null is passed as the fallback, so SelectedExpiryDate can be null after loading.
		SelectedExpiryDate = SoapUtils.getPropertyAsDateTime( soapObject, KEY_SelectedExpiryDate, null );

		setFNSKU( SoapUtils.getPropertyAsString( soapObject, "FNSKU", "" ) );
		setASIN( SoapUtils.getPropertyAsString( soapObject, "ASIN", "" ) );
		String tempCondition = SoapUtils.getPropertyAsString( soapObject, "Condition", "" );
		// An empty Condition skips the setter and leaves the inherited condition unchanged.
		if ( tempCondition.length() > 0 )
			setCondition( ProductConditionCodeType.fromValue( tempCondition, null ) );
		setLogoFileName( SoapUtils.getPropertyAsString( soapObject, "LogoFileName" ) );
		// When there is a usable file name, the URL is built from the SKU. The literal text
		// anyType{} counts as no file name; in that case, and when the name is empty, the
		// service's LogoURL is used as is.
		if (   getLogoFileName().length() > 0 
			&& getLogoFileName().equalsIgnoreCase( "anyType{}" ) == false )
		{					
			// Escape characters in the SKU that would break the image URL
			String productIDForURL = getSku();
			
			ConsoleLogger.infoConsole( getClass(), "ProductIDForURL = " + productIDForURL );
			// The three replacements run in order, so "AB 1/2#" becomes "AB%201_2%23". The % added
			// for spaces is not touched by the later steps. replaceAll takes a regular expression,
			// but none of these three characters is special there, so each matches literally.
			if( productIDForURL.contains( " " ) )
			{
				ConsoleLogger.infoConsole( getClass(), "productIDForURL.contains( )" );
				productIDForURL = productIDForURL.replaceAll( " ", "%20" );
				ConsoleLogger.infoConsole( getClass(), "ProductIDForURL = " + productIDForURL );
			}//end if
			if( productIDForURL.contains( "/" ) )
			{
				ConsoleLogger.infoConsole( getClass(), "productIDForURL.contains(/)" );
				productIDForURL = productIDForURL.replaceAll( "/", "_" );
				ConsoleLogger.infoConsole( getClass(), "ProductIDForURL = " + productIDForURL );
			}//end if
			if( productIDForURL.contains( "#" ) )
			{
				ConsoleLogger.infoConsole( getClass(), "productIDForURL.contains(#)" );
				productIDForURL = productIDForURL.replaceAll( "#", "%23" );
				ConsoleLogger.infoConsole( getClass(), "ProductIDForURL = " + productIDForURL );
			}//end if					

			setLogoURL( ProductImageFileUrlBuilder.buildURL( productIDForURL, getLogoFileName() ) );					
		}	
		else
		{
			setLogoURL( SoapUtils.getPropertyAsString( soapObject, "LogoURL", "" ) );
		}	

		setCasePackBarcodesITF14FromParentSoap( soapObject );
	}
	
	@Override
	protected void validate()
	{
	     // Throws IllegalArgumentException on the first failed check. SKU and UPC must be
	     // non-empty, while the logo file name and URL only need to be non-null, so empty strings
	     // pass.
	     if( getSku() == null || getSku().length() == 0 )
	     {
	    	 throw new IllegalArgumentException( "validate(): getSku() == null || getSku().length() == 0" );
	     }//end if
	     if( getUPC() == null || getUPC().length() == 0 )
	     {
	    	 throw new IllegalArgumentException( "validate(): getUPC() == null || getUPC().length() == 0!" );
	     }//end if
	     if( getLogoFileName() == null )
	     {
	    	 throw new IllegalArgumentException( "validate(): getLogoFileName() == null" );
	     }//end if
	     if( getLogoURL() == null )
	     {
	    	 throw new IllegalArgumentException( "validate(): getLogoURL() == null" );
	     }//end if
	}//end method
	
	@Override
	public SoapObject toSOAP()
	{
		return null;
	}

	/**
	 * Total and progress map to qtyRequired and qtyPicked: 5 required and 3 picked reads as 3 of
	 * 5.
	 */
	@Override
	public int getTotal()
	{
		return qtyRequired;
	}

	@Override
	public int getProgress()
	{
		return qtyPicked;
	}

	/**
	 * Adds with no bounds check. A negative value lowers the count, and qtyPicked can pass
	 * qtyRequired: 4 picked plus 3 gives 7 of 5.
	 */
	public void incrementQtyPicked( int qtyAdded )
	{
		qtyPicked += qtyAdded;
	}

	public KitAssemblyPrepItemList getItemsToPick()
	{
		return itemsToPick;
	}

	public void setItemsToPick( KitAssemblyPrepItemList itemsToPick )
	{
		this.itemsToPick = itemsToPick;
	}

	public KitAssemblyPrepItemList getItemsToUnPick()
	{
		return itemsToUnPick;
	}

	public void setItemsToUnPick( KitAssemblyPrepItemList itemsToUnPick )
	{
		this.itemsToUnPick = itemsToUnPick;
	}

	public int getQtyRequired()
	{
		return qtyRequired;
	}

	public void setQtyRequired( int qtyRequired )
	{
		this.qtyRequired = qtyRequired;
	}

	public int getQtyPicked()
	{
		return qtyPicked;
	}

	public void setQtyPicked( int qtyPicked )
	{
		this.qtyPicked = qtyPicked;
	}

	public String getSelectedLotNumber()
	{
		return SelectedLotNumber;
	}

	public void setSelectedLotNumber( String selectedLotNumber )
	{
		SelectedLotNumber = selectedLotNumber;
	}

	public DateTime getSelectedExpiryDate()
	{
		return SelectedExpiryDate;
	}

	public void setSelectedExpiryDate( DateTime selectedExpiryDate )
	{
		SelectedExpiryDate = selectedExpiryDate;
	}
}
