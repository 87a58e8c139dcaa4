/*
 * Model for an inventory adjustment reason read from a SOAP response. The SoapObject constructor
 * runs convertFromSOAP, which copies the ID, ClientID and Reason properties, using the KEY_
 * constants as property names. Conversion only goes one way, because toSOAP builds nothing and
 * returns null. toString produces a multi-line text dump of the three values.
 */
package com.mobile.skustack.models;

import com.mobile.skustack.R;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import org.ksoap2.serialization.SoapObject;

public class InventoryAdjustmentReason implements ISoapConvertable
{
  public InventoryAdjustmentReason() { }
  public InventoryAdjustmentReason(SoapObject obj)
  {
    convertFromSOAP(obj);
  }


  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    {
      sb.append("--------------------------------------------------------------").append(StringUtils.NEW_LINE);
      sb.append("InventoryAdjustmentReason: ").append(StringUtils.NEW_LINE);
      sb.append("ID: ").append(id).append(StringUtils.NEW_LINE);
      sb.append("ClientID: ").append(clientID).append(StringUtils.NEW_LINE);
      // The label comes from the string resource R.string.reason rather than a fixed literal, so
      // it follows the app's resources.
      sb.append(ResourceUtils.getString(R.string.reason)).append(reason).append(StringUtils.NEW_LINE);
    }
    return sb.toString();
  }


  //region Properties

  public static final String KEY_ID = "ID";
  public int getId()
  {
    return id;
  }
  public void setId(int id)
  {
    this.id = id;
  }
  private int id = 0;

  public static final String KEY_ClientID = "ClientID";
  public int getClientID()
  {
    return clientID;
  }
  public void setClientID(int clientID)
  {
    this.clientID = clientID;
  }
  private int clientID = 0;

  public static final String KEY_Reason = "Reason";
  /**
   * Returns the stored text trimmed, so " Damaged " reads back as "Damaged"; the field itself
   * keeps whatever setReason or convertFromSOAP stored.
   */
  public String getReason()
  {
    return reason.trim();
  }
  public void setReason(String reason)
  {
    this.reason = reason;
  }
  private String reason = "";
  //endregion Properties


  //region ISoapConvertable Members

  @Override
  public void convertFromSOAP(SoapObject obj)
  {
    // Values go through the setters, so Reason is stored exactly as received and is only trimmed
    // when read through getReason.
    setId( SoapUtils.getPropertyAsInteger(obj, KEY_ID));
    setClientID( SoapUtils.getPropertyAsInteger(obj, KEY_ClientID));
    setReason( SoapUtils.getPropertyAsString(obj, KEY_Reason));
  }

  @Override
  public SoapObject toSOAP() { return null; }

  //endregion ISoapConvertable Members
}
