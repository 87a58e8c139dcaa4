/*
 * View callbacks for the pack and ship screen: layout setup, title text, app bar expand and
 * collapse, and drawing the packages of a loaded order.
 */
package com.mobile.skustack.mvp.contracts;

import com.mobile.skustack.models.json.order.GetOrderResponse;

/**
 * The pack and ship screen as seen by PackAndShipPresenter.
 */
public interface PackAndShipContract
{
    interface View
    {
        void initViews(int layoutID);

        void setTitleViewText(String text);

        void onAppBarLayoutExpanded();

        void onAppBarLayoutCollapsed();

        void renderPackages(GetOrderResponse getOrderResponse);
    }
}
