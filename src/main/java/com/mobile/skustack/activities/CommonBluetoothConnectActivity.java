/*
 * Ties the Bluetooth connection to the activity lifecycle: connectBT runs on each resume, and
 * closeBT runs on pause, stop and destroy. After one resume, closeBT can therefore run three times
 * in a row, so it must cope with an already closed connection.
 */
package com.mobile.skustack.activities;

import com.mobile.skustack.interfaces.IBluetoothConnectActivity;
import com.mobile.skustack.utils.ConsoleLogger;

public abstract class CommonBluetoothConnectActivity extends CommonActivity implements IBluetoothConnectActivity
{


    @Override
    protected void onStart()
    {
        super.onStart();
        ConsoleLogger.infoConsole(getClass(),"onStart()");


    }


    @Override
    protected void onResume()
    {
        super.onResume();
        ConsoleLogger.infoConsole(getClass(),   "onResume()");
        connectBT();
    }

    @Override
    protected void onPause()
    {

        super.onPause();
        ConsoleLogger.infoConsole(getClass(),   "onPause()");
        closeBT();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        ConsoleLogger.infoConsole(getClass(),   "onStop()");
        closeBT();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        ConsoleLogger.infoConsole(getClass(),   "onDestroy()");
        closeBT();
    }



    /**
     * Both bodies are empty, so these lifecycle calls do nothing unless a subclass overrides
     * connectBT and closeBT.
     */
    @Override
    public void connectBT() {

    }

    @Override
    public void closeBT() {

    }
}
