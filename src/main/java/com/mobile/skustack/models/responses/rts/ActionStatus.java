/*
 * Holds one action status report as a plain mutable bean: a correlation UUID, an integer entity
 * id, a free-text message, a timestamp kept as an unparsed string, and three enum codes for the
 * action, its step and its severity. Each nested enum pairs its constants with an integer code and
 * offers two lookups. The lookup by constant name logs a failure through Trace and falls back to a
 * default. The lookup by integer code returns null for an unknown code. Setters just store what
 * they are given, and no field is validated or derived.
 */
package com.mobile.skustack.models.responses.rts;

import com.mobile.skustack.log.Trace;

import java.util.UUID;

public class ActionStatus
{
    /**
     * Null until its setter runs, unlike the three enum fields below.
     */
    private UUID correlationId;
    private int entityId;
    private String customMessage;
    private String timestampUtc;
    /**
     * The enum fields start at a default constant, so their getters return a value before any
     * setter runs. Status has no unspecified constant, so it starts at LoadingOrderForShipping
     * (code 100).
     */
    private ActionType action = ActionType.Unspecified;
    private ActionStatuses status = ActionStatuses.LoadingOrderForShipping;
    private Severity severity = Severity.Unspecified;

    /**
     * Codes run 0 to 5 in declaration order, so here each code equals the constant's ordinal. The
     * int lookup uses an explicit switch and does not rely on that.
     */
    public static enum ActionType
    {
        Unspecified(0),
        ShipOrder(1),
        UnshipOrder(2),
        PrintPdfDocument(3),
        PrintZlpDocument(4),
        ListOrderShippingRates(5),;

        int value;

        ActionType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public static ActionType fromValue(String type)
        {
            return fromValue(type, ActionType.Unspecified);
        }

        /**
         * Matches the exact, case-sensitive constant name, not the numeric code. "ShipOrder" gives
         * ShipOrder, but "1" or "shiporder" makes valueOf throw, the error is logged and
         * defaultValue is returned. A null name also ends in the default.
         */
        public static ActionType fromValue(String type, ActionType defaultValue)
        {
            try
            {
                return ActionType.valueOf(type);
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(ActionType.class, ex);
                return defaultValue;
            }
        }

        /**
         * There is no fallback here: a code outside 0 to 5, such as 6, falls out of the switch and
         * returns null, so callers must check for null.
         */
        public static ActionType fromValue(int value)
        {
            try
            {
                switch (value)
                {
                    case 0:
                        return Unspecified;
                    case 1:
                        return ShipOrder;
                    case 2:
                        return UnshipOrder;
                    case 3:
                        return PrintPdfDocument;
                    case 4:
                        return PrintZlpDocument;
                    case 5:
                        return ListOrderShippingRates;
                }
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(ActionType.class, ex);
            }
            return null;
        }
    }

    /**
     * Codes 100 to 160 in steps of 10 cover the first seven constants and 200 to 220 the last
     * three. Codes are therefore not ordinals, and a value such as 170 or 105 has no constant.
     */
    public static enum ActionStatuses
    {
        LoadingOrderForShipping(100),
        ShippingOrder(110),
        PrintingLabel(120),
        PrintingInvoice(130),
        GettingRates(140),
        ApplyingPluginRules(150),
        ValidatingAddress(160),
        LoadingOrderForUnshipping(200),
        RequestingRefund(210),
        UnshippingOrder(220),;

        int value;

        ActionStatuses(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public static ActionStatuses fromValue(String type)
        {
            // Without a supplied default, an unknown name maps to LoadingOrderForShipping, the
            // same value the status field starts with.
            return fromValue(type, ActionStatuses.LoadingOrderForShipping);
        }

        public static ActionStatuses fromValue(String type, ActionStatuses defaultValue)
        {
            try
            {
                return ActionStatuses.valueOf(type);
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(ActionStatuses.class, ex);
                return defaultValue;
            }
        }

        /**
         * Only the ten listed codes resolve; for example 150 gives ApplyingPluginRules while 155
         * returns null.
         */
        public static ActionStatuses fromValue(int value)
        {
            try
            {
                switch (value)
                {
                    case 100:
                        return LoadingOrderForShipping;
                    case 110:
                        return ShippingOrder;
                    case 120:
                        return PrintingLabel;
                    case 130:
                        return PrintingInvoice;
                    case 140:
                        return GettingRates;
                    case 150:
                        return ApplyingPluginRules;
                    case 160:
                        return ValidatingAddress;
                    case 200:
                        return LoadingOrderForUnshipping;
                    case 210:
                        return RequestingRefund;
                    case 220:
                        return UnshippingOrder;
                }
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(ActionStatuses.class, ex);
            }
            return null;
        }
    }

    /**
     * Codes 0 to 4 follow declaration order. The name lookup falls back to Unspecified when no
     * default is given, and the int lookup returns null for any other code.
     */
    public static enum Severity
    {
        Unspecified(0),
        Debug(1),
        Information(2),
        Warning(3),
        Error(4),;

        int value;

        Severity(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return value;
        }

        public static Severity fromValue(String type)
        {
            return fromValue(type, Severity.Unspecified);
        }

        public static Severity fromValue(String type, Severity defaultValue)
        {
            try
            {
                return Severity.valueOf(type);
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(Severity.class, ex);
                return defaultValue;
            }
        }

        public static Severity fromValue(int value)
        {
            try
            {
                switch (value)
                {
                    case 0:
                        return Unspecified;
                    case 1:
                        return Debug;
                    case 2:
                        return Information;
                    case 3:
                        return Warning;
                    case 4:
                        return Error;
                }
            }
            catch (Exception ex)
            {
                Trace.printStackTrace(Severity.class, ex);
            }
            return null;
        }
    }

    public UUID getCorrelationId()
    {
        return correlationId;
    }

    public void setCorrelationId(UUID correlationId)
    {
        this.correlationId = correlationId;
    }

    public int getEntityId()
    {
        return entityId;
    }

    public void setEntityId(int entityId)
    {
        this.entityId = entityId;
    }

    public String getCustomMessage()
    {
        return customMessage;
    }

    public void setCustomMessage(String customMessage)
    {
        this.customMessage = customMessage;
    }

    /**
     * Returned exactly as stored, with no parsing or time-zone conversion.
     */
    public String getTimestampUtc()
    {
        return timestampUtc;
    }

    public void setTimestampUtc(String timestampUtc)
    {
        this.timestampUtc = timestampUtc;
    }

    public ActionType getAction()
    {
        return action;
    }

    public void setAction(ActionType action)
    {
        this.action = action;
    }

    public ActionStatuses getStatus()
    {
        return status;
    }

    public void setStatus(ActionStatuses status)
    {
        this.status = status;
    }

    public Severity getSeverity()
    {
        return severity;
    }

    public void setSeverity(Severity severity)
    {
        this.severity = severity;
    }
}
