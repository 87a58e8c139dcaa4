/*
 * Builds and shows a dialog that collects a new bin's name, primary and sellable flags, region and
 * width, length and height, then hands them to WebServiceCaller.warehouseBin_CreateNew. The
 * constructor inflates the layout through the superclass, and init binds the views, checks both
 * flags and fills the region spinner. show() builds the AlertDialog, shows it and disables the
 * Create button. It then attaches one shared text watcher to the name and dimension fields, and
 * that watcher re-enables the button when the input is acceptable. Pressing Create runs create()
 * and then dismisses the dialog.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.adapters.dropdowns.WarehouseRegionChoiceAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.region.WarehouseRegion;
import com.mobile.skustack.models.region.WarehouseRegionList;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ScreenManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BinCreateDialogView extends DialogView {

   private   EditText                      binNameField;
   private   AppCompatCheckBox             isPrimaryCheckBox;
   private   AppCompatCheckBox             isSellableCheckBox;
   private   EditText                      widthField;
   private   EditText                      lengthField;
   private   EditText                      heightField;
   private   Spinner                       regionSpinner;
   private   TextView                      regionSpinnerLabel;


   public BinCreateDialogView(Context context ){
      // Delegates with an empty extras map, so callers without extras get the same setup.
      this(context, new HashMap<>());
   }

   public BinCreateDialogView(Context context, Map<String, Object> extras ){
      super(context, R.layout.dialog_bin_create, extras );
      // init works on the inherited view field, so it can only run after the superclass
      // constructor has set up the layout.
      init(view);
   }

   @Override
   protected void init(View view ){
      isPrimaryCheckBox = view.findViewById(R.id.isPrimaryCheckBox );
      isSellableCheckBox = view.findViewById(R.id.isSellableCheckBox );
      this.binNameField = view.findViewById(R.id.binNameField );
      this.widthField = view.findViewById(R.id.widthField );
      this.lengthField = view.findViewById(R.id.lengthField );
      this.heightField = view.findViewById(R.id.heightField );
      this.regionSpinnerLabel = view.findViewById( R.id.spinnerLabel );
      this.regionSpinner = view.findViewById( R.id.spinner );

      if( this.getContext() instanceof Activity) {
         Activity activity = (Activity) this.getContext();
         // The keyboard is opened only for a WarehouseManagementActivity host; other hosts keep
         // their current keyboard state.
         if( activity instanceof WarehouseManagementActivity ) {
            AndroidUtils.openKeyboard( activity );
         }
      }

      // Both flags start checked, so a bin created without touching them is sent as primary and
      // sellable.
      this.isPrimaryCheckBox.setChecked( true );
      this.isSellableCheckBox.setChecked( true );
      this.regionSpinnerLabel.setText( R.string.region );

      initRegionChoices();
   }


   private void create(){
      final boolean isPrimary = this.isPrimaryCheckBox.isChecked();
      final boolean isSellable = this.isSellableCheckBox.isChecked();
      final String binName = EditTextUtils.getStringFromEditText( this.binNameField, "" );
      // The cast relies on initRegionChoices having filled the spinner with WarehouseRegion items.
      // With the default first entry still selected, the id sent is -1, the "none" region.
      final int regionId = this.regionSpinner != null
              ? ((WarehouseRegion)this.regionSpinner.getSelectedItem()).getLocationRegionID()
              : new WarehouseRegion().getLocationRegionID();
      // A blank field falls back to the 0 default given here. The service call takes width,
      // height, length in that order, which differs from the width, length, height order of the
      // fields on screen.
      final double widthVal =  EditTextUtils.getDoubleValueFromEditText( this.widthField, 0D );
      final double heightVal =  EditTextUtils.getDoubleValueFromEditText( this.heightField, 0D );
      final double lengthVal =  EditTextUtils.getDoubleValueFromEditText( this.lengthField, 0D );

      // The request needs an Activity. With any other context, create() sends nothing, yet the
      // dialog is still dismissed by the click handler.
      if( this.getContext() instanceof Activity) {
         WebServiceCaller.warehouseBin_CreateNew((Activity) this.getContext(), binName, isPrimary, regionId,
                 widthVal, heightVal, lengthVal, isSellable );
      }
   }


   // First entry is a "none" region (id -1) for the current warehouse, followed by all known regions
   private void initRegionChoices(){
      ArrayList<WarehouseRegion> region_types = new ArrayList<>();
      String noneText = this.context.getString( R.string.none );
      WarehouseRegion noneRegion =  new WarehouseRegion( -1, noneText
              , CurrentUser.getInstance().getWarehouseID()
              , CurrentUser.getInstance().getWarehouseName() );
      // Adding the "none" entry first makes it position 0, so the spinner's initial selection
      // means no region.
      region_types.add( noneRegion );
      // The remaining entries follow in the order held by the WarehouseRegionList singleton.
      region_types.addAll( WarehouseRegionList.getInstance().getList() );

      // Only the last size argument depends on the device type; the one before it is always
      // textsize_large.
      final int textSizePrimaryID = ScreenManager.getInstance().isTablet()
              ? R.dimen.textsize_large
              : R.dimen.textsize_standard;
      final WarehouseRegionChoiceAdapter dropDownPrimaryAdapter = new WarehouseRegionChoiceAdapter(
              this.context, R.layout.spinner_dropdown_item_primary, region_types,
              R.dimen.textsize_large, textSizePrimaryID );
      // The open dropdown uses the same row layout as the closed spinner.
      dropDownPrimaryAdapter.setDropDownViewResource( R.layout.spinner_dropdown_item_primary );
      this.regionSpinner.setAdapter( dropDownPrimaryAdapter );

      ConsoleLogger.infoConsole( this.getClass(), "Region " + "Filter Populated !" );
   }

   @Override
   public void show(){
      final DialogClickListener listener = new DialogClickListener(){
         @Override public void listenForPositiveClick(DialogInterface dialog) {
            // create() reads the fields before dismiss, while the view still holds the user's
            // input.
            BinCreateDialogView.this.create();
            dialog.dismiss();
         }
         @Override public void listenForNeutralClick(DialogInterface dialog) {
            dialog.dismiss();
         }
         @Override public void listenForNegativeClick(DialogInterface dialog) {
            dialog.dismiss();
         }
      };

      AlertDialog.Builder builder = new AlertDialog.Builder( this.context, R.style.AppCompatAlertDialogStyle);
      builder.setTitle( this.context.getString( R.string.Create_Bin ) );
      builder.setPositiveButton( this.context.getString( R.string.create ), listener );
      builder.setNegativeButton( this.context.getString( R.string.Cancel ), listener );
      Skustack.getTintedDrawableFromResourcesCompat(this.context, R.drawable.action_add, ResourceUtils.getColor( R.color.colorPrimary));
      builder.setIcon( R.drawable.modal_create );
      builder.setView( this.view );

      this.dialog = builder.create();
      Window dialogWindow = this.dialog.getWindow();
      WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
      // The zoom animation is set on the window attributes before show(), so it applies to this
      // dialog's appearance.
      layoutParams.windowAnimations = R.style.ZoomDialogAnimation;
      // Closes the keyboard that init may have opened, whichever way the dialog is closed.
      this.dialog.setOnDismissListener(dialog -> {
         if (getContext() instanceof Activity) {
            AndroidUtils.closeKeyboard((Activity) getContext());
         }
      });
      this.dialog.show();

      // This comes after show() because an AlertDialog's buttons exist only once it is shown. The
      // name starts empty, so Create stays unusable until the watcher sees valid input.
      this.setButtonEnabled( AlertDialog.BUTTON_POSITIVE, false );

      // One watcher serves all four fields, so an edit to any field re-checks the whole form, not
      // just the field that changed.
      final CreateBinDialogTextChangeListener textWatcher = new CreateBinDialogTextChangeListener();
      this.binNameField.addTextChangedListener( textWatcher );
      this.widthField.addTextChangedListener( textWatcher );
      this.lengthField.addTextChangedListener( textWatcher );
      this.heightField.addTextChangedListener( textWatcher );
   }

   // Enables the create button only when a bin name is given and the dimensions are either all set or all zero
   private class CreateBinDialogTextChangeListener implements TextWatcher {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) { }

      @Override
      public void afterTextChanged(Editable s) {
         if( s == null ){
            setButtonEnabled( AlertDialog.BUTTON_POSITIVE, false );
            return;
         } else if( binNameField.length() == 0 ){
            setButtonEnabled( AlertDialog.BUTTON_POSITIVE, false );
            return;
         }

         final double widthVal =  EditTextUtils.getDoubleValueFromEditText( widthField, 0D );
         final double heightVal =  EditTextUtils.getDoubleValueFromEditText( heightField, 0D );
         final double lengthVal =  EditTextUtils.getDoubleValueFromEditText( lengthField, 0D );

         // For example, width 10, height 5 and length 0 fails both tests and disables Create. All
         // three blank reads as 0, 0, 0 and enables it. Any value at or below zero mixed with
         // positive ones also disables it.
         if(  (widthVal > 0D && heightVal > 0D && lengthVal > 0D )
                 || (widthVal == 0D && heightVal == 0D && lengthVal == 0D) ){
            setButtonEnabled( AlertDialog.BUTTON_POSITIVE, true );
            return;
         } else {
            setButtonEnabled( AlertDialog.BUTTON_POSITIVE, false );
         }
      }
   }


}
