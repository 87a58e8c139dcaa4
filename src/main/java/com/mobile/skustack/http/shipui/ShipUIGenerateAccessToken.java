/*
 * Requests a ShipUI access token through the inherited POST call and stores the token it gets
 * back. A loading dialog opens after the parent's onPreExecute, and parseResponse saves a String
 * response and passes the saved token to the shipping settings screen when that screen is the
 * context.
 */
package com.mobile.skustack.http.shipui;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.settings.ShippingSettingsActivity;
import com.mobile.skustack.http.HttpPostCall_Old;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.utils.ShipUITokenUtils;

import java.util.Map;

public class ShipUIGenerateAccessToken extends HttpPostCall_Old
{

  public ShipUIGenerateAccessToken(Context context, Map<String, Object> params)
  {
    super(context, params);
  }
  
  public ShipUIGenerateAccessToken(
      Context context, 
      Map<String, Object> params, 
      Map<String, Object> extras)
  {
    super(context, params, extras);
  }
  
  
  @Override
  protected void onPreExecute()
  {
    super.onPreExecute();
    initLoadingDialog(getContext().getString(R.string.fetching_token));
  }
  
  
  @Override
  protected String doInBackground(Object... params)
  {
    return super.doInBackground(params);
  }
  
  
  
  @Override
  protected void parseResponse(Object response)
  {
    // Null and non-String responses are ignored, so nothing is saved and the screen is not
    // updated.
    if(response != null && response instanceof String)
    {
      ShipUIToken shipUIToken = ShipUITokenUtils.saveShipUITokenFromApiResponse((String) response);
      if(getContext() instanceof ShippingSettingsActivity)
        ((ShippingSettingsActivity) getContext()).initShipUIToken(shipUIToken);
    }
  }

}
