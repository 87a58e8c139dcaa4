/*
 * Checked exception whose no-argument constructor supplies a fixed default message through the
 * other constructor.
 */
package com.mobile.skustack.exceptions;

public class UserNotLoggedInException extends Exception
{
    public UserNotLoggedInException()
    {
        this("No user is logged in");
    }

    public UserNotLoggedInException(String message)
    {
        super(message);
    }
}
