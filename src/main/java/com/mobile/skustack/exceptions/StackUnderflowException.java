/*
 * Unchecked exception, so throwing methods need not declare it.
 */
package com.mobile.skustack.exceptions;

public class StackUnderflowException extends RuntimeException
{
    public StackUnderflowException()
    {

    }

    public StackUnderflowException(String message)
    {
        super(message);
    }
}
