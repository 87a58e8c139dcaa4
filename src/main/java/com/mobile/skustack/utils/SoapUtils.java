/*
 * Reads typed values out of ksoap2 SoapObject responses and turns SOAP faults into messages for
 * the user. Each getPropertyAs method for a number, boolean or date first reads the property as
 * text through getPropertyAsString, which handles missing keys, the "anyType{}" placeholder and
 * trimming, and then parses that text. Most getters catch the exceptions they expect, log them
 * through Trace and return a default or null instead of throwing. An optional klass argument only
 * sets which class the log entry is filed under. The fault methods check a fault's message for
 * bracketed error markers or known error-code substrings, then show a toast, or a dialog for one
 * device error.
 */
package com.mobile.skustack.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.constants.ErrorCodes;
import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.SimpleDialogClickListener;
import com.mobile.skustack.helpers.BrowserHelper;
import com.mobile.skustack.helpers.DeviceManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class SoapUtils implements ErrorCodes
{
	/**
	 * Marker pair that a fault message may wrap readable error text in; containsFormattedErrorMsg
	 * checks that both are present and parseFormattedErrorMsg returns the text between them.
	 */
	public static final String BEGIN_ERROR_CONSTRAINT = "[BEGIN-ERROR]";
	public static final String END_ERROR_CONSTRAINT = "[END-ERROR]";
	/**
	 * Placeholder text treated as an empty value: the string getters turn a property whose text
	 * equals this, ignoring case, into "", and the date getters map it to null.
	 */
	public static final String EMPTY_STRING_DEFAULT = "anyType{}";


	public static int convertPrimitiveToInt(SoapPrimitive primitive)
	{
		return convertPrimitiveToInt(primitive, Integer.MIN_VALUE);
	}


	public static int convertPrimitiveToInt(SoapPrimitive primitive, int defaultValue)
	{
		// The primitive's text is trimmed before ValueParser.parseInt sees it, so whitespace from
		// the XML does not reach the parser; defaultValue is passed as its fallback argument. A
		// null primitive is not caught here.
		return ValueParser.parseInt(primitive.toString().trim(), defaultValue);
	}


	public static long convertPrimitiveToLong(SoapPrimitive primitive)
	{
		return convertPrimitiveToLong(primitive, Long.MIN_VALUE);
	}


	public static long convertPrimitiveToLong(SoapPrimitive primitive, long defaultValue)
	{
		// Same trimming as the int conversion, with defaultValue handed to ValueParser.parseLong.
		return ValueParser.parseLong(primitive.toString().trim(), defaultValue);
	}


	public static boolean convertPrimitiveToBool(SoapPrimitive primitive)
	{
		return convertPrimitiveToBool(primitive, false);
	}


	public static boolean convertPrimitiveToBool(SoapPrimitive primitive, boolean defaultValue)
	{
		// Same trimming, with defaultValue handed to ValueParser.parseBoolean.
		return ValueParser.parseBoolean(primitive.toString().trim(), defaultValue);
	}


	/**
	 * Positional lookup that returns null instead of throwing when soapObject is null or the index
	 * is outside the property list. The failure is logged against this class.
	 */
	public static Object getProperty(SoapObject soapObject, int index)
	{
		try
		{
			return soapObject.getProperty(index);
		}
		catch (NullPointerException | NumberFormatException | IndexOutOfBoundsException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);
			return null;
		}
	}


	/**
	 * Collects every child of the property named key as a SoapObject. A missing key gives an empty
	 * list. If one child is a primitive, the ClassCastException ends the loop and the list keeps
	 * the children added before it. For example, children [object, object, primitive] yield a list
	 * of two.
	 */
	public static List<SoapObject> getPropertyAsSoapObjectList(SoapObject soapObject, String key)
	{
		List<SoapObject> list = new ArrayList<SoapObject>();

		try
		{
			if (soapObject.hasProperty(key))
			{
				SoapObject so = (SoapObject) soapObject.getProperty(key);

				int count = so.getPropertyCount();

				for (int i = 0; i < count; i++)
					list.add((SoapObject) so.getProperty(i));
			}
		}
		catch (NullPointerException | ArrayIndexOutOfBoundsException | ClassCastException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);
		}

		return list;
	}


	public static SoapObject getPropertyAsSoapObject(SoapObject soapObject, String key)
	{
		return getPropertyAsSoapObject(soapObject, key, null);
	}


	/**
	 * Returns the property named key cast to SoapObject. It returns null when the key is absent,
	 * and null after logging when soapObject is null. A null klass means the log is filed under
	 * this class.
	 */
	public static SoapObject getPropertyAsSoapObject(SoapObject soapObject, String key, Class<?> klass)
	{
		try
		{
			if (soapObject.hasProperty(key))
				return (SoapObject) soapObject.getProperty(key);
			else
				return null;
		}
		catch (NullPointerException | NumberFormatException e)
		{
			if (klass == null)
				klass = SoapUtils.class;

			Trace.printStackTrace(klass, e, "Key = " + key);

			return null;
		}
	}


	public static SoapObject getPropertyAsSoapObject(SoapObject soapObject, int index)
	{
		return getPropertyAsSoapObject(soapObject, index, null);
	}


	/**
	 * getProperty already turns a null object or a bad index into null, so this method only has to
	 * catch the cast failure when the value at index is a primitive rather than a nested object.
	 */
	public static SoapObject getPropertyAsSoapObject(SoapObject soapObject, int index, Class<?> klass)
	{
		try
		{
			return (SoapObject) getProperty(soapObject, index);
		}
		catch (ClassCastException e)
		{
			if (klass == null)
				klass = SoapUtils.class;

			Trace.printStackTrace(klass, e, "Index = " + index);

			return null;
		}
	}


	public static String getPropertyAsString(SoapObject soapObject, String key)
	{
		return getPropertyAsString(soapObject, key, "");
	}


	public static String getPropertyAsString(SoapObject soapObject, String key, Class<?> klass)
	{
		return getPropertyAsString(soapObject, key, "", klass);
	}


	public static String getPropertyAsString(SoapObject soapObject, String key, String defaultValue)
	{
		return getPropertyAsString(soapObject, key, defaultValue, null);
	}


	/**
	 * Central text getter that the typed key getters parse from. For a present key it returns the
	 * key's text, or "" when that text is "anyType{}". For an absent key it returns defaultValue.
	 * Either result is trimmed, so " 42 " becomes "42", and a missing key with default " x "
	 * becomes "x". A null soapObject throws inside the try, and the catch returns defaultValue
	 * untrimmed.
	 */
	public static String getPropertyAsString(SoapObject soapObject, String key, String defaultValue, Class<?> klass)
	{
		String s = defaultValue;

		try
		{
			if (soapObject.hasProperty(key))
			{
				// The text is trimmed before the placeholder comparison, so " anyType{} " is also
				// treated as empty.
				if (!soapObject.getPropertyAsString(key).trim().equalsIgnoreCase(EMPTY_STRING_DEFAULT))
				{
					s = soapObject.getPropertyAsString(key);
				}
				else
				{
					s = "";
				}
			}

			// A defaultValue passed in as "anyType{}" is also returned as "".
			if (s.equalsIgnoreCase(EMPTY_STRING_DEFAULT))
				s = "";

			return s.trim();
		}
		catch (NullPointerException | NumberFormatException e)
		{
			if (klass == null)
				klass = SoapUtils.class;

			Trace.printStackTrace(klass, e);

			return defaultValue;
		}
	}


	public static String getPropertyAsString(SoapObject soapObject, int index)
	{
		return getPropertyAsString(soapObject, index, "");
	}


	/**
	 * Positional text getter. An index at or past the property count keeps defaultValue, so index
	 * 3 on a three-property object returns the default. The placeholder is replaced and the result
	 * trimmed, as in the keyed version. A NullPointerException, such as one from a null
	 * soapObject, returns defaultValue untrimmed.
	 */
	public static String getPropertyAsString(SoapObject soapObject, int index, String defaultValue)
	{
		String s = defaultValue;

		try
		{
			if (soapObject.getPropertyCount() > index)
			{
				s = soapObject.getPropertyAsString(index);
			}

			if (s.equalsIgnoreCase(EMPTY_STRING_DEFAULT))
			{
				s = "";
			}
			
			return s.trim();
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return defaultValue;
		}
	}


	public static ArrayList<String> getPropertyAsStringArrayList(SoapObject soapObject, String key)
	{
		return getPropertyAsStringArrayList(soapObject, key, null);
	}


	/**
	 * Lists the text of each child of the property named key exactly as ksoap2 returns it. Unlike
	 * the single-value string getters, it does not trim or replace "anyType{}". A missing key
	 * gives an empty list, and a failure partway through keeps the entries already added.
	 */
	public static ArrayList<String> getPropertyAsStringArrayList(SoapObject soapObject, String key, Class<?> klass)
	{
		ArrayList<String> arrayList = new ArrayList<String>();

		try
		{
			if (soapObject.hasProperty(key))
			{
				SoapObject so = (SoapObject) soapObject.getProperty(key);

				final int count = so.getPropertyCount();

				for (int i = 0; i < count; i++)
				{
					arrayList.add(so.getPropertyAsString(i));
				}
			}
		}
		catch (NullPointerException | ArrayIndexOutOfBoundsException | ClassCastException e)
		{
			if (klass == null)
				klass = SoapUtils.class;

			Trace.printStackTrace(klass, e);
		}

		return arrayList;
	}


	public static ArrayList<String> getPropertyAsStringArrayList(SoapObject soapObject)
	{
		return getPropertyAsStringArrayList(soapObject, SoapUtils.class);
	}


	/**
	 * Same as the keyed list, but reads the direct children of soapObject itself. A null
	 * soapObject is caught and logged, and an empty list is returned.
	 */
	public static ArrayList<String> getPropertyAsStringArrayList(SoapObject soapObject, Class<?> klass)
	{
		ArrayList<String> arrayList = new ArrayList<String>();

		try
		{
			final int count = soapObject.getPropertyCount();

			for (int i = 0; i < count; i++)
			{
				arrayList.add(soapObject.getPropertyAsString(i));
			}
		}
		catch (NullPointerException | ClassCastException | ArrayIndexOutOfBoundsException e)
		{
			if (klass == null)
				klass = SoapUtils.class;

			Trace.printStackTrace(klass, e);
		}

		return arrayList;
	}


	/**
	 * This list getter checks for a null object up front and catches nothing, so an exception
	 * raised while reading a child reaches the caller. A null or childless object gives an empty,
	 * modifiable list.
	 */
	public static List<String> getPropertyAsStringList(SoapObject soapObject)
	{
		if (soapObject == null)
			return new ArrayList<>();
		
		List<String> list = new ArrayList<>();
		final int count = soapObject.getPropertyCount();
		if (count > 0)
		{
			for (int i = 0; i < count; i++)
				list.add(soapObject.getPropertyAsString(i));
		}
	
		return list;
	}
	
	
	public static double getPropertyAsDouble(SoapObject soapObject, String key)
	{
		return getPropertyAsDouble(soapObject, key, 0.00);
	}

	/**
	 * A missing key or an "anyType{}" value reaches ValueParser.parseDouble as "", with
	 * defaultValue passed as its fallback argument.
	 */
	public static double getPropertyAsDouble(SoapObject soapObject, String key, double defaultValue)
	{
		String s = getPropertyAsString(soapObject, key);

		return ValueParser.parseDouble(s, defaultValue);
	}
	
	
	public static float getPropertyAsFloat(SoapObject soapObject, String key)
	{
		return getPropertyAsFloat(soapObject, key, 0);
	}

	public static float getPropertyAsFloat(SoapObject soapObject, String key, float defaultValue)
	{
		// Same text path as the double getter; ValueParser.parseFloat receives "" for a missing or
		// placeholder value.
		String s = getPropertyAsString(soapObject, key);

		return ValueParser.parseFloat(s, defaultValue);
	}


	public static int getPropertyAsInteger(SoapObject soapObject, String key)
	{
		return getPropertyAsInteger(soapObject, key, null);
	}


	public static int getPropertyAsInteger(SoapObject soapObject, String key, Class<?> klass)
	{
		return getPropertyAsInteger(soapObject, key, 0, klass);
	}


	public static int getPropertyAsInteger(SoapObject soapObject, String key, int defaultValue)
	{
		return getPropertyAsInteger(soapObject, key, defaultValue, null);
	}


	/**
	 * The default is turned into text first, so that getPropertyAsString returns it for a missing
	 * key and IntegerUtils.parseInt reads it back. For example, default 7 with no such key gives
	 * "7", then 7. A present "anyType{}" value becomes "" instead of the default's text, so that
	 * case depends on how IntegerUtils.parseInt handles empty input.
	 */
	public static int getPropertyAsInteger(SoapObject soapObject, String key, int defaultValue, Class<?> klass)
	{
		String s = null;
		try
		{
			s = String.valueOf(defaultValue);
		}
		catch (Exception e)
		{
			if (klass == null)
				klass = SoapUtils.class;

			Trace.printStackTrace(klass, e, "Key = " + key);

			s = "0";
		}

		// klass is not passed to the string lookup, so failures there are logged under this class.
		s = getPropertyAsString(soapObject, key, s);

		return IntegerUtils.parseInt(s, defaultValue);
	}


	public static int getPropertyAsInteger(SoapObject soapObject, int index)
	{
		return getPropertyAsInteger(soapObject, index, 0);
	}


	/**
	 * Positional variant with the same default-as-text approach. An index past the end returns the
	 * default's text, which ValueParser.parseInt reads back. The outer catch returns defaultValue
	 * for a NullPointerException or NumberFormatException raised while parsing.
	 */
	public static int getPropertyAsInteger(SoapObject soapObject, int index, int defaultValue)
	{
		try
		{
			String s = null;
			try
			{
				s = String.valueOf(defaultValue);
			}
			catch (Exception e)
			{
				Trace.printStackTrace(SoapUtils.class, e);

				s = "0";
			}

			s = getPropertyAsString(soapObject, index, s);

			return ValueParser.parseInt(s, defaultValue);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return defaultValue;
		}
	}


	public static long getPropertyAsLong(SoapObject soapObject, String key)
	{
		return getPropertyAsLong(soapObject, key, 0l);
	}


	/**
	 * Parses with Long.parseLong directly. Trimmed text that is not a plain base-10 integer throws
	 * NumberFormatException and returns defaultValue. This includes "" from an "anyType{}" value
	 * and decimals like "12.5". A missing key returns the default's own text, which parses back to
	 * defaultValue.
	 */
	public static long getPropertyAsLong(SoapObject soapObject, String key, long defaultValue)
	{
		String s = null;
		try
		{
			s = String.valueOf(defaultValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			s = "0";
		}

		s = getPropertyAsString(soapObject, key, s);

		try
		{
			return Long.parseLong(s);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return defaultValue;
		}
	}


	public static long getPropertyAsLong(SoapObject soapObject, int index)
	{
		return getPropertyAsLong(soapObject, index, 0l);
	}


	/**
	 * Positional variant of the long getter. An index past the end yields the default's text, and
	 * the same parse rules apply.
	 */
	public static long getPropertyAsLong(SoapObject soapObject, int index, long defaultValue)
	{
		String s = null;
		try
		{
			s = String.valueOf(defaultValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			s = "0";
		}

		s = getPropertyAsString(soapObject, index, s);

		try
		{
			return Long.parseLong(s);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return defaultValue;
		}
	}


	public static short getPropertyAsShort(SoapObject soapObject, String key)
	{
		return getPropertyAsShort(soapObject, key, (short) 0);
	}


	/**
	 * Short.parseShort also rejects values outside -32768 to 32767. So "40000" returns
	 * defaultValue, just as malformed text or a placeholder value does.
	 */
	public static short getPropertyAsShort(SoapObject soapObject, String key, short defaultValue)
	{

		String s = null;
		try
		{
			s = String.valueOf(defaultValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			s = "0";
		}

		s = getPropertyAsString(soapObject, key, s);

		try
		{
			return Short.parseShort(s);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return defaultValue;
		}
	}


	public static short getPropertyAsShort(SoapObject soapObject, int index)
	{
		return getPropertyAsShort(soapObject, index, (short) 0);
	}


	/**
	 * Positional variant of the short getter, with the same range and fallback rules.
	 */
	public static short getPropertyAsShort(SoapObject soapObject, int index, short defaultValue)
	{

		String s = null;
		try
		{
			s = String.valueOf(defaultValue);
		}
		catch (Exception e)
		{
			e.printStackTrace();

			s = "0";
		}

		s = getPropertyAsString(soapObject, index, s);

		try
		{
			return Short.parseShort(s);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return defaultValue;
		}
	}


	public static boolean getPropertyAsBoolean(SoapObject soapObject, String key)
	{
		return getPropertyAsBoolean(soapObject, key, false);
	}


	/**
	 * Boolean.parseBoolean returns true only for "true" in any letter case. A missing key or
	 * "anyType{}" value, both read as "", therefore gives false rather than defaultValue. A null
	 * key returns defaultValue without any lookup.
	 */
	public static boolean getPropertyAsBoolean(SoapObject soapObject, String key, boolean defaultValue)
	{
		if (key != null)
		{
			try
			{
				return Boolean.parseBoolean(getPropertyAsString(soapObject, key));
			}
			catch (NullPointerException | NumberFormatException e)
			{
				Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

				return defaultValue;
			}
		}
		else
		{
			return defaultValue;
		}
	}


	public static DateObj getPropertyAsDate(SoapObject soapObject, String key)
	{
		return getPropertyAsDate(soapObject, key, new DateObj(true));
	}
	
	
	/**
	 * Missing, empty or "anyType{}" text returns null, not defaultValue. defaultValue is returned
	 * only when the lookup or the DateObj constructor throws a NullPointerException or
	 * NumberFormatException.
	 */
	public static DateObj getPropertyAsDate(SoapObject soapObject, String key, DateObj defaultValue)
	{
		try
		{
			String s = getPropertyAsString(soapObject, key, "");
			
			if (s == null)
				return null;
			else if (s.isEmpty())
				return null;
			else if (s.equalsIgnoreCase("anyType{}"))
				return null;
			
			return new DateObj(s);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);
			
			return defaultValue;
		}
	}	
	
	
	public static DateTime getPropertyAsDateTime(SoapObject soapObject, String key)
	{
		return getPropertyAsDateTime(soapObject, key, new DateTime());
	}
	
	
	/**
	 * Follows the same rules as getPropertyAsDate. In addition, the year-one midnight timestamp
	 * "0001-01-01T00:00:00" is treated as no date and returns null.
	 */
	public static DateTime getPropertyAsDateTime(SoapObject soapObject, String key, DateTime defaultValue)
	{
		try
		{
			String s = getPropertyAsString(soapObject, key, "");
			
			if (s == null)
				return null;
			else if (s.isEmpty())
				return null;
			else if (s.equalsIgnoreCase("anyType{}"))
				return null;
			else if (s.equalsIgnoreCase("0001-01-01T00:00:00"))
				return null;
			
			return new DateTime(s);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);
			
			return defaultValue;
		}
	}	
	

	public static DateTime getPropertyAsDateTime(SoapObject soapObject, int index)
	{
		return getPropertyAsDateTime(soapObject, index, new DateTime());
	}


	/**
	 * Positional variant. An index past the end reads as "", so it returns null rather than
	 * defaultValue.
	 */
	public static DateTime getPropertyAsDateTime(SoapObject soapObject, int index, DateTime defaultValue)
	{
		try
		{
			String s = getPropertyAsString(soapObject, index, "");

			if (s == null)
				return null;
			else if (s.isEmpty())
				return null;
			else if (s.equalsIgnoreCase("anyType{}"))
				return null;
			else if (s.equalsIgnoreCase("0001-01-01T00:00:00"))
				return null;

			return new DateTime(s);
		}
		catch (NullPointerException | NumberFormatException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return defaultValue;
		}
	}


	/**
	 * Any exception, including the NullPointerException from a null soapObject, is logged and
	 * reported as false, so callers can test a key without their own null check.
	 */
	public static boolean hasProperty(SoapObject soapObject, String key)
	{
		try
		{
			return soapObject.hasProperty(key);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return false;
		}
	}	
	

	/**
	 * Same guard as hasProperty, applied to attributes.
	 */
	public static boolean hasAttribute(SoapObject soapObject, String key)
	{
		try
		{
			return soapObject.hasAttribute(key);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);

			return false;
		}
	}
	

	/**
	 * Case-sensitive substring test of the fault message against error, with error's surrounding
	 * whitespace trimmed. For example, a message "Fault ERROR:1001 not found" matches "ERROR:1001
	 * ". A null fault, message or error is logged and gives false.
	 */
	public static boolean isError(SoapFault fault, String error)
	{
		try
		{
			if(fault.getMessage().contains(error.trim()))
				return true;
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(SoapUtils.class, e);
		}

		return false;
	}


	/**
	 * True when both markers occur anywhere in the message, in either order. A null fault or
	 * message is logged and gives false.
	 */
	public static boolean containsFormattedErrorMsg(SoapFault fault)
	{
		try
		{
			String msg = fault.getMessage();

			if (msg.contains(BEGIN_ERROR_CONSTRAINT) && msg.contains(END_ERROR_CONSTRAINT))
				return true;
		}
		catch (NullPointerException e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);
		}

		return false;
	}


	/**
	 * Returns the text between the first begin marker and the first end marker, untrimmed. For
	 * example, "X[BEGIN-ERROR]Bin full[END-ERROR]" gives "Bin full". If the end marker is absent,
	 * end is -1, substring throws, and "" is returned after logging.
	 */
	public static String parseFormattedErrorMsg(SoapFault fault)
	{
		try
		{
			String msg = fault.getMessage();

			int begin = msg.indexOf(BEGIN_ERROR_CONSTRAINT);
			int end = msg.indexOf(END_ERROR_CONSTRAINT);

			return msg.substring(begin + BEGIN_ERROR_CONSTRAINT.length(), end);
		}
		catch (Exception e)
		{
			Trace.printStackTrace(SoapUtils.class, Skustack.context, e);
		}

		return "";
	}


	public static void parseFormattedErrorMsgAndToast(Context context, SoapFault fault)
	{
		// containsFormattedErrorMsg is not consulted here; a fault with no end marker passes "" to
		// ToastMaker.error.
		String error = SoapUtils.parseFormattedErrorMsg(fault);

		ToastMaker.error(context, error);
	}


	public static void parseFormattedErrorMsgAndToast(SoapFault fault)
	{
		parseFormattedErrorMsgAndToast(Skustack.context, fault);
	}


	/**
	 * Decides how to present a fault. Bracketed messages are handled first: device code ERROR:8004
	 * opens a registration dialog, and any other bracketed error toasts its bracketed text.
	 * Otherwise the else-if chain tests known substrings in order, and the first match wins. A
	 * message holding two codes is therefore reported under whichever is tested first, and
	 * unmatched faults get a generic toast.
	 */
	public static void parseAndDisplaySoapFault(final Context context, SoapFault fault)
	{
		try
		{
			if (containsFormattedErrorMsg(fault))
			{
				boolean is8004Error = isError(fault, "ERROR:8004");
				// These values are read once and held in final locals so the anonymous click
				// listener can use them when the user later taps OK.
				final boolean isCurrentUserClientAdmin = CurrentUser.getInstance().isClientAdmin();
				final String teamName = CurrentUser.getInstance().getTeamName();
				final String deviceId = DeviceManager.deviceId;

				// unregistered device: admins are offered the device page to register it
				if (is8004Error)
				{
					// The device is flagged unregistered before the dialog appears, so the flag is
					// set whichever button the user presses.
					DeviceManager.setIsDeviceIdRegistered(false);

					String title = "Invalid Device";
					String msg = "This device is not registered for skustack. You will not be able to use skustack at all on this device until it is registered.";
					String pos = "OK";

					if (isCurrentUserClientAdmin)
					{
						msg += " Please register this device by visiting the skustack admin devices page.";
					}
					else
					{
						msg += " Only a Client Admin may register a device. Have a Client Admin register this device by visiting the skustack admin devices page.";
					}
					
					DialogManager.showMessage(context, new HashMapBuilder()
					.add("title", title)
					.add("msg", msg)
					.add("pos", pos)
					.add("neg", ResourceUtils.getString(R.string.Cancel))
					.build(), new SimpleDialogClickListener()
					{
						@Override
						public void listenForPositiveClick(DialogInterface dialog)
						{
							super.listenForPositiveClick(dialog);

							// For non-admins, OK triggers no follow-up. For admins, the device ID
							// is copied first so it can be pasted on the admin devices page, which
							// then opens in a browser at a host built from the user's team name.
							if (isCurrentUserClientAdmin)
							{
								ClipboardUtils.setClipboard(context, deviceId, "Copied device ID to clipboard!");

								BrowserHelper.launchBrowser(Skustack.getTopActivity(), "https://" + teamName + ".warehouse-portal.example/settings/manage-skustack-devices");
							}
						}
					});

					// Returning here keeps the code chain below from also toasting the same fault.
					return;
				}
				else
				{
					// Other bracketed errors are logged to the console and shown with the server's
					// own text between the markers.
					String error = parseFormattedErrorMsg(fault);
		
					ConsoleLogger.errorConsole(SoapUtils.class, error);
					ToastMaker.error(context, error);
		
					return;
				}
			}
			
			// For unbracketed faults, each branch logs a label plus the code to the console and
			// toasts a fixed message.
			if (isError(fault, "ERROR:1001"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "REC_NOT_FOUND :: ERROR:1001");
				ToastMaker.error(context, "Error. Record not found!");
			}
			else if (isError(fault, "ERROR:1002"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "MULTIPLE_RECS_FOUNDS :: ERROR:1002");
				ToastMaker.error(context, "Error. Multiple records found!");
			}
			else if (isError(fault, "ERROR:2001"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "NOT_ENOUGH_QTY :: ERROR:2001");
				ToastMaker.error(context, "Error. Not enough quantity available!");
			}
			else if (isError(fault, "ERROR:3001"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "SECURITY_ERROR :: ERROR:3001");
				ToastMaker.error(context, "Security Error!");
			}
			else if (isError(fault, "ERROR:4001"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "INVALID_DATA :: ERROR:4001");
				ToastMaker.error(context, "Error. Invalid Data!");
			}
			else if (isError(fault, "ERROR:4002"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "MISSING_DATA :: ERROR:4002");
				ToastMaker.error(context, "Error. Missing Data!");
			}
			else if (isError(fault, "ERROR:4004"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "REC_ALREADY_EXISTS :: ERROR:4004");
				ToastMaker.error(context, "Error. Record Already Exists!");
			}
			else if (isError(fault, "ERROR:4005"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "UPC_ALREADY_EXISTS :: ERROR:4005");
				ToastMaker.error(context, "Error. UPC Already Exists!");
			}
			else if (isError(fault, "ERROR:4006"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "SKU_ALREADY_EXISTS :: ERROR:4006");
				ToastMaker.error(context, "Error. Sku Already Exists!");
			}
			else if (isError(fault, "ERROR:4007"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "UPC_INVALID_LENGTH :: ERROR:4007");
				ToastMaker.error(context, "Error. Upc has an invalid length!");
			}
			else if (isError(fault, "ERROR:4008"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "UPC_VALIDATION_ERROR :: ERROR:4008");
				ToastMaker.error(context, "Error. UPC_VALIDATION_ERROR");
			}
			else if (isError(fault, "ERROR:4009"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "INVALID_BIN_NAME :: ERROR:4009");
				ToastMaker.error(context, "Error. Invalid Bin Name!");
			}
			else if (isError(fault, "ERROR:1006"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "BIN_NOT_FOUND :: ERROR:1006");
				ToastMaker.error(context, "Error. Bin was not found!");
			}
			else if (isError(fault, "ERROR:1007"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "PRODUCT_NOT_FOUND :: ERROR:1007");
				ToastMaker.error(context, "Error. Product was not found!");
			}
			else if (isError(fault, "ERROR:1008"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "PICKING_BIN_NOT_FOUND :: ERROR:1008");
				ToastMaker.error(context, "Error. Picking-Bin was not found!");
			}
			else if (isError(fault, "ERROR:1009"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "RECEIVING_BIN_NOT_FOUND :: ERROR:1009");
				ToastMaker.error(context, "Error. Receiving-Bin was not found!");
			}
			else if (isError(fault, "ERROR:1010"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "USER_BIN_NOT_FOUND :: ERROR:1010");
				ToastMaker.error(context, "Error. User-Bin was not found!");
			}
			else if (isError(fault, "ERROR:1011"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "REGION_NOT_FOUND :: ERROR:1011");
				ToastMaker.error(context, "Error. Warehouse Region was not found!");
			}
			else if (isError(fault, "ERROR:1012"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "WAREHOUSE_NOT_FOUND :: ERROR:1012");
				ToastMaker.error(context, "Error. Warehouse was not found!");
			}
			else if (isError(fault, "ERROR:5001"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "FUNCTIONAL_ERROR :: ERROR:5001");
				ToastMaker.error(context, "Functional Error!");
			}
			else if (isError(fault, "ERROR:5002"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "FAILED_TO_SAVE :: ERROR:5002");
				ToastMaker.error(context, "Failed To Save Record!");
			}
			else if (isError(fault, "ERROR:5003"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "FAILED_TO_CREATE :: ERROR:5003");
				ToastMaker.error(context, "Failed To Create Record!");
			}
			else if (isError(fault, "ERROR:5004"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "FAILED_TO_DELETE :: ERROR:5004");
				ToastMaker.error(context, "Failed To Delete Record!");
			}
			else if (isError(fault, "ERROR:5005"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "FAILED_TO_INSERT :: ERROR:5005");
				ToastMaker.error(context, "Failed To Insert Record!");
			}
			else if (isError(fault, "ERROR:5006"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "FAILED_TO_TRANSFER_INV :: ERROR:5006");
				ToastMaker.error(context, "Failed To Transfer Inventory!");
			}
			else if (isError(fault, "ERROR:9001"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "ERROR_LOADING_DATATABLE :: ERROR:9001");
				ToastMaker.error(context, "There was an error loading the datatable!");
			}
			else if (isError(fault, "ERROR:9002"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "ERROR_UPDATING_DATATABLE :: ERROR:9002");
				ToastMaker.error(context, "There was an error updating the datatable!");
			}
			else if (isError(fault, "ERROR:9003"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "ERROR_INSERT_DATATABLE :: ERROR:9003");
				ToastMaker.error(context, "There was an error inserting into the datatable!");
			}
			else if (isError(fault, "ERROR:9004"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "ERROR_EMPTY_DATATABLE :: ERROR:9004");
				ToastMaker.error(context, "The datatable returned was empty!");
			}
			else if (isError(fault, "ERROR:8001"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "VALIDATION_ERROR_CLIENT :: ERROR:8001");
				ToastMaker.error(context, "Client Validation Error!");
			}
			else if (isError(fault, "ERROR:8002"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "VALIDATION_ERROR_WAREHOUSE :: ERROR:8002");
				ToastMaker.error(context, "Warehouse Validation Error!");
			}
			else if (isError(fault, "Object reference not set to an instance of an object"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "NULL_OBJECT_REFERENCE :: Object reference not set to an instance of an object");
				ToastMaker.error(context, "Null Object Reference Error!");
			}
			else if (isError(fault, "ERROR:8101"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "NULL_POINTER :: ERROR:8101");
				ToastMaker.error(context, "Null Pointer!");
			}
			else if (isError(fault, "Server did not recognize the value of HTTP Header SOAPAction"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "ERROR_UNKNOWN_HTTP_HEADER :: Server did not recognize the value of HTTP Header SOAPAction");
				ToastMaker.error(context, "Information SOAP header. The web-service called was not found on your server, it's possible that you may need a server update to use this web-service!");
			}
			else if (isError(fault, "MissingMethodException"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "MissingMethodException");
				ToastMaker.error(context, "MissingMethodException. Server could not find method. Check log for more details.");
			}
			else if (isError(fault, "ERROR:8004"))
			{
				ConsoleLogger.errorConsole(SoapUtils.class, "VALIDATION_ERROR_DEVICE: ERROR:8004");
				ToastMaker.error(context, "Device Validation Error!");
			}
			else
			{
				// Fallback for messages matching none of the tests. A null fault also ends here,
				// since every check above then returns false.
				ConsoleLogger.errorConsole(SoapUtils.class, "WEB-SERVICE RELATED ERROR!");
				ToastMaker.error(context, "Warning-service related error! Check log files for more details!");
			}
		}
		catch (Exception e)
		{
			// Catches exceptions from the user lookup, dialog, clipboard, browser or toast calls,
			// so a display failure is logged rather than passed to the caller.
			Trace.printStackTrace(SoapUtils.class, context, e);
		}
	}
}
