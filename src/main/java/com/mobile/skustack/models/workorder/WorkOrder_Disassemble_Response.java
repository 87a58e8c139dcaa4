/*
 * Holds the server's reply to a work order disassembly. It records whether the work order was
 * updated, the disassembly ID, and a nested lot-number reply parsed into a KitDisAssembly response
 * object. The constructor reads these in order and logs any exception instead of rethrowing it.
 * lotsResponse starts as an empty instance, so it is non-null even when the reply has no
 * LotsResponse element, unless setLotsResponse later assigns null.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder_Disassemble_Response implements ISoapConvertable
{

    private final String KEY_SuccessUpdateWorkOrder = "SuccessUpdateWorkOrder";
    /**
     * The property read is named "DisAssemblyID", which is spelled differently from the field and
     * its accessors.
     */
    private final String KEY_DisAssembleID = "DisAssemblyID";
    private final String KEY_LotsResponse = "LotsResponse";

    private boolean successUpdateWorkOrder = false;
    private int disAssembleID = 0;
    private KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response lotsResponse = new KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response();


    public WorkOrder_Disassemble_Response(SoapObject so)
    {
        try
        {
            this.convertFromSOAP(so);
        } catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject so)
    {
        // The defaults false and 0 match the initializers, so a missing property leaves the same
        // values a failed read would.
        this.setSuccessUpdateWorkOrder(SoapUtils.getPropertyAsBoolean(so, KEY_SuccessUpdateWorkOrder, false));
        this.setDisAssembleID(SoapUtils.getPropertyAsInteger(so, KEY_DisAssembleID, 0));
        // The empty default is replaced only when the property exists. The nested SoapObject is
        // handed to the lot response's own SOAP constructor.
        if (SoapUtils.hasProperty(so, KEY_LotsResponse))
        {
            SoapObject soap = SoapUtils.getPropertyAsSoapObject(so, KEY_LotsResponse);
            // This tests the current field, not the fetched soap object. When called from the
            // constructor the test always passes, because the field still holds its initial
            // instance.
            if (this.lotsResponse != null)
            {
                this.setLotsResponse(new KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response(soap));
            }
        }
    }

    public void setSuccessUpdateWorkOrder(boolean successUpdateWorkOrder)
    {
        this.successUpdateWorkOrder = successUpdateWorkOrder;
    }

    public boolean isSuccessUpdateWorkOrder()
    {
        return successUpdateWorkOrder;
    }

    public void setDisAssembleID(int disAssembleID)
    {
        this.disAssembleID = disAssembleID;
    }

    public int getDisAssembleID()
    {
        return disAssembleID;
    }

    public void setLotsResponse(KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response lotsResponse)
    {
        this.lotsResponse = lotsResponse;
    }

    public KitDisAssembly_CheckKitParentLotNumber_AndDisassemble_Response getLotsResponse()
    {
        return lotsResponse;
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }
}
