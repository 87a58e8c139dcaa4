/*
 * Starts scan and ship from a dialog with a mode spinner and one text field, either for a single
 * order ID or for a list of unshipped orders. It overrides the base dialog's init, toggleUI and
 * onPositiveButtonClicked. In order mode a cached order and item list is used when present,
 * otherwise the order is fetched through ApiClientShipUI; either way ScanAndShipActivity opens
 * with the data set on its singleton. An empty order field instead fetches the first page of
 * unshipped orders and opens FindOrdersActivity. Product mode only checks that a SKU was entered.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.FindOrdersActivity;
import com.mobile.skustack.activities.ScanAndShipActivity;
import com.mobile.skustack.activities.singletons.FindOrdersActivityInstance;
import com.mobile.skustack.activities.singletons.ScanAndShipActivityInstance;
import com.mobile.skustack.enums.OrderShippingStatus;
import com.mobile.skustack.enums.OrderSortByDirection;
import com.mobile.skustack.enums.filters.ItemsFilter;
import com.mobile.skustack.enums.filters.PickedFilter;
import com.mobile.skustack.enums.filters.QtyCountFilter;
import com.mobile.skustack.enums.filters.RushOrderfilter;
import com.mobile.skustack.interfaces.ICacheable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.CacheManager;
import com.mobile.skustack.models.Paging;
import com.mobile.skustack.models.cache.CachedObject;
import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.models.requests.shipui.GetOrdersBody;
import com.mobile.skustack.models.responses.shipui.GetOrdersResponse;
import com.mobile.skustack.retrofit.api.ApiClientShipUI;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScanAndShipSearchDialogView extends DialogExitTextWithSpinner
{
    public ScanAndShipSearchDialogView(final Context context, final Map<String, Object> extras)
    {
        super(context, extras);
    }

    public ScanAndShipSearchDialogView(final Context context)
    {
        this(context, new HashMap<>());
    }

    /**
     * Positions in R.array.scanAndShipSearchChoices, used as the case labels in toggleUI and
     * onPositiveButtonClicked, so the array order must match these two numbers.
     */
    private final int MODE_SEARCH_BY_ORDER = 0;
    private final int MODE_SEARCH_BY_PRODUCT = 1;

    /**
     * Button texts, the saved-mode key, title and icon are set before super.init(v); the spinner
     * label and choices are set after it.
     */
    @Override
    protected void init(View v)
    {
        setPositiveButtonText(this.context.getString(R.string.Go));
        setNegativeButtonText(this.context.getString(R.string.Cancel));
        setSavedModeKey("SCAN_AND_SHIP_SEARCH_MODE");
        setTitle(this.context.getString(R.string.scan_ship));
        setIconResource(R.drawable.action_search);
        super.init(v);

        this.spinnerLabel.setText(this.context.getString(R.string.mode3));
        ViewUtils.setSpinnerFromStringArray(this.context, this.spinner, R.array.scanAndShipSearchChoices);
    }


    /**
     * Both modes empty the field and clear all watchers before setting up, so repeated toggles
     * never stack watchers. Product mode leaves free text with no ready watcher. Order mode
     * switches to numeric input, adds one ready watcher and enables Go.
     */
    @Override
    public void toggleUI(final int position)
    {
        switch (position)
        {
            case MODE_SEARCH_BY_PRODUCT:
                this.textInputLayout.setHint(this.context.getString(R.string.scan_product));
                this.editText.setInputType(InputType.TYPE_CLASS_TEXT);
                this.editText.setText("");
                this.editTextTextWatcherManager.clearEditTextTextChangedListeners();
                break;

            case MODE_SEARCH_BY_ORDER:
                this.textInputLayout.setHint(this.context.getString(R.string.scan_orderID));
                this.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                this.editText.setText("");
                this.editTextTextWatcherManager.clearEditTextTextChangedListeners();
                TextWatcher textWatcher = initEditTextReadyListener(this.editText, "");
                if (textWatcher != null)
                {
                    this.editTextTextWatcherManager.addTextWatcher(textWatcher);
                }
                setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
                break;
        }
    }

    @Override
    public void onPositiveButtonClicked()
    {
        // The spinner position is read at click time, so it follows the mode toggleUI last showed.
        int position = this.spinner.getSelectedItemPosition();
        switch (position)
        {
            case MODE_SEARCH_BY_ORDER:
                final String orderIdString = EditTextUtils.getStringFromEditText(this.editText, "");
                if (orderIdString.length() > 0)
                {
                    ConsoleLogger.infoConsole(getClass(), "orderIdString.length() > 0");
                    ConsoleLogger.infoConsole(getClass(), "get order");
                    // A non-numeric entry parses to the 0L default and is then looked up and
                    // fetched like any other ID.
                    long orderId = ValueParser.parseLong(orderIdString, 0L);

                    // The cache counts as a miss when there is no entry or when the entry has no
                    // item list; only a hit skips the server call.
                    ScanAndShipActivity.CachedScanAndShipObject cache = getCachedScanAndShipObject(orderId);

                    if (cache == null || cache.list == null)
                    {
                        ApiClientShipUI.getInstance()
                                .getOrder(context, orderId, new Callback<Order>()
                                {
                                    @Override
                                    public void onResponse(Call<Order> call, Response<Order> response)
                                    {
                                        Order order = response.body();
                                        ConsoleLogger.showInPage(getClass(), "Order = " + ((order != null) ? order.toString() : "null"));
                                        // When the request fails or there is no body, nothing opens.
                                        if (!response.isSuccessful() || order == null)
                                        {
                                            return;
                                        }
                                        // The fetched order is passed to setItems; the cached path
                                        // sets the order and item list separately.
                                        ScanAndShipActivityInstance.getInstance().setItems(order);
                                        startActivityWithSlideTransition(ScanAndShipActivity.class);
                                    }

                                    @Override
                                    public void onFailure(Call<Order> call, Throwable t)
                                    {
                                        String message = t.getLocalizedMessage();
                                        ToastMaker.error(context, (message != null) ? message : t.toString());
                                    }
                                });
                    } else
                    {
                        ScanAndShipActivityInstance.getInstance().setOrder(cache.order);
                        ScanAndShipActivityInstance.getInstance().setItems(cache.list);
                        startActivityWithSlideTransition(ScanAndShipActivity.class);
                    }

                } else
                {
                    ConsoleLogger.infoConsole(getClass(), "orderIdString.length() <= 0");
                    ConsoleLogger.infoConsole(getClass(), "get list of orders");

                    // An empty field lists orders instead: page 1 of 20, unshipped only, every
                    // filter ALL, newest order time first.
                    Paging paging = new Paging(1, 20);
                    GetOrdersBody.OrderSortBy orderSortByDirection = new GetOrdersBody.OrderSortBy(GetOrdersBody.GetOrdersBodySortByType.TimeOfOrder, OrderSortByDirection.DESC);
                    GetOrdersBody body = new GetOrdersBody(
                            paging,
                            OrderShippingStatus.Unshipped,
                            PickedFilter.ALL,
                            RushOrderfilter.ALL,
                            ItemsFilter.ALL,
                            QtyCountFilter.ALL,
                            orderSortByDirection

                    );

                    ApiClientShipUI.getInstance()
                            .getOrders(context, body, true, true, new Callback<GetOrdersResponse>()
                            {
                                @Override
                                public void onResponse(Call<GetOrdersResponse> call, Response<GetOrdersResponse> response)
                                {
                                    GetOrdersResponse responseBody = response.body();
                                    System.out.println(" responseBody.getTotal(): " + ((responseBody != null) ? responseBody.getTotal() : 0));
                                    System.out.println(" responseBody.getOrdersCount(): " + ((responseBody != null) ? responseBody.getOrdersCount() : 0));
                                    System.out.println(" responseBody.toString(): " + ((responseBody != null) ? responseBody.toString() : 0));
                                    if (responseBody == null)
                                    {
                                        return;
                                    }
                                    // The response carries no page fields of its own here, so the
                                    // requested page is stamped on before it is handed on.
                                    responseBody.setCurrentPage(paging.page);
                                    // Total pages is the order total divided by the page size,
                                    // rounded up: 45 orders at 20 per page give 3, 40 give 2, 0
                                    // give 0.
                                    responseBody.setTotalPages((int)Math.ceil((double)responseBody.getTotal() / (double)paging.pageSize));
                                    // The response is set on the FindOrdersActivity singleton
                                    // before the activity starts.
                                    FindOrdersActivityInstance.getInstance().setResponse(responseBody);

                                    startActivityWithSlideTransition(FindOrdersActivity.class);
                                }

                                @Override
                                public void onFailure(Call<GetOrdersResponse> call, Throwable t)
                                {
                                    // Failures here are only printed to stderr, with no toast,
                                    // unlike the single-order request.
                                    System.err.println("onFailure");
                                    System.err.println( "t.getLocalizedMessage()" + t.getLocalizedMessage() );
                                    System.err.println( "t.getStackTrace()" + t.getStackTrace().toString() );
                                }
                            });
                }
                break;

            case MODE_SEARCH_BY_PRODUCT:
                // An empty SKU shows the forgot-SKU toast; this branch makes no request.
                String productSKU = EditTextUtils.getStringFromEditText(this.editText, "");
                if (productSKU.length() == 0)
                {
                    ToastMaker.error(this.context, context.getString(R.string.forgot_sku));
                }
                break;
        }
    }

    @Override
    public void show()
    {
        super.show();

    }

    /**
     * Returns the cached object for this order ID, or null when there is no entry or any exception
     * occurs, including a cast failure if the entry holds another type. The caller treats every
     * null as a miss and fetches from the server.
     */
    private ScanAndShipActivity.CachedScanAndShipObject getCachedScanAndShipObject(final long orderId)
    {
        try
        {

            ICacheable iCacheable = CacheManager.getCache(CacheManager.getScanAndShipListCacheKey(orderId));
            if (iCacheable != null)
            {
                return (ScanAndShipActivity.CachedScanAndShipObject) ((CachedObject) iCacheable).getObject();
            } else
            {
                return null;
            }
        } catch (NullPointerException npe)
        {
            Trace.printStackTrace(getClass(), npe);
            return null;
        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), e);
            return null;
        }
    }

}
