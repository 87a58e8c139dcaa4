/*
 * Carries the repair details for one work order item unit: an id, the unit's ID, an instruction
 * text and a cost. The SOAP constructor reads these four properties. It extends Product, but this
 * class reads only these four SOAP properties itself.
 */
package com.mobile.skustack.models.workorder;

import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class WorkOrderRepairInfo extends Product
{

    public static final String KEY_ID = "ID";
    public static final String KEY_WorkOrderItemUnitID = "WorkOrderItemUnitID";
    public static final String KEY_RepairInstruction = "RepairInstruction";
    public static final String KEY_Cost = "Cost";

    private int id;
    private int workOrderItemUnitID;
    private String repairInstruction;
    private double cost;

    public WorkOrderRepairInfo()
    {

    }

    /**
     * No default arguments are passed to these reads, and no try/catch surrounds them, so an
     * exception from any read reaches the caller.
     */
    public WorkOrderRepairInfo(SoapObject so)
    {
        this.id = SoapUtils.getPropertyAsInteger(so, KEY_ID);
        this.workOrderItemUnitID = SoapUtils.getPropertyAsInteger(so, KEY_WorkOrderItemUnitID);
        this.repairInstruction = SoapUtils.getPropertyAsString(so, KEY_RepairInstruction);
        this.cost = SoapUtils.getPropertyAsDouble(so, KEY_Cost);
    }

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getWorkOrderItemUnitID()
    {
        return workOrderItemUnitID;
    }

    public void setWorkOrderItemUnitID(int workOrderItemUnitID)
    {
        this.workOrderItemUnitID = workOrderItemUnitID;
    }

    public String getRepairInstruction()
    {
        return repairInstruction;
    }

    public void setRepairInstruction(String repairInstruction)
    {
        this.repairInstruction = repairInstruction;
    }

    public double getCost()
    {
        return cost;
    }

    public void setCost(double cost)
    {
        this.cost = cost;
    }

}
