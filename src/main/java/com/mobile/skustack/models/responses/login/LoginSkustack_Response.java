/*
 * Reads a login reply into the raw UserInfo object, an authenticated flag and a session ID. The
 * flag and the ID are read only when a non-null UserInfo is present, and they are taken from the
 * outer reply, not from inside UserInfo.
 */
package com.mobile.skustack.models.responses.login;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class LoginSkustack_Response extends WebServiceResponse
{
/* member variable(s) */

    private final String
            KEY_UserInfo = "UserInfo",
            KEY_IsUserAuthenticated = "IsUserAuthenticated",
            KEY_UserLoginSessionID = "UserLoginSessionID";

    /**
     * Kept as a raw SoapObject; whoever calls getUserInfoSoap has to read its contents.
     */
    private SoapObject userInfoSoap;

    private boolean isUserAuthenticated = false;
    private long userLoginSessionID = -1;


/* constructor(s) */

    public LoginSkustack_Response()
    {

    }

    public LoginSkustack_Response(SoapObject soapObject)
    {
        try
        {
            convertFromSOAP(soapObject);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }

/* converter(s) */
    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        // With no UserInfo key nothing is assigned, so the fields keep null, false and -1.
        if(SoapUtils.hasProperty(soapObject, KEY_UserInfo))
        {
            SoapObject soap_UserInfo = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_UserInfo);

            if(soap_UserInfo != null)
            {
                userInfoSoap = soap_UserInfo;
                userLoginSessionID = SoapUtils.getPropertyAsLong(soapObject, KEY_UserLoginSessionID);
                isUserAuthenticated = SoapUtils.getPropertyAsBoolean(soapObject, KEY_IsUserAuthenticated);
            }
            else
            {
                // Resets to the starting values, which also clears anything an earlier conversion
                // of the same object had set.
                userInfoSoap = null;
                userLoginSessionID = -1;
                isUserAuthenticated = false;
            }
        }
    }




/* setter(s) / getter(s) */

    public SoapObject getUserInfoSoap()
    {
        return userInfoSoap;
    }


    public boolean isUserAuthenticated()
    {
        return isUserAuthenticated;
    }

    /**
     * The flag and the session ID can be changed after parsing, while userInfoSoap has no setter.
     */
    public void setUserAuthenticated(boolean userAuthenticated)
    {
        isUserAuthenticated = userAuthenticated;
    }

    public long getUserLoginSessionID()
    {
        return userLoginSessionID;
    }

    public void setUserLoginSessionID(long userLoginSessionID)
    {
        this.userLoginSessionID = userLoginSessionID;
    }

}
