/*
 * Reads two flags from a transfer-and-grade SOAP reply: whether the transfer succeeded and whether
 * the grading succeeded. The constructor converts the reply and logs any exception instead of
 * rethrowing it, so a flag not yet read stays false.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WorkOrder_TransferAndGradeResult implements ISoapConvertable
{
    private final String KEY_Success = "Success";
    private final String KEY_GradeSuccess = "GradeSuccess";
    private final String KEY_OriginalBinNewQty = "OriginalBinNewQty";
    private final String KEY_DestinationBinNewQty = "DestinationBinNewQty";
    private boolean success = false;
    private boolean gradeSuccess = false;

    public WorkOrder_TransferAndGradeResult(SoapObject so)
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
        // The flags are read in order. If the second read throws, success keeps its read value and
        // gradeSuccess stays false.
        this.setSuccess(SoapUtils.getPropertyAsBoolean(so, KEY_Success, false));
        this.setGradeSuccess(SoapUtils.getPropertyAsBoolean(so, KEY_GradeSuccess, false));
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setGradeSuccess(boolean gradeSuccess)
    {
        this.gradeSuccess = gradeSuccess;
    }

    public boolean isGradeSuccess()
    {
        return gradeSuccess;
    }

    @Override
    public SoapObject toSOAP()
    {
        return null;
    }
}
