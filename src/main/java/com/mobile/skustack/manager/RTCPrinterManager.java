/*
 * Turns app data such as products, serial numbers, bins, orders and shipment boxes into printable
 * labels and sends them to the printer selected on the shared RTS hub connection. Each print
 * method builds a label object or a label builder, takes its Base64 label data and passes it to
 * submitPrintJob. submitPrintJob wraps the pages and a copy count in a PrintJob and hands it to
 * the hub, while printZPLFormat sends raw data marked as ZPL instead. Both paths return silently
 * when no printer is selected. The Amazon 2D barcode method checks its input and the preferred
 * label size before printing, and isLabelTooSmall checks data length for the 2x1 size.
 */
package com.mobile.skustack.manager;

import com.mobile.skustack.R;
import com.mobile.skustack.RTSSignalRReceiverHubConnection;
import com.mobile.skustack.enums.LabelType;
import com.mobile.skustack.enums.PickListOrderConfirmationLabelType;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.barcode2d.Login2DBarcode;
import com.mobile.skustack.models.barcode2d.ProductCasePack;
import com.mobile.skustack.models.fba.FBAInboundShipmentPackageBox;
import com.mobile.skustack.models.fba.FBA_InboundShipment_BoxContentItem;
import com.mobile.skustack.models.printerlabels.builder.ITF14QRLabelBuilder_RTC;
import com.mobile.skustack.models.printerlabels.builder.PickListProductOrderConfirmationQRLabelBuilder_RTC;
import com.mobile.skustack.models.printerlabels.builder.ProductQRLabelBuilder_RTC;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberAndSkuQRLabelBuilder_RTC;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberQRLabelBuilder_RTC;
import com.mobile.skustack.models.printerlabels.builder.SerialNumberWithSkuQRLabelBuilder_RTC;
import com.mobile.skustack.models.printerlabels.global.PrinterLabelValues;
import com.mobile.skustack.models.printerlabels.rtc.AsinProductLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.BinLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.FBAInboundProductLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.FBAInboundShipmentBox2DLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.FBAInboundShipmentBoxLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.Login2DBarcodeQRLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.LotNumberLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.PickListOrderConfirmationLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.PicklistIDLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.PrinterLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.ProductCasePackQRLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.ProductLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.ShipVerifyContainerQRlabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.SkubloxOrderConfirmationLabel_RTC;
import com.mobile.skustack.models.printerlabels.rtc.WFSInboundShipmentBoxLabel_RTC;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.ProductITF14;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.requests.rts.PrintJob;
import com.mobile.skustack.models.wfs.WFSInboundShipmentPackageBox;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.PrinterPrefUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Handles the printing of all RTC Labels
 * Print jobs are sent to the printer currently selected on the RTS hub connection
 */
public class RTCPrinterManager
{
	private static RTCPrinterManager instance;
	

	
	/**
	 * Creates the instance on the first call and shares it afterwards. The class keeps no other
	 * state, so each call depends only on its arguments, the hub connection and the printer
	 * preferences.
	 */
	public static RTCPrinterManager getInstance()
	{
		if (instance == null) {
			instance = new RTCPrinterManager();
		}
		return instance;
	}
	
	
	
	/**
	 * This method just prints a barcode label with the data passed in
	 */
	public void printBarcodeTest(String data)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printBarcodeTest(String data)");
		PrinterLabel_RTC label = new PrinterLabel_RTC(data);
		// Goes through the single-label path, so it always prints one copy.
		submitPrintJob(label.getLabelBase64());
	}

	
	
	/**
	 * Submits a PrintJob for a single label to the currently selected printer
	 * @param labelBase64
	 * @param labelCopies
	 */
	public void submitPrintJob(String labelBase64, int labelCopies)
	{
		// Wraps the one label as a single page, and labelCopies becomes the copy count of that
		// job.
		submitPrintJob(new ArrayList<>(Collections.singleton(labelBase64)), labelCopies);
	}
	
	

	/**
	 * This is where the print job gets submitted...the method that actually sends the print job
	 * to the printer that's currently selected. Nothing is sent if no printer is selected.
	 * Note: the PrintJob is created with its pages sent as Base64 data
	 * @param pages
	 * @param labelCopies
	 */
	private void submitPrintJob(ArrayList<String> pages, int labelCopies)
	{

		// Checking the shared hub first means no job is built when nothing is selected. The caller
		// gets no error or return value telling it the print was skipped.
		RTSSignalRReceiverHubConnection hubConnection = RTSSignalRReceiverHubConnection.getInstance();
		if (!hubConnection.isPrinterSelected()) {
			return;
		}

		// The Base64 path builds its job with true, while printZPLFormat uses false and sets the
		// data format to ZPL itself.
		PrintJob printJob = new PrintJob(true);
		// Pages keep the order of the list, and one copy count is set for the job as a whole
		// rather than per page.
		printJob.getPages().addAll(pages);
		printJob.setCopies(labelCopies);
		hubConnection.requestPrintJob(printJob);
		
	}
	

	
	private void submitPrintJob(String labelBase64)
	{
		// Shorthand for the single-label methods that always print one copy.
		submitPrintJob(labelBase64, 1);
	}
	
	
	
// Specific label printing methods
///////////////////////////////////////////////////////////////////////////////////////////////////
	

	/**
	 * This method prints a given product QR Label, using the default label type and whether to 
	 * include the product name
	 * @param product
	 */
	public void printProductLabel(Product product)
	{
		// Defaults are label type 0, product name included and one copy.
		printProductLabel(product, 0, true, 1);
	}
	

	/**
	 * This method prints a given product QR Label
	 * @param product
	 * @param labelType	index representing which label to use
	 * @param qtyToPrint	The # of labels to print
	 */
	public void printProductLabel(Product product,  int labelType, boolean includeName, int qtyToPrint)
	{
		// Passes an empty serial on to the five-argument overload.
		printProductLabel(product, labelType, includeName, qtyToPrint, "");
	}
	
	public void printProductLabel(Product product,  int labelType, boolean includeName, int qtyToPrint, String serial)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printProductLabel(Product product, int labelType, boolean includeName, int labelCopies)");
		ProductLabel_RTC label;

		// labelType picks the label class: 4 gives the FBA inbound product label, 2 gives the ASIN
		// label, and every other value gives the plain product label. labelType is also passed
		// into each constructor. Serial reaches only type 4 and the default class, so a serial
		// passed with labelType 2 is not given to the label.
		if (labelType == 4) {
			label = new FBAInboundProductLabel_RTC(product, labelType, includeName, serial);
		}
		else if (labelType == 2) {
			label = new AsinProductLabel_RTC(product, labelType, includeName);
		}
		else {
			label = new ProductLabel_RTC(product, labelType, includeName, serial);
		}

		// qtyToPrint becomes the copy count of a single-page job.
		submitPrintJob(label.getLabelBase64(), qtyToPrint);
	}
	
	
	public void printProductLabels(LinkedList<Product> products, int labelType, boolean includeName, int labelCopies)
	{
		// The builder turns the product list into labels. Each label is sent as its own job, with
		// its copy count taken from that label's getQtyToPrint.
		ProductQRLabelBuilder_RTC builder = new ProductQRLabelBuilder_RTC(products, labelType, includeName);
		List<ProductLabel_RTC> labels = builder.getLabels();
		for (ProductLabel_RTC label : labels) {
			submitPrintJob(label.getLabelBase64(), label.getQtyToPrint());
		}
	}
	
	public void printProductCasePackLabel(ProductCasePack productCasePack, int labelCopies, boolean includeName)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printProductCasePackLabel(productCasePack,labelCopies, includeProductName)");
		ProductCasePackQRLabel_RTC label = new ProductCasePackQRLabel_RTC(productCasePack, false, includeName);
		submitPrintJob(label.getLabelBase64(), labelCopies);
	}
	
	public void printITF14Label(List<ProductITF14> items, int labelCopies)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printITF14Label(List<ProductITF14> itf14List, int qty)");
		// All ITF14 labels from the builder go out as pages of one job, and labelCopies is set
		// once for that whole job.
		ITF14QRLabelBuilder_RTC builder = new ITF14QRLabelBuilder_RTC(items);
		ArrayList<String> labelsBase64 = builder.getLabelBase64s();
		submitPrintJob(labelsBase64, labelCopies);
	}

	public void printLogin2DBarcode_PNG(Login2DBarcode login2DBarcode)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printLogin2DBarcode_PNG");
		Login2DBarcodeQRLabel_RTC label = new Login2DBarcodeQRLabel_RTC(login2DBarcode);
		// A single copy of the login barcode label is sent.
		submitPrintJob(label.getLabelBase64());
	}
	
	/**
	 * Prints a QR label for the given serial number
	 * @param serialNumber
	 */
	public void printSerial(String serialNumber)
	{
		// Wraps the single serial so it goes through the same list builder as printSerials.
		List<String> serialNumbers = new ArrayList<>();
		serialNumbers.add(serialNumber);
		printSerials(serialNumbers);
	}
	
	
	public void printSerials(List<String> serialNumbers)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printProductLabelAndSerials.printSerials(List<String> serialNumbers)");
		// The builder's Base64 labels go out as pages of a single one-copy job.
		SerialNumberQRLabelBuilder_RTC builder = new SerialNumberQRLabelBuilder_RTC(serialNumbers);
		ArrayList<String> labelsBase64 = builder.getLabelBase64s();
		submitPrintJob(labelsBase64, 1);
	}
	
	
	/**
	 * Prints individual QR labels for this product, along will a QR label for each serial number
	 * in the list provided
	 * @param product
	 * @param serialNumbers
	 */
	public void printProductLabelAndSerials(Product product, List<String> serialNumbers)
	{
		printProductLabelAndSerials(product, 0, serialNumbers);
	}
	
	public void printProductLabelAndSerials(Product product, int labelType, List<String> serialNumbers)
	{
		printProductLabelAndSerials(product, labelType, true, 1, serialNumbers);
	}

	public void printProductLabelAndSerials(Product product, int labelType, boolean includeName, int labelCopies, List<String> serialNumbers)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printProductLabelAndSerials(product,labelType,includeName,labelCopies, serials)");
		// Sends two jobs in order, the product label first and then the serial labels. labelCopies
		// applies only to the product label; the serial labels always print one copy.
		printProductLabel(product, labelType, includeName, labelCopies);
		printSerials(serialNumbers);
	}
	
	public void printLotNumberLabel(String lotNumber, String productSku, String productDescription, int labelCopies) {
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printLotNumberLabel");
		// Lot number, SKU and description go into one label, and labelCopies sets the copy count
		// of that single-page job.
		LotNumberLabel_RTC label = new LotNumberLabel_RTC(lotNumber, productSku, productDescription);
		submitPrintJob(label.getLabelBase64(), labelCopies);
	}
	
	public void printSerialsWithProductInfo(List<String> serialNumbers, List<String> productSkus)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printSerialsWithProductInfoQR(product,labelType,includeName,labelCopies, serials)");
		// Builds labels from both lists and sends them as pages of one job with one copy;
		// printSerialsAndProductInfoQR below does the same with a different builder.
		SerialNumberWithSkuQRLabelBuilder_RTC builder = new SerialNumberWithSkuQRLabelBuilder_RTC(serialNumbers, productSkus);
		ArrayList<String> labelsBase64 = builder.getLabelBase64s();
		submitPrintJob(labelsBase64, 1);
	}
	
	public void printSerialsAndProductInfoQR(List<String> serialNumbers, List<String> productSkus)
	{
		ConsoleLogger.infoConsole(getClass(), "RTCPrinterManager.printSerialsAndProductInfoQR(product,labelType,includeName,labelCopies, serials)");
		SerialNumberAndSkuQRLabelBuilder_RTC builder = new SerialNumberAndSkuQRLabelBuilder_RTC(serialNumbers, productSkus);
		ArrayList<String> labelsBase64 = builder.getLabelBase64s();
		submitPrintJob(labelsBase64, 1);
	}


	/**
	 * Method to print the 2DBarcode label for an FBAInboundShipment box, containing the box 
	 * information and its boxContentItems with a qty above 0.
	 * Note: on any label size other than 4x6, no more than 3 items and no more than 2
	 * expiration dates can be in the box
	 * 
	 */
	public void printAmazon2DBarcode(FBAInboundShipmentPackageBox box,
		List<FBA_InboundShipment_BoxContentItem> items, boolean showToastOnFailure)
	{
		ConsoleLogger.infoConsole(getClass(),
			"RTCPrinterManager.printAmazon2DBarcode(FBAInboundShipmentPackageBox box, List<FBA_InboundShipment_BoxContentItem> items)");
		
		// Each failed check below logs the reason and returns before anything is sent. The toast
		// is shown only when showToastOnFailure is true.
		if (box == null) {
			Trace.logErrorAndErrorConsoleWithMethodName("Attempt to print 2DBarcode box label failed. @box == null. This parameter cannot be null; we need to access the box object's properties in order to create/format this label properly! Pass in the @box object you want to print and try again", new Object(){});
			if (showToastOnFailure) { ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed)); }
			return;
		}
		else if (items == null) {
			Trace.logErrorAndErrorConsoleWithMethodName("Attempt to print 2DBarcode box label failed. @items == null. This parameter cannot be null; it should contain list of item(s) that are associated with/inside this box. ", new Object(){});
			if (showToastOnFailure) { ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed)); }
			return;
		}

		// The label and its data string are built from the full items list; the qty-filtered list
		// below is used only for the checks and the log.
		FBAInboundShipmentBox2DLabel_RTC boxLabel = new FBAInboundShipmentBox2DLabel_RTC(box, items);
		String labelData_2DBarcode = boxLabel.getData();
		List<FBA_InboundShipment_BoxContentItem> finalItems = new ArrayList<>();
		// Keeps only items with a qty above 0, so an item with qty 0 or less is left out of the
		// count.
		for (FBA_InboundShipment_BoxContentItem item : items) {
			if (item.getQty() > 0) {
				finalItems.add(item);
			}
		}
		// For example, a box in which every item has qty 0 ends here, with a toast reporting zero
		// items instead of the generic error.
		if (finalItems.isEmpty()) {
			Trace.logErrorAndErrorConsoleWithMethodName("Attempt to print 2DBarcode box label failed. @finalItems.size() == 0. This list cannot be empty; it should contain list of item(s) that are associated with/inside this box. ", new Object(){});
			if (showToastOnFailure) { ToastMaker.error(ResourceUtils.getString(R.string.print_failed) + " #Items to print = 0"); }
			return;
		}
		// The size limits apply only when the label size is not 4x6. For example, four items pass
		// on 4x6 but fail here on any other size.
		if (PrinterPrefUtils.getPrinterPreferences().getLabelSize() != PrinterLabelValues.LabelSizes.Label4x6) {
			if (finalItems.size() > 3)  {
				String error = "Attempt to print 2DBarcode box label failed. Too many items in this box to print 2DBarcode using this label size; it will not fit. No more than 3 items can be in this box to print the barcode using this printer/label size";
				Trace.logErrorAndErrorConsoleWithMethodName(error, new Object(){});
				if (showToastOnFailure) { ToastMaker.error("Print failed. Too many items in this box to print 2DBarcode using this label size; it will not fit. No more than 3 items can be in this box to print the barcode using this printer/label size"); }
				return;
			}
			try
			{
				// Expiration dates are counted as occurrences of ",EXP:" in the label data. A
				// count of 3 or more is rejected, so data with two such markers prints and data
				// with three does not.
				int expDateCount = StringUtils.countMatches(labelData_2DBarcode, ",EXP:");
				if (expDateCount >= 3) {
					String error = "Attempt to print 2DBarcode box label failed. Too many items expiration dates to print 2DBarcode using this label size; it will not fit. No more than 2 expiration dates can be in this box to print the barcode using this printer/label size";
					Trace.logErrorAndErrorConsoleWithMethodName(error, new Object(){});
					if (showToastOnFailure) { ToastMaker.error("Print failed. Too many items expiration dates to print 2DBarcode using this label size; it will not fit. No more than 2 expiration dates can be in this box to print the barcode using this printer/label size"); }
					return;
				}
			} catch (Exception e) {
				Trace.printStackTrace(getClass(), e, "items.size() == 3. Exception was thrown when we were trying to pull the @data from the PrinterLabel2DBarcodeComponent_RTC to see if the 3 items had a total of more than 2 Expiration Dates. If items.size() == 3, then this method only allows a max of 2 of those 3 items to have Expiration Dates...but when trying to do this check/validation this Exception was thrown");
				if (showToastOnFailure) { ToastMaker.genericErrorCheckLogFiles(ResourceUtils.getString(R.string.print_failed)); }
				return;
			}
		}
		
		// Logs the box fields, the filtered item count and the full label data just before the job
		// is submitted.
		Trace.logInfoAndInfoConsoleWithMethodName("2DBarcode box label (FBAInboundShipmentBox2DLabel_RTC) created:"
			+ "\n\nShipmentID: " + box.getShipmentID()
			+ "\nAmazonShipmentID: " + box.getAmazonShipmentID()
			+ "\nDestinationFulfillmentCenter: " + box.getDestinationFulfillmentCenter()
			+ "\nBoxName: " + box.getBoxName()
			+ "\n#Items: " + finalItems.size()
			+ "\nBoxID: " + box.getId()
			+ "\nData: " + labelData_2DBarcode
			+ "\n\nAttempting to submit print job for this barcode label....", new Object(){});

		// The box label always prints as a single copy.
		submitPrintJob(boxLabel.getLabelBase64());
	}


	/**
	 * Method to print a location (bin) label
	 */
	public void printBinLabel(String location, int labelCopies)
	{
		BinLabel_RTC label = new BinLabel_RTC(location);
		// The bin label is one page, and labelCopies sets how many copies are printed.
		submitPrintJob(label.getLabelBase64(), labelCopies);
	}

	
	/**
	 * Method to print a barcode label with the data that is passed in
	 */
	public void printBarcodeLabel(String data, int labelCopies)
	{
		PrinterLabel_RTC label = new PrinterLabel_RTC(data);
		submitPrintJob(label.getLabelBase64(), labelCopies);
	}
	
	
	
	
	/**
	 * Prints the order confirmation label of the given PickListOrderConfirmationLabelType
	 * for a single order
	 */
	public void printPickListOrderConfirmationLabel(OrderDataItem orderData,
		PickListOrderConfirmationLabelType labelType)
	{
		List<OrderDataItem> orders = new LinkedList<>();
		orders.add(orderData);
		printPickListOrderConfirmationLabel(orders, labelType);
	}
	
	
	public void printPickListOrderConfirmationLabel(List<OrderDataItem> orders,
		PickListOrderConfirmationLabelType labelType)
	{
		// The per-order label types send one job per order, in list order. The product
		// confirmation type sends all orders' labels as pages of one job. The Skublox reprint case
		// differs from the normal one only by passing true to the label. A null labelType throws
		// NullPointerException at the switch, and any unmatched value prints nothing.
		switch (labelType)
		{
			case PickListOrderConfirmationLabel: {
				for (OrderDataItem order : orders) {
					PickListOrderConfirmationLabel_RTC label = new PickListOrderConfirmationLabel_RTC(order);
					submitPrintJob(label.getLabelBase64());
				}
				break;
			}
			
			case PickListProductOrderConfirmationLabel: {
				PickListProductOrderConfirmationQRLabelBuilder_RTC builder = new PickListProductOrderConfirmationQRLabelBuilder_RTC(orders);
				ArrayList<String> labelsBase64 = builder.getLabelBase64s();
				submitPrintJob(labelsBase64, 1);
				break;
			}
			
			case SkubloxOrderConfirmationLabel: {
				for (OrderDataItem order : orders) {
					SkubloxOrderConfirmationLabel_RTC label = new SkubloxOrderConfirmationLabel_RTC(order, false);
					submitPrintJob(label.getLabelBase64());
				}
				break;
			}
			case SkubloxOrderConfirmationLabelReprint: {
				for (OrderDataItem order : orders) {
					SkubloxOrderConfirmationLabel_RTC label = new SkubloxOrderConfirmationLabel_RTC(order, true);
					submitPrintJob(label.getLabelBase64());
				}
				break;
			}

			default: break;
		}
	}
	
	/**
	 * Prints a PicklistID label with the picklist ID provided
	 */
	public void printPicklistIDLabel(int picklistID, String orderSplitText)
	{
		// Uses LabelType.Picklist as the label type.
		printPicklistIDLabel(LabelType.Picklist, picklistID, orderSplitText);
	}
	
	public void printPicklistIDLabel(LabelType labelType, int picklistID)
	{
		// Passes an empty order split text on.
		printPicklistIDLabel(labelType, picklistID, "");
	}
	
	/**
	 * Prints a PicklistID label with the picklist ID provided
	 */
	public void printPicklistIDLabel(LabelType labelType, int picklistID, String orderSplitText)
	{
		PicklistIDLabel_RTC label = new PicklistIDLabel_RTC(picklistID, orderSplitText);
		// One copy of the label built from the picklist ID and the order split text.
		submitPrintJob(label.getLabelBase64());
	}
	
	
	/**
	 * All this does it allows you to print our ShipVerifyContainerQRlabel_RTC label
	 */
	public void printShipVerifyContainerQRLabel(String shipVerifyContainerID, String shipment_PCID)
	{
		ShipVerifyContainerQRlabel_RTC label = new ShipVerifyContainerQRlabel_RTC(shipVerifyContainerID, shipment_PCID);
		// One copy of the container label built from both IDs.
		submitPrintJob(label.getLabelBase64());
	}



	/**
	 * Method to print (and re-print) an Amazon FBA Inbound shipment's FBAInboundShipmentPackageBox label
	 */
	public void printFBAInboundShipmentBoxLabel(FBAInboundShipmentPackageBox box, int labelCopies)
	{
		FBAInboundShipmentBoxLabel_RTC label = new FBAInboundShipmentBoxLabel_RTC(box);
		// The box label is one page, and labelCopies sets the copy count; the WFS method below
		// works the same way.
		submitPrintJob(label.getLabelBase64(), labelCopies);
	}


	public void printWFSInboundShipmentBoxLabel(WFSInboundShipmentPackageBox box, int labelCopies)
	{
		WFSInboundShipmentBoxLabel_RTC label = new WFSInboundShipmentBoxLabel_RTC(box);
		submitPrintJob(label.getLabelBase64(), labelCopies);
	}



	public void printZPLFormat(String data, int labelCopies)
	{
		// Uses the same no-printer check as submitPrintJob, so with nothing selected the data is
		// dropped silently.
		RTSSignalRReceiverHubConnection hubConnection = RTSSignalRReceiverHubConnection.getInstance();
		if (!hubConnection.isPrinterSelected()) {
			return;
		}

		// The data is sent unchanged as one page marked as ZPL, with no label class or Base64 step
		// in this method.
		PrintJob printJob = new PrintJob(false);
		printJob.setPrintDataFormat(PrintJob.PrintDataFormat.ZPL);
		printJob.getPages().add(data);
		printJob.setCopies(labelCopies);
		hubConnection.requestPrintJob(printJob);
	}
	
	
	
	
	
	
	/**
	 * Only checks and never prints. It returns true, and shows an error toast, only when the
	 * preferred size is 2x1 and labelData is longer than 32 characters. For example, 33 characters
	 * on 2x1 gives true, while the same data on any other size gives false. labelData must be
	 * non-null on the 2x1 size, because its length is read.
	 */
	public boolean isLabelTooSmall(String labelData)
	{
		PrinterLabelValues.LabelSizes labelSize = PrinterPrefUtils.getLabelSize();
		if (labelSize.equals(PrinterLabelValues.LabelSizes.Label2x1))
		{
			final int MAX_CHARS = 32;
			int dataLength = labelData.length();
			if (dataLength > MAX_CHARS)
			{
				String errorMessage = "Label data too long for this size label! Try printing on a larger label.";
				ToastMaker.error(errorMessage);
				return true;
			}
		}
		
		return false;
	}
	

}
