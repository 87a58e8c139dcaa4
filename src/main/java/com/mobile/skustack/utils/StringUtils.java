/*
 * Static string helpers used around the app: counting matches, blank checks, truncation, padding
 * and column alignment, whitespace stripping, parsing text into typed values, and wrapping text in
 * HTML font tags for colored Spanned output. Most methods stand alone. The EditText and TextView
 * readers feed into trimAll and ValueParser, convert and getClassType build on isNumeric and the
 * doesStringEqualValid checks, and the padding family builds on fill. Many helpers catch
 * exceptions, log them through Trace or printStackTrace, and return a fallback such as 0, -1, ""
 * or false. Others, such as equals, isNumeric and getClassType, throw on null input.
 */
package com.mobile.skustack.utils;

import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;

import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils{


	public static final String LETERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
	/**
	 * The platform line separator, read once when the class loads; NEW_LINE_WITH_DIV puts it
	 * before the long divider.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	public static final String DIV_LINE = "--------------------------------------------------------------";
	public static final String DIV_LINE_SHORT = "----------------------------------";
	
	public static final String NEW_LINE_WITH_DIV = NEW_LINE + DIV_LINE;
	
	
	/**
	 * firstMatch is a regular expression, not literal text. Splitting with limit -1 keeps trailing
	 * empty pieces, so the piece count minus one equals the number of separators: "a,b,,c" split
	 * on "," gives 4 pieces, so the result is 3. A null string or an invalid pattern is logged and
	 * yields 0.
	 */
	public static int countMatches(String string, String firstMatch){
		int count = 0;
		
		try {
			count = string.split(firstMatch, -1).length - 1;
			
		} catch (Exception e) {
			Trace.printStackTrace(StringUtils.class, e);
		}
		
		return count;
	}
	
	
	
	/**
	 * Counts overlapping matches, because each search restarts one character after the previous
	 * match's start: "aa" in "aaaa" counts 3. A null input is logged and yields 0.
	 */
	public static int countMatches(String input, Pattern pattern) {
		int count = 0;
		
        try {
        	Matcher m = pattern.matcher(input);
            for (int start = 0; m.find(start); start = m.start() + 1) {
                count++;
            }
            
        } catch (Exception e) {
			Trace.printStackTrace(StringUtils.class, e);
		}
        
        return count;
    }
	
	
	public static boolean isEmpty(String str){
		// Blank counts as empty, so a string of only spaces or tabs returns true.
		return str == null || str.trim().isEmpty();
	}
	
	/**
	 * et must not be null; only its text may be blank.
	 */
	public static boolean isEmpty(EditText et){
		return et.getText().toString() == null || et.getText().toString().trim().isEmpty();
	}
	
	
	public static String toStringWrapper(Object o){
		return toStringWrapper(o, "null");
	}
	
	public static String toStringWrapper(Object o, String defaultValue){
		if(o != null){
			return o.toString();
		}
		
		return defaultValue;
	}
	
	
	/**
	 * Utility method that just returns firstString.equals(secondString).
	 * @param firstString
	 * @param secondString
	 * @return boolean
	 */
	public static boolean equals(String firstString, String secondString){
		// firstString must not be null; a null secondString just gives false.
		return firstString.equals(secondString);
	}
	
	
	
	
	/**
	 * Method that simply takes in a String, deciphered character by character, capitalizes the first character, and sets the rest to 
	 * lower case.
	 * @param string
	 * @return
	 */
	public static String returnStringWithFirstLetterCapitolOnly(String string){
		// Only index 0 is uppercased, so "hELLO wORLD" becomes "Hello world" and later words stay
		// lowercase. An empty string returns "".
		StringBuilder newString = new StringBuilder();
		
		for(int i = 0; i < string.length(); i++){
			String temp = String.valueOf(string.charAt(i));
			
			if(i == 0){
				
				newString.append(temp.toUpperCase());
			}else{
				newString.append(temp.toLowerCase());
			}
		}
		
		return newString.toString();
	}
	
	
	
	/**
	 * Cuts the string down to limit characters, optionally appending "...". Returns "" for null.
	 * @param string
	 * @param limit
	 * @param addEllipses
	 * @return
	 */
	public static String cutStringAtLength(String string, int limit, boolean addEllipses){
		// The result can be up to limit + 3 characters long: ("Warehouse", 4, true) gives
		// "Ware...". A string no longer than limit comes back unchanged, with no ellipsis.
		StringBuilder str = new StringBuilder();
		
		if(string != null && string.length() > limit){
			str.append(string.substring(0, limit));
			
			if(addEllipses){
				str.append("...");
			}
		}else if(string != null){
			str.append(string);
		}
		
		return str.toString();
	}
	
	
	
	public static String cutStringAtLength(String string, int limit){
		return cutStringAtLength(string, limit, true);
	}
	/**
	 * Defaults to 18 characters plus the ellipsis.
	 */
	public static String cutStringAtLength(String string){
		return cutStringAtLength(string, 18, true);
	}
	
	
	
	public static String cutStringInMiddle(String s, int intended_length){
		StringBuilder str = new StringBuilder();
		
		if(s != null && s.length() > intended_length){
			// Keeps c characters from each end: a 20-character string with intended_length 10 gets
			// c = 4 and becomes "abcd...qrst", 11 characters. Each half is trimmed, so whitespace
			// next to the ellipsis is dropped.
			int c = (intended_length - 2)/2;
			String firstHalf = s.substring(0, c);
			String secondHalf = s.substring(s.length() - c);
			str.append(firstHalf.trim());
			str.append("...");
			str.append(secondHalf.trim());
		}else if(s != null){
			str.append(s);
		}
		
		return str.toString();
	}
	
	
	
	public static boolean doesStringContainLetters(String string){
		// Only ASCII letters count, and a null string throws. Each call also writes the result to
		// the console log.
		if(Pattern.matches(".*[a-zA-Z]+.*", string)){
			ConsoleLogger.infoConsole(StringUtils.class, "CONTAINS LETTERS IN THIS STRING !");
			return true;
		}
		
		ConsoleLogger.infoConsole(StringUtils.class, "NO LETTERS IN THIS STRING !");
        return false;
	}
	
	/**
	 * This method checks if the input string is a number or not.
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){
	    // Rejects a leading '+', exponents, and forms like "1." or ".5"; "-12.50" passes. A null
	    // string throws.
	    return str.matches("-?\\d+(\\.\\d+)?");  //match a number with optional '-' and decimal.
	}
	
	
	public static boolean doesStringContainAnyNumberValue(String str){
		// True when at least one digit appears anywhere, as in "A12".
		return str.matches(".*\\d.*");
	}

	
	/**
	 * Rejects values that pass isNumeric but overflow int or have a decimal part. Each failure
	 * prints a stack trace. Null returns false because parseInt throws NumberFormatException for
	 * it.
	 */
	public static boolean doesStringEqualValidIntegerValue(String str){

		try{

			Integer.parseInt(str);

			return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}
	

	/**
	 * Has the same rules as the int check but long range, so "3000000000" passes here and fails
	 * there.
	 */
	public static boolean doesStringEqualValidLongValue(String str){

		try{

			Long.parseLong(str);

			return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}


	
	
	/**
	 * Float.parseFloat accepts more than isNumeric, such as "1e3" or text with surrounding
	 * whitespace. A null string throws NullPointerException, which the generic catch turns into
	 * false.
	 */
	public static boolean doesStringEqualValidFloatValue(String str){

		try{

			Float.parseFloat(str);

			return true;
		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}
	
	
	
	
	/**
	 * The test ignores case, so "TRUE" and "False" pass while "yes" and "1" do not. A null string
	 * fails in toLowerCase, which is caught and gives false.
	 */
	public static boolean doesStringEqualValidBooleanValue(String str){

		try{
			str = str.toLowerCase();
			
			if(!str.equals("true")){
				if(!str.equals("false")){
					return false;
				}else{
					return true;
				}
			}else{
				return true;
			}

		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
		return false;
	}
	
	
	
	
	
	
	public static void trimString(String _str){
		_str.trim();
	}
	
	
	/**
	 * Wraps the first occurrence of the constraint in a red font tag (only when it is not at the start of the string).
	 * 
	 * @param str
	 * @param constraint
	 * @return
	 */
	public static String changeColorOfConstraint(String str, String constraint){
		
		StringBuilder str2 = new StringBuilder();
		str2.append(str);
		
		// Only the first occurrence is wrapped, and only when it starts after index 0; a
		// constraint at index 0, or absent at index -1, leaves the text unchanged.
		int point1 = str.indexOf(constraint);
		int point2 = str.lastIndexOf(constraint);
		
		if((point1 > 0) && (point2 > 0)){
			
			str2.insert(point1, "<font color='#EE0000'>");
			
			// 22 is the length of the opening font tag inserted above
			int toBeInserted = (point1 + constraint.length()) + 22;
			
			// Example: "ab cd" with "cd" gives point1 = 3, so the opening tag goes in at 3 and the
			// closing tag at 3 + 2 + 22 = 27, right after the shifted "cd".
			str2.insert(toBeInserted, "</font>");

		}
		
		return str2.toString();
	}
	
	
	public static Spanned changeColor(String str, int color){
		// Converts the int color to hex text through ColorsUtils, then wraps it the same way.
		return changeColor(str, ColorsUtils.colorToHexString(color));
	}

	public static Spanned changeColor(String str, String hexColor){
		// str is inserted unescaped, so any '<' or '&' in it is read as HTML by Html.fromHtml.
		return Html.fromHtml("<font color='"+hexColor+"'>" + str + "</font>");
	}
	
	
	public static Spanned changeColorAndPadNumber(String str, String hexColor){
		// padNumber adds two spaces for each character short of 5 before the text is colored.
		return Html.fromHtml("<font color='"+hexColor+"'>" + padNumber(str) + "</font>");
	}
	

	public static String insert(String str , String _blankSpace, int _point){
		// _point must lie between 0 and str.length(); ("ABCD", "-", 2) gives "AB-CD".
		return str.substring(0, _point) + _blankSpace + str.substring(_point);
	}
	
	
	
	public static String formatMoney(float f) {
		// The pattern always shows two decimals, no grouping and a "$" prefix: 1234.5 gives
		// "$1234.50", and -1.5 gives "-$1.50". Rounding follows DecimalFormat's default HALF_EVEN
		// mode.
		DecimalFormat df = new DecimalFormat("$0.00");
		return df.format(f);
	}
	
	public static String formatMoney(double f) {
		DecimalFormat df = new DecimalFormat("$0.00");
		return df.format(f);
	}
	
	
	
	public static String getStringFromTextView(TextView t){
		if(t != null){
			// A null view yields "" instead of throwing. Only leading and trailing whitespace is
			// removed.
			return t.getText().toString().trim();
		}
		
		return "";
	}
	
	
	public static String getStringFromEditText(EditText et){
		if(et != null){
			return et.getText().toString().trim();
		}
		
		return "";
	}
	
	
	public static String getStringFromTextViewAndTrimAll(TextView t){
		if(t != null){
			// Unlike the trimmed readers, this also removes whitespace inside the text, so "12 34"
			// becomes "1234".
			return trimAll(t.getText().toString());
		}
		
		return "";
	}
	
	
	public static String getStringFromEditTextAndTrimAll(EditText et){
		if(et != null){
			return trimAll(et.getText().toString());
		}
		
		return "";
	}
	
	
	
	
	/**
	 * Returns int value from the text in the TextView.
	 * @param t
	 * @return
	 */
	public static int getIntValueFromTextView(TextView t){
		
		// A null view, or text that does not parse as an int after outer trimming, returns 0.
		try{

			return Integer.parseInt(t.getText().toString().trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
	
	
	
	/**
	 * Returns the int value of the EditText's text with all whitespace removed, or 0 if it can't be parsed.
	 * @param et
	 * @return
	 */
	public static int getIntValueFromEditText(EditText et){
		try{

			// Inner spaces are removed before parsing, so "1 200" is read as 1200. A null EditText
			// gives "" from the reader, and ValueParser decides what that maps to, with 0 as the
			// fallback.
			return ValueParser.parseInt(getStringFromEditTextAndTrimAll(et), 0);
			
		} catch (NumberFormatException e) {
			e.printStackTrace();

		} catch (Exception e) {
			e.printStackTrace();

		}
		
		return 0;
	}
	
	
	
	
	public static int getIntValueFromEditText(EditText et, int resolveThis){
		try{

			// resolveThis is both the fallback handed to ValueParser and the value returned if
			// anything throws.
			return ValueParser.parseInt(getStringFromEditTextAndTrimAll(et), resolveThis);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return resolveThis;
	}
	
	
	
	
	/**
	 * Returns a string with any whitespaces replaced by "", meaning with any empty space trimmed from the string.
	 * @param str
	 * @return
	 */
	public static String trimAll(String str){
		
		try{
			// \s matches each whitespace character, including tabs and line breaks, anywhere in
			// the string. A null string lands in the generic catch, is logged with the app
			// context, and yields "".
			return str.replaceAll("\\s", "");
			
		} catch(OutOfMemoryError e){
			e.printStackTrace();
			
		} catch(Exception e){
			e.printStackTrace();
			Trace.printStackTrace(StringUtils.class, Skustack.context, e);
		}
		
		return "";
	}
	
	 
	
	public static String trimAll2(String str){
		
		String newStr = "";
		
		try{
			newStr = str.replaceAll("\\s+","");
			// This second pass removes every non-word character, leaving only [A-Za-z0-9_]: "AB-12
			// x" becomes "AB12x". On failure the initial "" is returned.
			newStr = newStr.replaceAll("\\W+", "");
		} catch(OutOfMemoryError e){
			e.printStackTrace();
			
		} catch(Exception e){
			e.printStackTrace();
			Trace.printStackTrace(StringUtils.class, Skustack.context, e);
		}
		
		return newStr;
	}

	
	public static String trimAll3(String str){
		
		try{
			// Removes only the ordinary space character; tabs and line breaks remain.
			return str.replace(" ", "");
			
		} catch(OutOfMemoryError e){
			e.printStackTrace();
			
		} catch(Exception e){
			e.printStackTrace();
			Trace.printStackTrace(StringUtils.class, Skustack.context, e);
		}
		
		return "";
	}
	
	
	
	public static String trimAll4(String str){
		
		String newStr = "";
		
		try{
			newStr = str.replaceAll("\\s+", "");
			
			
			// Keeps letters, digits, underscore, hyphen and colon: "SKU: 12-A/b" becomes
			// "SKU:12-Ab".
			newStr = newStr.replaceAll("[^a-zA-Z0-9_\\-:]", "");
		} catch(OutOfMemoryError e){
			e.printStackTrace();
			
		} catch(Exception e){
			e.printStackTrace();
			Trace.printStackTrace(StringUtils.class, Skustack.context, e);
		}
		
		return newStr;
	}
	
	
	
	
	
	public static void clearStringBuilder(StringBuilder sb){
		try {
			if(sb != null && sb.length() > 0){
				// Clears the builder in place, so every holder of the same builder sees it
				// emptied. A null or already empty builder is left alone.
				sb.replace(0, sb.length(), "");
			}
			
		} catch (Exception e) {
			Trace.printStackTrace(StringUtils.class, e);
		}
	}
	
	
	public static String fill(int size, String character) {
		StringBuilder stringbuilder = new StringBuilder(size);
		// Appends whole copies of character until the length reaches size, so a multi-character
		// string can overshoot: (3, "ab") gives "abab". character must be non-empty when size is
		// positive, because an empty one never lengthens the builder.
		while (stringbuilder.length() < size)
			stringbuilder.append(character);
		return stringbuilder.toString();
	}

	public static String pad(String string, int size) {
		return pad(string, size, " ");
	}

	public static String pad(String string, int size, String padding) {
		StringBuilder stringbuilder = new StringBuilder(size);
		// Left-pads: ("7", 3, "0") gives "007". A string already at least size long is returned as
		// it is.
		String s1 = fill(Math.max(0, size - string.length()), padding);
		stringbuilder.append(s1);
		stringbuilder.append(string);
		return stringbuilder.toString();
	}

	public static String fill(String string, int size, String padding) {
		StringBuilder stringbuilder = new StringBuilder(size);
		stringbuilder.append(string);
		// Right-pads, the mirror of pad: ("7", 3, "0") gives "700".
		String s1 = fill(Math.max(0, size - string.length()), padding);
		stringbuilder.append(s1);
		return stringbuilder.toString();
	}
	
	
	
	/*
	 * Fills the string up to size with spaces.
	 */
	public static String fill(String string, int size) {
		StringBuilder stringbuilder = new StringBuilder(size);
		stringbuilder.append(string);
		String s1 = fill(Math.max(0, size - string.length()), " ");
		stringbuilder.append(s1);
		return stringbuilder.toString();
	}

	
	
	
	
	
	public static String padNumber(String value){
		
		int maxLength = 5;
		// Each character short of maxLength adds two spaces, not one. "42" is 3 short, so 6 spaces
		// come before it, and values of 5 or more characters get no padding.
		int alignmentFactor = (maxLength - value.length());
		
		StringBuilder sb = new StringBuilder();
		
		if(alignmentFactor > 0){
			for(int i = 0; i < alignmentFactor; i++){
				sb.append(StringUtils.fill(2, " "));
			}
		}
		
		sb.append(value);
		
		return sb.toString();
	}
	
	
	public static String padNumber(String value, int maxLength){
		
		int alignmentFactor = (maxLength - value.length());
		
		StringBuilder sb = new StringBuilder();
		
		if(alignmentFactor > 0){
			for(int i = 0; i < alignmentFactor; i++){
				sb.append(StringUtils.fill(2, " "));
			}
		}
		
		sb.append(value);
		
		return sb.toString();
	}
	
	
	
	public static String fillNumber(String value, final int maxLength){

		ConsoleLogger.infoConsole(StringUtils.class, "fillNumber(String value, final int maxLength)");

		// Uses the same two-spaces-per-missing-character rule as padNumber, but the spaces follow
		// the value. Each call also logs to the console.
		int alignmentFactor = (maxLength - value.length());

		StringBuilder sb = new StringBuilder();
		sb.append(value);

		if(alignmentFactor > 0){
			for(int i = 0; i < alignmentFactor; i++){
				sb.append(StringUtils.fill(2, " "));
			}
		}
		
		return sb.toString();
	}
	
	
	
	public static String padAndAppend(String value, String out, int maxLength){
		
		// The spaces go between value and out, so where out starts depends on value's length:
		// ("ab", ":", 4) gives "ab", then 4 spaces, then ":".
		int alignmentFactor = (maxLength - value.length());
		
		StringBuilder sb = new StringBuilder();
		sb.append(value);
		
		if(alignmentFactor > 0){
			for(int i = 0; i < alignmentFactor; i++){
				sb.append(StringUtils.fill(2, " "));
			}
		}
		
		sb.append(out);
		
		return sb.toString();
	}
	
	
	
	public static String myPad(String value, String textBehind, int maxLength){
		
		// The spacing is sized from textBehind's length, but only value is emitted; textBehind
		// itself is not appended.
		int alignmentFactor = (maxLength - textBehind.length());
		
		StringBuilder sb = new StringBuilder();
		
		if(alignmentFactor > 0){
			for(int i = 0; i < alignmentFactor; i++){
				sb.append(StringUtils.fill(2, " "));
			}
		}
		
		sb.append(value);
		
		return sb.toString();
	}

	
	
	
	public static String stripBarcodeSpaceChars(String barcode){
		if(barcode == null){
			return "";
		}
		
		String strippedBarcode = barcode;
		
		// replace swaps every "%20" in one pass, and a single space cannot form a new "%20", so
		// the loop body runs at most once. Example: "AB%20CD%20" becomes "AB CD ", then "AB CD"
		// after trim.
		while (strippedBarcode.contains("%20")){
			strippedBarcode = barcode.replace("%20", " ");
		}
		
		return strippedBarcode != null ? strippedBarcode.trim() : "";
	}
	
	
	
	/**
	 * Returns -1 both when search is absent and when str or search is null, because the resulting
	 * exception is logged and swallowed.
	 */
	public static int indexOf(String str, String search){
		int index = -1;
		
		try{
			index = str.indexOf(search);
			
		} catch(Exception e){
			Trace.printStackTrace(StringUtils.class, e);
		}
		
		return index;
	}
	
	
	/**
	 * True only when indexOf finds search; null arguments give false through indexOf's -1.
	 */
	public static boolean contains(String str, String search){
		int index = -1;
		
		try{
			index = indexOf(str, search);
			
		} catch(Exception e){
			Trace.printStackTrace(StringUtils.class, e);
			return false;
		}
		
		return index >= 0;
	}
	
	
	public static boolean matches(String string, String chars){
		
		try{
			// This is a substring test that ignores case. Pattern.quote makes chars literal, so
			// "a.b" does not match inside "axb".
			if(string.matches("(?i).*" + Pattern.quote(chars) + ".*")){ 
				return true;
			}
			
		} catch(Exception e){
			Trace.printStackTrace(StringUtils.class, e);
		}
		
		return false;
	}
	
	
	/**
	 * Method that parses through the specified string at and between the startTag and endTag.
	 * 
	 * @param string
	 * @param startTag
	 * @param endTag
	 * @return
	 */
	public static String parseString(String string, String startTag, String endTag){
		// Uses the first occurrence of each tag, and searches for both from the start of the
		// string: "<a>x</a>" with "<a>" and "</a>" gives start 0 and end 4, so substring(3, 4) is
		// "x". If the end tag is missing, or begins before the start tag ends, substring throws,
		// the error is logged and "" is returned.
		String parsedString = "";
		
		try{
			int startPoint = indexOf(string, startTag);
			int endPoint = indexOf(string, endTag);
			parsedString = string.substring(startPoint + startTag.length(), endPoint);
		} catch(Exception e){
			Trace.printStackTrace(StringUtils.class, e);
		}
		
		return parsedString;
	}
	
	
	/**
	 * Checks run from the narrowest to the widest numeric type, so "123" is Integer, "3000000000"
	 * is Long and "1.5" is Float. "true" or "false" in any case becomes Boolean, and anything else
	 * stays String. Each failed parse prints a stack trace, so "1.5" prints two. str must not be
	 * null.
	 */
	public static Class<?> getClassType(String str){
		Class<?> clazz = String.class;
		
		
		if(isNumeric(str)){
			boolean intCheck = doesStringEqualValidIntegerValue(str);
			if(intCheck){
				clazz = Integer.class;
			}else{
				// Long check
				boolean isLong = doesStringEqualValidLongValue(str);
				if(isLong){
					clazz = Long.class;
				}else{
					// Float check
					boolean isFloat = doesStringEqualValidFloatValue(str);
					if(isFloat){
						clazz = Float.class;
					}	
				}
			}
		}
		
		boolean booleanCheck = doesStringEqualValidBooleanValue(str);
		if(booleanCheck){
			clazz = Boolean.class;
		}
		
		return clazz;
	}
	
	
	
	
	/**
	 * Uses the same type order as getClassType but returns the parsed value and logs nothing. "42"
	 * gives Integer 42, "99999999999999999999" overflows long and becomes a Float, and "False"
	 * gives Boolean.FALSE. Null and non-matching text come back unchanged.
	 */
	public static Object convert(String str){
		Object o = str;
		
		if(str != null){
			// Test for numerals
			if(isNumeric(str)){
				try{
					return Integer.parseInt(str);
					
				} catch(Exception e){}
				
				try{
					return Long.parseLong(str);
					
				} catch(Exception e){}
				
				try{
					return Float.parseFloat(str);
					
				} catch(Exception e){}
				
			}
			
			// Test for boolean
			if(doesStringEqualValidBooleanValue(str)){
				try{
					o = Boolean.parseBoolean(str.toLowerCase());
				} catch(Exception e){}
			}
		}
		
		
		return o;
	}
	
	
	
	
	public static String valueOf(int i){
		return valueOf(i, "");
	}
	
	
	
	public static String valueOf(int i, String defaultValue){
		String value = defaultValue;
		
		try{
			value = String.valueOf(i);
			
		} catch(Exception e){
			Trace.printStackTrace(StringUtils.class, e, "Error converting int to String. [ i = " + i + " ]");
		}
		
		return value;
	}
	
	public static String valueOf(int i, int defaultValue){
		return valueOf(i, String.valueOf(defaultValue));
	}
	
	
	public static String valueOf(boolean b){
		return valueOf(b, "false");
	}
	
	
	public static String valueOf(boolean b, String defaultValue){
		String value = defaultValue;
		
		try{
			value = String.valueOf(b);
			
		} catch(Exception e){
			Trace.printStackTrace(StringUtils.class, e, "Error converting boolean to String. [ b = " + b + " ]");
		}
		
		return value;
	}
	
	

	/**
	 * Only an IllegalArgumentException from the decoder means false. The decoded bytes are
	 * discarded, and any other exception reaches the caller.
	 */
	public static boolean isBase64(String value){
		try{
			Base64.decode(value, Base64.DEFAULT);
			return true;
			
		} catch(IllegalArgumentException e){
			e.printStackTrace();
			return false;
		}
	}
	
}
