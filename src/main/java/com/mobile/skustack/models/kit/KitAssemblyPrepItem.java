/*
 * Decodes one component line of a kit-assembly prep session from a SOAP response onto the shared
 * Product model and tracks three quantities for it: picked, picked-but-pending, and scanned for
 * assembly. Identity is the id field alone: equals and hashCode ignore every other field, and
 * KitAssemblyPrepItemList relies on that to reject or find items. getProgress reads the mode from
 * the KitAssemblyPrepSessionInstance singleton, so the same item reports different progress
 * depending on that global state. writeObject and readObject share a fixed field order, and
 * readObject finishes by calling validate, which can reject the stream.
 */
package com.mobile.skustack.models.kit;

import com.mobile.skustack.activities.singletons.KitAssemblyPrepSessionInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.enums.KitAssemblyMode;
import com.mobile.skustack.enums.ProductConditionCodeType;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepItem extends Product
implements IProgressQtyProduct, ISoapConvertable
{
    /* Start ... ISoapConvertable Keys */
    public static final String KEY_SessionID = "SessionID";
	public static final String KEY_ID = "ID";
	public static final String KEY_QtyRequired = "QtyRequired";
	public static final String KEY_QtyPicked = "QtyPicked";
	public static final String KEY_QtyPerKit = "QtyPerKit";
    public static final String KEY_SelectedLotNumber = "selectedLotNumber";
    public static final String KEY_SelectedExpiryDate = "selectedExpiryDate";
    /* End ... ISoapConvertable Keys */


	/** ... Start ... IProgressQtyProduct */
    private int qtyScannedForAssembly;
    /**
     * Quantity picked but not yet folded into qtyPicked; it is subtracted in getQtyRemainingToPick
     * and is the per-item value that KitAssemblyPrepItemList.getInfoMap reports in its picked
     * list.
     */
    private int qtyPickedPending;
    /**
     * Returned by getProgress only in Pick mode; set from SOAP, readObject, copy, setProgress and
     * setQtyPicked.
     */
    private int qtyPicked;
    /** ... End .. IProgressQtyProduct */

    /* Start ... Class Variables */
	private long id;
	private long sessionID;
	private int qtyRequired;
    private int qtyPerKit;

    /* Start ... Lot Expiry */
    private String selectedLotNumber = "";
    /**
     * Stays null when the SOAP response has no selectedExpiryDate, because null is the default
     * passed there.
     */
    private DateTime selectedExpiryDate;
    /* End ... Lot Expiry */

    /* End ... Class Variables */


	public KitAssemblyPrepItem()
	{
		
	}

    public KitAssemblyPrepItem(KitAssemblyPrepItem copy)
    {
        this.copy(copy);
    }

	/**
	 * Any exception during conversion is logged and swallowed, so the new item may be only partly
	 * filled, with every field after the failing read left at its default.
	 */
	public KitAssemblyPrepItem(SoapObject soap)
	{
		try
        {
            this.convertFromSOAP(soap);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
	}
	
	@Override
	public void convertFromSOAP(SoapObject soap)
	{
		this.id = SoapUtils.getPropertyAsLong(soap, KEY_ID, 0L);
		// Read as an integer and widened into the long field.
		this.sessionID = SoapUtils.getPropertyAsInteger(soap, KEY_SessionID, 0);

		this.setSku(SoapUtils.getPropertyAsString(soap, "ProductID", ""));
		this.setName(SoapUtils.getPropertyAsString(soap, "ProductName", ""));
		this.setUPC(SoapUtils.getPropertyAsString(soap, "UPC", ""));
		this.setRequireSerialScan(SoapUtils.getPropertyAsBoolean(soap, "RequireSerialScan", false));
		// -1 is the value used when the response carries no SerialNumberLength.
		this.setSerialNumberLength(SoapUtils.getPropertyAsInteger(soap, "SerialNumberLength", -1));
		this.setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(soap, "UseDefaultSerialNumberLength", true));

		this.qtyPicked = SoapUtils.getPropertyAsInteger(soap, KEY_QtyPicked);
		this.qtyRequired = SoapUtils.getPropertyAsInteger(soap, KEY_QtyRequired);
		this.qtyPerKit = SoapUtils.getPropertyAsInteger(soap, KEY_QtyPerKit);
		this.setQtyAvailable(SoapUtils.getPropertyAsInteger(soap, "InventoryAvailableQty", 0));

		this.populateAliases(soap);
		this.populatePredeterminedBinSuggestions(soap);


        this.populateLotExpirys(SoapUtils.getPropertyAsSoapObject(soap, "LotExpirys"));
        this.setIsExpirable(SoapUtils.getPropertyAsBoolean(soap, "IsExpirable", false));

        this.selectedLotNumber = SoapUtils.getPropertyAsString(soap, KEY_SelectedLotNumber, "");
        this.selectedExpiryDate = SoapUtils.getPropertyAsDateTime(soap, KEY_SelectedExpiryDate, null);

        this.setFNSKU(SoapUtils.getPropertyAsString(soap, "FNSKU", ""));
        // Unlike the reads around it, this goes straight to the ksoap2 SoapObject with no default;
        // if it throws, the constructor's catch leaves Condition, the logo fields and the
        // case-pack barcodes unset.
        this.setASIN(soap.getPropertyAsString("ASIN"));

        String condition = SoapUtils.getPropertyAsString(soap, "Condition", "");
        // An empty or absent Condition leaves the inherited condition untouched instead of passing
        // an empty string to fromValue.
        if(!condition.isEmpty())
        {
            this.setCondition(ProductConditionCodeType.fromValue(condition, null));
        }

        this.setLogoFileName(SoapUtils.getPropertyAsString(soap, "LogoFileName"));
        this.setLogoURL(SoapUtils.getPropertyAsString(soap, "LogoURL", ""));

        this.setCasePackBarcodesITF14FromParentSoap(soap);
    }



    @Override
    public boolean equals(Object obj)
    {
        // Two items with the same id are equal even if their quantities or lots differ, so
        // KitAssemblyPrepItemList treats them as duplicates.
        if(this == obj) return true;
        if(obj == null) return false;
        if(!(obj instanceof KitAssemblyPrepItem)) return false;
        KitAssemblyPrepItem item = null;

        item = (KitAssemblyPrepItem) obj;

        return   (this.id == item.id);
    }
    @Override
    public int hashCode()
    {
        // Built from id alone, which keeps it consistent with equals.
        return new Hashcode.HashcodeBuilder()
                .add(this.id)
                .build()
                .hashCode();
    }

    @Override
    public void copy(Product p)
    {
        // Base Product fields are always copied; the item-specific fields are copied only when the
        // source is itself a KitAssemblyPrepItem, so a plain Product leaves them unchanged.
        super.copy(p);


        if(p instanceof KitAssemblyPrepItem)
        {
            KitAssemblyPrepItem item = (KitAssemblyPrepItem) p;

            this.id = item.id;
            this.sessionID = item.sessionID;
            this.qtyRequired = item.qtyRequired;
            this.qtyPicked = item.qtyPicked;
            this.qtyPickedPending = item.qtyPickedPending;
            this.qtyPerKit = item.qtyPerKit;
            this.selectedLotNumber = item.selectedLotNumber;
        }
    }
    @Override
    public void writeObject(ObjectOutputStream out)
    throws IOException
    {
        // The write order is the stream format. readObject reads the same fields in the same
        // order, so both methods must change together. Only this subset is written; name, lot,
        // expiry and the other SOAP-only fields are not.
        out.writeLong(id);
        out.writeLong(sessionID);
        out.writeObject(this.getSku());
        out.writeObject(this.getUPC());
        out.writeObject(this.getLogoFileName());
        out.writeObject(this.getLogoURL());
        out.writeBoolean(this.isRequireSerialScan());
        out.writeInt(qtyPicked);
        out.writeInt(qtyRequired);
        out.writeInt(qtyPerKit);
        out.writeInt(this.getQtyAvailable());
        out.writeObject(this.getAliases());
        out.writeObject(this.getBinSuggestions());

        out.flush();
        // Closes the caller's stream, so nothing more can be written to it after this call.
        out.close();
    }
    @Override
    public void readObject(ObjectInputStream in)
    throws ClassNotFoundException, IOException, IllegalArgumentException, ClassCastException
    {
        id = in.readLong();
        sessionID = in.readLong();
        this.setSku((String) in.readObject());
        this.setUPC((String) in.readObject());
        this.setLogoFileName((String) in.readObject());
        this.setLogoURL((String) in.readObject());
        this.setRequireSerialScan(in.readBoolean());
        qtyPicked = in.readInt();
        qtyRequired = in.readInt();
        qtyPerKit = in.readInt();
        this.setQtyAvailable(in.readInt());
        // Raw casts: a stream holding other types at these positions fails with
        // ClassCastException.
        this.setAliases((ArrayList) in.readObject());
        this.setBinSuggesstions((LinkedList) in.readObject());
        // Runs only after every field is read, so a rejected stream still leaves this object's
        // fields overwritten.
        this.validate();

        // Closes the caller's stream.
        in.close();

    }
    @Override
    protected void validate()
    {
        // Each check throws on the first failure. Because convertFromSOAP defaults UPC to "", an
        // item decoded without a UPC and then written and read back fails here.
        if(id <= 0L)
        {
            throw new IllegalArgumentException("validate(): getId <= 0");
        }
        if(sessionID <= 0)
        {
            throw new IllegalArgumentException("validate(): getSessionID <= 0");
        }
        if(this.getSku() == null ||  this.getSku().isEmpty())
        {
            throw new IllegalArgumentException("validate(): getSku() == null || getSku().length() == 0");
        }
        if(this.getUPC() == null || this.getUPC().isEmpty())
        {
            throw new IllegalArgumentException("validate(): getUPC() == null || getUPC().length() == 0!");
        }
        // The logo file name and URL may be empty; only null is rejected.
        if(this.getLogoFileName() == null)
        {
            throw new IllegalArgumentException("validate(): getLogoFileName() == null");
        }
        if(this.getLogoURL() == null)
        {
            throw new IllegalArgumentException("validate(): getLogoURL() == null");
        }
    }

    /**
     * @return ...
     * The total number of the item the user needs to
     * pick in order to satisfy requirement.
     */
    @Override
    public int getTotal()
    {
        return this.qtyRequired;
    }
    /**
     * @return
     * When mode is set to pick,
     *  return quantity the user has picked so far.
     * Otherwise,
     *  return quantity the user has scanned for assembly
     */
    @Override
    public int getProgress()
    {
        // Any mode other than Pick, including a null mode, falls through to qtyScannedForAssembly.
        KitAssemblyPrepSessionInstance instance = KitAssemblyPrepSessionInstance.getInstance();
        KitAssemblyMode mode = null;


        mode = instance.getMode();

        if(mode == KitAssemblyMode.Pick)
        {
            return this.qtyPicked;
        }
        return this.qtyScannedForAssembly;
    }

    /**
     * Writes qtyPicked whatever the current mode is.
     */
    public void setProgress(int qty)
    {
        this.qtyPicked = qty;
    }

    /**
     * These progress-pending accessors read and write the same field as get/setQtyPickedPending.
     */
    public int getQtyProgressPending()
    {
        return this.qtyPickedPending;
    }
    public void setQtyProgressPending(int qty)
    {
        this.qtyPickedPending = qty;
    }
    public int getQtyProgressRemaining()
    {
        return this.getQtyRemainingToPick();
    }

    public long getId()
    {
        return this.id;
    }
    public void setId(long id)
    {
        this.id = id;
    }

    public long getSessionID()
    {
        return this.sessionID;
    }
    public void setSessionID(long id)
    {
        this.sessionID = id;
    }

    public int getQtyRequired()
    {
        return this.qtyRequired;
    }
    public void setQtyRequired(int qty)
    {
        this.qtyRequired = qty;
    }

    public int getQtyPicked()
    {
        return this.qtyPicked;
    }
    public void setQtyPicked(int qty)
    {
        this.qtyPicked = qty;
    }

    public int getQtyRemainingToPick()
    {
        ConsoleLogger.infoConsole(getClass(),
            "getQtyRequired(): " + qtyRequired
            + ", getQtyPicked(): " + qtyPicked
            + ", qtyPickedPending: " + qtyPickedPending);

        // Example: required 10, picked 3, pending 2 gives 10 - 3 - 2 = 5. The result goes negative
        // once picked plus pending exceed required.
        return this.qtyRequired - this.qtyPicked - qtyPickedPending;
    }

    public int getQtyPickedPending()
    {
        return this.qtyPickedPending;
    }
    public void setQtyPickedPending(int qty)
    {
        this.qtyPickedPending = qty;
    }

    public int getQtyPerKit()
    {
        return this.qtyPerKit;
    }
    public void setQtyPerKit(int qty)
    {
        this.qtyPerKit = qty;
    }

    public int getQtyScannedForAssembly()
    {
        return this.qtyScannedForAssembly;
    }
    public void setQtyScannedForAssembly(int qty)
    {
        this.qtyScannedForAssembly = qty;
    }

    public String getSelectedLotNumber()
    {
        return this.selectedLotNumber;
    }
    public void setSelectedLotNumber(String lotNumber)
    {
        this.selectedLotNumber = lotNumber;
    }
    public DateTime getSelectedExpiryDate()
    {
        return this.selectedExpiryDate;
    }
    public void setSelectedExpiryDate(DateTime expiryDate)
    {
        this.selectedExpiryDate = expiryDate;
    }

	@Override
	public SoapObject toSOAP() 
	{
		return null;
	}
}
