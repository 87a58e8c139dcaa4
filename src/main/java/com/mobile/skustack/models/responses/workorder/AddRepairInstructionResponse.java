/*
 * Holds the result of adding a repair instruction, read from a SOAP reply: three success flags, a
 * cost and the instruction text. The SOAP constructor fills every field through convertFromSOAP,
 * and the setters let callers change values afterwards.
 */
package com.mobile.skustack.models.responses.workorder;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class AddRepairInstructionResponse extends WebServiceResponse
{
	/**
	 * Each field starts at a neutral default: false, 0.0 or an empty string. The no-argument
	 * constructor leaves them that way.
	 */
	boolean success = false;
	boolean successBinTransfer = false;
	boolean successAdjustAverageCost = false;
	double cost = 0.0;
	String repairInstruction = "";


	public AddRepairInstructionResponse()
	{

	}


	/**
	 * Parse errors are logged, not thrown. Fields assigned before the failing read keep their
	 * parsed values, and later ones keep their defaults.
	 */
	public AddRepairInstructionResponse(SoapObject soap)
	{
		try
		{
			convertFromSOAP( soap );
		}
		catch ( Exception e )
		{
			Trace.printStackTrace(getClass(), e );
		}
	}


	@Override
	public void convertFromSOAP( SoapObject soap )
	{
		// Each value is looked up by its element name in the reply, so the order of these reads
		// does not depend on the order of elements in the SOAP object.
		success = SoapUtils.getPropertyAsBoolean(soap, "Success");
		successBinTransfer = SoapUtils.getPropertyAsBoolean(soap, "SuccessBinTransfer");
		successAdjustAverageCost = SoapUtils.getPropertyAsBoolean(soap, "SuccessAdjustAverageCost");
		cost = SoapUtils.getPropertyAsDouble(soap, "Cost");
		repairInstruction = SoapUtils.getPropertyAsString(soap, "RepairInstruction");
	}


	public boolean isSuccess()
	{
		return success;
	}


	public void setSuccess(boolean success)
	{
		this.success = success;
	}


	public boolean isSuccessBinTransfer()
	{
		return successBinTransfer;
	}


	public void setSuccessBinTransfer(boolean successBinTransfer)
	{
		this.successBinTransfer = successBinTransfer;
	}


	public boolean isSuccessAdjustAverageCost()
	{
		return successAdjustAverageCost;
	}


	public void setSuccessAdjustAverageCost(boolean successAdjustAverageCost)
	{
		this.successAdjustAverageCost = successAdjustAverageCost;
	}


	public double getCost()
	{
		return cost;
	}


	public void setCost(double cost)
	{
		this.cost = cost;
	}


	public String getRepairInstruction()
	{
		return repairInstruction;
	}


	public void setRepairInstruction(String repairInstruction)
	{
		this.repairInstruction = repairInstruction;
	}


}
