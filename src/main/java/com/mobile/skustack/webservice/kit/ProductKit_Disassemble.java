/*
 * Calls a kit disassembly web method, ProductKit_Disassemble_New3 unless the caller names another,
 * and reports the outcome. onPreExecute shows a loading dialog that cannot be dismissed.
 * parseResponse reads the kit details from the request and splits on DisassemblyMode. In mode 2 a
 * SoapObject answer counts as success: a toast is shown and labels are printed from its Keys and
 * Values lists. In any other mode a SoapPrimitive holding the disassembly ID decides success, and
 * the method name chooses serial-number or product wording for the messages.
 */
package com.mobile.skustack.webservice.kit;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.PrinterManager;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ProductKit_Disassemble extends WebService
{
    public ProductKit_Disassemble(Context context, Map<String, Object> params)
    {
        super(context, "ProductKit_Disassemble_New3", params);
    }


    public ProductKit_Disassemble(Context context, Map<String, Object> params,
                                  Map<String, Object> extraParams)
    {
        // Delegates to the four-argument constructor with the default method name, so
        // parseResponse uses the product wording rather than the serial-number wording.
        this(context, "ProductKit_Disassemble_New3", params, extraParams);
    }


    /**
     * The method name is checked in parseResponse, so passing a
     * ProductKit_Disassemble_BySerialNumber method switches the messages to the serial-number wording.
     */
    public ProductKit_Disassemble(Context context, String methodName, Map<String, Object> params,
                                  Map<String, Object> extraParams)
    {
        super(context, methodName, params, extraParams);
    }


    @Override
    protected void onPreExecute()
    {
        initLoadingDialog(getContext().getString(R.string.disassembling_kit));
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        // Tapping outside and pressing back are both blocked on the shared progress dialog, so it
        // stays up while the call runs.
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
        super.onPreExecute();
    }


    @Override
    protected void parseResponse(Object result)
    {
        int disassemblyMode = getIntExtra("DisassemblyMode", 0);
        String kitParentProductID = getStringParam("KitParentProductID", "");
        int qtyToDisassemble = getIntParam("QtyToDisAssemble", 0);
        String kitParentSerialNumber = getStringParam("KitParentSerialNumber", "");

        // Mode 2 expects a SoapObject; any other result, including null, is dropped with no
        // message.
        if(disassemblyMode == 2)
        {
            ConsoleLogger.infoConsole(getClass(), "disassemblyMode == 2");
            System.out.println("disassemblyMode == 2");
            if(result instanceof SoapObject)
            {
                SoapObject response = (SoapObject) result;

                ConsoleLogger.showInPage(getClass(), "response: " + response);
                ConsoleLogger.infoConsole(getClass(), "response: " + response);
                System.out.println("response: " + response);

                StringBuilder sb = new StringBuilder();

                // With no serial number the generic wording is used; otherwise the serial is
                // appended to the diassembly_successful text.
                if(kitParentSerialNumber.isEmpty())
                {
                    sb.append(getContext().getString(R.string.kit_disassembled));
                }
                else
                {
                    sb.append(getContext().getString(R.string.diassembly_successful));
                    sb.append(kitParentSerialNumber);
                }

                // Success is reported before printing starts, so a printing failure below still
                // leaves the disassembly shown as successful and only adds an error toast.
                ToastMaker.success(getContext(), sb.toString());
                Trace.logResponseSuccess(getContext(), sb.toString());

                try
                {
                    // Keys and Values are read as parallel lists, where entry i of Values belongs
                    // to entry i of Keys. A missing property, or a Values list shorter than Keys,
                    // throws into the catch below.
                    SoapObject keys = (SoapObject) response.getProperty("Keys");
                    SoapObject values = (SoapObject) response.getProperty("Values");

                    List<String> serials = new LinkedList<>();
                    List<String> sizes = new LinkedList<>();

                    // One Product instance is reused for every label, and only its SKU changes
                    // between iterations, so each printProductLabel call sees the current key.
                    Product p = new Product();
                    int availableProducts = keys.getPropertyCount();
                    for(int i = 0; i < availableProducts; ++i)
                    {
                        String sku = keys.getPropertyAsString(i);
                        serials.add(sku);
                        p.setSku(sku);
                        PrinterManager.getInstance().printProductLabel(p);

                        String size = values.getPropertyAsString(i);
                        sizes.add(size);
                        // This is called on every iteration with the lists built so far: with two
                        // keys it runs first with one serial and size, then with both.
                        PrinterManager.getInstance().printSerialsWithProductInfo(serials, sizes);
                    }
                }
                catch(Exception e)
                {
                    // Any exception from reading the lists or from printing lands here. The
                    // disassembly result is left as it is, and only the labels are reported as not
                    // printed.
                    Trace.printStackTrace(getClass(), e);

                    ToastMaker.error(getContext().getString(R.string.kit_disassembled_labels_not_printed));
                }
            }//END if responds
        }
        else
        {
            ConsoleLogger.infoConsole(getClass(), "disassemblyMode != 2");
            // Returns a long via a SoapPrimitive

            if(result instanceof SoapPrimitive)
            {
                SoapPrimitive response = (SoapPrimitive) result;
                // The server answers with the new disassembly ID; a value above 0 means success,
                // so 0 or a negative value takes the failure branch.
                long disassemblyId = SoapUtils.convertPrimitiveToLong(response);
                boolean successful = disassemblyId > 0;
                // startsWith also matches any method name that extends this prefix.
                boolean wasBySerial = methodName.startsWith("ProductKit_Disassemble_BySerialNumber");

                StringBuilder sb = new StringBuilder();

                if(successful)
                {
                    if(wasBySerial)
                    {
                        if(kitParentSerialNumber.isEmpty())
                        {
                            sb.append(getContext().getString(R.string.disassembly_successful2));
                        }
                        else
                        {
                            sb.append(getContext().getString(R.string.diassembly_successful));
                            sb.append(kitParentSerialNumber);
                        }
                    }
                    else
                    {
                        // For example, ID KIT-A with qty 2 reads as "2", then units_of_kit, then
                        // "KIT-A", then successfully_disassembled. An empty ID or a quantity of 0
                        // or less gives the generic text.
                        if(kitParentProductID.isEmpty() || qtyToDisassemble <= 0)
                        {
                            sb.append(getContext().getString(R.string.kit_disassembled));
                        }
                        else
                        {
                            sb.append(qtyToDisassemble).append(getContext().getString(R.string.units_of_kit));
                            sb.append(kitParentProductID).append(getContext().getString(R.string.successfully_disassembled));
                        }
                    }


                    ToastMaker.success(getContext(), sb.toString());
                    // The ID is added only after the toast, so it reaches the trace log but not
                    // the screen.
                    sb.append("\nKitAssembly.ID = ").append(disassemblyId);
                    Trace.logResponseSuccess(getContext(), sb.toString());
                }
                else
                {
                    if(wasBySerial)
                    {
                        if(kitParentSerialNumber.isEmpty())
                        {
                            sb.append(getContext().getString(R.string.disassembly_failed));
                        }
                        else
                        {
                            sb.append(getContext().getString(R.string.disassembly_failed3));
                            sb.append(kitParentSerialNumber);
                        }
                    }
                    else
                    {
                        if(kitParentProductID.isEmpty())
                        {
                            sb.append(getContext().getString(R.string.disassembly_failed2));
                        }
                        else
                        {
                            sb.append(getContext().getString(R.string.disassembly_failed)).append(kitParentProductID);
                        }
                    }

                    ToastMaker.error(getContext(), sb.toString());
                    sb.append("\nKitAssembly.ID = ").append(disassemblyId);
                    Trace.logError(getContext(), sb.toString());
                }
            }
        }
    }//END parseResponse()
}//END ProductKit_Disassemble class
