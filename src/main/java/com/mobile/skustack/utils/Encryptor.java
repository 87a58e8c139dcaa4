/*
 * Turns order confirmation codes into digit strings by mapping each digit d to 9 - d and dropping
 * every non-digit character. It also wraps plain Base64 encoding and decoding of strings. The int
 * overload converts an order id to decimal text and reuses the string mapping. Because 9 - (9 - d)
 * = d, applying the digit mapping twice gives back the original digits.
 */
package com.mobile.skustack.utils;

import android.util.Base64;

@SuppressWarnings({"unused"})
public class Encryptor
{
    // Example: "A12-7" keeps the digits 1, 2 and 7 and maps them to "872". A null code returns "".
    public static String encryptOrderConfirmationCode(String code)
    {
        // each digit d becomes 9 - d, anything else is dropped
        char ch;
        StringBuilder newCode = new StringBuilder();
        if(code != null)
        {
            char charArray[] = code.toCharArray();
            try
            {
                for(int i = 0; i<charArray.length; i++)
                {

                    ch = charArray[i];
                    if(Character.isDigit(ch))
                    {
                        int integer = Integer.parseInt(String.valueOf(ch));
                        // For a digit 0 to 9, Math.abs(integer - 9) is simply 9 - integer, so 0
                        // becomes 9 and 9 becomes 0.
                        newCode.append(String.valueOf(Math.abs(integer - 9)));
                    }
                }
            }
            catch(ClassCastException e)
            {
                e.printStackTrace();
                // On this exception the builder is cleared, so any partial result is discarded and
                // the method returns whatever the builder then holds.
                StringUtils.clearStringBuilder(newCode);
            }
        }
        return (newCode.toString());
    }//----------------------------------------------------------------------------------------------------------------

    public static String encryptString(String normalString)
    {
        // getBytes uses the platform default charset, which is UTF-8 on Android. Base64.DEFAULT
        // wraps long output into lines and ends it with a newline.
        String base64encodedString = Base64.encodeToString(normalString.getBytes(), Base64.DEFAULT);
        return base64encodedString;
    }
    //----------------------------------------------------------------------------------------------------------------

    public static String decryptString(String encodedString)
    {
        // Decoding with DEFAULT accepts the line breaks produced by encryptString; input that is
        // not valid Base64 makes Base64.decode throw IllegalArgumentException.
        byte[] bytes = Base64.decode(encodedString, Base64.DEFAULT);
        String decodedString = new String(bytes);
        return decodedString;
    }
    //----------------------------------------------------------------------------------------------------------------

    public static String encryptOrderConfirmationCode(int orderID) throws Exception
    {
        String orderIDString = "";
        try
        {
            // The id becomes plain decimal text; a minus sign is not a digit and is dropped by the
            // mapping, so 1203 gives "8796" and -45 gives "54".
            orderIDString = String.valueOf(orderID);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        if(orderIDString == null)
        {
            throw new Exception("orderIDString was null so we terminated code !");
        }
        else if(orderIDString.length() == 0)
        {
            throw new Exception("@param orderID did not convert to a String successfully !");
        }
        return (Encryptor.encryptOrderConfirmationCode(orderIDString));
    }
    //----------------------------------------------------------------------------------------------------------------
    //----------------------------------------------------------------------------------------------------------------
}
