/*
 * Four ticket priority levels, coded from 1 (LOW) to 4 (CRITICAL).
 */
package com.mobile.skustack.enums;

public enum TicketPriority 
{
	LOW(1),
	MEDIUM(2),
	HIGH(3),
	CRITICAL(4);
	
	int value;
	TicketPriority(int value) { this.value = value; }
	
	public int getValue() { return value; }
	
}
