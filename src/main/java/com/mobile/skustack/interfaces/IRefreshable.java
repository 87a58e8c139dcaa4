/*
 * Tracks a refreshing flag and provides hooks that are called when a refresh starts and when it
 * finishes.
 */
package com.mobile.skustack.interfaces;

public interface IRefreshable {
    boolean isRefreshing();
    void setRefreshing(boolean refreshing);
    void onRefreshStart();
    void onRefreshFinished();
}
