/*
 * Adds the typed data field to Result; data stays null when the reply carries none.
 */
package com.mobile.skustack.models.responses.rts;

/**
 * A Result that also carries the data the hub method returned.
 */
public class ResultWithData<T> extends Result
{
    private T data;

    public T getData()
    {
        return data;
    }
}
