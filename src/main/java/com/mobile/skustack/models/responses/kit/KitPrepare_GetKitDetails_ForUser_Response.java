/*
 * Turns the kit-details reply into a KitParent that holds the parent's product ID and UPC plus one
 * KitProduct for each entry of the Items array, and keeps the quantity to create and the assembly
 * user ID beside it. The SOAP constructor calls convertFromSOAP, which sets the scalar fields
 * first and then calls populateKitComponents, which hands the Items object to
 * convertComponentsFromSOAP. Each component copies qtyToCreate, so that field has to be set before
 * the components are built. A missing, null or empty Items array is logged, and the KitParent is
 * left without components.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitParent;
import com.mobile.skustack.models.kit.KitProduct;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class KitPrepare_GetKitDetails_ForUser_Response extends WebServiceResponse
{
/* constructor(s) */

    public KitPrepare_GetKitDetails_ForUser_Response()
    {

    }

    /**
     * A parsing exception is only logged, so a half-parsed response keeps the values set before
     * the failure and the field defaults for the rest.
     */
    public KitPrepare_GetKitDetails_ForUser_Response(SoapObject soapObject)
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



/* member variable(s) */

    private final String
            KEY_Items = "Items",
            KEY_KitParentProductID = "KitParentProductID",
            KEY_KitParentProductUPC = "KitParentProductUPC",
            KEY_QtyToCreate = "QtyToCreate",
            KEY_AssemblyUserID = "AssemblyUserID";

    /**
     * Created with the object, so the parent setters and the component loop have a target as soon
     * as convertFromSOAP runs.
     */
    private KitParent KitParent = new KitParent();
    /**
     * This default of 1 lasts only until convertFromSOAP, which passes 0 as the fallback for
     * QtyToCreate.
     */
    private int qtyToCreate = 1;
    private int assemblyUserID = -1;



/* method(s) */

    @Override
    public void convertFromSOAP(SoapObject item)
    {
        // The parent's ProductID goes in through the SKU setter, so getKitParentSku returns that
        // ID.
        setKitParentSku(SoapUtils.getPropertyAsString(item, KEY_KitParentProductID));
        setKitParentUPC(SoapUtils.getPropertyAsString(item, KEY_KitParentProductUPC));
        // This has to run before populateKitComponents, because every KitProduct built there
        // copies qtyToCreate; reordering would give the components the old value, which is 1 on a
        // new object.
        setQtyToCreate(SoapUtils.getPropertyAsInteger(item, KEY_QtyToCreate, 0));
        setAssemblyUserID(SoapUtils.getPropertyAsInteger(item, KEY_AssemblyUserID, -1));

        /* The Items array lists the kit components that make up the parent SKU. */
        populateKitComponents(item);
    }

    /**
     * It is public, so callers can run it outside convertFromSOAP, and it uses qtyToCreate as it
     * stands at that moment.
     */
    public void populateKitComponents(SoapObject itemSoap)
    {
        if(SoapUtils.hasProperty(itemSoap, KEY_Items))
        {
            SoapObject soap_Items = SoapUtils.getPropertyAsSoapObject(itemSoap, KEY_Items, getClass());
            convertComponentsFromSOAP(soap_Items);
        }
        else
        {
            // Nothing is thrown here; the response keeps its parent fields but gets no components.
            Trace.logErrorAndErrorConsoleWithMethodName
            (
                "KitPrepare_GetKitDetails_ForUser_Response was missing property for " +
                "" + KEY_Items +
                ". The components of this kit should be contained in a response property called '" + KEY_Items + "' but we could not find " +
                "that property. Without the " + KEY_Items + " array, we do not know which components are needed to be " +
                "picked/assembled.",
                new Object() {}
            );
        }

    }

    /**
     * Builds one KitProduct for each child of the Items object, by position, and adds each one to
     * the KitParent.
     */
    private void convertComponentsFromSOAP(SoapObject itemsSoap)
    {
        if (itemsSoap == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName
            (
                "The itemsSoap == NULL. We did not find a SoapObject for the " +
                "" + KEY_Items + " array. " +
                "Either the response did not include it or we did not parse it properly when calling " +
                "SoapUtils.getPropertyAsSoapObject(soapObject, " +
                "KEY_Items). Either way, we cannot continue and " +
                "populate our local KitParent object with the KitProduct object(s)",
                new Object() {}
            );
            return;
        }

        int totalProducts = itemsSoap.getPropertyCount();

        if(totalProducts == 0)
        {
            Trace.logErrorAndErrorConsoleWithMethodName
            (
                "totalProducts == 0. The " +
                "" + KEY_Items + " array was empty. " +
                "Either the response did not include any items or we did not parse " +
                "it properly when calling SoapUtils.getPropertyAsSoapObject(soapObject, " +
                "KEY_Items). If this array is empty, the web-service should have " +
                "thrown an error, and we should never have even made it to this method. " +
                "Look into this and find out why this " +
                "" + KEY_Items + " array is empty and also " +
                "why the Warning-Service didn't throw an error before we even got here to try and parse the array",
                new Object() {}
            );
            return;
        }

        // Each entry in the array is one kit component
        for(int i = 0; i < totalProducts; i++)
        {
            // The cast expects each child to be a SoapObject; any other child throws, the
            // constructor's catch logs it, and the components added before it stay.
            SoapObject soap_KitComponent = (SoapObject)itemsSoap.getProperty(i);
            KitProduct kitProduct = new KitProduct();

            // Every component gets the same kit count: QtyToCreate 5 gives each of three
            // components a qtyOfKits of 5.
            kitProduct.setQtyOfKits(qtyToCreate);

            // Inside a component, ProductId is stored as the parent kit ID and ChildProductId as
            // the component's own SKU.
            kitProduct.setKitParentID(SoapUtils.getPropertyAsString(soap_KitComponent, "ProductId"));

            kitProduct.setSku(SoapUtils.getPropertyAsString(soap_KitComponent, "ChildProductId"));

            // Each integer read here passes 0 as its fallback.
            kitProduct.setQtyAvailable(SoapUtils.getPropertyAsInteger(soap_KitComponent, "InventoryAvailableQty", 0));
            kitProduct.setLogoURL(SoapUtils.getPropertyAsString(soap_KitComponent, "ImageURL"));
            kitProduct.setLogoBase64(SoapUtils.getPropertyAsString(soap_KitComponent, "ImageBytes"));
            kitProduct.setUPC(SoapUtils.getPropertyAsString(soap_KitComponent, "UPC"));
            kitProduct.setQtyRequired(SoapUtils.getPropertyAsInteger(soap_KitComponent, "TotalQtyRequired", 0));
            kitProduct.setQtyPrepared(SoapUtils.getPropertyAsInteger(soap_KitComponent, "TotalQtyPrepared", 0));
            kitProduct.setQtyPerKit(SoapUtils.getPropertyAsInteger(soap_KitComponent, "QtyPerKit", 0));

            kitProduct.setReplacementSKU(SoapUtils.getPropertyAsString(soap_KitComponent, "ReplacementSKU"));

            // A new list is set on every component, so one with no Aliases property gets an empty
            // list rather than null.
            ArrayList<String> aliases = new ArrayList<>();

            if(soap_KitComponent.hasProperty("Aliases"))
            {
                SoapObject soap_Aliases = (SoapObject)soap_KitComponent.getProperty("Aliases");

                for(int j = 0; j < soap_Aliases.getPropertyCount(); j++)
                {
                    String alias = soap_Aliases.getPropertyAsString(j);

                    aliases.add(alias);
                }
            }

            kitProduct.setAliases(aliases);

            // The component reads its bin suggestions from the same SoapObject before it is added
            // to the parent.
            kitProduct.populatePredeterminedBinSuggestions(soap_KitComponent);
            KitParent.add(kitProduct);
        }
    }

/* setter(s) / getter(s) */

    public String getKitParentSku()
    {
        // Returns an empty string only when KitParent itself is null.
        return KitParent != null ? KitParent.getProductID() : "";
    }

    public void setKitParentSku(String kitParentSku)
    {
        if (KitParent != null)
        {
            KitParent.setProductID(kitParentSku);
        }
    }

    public String getKitParentUPC()
    {
        return KitParent != null ? KitParent.getUPC() : "";
    }

    public void setKitParentUPC(String kitParentUPC)
    {
        if(KitParent != null)
        {
            KitParent.setUPC(kitParentUPC);
        }
    }

    public int getQtyToCreate()
    {
        return qtyToCreate;
    }

    public void setQtyToCreate(int qtyToCreate)
    {
        this.qtyToCreate = qtyToCreate;
    }

    public int getAssemblyUserID()
    {
        return assemblyUserID;
    }

    public void setAssemblyUserID(int assemblyUserID)
    {
        this.assemblyUserID = assemblyUserID;
    }

}
