/*
 * Shows a list of support tickets passed in through the "TicketList" extra and lets the user pick
 * one for the create-ticket dialog. Picking a ticket stores its id on the shared create-ticket
 * singleton, sets CREATE_TICKET_MODE to 1, and reopens the create-ticket dialog. Cancelling also
 * returns to that dialog when the singleton exists.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.CreateTicketDialogViewInstance;
import com.mobile.skustack.models.contact.SupportTicket;

import java.util.List;
import java.util.Map;

public class SelectTicketDialogView extends SelectFromListDialogView<SupportTicket> {

    public SelectTicketDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);
        setTitle(getContext().getString(R.string.select_ticket));
        setIconResource(R.drawable.ic_questionmark_primary);
    }

    @Override
    protected SelectFromListDialogView<SupportTicket>.SelectFromListAdapter<SupportTicket> getAdapter() {
        // Unchecked cast: the caller must put a List of SupportTicket under "TicketList".
        List<SupportTicket> list = (List<SupportTicket>) extras.get("TicketList");
        return new SelectTicketAdapter(list);
    }

    private class SelectTicketAdapter extends SelectFromListDialogView<SupportTicket>.SelectFromListAdapter<SupportTicket> {

        public SelectTicketAdapter(List<SupportTicket> list) {
            super(list);
        }

        @Override
        public void bind(SelectFromListDialogView.SelectFromListAdapter.ViewHolder viewHolder, int i, SupportTicket ticket) {
            // Rows show the ticket id on the first line and its title on the second; the remaining
            // text views are hidden.
            viewHolder.textView3.setVisibility(View.GONE);
            viewHolder.textView4.setVisibility(View.GONE);
            viewHolder.textView5.setVisibility(View.GONE);

            int size = ticket.getId();
            viewHolder.textView1.setText(String.valueOf(size));
            viewHolder.textView2.setText(ticket.getTitle());
            super.bind(viewHolder, i, ticket);
        }
    }

    @Override
    protected void select() {
        // Acts only when a create-ticket dialog instance exists; otherwise selecting does nothing.
        if (!CreateTicketDialogViewInstance.isNull()) {
            CreateTicketDialogViewInstance.getInstance().setTicketID(list.get(0).getId());
            Skustack.postPref("CREATE_TICKET_MODE", 1);
            DialogManager.getInstance().show(context, DialogManager.DIALOG_Create_Ticket);
        }
    }

    @Override
    public void show() {
        super.show();
        // Overriding the negative button's click listener after the base show sends the user back
        // to the create-ticket dialog before dismissing this one.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(view -> {
            if (!CreateTicketDialogViewInstance.isNull()) {
                DialogManager.getInstance().show(context, DialogManager.DIALOG_Create_Ticket);
            }
            dialog.dismiss();
        });
    }
}
