/*
 * Lists the kit assemblies that are already open and lets the user resume one by tapping a row, or
 * start a new one with the "New" button. init reads the assemblies, quantity, kit parent id and
 * FBA shipment id from the extras map into fields, then binds them to a ListView through an inner
 * adapter. Tapping a row dismisses the dialog and requests kit details using that row's user, kit,
 * quantity, shipment and work order. "New" requests details for this dialog's kit and shipment.
 * The current user may have only one assembly per FBA shipment, so when the list already holds
 * one, the button is disabled and startNewAssembly refuses.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.adapters.BaseListAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitActiveUserForAssembly;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.List;
import java.util.Map;

public class SelectActiveAssemblyDialogView extends DialogView {

    public static final String KEY_ActiveAssemblies = "ActiveAssemblies";
    public static final String KEY_CurrentUserActiveAssembly = "CurrentUserActiveAssembly";
    public static final String KEY_QtyToCreate = "QtyToCreate";
    public static final String KEY_KitParentProductId = "KitParentProductId";
    public static final String KEY_FBAShipmentID = "FBAShipmentID";
    public static final String KEY_WorkOrderID = "WorkOrderID";

    /**
     * Filled from extras in init; the adapter, row taps and both duplicate checks all read this
     * same list.
     */
    private List<KitActiveUserForAssembly> list;
    /**
     * These defaults (0, "", -1) remain whenever the matching extra is missing or has the wrong
     * type, because init only logs those cases.
     */
    private int qtyToCreate = 0;
    private String kitParentID = "";
    private long fbaShipmentID = -1;
    /**
     * The logged-in user's id, captured once before init. It is compared with each entry's user id
     * to find the user's own assembly for this shipment.
     */
    private final int currentUserID;

    public SelectActiveAssemblyDialogView(Context context, Map<String, Object> extraData){
        super(context, R.layout.dialog_active_kit_assemblies, extraData);
        currentUserID = CurrentUser.getInstance().getUserID();
        init(super.view);
    }

    @Override
    protected void init(View view){

        ListView listView = (ListView) view.findViewById(R.id.listView);

        // Each failure returns before the adapter is created, so the list stays empty of rows and
        // the fields keep their defaults.
        if(listView == null){
            String errorMsg = "Error @ SelectActiveAssemblyDialogView constructor. this.listView == null. "
                    + "This may be b/c we passed in the wrong layout resId. ";
            Trace.logErrorAndErrorConsole(getContext(), errorMsg);
            return;
        }else if(extras == null){
            String errorMsg = "Error @ SelectActiveAssemblyDialogView constructor. this.extras == null. "
                    + "This NewDialogBody requires @param extras. The list of KitActiveUserAssembly"
                    + " should be in this map. ";
            Trace.logErrorAndErrorConsole(getContext(), errorMsg);
            return;
        }

        try{
            if(extras.containsKey(KEY_ActiveAssemblies)){
                this.list = (List<KitActiveUserForAssembly>) extras.get(KEY_ActiveAssemblies);
            }else{
                Trace.logErrorAndErrorConsole(getContext(), "this.extras.containsKey(\"ActiveAssemblies\") == FALSE");
            }
        }catch(NullPointerException | ClassCastException ex){
            Trace.printStackTrace(getClass(), ex);
        }

        try{
            if(extras.containsKey(KEY_QtyToCreate)){
                // The (int) cast unboxes only an Integer. A Long value throws ClassCastException
                // and a null value throws NullPointerException; both are caught, leaving
                // qtyToCreate at 0.
                this.qtyToCreate = (int) extras.get(KEY_QtyToCreate);
            }else{
                Trace.logErrorAndErrorConsole(getContext(), "this.extras.containsKey(\"QtyToCreate\") == FALSE");
            }
        }catch(NullPointerException | ClassCastException ex){
            Trace.printStackTrace(getClass(), ex);
        }

        try{
            if(extras.containsKey(KEY_KitParentProductId)){
                this.kitParentID = (String) extras.get(KEY_KitParentProductId);
            }else{
                Trace.logErrorAndErrorConsole(getContext(), "this.extras.containsKey(\"KitParentProductId\") == FALSE");
            }
        }catch(NullPointerException | ClassCastException ex){
            Trace.printStackTrace(getClass(), ex);
        }

        try{
            if(extras.containsKey(KEY_FBAShipmentID)){
                // The (long) cast needs a Long; an Integer stored under this key throws
                // ClassCastException and fbaShipmentID stays -1.
                this.fbaShipmentID = (long) extras.get(KEY_FBAShipmentID);
            }else{
                Trace.logErrorAndErrorConsole(getContext(), "this.extras.containsKey(\"FBAShipmentID\") == FALSE");
            }
        }catch(NullPointerException | ClassCastException ex){
            Trace.printStackTrace(getClass(), ex);
        }


        KitActiveUserForAssemblyAdapter adapter = new KitActiveUserForAssemblyAdapter(context, list,
                R.layout.row_select_active_assembly);
        listView.setAdapter(adapter);

        // The lambda parameter is named view2 because a lambda may not redeclare init's own view
        // parameter.
        listView.setOnItemClickListener((parent, view2, position, id) -> {
            loadActiveAssembly(position);
        });

    }

    /**
     * Applies the same rule that disables the button in show, so the request is refused even if
     * this method is reached some other way.
     */
    private void startNewAssembly(){

        int activeUserID = -1;
        long activeFBAShipmentID = -1;
        boolean containsMatchingAssembly = false;
        // Stops at the first entry with the same user and shipment. For example, with
        // currentUserID 7 and fbaShipmentID 55, an entry (7, 55) matches, but (7, 60) and (8, 55)
        // do not.
        for(KitActiveUserForAssembly kitActiveUserAssembly : this.list){
            activeUserID = kitActiveUserAssembly.getUserId();
            activeFBAShipmentID = kitActiveUserAssembly.getFbaShipmentID();
            if((this.currentUserID == activeUserID) && (this.fbaShipmentID == activeFBAShipmentID)){
                containsMatchingAssembly = true;
                break;
            }
        }
        // The toast shows only the localized text. The ids are appended to the same builder
        // afterwards, so only the log receives them.
        if(containsMatchingAssembly){
            StringBuilder errorMessage = new StringBuilder();
            errorMessage.append(context.getString(R.string.cant_create_assembly));
            ToastMaker.error(context, errorMessage.toString());
            // activeUserID and activeFBAShipmentID here hold the matching entry's values, because
            // the loop broke on it.
            errorMessage.append("kitParentID = ").append(this.kitParentID)
                    .append(", activeUserID = ").append(activeUserID)
                    .append(", activeFBAShipmentID = ").append(activeFBAShipmentID)
                    .append(", currentUserID = ").append(this.currentUserID)
                    .append(", fbaShipmentID = ").append(this.fbaShipmentID)
                    .append(". User can only have 1 KitAssemblyPrep open at the same time, for same kit, same FBAShipment.");
            Trace.logErrorAndErrorConsoleWithMethodName(context, errorMessage.toString(), new Object(){});
            return;
        }

        if(context instanceof Activity){
            // This call has no work order id, unlike the resume path in loadActiveAssembly.
            WebServiceCaller.kitParentGetDetails_ForUser(context,
                    this.kitParentID, this.qtyToCreate, this.currentUserID, this.fbaShipmentID);
        }
    }

    /**
     * Resumes the tapped assembly. The locals shadow the fields of the same names, so the request
     * uses the row's user, kit, quantity and shipment, not the dialog's own values.
     */
    private void loadActiveAssembly(int position){

        try{
            if(context instanceof Activity){

                KitActiveUserForAssembly kitActiveUserAssembly = this.list.get(position);

                final int currentUserID = kitActiveUserAssembly.getUserId();
                final String currentKitParentID = kitActiveUserAssembly.getKitParentId();
                final int currentQtyToCreate = kitActiveUserAssembly.getQtyOfKits();
                final long fbaShipmentID = kitActiveUserAssembly.getFbaShipmentID();
                final long workOrderID = kitActiveUserAssembly.getWorkOrderID();

                // The dialog is dismissed before the details request is made.
                dismiss();
                WebServiceCaller.kitParentGetDetails_ForUser(context,
                        currentKitParentID, currentQtyToCreate, currentUserID, fbaShipmentID, workOrderID);
            }
        }catch(Exception ex){
            Trace.printStackTrace(getClass(), ex);
        }
    }

    @Override
    public void show() {

        DialogClickListener clickListener = new DialogClickListener() {
            // Dismissed after startNewAssembly even when that method refused, so the error toast
            // appears with the dialog already closed.
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                startNewAssembly();
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        String title = context.getString(R.string.active_assemblies);
        builder.setTitle(title);

        String positiveBtnLabel = context.getString(R.string.New);
        builder.setPositiveButton(positiveBtnLabel, clickListener);

        String negativeBtnLabel = context.getString(R.string.Cancel);
        builder.setNegativeButton(negativeBtnLabel, clickListener);

        // The kit parent id is shown as the message only when it is non-empty, for example when
        // the KitParentProductId extra was missing.
        if(this.kitParentID != null && this.kitParentID.length() > 0){
            builder.setMessage(this.kitParentID);
        }

        int color = context.getResources().getColor(R.color.colorPrimary);
        Drawable drawable = Skustack.getTintedDrawableFromResourcesCompat(
                context, R.drawable.ic_case_primary, color);
        builder.setIcon(drawable);

        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.setOnDismissListener(dialogInterface -> {
            if(getContext() instanceof Activity){
                AndroidUtils.closeKeyboard((Activity)getContext());
            }
        });

        dialog.show();

        //a user may have only 1 open assembly per FBA shipment,
        //so a new one can only be started if none is in the list yet
        for(KitActiveUserForAssembly kitActiveUserAssembly : list){
            if((kitActiveUserAssembly.getUserId() == currentUserID) && (kitActiveUserAssembly.getFbaShipmentID() == fbaShipmentID)){
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
                break;
            }
        }
    }

    /**
     * Reuses row views. The ViewHolder constructor stores itself as the view's tag, so getTag
     * returns the holder both for newly inflated rows and for recycled ones.
     */
    private class KitActiveUserForAssemblyAdapter extends BaseListAdapter<KitActiveUserForAssembly> {


        public KitActiveUserForAssemblyAdapter(Context context, List<KitActiveUserForAssembly> list, int layoutResID) {
            super(context, list, layoutResID);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            if (convertView == null) {
                convertView = View.inflate(context, R.layout.row_select_active_assembly, null);
                viewHolder = new ViewHolder(convertView);
            }

            viewHolder = (ViewHolder) convertView.getTag();

            KitActiveUserForAssembly kitActiveUserAssembly = getItem(position);

            String userName = kitActiveUserAssembly.getUserName();
            // Drops ".com" from displayed names, for example "picker.com" becomes "picker".
            if(userName.contains(".com")){
                userName = userName.replace(".com", "");
            }
            viewHolder.nameView.setText(userName);

            final long fbaShipmentID = kitActiveUserAssembly.getFbaShipmentID();
            // Only positive ids are shown. For example, id 42 shows the FBA label followed by 42,
            // while the default -1 hides the view. Text is cleared in the else branch because a
            // recycled row may still hold another entry's value.
            if (fbaShipmentID > 0){
                String fbaShipmentLabel = context.getString(R.string.fba_number);
                viewHolder.fbaShipmentView.setText(fbaShipmentLabel + fbaShipmentID);
                viewHolder.fbaShipmentView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.fbaShipmentView.setText("");
                viewHolder.fbaShipmentView.setVisibility(View.GONE);
            }

            final long workOrderID = kitActiveUserAssembly.getWorkOrderID();
            if (workOrderID > 0){
                String workOrderLabel = context.getString(R.string.workOrder_number);
                viewHolder.workOrderIDView.setText(workOrderLabel + workOrderID);
                viewHolder.workOrderIDView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.workOrderIDView.setText("");
                viewHolder.workOrderIDView.setVisibility(View.GONE);
            }

            String strQtyPickedLabel = String.valueOf(kitActiveUserAssembly.getQtyOfKitsPicked());
            strQtyPickedLabel = StringUtils.pad(strQtyPickedLabel, 3);
            viewHolder.qtyPickedView.setText(strQtyPickedLabel);

            final String qtyReq = String.valueOf(kitActiveUserAssembly.getQtyOfKits());
            String strQtyReqLabel = StringUtils.pad(qtyReq, 3);
            viewHolder.qtyReqView.setText(strQtyReqLabel);


            // A row is highlighted only when both the user and the FBA shipment match, the same
            // test that blocks "New". Both branches set the colours, so recycled rows do not keep
            // the previous row's highlight.
            final int activeUserAssemblyId = kitActiveUserAssembly.getUserId();
            if((activeUserAssemblyId == currentUserID) && (fbaShipmentID == SelectActiveAssemblyDialogView.this.fbaShipmentID)){
                //highlight the current user
                viewHolder.nameView.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
                viewHolder.fbaShipmentView.setTextColor(ResourceUtils.getColor(R.color.colorAccent));

                viewHolder.qtyPickedView.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
                viewHolder.qtyReqView.setTextColor(ResourceUtils.getColor(R.color.colorAccent));
            }else{
                viewHolder.nameView.setTextColor(ResourceUtils.getColor(R.color.graySuperDark));
                viewHolder.fbaShipmentView.setTextColor(ResourceUtils.getColor(R.color.graySuperDark));

                viewHolder.qtyPickedView.setTextColor(ResourceUtils.getColor(R.color.graySuperDark));
                viewHolder.qtyReqView.setTextColor(ResourceUtils.getColor(R.color.graySuperDark));
            }

            return convertView;


        }

        /**
         * Caches the row's five TextViews so getView does not look them up again each time a row
         * is recycled.
         */
        class ViewHolder{
            TextView nameView;
            TextView qtyPickedView;
            TextView qtyReqView;
            TextView fbaShipmentView;
            TextView workOrderIDView;

            public ViewHolder(View convertView){
                nameView = (TextView) convertView.findViewById(R.id.nameView);
                qtyPickedView = (TextView) convertView.findViewById(R.id.qtyPickedView);
                qtyReqView = (TextView) convertView.findViewById(R.id.qtyReqView);
                fbaShipmentView = (TextView) convertView.findViewById(R.id.fbaShipmentView);
                workOrderIDView = (TextView)convertView.findViewById(R.id.workOrderIDView);

                convertView.setTag(this);
            }

        }
    }
}
