/*
 * Holds one work order read from a SOAP reply. convertFromSOAP fills each field from the property
 * named by the matching KEY_ constant, and the getters and setters then expose the values. Two
 * nested enums map server values to constants. The type is parsed from its constant name and falls
 * back to Unknown. The picking status is parsed only when its property is present.
 * getPickingStatus returns display text rather than the enum. Fields start at sentinel values (-1
 * ids, empty strings, Unknown enums), so an object built with the no-argument constructor holds
 * these until a setter or convertFromSOAP replaces them.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder implements ISoapConvertable
{

    /**
     * Property names looked up on the SoapObject in convertFromSOAP. Each must match the server's
     * element name exactly, because the lookups are by name.
     */
    public static final String KEY_ID = "ID";
    public static final String KEY_Title = "Title";
    public static final String KEY_Type = "Type";
    public static final String KEY_CreatedBy = "CreatedBy";
    public static final String KEY_CreatedOn = "CreatedOn";
    public static final String KEY_CompletedOn = "CompletedOn";
    public static final String KEY_ExpectedCompletedOn = "ExpectedCompletedOn";
    public static final String KEY_Note = "Note";
    public static final String KEY_DestinationBin = "DestinationBin";
    public static final String KEY_DestinationBinName = "DestinationBinName";
    public static final String KEY_PickingStatus = "PickingStatus";
    /**
     * Starting values for an object made with the no-argument constructor. The three DateTime
     * fields stay null until a setter or convertFromSOAP assigns them, and convertFromSOAP passes
     * a NullDateTime as the default for each.
     */
    private long id = -1L;
    private String title = "";
    private WorkOrderType type = WorkOrderType.Unknown;
    private int createdBy = -1;
    private DateTime createdOn;
    private DateTime completedOn;
    private DateTime expectedCompletedOn;
    private String note = "";
    /**
     * A primitive int with no initializer, so it starts at 0, the same value convertFromSOAP
     * passes as its default.
     */
    private int destinationBinID;
    private String destinationBinName = "";
    private WorkOrderPickingStatus pickingStatus = WorkOrderPickingStatus.Unknown;


    public WorkOrder()
    {

    }

    /**
     * Reads every field straight from the SOAP element. Unlike the response classes in this
     * package, no try/catch wraps the call, so an exception thrown while reading reaches the
     * caller.
     */
    public WorkOrder(SoapObject so)
    {
        this.convertFromSOAP(so);
    }

    @Override
    public void convertFromSOAP(SoapObject so)
    {
        // -1L is passed as the default, matching the field's initial value.
        this.id = SoapUtils.getPropertyAsLong(so, KEY_ID, -1L);
        this.title = SoapUtils.getPropertyAsString(so, KEY_Title, "");

        // The type arrives as a constant name: "Repair" becomes WorkOrderType.Repair through
        // valueOf. fromValue already turns an unrecognised name into Unknown, and this catch also
        // resets the type to Unknown for any exception raised while reading the property.
        try
        {
            // The default is the text "Unknown", which valueOf maps back to WorkOrderType.Unknown.
            String typeName = SoapUtils.getPropertyAsString(so, KEY_Type, WorkOrderType.Unknown.name());
            this.type = WorkOrderType.fromValue(typeName);
        } catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
            this.type = WorkOrderType.Unknown;
        }

        this.createdBy = SoapUtils.getPropertyAsInteger(so, KEY_CreatedBy, -1);
        this.createdOn = SoapUtils.getPropertyAsDateTime(so, KEY_CreatedOn, new DateTime.NullDateTime());
        this.completedOn = SoapUtils.getPropertyAsDateTime(so, KEY_CompletedOn, new DateTime.NullDateTime());
        this.expectedCompletedOn = SoapUtils.getPropertyAsDateTime(so, KEY_ExpectedCompletedOn, new DateTime.NullDateTime());
        this.note = SoapUtils.getPropertyAsString(so, KEY_Note, "");
        this.destinationBinID = SoapUtils.getPropertyAsInteger(so, KEY_DestinationBin, 0);
        this.destinationBinName = SoapUtils.getPropertyAsString(so, KEY_DestinationBinName, "");
        // The status is overwritten only when the property exists. A reply without PickingStatus
        // leaves the current value, which is Unknown on a new object. A name that matches no
        // constant, such as "Picked", becomes Unknown inside fromValue.
        if (SoapUtils.hasProperty(so, KEY_PickingStatus))
        {
            this.pickingStatus = WorkOrderPickingStatus.fromValue(SoapUtils.getPropertyAsString(so, KEY_PickingStatus));
        }
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public WorkOrderType getType()
    {
        return type;
    }

    public void setType(WorkOrderType type)
    {
        this.type = type;
    }

    public int getCreatedBy()
    {
        return createdBy;
    }

    public void setCreatedBy(int createdBy)
    {
        this.createdBy = createdBy;
    }

    public DateTime getCreatedOn()
    {
        return createdOn;
    }

    public void setCreatedOn(DateTime createdOn)
    {
        this.createdOn = createdOn;
    }

    public DateTime getCompletedOn()
    {
        return completedOn;
    }

    public void setCompletedOn(DateTime completedOn)
    {
        this.completedOn = completedOn;
    }

    public DateTime getExpectedCompletedOn()
    {
        return expectedCompletedOn;
    }

    public void setExpectedCompletedOn(DateTime expectedCompletedOn)
    {
        this.expectedCompletedOn = expectedCompletedOn;
    }

    public String getNote()
    {
        return note;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    /**
     * Returns the primitive field boxed as an Integer, so the result is never null.
     */
    public Integer getDestinationBinID()
    {
        return destinationBinID;
    }

    public void setDestinationBinID(int destinationBinID)
    {
        this.destinationBinID = destinationBinID;
    }

    public String getDestinationBinName()
    {
        return destinationBinName;
    }

    public void setDestinationBinName(String destinationBinName)
    {
        this.destinationBinName = destinationBinName;
    }

    /**
     * Converts the enum to display text. None becomes "Not Picked", the three picked states swap
     * the underscore for a space, and Unknown falls out of the switch to "Unknown". A null status,
     * which setPickingStatus accepts, makes the switch throw NullPointerException.
     */
    public String getPickingStatus()
    {
        switch (this.pickingStatus)
        {
            case None:
                return "Not Picked";
            case Partially_Picked:
                return "Partially Picked";
            case Fully_Picked:
                return "Fully Picked";
            case Over_Picked:
                return "Over Picked";
        }
        return "Unknown";
    }

    public void setPickingStatus(WorkOrderPickingStatus pickingStatus)
    {
        this.pickingStatus = pickingStatus;
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }

    /**
     * Work order kinds, each paired with the server's numeric code. Unknown is declared first but
     * carries -99, outside the 0–6 range of the others.
     */
    public enum WorkOrderType
    {
        Unknown(-99),
        KitAssembly(0),
        FBA(1),
        InventoryPull(2),
        WFS(3),
        Grading(4),
        Repair(5),
        DisAssembly(6);

        private int value;

        private WorkOrderType(int value)
        {
            this.value = value;
        }

        public static WorkOrderType fromValue(int value)
        {
            return fromValue(value, Unknown);
        }

        /**
         * Maps a code with an explicit switch rather than by ordinal, because the ordinals are
         * shifted by one: KitAssembly has ordinal 1 but code 0. For example, 5 gives Repair and 7
         * gives returnIfError.
         */
        public static WorkOrderType fromValue(int value, WorkOrderType returnIfError)
        {
            try
            {
                switch (value)
                {
                    case 0:
                        return KitAssembly;
                    case 1:
                        return FBA;
                    case 2:
                        return InventoryPull;
                    case 3:
                        return WFS;
                    case 4:
                        return Grading;
                    case 5:
                        return Repair;
                    case 6:
                        return DisAssembly;
                    case -99:
                        return Unknown;
                    default:
                        return returnIfError;
                }
            } catch (Exception e)
            {
                Trace.printStackTrace(WorkOrderType.class, e);
                return returnIfError;
            }
        }

        public static WorkOrderType fromValue(String value)
        {
            return fromValue(value, Unknown);
        }

        /**
         * Matches the exact, case-sensitive constant name. "Repair" works, but "repair" or null
         * makes valueOf throw, and the method then logs and returns returnIfError.
         */
        public static WorkOrderType fromValue(String value, WorkOrderType returnIfError)
        {
            try
            {
                return WorkOrderType.valueOf(value);
            } catch (Exception e)
            {
                Trace.printStackTrace(WorkOrderType.class, e);
                return returnIfError;
            }
        }

        /**
         * Returns the server code, not the ordinal. For example, KitAssembly returns 0.
         */
        public int getValue()
        {
            return this.value;
        }

    }

    /**
     * Picking progress codes. Here Unknown is declared last with code 4, so each constant's code
     * equals its ordinal.
     */
    public enum WorkOrderPickingStatus
    {
        None(0),
        Partially_Picked(1),
        Fully_Picked(2),
        Over_Picked(3),
        Unknown(4);

        private int value;

        private WorkOrderPickingStatus(int value)
        {
            this.value = value;
        }

        public static WorkOrderPickingStatus fromValue(int value)
        {
            return fromValue(value, Unknown);
        }

        /**
         * For example, 3 gives Over_Picked, and any value outside 0–4 gives returnIfError.
         */
        public static WorkOrderPickingStatus fromValue(int value, WorkOrderPickingStatus returnIfError)
        {
            try
            {
                switch (value)
                {
                    case 0:
                        return None;
                    case 1:
                        return Partially_Picked;
                    case 2:
                        return Fully_Picked;
                    case 3:
                        return Over_Picked;
                    case 4:
                        return Unknown;
                    default:
                        return returnIfError;
                }
            } catch (Exception e)
            {
                Trace.printStackTrace(WorkOrderPickingStatus.class, e);
                return returnIfError;
            }
        }

        public static WorkOrderPickingStatus fromValue(String value)
        {
            return fromValue(value, Unknown);
        }

        /**
         * Expects the constant name with its underscore, such as "Fully_Picked". The display text
         * "Fully Picked" from WorkOrder.getPickingStatus does not match any constant, so it yields
         * returnIfError.
         */
        public static WorkOrderPickingStatus fromValue(String value, WorkOrderPickingStatus returnIfError)
        {
            try
            {
                return WorkOrderPickingStatus.valueOf(value);
            } catch (Exception e)
            {
                Trace.printStackTrace(WorkOrderPickingStatus.class, e);
                return returnIfError;
            }
        }

        public int getValue()
        {
            return this.value;
        }

    }

}
