/*
 * Holds device settings as a mutable map from string keys to values.
 */
package com.mobile.skustack.activities;

import java.util.HashMap;

public class DeviceSettings
{
	public HashMap<String, Object> settings = new HashMap<>();
}
