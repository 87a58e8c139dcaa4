/*
 * Keeps the ticket ID for the create-ticket dialog in a lazily created static instance, starting
 * at 0.
 */
package com.mobile.skustack.activities.singletons;

public class CreateTicketDialogViewInstance {

    private static CreateTicketDialogViewInstance instance;

    public static CreateTicketDialogViewInstance getInstance(){
        if (instance == null) {
            instance = new CreateTicketDialogViewInstance();
        }
        return instance;
    }

    private int ticketID;

    public CreateTicketDialogViewInstance() {
        ticketID = 0;
    }

    /**
     * Resets the ID and drops the static instance, so the next getInstance returns a new one with
     * ID 0.
     */
    public void clear() {
        this.ticketID = 0;
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    public int getTicketID() {
        return ticketID;
    }

    public void setTicketID(int ticketID) {
        this.ticketID = ticketID;
    }
}
