/*
 * Shows a modal dialog that asks the user to scan a sort box barcode, checks the scan against the
 * expected sort box, and on a match sends the sorted quantity through
 * LightWallAPIService.confirmBarcode. The constructor reads the product, sort box item and
 * optional box-with-items from the extras map, then init fills the view; show() wraps that view in
 * an AlertDialog whose Confirm button is rewired to run the check. After a successful confirm, the
 * pending bulk request in extras is trimmed or incremented and written back into extras with an
 * updated product copy. It is then handed to the hosting pick-to-light or receive-to-light
 * activity, while a handler alternates the slot label every seven seconds until dismissal.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.PickListPickToLightActivity;
import com.mobile.skustack.activities.PoReceiveToLightActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ConfirmSkubloxSortDialogInstance;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.PickToLight.SortBoxItem;
import com.mobile.skustack.models.PickToLight.SortBoxWithItems;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.models.products.picklist.OrderDataItem;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.retrofit.api.ApiUtils_New;
import com.mobile.skustack.retrofit.api.calls.BaseTokenAPICall;
import com.mobile.skustack.retrofit.api.services.LightWallAPIService;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ValueParser;
import com.mobile.skustack.utils.ViewUtils;
import com.mobile.skustack.webservice.request.PickListProductBasedBulkRequestBody;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConfirmSkubloxSortDialogView extends DialogView {

    /**
     * Loads the product image into the dialog, falling back to the placeholder drawable set in
     * init.
     */
    private final ProductImageLoader imageLoader = new ProductImageLoader();
    private EditText confirmEditText;
    private final Product pickListProduct;
    private final SortBoxItem sortBoxItem;
    private final SortBoxWithItems sortBoxWithItems;
    private TextView slotID;
    /**
     * A Handler built with no arguments binds to the looper of the constructing thread, so the
     * label runnable posts back to that thread.
     */
    private Handler handler = new Handler();
    /**
     * Chooses which label the next runnable tick shows: false shows the box name, true shows the
     * CRC.
     */
    private boolean toggle = false;
    /**
     * Quantity sent with the confirm call; init overwrites it from the sort box item or, in
     * multi-unit mode, from the request body.
     */
    int qtySorted = 1;
    /**
     * Swaps the slot label between box name and CRC, then reposts itself, so it keeps running
     * every 7000 ms until removeCallbacks is called in dismiss() or the dismiss listener.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // init first shows the CRC with toggle false, so the first tick switches to the box
            // name and the next one back to the CRC.
            if (toggle)
                slotID.setText(Html.fromHtml(sortBoxItem.getSortBoxCrc()));
            else
                slotID.setText(Html.fromHtml(sortBoxWithItems.getName()));
            toggle = !toggle;
            handler.postDelayed(this, 7000);
        }
    };

    /**
     * The "PickListProduct" and "SortBoxItem" extras must be present, because init dereferences
     * both; "sortBoxWithItems" (lowercase key) is optional and only adds the ordinal and the label
     * rotation.
     */
    public ConfirmSkubloxSortDialogView(Context context, Map<String,Object> extras) {
        super(context, R.layout.dialog_view_confirm_skublox_sort, extras);

        pickListProduct = extras.containsKey("PickListProduct") ?
                (Product) extras.get("PickListProduct") : null;

        sortBoxItem = extras.containsKey("SortBoxItem") ?
                (SortBoxItem) extras.get("SortBoxItem") : null;

        sortBoxWithItems = extras.containsKey("sortBoxWithItems") ? (SortBoxWithItems)
                extras.get("sortBoxWithItems") : null;

        // Runs after the three fields are assigned, because init reads all of them.
        init(view);
    }

    protected void init(final View view)
    {
        ConsoleLogger.infoConsole(getClass(), "init(v) in ConfirmSkubloxScan called");

        ImageView imageView = view.findViewById(R.id.imageView);
        TextView skuName = view.findViewById(R.id.skuName);
        TextView slot = view.findViewById(R.id.slot);
        if (sortBoxWithItems != null) {
            // Appends the box ordinal in bold purple to the layout's existing slot text, e.g.
            // ordinal 3 adds "#3" after the label.
            String slotText = slot.getText() + " <b>" + "<font color='#693bb8'>" + "#" + sortBoxWithItems.getOrdinalNumber() + "</font>" + "</b> ";
            slot.setText(Html.fromHtml(slotText), TextView.BufferType.SPANNABLE);
        }

        this.slotID = view.findViewById(R.id.slotID);
        this.slotID.setClickable(true);
        // Saves this dialog to its singleton before dismissing so it can be restored later, then
        // opens the swap-slots dialog for the same sort box item; dismissing also stops the label
        // rotation through the dismiss listener.
        this.slotID.setOnClickListener(v -> {
            ConsoleLogger.infoConsole(ConfirmSkubloxSortDialogView.class, "this.slotID.onClick!");
            Map<String, Object> extras = new HashMap<>();
            extras.put("SortBoxItem", sortBoxItem);
            saveInstance();
            dialog.dismiss();
            DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SWAP_SLOTS, extras);
        });
        TextView productID = view.findViewById(R.id.productID);
        TextView numOfUnitsSorting = view.findViewById(R.id.numOfUnitsSorting);
        this.confirmEditText = view.findViewById(R.id.confirmEditText);

        imageLoader.setFallback(R.drawable.image_placeholder);
        imageLoader.displayLogo(this.pickListProduct, imageView, null,
                R.drawable.image_placeholder);

        // Product names longer than 50 characters are cut by StringUtils.cutStringAtLength.
        skuName.setText(StringUtils.cutStringAtLength(pickListProduct.getName(), 50, true));
        this.slotID.setText(Html.fromHtml(sortBoxItem.getSortBoxCrc()));
        if (sortBoxWithItems != null) {
            CharSequence slotIDText =  Html.fromHtml(sortBoxWithItems.getName());
            // The label rotation starts only when the box name renders to non-empty text;
            // otherwise the label stays on the CRC.
            if (slotIDText != null && slotIDText.length()>0) {
                setSlotIDText();
            }
        }
        productID.setText(context.getString(R.string.sku4) + " " + pickListProduct.getSku());

        // Default quantity comes from the sort box item; the branch below may replace it.
        qtySorted = sortBoxItem.getQtySorted();
        // In multi-unit mode the first entry of the comma-separated picked-quantity list holds a
        // negative count, so negating it gives the units to sort; e.g. "-3,2" gives 3. An
        // unparseable entry falls back to 0.
        if (CurrentUser.getInstance().isSkubloxSortMultipleUnitsAllowed()) {
                PickListProductBasedBulkRequestBody requestBody = (PickListProductBasedBulkRequestBody)
                        extras.get("RequestBody");
            if (requestBody!=null){
                String s = requestBody.getQtyPickedList();
                int j = ValueParser.parseInt(s.split(",")[0],0);
                qtySorted = -1 * j;
            }
        }
        // Shows the quantity in red between the localized "sorting" and "unit" strings.
        String text = context.getString(R.string.sorting) + " <font color='#FF0000'>" + qtySorted + "</font> " + context.getString(R.string.unit);
        numOfUnitsSorting.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);

        // Pressing Go on the keyboard runs the same check as the Confirm button.
        this.confirmEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
        EditTextUtils.setEditTextImeOptionListener(this.confirmEditText,
                EditorInfo.IME_ACTION_GO, this::confirm);

        // set up img button to call a camera scan on click.
        final ImageView scanButton = view.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, ResourceUtils.getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(v -> {
            // create a hash map and put current edit text field to be used
            // to determine which edit text receives a camera image from passed intent.
            final Map<String, Object> extras = new HashMap<>();
            extras.put("TextFieldType", "Order/Tracking");

            // launch camera scan activity.
            scanBarcodeWithCamera(extras);
        });
    }

    /**
     * Schedules only the first tick; the runnable reposts itself after that.
     */
    private void setSlotIDText() {
            handler.postDelayed(runnable, 7000);
    }

    /**
     * Removes pending label ticks after the base dismissal, so no tick can touch the view
     * afterwards.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        handler.removeCallbacks(runnable);
    }

    /**
     * Stores this dialog in ConfirmSkubloxSortDialogInstance so it can be brought back after
     * another dialog is shown.
     */
    protected void saveInstance()
    {
        ConsoleLogger.infoConsole(getClass(), "saveInstance() called");
        ConfirmSkubloxSortDialogInstance.getInstance().init(this);
        ConsoleLogger.infoConsole(getClass(), "instance has been saved");
    }

    /**
     * Accepts only a non-empty scan that does not start with B (either case), is exactly 10
     * characters long, and whose last eight characters match the box CRC ignoring case. Each
     * failure shows its own error and clears the field for a rescan. For example, "XY1234ABCD"
     * passes only if the CRC is "1234ABCD".
     */
    private void confirm()
    {
        boolean isCrc;

        String barcode = EditTextUtils.getStringFromEditText(confirmEditText, "");
        if (barcode.isEmpty()){
            ToastMaker.error(context.getString(R.string.scan_crc_error));
            confirmEditText.setText("");
            return;
        }
        // Runs after the empty check, so substring(0, 1) always has a character to read.
        if (barcode.substring(0, 1).equalsIgnoreCase("B")){
            ToastMaker.error(context.getString(R.string.scan_other_barcode));
            confirmEditText.setText("");
            return;
        }
        if (barcode.length() == 10){
            isCrc = barcode.substring(2).equalsIgnoreCase(sortBoxItem.getSortBoxCrc());
        } else {
            ToastMaker.errorAndTrace(getContext(), context.getString(R.string.wrong_barcode_format));
            confirmEditText.setText("");
            return;
        }

        if (!isCrc){
            ToastMaker.errorAndTrace(getContext(), context.getString(R.string.scan_correct_barcode));
            confirmEditText.setText("");
            return;
        }
        confirmBarcodeScan();
    }

    /**
     * Fetches a token first, then sends the sort box item id and qtySorted; the HTTP call is
     * asynchronous, so all follow-up work happens in the Retrofit callback.
     */
    private void confirmBarcodeScan() {
        ConsoleLogger.infoConsole(getClass(), "confirmBarcodeScan called");

        final LightWallAPIService apiService = ApiUtils_New.getApiService();

        final Function<String, Void> callback = token -> {
            apiService.confirmBarcode(token, sortBoxItem.getId(), qtySorted).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        ToastMaker.successAndTrace(getContext(), context.getString(R.string.skublox_sort_confirmed));
                        // The dialog closes only after the server accepts the confirm, so a failed
                        // call leaves it open for another try.
                        getDialog().dismiss();
                        final PickListProductBasedBulkRequestBody requestBody = (PickListProductBasedBulkRequestBody)
                                extras.get("RequestBody");
                        if (requestBody != null) {
                            String qtyPickedList = requestBody.getQtyPickedList();
                            PickListProductBasedBulkRequestBody newBody = null;

                            // With more than one order in the body, the body is always rebuilt and
                            // resubmitted. With a single order, it is resubmitted only when
                            // multi-unit mode is off and the quantity list is not just "-1";
                            // otherwise nothing further is sent.
                            if (requestBody.getOrderIdList().split(",").length > 1)
                            {
                                if (CurrentUser.getInstance().isSkubloxSortMultipleUnitsAllowed()){
                                    newBody = getUpdatedRequestBodyForMultiSort(requestBody);
                                }else {
                                    newBody = getUpdatedRequestBody(requestBody);
                                }
                                submitPickToLightScan(newBody);

                            }else if (!CurrentUser.getInstance().isSkubloxSortMultipleUnitsAllowed()
                                    && !qtyPickedList.equals("-1")) {
                                newBody = getUpdatedRequestBody(requestBody);
                                submitPickToLightScan(newBody);
                            }
                        }
                    } else {
                        try {
                            // Error replies are expected to be JSON with a "message" field; a
                            // missing body or field ends in the catch, which shows the exception
                            // message instead.
                            JSONObject json = new JSONObject(response.errorBody().string());
                            ConsoleLogger.infoConsole(getClass(), json.getString("message"));
                            ToastMaker.error(getContext(), json.getString("message"));
                        } catch (Exception e) {
                            ToastMaker.errorAndTrace(getContext(), e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<Void> call, Throwable t) {
                    ConsoleLogger.infoConsole(getClass(), "onFailure called");
                    ToastMaker.error(t.getLocalizedMessage());
                    Trace.printStackTrace(this.getClass(), t);
                }

            });
            return null;
        };

        // Supplies the token to the callback above; the confirm request cannot start until a token
        // is available.
        BaseTokenAPICall.getToken(callback, () -> null);
    }

    /**
     * Passes the updated order ids and the extras, which now hold the rewritten body and product,
     * to whichever host activity opened the dialog; with any other host, nothing is submitted.
     */
    private void submitPickToLightScan(final PickListProductBasedBulkRequestBody newBody) {
        if (context instanceof PickListPickToLightActivity) {
            final PickListPickToLightActivity pickListPickToLightActivity = (PickListPickToLightActivity) context;
            pickListPickToLightActivity.submitPickToLightScan(newBody.getOrderIdList().split(","), this.extras);
        } else if (context instanceof PoReceiveToLightActivity) {
            final PoReceiveToLightActivity poReceiveToLightActivity = (PoReceiveToLightActivity) context;
            poReceiveToLightActivity.submitPickToLightScan(newBody.getOrderIdList().split(","), this.extras);
        }
    }

    /**
     * Rewrites the four parallel comma-separated lists in the body in place, and the same object
     * goes back into extras. If the first quantity is "-1", the first entry of every list is
     * dropped and the rest are summed: quantities "-1,2,3" with orders "10,20,30" become "2,3",
     * orders "20,30", total 5. Otherwise only the first quantity goes up by one and the ids are
     * kept: "1,2" becomes "2,2", total 4.
     */
    private PickListProductBasedBulkRequestBody getUpdatedRequestBody(
            PickListProductBasedBulkRequestBody requestBody) {

        PickListProductBasedBulkRequestBody body;
        if (requestBody == null) {
            body = new PickListProductBasedBulkRequestBody();
        } else {
            body = requestBody;
        }

        StringBuilder newOrderIds= new StringBuilder();
        StringBuilder newOrderItemIds= new StringBuilder();
        StringBuilder newOrderItemBundles= new StringBuilder();

        String s = body.getQtyPickedList();
        List<String> list = Arrays.asList(s.split(","));
        StringBuilder newQtyList= new StringBuilder();
        int newTotal = 0;
        // The lists are index-aligned, so the same position must be dropped from each of them to
        // keep quantity i paired with order i.
        if (list.get(0).equals("-1")){//quantity is a negative number
            for (int count = 1;count<list.size();count++){//start from 1, skip[0]

                int newQty = Integer.parseInt(list.get(count));
                ConsoleLogger.infoConsole(getClass(),"newQty = "+newQty);
                if (newQtyList.length()!=0){
                    newQtyList.append(",");
                }
                newQtyList.append(newQty);
                newTotal = newTotal+newQty;
            }

            String[] orderIdParts = body.getOrderIdList().split(",");

            for (int j = 1;j<orderIdParts.length;j++){
                int orderID = Integer.parseInt(orderIdParts[j]);
                ConsoleLogger.infoConsole(getClass(),"orderID = "+orderID);
                if (newOrderIds.length()!=0){
                    newOrderIds.append(",");
                }
                newOrderIds.append(orderID);
            }

            String[] orderItemIdParts = body.getOrderItemIdList().split(",");

            for (int j = 1;j<orderItemIdParts.length;j++){
                int orderItemID = Integer.parseInt(orderItemIdParts[j]);
                ConsoleLogger.infoConsole(getClass(),"orderItemID = "+orderItemID);
                if (newOrderItemIds.length()!=0){
                    newOrderItemIds.append(",");
                }
                newOrderItemIds.append(orderItemID);
            }

            String[] bundleItemIdParts = body.getOrderItemBundleItemIdList().split(",");

            for (int j = 1;j<bundleItemIdParts.length;j++){
                int orderItemBundleID = Integer.parseInt(bundleItemIdParts[j]);
                ConsoleLogger.infoConsole(getClass(),"orderItemBundleItemID = "+ orderItemBundleID);
                if (newOrderItemBundles.length()!=0){
                    newOrderItemBundles.append(",");
                }
                newOrderItemBundles.append(orderItemBundleID);
            }

        }else{
            // This branch keeps all entries, so the id lists are copied unchanged below.
            for (int count = 0;count<list.size();count++) {

                int newQty = Integer.parseInt(list.get(count));

                if (count==0){//increment only the 1st one
                    newQty = newQty+1;
                }
                ConsoleLogger.infoConsole(getClass(), "newQty = " + newQty);
                if (newQtyList.length()!=0){
                    newQtyList.append(",");
                }
                newQtyList.append(newQty);
                newTotal = newTotal+newQty;
            }

            newOrderIds.append(body.getOrderIdList());
            newOrderItemIds.append(body.getOrderItemIdList());
            newOrderItemBundles.append(body.getOrderItemBundleItemIdList());

        }

        // Both arrays are read by index together below, so they must have the same length.
        String[] newOrderIdParts = newOrderIds.toString().split(",");
        String[] newQtyParts = newQtyList.toString().split(",");

        Product newProduct = null;
        // Works on a copy so the product held in the field is not altered; each order's unpick
        // items get the pending quantity at the same list position. Products that are not a
        // PickListProduct are stored back unchanged.
        if (this.pickListProduct instanceof PickListProduct) {
            PickListProduct pickListProduct = new PickListProduct();
            newProduct = pickListProduct;
            pickListProduct.copy(this.pickListProduct);
            for (int i = 0; i < newOrderIdParts.length; i++) {
                final int orderID = Integer.parseInt(newOrderIdParts[i]);
                final List<OrderDataItem> items = pickListProduct.getOrderDataListToUnpick().getAllItems(orderID);
                for (OrderDataItem item : items) {
                    item.setQtyPickedPending(Integer.parseInt(newQtyParts[i]));
                }
            }
        }

        body.setQtyToPick(newTotal);
        body.setOrderIdList(newOrderIds.toString());
        body.setOrderItemIdList(newOrderItemIds.toString());
        body.setOrderItemBundleItemIdList(newOrderItemBundles.toString());
        body.setQtyPickedList(newQtyList.toString());
        // Replaces both extras entries so the host activity and any later dialog read the
        // rewritten body and product.
        this.extras.remove("PickListProduct");
        this.extras.put("PickListProduct", newProduct != null ? newProduct : this.pickListProduct);

        this.extras.remove("RequestBody");
        this.extras.put("RequestBody", body);

        return body;
    }

    /**
     * Multi-unit version of getUpdatedRequestBody with no increment branch: it always drops the
     * first entry of every list. E.g. quantities "-3,2" and orders "10,20" become "2" and "20"
     * with total 2, since the first entry was already sent as qtySorted.
     */
    private PickListProductBasedBulkRequestBody getUpdatedRequestBodyForMultiSort(
            PickListProductBasedBulkRequestBody requestBody) {
        PickListProductBasedBulkRequestBody body;

        if (requestBody == null) {
            body = new PickListProductBasedBulkRequestBody();
        } else {
            body = requestBody;
        }

        String s = body.getQtyPickedList();
        List<String> list = Arrays.asList(s.split(","));
        StringBuilder newQtyList= new StringBuilder();
        StringBuilder newOrderIds= new StringBuilder();
        StringBuilder newOrderItemIds= new StringBuilder();
        StringBuilder newOrderItemBundles= new StringBuilder();

        int newTotal = 0;

            for (int count = 1;count<list.size();count++){//start from 1, skip[0]

                int newQty = Integer.parseInt(list.get(count));
                ConsoleLogger.infoConsole(getClass(),"newQty = "+newQty);
                if (newQtyList.length()!=0){
                    newQtyList.append(",");
                }
                newQtyList.append(newQty);
                newTotal = newTotal+newQty;
            }

            String[] orderIdParts = body.getOrderIdList().split(",");

            for (int j = 1;j<orderIdParts.length;j++){
                int orderID = Integer.parseInt(orderIdParts[j]);
                ConsoleLogger.infoConsole(getClass(),"orderID = "+orderID);
                if (newOrderIds.length()!=0){
                    newOrderIds.append(",");
                }
                newOrderIds.append(orderID);
            }

            String[] orderItemIdParts = body.getOrderItemIdList().split(",");

            for (int j = 1;j<orderItemIdParts.length;j++){
                int orderItemID = Integer.parseInt(orderItemIdParts[j]);
                ConsoleLogger.infoConsole(getClass(),"orderItemID = "+orderItemID);
                if (newOrderItemIds.length()!=0){
                    newOrderItemIds.append(",");
                }
                newOrderItemIds.append(orderItemID);
            }

            String[] bundleItemIdParts = body.getOrderItemBundleItemIdList().split(",");

            for (int j = 1;j<bundleItemIdParts.length;j++){
                int orderItemBundleID = Integer.parseInt(bundleItemIdParts[j]);
                ConsoleLogger.infoConsole(getClass(),"orderItemBundleItemID = "+ orderItemBundleID);
                if (newOrderItemBundles.length()!=0){
                    newOrderItemBundles.append(",");
                }
                newOrderItemBundles.append(orderItemBundleID);
            }

        // As in getUpdatedRequestBody, quantity i is applied to the unpick items of order i on a
        // product copy.
        String[] newOrderIdParts = newOrderIds.toString().split(",");
        String[] newQtyParts = newQtyList.toString().split(",");

        Product newProduct = null;
        if (this.pickListProduct instanceof PickListProduct) {
            PickListProduct pickListProduct = new PickListProduct();
            newProduct = pickListProduct;
            pickListProduct.copy(this.pickListProduct);
            for (int i = 0; i < newOrderIdParts.length; i++) {
                final int orderID = Integer.parseInt(newOrderIdParts[i]);
                final List<OrderDataItem> items = pickListProduct.getOrderDataListToUnpick().getAllItems(orderID);
                for (OrderDataItem item : items) {
                    item.setQtyPickedPending(Integer.parseInt(newQtyParts[i]));
                }
            }
        }

        body.setQtyToPick(newTotal);
        body.setOrderIdList(newOrderIds.toString());
        body.setOrderItemIdList(newOrderItemIds.toString());
        body.setOrderItemBundleItemIdList(newOrderItemBundles.toString());
        body.setQtyPickedList(newQtyList.toString());
        this.extras.remove("PickListProduct");
        this.extras.put("PickListProduct", newProduct != null ? newProduct : this.pickListProduct);

        this.extras.remove("RequestBody");
        this.extras.put("RequestBody", body);

        return body;
    }

    @Override
    public void show()
    {
        // The positive callback stays empty because the Confirm button's own listener is replaced
        // once the dialog is shown.
        final DialogClickListener listener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialoginterface) {}

            @Override
            public void listenForNegativeClick(DialogInterface dialogInterface)
            {

                // A PIN value above -1 means a security PIN is set, so cancelling has to go
                // through the PIN dialog instead of cancelling right away.
                if (CurrentUser.getInstance().getSkuStackSecurityPIN()>-1) {
                    DialogManager.getInstance().show(getContext(), DialogManager.DIALOG_SECURITY_PIN, extras);
                    return;
                }

                // let the hosting activity cancel the skublox sort.
                if (getContext() instanceof PickListPickToLightActivity) {
                    ((PickListPickToLightActivity) getContext()).cancelSkubloxSort(extras);
                } else if (getContext() instanceof PoReceiveToLightActivity) {
                    ((PoReceiveToLightActivity) getContext()).cancelSkubloxSort(extras);
                }
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialoginterface) {}

        };
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.confirm_skublox_sort));
        builder.setPositiveButton(context.getString(R.string.confirm), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(Skustack.getDrawableFromResourcesCompat(context,
                R.drawable.skublox_icon));
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; // add animation.
        // Covers every dismissal path, including the slot click and a successful confirm: it stops
        // the label rotation and hides the keyboard.
        dialog.setOnDismissListener(di -> {
            handler.removeCallbacks(runnable);
            if(getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });
        // Neither the back key nor an outside touch can close the dialog, so it ends only through
        // Confirm, Cancel or the slot click.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Must run after show(). Replacing the button's click listener stops AlertDialog from
        // closing itself on Confirm, so a failed check keeps the dialog open.
        overridePositiveButtonClickListener();
    }

    private void overridePositiveButtonClickListener() {
        // the button only exists once the dialog has been shown.
        Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        b.setOnClickListener(v -> {
            confirm();
        });
    }

    /**
     * Puts the camera result into the field and runs the same check as a manual entry.
     */
    public void onReturnFromCameraScanner(String intentExtraStringResult) {
        this.confirmEditText.setText(intentExtraStringResult);
        confirm();
    }

}
