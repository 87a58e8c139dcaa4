/*
 * Lets the user choose pick lists from FindPickListInstance's results and hands their IDs back to
 * the dialog that opened it. select() joins the chosen IDs into a comma-separated string and
 * stores it on whichever of the restock-list and enter-pick-list singletons exists, checking
 * restock first. It then reopens that dialog through DialogManager, and Cancel reopens the same
 * dialog without IDs. The base class allows several picks when the context is a
 * WarehouseManagementActivity and one otherwise.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.EnterPicklistDialogViewInstance;
import com.mobile.skustack.activities.singletons.FindPickListInstance;
import com.mobile.skustack.activities.singletons.RestockListGenerateDialogViewInstance;
import com.mobile.skustack.enums.PickListPickedStatus;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.picklist.PickLists_GetList_Item;

import java.util.List;
import java.util.Map;

public class SelectPickListDialogView extends SelectFromListDialogView<PickLists_GetList_Item> {

    public SelectPickListDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
        setTitle(context.getString(R.string.select_pickList));
        setIconResource(R.drawable.tab_pick_white);
    }

    @Override
    protected SelectFromListAdapter<PickLists_GetList_Item> getAdapter() {
        // Rows come from the shared FindPickListInstance result list, read once when the base
        // constructor calls this method.
        return new SelectPickListAdapter(FindPickListInstance.getInstance().getListResults());
    }

    @Override
    protected void select(){
        // Null items and items with ID 0 are logged and skipped, and commas go only between kept
        // IDs. For example, IDs 12, 0 and 7 give "12,7".
        StringBuilder pickListIDList = new StringBuilder();
        for(PickLists_GetList_Item item : list){
            if(item == null){
                Trace.logErrorWithMethodName(context, "Error occurred when trying to call select() to form the pickListIDList. item == null", new Object(){});
                continue;
            }

            if(item.getPickListID() == 0){
                Trace.logErrorWithMethodName(context, "Error occurred when trying to call select() to form the pickListIDList. item.getPickListID() == 0", new Object(){});
                continue;
            }

            if(pickListIDList.length() != 0){
                pickListIDList.append(",");// separate the IDs with commas
            }
            pickListIDList.append(item.getPickListID());
        }

        // If neither singleton exists, the ID string is built but never stored, and no dialog
        // opens.
        if(!RestockListGenerateDialogViewInstance.isNull()){
            RestockListGenerateDialogViewInstance.getInstance().setPickListIDList(pickListIDList.toString());
            DialogManager.getInstance().show(context, DialogManager.DIALOG_RESTOCK_LIST_GENERATE);// relaunch the restock list generate dialog
        }else if(!EnterPicklistDialogViewInstance.isNull()){
            EnterPicklistDialogViewInstance.getInstance().setPickListIDList(pickListIDList.toString());
            DialogManager.getInstance().show(context, DialogManager.DIALOG_ENTER_PICKLIST);// relaunch the enter pick list dialog
        }
    }

    @Override
    public void show() {
        super.show();

        // Replacing the button's click listener after show stops the default auto-dismiss, so this
        // handler reopens the calling dialog and then dismisses explicitly.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            if(!RestockListGenerateDialogViewInstance.isNull()){
                DialogManager.getInstance().show(context, DialogManager.DIALOG_RESTOCK_LIST_GENERATE);
            }else if(!EnterPicklistDialogViewInstance.isNull()){
                DialogManager.getInstance().show(context, DialogManager.DIALOG_ENTER_PICKLIST);
            }

            dialog.dismiss();

        });
    }

    private class SelectPickListAdapter extends SelectFromListAdapter<PickLists_GetList_Item> {

        public SelectPickListAdapter(List<PickLists_GetList_Item> list) {
            super(list);
        }

        /**
         * Shows the ID with a leading "#", the picked status name, the item count after the
         * "items" string, and the generated date with time.
         */
        @Override
        public void bind(SelectFromListAdapter.ViewHolder holder, final int position, final PickLists_GetList_Item item) {

            //  Picklist #id
            int pickListID = item.getPickListID();
            holder.textView1.setText("#"+pickListID);

            //  items:200
            int itemCount = item.getItemCount();

            //  Picked status
            PickListPickedStatus pickListPickedStatus = item.getPickListPickedStatus();
            holder.textView2.setText(pickListPickedStatus.name());

            //  Item count
            holder.textView3.setText(SelectPickListDialogView.this.context.getString(R.string.items)+itemCount);

            //  Generated on
            holder.textView4.setText(item.getGeneratedOn().toMDYStringWithTime());

            String picklistTitle = item.getPicklistTitle();
            // Both branches set text and visibility, because recycled rows keep the previous
            // item's state.
            if(picklistTitle.length() > 0){
                holder.textView5.setText(picklistTitle);
                holder.textView5.setVisibility(View.VISIBLE);
            }else{
                holder.textView5.setText("");
                holder.textView5.setVisibility(View.GONE);
            }
            // Called last, so the base adapter wires the checkbox after the texts are set.
            super.bind(holder, position, item);
        }
    }

}
