/*
 * Keeps one shared map, keyed by ProductProblemTypeID, of the flag colour set for each product
 * problem type of the current client. A lookup by type key never comes back empty, because get
 * builds a default colour object for any unmapped type. getColorInt and getColorHex turn the
 * result into an Android colour or a hex string, and fall back to a default when that throws.
 * getFlagColorIntBasedOnModule picks the problem type from the kind of activity passed in and
 * returns that type's colour, so each screen draws flags in the colour set for its module.
 */
package com.mobile.skustack.models.products.problem;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentPickPackagesActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.POReceiveActivity;
import com.mobile.skustack.activities.PickListKitBasedActivityOne;
import com.mobile.skustack.activities.PickListKitBasedActivityTwo;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageOne;
import com.mobile.skustack.activities.PickListOrderBasedActivityPageThree;
import com.mobile.skustack.activities.PickListProductBasedActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.HashMap;

public class ClientFlagTypeColors extends HashMap<ProductProblem.ProductProblemTypeID, ProductProblemFlag.ProductProblemFlagColor>
{
    /**
     * Created on the first getInstance call and shared by every caller afterward; entries put into
     * it stay for the life of the process.
     */
    private static ClientFlagTypeColors instance;
    /**
     * Returned by the one-argument getColorInt when reading or converting the colour throws.
     */
    public static final int DEFAULT_FLAG_COLOR_INT = R.color.colorAccent;
    public static final String DEFAULT_FLAG_COLOR_HEX = ProductProblemFlag.ProductProblemFlagColor.DEFAULT_FLAG_COLOR_HEX;

    public static ClientFlagTypeColors getInstance()
    {
        if(instance == null)
        {
            instance = new ClientFlagTypeColors();
        }
        return instance;
    }
    private ProductProblemFlag.ProductProblemFlagColor getDefaultProductProblemFlagColor(ProductProblem.ProductProblemTypeID productProblemTypeID)
    {
        // Built with the current user's client ID, the default hex colour and id -1; a new object
        // is made on each miss and is not put into the map, so the map itself stays unchanged.
        ProductProblemFlag.ProductProblemFlagColor color = new ProductProblemFlag.ProductProblemFlagColor();
        color.setClientId(CurrentUser.getInstance().getClientID());
        color.setProductProblemType(productProblemTypeID);
        color.setColor(DEFAULT_FLAG_COLOR_HEX);
        color.setId(-1);
        return color;

    }
    @Override
    public ProductProblemFlag.ProductProblemFlagColor get(Object objectKey)
    {
        ProductProblemFlag.ProductProblemFlagColor color = super.get(objectKey);
        if(color == null)
        {
            // Keys of any other type that are not mapped still return null, which the colour
            // helpers below turn into their default value.
            if(objectKey instanceof ProductProblem.ProductProblemTypeID)
            {
                //if the type is not contained within the map, then return default color object.
                color = this.getDefaultProductProblemFlagColor((ProductProblem.ProductProblemTypeID)objectKey);
            }
        }
        return color;
    }
    public int getColorInt(Object objectKey)
    {
        return this.getColorInt(objectKey, DEFAULT_FLAG_COLOR_INT);
    }
    public int getColorInt(Object objectKey, int defaultValue)
    {
        try
        {
            ProductProblemFlag.ProductProblemFlagColor obj = null;
            obj = get(objectKey);

            // For an absent key that is not a type ID, get returns null, so getColor throws here
            // and the caller receives defaultValue; a type key always reaches the hex conversion.
            return ColorsUtils.hexToColor(obj.getColor());
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        return defaultValue;
    }

    public String getColorHex(Object objectKey)
    {
        return this.getColorHex(objectKey, DEFAULT_FLAG_COLOR_HEX);
    }
    public String getColorHex(Object objectKey, String defaultValue)
    {
        try
        {
            // Same fallback as getColorInt: any exception from the lookup or from getColor returns
            // defaultValue, here a hex string rather than a colour int.
            return get(objectKey).getColor();
        }
        catch(Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        return defaultValue;
    }

    /** returns the correct color for the flag, this is based on the user's
     * current module. for instance, if they are in PICKING then we want to use the Client's
     * set color for PICKING flags*/
    public int getFlagColorIntBasedOnModule(Context context)
    {
        // colorPrimary is the result whenever the activity matches no module or an exception is
        // thrown.
        int flagColor = ResourceUtils.getColor(R.color.colorPrimary);
        try
        {
            ProductProblem.ProductProblemTypeID typeID = null;
            // The five pick list activities map to Picking, the two FBA inbound shipment pick
            // activities to FBAPicking, the two bin activities to BinTransfer and PO receiving to
            // Receiving; any other context leaves typeID null.
            if (context instanceof PickListProductBasedActivity
                    || context instanceof PickListOrderBasedActivityPageOne
                    || context instanceof PickListOrderBasedActivityPageThree
                    || context instanceof PickListKitBasedActivityOne
                    || context instanceof PickListKitBasedActivityTwo)
            {
                typeID = ProductProblem.ProductProblemTypeID.Picking;
            }
            else if (context instanceof FBAInboundShipmentsPickActivity
            || context instanceof FBAInboundShipmentPickPackagesActivity)
            {
                typeID = ProductProblem.ProductProblemTypeID.FBAPicking;
            }
            else if (context instanceof ManageBinActivity
            || context instanceof ProductWarehouseBinsActivity)
            {
                typeID = ProductProblem.ProductProblemTypeID.BinTransfer;
            }
            else if(context instanceof POReceiveActivity)
            {
                typeID = ProductProblem.ProductProblemTypeID.Receiving;
            }

            if (typeID != null)
            {
                // Because get supplies a default object for unmapped types, a type with no client
                // colour yields the default flag hex colour here rather than colorPrimary.
                ProductProblemFlag.ProductProblemFlagColor color = ClientFlagTypeColors.getInstance().get(typeID);
                if (color != null)
                {
                    int defaultColor = ResourceUtils.getColor(R.color.colorPrimaryDark);
                    // colorPrimaryDark is passed to hexToColor as its fallback argument.
                    flagColor = ColorsUtils.hexToColor(color.getColor(), defaultColor);
                }
            }
            else
            {
                String errorMessage = "Could not find the correct typeID associated with this module.";
                // The anonymous Object subclass has this method as its enclosing method, which
                // gives Trace a way to name where the error came from.
                Trace.logErrorWithMethodName(context, errorMessage, new Object(){});
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        return flagColor;
    }

    public void printList()
    {
        for(int i = 0; i < this.size();i++)
        {
            ProductProblemFlag.ProductProblemFlagColor color = get(i);
            if(color!=null)
            {
                ConsoleLogger.infoConsole(this.getClass(), color.toString());
            }
            else
            {
                ConsoleLogger.errorConsole(this.getClass(), "ClientFlagTypeColors: "
                        + "ProductProblemFlagColor at index = "
                        + i
                        + " is null!"
                );
            }
        }
    }
}
