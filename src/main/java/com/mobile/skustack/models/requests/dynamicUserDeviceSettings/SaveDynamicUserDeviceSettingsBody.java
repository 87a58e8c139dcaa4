package com.mobile.skustack.models.requests.dynamicUserDeviceSettings;

/**
 * Body of SaveDynamicUserDeviceSettings. No call site builds one yet.
 */
public class SaveDynamicUserDeviceSettingsBody
{
}
