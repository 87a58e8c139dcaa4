/*
 * Replaces the base scan() with one that can turn the scanned text into a tracking number. The
 * field text is normalised, and when isUsingTrackingNumber is set (true by default) it is passed
 * to TrackingNumberParser, whose result replaces lastScannedUpc if it is non-empty. The rest of
 * the flow matches the base class: cancel the focus timer, clear the field, call performOnFinish
 * and restart the timer.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.objects.TrackingNumberParser;

public abstract class TrackingNumberCompatibleScanner extends TextFieldScannerWithEnter{

    protected boolean isUsingTrackingNumber = true;
    protected TrackingNumberParser trackingNumberParser;

    public TrackingNumberCompatibleScanner(Context context, EditText scanField){
        super(context, scanField);
    }

    /**
     * Unlike the base scan(), there is no blank check here, so an empty field still reaches
     * performOnFinish.
     */
    @Override
    public void scan(){

        if(this.scanField != null){

            focusTimer.cancel();

            String scanFieldString = StringUtils.getStringFromEditText(this.scanField);
            // Tested on the raw field text, before trimAll4 runs; the length check keeps substring
            // from throwing on text shorter than three characters.
            boolean trackingNumberScanned = scanFieldString.length() >= 3 && scanFieldString.substring(0, 3).equalsIgnoreCase("[)>");
            ConsoleLogger.infoConsole(getClass(), "textFieldData = " + scanFieldString);
            lastScannedUpc = StringUtils.trimAll4( scanFieldString );
            ConsoleLogger.infoConsole(getClass(), "lastScannedUpc = " + lastScannedUpc);

            if(isUsingTrackingNumber){

                // When the raw text began with "[)>", that prefix is put in front of the
                // normalised text before parsing.
                if(trackingNumberScanned) this.lastScannedUpc = "[)>" + this.lastScannedUpc;

                // A new parser is built for every scan and kept in the field, so it still
                // describes the latest scan while performOnFinish runs.
                this.trackingNumberParser = new TrackingNumberParser(this.lastScannedUpc);

                String parsedTrackingNumber = this.trackingNumberParser.getTrackingNumber();
                // When the parse result is empty, lastScannedUpc keeps the normalised text,
                // including any prefix added above, and an error is logged.
                if(parsedTrackingNumber.length() > 0){
                    this.lastScannedUpc = parsedTrackingNumber;
                }
                else{
                    Trace.logErrorWithMethodName(this.context,
                            "Error parsing tracking number using TrackingNumberParser. trackingNumberParser.getTrackingNumber().length() == 0", new Object(){});
                }
            }

            this.scanField.setText("");

            this.productScanInProgress = false;
            this.performOnFinish();

            this.focusTimer.start();
        }
        else{
            Trace.logErrorAndErrorConsole("Error inside ShipVerifyScanner.scan(): scanField == null ");
        }

    }

    public void setUsingTrackingNumber(boolean enabled){
        this.isUsingTrackingNumber = enabled;
    }

    public boolean isUsingTrackingNumber(){
        return this.isUsingTrackingNumber;
    }
}
