/*
 * Reads one user-defined column value from a SOAP object: the raw value, its data type, the
 * drop-down flags and a map of option keys to option values. While reading the options, it builds
 * a display name from the keys of the options whose values occur in the raw value. If nothing
 * matched, or there are no options, it falls back to the raw value. toSOAP returns null, so
 * conversion only runs from SOAP. The nested enum turns data-type names and numeric codes into
 * constants.
 */
package com.mobile.skustack.models.products.info;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

public class UserDefinedColumnValue implements ISoapConvertable
{
    /**
     * Starts as "" rather than null so the length check at the end of convertFromSOAP works when
     * the SOAP object has no ValueList.
     */
    private String displayName = "";
    private String value;
    private UserDefinedColumnDataType dataType;
    private boolean isDropDownColumn;
    private boolean isDropDownAllowMultipleSelection;
    /**
     * The getter hands out this live map, and convertFromSOAP adds to it without clearing it, so
     * converting twice merges both option sets.
     */
    private final HashMap<String, String> valueList = new HashMap<String, String>();

    public UserDefinedColumnValue()
    {

    }

    public UserDefinedColumnValue(SoapObject soapObject)
    {
        convertFromSOAP(soapObject);
    }

    public String getDisplayName()
    {
        return displayName;
    }


    public void setDisplayName(String displayName)
    {
        this.displayName = displayName;
    }


    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
        // Every assignment is logged, including the one made during convertFromSOAP.
        ConsoleLogger.infoConsole(getClass(), "value =" + value);
    }

    public UserDefinedColumnDataType getDataType()
    {
        return dataType;
    }

    public void setDataType(
            UserDefinedColumnDataType dataType)
    {
        this.dataType = dataType;
    }

    public boolean isDropDownColumn()
    {
        return isDropDownColumn;
    }

    public void setIsDropDownColumn(
            Boolean isDropDownColumn)
    {
        this.isDropDownColumn = isDropDownColumn;
    }

    public boolean isDropDownAllowMultipleSelection()
    {
        return isDropDownAllowMultipleSelection;
    }

    public void setIsDropDownAllowMultipleSelection(
            Boolean isDropDownAllowMultipleSelection)
    {
        this.isDropDownAllowMultipleSelection = isDropDownAllowMultipleSelection;
    }

    public HashMap<String, String> getValueList()
    {
        return valueList;
    }

    /**
     * These are the SOAP property names that convertFromSOAP reads.
     */
    public static final String KEY_Value = "Value";
    public static final String KEY_DataType = "DataType";
    public static final String KEY_IsDropDownColumn = "IsDropDownColumn";
    public static final String KEY_IsDropDownAllowMultipleSelection =
            "IsDropDownAllowMultipleSelection";
    public static final String KEY_ValueList = "ValueList";

    @Override
    public void convertFromSOAP(SoapObject so)
    {
        // Must run before the ValueList loop, because the option matching below reads value.
        setValue(SoapUtils.getPropertyAsString(so, KEY_Value));

        // Parses the type by constant name, not by numeric code, so an unknown name leaves
        // dataType null.
        this.dataType = UserDefinedColumnDataType.fromValue(
                SoapUtils.getPropertyAsString(so, KEY_DataType));

        setIsDropDownColumn(SoapUtils.getPropertyAsBoolean(so, KEY_IsDropDownColumn));


        setIsDropDownAllowMultipleSelection(SoapUtils.getPropertyAsBoolean(so, KEY_IsDropDownAllowMultipleSelection));


        // ValueList is optional. It is skipped both when the property is absent and when it cannot
        // be read as a SoapObject.
        if (so.hasProperty(KEY_ValueList))
        {
            final SoapObject soValueList = SoapUtils.getPropertyAsSoapObject(so, KEY_ValueList);

            if (soValueList != null)
            {
                // Keys and Values are parallel lists read at the same index i, so Values needs at
                // least as many entries as Keys.
                final SoapObject soKeys = (SoapObject) soValueList.getProperty("Keys");
                final SoapObject soValues = (SoapObject) soValueList.getProperty("Values");

                ConsoleLogger.infoConsole(getClass(), "keys.getPropertyCount() = " + soKeys.getPropertyCount());

                final StringBuilder sbDisplayName = new StringBuilder();

                for (int i = 0; i < soKeys.getPropertyCount(); i++)
                {
                    ConsoleLogger.infoConsole(getClass(), "i = " + i);

                    final String key = soKeys.getPropertyAsString(i);
                    ConsoleLogger.infoConsole(getClass(), "key = " + key);
                    final String val = soValues.getPropertyAsString(i);
                    ConsoleLogger.infoConsole(getClass(), "val = " + val);

                    // This is a substring test, so a multi-selection value such as "1,3" matches
                    // both an option with value "1" and one with value "3".
                    if (value.contains(val))
                    {
                        ConsoleLogger.infoConsole(getClass(), "val == value");
                        // An option key that is "" or the literal "anyType{}" has no usable label,
                        // so the option value itself is shown. Example: value "1,3", options Red→1
                        // and ""→3 gives "Red, 3".
                        if ((key.equals("")) || (key.equals("anyType{}")))
                        {
                            sbDisplayName.append(val);
                            sbDisplayName.append(", ");
                        } else
                        {
                            sbDisplayName.append(key);
                            sbDisplayName.append(", ");
                        }
                    }

                    // Every option is stored whether or not it matched; a repeated key overwrites
                    // the earlier value.
                    valueList.put(key, val);

                }

                String display = sbDisplayName.toString();

                // Drop the trailing ", " separator
                if (display.length() > 2)
                {
                    displayName =
                            display.substring(0, (display.length() - 2));
                } else
                {
                    // When no option matched, the builder is empty and displayName becomes "".
                    displayName = display;
                }
            }
        }

        // Covers both the no-match case and a missing ValueList.
        if (displayName.length() == 0)
        {
            displayName = value;
        }

    }

    @Override
    public SoapObject toSOAP()
    {
        // Serialization is not supported; callers get null.
        return null;
    }

    /**
     * Each constant carries a numeric code, returned by getValue.
     */
    public enum UserDefinedColumnDataType
    {
        String(0),
        Integer(1),
        Decimal(20),
        DateTime(3),
        Boolean(4),
        nText(5),
        Hyperlink(6);

        private final int value;

        UserDefinedColumnDataType(int value)
        {
            this.value = value;
        }

        /**
         * Maps the codes 0 through 6 to constants in declaration order; any other code returns
         * null.
         */
        public static UserDefinedColumnDataType fromValue(int _value)
        {
            switch (_value)
            {
                case 0:
                    try
                    {
                        return String;

                    } catch (Exception e)
                    {
                        Trace.printStackTrace(UserDefinedColumnDataType.class, e);
                        return null;
                    }
                case 1:
                    try
                    {
                        return Integer;

                    } catch (Exception e)
                    {
                        Trace.printStackTrace(UserDefinedColumnDataType.class, e);
                        return null;
                    }
                case 2:
                    try
                    {
                        return Decimal;

                    } catch (Exception e)
                    {
                        Trace.printStackTrace(UserDefinedColumnDataType.class, e);
                        return null;
                    }
                case 3:
                    try
                    {
                        return DateTime;

                    } catch (Exception e)
                    {
                        Trace.printStackTrace(UserDefinedColumnDataType.class, e);
                        return null;
                    }
                case 4:
                    try
                    {
                        return Boolean;

                    } catch (Exception e)
                    {
                        Trace.printStackTrace(UserDefinedColumnDataType.class, e);
                        return null;
                    }
                case 5:
                    try
                    {
                        return nText;

                    } catch (Exception e)
                    {
                        Trace.printStackTrace(UserDefinedColumnDataType.class, e);
                        return null;
                    }
                case 6:
                    try
                    {
                        return Hyperlink;

                    } catch (Exception e)
                    {
                        Trace.printStackTrace(UserDefinedColumnDataType.class, e);
                        return null;
                    }
                default:
                    return null;
            }
        }

        /**
         * Trims the input and then needs an exact, case-sensitive constant name. A null input or
         * an unknown name is logged and returns null.
         */
        public static UserDefinedColumnDataType fromValue(String _value)
        {
            try
            {
                return UserDefinedColumnDataType.valueOf(_value.trim());

            } catch (Exception e)
            {
                Trace.printStackTrace(UserDefinedColumnDataType.class, e);
            }
            return null;
        }

        public int getValue()
        {
            return value;
        }


    }
}
