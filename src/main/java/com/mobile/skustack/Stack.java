package com.mobile.skustack;

import com.mobile.skustack.exceptions.StackUnderflowException;

/**
 * Purpose: A simple Stack interface
 *
 */
public interface Stack {
    /* push(x) is void -- if stack overflow occurs, it is up to the
       implementation. */

    /**
     * Determine whether a Stack is empty.

     * @return true if empty; false otherwise.
     */
    boolean isEmpty();


    /**
     * Remove the top item from the stack
     * @throws StackUnderflowException if the stack is empty
     * */
    void pop() throws StackUnderflowException;


    /**
     * Get the top item in the stack
     * @return top item in the stack
     * @throws StackUnderflowException if the stack is empty
     * */
    Object top() throws StackUnderflowException;

    /**
     * Push onto the stack
     * @param x item to push
     */
    void push(Object x);
}
