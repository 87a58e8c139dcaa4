/*
 * Static helpers for a Zebra mobile printer: sending order confirmation labels and turning a
 * bitmap into ZPL text. Both printOrderLabels overloads end in the four-argument one, which checks
 * the printer with validatePrinter before handing the orders, label type and callback to the
 * printer itself. A null printer stops the job there, after a toast and log entries, and the
 * callback is never passed on.
 */
package com.mobile.skustack.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.interfaces.IPrintJobCallback;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.printer.ZebraMobilePrinter;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.ui.ToastMaker;

import java.util.List;

@SuppressWarnings("deprecation")
public class ZebraMobilePrinterUtils{


	public static void printOrderLabels(ZebraMobilePrinter printer,
										List<OrderDataItem> orders,
										PickListOrderConfirmationLabelType labelType)
	{
		Log.i("ZebraMobilePrinterUtils", "printOrderLabels");
		// Delegates to the full overload with a null callback.
		printOrderLabels(printer, orders, labelType, null);
	}



	public static void printOrderLabels(ZebraMobilePrinter printer,
										List<OrderDataItem> orders,
										PickListOrderConfirmationLabelType labelType,
										IPrintJobCallback iPrintJobCallback)
	{
		Trace.logAdvanced("ZebraMobilePrinterUtils.printOrderLabels(printer,orders,labelType,iPrintJobCallback) java method called",
				Trace.LogType.AdvancedLogDebug);
		ConsoleLogger.infoConsole(ZebraMobilePrinterUtils.class,
								 "ZebraMobilePrinterUtils.printOrderLabels(" +
								 "printer, orders, labelType, type,iPrintJobCallback) called");
		// On a null printer the method returns early, so printOrderConfirmation is never reached
		// and the callback is dropped.
		if(!validatePrinter(printer)){
			Trace.logError("Error @ ZebraMobilePrinterUtils.printOrderLabels(printer,orders,type,iPrintJobCallback):" +
						   " validatePrinter(printer) returned false");
			ConsoleLogger.infoConsole(ZebraMobilePrinterUtils.class,
					"Error @ ZebraMobilePrinterUtils.printOrderLabels(printer,orders,type,iPrintJobCallback):" +
							" validatePrinter(printer) returned false");
			return;
		}
		printer.printOrderConfirmation(orders, labelType, iPrintJobCallback);
	}




	/**
	 * Returns false only for a null printer, showing the printer_error string as a top error toast
	 * and logging it; any non-null printer is accepted.
	 */
	public static boolean validatePrinter(ZebraMobilePrinter printer){
		boolean valid = true;
		if(printer == null){
			String message = ResourceUtils.getString(R.string.printer_error);
			ToastMaker.makeToastTopError(Skustack.context, message);
			Trace.logError(Skustack.context, message);
			return false;
		}
		return valid;
	}




	/**
	 * Builds ZPL text for a bitmap through ZPLConverter, with hex compression on and the blackness
	 * limit set to 0, passing hasControlHeaderBytes straight to the converter.
	 */
	public static String getZplCode(Bitmap bm, Boolean hasControlHeaderBytes){

		ZPLConverter converter = new ZPLConverter();
		converter.setCompressHex(true);
		converter.setBlacknessLimitPercentage(0);
		String base64ImageString = converter.convertFromImage(bm, hasControlHeaderBytes);
		return base64ImageString;

	}

}
