/*
 * Model for a subscription's ID, name and home URL, filled from a SOAP object by convertFromSOAP.
 * The SoapObject constructor catches and traces any exception thrown during conversion. Because
 * the properties are set one after another, an object whose conversion fails partway keeps its
 * defaults of -1 and empty strings in the fields not yet set. toSOAP returns null, so conversion
 * only goes one way.
 */
package com.mobile.skustack.models;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class Subscription implements ISoapConvertable
{
  public Subscription() {}
  public Subscription(SoapObject obj)
  {
    try
    {
      convertFromSOAP(obj);
    }
    catch(Exception e)
    {
      Trace.printStackTrace(getClass(), e);
    }
  }


  //region Properties
  public final String KEY_ID = "ID";
  /**
   * These keys are instance fields rather than static ones, and they serve only as the SOAP
   * property names read in convertFromSOAP.
   */
  public final String KEY_SubscriptionName = "SubscriptionName";
  public final String KEY_HomeURL = "HomeURL";

  public int getId()
  {
    return id;
  }
  public void setId(int id)
  {
    this.id = id;
  }
  /**
   * Stays -1 until convertFromSOAP or setId assigns a value.
   */
  private int id = -1;

  public String getSubscriptionName()
  {
    return subscriptionName;
  }
  public void setSubscriptionName(String subscriptionName)
  {
    this.subscriptionName = subscriptionName;
  }
  private String subscriptionName = "";

  public String getHomeURL()
  {
    return homeURL;
  }
  public void setHomeURL(String homeURL)
  {
    this.homeURL = homeURL;
  }
  private String homeURL = "";
  //endregion Properties


  //region ISoapConvertable Members
  @Override
  public void convertFromSOAP(SoapObject obj)
  {
    setId(SoapUtils.getPropertyAsInteger(obj, KEY_ID));
    setSubscriptionName(SoapUtils.getPropertyAsString(obj, KEY_SubscriptionName));
    setHomeURL( SoapUtils.getPropertyAsString(obj, KEY_HomeURL));
  }

  @Override
  public SoapObject toSOAP()
  {
    return null;
  }
  //endregion ISoapConvertable Members
}
