package com.mobile.skustack.interfaces;

// Asynchronous response interface declaration
public interface ClientIdInterface {
    // This interface is used to help convey the information back and forth from our asynchronous task
    // It includes a function processFinish which receives the result
    void processFinish(int clientId);
}
