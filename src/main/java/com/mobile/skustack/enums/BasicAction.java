/*
 * Names three basic edit actions coded 0 to 2, with an int lookup that returns the supplied
 * default, or null from the one-argument form, for any other code.
 */
package com.mobile.skustack.enums;

public enum BasicAction 
{
	Add(0),
	Delete(1),
	Update(2),
	;
	
	private int value;
	BasicAction(int val) { value = val; }
	public static BasicAction fromValue(int val)
			{ return BasicAction.fromValue(val, (BasicAction)null); }
	public static BasicAction fromValue(int value, BasicAction default_value){
		BasicAction action = default_value;
		switch (value){
		case 0: action = Add; break;
		case 1: action = Delete; break;
		case 2: action = Update; break;
		default: break;
		} 
		return action;
	}
	public int getValue() {
		return value;
	}
	
	
}
