/*
 * Ticket categories coded 1 to 8 and read through getValue; no reverse lookup exists.
 */
package com.mobile.skustack.enums;

public enum TicketType 
{
	BUG(1),
	ENHANCEMENT(2),
	QUESTION(3),
	SERVER_UPDATE(4),
	SUBMIT_TO_TFS(5),
	MAINTENANCE(6),
	EMAIL(7),
	QA(8);
	
	int value;
	TicketType(int value) { this.value = value; }
	
	public int getValue() { return value; }
	
}
