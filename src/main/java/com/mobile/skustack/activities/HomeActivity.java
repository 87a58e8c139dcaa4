/*
 * Logs each tab position it receives through animateFab and changes no views.
 */
package com.mobile.skustack.activities;

import com.mobile.skustack.utils.ConsoleLogger;

/**
 * Former home screen that hosted WarehouseManagementFragment. The fragment reports each tab
 * selection here; the real home screen is WarehouseManagementActivity.
 */
public class HomeActivity extends CommonActivity
{
    public void animateFab(int position)
    {
        ConsoleLogger.infoConsole(getClass(), "animateFab: position = " + position);
    }
}
