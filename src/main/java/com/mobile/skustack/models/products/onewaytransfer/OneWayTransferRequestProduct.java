/*
 * Holds one product line of a one-way transfer request, filled from a SOAP response.
 * convertFromSOAP reads IDs, audit stamps, SKU and UPC, quantities, bin, transfer status and
 * adjustment note into this class and its Product base, and hands the same SOAP object to
 * inherited helpers for bin suggestions and aliases. Equality and hash code depend only on id, so
 * two lines with the same id are interchangeable in sets and maps. For progress reporting,
 * qtyMoved counts against qty. The nested enum converts transfer status between names, constants
 * and the codes 0 to 2.
 */
package com.mobile.skustack.models.products.onewaytransfer;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OneWayTransferRequestProduct extends Product implements IProgressQtyProduct, ISoapConvertable
{
    private OneWayTransferRequestProductTransferStatus status;

    /**
     * Keeps 0 until convertFromSOAP or setId runs, so unconverted instances all compare equal to
     * each other.
     */
    private int id = 0;
    private int requestID = 0;

    private DateTime addedOn;
    private int addedBy = 0;

    private DateTime updatedOn;
    private int updatedBy = 0;

    private int qty = 0;
    private int qtyMoved = 0;

    private String adjustmentNote = "";

    /**
     * convertFromSOAP never sets this flag; only the setter changes it.
     */
    private boolean transferAttemptSuccess = false;

    public OneWayTransferRequestProduct()
    {

    }

    /**
     * Any exception during conversion is only logged. The object then keeps whatever fields were
     * set before the failure, and the rest stay at their defaults.
     */
    public OneWayTransferRequestProduct(SoapObject soapObject)
    {
        try
        {
            convertFromSOAP(soapObject);

        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }


    /**
     * Compares only id; every other field, including quantities and status, is ignored.
     */
    @Override
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }

        if (o instanceof OneWayTransferRequestProduct)
        {
            OneWayTransferRequestProduct t = (OneWayTransferRequestProduct) o;
            if (this.id == t.getId())
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes id alone, which matches equals.
        return new Hashcode.HashcodeBuilder()
                .add(this.id)
                .build().hashCode();
    }


    public static final String KEY_ID = "ID";
    public static final String KEY_RequestID = "RequestID";
    public static final String KEY_AddedOn = "AddedOn";
    public static final String KEY_AddedBy = "AddedBy";
    public static final String KEY_UpdatedOn = "UpdatedOn";
    public static final String KEY_UpdatedBy = "UpdatedBy";
    public static final String KEY_Qty = "Qty";
    public static final String KEY_QtyMoved = "QtyMoved";
    public static final String KEY_TransferStatus = "TransferStatus";
    public static final String KEY_AdjustmentNote = "AdjustmentNote";

    /**
     * BinID and BinName fill fields inherited from Product.
     */
    public static final String KEY_BinID = "BinID";
    public static final String KEY_BinName = "BinName";

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        setId(SoapUtils.getPropertyAsInteger(soapObject, KEY_ID));

        setRequestID(SoapUtils.getPropertyAsInteger(soapObject, KEY_RequestID));

        // WarehouseID, ProductID, UPC, LogoFileName and ProductName are read with literal keys
        // rather than constants.
        setWarehouseID(SoapUtils.getPropertyAsInteger(soapObject, "WarehouseID"));

        setAddedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_AddedOn));

        setAddedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_AddedBy));

        setUpdatedOn(SoapUtils.getPropertyAsDateTime(soapObject, KEY_UpdatedOn));

        setUpdatedBy(SoapUtils.getPropertyAsInteger(soapObject, KEY_UpdatedBy));

        // The SKU comes from the ProductID property.
        setSku(SoapUtils.getPropertyAsString(soapObject, "ProductID"));

        setUPC(SoapUtils.getPropertyAsString(soapObject, "UPC"));

        setQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_Qty));

        setQtyMoved(SoapUtils.getPropertyAsInteger(soapObject, KEY_QtyMoved));

        setBinID(SoapUtils.getPropertyAsInteger(soapObject, KEY_BinID));

        String name = SoapUtils.getPropertyAsString(soapObject, KEY_BinName);
        // "anyType{}" is what ksoap2 renders for an empty element, so it is stored as an empty bin
        // name.
        if (name.equalsIgnoreCase("anyType{}"))
        {
            setBinName("");
        } else
        {
            setBinName(name);
        }

        // Status is only assigned when the property exists; otherwise it keeps its previous value,
        // null for a new object. It is matched by exact constant name.
        if (SoapUtils.hasProperty(soapObject, KEY_TransferStatus))
        {
            this.status =
                    OneWayTransferRequestProductTransferStatus.fromValue(SoapUtils.getPropertyAsString(soapObject, KEY_TransferStatus));
        }

        // These inherited Product helpers receive the same SOAP object.
        populatePredeterminedBinSuggestions(soapObject);

        populateAliases(soapObject);

        setLogoFileName(SoapUtils.getPropertyAsString(soapObject, "LogoFileName"));

        setName(SoapUtils.getPropertyAsString(soapObject, "ProductName"));

        setAdjustmentNote(SoapUtils.getPropertyAsString(soapObject, KEY_AdjustmentNote));
    }

    @Override
    public String toString()
    {
        // The items sit in a HashMap, so the printed field order is not fixed.
        Map<String, Object> items = new HashMap<String, Object>();
        items.put(KEY_ID, this.id);
        items.put(KEY_RequestID, this.requestID);
        items.put("WarehouseID", this.warehouseID);
        items.put(KEY_BinID, this.binID);
        items.put(KEY_BinName, this.binName);

        ToStringBuilder.ToStringNode nodeAdded = new ToStringBuilder.ToStringNode();
        // A missing date prints as "NULL" rather than throwing.
        nodeAdded.map.put("Date",
                this.addedOn != null ? this.addedOn.toString() : "NULL");
        nodeAdded.map.put("User", this.addedBy);
        items.put("Added:", nodeAdded.toString());

        ToStringBuilder.ToStringNode nodeUpdated = new ToStringBuilder.ToStringNode();
        nodeUpdated.map.put("Date",
                this.updatedOn != null ? this.updatedOn.toString() : "NULL");
        nodeUpdated.map.put("User", this.updatedBy);
        items.put("Updated:", nodeUpdated.toString());

        items.put("ProductName", this.getName());
        items.put("ProductID", this.getSku());
        items.put("UPC", this.getUPC());

        items.put("Qty", this.getQty());
        items.put("QtyMoved", this.getQtyMoved());
        items.put("AdjustmentNote", this.adjustmentNote);

        items.put("Bins:", this.binSuggestions.toString());
        items.put("Aliases:", this.aliases.toString());

        return new ToStringBuilder().toString(getClass(), items);
    }


    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getRequestID()
    {
        return requestID;
    }

    public void setRequestID(int requestID)
    {
        this.requestID = requestID;
    }

    public DateTime getAddedOn()
    {
        return addedOn;
    }

    public void setAddedOn(DateTime addedOn)
    {
        this.addedOn = addedOn;
    }

    public int getAddedBy()
    {
        return addedBy;
    }

    public void setAddedBy(int addedBy)
    {
        this.addedBy = addedBy;
    }

    public DateTime getUpdatedOn()
    {
        return updatedOn;
    }

    public void setUpdatedOn(DateTime updatedOn)
    {
        this.updatedOn = updatedOn;
    }

    public int getUpdatedBy()
    {
        return updatedBy;
    }

    public void setUpdatedBy(int updatedBy)
    {
        this.updatedBy = updatedBy;
    }

    public int getQty()
    {
        return qty;
    }

    public void setQty(int qty)
    {
        this.qty = qty;
    }

    public int getQtyMoved()
    {
        return qtyMoved;
    }

    public void setQtyMoved(int qtyMoved)
    {
        this.qtyMoved = qtyMoved;
    }

    public OneWayTransferRequestProductTransferStatus getStatus()
    {
        return status;
    }

    public void setStatus(
            OneWayTransferRequestProductTransferStatus status)
    {
        this.status = status;
    }

    public String getAdjustmentNote()
    {
        return adjustmentNote;
    }

    public void setAdjustmentNote(String adjustmentNote)
    {
        this.adjustmentNote = adjustmentNote;
    }

    public boolean isTransferAttemptSuccess()
    {
        return transferAttemptSuccess;
    }

    public void setTransferAttemptSuccess(boolean transferAttemptSuccess)
    {
        this.transferAttemptSuccess = transferAttemptSuccess;
    }

    /**
     * Serialization is not supported; callers get null.
     */
    @Override
    public SoapObject toSOAP()
    {
        return null;
    }

    /**
     * Progress and total feed IProgressQtyProduct. Example: qty 10 and qtyMoved 4 report 4 of 10.
     */
    @Override
    public int getProgress()
    {
        return getQtyMoved();
    }

    @Override
    public int getTotal()
    {
        return getQty();
    }


    public enum OneWayTransferRequestProductTransferStatus
    {
        Pending(0),
        PartiallyTransferred(1),
        FullyTransferred(2);

        private int value;
        /**
         * These mirror the constructor codes and serve as switch labels and return values for the
         * conversions below.
         */
        private static final int PENDING = 0;
        private static final int PART_TRANSFERRED = 1;
        private static final int FULL_TRANSFERRED = 2;

        OneWayTransferRequestProductTransferStatus(int value)
        {
            this.value = value;
        }

        public final int getValue()
        {
            return this.value;
        }

        /**
         * Codes 0 to 2 map to Pending, PartiallyTransferred and FullyTransferred; any other code
         * returns null.
         */
        public static OneWayTransferRequestProductTransferStatus fromValue(int value)
        {
            switch (value)
            {
                case PENDING:
                    return Pending;

                case PART_TRANSFERRED:
                    return PartiallyTransferred;

                case FULL_TRANSFERRED:
                    return FullyTransferred;

                default:
                    return null;
            }
        }

        /**
         * Needs an exact, case-sensitive constant name. An unknown name returns null, and a null
         * input is caught, logged and also returns null.
         */
        public static OneWayTransferRequestProductTransferStatus fromValue(String value)
        {
            try
            {
                if (value.equals(Pending.toString()))
                {
                    return Pending;
                }

                if (value.equals(PartiallyTransferred.toString()))
                {
                    return PartiallyTransferred;
                }

                if (value.equals(FullyTransferred.toString()))
                {
                    return FullyTransferred;
                }

            } catch (NullPointerException e)
            {
                Trace.printStackTrace(OneWayTransferRequestProductTransferStatus.class, e);
            }
            return null;
        }

        /**
         * Compares by identity. A null, or a constant of any other enum, falls through to
         * Integer.MIN_VALUE.
         */
        public static int toValue(Enum<?> value)
        {
            try
            {
                if (value == Pending)
                {
                    return PENDING;
                }

                if (value == PartiallyTransferred)
                {
                    return PART_TRANSFERRED;
                }

                if (value == FullyTransferred)
                {
                    return FULL_TRANSFERRED;
                }

            } catch (NullPointerException e)
            {
                Trace.printStackTrace(OneWayTransferRequestProductTransferStatus.class, e);
            } catch (Exception e)
            {
                Trace.printStackTrace(OneWayTransferRequestProductTransferStatus.class, e);
            }
            return Integer.MIN_VALUE;
        }

        /**
         * Unlike fromValue(String), this match ignores case. So "fullytransferred" gives 2 here,
         * while fromValue("fullytransferred") gives null. An unknown name, or a null after its
         * logged NullPointerException, returns Integer.MIN_VALUE.
         */
        public static int toValue(String value)
        {
            try
            {
                if (value.equalsIgnoreCase(Pending.toString()))
                {
                    return PENDING;
                }

                if (value.equalsIgnoreCase(PartiallyTransferred.toString()))
                {
                    return PART_TRANSFERRED;
                }

                if (value.equalsIgnoreCase(FullyTransferred.toString()))
                {
                    return FULL_TRANSFERRED;
                }

            } catch (NullPointerException e)
            {
                Trace.printStackTrace(OneWayTransferRequestProductTransferStatus.class, e);
            }
            return Integer.MIN_VALUE;
        }
    }
}
