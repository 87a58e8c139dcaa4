/*
 * Holds the product data read from a ksoap2 SoapObject: identifiers, logo details, aliases,
 * warehouse bins, ITF14 case pack barcodes, lot/expiry pairs and a set of flags. convertFromSOAP
 * reads each property by its KEY_ constant and falls back to a default when the property is
 * absent. Child arrays are built by the populate and setCasePackBarcodesITF14 helpers. writeObject
 * and readObject stream only a subset of the fields, in a fixed order that both methods must
 * share, and readObject ends with validate(), which rejects a blank product ID. The no-arg
 * constructor flags the instance as null, and the SOAP constructor does not.
 */
package com.mobile.skustack.models.products;

import com.mobile.skustack.AppSettings;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.ISerializableObject;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.GetterUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class BasicProductInfo implements ISoapConvertable, ISerializableObject
{

    /**
     * These constants are both the SOAP property names read in convertFromSOAP and the keys used
     * by toString. KEY_IsRequireSerialScan maps to "RequireSerialScan", without the "Is" prefix.
     */
    public static final String KEY_CompanyName         = "CompanyName";
    public static final String KEY_ProductID           = "ProductID";
    public static final String KEY_ProductName         = "ProductName";
    public static final String KEY_UPC                 = "UPC";
    public static final String KEY_LogoURL             = "LogoURL";
    public static final String KEY_LogoBytes           = "LogoBytes";
    public static final String KEY_QtyPerPallet        = "QtyPerPallet";
    public static final String KEY_LogoFileName        = "LogoFileName";
    public static final String KEY_Aliases             = "Aliases";
    public static final String KEY_Bins                = "Bins";
    public static final String KEY_LocationNotes       = "LocationNotes";
    public static final String KEY_IsRequireSerialScan = "RequireSerialScan";
    public static final String KEY_IsExpirable         = "IsExpirable";
    public static final String KEY_IsKit               = "IsKit";
    public static final String KEY_IsDependentKit      = "IsDependentKit";
    public static final String KEY_ASIN                = "ASIN";
    public static final String KEY_FNSKU                = "FNSKU";

    public static final String KEY_SerialNumberLength           = "SerialNumberLength";
    public static final String KEY_UseDefaultSerialNumberLength = "UseDefaultSerialNumberLength";
    public static final String KEY_ITF14s                       = "ITF14s";
    public static final String KEY_LotExpirys                   = "LotExpirys";


    /**
     * Stays null unless the response carries a non-empty "Condition" value. Even then, fromValue
     * receives null as its fallback.
     */
    private ProductConditionCodeType condition;

    private String productID            = "";
    /**
     * The name of the product.
     */
    private String productName          = "";
    private String UPC                  = "";
    /**
     * URL of the product image.
     */
    private String logoURL              = "";
    private String logoBytes            = "";
    private String logoFileName         = "";
    /**
     * Collection of aliases the product has.
     */
    private ArrayList<String> aliases   = new ArrayList<>();
    /**
     * Notes for this product.
     */
    private String locationNotes        = "";
    private boolean isRequireSerialScan;
    /**
     * Product specific serial number length, -1 when not set.
     */
    private int serialNumberLength;
    /**
     * Defaults to true both here and when the SOAP property is absent.
     */
    private boolean useDefaultSerialNumberLength = true;
    /**
     * The locations of this product in the warehouse (at most two are kept).
     */
    private LinkedList<ProductWarehouseBin> bins = new LinkedList<>();
    /**
     * Amazon Standard Identification Number
     */
    private String ASIN = "";
    private String FNSKU = "";
    private boolean isExpirable;
    /**
     * Set to true only by the no-arg constructor. The SOAP constructor leaves it false even when
     * parsing fails.
     */
    private boolean isNull;
    private boolean isDependentKit;
    private boolean isKit;
    /**
     * The ITF14 case pack barcodes of this product.
     */
    private List<ProductITF14> casePackBarcodesITF14 = new ArrayList<>();
    /**
     * lotNumber/expiry pairs
     */
    protected List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<>();
    private String companyName = "";
    /**
     * Set to 1 when the SOAP property is missing, but left at 0 by the no-arg constructor.
     */
    private int qtyPerPallet;

    public BasicProductInfo()
    {

        this.isNull = true;

    }

    public BasicProductInfo(SoapObject soapResponse)
    {

        // Any exception from convertFromSOAP is logged and swallowed. Fields read before the
        // failure keep their parsed values, and the rest keep their initializers.
        try
        {

            convertFromSOAP(soapResponse);

        } catch (Exception e)
        {

            Trace.printStackTrace(getClass(), e);

        }


    }

    @Override
    public String toString()
    {

        // A HashMap is used, so key order in the output is not fixed. Condition, the kit flags,
        // company name, pallet quantity, ITF14s and lot/expiry pairs are not included.
        Map<String, Object> map = new HashMap<>();

        map.put(KEY_ProductID, this.productID);
        map.put(KEY_ProductName, this.productName);
        map.put(KEY_UPC, this.UPC);
        map.put(KEY_LogoURL, this.logoURL);
        map.put(KEY_LogoBytes, this.logoBytes);
        map.put(KEY_LogoFileName, this.logoFileName);
        map.put(KEY_LocationNotes, this.locationNotes);
        map.put(KEY_IsRequireSerialScan, this.isRequireSerialScan);
        map.put(KEY_SerialNumberLength, this.serialNumberLength);
        map.put(KEY_UseDefaultSerialNumberLength, this.useDefaultSerialNumberLength);
        map.put(KEY_IsExpirable, this.isExpirable);
        map.put(KEY_Aliases, this.aliases);
        map.put(KEY_Bins, this.bins);
        map.put(KEY_ASIN, this.ASIN);
        map.put(KEY_FNSKU, this.FNSKU);

        return new ToStringBuilder().toString(getClass(), map);

    }

    @Override
    public SoapObject toSOAP()
    {
        // No SOAP form is produced, so a caller gets null back.
        return null;
    }


    @Override
    public void convertFromSOAP(SoapObject soapResponse)
    {
        ConsoleLogger.infoConsole(getClass(), "convertFromSoap in BasicProductInfo");


        this.productID = SoapUtils.getPropertyAsString(soapResponse,KEY_ProductID, "");
        this.productName = SoapUtils.getPropertyAsString(soapResponse,KEY_ProductName, "");
        this.UPC = SoapUtils.getPropertyAsString(soapResponse,KEY_UPC, "");
        this.logoFileName = SoapUtils.getPropertyAsString(soapResponse,KEY_LogoFileName);
        ConsoleLogger.infoConsole(getClass(),"get logo url from soap object");
        this.logoURL =	SoapUtils.getPropertyAsString(soapResponse,KEY_LogoURL, "");
        this.ASIN = SoapUtils.getPropertyAsString(soapResponse, KEY_ASIN, "");
        this.FNSKU = SoapUtils.getPropertyAsString(soapResponse, KEY_FNSKU, "");
        String conditionValue = SoapUtils.getPropertyAsString(soapResponse, "Condition", "");
        // An empty or missing "Condition" leaves the condition field unchanged.
        if(conditionValue.isEmpty() == false){
            condition = ProductConditionCodeType.fromValue(conditionValue, null);
        }
        // Aliases and bins keep their previous lists when their property is absent, while
        // lotExpirys is always replaced.
        populateAliases(soapResponse);
        populateBinSuggestions(soapResponse);
        this.locationNotes = SoapUtils.getPropertyAsString(soapResponse,KEY_LocationNotes, "");
        this.isRequireSerialScan = SoapUtils.getPropertyAsBoolean(soapResponse,KEY_IsRequireSerialScan, false);
        this.serialNumberLength = SoapUtils.getPropertyAsInteger(soapResponse, KEY_SerialNumberLength, -1);
        this.useDefaultSerialNumberLength = SoapUtils.getPropertyAsBoolean(soapResponse, KEY_UseDefaultSerialNumberLength, true);
        this.isExpirable = SoapUtils.getPropertyAsBoolean(soapResponse, KEY_IsExpirable, false);
        setCasePackBarcodesITF14FromParentSoap(soapResponse);
        // When populateLotExpirys receives null, lotExpirys ends up as an empty list rather than
        // null.
        populateLotExpirys(SoapUtils.getPropertyAsSoapObject(soapResponse, KEY_LotExpirys));
        
        this.isDependentKit = SoapUtils.getPropertyAsBoolean(soapResponse,KEY_IsDependentKit, false);
        this.companyName = SoapUtils.getPropertyAsString(soapResponse,KEY_CompanyName, "");
        this.isKit = SoapUtils.getPropertyAsBoolean(soapResponse,KEY_IsKit, false);
        this.qtyPerPallet = SoapUtils.getPropertyAsInteger(soapResponse, KEY_QtyPerPallet, 1);
    }

    private void populateAliases(SoapObject response)
    {
        try
        {

            // A null response or an absent Aliases property returns early, so the existing aliases
            // list is kept.
            if (response == null)
            {
                return;
            }

            if (SoapUtils.hasProperty(response, KEY_Aliases) == false)
            {
                return;
            }

            SoapObject aliasesSoapArray = SoapUtils.getPropertyAsSoapObject(response, KEY_Aliases);

            ArrayList<String> aliases = new ArrayList<String>();

            // If the property exists but yields no array, aliases is still replaced, with an empty
            // list.
            if (aliasesSoapArray != null)
            {

                int aliasCount = aliasesSoapArray.getPropertyCount();

                ConsoleLogger.infoConsole(getClass(),"aliasCount = " + aliasCount);

                if (aliasCount != 0)
                {
                    for (int i = 0; i < aliasCount; i++)
                    {

                        // Each entry is read by index as a string, so the order of the SOAP array
                        // is kept. For example, three entries become a three-element list.
                        aliases.add(aliasesSoapArray.getPropertyAsString(i));

                    }
                }

            }

            // The assignment happens last, so an exception inside the loop leaves the previous
            // aliases in place.
            this.aliases = aliases;

        } catch (NullPointerException npe){
            Trace.printStackTrace(getClass(), Skustack.context, npe);
        } catch (IndexOutOfBoundsException nobe){
            Trace.printStackTrace(getClass(), Skustack.context, nobe);
        }

    }

    private void populateBinSuggestions(SoapObject soapResponse) {
        if (soapResponse != null)
        {
            try
            {
                ConsoleLogger.infoConsole(getClass(),"populateBinSuggestions: soapObject != null");

                if (SoapUtils.hasProperty(soapResponse, KEY_Bins))
                {
                    ConsoleLogger.infoConsole(getClass(),"populateBinSuggestions: SoapUtils.hasProperty(soapObject,KEY_Bins)");



                    SoapObject binsSoapArray = SoapUtils.getPropertyAsSoapObject(soapResponse, KEY_Bins);

                    LinkedList<ProductWarehouseBin> bins = new LinkedList<>();

                    // binsSoapArray is dereferenced without a null check, and a
                    // NullPointerException here is caught below and leaves bins unchanged.
                    int binCount = binsSoapArray.getPropertyCount();



                    ConsoleLogger.infoConsole(getClass()," binsSoapArray.getPropertyCount(): " + binsSoapArray.getPropertyCount());

                    // Only the first two SOAP entries are read. With five entries [A, A, B, C, D],
                    // entries A and A are read, the duplicate is dropped, and the result is [A]; B
                    // is never reached.
                    if(binCount > 2){
                        binCount = 2;
                    }
                    ConsoleLogger.infoConsole(getClass(),"binCount: " + binCount);


                    for (int loop = 0; loop < binCount; loop++)
                    {
                        ConsoleLogger.infoConsole(getClass(),"loop: " + loop);

                        SoapObject binSoapObject = (SoapObject) binsSoapArray.getProperty(loop);

                        try
                        {

                            ProductWarehouseBin pwb = new ProductWarehouseBin(binSoapObject);

                            // contains() relies on ProductWarehouseBin equality, so two equal
                            // entries keep only the first one.
                            if (bins.contains(pwb) == false)
                            {
                                ConsoleLogger.infoConsole(getClass(),"!bins.contains(bin)");

                                bins.add(pwb);

                                ConsoleLogger.infoConsole(getClass(),"Added bin to bin array");

                            }

                        } catch (NumberFormatException trace)
                        {

                            // A NumberFormatException while building one bin skips only that bin.
                            // The loop goes on to the next entry.
                            trace.printStackTrace();

                        }

                    }

                    // The new list replaces bins only when the Bins property exists and no
                    // NullPointerException or IndexOutOfBoundsException escapes the loop.
                    setBins(bins);
                }
            } catch (NullPointerException npe){
                Trace.printStackTrace(getClass(), npe);
            } catch (IndexOutOfBoundsException ioobe){
                Trace.printStackTrace(getClass(), ioobe);
            }
        }
    }

    protected void populateLotExpirys(SoapObject response)
    {
        ConsoleLogger.infoConsole(getClass(),"BasicProductInfo: populateLotExpirys");

        List<ProductWarehouseBinLotExpiry> lotExpirys = new ArrayList<>();

        if (response != null)
        {
            ConsoleLogger.infoConsole(getClass(),"not null");
            int lotExpirysCount = response.getPropertyCount();
            ConsoleLogger.infoConsole(getClass(),"lotExpirysCount: " + lotExpirysCount);
            if (lotExpirysCount > 0)
            {
                for (int i = 0; i < lotExpirysCount; i++)
                {

                    // Each entry is fetched as a SoapObject by index. Null entries are skipped, so
                    // the list can be shorter than the property count.
                    SoapObject lotSo = SoapUtils.getPropertyAsSoapObject(response, i);

                    if (lotSo != null)
                    {
                        lotExpirys.add(new ProductWarehouseBinLotExpiry(lotSo));
                        ConsoleLogger.infoConsole(getClass(),"added");
                    }
                }
            }
        } else
        {
            ConsoleLogger.infoConsole(getClass(),"lotExpirysSoapArray is null");
        }

        // The field is replaced even when the response was null or empty, which leaves an empty
        // list.
        this.lotExpirys = lotExpirys;
        ConsoleLogger.infoConsole(getClass(),"lotExpirys.Size: "+lotExpirys.size());
        ConsoleLogger.infoConsole(getClass(),"getLotExpirys: "+this.getLotExpirys().size());
    }
    
    

	public List<ProductWarehouseBinLotExpiry> getLotExpirys()
	{
		return lotExpirys;
	}

	public void setLotExpirys(List<ProductWarehouseBinLotExpiry> lotExpirys)
	{
		this.lotExpirys = lotExpirys;
	}

	public String getProductID()
	{
		// Several getters, this one included, pass "" to GetterUtils.getString as the fallback
		// value.
		return GetterUtils.getString(productID, "");
	}

	public void setProductID(String productID)
	{
		this.productID = productID;
	}

	public String getProductName()
	{
		return productName;
	}

	public void setProductName(String productName)
	{
		this.productName = productName;
	}

	public String getUPC()
	{
		return GetterUtils.getString(UPC, "");
	}

	public void setUPC(String uPC)
	{
		UPC = uPC;
	}

	public String getLogoURL()
	{
		// When product images are hidden in AppSettings, this returns "" whatever URL is stored.
		// writeObject calls this getter, so the serialized URL is then "".
		if(!AppSettings.isHideProductImages())
		{
			return GetterUtils.getString(logoURL, "");
		}else
		{
			return "";
		}

	}

	public void setLogoURL(String logoURL)
	{
		this.logoURL = logoURL;
	}

	public String getLogoBytes()
	{
		return logoBytes;
	}

	public void setLogoBytes(String logoBytes)
	{
		this.logoBytes = logoBytes;
	}

	public ArrayList<String> getAliases()
	{
		return aliases;
	}

	public void setAliases(ArrayList<String> aliases)
	{
		this.aliases = aliases;
	}

	public LinkedList<ProductWarehouseBin> getBins()
	{
		return bins;
	}

	public void setBins(LinkedList<ProductWarehouseBin> bins)
	{
		this.bins = bins;
		ConsoleLogger.infoConsole(getClass(),"Set BasicProductInfo bins array");
	}

	public String getLogoFileName()
	{
		return GetterUtils.getString(logoFileName, "");
	}

	public void setLogoFileName(String logoFileName)
	{
		this.logoFileName = logoFileName;
	}

	public List<ProductITF14> getCasePackBarcodesITF14()
	{
		return casePackBarcodesITF14;
	}

	public void setCasePackBarcodesITF14(List<ProductITF14> casePackBarcodes)
	{
		this.casePackBarcodesITF14 = casePackBarcodes;
	}
	
	

	public void setCasePackBarcodesITF14(SoapObject soapResponse)
	{
		if(soapResponse != null)
		{
			// This overload takes the ITF14s array itself, not the product response. It replaces
			// the list only when the array has at least one property, so an empty array keeps the
			// previous barcodes.
			List<ProductITF14> array = new ArrayList<>();
			int propertyCount = soapResponse.getPropertyCount();
			if(propertyCount > 0)
			{
				for(int i = 0; i < propertyCount; i++)
				{
					
					// Every index is passed to the ProductITF14 constructor, with no null check on
					// the child object.
					SoapObject propAsSO = SoapUtils.getPropertyAsSoapObject(soapResponse, i);
					
					array.add(new ProductITF14(propAsSO));
					
				}
				this.casePackBarcodesITF14 = array;
			}
		}

	}
	
	
	
	public void setCasePackBarcodesITF14FromParentSoap(SoapObject soapResponse)
	{
		if(soapResponse != null)
		{
			// The lookup is done under the ITF14s key, and the child array is then handed to the
			// SoapObject overload. When the key is absent, the current list is kept.
			if(SoapUtils.hasProperty(soapResponse, KEY_ITF14s))
			{
				setCasePackBarcodesITF14(SoapUtils.getPropertyAsSoapObject(soapResponse, KEY_ITF14s));
			}
		}
	}

	public String getLocationNotes()
	{
		return GetterUtils.getString(locationNotes, "");
	}

	public void setLocationNotes(String locationNotes)
	{
		this.locationNotes = locationNotes;
	}

	public boolean isRequireSerialScan()
	{
		return isRequireSerialScan;
	}

	public void setRequireSerialScan(boolean isRequireSerialScan)
	{
		this.isRequireSerialScan = isRequireSerialScan;
	}

	public int getSerialNumberLength()
	{
		return serialNumberLength;
	}

	public void setSerialNumberLength(int serialNumberLength)
	{
		this.serialNumberLength = serialNumberLength;
	}

	public boolean isUseDefaultSerialNumberLength()
	{
		return useDefaultSerialNumberLength;
	}

	public void setUseDefaultSerialNumberLength(
			boolean useDefaultSerialNumberLength)
	{
		this.useDefaultSerialNumberLength = useDefaultSerialNumberLength;
	}

	public String getASIN()
	{
		return GetterUtils.getString(ASIN, "");
	}

	public void setASIN(String aSIN)
	{
		ASIN = aSIN;
	}

	public String getFNSKU()
	{
		return GetterUtils.getString(FNSKU, "");
	}

	public void setFNSKU(String fNSKU)
	{
		FNSKU = fNSKU;
	}

	public void setExpirable(boolean isExpirable)
	{
		this.isExpirable = isExpirable;
	}

	public boolean isExpirable()
	{
		return isExpirable;
	}

	public boolean isDependentKit()
	{
		return this.isDependentKit;
	}

	public void setIsDependentKit(boolean isDependentKit)
	{
		this.isDependentKit = isDependentKit;
	}

	public String getCompanyName()
	{
		return companyName;
	}

	public void setCompanyName(String companyName)
	{
		this.companyName = companyName;
	}

	public boolean isKit()
	{
		return this.isKit;
	}

	public void setIsKit(boolean isKit)
	{
		this.isKit = isKit;
	}

	/*=================================SERIALIZABLE IMPLEMENTATION====================================*/

	@Override
	public void writeObject(final ObjectOutputStream stream) throws IOException
	{

		// The write order must match readObject exactly: seven strings, two booleans, ASIN, FNSKU,
		// aliases, then bins. Condition, serial length settings, kit flags, company name, ITF14s,
		// lot/expiry pairs, pallet quantity and isNull are not written.
		stream.writeObject(getProductID());
		stream.writeObject(this.productName);
		stream.writeObject(getUPC());
		stream.writeObject(getLogoURL());
		stream.writeObject(getLogoBytes());
		stream.writeObject(getLogoFileName());
		stream.writeObject(getLocationNotes());

		// A failed boolean write is only printed, and the remaining fields are still written.
		try
		{
			stream.writeBoolean(isRequireSerialScan());
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			stream.writeBoolean(isExpirable());
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		stream.writeObject(getASIN());
		stream.writeObject(getFNSKU());
		stream.writeObject(aliases);
		stream.writeObject(bins);

	}

	@Override
	public void readObject(final ObjectInputStream stream)
			throws ClassNotFoundException, IOException, IllegalArgumentException,
			ClassCastException
	{

		// Each value is cast on read. A stream written in a different order fails with
		// ClassCastException or yields swapped values.
		productID = (String) stream.readObject();
		productName = (String) stream.readObject();
		UPC = (String) stream.readObject();
		logoURL = (String) stream.readObject();
		logoBytes = (String) stream.readObject();
		logoFileName = (String) stream.readObject();
		locationNotes = (String) stream.readObject();

		// A failed boolean read is printed and the field keeps its current value, after which
		// reading continues.
		try
		{
			isRequireSerialScan = stream.readBoolean();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			isExpirable = stream.readBoolean();
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		ASIN = (String) stream.readObject();
		FNSKU = (String) stream.readObject();
		aliases = (ArrayList<String>) stream.readObject();
		// setBins is used instead of a direct assignment, so restoring bins is logged the same way
		// as SOAP parsing.
		setBins((LinkedList<ProductWarehouseBin>)  stream.readObject());
		// validate() runs after every field is read. A product written with an empty ID is
		// therefore streamed out without error but rejected on read.
		validate();
	}

	/**
	 * After this object is read in complete, you can use this method to make sure
	 * all the read in values are valid.
	 */
	private void validate()
	{

		if (getProductID() == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): ProductID == null!");
		}
		// The product ID is the only field where an empty value is also rejected. Every other
		// check fails only on null.
		if(getProductID().isEmpty())
		{
			throw new IllegalArgumentException("BasicProductInfo.validate(): ProductID.length = 0");
		}
		if (productName == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): ProductName == null!");
		}
		if (getUPC() == null)
		{
			throw new IllegalArgumentException("BasicProductInfo.validate(): UPC == null!");
		}
		if (getLogoURL() == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): LogoURL == null!");
		}
		if (getLogoBytes() == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): LogoBytes == null!");
		}
		if (getLogoFileName() == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): LogoFileName == null!");
		}
		if (getLocationNotes() == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): LocationNotes == null!");
		}
		if (getASIN() == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): ASIN == null!");
		}
		if (getFNSKU() == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): FNSKU == null!");
		}
		if (aliases == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): Aliases array == null!");
		}
		if (bins == null)
		{
			throw new IllegalArgumentException(
					"BasicProductInfo.validate(): Bins array == null!");
		}

	}
	
	

	public boolean isNull()
	{
		return isNull;
	}

	public void setNull(boolean isNull)
	{
		this.isNull = isNull;
	}


	public ProductConditionCodeType getCondition() {
		return condition;
	}

	public void setCondition(ProductConditionCodeType condition) {
		this.condition = condition;
	}

	public int getQtyPerPallet() {
		return qtyPerPallet;
	}

	public void setQtyPerPallet(int qtyPerPallet) {
		this.qtyPerPallet = qtyPerPallet;
	}
}
