/*
 * Maps inventory transfer request statuses to popup menu entries, each with a display name and an
 * integer id. setStatus stores a status and, for six statuses, sets the matching label and SET_
 * constant. fromId goes the other way: it turns one of those constants into a status by calling
 * setStatus on a fresh instance. The popup menu reports an entry back through getId, so fromId
 * must accept the same values that setStatus assigns.
 */
package com.mobile.skustack.models.warehouse;

import com.mobile.skustack.interfaces.IPopupMenuItem;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.warehouse.WarehouseInventoryTransferRequest.InventoryTransferRequestStatusType;

public class InventoryTransferRequestStatusAction implements IPopupMenuItem {

	/**
	 * Menu ids: only 0, 1, 2, 3, 5 and 6 are assigned by setStatus or accepted by fromId, so
	 * fromId(4), fromId(7) and fromId(8) return an action still at its defaults.
	 */
	public static final int SET_REJECTED = 0;
	public static final int SET_CANCELLED = 1;
	public static final int SET_PENDING = 2;
	public static final int SET_REQUESTED = 3;
	public static final int SET_PART_PICKED = 4;
	public static final int SET_UNSHIPPED = 5;
	public static final int SET_SHIPPED = 6;
	public static final int SET_PART_RECEIVED = 7;
    public static final int SET_RECEIVED = 8;
	
	private InventoryTransferRequestStatusType status;
	private int id;
	private String name;
	
	
	/**
	 * The defaults mean "no action": id -1, an empty name and a null status, which is what fromId
	 * returns for an id it has no case for.
	 */
	public InventoryTransferRequestStatusAction () {
		
		status = null;
		id = -1;
		name = "";
		
	}
	
	
	@Override
    public int getId () {

        return id;

    } // getId


    @Override
    public String getName () {

        return name;

    } // getName
	
    
    
	public void setStatus (InventoryTransferRequestStatusType status) {
		
		this.status = status;
		
		// Switching on a null status throws NullPointerException. A status with no case here keeps
		// the previous name and id, so a fresh instance stays at -1 with an empty name.
		switch (status) {
		
			case Cancelled: {
				
				setName("Set Cancelled");
				setId(SET_CANCELLED);
				
				break;
				
			}
			case Rejected: {
				
				setName("Set Rejected");
				setId(SET_REJECTED);
				
				break;
			}
			case Pending: {
				
				setName("Set Pending");
				setId(SET_PENDING);
				
				break;
			}
			case Requested: {
				
				setName("Set Requested");
				setId(SET_REQUESTED);
				
				break;
			}
			case Shipped: {
				
				setName("Set Shipped");
				setId(SET_SHIPPED);
			
				break;
			}
			// FullyPicked is offered as the Set Unshipped action with id 5, and fromId maps 5 back
			// to FullyPicked, so the pair round-trips.
			case FullyPicked: {
				
				setName("Set Unshipped");
				setId(SET_UNSHIPPED);
				
				break;
			}
		
		}
		
	}
	
	
	
	
	public static InventoryTransferRequestStatusAction fromId (int id) {
		
		InventoryTransferRequestStatusAction action = new InventoryTransferRequestStatusAction();
		
		try {
		
			switch (id) {
			
				case SET_REJECTED: {
					
					action.setStatus(InventoryTransferRequestStatusType.Rejected);
					
					break;
				}
				case SET_CANCELLED: {
					
					action.setStatus(InventoryTransferRequestStatusType.Cancelled);
				
					break;
				}
				case SET_PENDING: {
					
					action.setStatus(InventoryTransferRequestStatusType.Pending);
				
					break;
				}
				case SET_REQUESTED: {
					
					action.setStatus(InventoryTransferRequestStatusType.Requested);
				
					break;
				}
				case SET_UNSHIPPED: {
					
					action.setStatus(InventoryTransferRequestStatusType.FullyPicked);
				
					break;
				}
				case SET_SHIPPED: {
					
					action.setStatus(InventoryTransferRequestStatusType.Shipped);
				
					break;
				}
			
			}
			
		}
		catch (Exception ex) {
			
			// Any exception from setStatus is only logged, and the action is still returned with
			// whatever it held by then.
			Trace.printStackTrace(InventoryTransferRequestStatusAction.class, ex);
			
		}
		
		return action;
		
	}
	
	
	
	
	public InventoryTransferRequestStatusType getStatus () {
		
		return status;
		
	}	
	
	
	
	public void setName (String name) {
		
		this.name = name;
		
	}
	
	
	
	
	public void setId (int id) {
		
		this.id = id;
		
	}
	
}
