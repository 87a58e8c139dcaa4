/*
 * Outcome object filled only by deserialization, as it has no setters: successful defaults to
 * false and message to null when the reply omits them.
 */
package com.mobile.skustack.models.responses.rts;

/**
 * Outcome of a hub method or a print job: whether it worked, and a message about it.
 */
public class Result
{
    private boolean successful;

    private String message;

    public boolean isSuccessful()
    {
        return successful;
    }

    public String getMessage()
    {
        return message;
    }
}
