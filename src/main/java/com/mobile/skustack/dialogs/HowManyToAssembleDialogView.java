/*
 * Shows a dialog that asks how many kits to assemble, then sends one web service request chosen by
 * the activity hosting it. The constructor inflates the layout and calls init, which sets up the
 * quantity field, its arrow buttons and input filter, and copies the extras into fields. show
 * builds the AlertDialog, and both its Go button and the keyboard's Go action call go(). go stops
 * when no kit parent product id was passed in. Otherwise it updates, creates or looks up a kit
 * assembly prep session, depending on the context type. The keyboard is opened in init and closed
 * whenever the dialog is dismissed.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.AWDInboundOrdersPickActivity;
import com.mobile.skustack.activities.FBAInboundShipmentsPickActivity;
import com.mobile.skustack.activities.FindKitAssemblyPrepSessionsActivity;
import com.mobile.skustack.activities.KitAssemblyActivity;
import com.mobile.skustack.activities.KitAssemblyPrepSessionActivity;
import com.mobile.skustack.activities.KitAssemblyWorkOrderPickListActivity;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.activities.WFSInboundShipmentsPickActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.enums.KitAssemblyPrepSessionStatus;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.InputFilterMinMax;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;
import java.util.Map;

public class HowManyToAssembleDialogView extends DialogView {

    /**
     * Keys looked up in the extras map handed to the constructor; callers must use these exact
     * strings for init to find their values.
     */
    public static final String KEY_QtyToCreate       = "QtyToCreate";
    public static final String KEY_AssemblyUserID    = "AssemblyUserID";
    public static final String KEY_KitParentProductId= "KitParentProductId";
    public static final String KEY_FBAShipmentID     = "FBAShipmentID";
    public static final String KEY_WFSShipmentID     = "WFSShipmentID";
    public static final String KEY_AWDOrderID        = "AWDOrderID";
    public static final String KEY_WorkOrderID       = "WorkOrderID";

    private EditText qtyToCreateField;
    private ImageView upArrow;
    private ImageView downArrow;

    /**
     * Fallback values used when an extra is missing; an empty product id makes go() refuse to
     * continue.
     */
    private int assemblyUserID               = -1;
    private String kitParentProductId        = "";
    private long fbaShipmentID               = 0;
    private long workOrderID                 = 0;
    private long awdOrderID                  = 0;

    //region constructors
    public HowManyToAssembleDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_kit_assembly_how_many_to_assemble, extras);
        init( this.view );
    }

    public HowManyToAssembleDialogView(Context context) {
        this(context, new HashMap<>());
    }

    //endregion

    //region initialize view
    @Override
    protected void init(View v) {
        this.qtyToCreateField = v.findViewById( R.id.qtyToCreateField );
        this.upArrow = v.findViewById( R.id.up );
        this.downArrow = v.findViewById( R.id.down );

        // On the kit definition screen the preset quantity is selected when the field gains focus,
        // so typing replaces it; other screens just move focus into the field.
        if(this.getContext() instanceof KitDefinitionActivity){
            this.qtyToCreateField.setSelectAllOnFocus( true );
        }else{
            this.qtyToCreateField.requestFocus();
        }

        if(this.getContext() instanceof Activity){
            AndroidUtils.openKeyboard((Activity)this.getContext());
        }

        // Pressing Go on the soft keyboard does the same as the dialog's Go button.
        EditTextUtils.setEditTextImeOptionListener_New( this.qtyToCreateField,
            EditorInfo.IME_ACTION_GO, new IMEOptionPressed(){
                @Override
                public void IMEoptionPressed() {
                    dismiss();
                    go();
                }
            }
        );

        // Each arrow tap steps the field's number while keeping it between 1 and
        // Integer.MAX_VALUE, the same range the input filter below is built with.
        ButtonArrowClickListener arrowClickListener = new ButtonArrowClickListener(this.qtyToCreateField, Integer.MAX_VALUE, 1);
        arrowClickListener.setMaxValue(Integer.MAX_VALUE);
        arrowClickListener.setMinValue(1);

        this.upArrow.setOnClickListener( arrowClickListener );
        this.downArrow.setOnClickListener( arrowClickListener );

        InputFilterMinMax filterMinMax = new InputFilterMinMax(1, Integer.MAX_VALUE);
        this.qtyToCreateField.setFilters( new InputFilter[]{filterMinMax} );
        
        this.kitParentProductId = this.getStringExtra(KEY_KitParentProductId , "");
        this.assemblyUserID     = this.getIntExtra(KEY_AssemblyUserID, -1);

        int qtyToCreate = this.getIntExtra( KEY_QtyToCreate, 1 );
        // A missing extra gives 1; a value of zero or less leaves the field with whatever text the
        // layout gives it.
        if(qtyToCreate > 0){
            qtyToCreateField.setText( String.valueOf( qtyToCreate ) );
        }
        // WFS shipment and AWD order ids are passed on through the same field as the FBA shipment id
        long FBAShipmentID = this.getLongExtra(KEY_FBAShipmentID, 0L);
        // These checks run in order and each later positive id overwrites fbaShipmentID, so the
        // last one wins: with FBA id 10 and AWD id 30 both passed, fbaShipmentID ends as 30.
        if(FBAShipmentID > 0){
            this.fbaShipmentID = FBAShipmentID;
        }
        long WFSShipmentID = this.getLongExtra(KEY_WFSShipmentID, 0L);
        if(WFSShipmentID > 0){
            this.fbaShipmentID = WFSShipmentID;
        }
        long AWDOrderID = this.getLongExtra(KEY_AWDOrderID, 0L);
        if(AWDOrderID > 0){
            this.fbaShipmentID = AWDOrderID;
        }
        long WorkOrderID = this.getLongExtra(KEY_WorkOrderID, 0L);
        if(WorkOrderID > 0){
            this.workOrderID = WorkOrderID;
        }
    }

    //endregion

    //region Onclick
    private void go(){
        // With no kit parent id no request is sent; the user sees a toast and the error is logged
        // with the method name.
        if(kitParentProductId.length() == 0){
            String body = "We can not continue to the KitAssembly activity because we cannot find the Kit Parent ProductID.";
            ToastMaker.genericErrorCheckLogFiles(body);
            final String info = "Error, kitParentProductId.length() == 0 so we could not continue to the KitAssembly activity. ";
            com.mobile.skustack.log.Trace.logErrorWithMethodName(context, info, new Object(){});
            return;
        }
        // The first matching context type decides the action, and a context matching none of them
        // does nothing.
        if(context instanceof KitAssemblyActivity){
            KitAssemblyActivity act = (KitAssemblyActivity) context;
        }else if(context instanceof KitAssemblyPrepSessionActivity){
            KitAssemblyPrepSessionActivity act = (KitAssemblyPrepSessionActivity) context;
            updateQtyToAssemble(act);
        }else if(context instanceof FBAInboundShipmentsPickActivity ||
                 context instanceof WFSInboundShipmentsPickActivity ||
                 context instanceof KitAssemblyWorkOrderPickListActivity ||
                 context instanceof AWDInboundOrdersPickActivity){
            // Pick list screens for FBA, WFS, AWD and work orders all create a new prep session
            // with the stored shipment and work order ids.
            createPrepSession();
        }else if(context instanceof FindKitAssemblyPrepSessionsActivity){
            createPrepSession();
        }else if(context instanceof KitDefinitionActivity){
            KitDefinitionActivity act = (KitDefinitionActivity) context;
            // Only the work order id is passed here; the two-argument overload fills the shipment
            // id with -1.
            getActiveAssemblies(act, workOrderID);
        }
    }

    //endregion

    //region getActiveAssemblies
    private void getActiveAssemblies(Activity act){
        // Shorter overloads fill the unspecified ids with -1.
        getActiveAssemblies(act, -1);
    }
    private void getActiveAssemblies(Activity act, long WorkOrderID){
        getActiveAssemblies(act, WorkOrderID, -1);
    }
    private void getActiveAssemblies(Activity act, long WorkOrderID,  long fbaShipmentID){
        try{
            // Reads the typed quantity; anything thrown while reading it or making the call is
            // caught and its stack trace logged, so the click handler never sees it.
            int qtyToAssemble = EditTextUtils.getIntValueFromEditText(this.qtyToCreateField);
            WebServiceCaller.kitAssemblyPrep_GetActiveAssembly(
                    act, kitParentProductId, qtyToAssemble, WorkOrderID, fbaShipmentID
            );
        }catch (Exception e){
            com.mobile.skustack.log.Trace.printStackTrace(this.getClass(), e);
        }
    }

    //endregion

    //region getActivePrepSessions
    private void getActivePrepSessions(){
        try{
            int qtyToAssemble = EditTextUtils.getIntValueFromEditText(this.qtyToCreateField);

            // Asks for the kit's open prep sessions and hands the quantity, shipment id and work
            // order id along in a map under the keys shown.
            WebServiceCaller.kitAssemblyPrepSessionGetAll(
                    context, kitParentProductId, KitAssemblyPrepSessionStatus.Open,
                    new HashMapBuilder()
                            .add("qtyToAssemble", qtyToAssemble)
                            .add("fbaShipmentID", this.fbaShipmentID)
                            .add("workOrderID", this.workOrderID)
                            .build()
            );
        }catch (Exception e){
            com.mobile.skustack.log.Trace.printStackTrace(this.getClass(), e);
        }
    }

    //endregion

    //region createPrepSession
    private void createPrepSession(){
        // Sends the typed quantity together with whichever shipment or order id init kept, and the
        // work order id; either id stays 0 when it was not passed.
        final int quantityToAssemble = EditTextUtils.getIntValueFromEditText( this.qtyToCreateField );

        WebServiceCaller.kitAssemblyPrepSessionCreate(
                context, this.kitParentProductId, quantityToAssemble, this.fbaShipmentID, this.workOrderID
        );
    }

    //endregion

    //region updateQtyToAssemble
    private void updateQtyToAssemble(KitAssemblyPrepSessionActivity act){
        try{
            int qtyToAssemble = EditTextUtils.getIntValueFromEditText(this.qtyToCreateField);

            // The update is refused for a quantity of zero or less, with an error log and a toast,
            // and no request is made.
            if(qtyToAssemble <= 0){
                final String info = "qty <= 0. Could not update total quantity to assemble. Qty must be greater than 0 ";
                Trace.logErrorAndErrorConsoleWithMethodName(this.context, info, new Object(){});
                ToastMaker.error(this.context.getString( R.string.qty_less_than_0_error ));
                return;
            }
            // The dismiss call comes after the quantity check, so a refused quantity leaves this
            // call without dismissing.
            this.dismiss();

            // The session to update comes from the hosting prep session activity.
            WebServiceCaller.kitAssemblyPrepSession_UpdateQtyToAssemble(
                    this.context, act.getSessionID(), qtyToAssemble
            );

        }catch (Exception e){
            com.mobile.skustack.log.Trace.printStackTrace(this.getClass(), e);
        }

    }

    //endregion

    //region override superclass methods
    @Override
    public void show() {
        // Every button closes the dialog and logs which one was pressed; only the positive button
        // goes on to run go().
        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
                go();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }

        };

        // Only Go and Cancel are added to the builder, so the neutral callback is never reached
        // from this dialog.
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle );

        // The kit parent product id serves as the title and is left off when it is empty.
        if( kitParentProductId.length() > 0 ){
            builder.setTitle(kitParentProductId);
        }
        builder.setPositiveButton( context.getString( R.string.Go ), dialogClickListener);
        builder.setNegativeButton( context.getString( R.string.Cancel ), dialogClickListener );

        // The wrench icon is tinted with the app's primary color before it is set on the dialog.
        Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
                context, R.drawable.action_wrench, ResourceUtils.getColor(R.color.colorPrimary)
        );
        builder.setIcon(drawable);
        // The view inflated by the constructor and set up in init becomes the dialog's content.
        builder.setView(view);
        dialog = builder.create();
        // The window exists once create() has run, and the zoom animation is set before show() so
        // that it applies to this showing.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ConsoleLogger.infoConsole(getClass(),"onDismiss");
                // Closes the keyboard that init opened, on every dismissal, whether it came from a
                // button, the keyboard action or a cancel.
                if(getContext() instanceof Activity){
                    AndroidUtils.closeKeyboard((Activity)getContext());
                }
            }
        });

        dialog.show();
    }


    //endregion



}
