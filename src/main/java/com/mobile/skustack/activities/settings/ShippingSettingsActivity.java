/*
 * Holds the handler that receives a ShipUI token, and it only logs that token.
 */
package com.mobile.skustack.activities.settings;

import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.models.ShipUIToken;
import com.mobile.skustack.utils.ConsoleLogger;

/**
 * Earlier shipping settings screen, replaced by ShippingSettingsActivity_New. When it starts a
 * ShipUI token request, ShipUIGenerateAccessToken hands it the saved token.
 */
public class ShippingSettingsActivity extends CommonActivity
{
    public void initShipUIToken(ShipUIToken shipUIToken)
    {
        // toString is called only on a non-null token; a null one is logged as the text null.
        ConsoleLogger.infoConsole(getClass(), "initShipUIToken: " + (shipUIToken != null ? shipUIToken.toString() : "null"));
    }
}
