/*
 * A product row of a put-away list, built from a SOAP response object. The SOAP constructor calls
 * convertFromSOAP, which fills the inherited product fields (name, UPC, SKU, aliases, serial and
 * expiry settings, bin suggestions, case-pack barcodes) and this class's list ID, quantities and
 * audit fields. It then replaces three lot-expiry lists from nested nodes. For
 * IProgressQtyProduct, progress is qtyPutAway against a total of qtyToPutAway. Equality and
 * hashing use only the row ID, and toSOAP returns null.
 */
package com.mobile.skustack.models.putawaylist;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PutAwayListProduct extends Product implements IProgressQtyProduct, ISoapConvertable
{

	// =================================================================================================================
	// KEYS
	// =================================================================================================================

	public static final String KEY_ID 				= "ID";

	/**
	 * SOAP property names read by convertFromSOAP; the product name, UPC, SKU and other inherited
	 * values use literal names inline instead.
	 */
	public static final String KEY_PutAwayListID 	= "PutAwayListID";
	public static final String KEY_QtyToPutAway 	= "QtyToPutAway";
	public static final String KEY_QtyPutAway 		= "QtyPutAway";
	public static final String KEY_UpdatedOn 		= "UpdatedOn";
	public static final String KEY_UpdatedBy 		= "UpdatedBy";

    public static final String KEY_InterimBinLotExpirys = "InterimBinLotExpirys";
    public static final String KEY_PutAwayLotExpirys = "PutAwayLotExpirys";
    public static final String KEY_PutAwayListProductLotExpiryInfos = "PutAwayListProductLotExpiryInfos";

	// =================================================================================================================
	// MEMBERS
	// =================================================================================================================

	private int id;
	private int putAwayListID;
	/**
	 * Quantities start at 0, and convertFromSOAP also falls back to 0 when the response lacks
	 * them.
	 */
	private int qtyToPutAway = 	0;
	private int qtyPutAway = 		0;

	private DateTime updatedOn = 	null;
	private int updatedBy;

    /**
     * The lists start empty so the getters never return null before conversion; the populate
     * methods assign new lists rather than appending to these.
     */
    protected List<ProductWarehouseBinLotExpiry> interimBinLotExpirys = new ArrayList<>();
    protected List<ProductWarehouseBinLotExpiry> putAwayLotExpirys = new ArrayList<>();
    protected List<PutAwayListProductLotExpiryData> putAwayListProductLotExpiryInfos = new ArrayList<>();

	// =================================================================================================================
	// CONSTRUCTORS
	// =================================================================================================================

	public PutAwayListProduct(){ }
	//################################################################################################################

	public PutAwayListProduct(SoapObject object)
	{
		// All population goes through convertFromSOAP, so this constructor and a later
		// convertFromSOAP call on an existing object fill the same fields.
		this.convertFromSOAP(object);
	}
	//################################################################################################################

	@Override
	public boolean equals(Object object)
	{
		// Only the row ID decides equality; two rows parsed without an ID both get -1 and so
		// compare equal.
		if(object == null)
			return false;

		if(object instanceof PutAwayListProduct)
		{
			final PutAwayListProduct that = (PutAwayListProduct)object;

			if(this.id == that.id)
				return true;
		}

		return false;
	}
	//################################################################################################################

	@Override
	public int hashCode()
	{
		// Built from id alone so that equal objects, which share an id, hash alike.
		Hashcode.HashcodeBuilder builder = new Hashcode.HashcodeBuilder();
		builder.add(this.id);
		return builder.build().hashCode();
	}
	//################################################################################################################

	@Override
	public void convertFromSOAP(SoapObject object)
	{
        // A missing ID becomes -1.
        this.setId(SoapUtils.getPropertyAsInteger( object, KEY_ID, -1));

        this.setName(SoapUtils.getPropertyAsString(object, "ProductName"));
        // The UPC is blanked unless StringUtils.doesStringContainAnyNumberValue accepts it, so
        // values it rejects are not kept as a UPC.
        String upc = SoapUtils.getPropertyAsString( object, "UPC" );
        if( !StringUtils.doesStringContainAnyNumberValue(upc)) {
            upc = "";
        }
        this.setUPC( upc );
        // The SKU is read from the "ProductID" property.
        this.setSku(SoapUtils.getPropertyAsString(object, "ProductID"));


		// The list ID defaults to -1 when absent, while both quantities default to 0.
		this.setPutAwayListID(SoapUtils.getPropertyAsInteger( object, KEY_PutAwayListID, -1));
        this.setQtyPutAway( SoapUtils.getPropertyAsInteger( object, KEY_QtyPutAway, 0));
        this.setQtyToPutAway( SoapUtils.getPropertyAsInteger( object, KEY_QtyToPutAway, 0));

        this.setLogoFileName(SoapUtils.getPropertyAsString(object, "LogoFileName"));
        this.setLogoURL(SoapUtils.getPropertyAsString( object, "LogoURL", "" ));

        // Each child of the Aliases node is read as a string in order; a missing node leaves the
        // list empty, so setAliases always receives a non-null list.
        SoapObject aliases = SoapUtils.getPropertyAsSoapObject( object, "Aliases" );
        ArrayList<String> aliasList = new ArrayList<>();
        if( aliases != null ){
            int numAliases = aliases.getPropertyCount();
            if( numAliases != 0 ) {
                for (int j = 0; j < numAliases; j++) {
                    String alias = aliases.getPropertyAsString(j);
                    aliasList.add(alias);
                }
            }
        }
        setAliases(aliasList);

        // Bin suggestions are drawn from this object using the Receiving suggestion type.
        populatePredeterminedBinSuggestions( object, BinSuggestionType.Receiving );

        this.setUpdatedBy(SoapUtils.getPropertyAsInteger( object, KEY_UpdatedBy, -1));
        this.setUpdatedOn(SoapUtils.getPropertyAsDateTime( object, KEY_UpdatedOn) );

        // When absent, the defaults are: no serial scan required, a serial length of -1, and use
        // of the default serial length.
        this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(object, "RequireSerialScan",false));
        this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(object, "SerialNumberLength",-1));
        this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(object, "UseDefaultSerialNumberLength",true));

        this.setIsExpirable( SoapUtils.getPropertyAsBoolean( object, "IsExpirable" ,false));
        //########################### LOT EXPIRYS ##############################
        populateLotExpirys( SoapUtils.getPropertyAsSoapObject( object, "LotExpirys" ));
        populateInterimBinLotExpirys(SoapUtils.getPropertyAsSoapObject(object, KEY_InterimBinLotExpirys));
        populatePutAwayLotExpirys(SoapUtils.getPropertyAsSoapObject(object, KEY_PutAwayLotExpirys));
        populatePutAwayListProductLotExpiryInfos(SoapUtils.getPropertyAsSoapObject(object, KEY_PutAwayListProductLotExpiryInfos));
        //############################## CASEPACK BARCODES ###############################
        setCasePackBarcodesITF14FromParentSoap(object);

	}
	//################################################################################################################

	@Override
	public SoapObject toSOAP()
	{
		// Returns null; this type is only read from SOAP here, never written back.
		return null;
	}
	//################################################################################################################

    public int getId()
    {
        return id;
    }
    //################################################################################################################

    public void setId(int id)
    {
        this.id = id;
    }
    //################################################################################################################

	public int getPutAwayListID()
	{
		return putAwayListID;
	}
	//################################################################################################################

	public void setPutAwayListID(int putAwayListID)
	{
		this.putAwayListID = putAwayListID;
	}
	//################################################################################################################

    public int getQtyToPutAway()
    {
        return qtyToPutAway;
    }
    //################################################################################################################

    public void setQtyToPutAway(int qtyToPutAway)
    {
        this.qtyToPutAway = qtyToPutAway;
    }

	public int getQtyPutAway()
	{
		return qtyPutAway;
	}
	//################################################################################################################

	public void setQtyPutAway(int qtyPutAway)
	{
		this.qtyPutAway = qtyPutAway;
	}
	//################################################################################################################

	public DateTime getUpdatedOn()
	{
		return updatedOn;
	}
	//################################################################################################################

	public void setUpdatedOn(DateTime updatedOn)
	{
		this.updatedOn = updatedOn;
	}
	//################################################################################################################

	public int getUpdatedBy()
	{
		return updatedBy;
	}
	//################################################################################################################

	public void setUpdatedBy(int updatedBy)
	{
		this.updatedBy = updatedBy;
	}
	//################################################################################################################


	@Override
	public int getProgress()
	{
		// Progress is the quantity already put away; with 3 of 10 done this returns 3.
		return this.qtyPutAway;
	}
	//################################################################################################################


	@Override
	public int getTotal()
	{
		// The total is the quantity to put away, 10 in the same example.
		return this.qtyToPutAway;
	}
	//################################################################################################################

    protected void populateInterimBinLotExpirys(SoapObject node){
        List<ProductWarehouseBinLotExpiry> list = new ArrayList<ProductWarehouseBinLotExpiry>();

        if(node != null){
            int lotExpirysCount = node.getPropertyCount();
            if(lotExpirysCount > 0){
                for(int i = 0; i < lotExpirysCount;i++){
                    SoapObject lotExpiryObj = SoapUtils.getPropertyAsSoapObject( node, i );
                    if(lotExpiryObj != null){
                        ProductWarehouseBinLotExpiry productLotExpiry = new ProductWarehouseBinLotExpiry(lotExpiryObj);
                        list.add(productLotExpiry);
                    }
                }
            }
        }
        // Assigned as a new list, so the results of any earlier conversion are discarded.
        this.interimBinLotExpirys = list;
    }

    public List<ProductWarehouseBinLotExpiry> getInterimBinLotExpirys(){
        return this.interimBinLotExpirys;
    }

    public void setInterimBinLotExpirys(List<ProductWarehouseBinLotExpiry> list){
        // Keeps the caller's list reference as given.
        this.interimBinLotExpirys = list;
    }

    /**
     * Same shape as populateInterimBinLotExpirys, but fills putAwayLotExpirys.
     */
    protected void populatePutAwayLotExpirys(SoapObject node){
        List<ProductWarehouseBinLotExpiry> list = new ArrayList<ProductWarehouseBinLotExpiry>();

        if(node != null){
            int lotExpirysCount = node.getPropertyCount();
            if(lotExpirysCount > 0){
                for(int i = 0; i < lotExpirysCount;i++){
                    SoapObject lotExpiryObj = SoapUtils.getPropertyAsSoapObject( node, i );
                    if(lotExpiryObj != null){
                        ProductWarehouseBinLotExpiry productLotExpiry = new ProductWarehouseBinLotExpiry(lotExpiryObj);
                        list.add(productLotExpiry);
                    }
                }
            }
        }
        this.putAwayLotExpirys = list;
    }

    public List<ProductWarehouseBinLotExpiry> getPutAwayLotExpirys(){
        return this.putAwayLotExpirys;
    }

    public void setPutAwayLotExpirys(List<ProductWarehouseBinLotExpiry> list){
        this.putAwayLotExpirys = list;
    }

    /**
     * Same shape as the other populate methods, but builds PutAwayListProductLotExpiryData entries
     * and logs each step to the console.
     */
    protected void populatePutAwayListProductLotExpiryInfos(SoapObject node){

        ConsoleLogger.infoConsole( getClass(), "populatePutAwayListProductLotExpiryInfos" );

        List<PutAwayListProductLotExpiryData> list = new ArrayList<PutAwayListProductLotExpiryData>();

        if(node != null){
            int lotExpirysCount = node.getPropertyCount();
            ConsoleLogger.infoConsole( getClass(), "lotExpirysCount: " + lotExpirysCount );

            if(lotExpirysCount > 0){
                for(int i = 0; i < lotExpirysCount;i++){
                    ConsoleLogger.infoConsole( getClass(), "i: " + i );
                    SoapObject lotExpiryObj = SoapUtils.getPropertyAsSoapObject( node, i );
                    if(lotExpiryObj != null){
                        ConsoleLogger.infoConsole( getClass(), "not null" );
                        PutAwayListProductLotExpiryData productLotExpiry = new PutAwayListProductLotExpiryData(lotExpiryObj);
                        list.add(productLotExpiry);
                    }
                }
            }
        }
        this.putAwayListProductLotExpiryInfos = list;

        // getLotExpirys is the inherited list filled earlier in convertFromSOAP; the two counts
        // are logged together for comparison.
        ConsoleLogger.infoConsole( getClass(), "lotExpirys: " + getLotExpirys().size() + ", lotExpiryInfos: " + this.putAwayListProductLotExpiryInfos.size() );
    }

    public List<PutAwayListProductLotExpiryData> getPutAwayListProductLotExpiryInfos(){
        return this.putAwayListProductLotExpiryInfos;
    }

    public void setPutAwayListProductLotExpiryInfos(List<PutAwayListProductLotExpiryData> list){
        this.putAwayListProductLotExpiryInfos = list;
    }



}
