package com.mobile.skustack.interfaces;

// Asynchronous response interface declaration
public interface GetTeamInterface {
    // This interface is used to help convey the information back and forth from our asynchronous task
    // It includes a function hasTeam which receives the result
    void hasTeam(boolean hasTeam);
}
