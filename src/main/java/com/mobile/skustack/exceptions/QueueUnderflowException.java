/*
 * Checked exception, so callers must catch or declare it.
 */
package com.mobile.skustack.exceptions;

public class QueueUnderflowException extends Exception
{
    public QueueUnderflowException()
    {

    }

    public QueueUnderflowException(String message)
    {
        super(message);
    }
}
