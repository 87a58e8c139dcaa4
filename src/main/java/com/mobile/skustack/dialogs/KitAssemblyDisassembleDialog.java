/*
 * Shows a kit-disassembly dialog that collects a from bin, a to bin, a quantity and, when lot and
 * expiry tracking is on, a lot choice, then calls a web service to disassemble the kit parent
 * product. Setup reads the product id, candidate bins and lot list from the extras map, then wires
 * the quantity arrows, the keyboard Go action and an input filter. show() builds the AlertDialog
 * and only afterwards attaches a text watcher that enables or disables the positive button as
 * fields change. Both the positive button and the keyboard Go action run disassemble(), which
 * validates again against the current user settings before choosing the lot-aware or the plain web
 * call.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.RMAReceiveActivity;
import com.mobile.skustack.activities.WarehouseInventoryTransferRequestProgressActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.adapters.dropdowns.SpinnerAdapterQuick;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.ui.InputFilterMinMax;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class KitAssemblyDisassembleDialog extends DialogView
{

    private final int INDEX_ASSEMBLE                    = 0;
    private final int INDEX_DISASSEMBLE                 = 1;

    private final int INDEX_DISASSEMBLE_MODE_BY_SKU     = 0;
    private final int INDEX_DISASSEMBLE_MODE_BY_SERIAL  = 1;

    private TextView textView1, notEnoughQtyTextView;
    private EditText fromBinField, toBinField, qtyField;
    private ImageView upArrow, downArrow;
    private TextInputLayout fromBinInputLayout, toBinInputLayout;

    /**
     * Replaced in init by the "bins" extra; getBin scans this list to resolve typed bin names and
     * their available quantities.
     */
    private List<ProductWarehouseBin> possibleBins = new LinkedList<>();
    /**
     * Read from the "ProductId" extra with "ERROR" as the fallback, then shown in the header text
     * and sent to both web calls.
     */
    private String kitParentProductId   = "";

    private AppCompatSpinner lotExpSpinner;
    /**
     * Read from extras only when bins are enabled and the lot workflow setting is on; otherwise it
     * stays false, so disassemble skips every lot check.
     */
    private boolean isExpirable         = false;

    public KitAssemblyDisassembleDialog(Context context)
    {
        // With an empty extras map, each extra lookup in init falls back to its default.
        this(context, new HashMap<String, Object>());
    }

    public KitAssemblyDisassembleDialog(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_kit_assembly_disassemble, extras);
        // Runs after the superclass constructor so the inflated layout is available for the
        // findViewById calls.
        init(view);
    }

    @Override
    protected void init(View view)
    {
        this.textView1                 = (TextView) view.findViewById(R.id.textView1);
        this.notEnoughQtyTextView      = (TextView) view.findViewById(R.id.notEnoughQtyTextView);
        this.fromBinField              = (EditText) view.findViewById(R.id.fromBinField);
        this.toBinField                = (EditText) view.findViewById(R.id.toBinField);
        this.qtyField                  = (EditText) view.findViewById(R.id.qtyField);
        this.upArrow                   = (ImageView) view.findViewById(R.id.upArrow);
        this.downArrow                 = (ImageView) view.findViewById(R.id.downArrow);
        this.fromBinInputLayout        = (TextInputLayout) view.findViewById(R.id.fromBinInputLayout);
        this.toBinInputLayout          = (TextInputLayout) view.findViewById(R.id.toBinInputLayout);
        this.lotExpSpinner = (AppCompatSpinner) view.findViewById(R.id.lotExpSpinner);

        this.kitParentProductId = getStringExtra("ProductId", "ERROR");
        this.possibleBins = (List<ProductWarehouseBin>) getListExtra("bins");

        textView1.setText(context.getString(R.string.disassembling_kit) + kitParentProductId);

        // With bins off, only the quantity matters, and the lot spinner is never filled because
        // its setup sits in the else-if branch below.
        if(CurrentUser.getInstance().isWarehouseBinEnabled() == false)
        {
            fromBinInputLayout.setVisibility(View.GONE);
            toBinInputLayout.setVisibility(View.GONE);
            notEnoughQtyTextView.setVisibility(View.GONE);

            fromBinField.setVisibility(View.GONE);
            toBinField.setVisibility(View.GONE);
        }
        else if(CurrentUser.getInstance().getCWAUserSettings().isEnableLotExpiryWorkflowInSkustack())
        {
            this.isExpirable = getBooleanExtra("isExpirable");
            initLotExpSpinner(kitParentProductId);
        }

        // The keyboard opens automatically only when the dialog is hosted by
        // WarehouseManagementActivity; the dismiss listener in show() closes it again.
        if(getContext() instanceof Activity)
        {
            Activity fragmentActivity = (Activity)getContext();
            if(fragmentActivity instanceof WarehouseManagementActivity)
            {
                AndroidUtils.openKeyboard(fragmentActivity);
            }
        }

	    // One listener serves both arrows and steps qtyField, with Integer.MAX_VALUE and
	    // Integer.MIN_VALUE passed as its limits.
	    ButtonArrowClickListener listener = new ButtonArrowClickListener(qtyField, Integer.MAX_VALUE , Integer.MIN_VALUE);
	    upArrow.setOnClickListener(listener);
	    downArrow.setOnClickListener(listener);

        // The Go action calls disassemble directly and skips the watcher's button check, so
        // disassemble must do all of its own validation.
        EditTextUtils.setEditTextImeOptionListener(qtyField, EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
		    @Override
		    public void IMEoptionPressed() {
                disassemble();
		    }
	    });

        // Typed quantities pass through InputFilterMinMax bounded by 1 and Integer.MAX_VALUE; an
        // empty field is still read as 0 elsewhere.
        InputFilterMinMax minMax = new InputFilterMinMax(1, Integer.MAX_VALUE);
        qtyField.setFilters(new InputFilter[]{minMax});
    }

    /**
     * Returns the first bin whose name equals the trimmed input, ignoring case, so "  a1 " matches
     * a bin named "A1"; null or empty input, or no match, returns null.
     */
    private ProductWarehouseBin getBin(String binName){
        if(binName != null && binName.length() != 0){
            for (ProductWarehouseBin bin : possibleBins) {
                if(bin.getBinName().equalsIgnoreCase(binName.trim())){
                    return bin;
                }
            }
        }
        return null;
    }

    /**
     * True only when the bin resolves and its available quantity covers qty; with 5 available, qty
     * 5 passes and qty 6 fails, and qty 0 passes for any known bin.
     */
    private boolean isValidFromBin(String binName, int qty)
    {
        ProductWarehouseBin bin = getBin(binName);
        return bin != null && bin.getQtyAvailable() >= qty;
    }

    private boolean isValidFromBinName(String binName)
    {
        return getBin(binName) != null;
    }

    /**
     * Gives the same answer as isValidFromBin, but detects an unknown bin by catching the
     * NullPointerException from calling a method on getBin's null result.
     */
    private boolean isValidFromBinQty(String binName, int qty)
    {
        int qtyAvailable;
        try {
            qtyAvailable = getBin(binName).getQtyAvailable();
        }
        catch (NullPointerException ex)
        {
            ex.printStackTrace();
            return false;
        }
        return qtyAvailable >= qty;
    }

    /**
     * Reads the three fields, with "" and 0 for blanks, then builds newline-prefixed messages;
     * hasErrors only drops to false on a branch that appends no message, where it takes
     * shouldReturn. Example with bins on and no lots: fromBin "A1", toBin "", qty 3 gives "No to
     * bin was supplied!" and a toast, with no web call.
     */
    private void disassemble()
    {
        StringBuilder errors = new StringBuilder();
        boolean shouldReturn = false;
        // Stays true unless every validation below passes
        boolean hasErrors = true;

        ConsoleLogger.infoConsole(getClass(),"KitAssemblyDisassembleDialog.disassemble() clicked");


        String fromBin      = EditTextUtils.getStringFromEditText(fromBinField, "");
        String toBin        = EditTextUtils.getStringFromEditText(toBinField, "");
        int qty             = EditTextUtils.getIntValueFromEditText(qtyField, 0);

        // This first pass only flags missing input; the block below adds the messages.
        if(CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            if (fromBin.length() == 0 || toBin.length() == 0 || qty == 0)
            {shouldReturn = true;}
        }
        else if(qty == 0)
        {shouldReturn = true;}

        ProductWarehouseBinLotExpiry expiry = null;
        if(CurrentUser.getInstance().isWarehouseBinEnabled())
        {
            // The else-if chain reports just the first missing value, checked in the order from
            // bin, to bin, quantity.
            if (fromBin.length() == 0)
            {
                errors.append("\nNo from bin was supplied!");
                shouldReturn = true;
            }
            else if (toBin.length() == 0)
            {
                errors.append("\nNo to bin was supplied!");
                shouldReturn = true;
            }
            else if(qty == 0)
            {
                errors.append("\nqty == 0");
                shouldReturn = true;
            }

            // Lot checks run even when a bin field is empty; the selected lot must sit in the from
            // bin, compared ignoring case, and hold at least qty. Example: a lot in "A1" with 4
            // available, fromBin "a1", qty 5 gives "Not enough qty on lot number!".
            if(isExpirable && CurrentUser.getInstance().getCWAUserSettings().isEnableLotExpiryWorkflowInSkustack())
            {
                // A null selection is the placeholder row that initLotExpSpinner puts at index 0.
                if(lotExpSpinner.getSelectedItem() == null)
                {
                    errors.append("\nNo lot number was selected!");
                }
                else
                {
                    expiry = (ProductWarehouseBinLotExpiry) lotExpSpinner.getSelectedItem();
                    if(expiry.getBinName().equalsIgnoreCase(fromBin) == false)
                    {
                        errors.append("\nLot number selected is not in the from bin!");
                    }
                    else if(expiry.getQtyAvailable() < qty)
                    {
                        errors.append("\nNot enough qty on lot number!");
                    }
                    else
                    {
                        hasErrors = shouldReturn;
                    }
                }
            }
            else
            {
                hasErrors = shouldReturn;
            }
        }
        else if(qty == 0)
        {
            errors.append("\nqty == 0");
        }
        else
        {
            hasErrors = shouldReturn;
        }

        // Drops the leading newline so the message starts with the first error, turning "\nqty ==
        // 0" into "qty == 0".
        String errorsStr = errors.toString();
        if(errorsStr.startsWith("\n"))
        {
            errorsStr = errorsStr.replaceFirst("\n", "");
        }

        // On errors it only logs and toasts; the positive-button handler still dismisses the
        // dialog after this returns.
        if(hasErrors)
        {
            Trace.logErrorAndErrorConsoleWithMethodName(getContext(), errorsStr, new Object(){});
            ToastMaker.error(errorsStr);
            return;
        }

        ConsoleLogger.infoConsole(getClass(), "No errors, ready to disassemble.");
        Trace.logInfoAndInfoConsoleWithMethodName(getContext(), errorsStr, new Object(){});

        // After validation passes, expiry is non-null only when the lot branch accepted a selected
        // lot, so its lot number and expiry date go to the lot-aware call.
        if(expiry != null)
        {
            ConsoleLogger.infoConsole(getClass(), "disassemble with lot number");
            WebServiceCaller.checkForKitParentLotNumberAndDisassemble(context, kitParentProductId, fromBin, toBin, qty,
                    expiry.getLotNumber(), expiry.getExpiryDate());
        }
        else
        {
	        ConsoleLogger.infoConsole(getClass(), "disassemble with NO lot number");
            // The call without lots passes null for its last three arguments.
            WebServiceCaller.productKitDisassemble(context, kitParentProductId, fromBin, toBin, qty, null, null, null);
        }


    }

    /**
     * Builds and shows a new AlertDialog with this instance's view and routes its button clicks to
     * the listener below.
     */
    @Override
    public void show()
    {
        DialogClickListener clickListener = new DialogClickListener()
        {
	        @Override
	        public void listenForPositiveClick(DialogInterface dialog)
	        {
		        disassemble();
		        dialog.dismiss();
	        }

	        @Override
	        public void listenForNeutralClick(DialogInterface dialog)
	        {
		        dialog.dismiss();
	        }

	        // Cancel closes this dialog and opens the kit assembly dialog through DialogManager.
	        @Override
	        public void listenForNegativeClick(DialogInterface dialog)
	        {
		        dialog.dismiss();
		        DialogManager.getInstance().show(context, DialogManager.DIALOG_KIT_ASSEMBLY);
	        }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.kit_disassemble));
        builder.setPositiveButton(context.getString(R.string.disassemble), clickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);

	    Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_wrench,
			    ResourceUtils.getColor(R.color.colorPrimary));
	    builder.setIcon(R.drawable.modal_assemble_);

        builder.setView(view);
        this.dialog = builder.create();

        // The animation is set on the window attributes before show() so it applies to the opening
        // animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Closes the keyboard on every dismissal when the host is an Activity, matching the
        // keyboard opened in init.
        dialog.setOnDismissListener(dialogInterface -> {
            if (getContext() instanceof Activity)
            {
                Activity fragmentActivity = (Activity)getContext();
                AndroidUtils.closeKeyboard(fragmentActivity);
            }
        });

        dialog.show();

        // Watchers are added after show(), because AlertDialog buttons exist only once the dialog
        // is shown; until the first edit, the positive button keeps its default state.
        KitAssemblyDisassembleDialogReadyListener listener = new KitAssemblyDisassembleDialogReadyListener();
        fromBinField.addTextChangedListener(listener);
        toBinField.addTextChangedListener(listener);
        qtyField.addTextChangedListener(listener);

    }



    /**
     * One instance watches all three fields and, on any edit, recomputes the button state from the
     * current contents of every field.
     */
    private class KitAssemblyDisassembleDialogReadyListener implements TextWatcher
    {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            try
            {

                String fromBin      = EditTextUtils.getStringFromEditText(fromBinField).trim();
                int qty             = EditTextUtils.getIntValueFromEditText(qtyField, 0);
                String toBin        = EditTextUtils.getStringFromEditText(toBinField).trim();

                if(CurrentUser.getInstance().isWarehouseBinEnabled())
                {
                    // Example: bin "A1" with 3 available and qty 5 shows the warning and disables
                    // the button; an empty from bin also disables it, but without the warning.
                    if (isValidFromBin(fromBin, qty) == false)
                    {
                        //Display Qty error message
                        if(fromBin.length() > 0)
                        {
                            notEnoughQtyTextView.setVisibility(View.VISIBLE);
                        }

                        //Make it so the button is NOT clickable.
                        setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                        return;
                    }
                    else
                    { notEnoughQtyTextView.setVisibility(View.GONE); }

                    // A to bin is only checked for presence here; it is not matched against
                    // possibleBins.
                    if (toBin.length() == 0)
                    {
                        //Make it so the button is NOT clickable.
                        setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                        return;
                    }
                }


                // Applies whether or not bins are enabled, and catches qty 0, which passes
                // isValidFromBin above.
                if(qty <= 0)
                {
                    //Make it so the button is NOT clickable.
                    setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false);
                    return;
                }

                //Make it so the button IS clickable.
                setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
            }
            catch (Exception e)
            {
                // Any exception leaves the button in its previous state.
                Trace.printStackTrace(getClass(), e);
            }
        }
    }




	/**
	 * Fills the lot spinner from the "lotExpirys" extra: it sorts by expiry date, earliest first,
	 * puts a null placeholder at the front, sets the adapter and makes the spinner visible. The
	 * sort and the insert both change the list taken from extras in place.
	 */
	public void initLotExpSpinner(String productId)
	{
		ConsoleLogger.infoConsole(getClass(), "KitAssemblyDisassembleDialog > initLotExpSpinner(Product p) called");
		List<Object> objectList = new ArrayList<>();

		if(isExpirable)
		{
			ConsoleLogger.infoConsole(getClass(), "p.isExpirable()");
			List<ProductWarehouseBinLotExpiry> lotExpirys = (List<ProductWarehouseBinLotExpiry>)getListExtra("lotExpirys");
			ConsoleLogger.infoConsole(getClass(), "lotExpirys.size: " + lotExpirys.size());

			Collections.sort(lotExpirys, new Comparator<ProductWarehouseBinLotExpiry>() {
				@Override
				public int compare(ProductWarehouseBinLotExpiry o1, ProductWarehouseBinLotExpiry o2) {
					return o1.getExpiryDate().compareTo(o2.getExpiryDate());
				}
			});

			// The contains check stops a second placeholder when the list already holds a null; if
			// contains itself throws, the placeholder is still added.
			try {
				if(!lotExpirys.contains(null))
					lotExpirys.add(0, null);
			}
			catch (Exception ex)
			{
				lotExpirys.add(0, null);
			}

			// Row text depends on the host activity: transfer-request screens show the bin, or the
			// warehouse name when the bin name is empty, while RMA receiving omits the location.
			// The null placeholder shows the select_lot_number string.
			this.lotExpSpinner.setAdapter(new SpinnerAdapterQuick<ProductWarehouseBinLotExpiry>(context, lotExpirys) {
				@Override
				public void bindView(TextView textView, ProductWarehouseBinLotExpiry plwbl) {
					if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity)
					{
						if(plwbl != null) {
							// The available quantity is shown only when the lot has a non-empty
							// lot number.
							if (plwbl.getLotNumber() != null && plwbl.getLotNumber().length() > 0) {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + (plwbl.getBinName().length() > 0 ? plwbl.getBinName() : plwbl.getWarehouseName()) + ", " + plwbl.getLotNumber() + ", " + plwbl.getQtyAvailable() + ")");
							} else {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + (plwbl.getBinName().length() > 0 ? plwbl.getBinName() : plwbl.getWarehouseName()) + ", " + plwbl.getLotNumber() + ")");
							}
						}
						else {
							textView.setText(context.getString(R.string.select_lot_number));
						}
					}
					else if(getContext() instanceof RMAReceiveActivity)
					{
						if(plwbl != null) {
							if (plwbl.getLotNumber() != null && plwbl.getLotNumber().length() > 0) {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getLotNumber() + ", " + plwbl.getQtyAvailable() + ")");
							} else {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getLotNumber() + ")");
							}
						}
						else {
							textView.setText(context.getString(R.string.select_lot_number));
						}
					}
					else
					{
						if(plwbl != null) {
							if (plwbl.getLotNumber() != null && plwbl.getLotNumber().length() > 0) {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getBinName() + ", " + plwbl.getLotNumber() + ", " + plwbl.getQtyAvailable() + ")");
							} else {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getBinName() + ", " + plwbl.getLotNumber() + ")");
							}
						}
						else {
							textView.setText(context.getString(R.string.select_lot_number));
						}
					}
				}

				// Dropdown rows use the same per-activity formatting as the closed spinner view.
				@Override
				public void bindDropDownView(TextView textView, ProductWarehouseBinLotExpiry plwbl) {
					if(getContext() instanceof WarehouseInventoryTransferRequestProgressActivity)
					{
						if(plwbl != null) {
							if (plwbl.getLotNumber() != null && plwbl.getLotNumber().length() > 0) {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + (plwbl.getBinName().length() > 0 ? plwbl.getBinName() : plwbl.getWarehouseName()) + ", " + plwbl.getLotNumber() + ", " + plwbl.getQtyAvailable() + ")");
							} else {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + (plwbl.getBinName().length() > 0 ? plwbl.getBinName() : plwbl.getWarehouseName()) + ", " + plwbl.getLotNumber() + ")");
							}
						}
						else {
							textView.setText(context.getString(R.string.select_lot_number));
						}
					}
					else if(getContext() instanceof RMAReceiveActivity)
					{
						if(plwbl != null) {
							if (plwbl.getLotNumber() != null && plwbl.getLotNumber().length() > 0) {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getLotNumber() + ", " + plwbl.getQtyAvailable() + ")");
							} else {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getLotNumber() + ")");
							}
						}
						else {
							textView.setText(context.getString(R.string.select_lot_number));
						}
					}
					else
					{
						if(plwbl != null) {
							if (plwbl.getLotNumber() != null && plwbl.getLotNumber().length() > 0) {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getBinName() + ", " + plwbl.getLotNumber() + ", " + plwbl.getQtyAvailable() + ")");
							} else {
								textView.setText(plwbl.getExpiryDate().toString("MM/yy") + " (" + plwbl.getBinName() + ", " + plwbl.getLotNumber() + ")");
							}
						}
						else {
							textView.setText(context.getString(R.string.select_lot_number));
						}
					}
				}
			});

			if(this.lotExpSpinner != null) {
				this.lotExpSpinner.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			ConsoleLogger.infoConsole(getClass(), "Product is either null or not expirable");
		}
		// The selection listener only logs; disassemble reads getSelectedItem itself when it runs.
		this.lotExpSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ConsoleLogger.infoConsole(getClass(), "this.lotExpSpinner.onItemSelected");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}
}
