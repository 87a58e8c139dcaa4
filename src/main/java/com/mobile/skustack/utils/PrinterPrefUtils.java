package com.mobile.skustack.utils;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.PrinterPreferences;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues;
import com.mobile.skustack.ui.ToastMaker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the printer preferences lazily as a static cache that is shared by the whole process.
 */
public class PrinterPrefUtils {
	 
	private static PrinterPreferences printPrefs;	
	
	public static PrinterPreferences getPrinterPreferences()
	{
		// Not synchronized, so it should only be called from a single thread such as the UI
		// thread.
		if(printPrefs == null)
			initPrintPrefs();
		return printPrefs;
	}
	

	
	private static void initPrintPrefs()
	{
        // Saved as a JSON string; an empty string means nothing has been saved yet.
        String preferences = Skustack.getPreference("key_printerPrefs", "", String.class);
        try
        {
        	//An empty string means nothing was saved yet, then we will use the default printPrefs (below)

        	if(!preferences.isEmpty()) {
				JSONObject json = new JSONObject(preferences);
				printPrefs = new PrinterPreferences(json);

				return;
			}
		}
		catch(JSONException e)
		{
        	// Unreadable JSON falls through to the defaults, and the bad value stays saved.
        	Trace.printStackTrace(PrinterPrefUtils.class, e, "JSONException was thrown when trying to parse the PrinterPreferences from the saved JSONObject in our SharedPreferences.");
		}

		//Default printPrefs
        printPrefs = new PrinterPreferences();
	}



    /**
     * This method accepts our {@link PrinterPreferences} and saves it to our app's SharedPreferences.
     * If the given {@param printPrefs} if null, we will make a {@link Trace} and toast message to inform
     * the user of the issue.
     * @param printPrefs
     */
    public static void save(PrinterPreferences printPrefs)
    {
        //This should never happen: error mediating log statement and user toast message.
        if(printPrefs == null)
        {
            Trace.logErrorAndErrorConsoleWithMethodName("Sorry, could not post/save the PrinterPreferences to our SharedPreferences because param @printPrefs == null.", new Object(){});
            ToastMaker.makeShortToast(ResourceUtils.getString(R.string.printerPrefs_not_saved));
            return;
        }

        try
        {
            // The cache is then rebuilt from the stored string, so it always matches what was
            // persisted.
            Skustack.postPref("key_printerPrefs", printPrefs.toJSON().toString());

            //Update our current PrinterPrefs object
            initPrintPrefs();
        }
        catch(JSONException e)
        {
            // When serialization fails, nothing is saved and the old cached object is kept.
            Trace.printStackTrace(PrinterPrefUtils.class, e, "Error trying to save PrinterPreferences");
        }
    }

    /**
     * This method accepts a {@link PickListOrderConfirmationLabelType} enum,
     * and updates the pick list order confirmation label type of the {@link PrinterPreferences} w/ it. <br>
     * We then save/post the updated values to our SharedPreferences.
     * @param pickListOrderConfirmationLabelType
     */
    public static void updatePickListOrderLabelType(PickListOrderConfirmationLabelType pickListOrderConfirmationLabelType)
    {
        // The cached instance is changed in place, so the new label type is visible in memory even
        // if saving fails.
        PrinterPreferences pp = PrinterPrefUtils.getPrinterPreferences();
        pp.setPickListOrderConfirmationLabelType(pickListOrderConfirmationLabelType);
        save(pp);
    }

    public static PrinterLabelValues.LabelSizes getLabelSize()
    {
        PrinterLabelValues.LabelSizes labelSize = getPrinterPreferences().getLabelSize();
        // A missing label size defaults to 2x1 when read, but is not saved.
        if(labelSize == null)
        {
            labelSize = PrinterLabelValues.LabelSizes.Label2x1;
        }
        return labelSize;
    }
}
