/*
 * Sends a SKU-to-SKU grading transfer request to the web service method
 * "WarehouseBin_SKU2SKUTransferGradingWorkOrder" and applies its result on the device. On success,
 * and when the caller is the transfer screen, it may print labels for the destination product and
 * then updates whichever screen lies underneath it. It reads the request params (quantity, bins,
 * product IDs, serials, lot) rather than the response for those values, so the params must
 * describe the transfer that was actually sent. On failure it may offer to undo a kit-assembly
 * pick through a second web service call.
 */
package com.mobile.skustack.webservice.product;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.APITask;
import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.ManageRepairsForWorkOrderActivity;
import com.mobile.skustack.activities.ProductWarehouseBinsActivity;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.SerialInfoActivity;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.activities.singletons.KitAssemblyWorkOrderPickListActivityInstance;
import com.mobile.skustack.activities.singletons.ManageBinActivityInstance;
import com.mobile.skustack.activities.singletons.ProductWarehouseBinsActivityInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.PickProductDialog;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.fba.FBAInboundShipmentProduct;
import com.mobile.skustack.models.warehousebin.WarehouseBinMovement;
import com.mobile.skustack.models.workorder.WorkOrder_TransferAndSetTransferredToSkuResult;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.builders.HashMapBuilder;
import com.mobile.skustack.webservice.WebService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class SKU2SKUTransferGradingWorkOrder extends WebService
{

	public SKU2SKUTransferGradingWorkOrder(Context context, Map<String, Object> params)
	{
		// Delegates with an empty extras map, so later extras lookups such as "workOrderID" or
		// "pickedFromBin" find no key and fall back to their defaults.
		this(context, params, new HashMap());
	}

	public SKU2SKUTransferGradingWorkOrder(final Context context, final Map<String, Object> params, final Map<String, Object> extras)
	{
		super(context, "WarehouseBin_SKU2SKUTransferGradingWorkOrder", params, extras);
	}


	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// The shared progress dialog is made non-cancelable by touch and by the back key, so the
		// user cannot dismiss it while the transfer is running.
		this.initLoadingDialog(this.getContext().getString(R.string.transferring_skus));
		MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
		MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
	}// onPreExecute


	@Override
	protected void parseResponse(Object response)
	{
		// Any response that is not a SoapObject is ignored, and nothing is shown to the user.
		if(response instanceof SoapObject)
		{
			SoapObject soapObject = (SoapObject) response;
			WorkOrder_TransferAndSetTransferredToSkuResult workOrder_TransferAndSetTransferredToSkuResult = new WorkOrder_TransferAndSetTransferredToSkuResult(soapObject);
			
			try
			{
				if(workOrder_TransferAndSetTransferredToSkuResult.getTransferResult().isSuccess())
				{
					if(this.getContext() instanceof SkuToSkuTransferActivity)
					{
						final SkuToSkuTransferActivity skuToSkuTransferActivity = (SkuToSkuTransferActivity) getContext();
						int originalBinNewQty = workOrder_TransferAndSetTransferredToSkuResult.getTransferResult().getOriginalBinNewQty();
						int destinationBinNewQty = workOrder_TransferAndSetTransferredToSkuResult.getTransferResult().getDestinationBinNewQty();

						// Integer.MIN_VALUE in either returned bin quantity skips the printing and
						// all screen updates below, though the transferred-to-SKU check further
						// down still runs.
						boolean binQuantitiesAreValid = (originalBinNewQty > Integer.MIN_VALUE && destinationBinNewQty > Integer.MIN_VALUE);
						String[] serials = new String[] {};
						if(!this.getStringParam("SerialsList").isEmpty())
						{
							// The comma-separated serial list is split into one entry per serial,
							// so "A,B,C" gives three serials; an empty param leaves the array
							// empty, and the unserialized print and quantity paths are taken.
							serials = ((String) getParam("SerialsList")).split(",");
						} // if


						if(skuToSkuTransferActivity != null && binQuantitiesAreValid)
						{
							ConsoleLogger.infoConsole(getClass(), "skuToSkuTransferActivity != null");
							if(AppSettings.isAutoPrintProductLabelsOnSkuTransfer())
							{
								ConsoleLogger.infoConsole(getClass(), "autoPrintProductLabelsOnSkuTransfer = true");
								
								int autoPrintProductLabelsOnSkuTransferValue = AppSettings.autoPrintProductLabelsOnSkuTransferValue();
								
								// Serial labels are printed only when serials were sent and the
								// "SerializedToProduct" extra is true; otherwise one product label
								// covers the whole moved quantity.
								if(serials.length > 0 && getBooleanExtra("SerializedToProduct"))
								{
									Product toProduct = skuToSkuTransferActivity.getToProduct();
									if(AppSettings.isPrintQrLabels())
									{
										List<String> barcodeList = new ArrayList<>();

										// pick the barcode printed next to every serial
										String barcode = "";
										// The label setting chooses the product field used as the
										// barcode; values 3 and 4 both select the FNSKU.
										switch(autoPrintProductLabelsOnSkuTransferValue)
										{
											case 0:
												barcode = toProduct.getSku();
												break;
											case 1:
												barcode = toProduct.getUPC();
												break;
											case 2:
												barcode = toProduct.getASIN();
												break;
											case 3:
											case 4:
												barcode = toProduct.getFNSKU();
												break;
										} // switch
										// One copy of the barcode is added per serial so the two
										// lists passed to the printer stay the same length, for
										// example three serials give three identical barcodes.
										for(int i = 0; i < serials.length; i++)
										{
											barcodeList.add(barcode);
										} // for
										ConsoleLogger.infoConsole(getClass(), "printSerialsAndProductInfoQR" + barcodeList + Arrays.toString(serials));
										PrinterManager.getInstance().printSerialsAndProductInfoQR(barcodeList, Arrays.asList(serials));
									} else
									{
										// Without QR labels the printer is called once per serial,
										// each time with a one-element list, so three serials
										// produce three separate labels.
										for(int i = 0; i < serials.length; i++)
										{
											PrinterManager
													.getInstance()
													.printProductLabelAndSerials(
														toProduct,
														autoPrintProductLabelsOnSkuTransferValue,
														Arrays.asList(serials[i])
													);
										} // for
									} // if
								} else
								{
									PrinterManager
											.getInstance()
											.printProductLabel(
												skuToSkuTransferActivity.getToProduct(),
												autoPrintProductLabelsOnSkuTransferValue,
												true,
												this.getIntParam("QtyToMove", Integer.MIN_VALUE)
											);
								} // else


							} else
							{
								ConsoleLogger.infoConsole(getClass(), "autoPrintProductLabelsOnSkuTransfer = false");
							} // else


							final int qtyTransferred = getIntParam("QtyToMove", Integer.MIN_VALUE);
							// The screen reset and list updates need a real moved quantity, so a
							// missing QtyToMove skips them.
							if(qtyTransferred != Integer.MIN_VALUE)
							{
								skuToSkuTransferActivity.resetActivity(qtyTransferred);

								// update the quantities in the bin contents list
								final String binNameOriginal = getStringParam("BinNameOriginal", "");
								final String productIDOriginal = getStringParam("ProductIDOriginal", "");
								final String binNameDestination = getStringParam("BinNameDestination", "");
								final String productIDDestination = getStringParam("ProductIdDestination", "");

								// The screen below the transfer screen decides how the result is
								// shown: bin lists are patched in place, while the other listed
								// screens are returned to.
								Activity activity = ActivityLauncher.getInstance().getPreviousActivity();
								if(activity instanceof ManageBinActivity)
								{
									ManageBinActivity claz = (ManageBinActivity) activity;
									// if current bin, update list
									for(final Product p : claz.getProducts())
									{
										// update the qty from
										if(p.getSku().equalsIgnoreCase(productIDOriginal) && productIDOriginal.length() > 0)
										{
											if(p.getBinName().equalsIgnoreCase(binNameOriginal) && binNameOriginal.length() > 0)
											{
												p.setQtyAvailable(
													p.getQtyAvailable() - qtyTransferred
												);
												ManageBinActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
												break;
											} // if
										} // if
									} // for


									// A second pass adds the moved quantity to the first matching
									// destination row, so 5 becomes 8 for 3 moved; if the
									// destination bin is not listed, only the source row changes.
									for(final Product p : claz.getProducts())
									{
										// update the qty to
										if(p.getSku().equalsIgnoreCase(productIDDestination) && productIDDestination.length() > 0)
										{
											if(p.getBinName().equalsIgnoreCase(binNameDestination) && binNameDestination.length() > 0)
											{
												p.setQtyAvailable(
													p.getQtyAvailable() + qtyTransferred
												);
												ManageBinActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
												break;
											} // if
										} // if
									} // for
								} else if(activity instanceof ProductWarehouseBinsActivity)
								{
									ProductWarehouseBinsActivity claz = (ProductWarehouseBinsActivity) activity;

									// if current bin, update list
									for(final Product p : claz.getProducts())
									{
										// update the qty from
										if(p.getSku().equalsIgnoreCase(productIDOriginal) && productIDOriginal.length() > 0)
										{
											if(p.getBinName().equalsIgnoreCase(binNameOriginal) && binNameOriginal.length() > 0)
											{
												p.setQtyAvailable(
													p.getQtyAvailable() - qtyTransferred
												);
												ProductWarehouseBinsActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
												break;
											} // if
										} // if
									} // for


									for(final Product p : claz.getProducts())
									{
										// update the qty to
										if(p.getSku().equalsIgnoreCase(productIDDestination) && productIDDestination.length() > 0)
										{
											if(p.getBinName().equalsIgnoreCase(binNameDestination) && binNameDestination.length() > 0)
											{
												p.setQtyAvailable(
													p.getQtyAvailable() + qtyTransferred
												);
												ProductWarehouseBinsActivityInstance.getInstance().getAdapter().notifyDataSetChanged();
												break;
											} // if
										} // if
									} // for
								} else if(activity instanceof RMAReceiveActivity)
								{
									skuToSkuTransferActivity.onBackPressed();
								} else if(activity instanceof KitAssemblyWorkOrderPickListActivity)
								{
									skuToSkuTransferActivity.onBackPressed();
								} else if(activity instanceof ManageRepairsForWorkOrderActivity)
								{
									skuToSkuTransferActivity.onBackPressed();
								} else if(activity instanceof SerialInfoActivity)
								{
									// The transfer screen is closed first; then, when serials were
									// sent, the first serial's info is fetched again so the serial
									// screen shows its new state.
									skuToSkuTransferActivity.onBackPressed();
									SerialInfoActivity claz = (SerialInfoActivity) activity;

									boolean serialWasSet = serials != null & serials.length > 0;

									if(serialWasSet)
									{
										claz.setRefreshManageSerialActivity(true);
										WebServiceCaller.purchaseItemReceiveSerial_GetInfo(claz, serials[0], APITask.CallType.Refresh);
									} // if

								} else if(activity instanceof FBAInboundShipmentsPickActivity)
								{
									final FBAInboundShipmentsPickActivity fbaInboundShipmentsPickActivity = (FBAInboundShipmentsPickActivity) activity;
									final FBAInboundShipmentProduct product = (FBAInboundShipmentProduct) fbaInboundShipmentsPickActivity.getCurrentFocusedProduct();
									final PickProductDialog pickProductDialog = (PickProductDialog) ProductProgressQtyDialogInstance.getInstance().getDialog();


									// update qty in field here
									if(serials.length == 0)
									{
										// only do below if not serialized
										int qtyToTake = Math.min(
											this.getIntParam("QtyToMove"),
											product.getQtyRemainingToPick()
										);

										ProductProgressQtyDialogInstance.getInstance().setQtyInField(qtyToTake);
									} // if
									// The bin field is always set to the destination bin, since
									// the stock now sits there.
									ProductProgressQtyDialogInstance.getInstance().setBinNameInField(binNameDestination);

									// remember the moved lot so it can be picked from the destination bin
									if(product.isExpirable()
										&& params.containsKey("LotNumber"))
									{
										// The new lot record is added to the product's lot list
										// and stored as "SelectedLot" in the dialog extras, which
										// are passed to the dialog shown below.
										ProductWarehouseBinLotExpiry pwble = new ProductWarehouseBinLotExpiry(
											product.getSku(),
											product.getUPC(),
											0,
											binNameDestination,
											CurrentUser.getInstance().getWarehouseID(),
											new DateTime(getStringParam("ExpiryDate")),
											getStringParam("LotNumber"),
											getIntParam("QtyToMove")
										);
										product.getLotExpirys().add(pwble);
										ProductProgressQtyDialogInstance.getInstance().getExtras().put("SelectedLot", pwble);


									} //if

									// Leaves the transfer screen first, so dialog DIALOG_PICK_PRODUCT opens over the
									// pick screen.
									skuToSkuTransferActivity.onBackPressed();

									// show qty dialog again
									DialogManager
											.getInstance()
											.show(
												fbaInboundShipmentsPickActivity,
												6,
												ProductProgressQtyDialogInstance.getInstance().getExtras()
											)
									;
								} // else

							} // if
						} // if

						// This check runs after the printing and screen updates, so a transfer
						// that moved stock but did not set the transferred-to SKU still updates
						// the screens before the error is shown.
						if(!workOrder_TransferAndSetTransferredToSkuResult.isSetTransferredToSku())
						{
							String error = this.getContext().getString(R.string.trasnferredToSku_not_set);
							ToastMaker.error(getContext(), error);
							Trace.logErrorWithMethodName(getContext(), error + "(The setTransferredToSkuResponse came back as Success =  FALSE)", new Object() {});
							return;
						} // if


					} // if
				} // if
				else
				{
					// A failed transfer prompts only when the previous screen is the kit assembly
					// pick list and its singleton is in pick-grade-and-transfer mode; every other
					// failure ends silently.
					Activity activity = ActivityLauncher.getInstance().getPreviousActivity();
					if(activity instanceof KitAssemblyWorkOrderPickListActivity && KitAssemblyWorkOrderPickListActivityInstance.getInstance().isShouldPickGradeAndTransfer())
					{
						// ask if they want to unpick the item
						HashMap msgMap = new HashMapBuilder<>()
								.add("title", "")
								.add("msg", "Error. Your SKUs were NOT transferred successfully! Would you like to unpick the item?")
								.add("pos", this.getContext().getString(R.string.Yes))
								.add("neg", this.getContext().getString(R.string.No))
								.build()
						;

						DialogManager.showMessage(this.getContext(), msgMap, new DialogClickListener()
						{
							@Override
							public void listenForPositiveClick(DialogInterface di)
							{
								ConsoleLogger.infoConsole(getClass(), "about to dismiss dialog");
								// Each value falls back to 0, an empty string or null when its key
								// is absent, so the undo call is still made, though with
								// incomplete data.
								int workOrderId = extras.containsKey("workOrderID") ? getIntExtra("workOrderID") : 0;
								int warehouseId = params.containsKey("WarehouseID") ? (int) params.get("WarehouseID") : 0;
								String sourceSkuFinalToPick = params.containsKey("ProductIDOriginal") ? (String) params.get("ProductIDOriginal") : "";
								int qtyFinalToPick = params.containsKey("QtyToMove") ? (int) params.get("QtyToMove") : 0;
								String binNameFinalGradeTo = params.containsKey("BinNameOriginal") ? (String) params.get("BinNameOriginal") : "";
								String binNameFinalPickedFrom = extras.containsKey("pickedFromBin") ? (String) extras.get("pickedFromBin") : "";
								String grade = params.containsKey("Condition") ? (String) params.get("Condition") : "";

								// lot/expiry of the picked stack, if any
								ProductWarehouseBinLotExpiry pwble = extras.containsKey("pwble") ? (ProductWarehouseBinLotExpiry) extras.get("pwble") : null;

								String serials = params.containsKey("SerialsList") ? (String) params.get("SerialsList") : "";

								// The quantity is negated to reverse the pick, so QtyToMove 2 is
								// sent as -2; the picked-from bin comes from extras and the
								// original bin is passed as the grade-to bin.
								WebServiceCaller.workOrder_TransferAndGrade(
									getContext(),
									workOrderId,
									sourceSkuFinalToPick,
									warehouseId,
									(-qtyFinalToPick),
									binNameFinalPickedFrom,
									binNameFinalGradeTo,
									grade,
									WarehouseBinMovement.WarehouseBinMovementType.GradingWorkOrder,
									pwble,
									serials
								);
								di.dismiss();
							}

							@Override
							public void listenForNeutralClick(DialogInterface di)
							{
								di.dismiss();
							}

							@Override
							public void listenForNegativeClick(DialogInterface di)
							{
								di.dismiss();
							}
						});
						return;
					} // if
				} // if

			} catch(Exception e)
			{
				// Any exception while applying the result, including a failed cast or a missing
				// product, is logged and shown to the user as a toast with its text.
				Trace.printStackTrace(getClass(), e);
				ToastMaker.error(this.getContext(), e + "");
			} // catch
		} // if
	}// parseResponse
}// SKU2SKUTransferGradingWorkOrder
