/*
 * A search dialog for receiving: the user picks a mode in the first spinner (single number,
 * free-text search with a vendor filter, vendor invoice number, tracking number or PO
 * description), types or scans a value, and the matching WebServiceCaller request is started for
 * either purchase orders or credit memos. The constructor reads the PO type and an optional wall
 * from the extras, then init binds the views. show builds the AlertDialog, restores the last mode
 * and checkbox state from preferences, and calls toggleUI so the input field matches that mode.
 * search reads the spinner position and forwards the typed value, plus the wall when one is set,
 * to the request for that mode.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.adapters.dropdowns.PoVendorAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.POType;
import com.mobile.skustack.enums.ReceivingMode;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.PickToLight.WallWithSummary;
import com.mobile.skustack.models.po.POVendor;
import com.mobile.skustack.models.po.ReceiveFilters;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ScreenManager;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.utils.objects.TrackingNumberParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ReceivePOSearchDialog extends DialogView
{
   /**
    * Positions in the mode spinner. toggleUI and search both branch on them, and the same number
    * is saved as the search-mode preference, so the order of the string arrays must stay in step
    * with these values.
    */
   private static final int INDEX_SINGLE = 0;
   private static final int INDEX_MULTI = 1;
   private static final int INDEX_BY_VENDOR_INVOICE_NUM = 2;
   private static final int INDEX_BY_TRACKING_NUMBER = 3;
   private static final int INDEX_BY_PO_DESCRIPTION = 4;

   /**
    * Decides the hint, the title, the string array for the mode spinner, the preference key for
    * the saved mode, and whether purchase-order or credit-memo requests are sent.
    */
   private POType poType;

   /**
    * Optional. When present, every search branch except the credit-memo ones wraps it in an extras
    * map under "WallSelected" and passes that map on with the request.
    */
   private WallWithSummary wallSelected;

   private TextInputLayout textInputLayout;

   private EditText editText;
   private AppCompatCheckBox checkBox;
   private Spinner spinner;
   private Spinner spinnerTwo;

   private LinearLayout spinnerTwoLayout;
   private ImageView scanButton;
   /**
    * Tracks the text watchers attached to editText, so multi mode can strip every watcher that
    * gates the Go button.
    */
   private EditTextTextWatcherManager editTextTextWatcherManager;

   /**
    * The extras must be assigned before the getExtra calls, and init runs last because it reads
    * poType to choose hints and arrays.
    */
   public ReceivePOSearchDialog(final Context context, Map<String, Object> extras_)
   {
      super(context, R.layout.dialog_edit_text_w_2_spinners);

      extras = extras_;

      try
      {
         // Any exception while reading or casting the "POType" extra falls back to PurchaseOrder,
         // so the dialog still opens in purchase-order form.
         poType = (POType)getExtra("POType");
      }
      catch (Exception ex)
      {
         ex.printStackTrace();
         poType = POType.PurchaseOrder;
      }


      // The wall is looked up only when the key exists, so wallSelected stays null otherwise and
      // the requests take their plain forms.
      if (extras.containsKey("WallSelected"))
      {
         wallSelected = (WallWithSummary)getExtra("WallSelected");
      }

      init(view);
   }

   @Override
   protected void init(View view)
   {
      // The keyboard is opened here only when the host is a WarehouseManagementActivity; the
      // dismiss listener set in show closes it again for any Activity host.
      if (getContext() instanceof Activity)
      {
         Activity activity = (Activity)getContext();
         if (activity instanceof WarehouseManagementActivity)
         {
            AndroidUtils.openKeyboard(activity);
         }
      }

      TextView spinnerLabel = view.findViewById(R.id.spinnerLabel);
      spinner = view.findViewById(R.id.spinner);

      TextView spinnerTwoLabel = view.findViewById(R.id.spinnerTwoLabel);
      spinnerTwo = view.findViewById(R.id.spinnerTwo);
      spinnerTwoLayout = view.findViewById(R.id.spinnerTwoLayout);

      textInputLayout = view.findViewById(R.id.textInputLayout);
      editText = view.findViewById(R.id.editText);
      checkBox = view.findViewById(R.id.checkBox);

      // this means the checkbox is checked
      if (Skustack.getPreferenceInt("RECEIVING_PO_DONT_DISMISS_DIALOG") == 0)
      {
         checkBox.setChecked(true);
      }
      else // this means the checkbox is not checked
      {
         checkBox.setChecked(false);
      }

      // Sets the single-number hint up front; toggleUI overwrites it once show restores the saved
      // mode.
      textInputLayout.setHint(poType == POType.CreditMemo
              ? context.getString(R.string.enter_creditMemo)
              : context.getString(R.string.enter_po));
      textInputLayout.requestFocus();
     spinnerLabel.setText(context.getString(R.string.mode));
      spinnerTwoLabel.setText(context.getString(R.string.vendor));

      // Credit memos use a separate mode list, so the positions saved under
      // CREDIT_MEMO_SEARCH_MODE refer to that array and not to the purchase-order one.
      ViewUtils.setSpinnerFromStringArray(context, spinner, poType == POType.CreditMemo ? R.array.searchByIdOrAll : R.array.receivePOSearchBy);
      initVendorSpinner();

      // The vendor row starts hidden and is shown only by toggleUI in multi mode for purchase
      // orders.
      spinnerTwoLayout.setVisibility(View.GONE);

      scanButton = view.findViewById(R.id.scanButton);
      ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
      // The camera result comes back through onReturnFromCameraScanner, which fills the field and
      // runs the search.
      scanButton.setOnClickListener
         (
            view1 -> {
               Map<String, Object> extras = new HashMap<>();
               extras.put("TextFieldType", "Product");
               scanBarcodeWithCamera(extras);
            }
         );

      // Hidden and disabled by default; toggleUI enables scanning only in the multi and
      // tracking-number modes.
      scanButton.setVisibility(View.GONE);
      scanButton.setEnabled(false);

      // Pressing Go on the keyboard closes the dialog first and then searches, so a search branch
      // that leaves the dialog open still ends with it closed.
      EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, () -> {
         dismiss();
         search();
      });

      // Created after editText is bound, because toggleUI adds watchers through this manager and
      // clears them through it as well.
      editTextTextWatcherManager = new EditTextTextWatcherManager(editText);
   }


   /**
    * Reconfigures the field for the chosen mode: it sets the input type and hint, clears the text,
    * toggles the scan button, checkbox and vendor row, and either gates the Go button behind a
    * text watcher or removes all watchers and enables it. The mode is then saved so show can
    * restore it. A position outside 0 to 4 changes no views but is still saved.
    */
   private void toggleUI(int mode)
   {
      if (mode == INDEX_SINGLE)
      {
         spinnerTwoLayout.setVisibility(View.GONE);
         // Numeric input, because search parses this text into an int PO or credit-memo number.
         EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_NUMBER);
         textInputLayout.setHint(poType == POType.CreditMemo ? context.getString(R.string.enter_creditMemo) : context.getString(R.string.enter_po));
         editText.setText("");
         scanButton.setVisibility(View.GONE);
         scanButton.setEnabled(false);

         // this is how we disable/enable the positive button
         TextWatcher textWatcher = initEditTextReadyListener(editText, "");
         if (textWatcher != null)
         {
            editTextTextWatcherManager.addTextWatcher(textWatcher);
         }

         setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false); // disable positive button

         checkBox.setVisibility(View.VISIBLE);
      }
      else if (mode == INDEX_MULTI)
      {
         // The vendor filter only applies to purchase orders; credit-memo searches take just the
         // text.
         if (poType == POType.PurchaseOrder)
         {
            spinnerTwoLayout.setVisibility(View.VISIBLE);
         }
         else if (poType == POType.CreditMemo)
         {
            spinnerTwoLayout.setVisibility(View.GONE);
         }

         // Here the watchers are cleared and Go is enabled, so an empty field is allowed and is
         // sent as an empty search string.
         EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
         textInputLayout.setHint(context.getString(R.string.enterProductSearchAll));
         editText.setText("");
         scanButton.setVisibility(View.VISIBLE);
         scanButton.setEnabled(true);

         // remove all listeners
         editTextTextWatcherManager.clearEditTextTextChangedListeners();

         // enable positive button
         setButtonEnabled(AlertDialog.BUTTON_POSITIVE, true);
         checkBox.setVisibility(View.GONE);
      }
      else if (mode == INDEX_BY_VENDOR_INVOICE_NUM)
      {
         spinnerTwoLayout.setVisibility(View.GONE);
         EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
         textInputLayout.setHint(context.getString(R.string.enter_vendor_invoice));
         editText.setText("");
         scanButton.setVisibility(View.GONE);
         scanButton.setEnabled(false);

         // this is how we disable/enable the positive button
         TextWatcher textWatcher = initEditTextReadyListener(editText, "");
         if (textWatcher != null)
         {
            editTextTextWatcherManager.addTextWatcher(textWatcher);
         }

         setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false); // disable positive button

         checkBox.setVisibility(View.VISIBLE);
      }
      else if (mode == INDEX_BY_TRACKING_NUMBER)
      {
         spinnerTwoLayout.setVisibility(View.GONE);
         EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
         textInputLayout.setHint(context.getString(R.string.enter_tracking));
         editText.setText("");
         scanButton.setVisibility(View.VISIBLE);
         scanButton.setEnabled(true);

         // this is how we disable/enable the positive button
         TextWatcher textWatcher = initEditTextReadyListener(editText, "");
         if (textWatcher != null)
         {
            editTextTextWatcherManager.addTextWatcher(textWatcher);
         }

         setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false); // disable positive button

         checkBox.setVisibility(View.VISIBLE);
      }
      else if (mode == INDEX_BY_PO_DESCRIPTION)
      {
         spinnerTwoLayout.setVisibility(View.GONE);
         EditTextUtils.setInputType(editText, InputType.TYPE_CLASS_TEXT);
         textInputLayout.setHint(context.getString(R.string.enter_po_description));
         editText.setText("");

         scanButton.setVisibility(View.GONE);
         scanButton.setEnabled(false);

         // this is how we disable/enable the positive button
         TextWatcher textWatcher = initEditTextReadyListener(editText, "");
         if (textWatcher != null)
         {
            editTextTextWatcherManager.addTextWatcher(textWatcher);
         }

         setButtonEnabled(AlertDialog.BUTTON_POSITIVE, false); // disable positive button

         checkBox.setVisibility(View.VISIBLE);
         textInputLayout.requestFocus();
      }

      // save selected index
      Skustack.postPref(poType == POType.CreditMemo ? "CREDIT_MEMO_SEARCH_MODE" : "RECEIVING_SEARCH_MODE", mode);
   }

   /**
    * Builds the vendor list with a synthetic "All" entry (id -1) first, followed by the current
    * user's vendors, so the spinner is never empty and position 0 means no particular vendor.
    */
   private void initVendorSpinner()
   {
      ArrayList<POVendor> vendors = new ArrayList<>();
      POVendor poVendor = new POVendor(-1, "All");
      vendors.add(poVendor);
      vendors.addAll(CurrentUser.getInstance().getPOVendorList());

      // Tablets get the larger drop-down text size; the closed spinner uses the medium size either
      // way.
      int dropDownTextSize = ScreenManager.getInstance().isTablet() ? R.dimen.textsize_large : R.dimen.textsize_med;

      PoVendorAdapter adapter = new PoVendorAdapter(context, R.layout.spinner_item_primary_text, vendors, R.dimen.textsize_med, dropDownTextSize);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

      spinnerTwo.setAdapter(adapter);
   }

   /**
    * Saves the checkbox state (0 when checked, 1 when not), then reads the mode from the spinner's
    * position rather than from the saved preference. The typed text goes to the request for that
    * mode, each request gets page 1, and every branch except the single-number one dismisses the
    * dialog itself. Nothing runs when the context is not an Activity.
    */
   private void search()
   {
      // save whether checkbox is checked or not
      Skustack.postPrefInt("RECEIVING_PO_DONT_DISMISS_DIALOG", checkBox.isChecked() ? 0 : 1);

      ConsoleLogger.infoConsole(getClass(), "search");

      try
      {
         // The mode comes from the spinner at search time, so it matches what toggleUI last
         // applied.
         int selectedIndex = spinner.getSelectedItemPosition();

         switch (selectedIndex)
         {
            case INDEX_SINGLE:

               if (context instanceof Activity)
               {
                  String po_n_string = EditTextUtils.getStringFromEditText(editText, "");
                  // An empty field does nothing in this branch: no request is sent and search does
                  // not dismiss the dialog, although the Go-button and keyboard paths close it
                  // anyway.
                  if (po_n_string.length() > 0)
                  {

                     Activity activity = (Activity)context;
                     // Non-numeric text becomes the default 0 passed here; for example "123" is
                     // sent as 123.
                     int PO_N = ValueParser.parseInt(po_n_string, 0);

                     // Dismissed before the work-task check, so any prompt that checkForTask shows
                     // appears without this dialog on top.
                     dismiss();

                     // For purchase orders the fetch runs inside the callback given to
                     // WorkTaskManager.checkForTask with the POReceiveFetch task type; credit
                     // memos are fetched directly with no such check.
                     if (poType == POType.PurchaseOrder)
                     {
                        // workTaskManager
                        WorkTaskManager.getInstance().checkForTask(context, WorkTask.WorkTaskType.POReceiveFetch, () -> {
                           // Both calls use the same received and pallet filters, an empty string,
                           // Normal receiving mode and an Initial call type; they differ only in
                           // whether the extras carry the wall.
                           if (wallSelected != null)
                           {
                              Map<String, Object> extras = new HashMap<>();
                              extras.put("WallSelected", wallSelected);

                              WebServiceCaller.getPurchaseOrderInfo
                                 (
                                    activity,
                                    1,
                                    PO_N,
                                    ReceiveFilters.receivedFilter.getValue(),
                                    ReceiveFilters.palletFilter,
                                    "",
                                    ReceivingMode.Normal,
                                    APITask.CallType.Initial,
                                    false,
                                    extras
                                 );
                           }
                           else
                           {
                              WebServiceCaller.getPurchaseOrderInfo
                                 (
                                    activity,
                                    1,
                                    PO_N,
                                    ReceiveFilters.receivedFilter.getValue(),
                                    ReceiveFilters.palletFilter,
                                    "",
                                    ReceivingMode.Normal,
                                    APITask.CallType.Initial,
                                    false,
                                    new HashMap<>()
                                 );
                           }
                        });

                     }
                     else if (poType == POType.CreditMemo)
                     {
                        // Credit-memo lookup takes only the activity and the parsed number, so the
                        // wall is not passed on here.
                        WebServiceCaller.getCreditMemoInfo(activity, PO_N);
                     }
                  }
               }

               break;
            case INDEX_MULTI:

               if (context instanceof Activity)
               {

                  Activity activity = (Activity)context;
                  String searchById = EditTextUtils.getStringFromEditText(editText, "");

                  if (poType == POType.PurchaseOrder)
                  {
                     // Stays "" only if spinnerTwo is null; otherwise the display name of the
                     // selected entry is sent, including for the leading "All" entry.
                     String vendor = "";
                     if (spinnerTwo != null)
                     {
                        // Safe to read without an empty check, because initVendorSpinner always
                        // puts at least the "All" entry in the adapter.
                        POVendor poVendor = (POVendor)spinnerTwo.getSelectedItem();
                        vendor = poVendor.getDisplayName();
                     }

                     if (wallSelected != null)
                     {
                        Map<String, Object> extras = new HashMap<>();
                        extras.put("WallSelected", wallSelected);

                        WebServiceCaller.getPurchaseOrderInfosSummary_New
                           (
                              activity,
                              1,
                              searchById,
                              vendor,
                              APITask.CallType.Initial,
                              extras
                           );
                     }
                     else
                     {
                        WebServiceCaller.getPurchaseOrderInfosSummary_New
                           (
                              activity,
                              1,
                              searchById,
                              vendor
                           );
                     }

                  }
                  else if (poType == POType.CreditMemo)
                  {
                     WebServiceCaller.getAllCreditMemos
                        (
                           activity,
                           1,
                           searchById
                        );
                  }

                  // Dismissed after the request is started, unlike the single-number branch.
                  dismiss();
               }

               break;
            case INDEX_BY_VENDOR_INVOICE_NUM:

               if (context instanceof Activity)
               {

                  Activity activity = (Activity)context;
                  String vendorInvoiceNum = EditTextUtils.getStringFromEditText(editText, "");

                  if (wallSelected != null)
                  {
                     Map<String, Object> extras = new HashMap<>();
                     extras.put("WallSelected", wallSelected);

                     WebServiceCaller.getPurchaseOrderInfosSummary_ByVendorInvoiceNumber
                        (
                           activity,
                           1,
                           vendorInvoiceNum,
                           APITask.CallType.Initial,
                           extras
                        );
                  }
                  else
                  {
                     WebServiceCaller.getPurchaseOrderInfosSummary_ByVendorInvoiceNumber
                        (
                           activity,
                           1,
                           vendorInvoiceNum,
                           APITask.CallType.Initial
                        );
                  }

                  dismiss();
               }

               break;

            case INDEX_BY_TRACKING_NUMBER:

               if (context instanceof Activity)
               {

                  Activity activity = (Activity)context;
                  String trackingNumber = EditTextUtils.getStringFromEditText(editText, "");
                  // The scanned or typed text passes through TrackingNumberParser, and the value
                  // it returns, not the raw input, is what gets sent.
                  TrackingNumberParser parser = new TrackingNumberParser(trackingNumber);
                  trackingNumber = parser.getTrackingNumber();

                  if (wallSelected != null)
                  {
                     Map<String, Object> extras = new HashMap<>();
                     extras.put("WallSelected", wallSelected);

                     WebServiceCaller.getPurchaseOrderInfosSummary_ByTrackingNumber
                        (
                           activity,
                           1,
                           trackingNumber,
                           APITask.CallType.Initial,
                           extras
                        );
                  }
                  else
                  {
                     WebServiceCaller.getPurchaseOrderInfosSummary_ByTrackingNumber
                        (
                           activity,
                           1,
                           trackingNumber,
                           APITask.CallType.Initial
                        );
                  }

                  dismiss();
               }

               break;

            case INDEX_BY_PO_DESCRIPTION:

               if (context instanceof Activity)
               {

                  Activity activity = (Activity)context;
                  String poDescription = EditTextUtils.getStringFromEditText(editText, "");

                  if (wallSelected != null)
                  {
                     Map<String, Object> extras = new HashMap<>();
                     extras.put("WallSelected", wallSelected);

                     WebServiceCaller.getPurchaseOrderInfosSummary_ByPODescription
                        (
                           activity,
                           1,
                           poDescription,
                           APITask.CallType.Initial,
                           extras
                        );
                  }
                  else
                  {
                     WebServiceCaller.getPurchaseOrderInfosSummary_ByPODescription
                        (
                           activity,
                           1,
                           poDescription,
                           APITask.CallType.Initial
                        );
                  }

                  dismiss();
               }

               break;

         }
      }
      catch (Exception ex)
      {
         // Any exception in a branch, such as a failed cast, is only logged, so the dialog may
         // stay open with nothing sent.
         Trace.printStackTrace(getClass(), ex);
      }

   }

   /**
    * The view was inflated by the constructor; this builds and shows the dialog around it. Mode
    * and checkbox restoration and the first toggleUI call happen after dialog.show(), so the
    * dialog already exists when toggleUI enables or disables its positive button.
    */
   @Override
   public void show()
   {

      DialogClickListener dialogClickListener = new DialogClickListener()
      {
         @Override
         public void listenForPositiveClick(DialogInterface dialog)
         {
            // search runs before the dialog is closed here, which reverses the order used on the
            // keyboard and camera paths.
            search();
            dialog.dismiss();
         }

         @Override
         public void listenForNeutralClick(DialogInterface dialog)
         {
            dialog.dismiss();
         }

         @Override
         public void listenForNegativeClick(DialogInterface dialog)
         {
            dialog.dismiss();
         }
      };

      AlertDialog.Builder b = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
      b.setTitle(poType == POType.CreditMemo ? context.getString(R.string.pick_creditMemo) : context.getString(R.string.receive_po));
      b.setPositiveButton(context.getString(R.string.Go), dialogClickListener);
      b.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
      b.setIcon(R.drawable.modal_search);
      b.setView(view);

      dialog = b.create();
      // The animation style is set on the window after create and before show so that it applies
      // to this showing.
      dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
      // Every way of closing the dialog (Go, Cancel, keyboard Go, camera result) passes through
      // this listener, which hides the keyboard when the host is an Activity.
      dialog.setOnDismissListener(dialog -> {
         if (getContext() instanceof Activity)
         {
            AndroidUtils.closeKeyboard((Activity)getContext());
         }
      });
      dialog.show();

      // The saved position picks both the spinner entry and the toggleUI layout, with separate
      // keys per PO type because the two types use different arrays.
      int lastIndex = Skustack.getPreferenceInt(poType == POType.CreditMemo ? "CREDIT_MEMO_SEARCH_MODE" : "RECEIVING_SEARCH_MODE");
      // restore previous selected selection
      spinner.setSelection(lastIndex);

      // restore whether checkbox was checked/unchecked
      int dontDismiss = Skustack.getPreferenceInt("RECEIVING_PO_DONT_DISMISS_DIALOG");
      // this means the checkbox is checked
      if (dontDismiss == 0)
      {
         checkBox.setChecked(true);
      }
      else // this means the checkbox is not checked
      {
         checkBox.setChecked(false);
      }

      // Called directly because the item-selected listener is only attached on the next step.
      toggleUI(lastIndex);

      // Each selection, including re-selecting a mode, runs toggleUI, which clears the field and
      // saves the position.
      spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
      {
         @Override
         public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
         {

            toggleUI(position);
         }

         @Override
         public void onNothingSelected(AdapterView<?> parent)
         {

            // do nothing
         }
      });
   }

   /**
    * Receives the result of the scan started by scanButton. A non-empty barcode replaces the field
    * text, then the dialog closes and search runs in the current mode. An empty one only shows an
    * error toast and leaves the dialog open for another try.
    */
   public void onReturnFromCameraScanner(String barcode)
   {

      if (!barcode.isEmpty())
      {
         editText.setText(barcode);
         dismiss();
         search();
      }
      else
      {
         ToastMaker.errorAndTrace(getContext(), "Barcode length was 0. Try scanning again!");
      }

   }
}
