/*
 * Shows a dialog that looks up warehouse bins either by a typed or scanned bin name or as a list
 * of all bins. What the lookup leads to depends on a BinSearchDialogViewAction read from the
 * extras map. init reads the action, the saved spinner mode and the "don't dismiss" preference,
 * and sets the title, icon and checkbox visibility from the action. show() builds the dialog,
 * restores the saved mode and calls toggleUI, which switches the view between name entry and
 * all-bins mode. It also saves the mode as a preference. Pressing Go or returning from the camera
 * scanner dismisses the dialog and calls search(). search() saves the checkbox state and sends the
 * request through WebServiceCaller, based on the spinner position and the action.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.APITask;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CycleCountBinAuditActivity;
import com.mobile.skustack.activities.ManageBinActivity;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.webservice.cyclecount.WarehouseBin_CycleCount_GetPending;

import java.util.HashMap;
import java.util.Map;

public class BinSearchDialogView extends DialogView {


   /**
    * These are spinner positions. search() treats any position other than INDEX_BIN_NAME as "fetch
    * all bins".
    */
   private final int INDEX_BIN_NAME = 0;
   private final int INDEX_BIN_ID = 1;

   private AppCompatSpinner spinner;
   private TextInputLayout textInputLayout;
   private EditText binField;
   private ImageView scanButton;
   private AppCompatCheckBox checkBox;
   /**
    * This is the spinner position restored in show(). It is loaded from the BIN_SEARCH_MODE
    * preference and forced to search by name inside ManageBinActivity.
    */
   private int savedMode;

   /**
    * This default is used when the extras carry no action or carry a value that is not a
    * BinSearchDialogViewAction.
    */
   private BinSearchDialogViewAction action = BinSearchDialogViewAction.ManageBins;
   /**
    * Callers put a BinSearchDialogViewAction under this key in the extras passed to the
    * constructor.
    */
   public static final String KEY_Extra_BinSearchDialogViewAction = "BinSearchDialogViewAction";


   public BinSearchDialogView(Context context, Map<String, Object> extras ){
      super( context, R.layout.dialog_edit_text_w_spinner, extras );
      init(view);
   }

   public BinSearchDialogView(Context context ){
      this( context, new HashMap<>() );
   }


   @Override
   protected void init(View view) {
      final TextView spinnerLabel = view.findViewById( R.id.spinnerLabel );
      this.spinner = view.findViewById( R.id.spinner );
      this.textInputLayout = view.findViewById( R.id.textInputLayout );
      this.binField = view.findViewById( R.id.editText );
      this.textInputLayout.setHint( "Bin Name" );

      if( this.getContext() instanceof Activity) {
         Activity activity = ( (Activity) this.getContext() );
         // The search-mode choices are loaded only when the context is an Activity.
         ViewUtils.setSpinnerFromStringArray( activity, this.spinner, R.array.binSearchBySpinnerArray );
         if( activity instanceof WarehouseManagementActivity ) {
            AndroidUtils.openKeyboard( activity );
         }
      }

      this.checkBox = view.findViewById( R.id.checkBox );
      final int dontDismiss = Skustack.getPreferenceInt( "CYCLE_COUNTS_DONT_DISMISS_DIALOG" );
      // A stored preference value of 1 means checked. search() writes the current state back under
      // the same key.
      this.checkBox.setChecked( dontDismiss == 1 );
      // The default of 0 is INDEX_BIN_NAME, so the first use starts in name search.
      this.savedMode = Skustack.getPreferenceInt( "BIN_SEARCH_MODE", 0);
      spinnerLabel.setText( this.context.getString( R.string.mode3 ) );

      try {
         this.action = this.extras.containsKey( BinSearchDialogView.KEY_Extra_BinSearchDialogViewAction )
                 ? (BinSearchDialogViewAction) this.extras.get(BinSearchDialogView.KEY_Extra_BinSearchDialogViewAction)
                 : BinSearchDialogViewAction.ManageBins;
      } catch( Exception ex ){
         // A value of the wrong type under the key throws on the cast and ends here, which leaves
         // the action as ManageBins.
         Trace.printStackTrace( this.getClass(), ex
                 , "Failed to instantiate this.action via the BinSearchDialogView's extras map. We need to know which" +
                         " action we opened this dialog for! " +
                 "We are defaulting the value now to this.action = BinSearchDialogViewAction.ManageBins" +
                         " in this 'catch' block" );
         this.action = BinSearchDialogViewAction.ManageBins;
      }

      // Only the cycle count actions show the checkbox, because its preference only matters to
      // those flows.
      if( this.action == BinSearchDialogViewAction.ManageBins ){
         this.setTitle( this.context.getString( R.string.Search_Bin ) );
         this.setIconResource( R.drawable.action_search );
         this.checkBox.setVisibility( View.GONE );
      } else if( this.action == BinSearchDialogViewAction.CycleCountBinStart
              || this.action == BinSearchDialogViewAction.CycleCountBinSearch ){
         this.setTitle( this.context.getString( R.string.Cycle_Count ) );
         this.setIconResource( R.drawable.counter );
         this.checkBox.setVisibility( View.VISIBLE );
      }
      // Inside ManageBinActivity the mode is fixed to name search. The spinner is disabled so it
      // cannot be changed, overriding the saved preference.
      if( context instanceof ManageBinActivity ){
         spinner.setEnabled( false );
         this.savedMode = INDEX_BIN_NAME;
      }

      this.scanButton = view.findViewById(R.id.scanButton);
      ViewUtils.setImageViewColorTint(this.scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
      this.scanButton.setOnClickListener(v -> {
         final Map<String,Object> extras = new HashMap<>();
         extras.put("TextFieldType", "Bin");
         scanBarcodeWithCamera( extras );
      });
      // The scan button starts hidden and disabled, and only toggleUI in name mode turns it on.
      this.scanButton.setVisibility( View.GONE );
      this.scanButton.setEnabled( false );
   }


   /**
    * Switches the view for the selected spinner position and saves that position as a preference
    * on every call, including the first call from show().
    */
   private void toggleUI(int position ){
      if( position == INDEX_BIN_NAME ){
         this.textInputLayout.setVisibility( View.VISIBLE );
         this.scanButton.setVisibility( View.VISIBLE );
         this.scanButton.setEnabled( true );
         if( this.action != BinSearchDialogViewAction.ManageBins ) {
            this.checkBox.setVisibility( View.VISIBLE );
         }
         final int imeOptions = EditorInfo.IME_ACTION_GO;
         // In name mode, the keyboard's Go action runs the same search() as the Go button.
         EditTextUtils.setEditTextImeOptionListener_New( this.binField, imeOptions, this::search, this );
      } else {
         this.textInputLayout.setVisibility( View.GONE );
         this.title = this.context.getString( R.string.search_all_bins );
         this.scanButton.setVisibility( View.GONE );
         this.scanButton.setEnabled( false );
         this.checkBox.setVisibility( View.GONE );
         // All-bins mode needs no input, so Go is enabled at once.
         this.setButtonEnabled( AlertDialog.BUTTON_POSITIVE, true );
      }
      // The position is saved so the next dialog opens in the same mode.
      Skustack.postPref( "BIN_SEARCH_MODE", position );
   }



   private void search(){
      ConsoleLogger.infoConsole( this.getClass(), "search() called" );
      try {
         final int position = this.spinner.getSelectedItemPosition();
         final int check = this.checkBox.isChecked() ? 1 : 0;
         // The checkbox state is saved on every search, in either mode and for every action.
         Skustack.postPrefInt( "CYCLE_COUNTS_DONT_DISMISS_DIALOG", check);
         if( position == INDEX_BIN_NAME ){
            final String bin = EditTextUtils.getStringFromEditText( this.binField, "" );
            // CycleCountBinSearch lists the bin's pending audits.
            switch( this.action ){
               case ManageBins: {
                  this.fetchBin( bin );
                  break;
               }
               case CycleCountBinStart: {
                  // CycleCountBinStart asks for the pending audits with the StartNew action.
                  // CycleCountBinSearch makes the same call without an action argument.
                  WebServiceCaller.warehouseBinCycleCountGetPending( this.context, bin
                          , WarehouseBin_CycleCount_GetPending.WarehouseBin_CycleCount_GetPending_Action.StartNew );
                  break;
               }
               case CycleCountBinSearch: {
                  WebServiceCaller.warehouseBinCycleCountGetPending( this.context, bin );
                  break;
               }
            }
         } else {
            // All-bins mode ignores the typed name and goes to fetchBins for every action.
            this.fetchBins();
         }
      } catch( Exception ex ){
         Trace.printStackTrace( this.getClass(), ex );
      }
   }

   /**
    * Picks the activity class to hand to the lookup from the action. For any action other than the
    * two checked here, the class stays null.
    */
   private void fetchBin( String binName ){
      Class<?> forClass = null;
      if( this.action == BinSearchDialogViewAction.ManageBins ){
        forClass = ManageBinActivity.class;
      } else if( this.action == BinSearchDialogViewAction.CycleCountBinStart ){
         forClass = CycleCountBinAuditActivity.class;
      }
      // The dialog passes itself along with the name and the chosen class.
      WebServiceCaller.warehouseBinAllInBin( this.getContext(), binName, false, this
              , forClass, APITask.CallType.Initial );
   }

   private void fetchBins(){
      if( this.getContext() instanceof  Activity) {
         final Activity activity = (Activity) this.getContext();
         Class<?> forClass = null;
         if( this.action == BinSearchDialogViewAction.ManageBins ){
            forClass = ManageBinActivity.class;
         } else if( this.action == BinSearchDialogViewAction.CycleCountBinStart ){
            forClass = CycleCountBinAuditActivity.class;
         }
         // Requests the first page of all bins as an initial call. As in fetchBin, a
         // CycleCountBinSearch action gives a null class.
         WebServiceCaller.warehouseBinsGetAll( activity, 1, APITask.CallType.Initial, forClass );
      }
   }


   @Override
   public void show(){
      final DialogClickListener listener = new DialogClickListener(){
         @Override public void listenForPositiveClick(DialogInterface dialog) {
            // The dialog is dismissed before search() runs, so its dismiss listener closes the
            // keyboard before the request starts.
            dialog.dismiss();
            ConsoleLogger.infoConsole( this.getClass(), "listenForPositiveClick" );
            BinSearchDialogView.this.search();
         }
         @Override public void listenForNeutralClick(DialogInterface dialog) {
            dialog.dismiss();
            ConsoleLogger.infoConsole( this.getClass(), "listenForNeutralClick" );
         }
         @Override public void listenForNegativeClick(DialogInterface dialog) {
            dialog.dismiss();
            ConsoleLogger.infoConsole( this.getClass(), "listenForNegativeClick" );
         }
      };


      AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
      final String builderTitle =  this.title != null ? this.title : this.context.getString( R.string.Search_Bin );
      builder.setTitle( builderTitle );
      builder.setPositiveButton( this.context.getString( R.string.Go ), listener );
      builder.setNegativeButton( this.context.getString( R.string.Cancel ), listener );
      builder.setIcon( R.drawable.modal_search );
      builder.setView( this.view );

      this.dialog = builder.create();
      this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
      this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            ConsoleLogger.infoConsole( this.getClass(), "onDismiss" );
            if( BinSearchDialogView.this.getContext() instanceof Activity) {
               AndroidUtils.closeKeyboard( (Activity) BinSearchDialogView.this.getContext() );
            }
         }
      });
      this.dialog.show();
      // The edit-text ready listener is installed for every action except CycleCountBinSearch.
      if( this.action != BinSearchDialogViewAction.CycleCountBinSearch ){
         this.initEditTextReadyListener( this.binField, "" );
      }

      ConsoleLogger.infoConsole( this.getClass(), "this.savedMode = " + this.savedMode );
      // The saved mode is applied and toggleUI is called directly, because the selection listener
      // is only attached afterwards.
      this.spinner.setSelection( this.savedMode );
      toggleUI( this.savedMode );
      // Later user choices on the spinner go through toggleUI, which also saves the new mode.
      this.spinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter() {
         @Override
         public void onItemSelectedWithCounter(AdapterView<?> parent, View view, int position, long id) {
            toggleUI( position );

         }
         @Override
         public void onNothingSelected(AdapterView<?> parent) { }
      });
   }



   public BinSearchDialogViewAction getAction(){
      return this.action;
   }






   /**
    * An empty barcode shows an error and leaves the dialog and the field unchanged. A non-empty
    * barcode fills the field and then dismisses and searches, the same way the Go button does.
    */
   public void onReturnFromCameraScanner(String scannedBarcode) {
      if (scannedBarcode.length() > 0) {
         this.binField.setText(scannedBarcode);
         this.dismiss();
         this.search();
      } else {
         ToastMaker.errorAndTrace(this.getContext(), "Barcode length was 0. Try scanning again!");
      }
   }






   /**
    * ManageBins leads to ManageBinActivity. CycleCountBinStart starts a new cycle count on a bin,
    * while CycleCountBinSearch looks up that bin's pending audits.
    */
   public enum BinSearchDialogViewAction {
      ManageBins,
      CycleCountBinStart,
      CycleCountBinSearch;
   }


}
