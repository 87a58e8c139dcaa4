/*
 * Starts paged pick-list fetches for the product-based, pick-to-light, kit-based page-one and
 * order-based page-one screens. The shorter overloads only fill in defaults and delegate to the
 * full overloads. The defaults are an empty product filter, CallType.Initial and, for kits,
 * isOnlyLookupItems false. Each full overload passes a callback to WorkTaskManager.checkForTask
 * with the PickListFetch task type. That callback builds the PickListID, PageNumber and
 * ProductIDFilter parameters and calls the matching WebServiceCaller fetch, but only when the
 * context is an Activity.
 */
package com.mobile.skustack.helpers;

import android.app.Activity;
import android.content.Context;

import com.mobile.skustack.APITask;
import com.mobile.skustack.activities.worktask.new_task.WorkTask;
import com.mobile.skustack.activities.worktask.new_task.WorkTaskManager;
import com.mobile.skustack.models.PickToLight.WallWithSummary;

import java.util.HashMap;

public class PickListFetchHelper {

    /**
     * Fetches a page without a product filter by passing an empty string.
     */
    public static void productBased(final Context context,
                                    final int pageNumber,
                                    final int pickListID
    ) {
        PickListFetchHelper.productBased(context, pageNumber, pickListID, "");
    }


    /**
     * Uses CallType.Initial, the call type used by every short overload in this class.
     */
    public static void productBased(final Context context,
                                    final int pageNumber,
                                    final int pickListID,
                                    final String productIdFilter
    ) {
        PickListFetchHelper.productBased(context, pageNumber, pickListID, productIdFilter, APITask.CallType.Initial);
    }

    /**
     * Pick-to-light fetch for the given wall with CallType.Initial.
     */
    public static void pickToLight(final Context context,
                                   final int pageNumber,
                                   final int pickListID,
                                   final String productIdFilter,
                                   final WallWithSummary wall
    ) {
        PickListFetchHelper.pickToLight(context, pageNumber, pickListID, productIdFilter, wall, APITask.CallType.Initial);
    }


    /**
     * Full product-based fetch. For example, page 2 of list 15 with no filter sends PickListID 15,
     * PageNumber 2 and ProductIDFilter "". The call happens only from inside the checkForTask
     * callback.
     */
    public static void productBased(final Context context,
                                    final int pageNumberOrdinal,
                                    final int pickListID,
                                    final String productIdFilter,
                                    final APITask.CallType callType
    ) {

        WorkTaskManager.getInstance().checkForTask(context, WorkTask.WorkTaskType.PickListFetch, () -> {
            // With a context that is not an Activity, the callback does nothing and reports
            // nothing, because each WebServiceCaller fetch here takes an Activity.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;

                final HashMap<String, Object> params = new HashMap<>();
                params.put("PickListID", pickListID);
                params.put("PageNumber", pageNumberOrdinal);
                params.put("ProductIDFilter", productIdFilter);
                WebServiceCaller.pickListFetchProductBased(activity, params, callType);
            }
        });
    }

    /**
     * Same parameters as the product-based fetch. The wall is passed to the web-service caller as
     * its own argument rather than inside params.
     */
    public static void pickToLight(final Context context,
                                   final int pageNumberOrdinal,
                                   final int pickListID,
                                   final String productIdFilter,
                                   final WallWithSummary wall,
                                   final APITask.CallType callType
    ) {

        WorkTaskManager.getInstance().checkForTask(context, WorkTask.WorkTaskType.PickListFetch, () -> {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;

                final HashMap<String, Object> params = new HashMap<>();
                params.put("PickListID", pickListID);
                params.put("PageNumber", pageNumberOrdinal);
                params.put("ProductIDFilter", productIdFilter);
                WebServiceCaller.pickListFetchPickToLight(activity, params, wall, callType);
            }
        });
    }

    /**
     * Kit-based page-one fetch that requests all items, not only lookup items, with
     * CallType.Initial.
     */
    public static void kitBasedPageOne(final Context context,
                                       final int pageNumberOrdinal,
                                       final int pickListID,
                                       final String productIdFilter
    ) {
        PickListFetchHelper.kitBasedPageOne(context, pageNumberOrdinal, pickListID, productIdFilter, false, APITask.CallType.Initial);
    }


    /**
     * Adds the IsOnlyLookupItems flag to the usual three parameters before calling the kit-based
     * page-one fetch.
     */
    public static void kitBasedPageOne(final Context context,
                                       final int pageNumberOrdinal,
                                       final int pickListID,
                                       final String productIdFilter,
                                       final boolean isOnlyLookupItems,
                                       final APITask.CallType callType
    ) {
        WorkTaskManager.getInstance().checkForTask(context, WorkTask.WorkTaskType.PickListFetch, () -> {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                final HashMap<String, Object> params = new HashMap<>();
                params.put("PickListID", pickListID);
                params.put("PageNumber", pageNumberOrdinal);
                params.put("ProductIDFilter", productIdFilter);
                params.put("IsOnlyLookupItems", isOnlyLookupItems);

                WebServiceCaller.pickListFetchKitBasedPageOne(activity, params, callType);
            }
        });
    }


    /**
     * Order-based page-one fetch with an empty product filter.
     */
    public static void orderBasedPageOne(final Context context,
                                         final int pageNumberOrdinal,
                                         final int pickListID) {
        PickListFetchHelper.orderBasedPageOne(context, pageNumberOrdinal, pickListID, "");
    }

    /**
     * Fills in CallType.Initial and delegates to the full order-based overload.
     */
    public static void orderBasedPageOne(final Context context,
                                         final int pageNumberOrdinal,
                                         final int pickListID,
                                         final String productIdFilter) {
        PickListFetchHelper.orderBasedPageOne(context, pageNumberOrdinal, pickListID, productIdFilter, APITask.CallType.Initial);
    }


    /**
     * Full order-based page-one fetch. It sends the three common parameters through the same
     * PickListFetch task check, and only for an Activity context.
     */
    public static void orderBasedPageOne(final Context context,
                                         final int pageNumberOrdinal,
                                         final int pickListID,
                                         final String productIdFilter,
                                         final APITask.CallType callType) {
        WorkTaskManager.getInstance().checkForTask(context, WorkTask.WorkTaskType.PickListFetch, () -> {
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                final HashMap<String, Object> params = new HashMap<>();
                params.put("PickListID", pickListID);
                params.put("PageNumber", pageNumberOrdinal);
                params.put("ProductIDFilter", productIdFilter);
                WebServiceCaller.pickListFetchOrderBasedPageOne(activity, params, callType);
            }
        });

    }


}
