/*
 * Reads a 4D device's last state and writes its scale weight and dimensioner size into whatever
 * screen or dialog is waiting for them. On the product attributes screen, the readings go into the
 * ProductInformation held by ProductAttributesInstance. Product, shipping or case fields are
 * chosen by the current dimension type, and each verified flag is set true or false by whether its
 * reading came back. Elsewhere, the LastState is passed to the open dialog when DialogManager
 * holds an FBA box dimensions or product information dialog. Error bodies toast their message
 * field, and failures toast a fixed text.
 */
package com.mobile.skustack.retrofit.calls.scale4d;

import android.content.Context;
import android.util.Log;

import com.mobile.skustack.activities.ProductAttributesActivity;
import com.mobile.skustack.activities.singletons.ProductAttributesInstance;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.FBABoxDimensionsDialogView;
import com.mobile.skustack.dialogs.SetProductInformationDialogView;
import com.mobile.skustack.enums.DimensionType;
import com.mobile.skustack.models.products.info.ProductInformation;
import com.mobile.skustack.models.scale4d.DimensionerReading;
import com.mobile.skustack.models.scale4d.LastState;
import com.mobile.skustack.models.scale4d.ScaleReading;
import com.mobile.skustack.retrofit.RetrofitCall;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.WeightUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class GetScaleLastState extends RetrofitCall<LastState>
{
    /**
     * Stays false with the two-argument constructor. Only this flag decides dismissal in
     * onResponse.
     */
    private boolean isShowLoadingDialog;


    public GetScaleLastState(Context context, Call<LastState> call)
    {
        // Leaves isShowLoadingDialog at its default false, which matches the false passed to the
        // base class.
        super(context, call, false);
    }

    public GetScaleLastState(Context context, Call<LastState> call, boolean isShowLoadingDialog)
    {
        super(context, call, isShowLoadingDialog);
        this.isShowLoadingDialog = isShowLoadingDialog;
    }

    //region enqueue
    @Override
    public void enqueue()
    {
        super.enqueue();
    }
    //endregion


    //region onResponse
    @Override
    public void onResponse(Call<LastState> call, Response<LastState> response)
    {
        super.onResponse(call, response);

        // The dialog is closed before the result is examined, so every path below leaves it closed
        // when one was shown.
        if (isShowLoadingDialog) {
            dismissLoadingDialog();
        }

        int statusCode = response.code();
        ConsoleLogger.infoConsole(getClass(), "response statusCode = " + String.valueOf(statusCode));
        if (response.isSuccessful())
        {
            ConsoleLogger.infoConsole(getClass(), "GetScaleLastState > onResponse > response.isSuccessful");

            // On the product screen, a successful response with no body, or with no scale or
            // dimensioner object, is treated below as having no readings.
            LastState deviceLastStateFromAPI = response.body();

            // The activity check comes first. The dialog path below runs only when the context is
            // not the product attributes screen.
            if (mContext instanceof ProductAttributesActivity)
            {
                ConsoleLogger.infoConsole(getClass(), "instance of ProductAttributesActivity");

                // Each raw reading is null when the body, its scale or dimensioner object, or the
                // reading itself is missing. These raw values, not the fallbacks, decide which
                // fields are written.
                ScaleReading rawScaleReading = (deviceLastStateFromAPI != null && deviceLastStateFromAPI.scale != null) ? deviceLastStateFromAPI.scale.reading : null;
                DimensionerReading rawDimensionerReading = (deviceLastStateFromAPI != null && deviceLastStateFromAPI.dimensioner != null) ? deviceLastStateFromAPI.dimensioner.reading : null;

                // fall back to empty readings if missing
                ScaleReading dimensionReading = validateAndReturnScaleReading(rawScaleReading);
                // The fallbacks let the weight conversion and the getters below run without null
                // checks. A fallback's values are never written, because each write is guarded by
                // its raw reading.
                DimensionerReading dimensionerReading = validateAndReturnDimensionerReading(rawDimensionerReading);

                // converted weight to ozs
                double scaleValueOz = WeightUtils.convertPoundsToOzs(dimensionReading.getReadingValue());

                ProductAttributesActivity pa = (ProductAttributesActivity) mContext;

                // Product and shipping weights are stored as the ounce value from
                // convertPoundsToOzs.
                if (ProductAttributesInstance.getInstance().getDimensionType() == DimensionType.Product) {
                    ConsoleLogger.infoConsole(getClass(), "dimension type is product");
                    ProductInformation pi = ProductAttributesInstance.getInstance().getProductInformation();

                    // Weight and dimensions are handled separately, because a response may carry
                    // only one of the two readings. Each verified flag follows its own reading.
                    if (rawScaleReading != null) {
                        pi.setProductWeight(scaleValueOz);
                        pa.setVerifiedProductWeightFromScale(true);
                    } else {
                        pa.setVerifiedProductWeightFromScale(false);
                    }

                    if (rawDimensionerReading != null) {
                        pi.setLength(dimensionerReading.getLength());
                        pi.setWidth(dimensionerReading.getWidth());
                        pi.setHeight(dimensionerReading.getHeight());
                        pa.setVerifiedProductDimensionsFromScale(true);
                    } else {
                        pa.setVerifiedProductDimensionsFromScale(false);
                    }

                } else if (ProductAttributesInstance.getInstance().getDimensionType() == DimensionType.Shipping) {
                    // Same pattern as the product branch, written to the ship fields and the
                    // package verified flags.
                    ConsoleLogger.infoConsole(getClass(), "dimension type is shipping");
                    ProductInformation pi = ProductAttributesInstance.getInstance().getProductInformation();

                    if (rawScaleReading != null) {
                        pi.setShipWeight(scaleValueOz);
                        pa.setVerifiedPackageWeightFromScale(true);
                    } else {
                        pa.setVerifiedPackageWeightFromScale(false);
                    }

                    if (rawDimensionerReading != null) {
                        pi.setShipLength(dimensionerReading.getLength());
                        pi.setShipWidth(dimensionerReading.getWidth());
                        pi.setShipHeight(dimensionerReading.getHeight());
                        pa.setVerifiedPackageDimensionsFromScale(true);
                    } else {
                        pa.setVerifiedPackageDimensionsFromScale(false);
                    }
                } else // Case
                {
                    // Any dimension type other than Product or Shipping, null included, lands
                    // here.
                    ConsoleLogger.infoConsole(getClass(), "dimension type is case");
                    ProductInformation pi = ProductAttributesInstance.getInstance().getProductInformation();

                    if (rawScaleReading != null) {
                        // Case weight converts the ounce value back with convertOzsToPounds, so it
                        // is not stored in ounces as the other two weights are.
                        pi.setCaseWeight(WeightUtils.convertOzsToPounds(scaleValueOz));
                        pa.setVerifiedCaseWeightFromScale(true);
                    } else {
                        pa.setVerifiedCaseWeightFromScale(false);
                    }

                    if (rawDimensionerReading != null) {
                        pi.setCaseLength(dimensionerReading.getLength());
                        pi.setCaseWidth(dimensionerReading.getWidth());
                        pi.setCaseHeight(dimensionerReading.getHeight());
                        pa.setVerifiedCaseDimensionsFromScale(true);
                    } else {
                        pa.setVerifiedCaseDimensionsFromScale(false);
                    }
                }

                // Runs after every field and flag above is set. It clears the action layout, then
                // builds the edit-dimensions layout again.
                ProductAttributesActivity paa = (ProductAttributesActivity) mContext;
                paa.actionLayoutLinearLayout.removeAllViews();
                paa.setEditDimensActionLayout();

            } else
            {
                // With no dialog manager instance, or with an open dialog of another type, the
                // response is not used.
                if (DialogManager.isNull() == false) {
                    if (DialogManager.getInstance().getDialog() instanceof FBABoxDimensionsDialogView ) {
                        ConsoleLogger.infoConsole(getClass(), "instance of FBABoxDimensionsDialogView");

                        FBABoxDimensionsDialogView db = (FBABoxDimensionsDialogView) DialogManager.getInstance().getDialog();
                        // The dialog receives the LastState unchanged, with no fallback readings,
                        // so it is null for an empty body.
                        db.setFieldsFrom4DScale(deviceLastStateFromAPI);
                    } else if (DialogManager.getInstance().getDialog() instanceof  SetProductInformationDialogView) {
                        ConsoleLogger.infoConsole(getClass(), "instance of SetProductInformationDialogView");

                        SetProductInformationDialogView db = (SetProductInformationDialogView) DialogManager.getInstance().getDialog();
                        db.setFieldsFrom4DScale(deviceLastStateFromAPI);
                    }
                }
            }

        } else
        {
            ConsoleLogger.infoConsole(getClass(), "GetScaleLastState > onResponse > NOT response.isSuccessful");
            try {
                // On non-2xx, the JSON error body's message is toasted. A parse problem or a
                // missing message field toasts the exception text instead.
                JSONObject jObjError = new JSONObject(response.errorBody().string());
                ConsoleLogger.infoConsole(getClass(), "response.errorBody() message: " + jObjError.getString("message"));

                ToastMaker.error(mContext, jObjError.getString("message"));
            } catch (Exception e) {
                ConsoleLogger.infoConsole(getClass(), "caught exception trying to get error msg from jsonobject.");
                ToastMaker.errorAndTrace(mContext, e.getMessage());
            }
        }
    }
    //endregion


    private DimensionerReading validateAndReturnDimensionerReading(DimensionerReading readingToUse)
    {
        // fall back to an empty reading if null
        if (readingToUse != null) {
            return readingToUse;
        } else {
            // Logs the fallback. Callers still check the raw reading before writing any values.
            ConsoleLogger.errorConsole(getClass(), "No dimensioner reading in last device state");
            return new DimensionerReading();
        }
    }


    /**
     * Same fallback as for dimensioner readings, so the weight conversion always has an object to
     * read from.
     */
    private ScaleReading validateAndReturnScaleReading(ScaleReading scaleReadingToUse)
    {
        // fall back to an empty reading if null
        if (scaleReadingToUse != null) {
            return scaleReadingToUse;
        } else {
            ConsoleLogger.errorConsole(getClass(), "No scale reading in last device state");
            return new ScaleReading();
        }
    }


    //region onFailure
    @Override
    public void onFailure(Call<LastState> call, Throwable t)
    {
        super.onFailure(call, t);
        // The dialog is dismissed without checking isShowLoadingDialog, and the toast text is
        // fixed.
        dismissLoadingDialog();
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
        ConsoleLogger.errorConsole(getClass(), "GetScaleLastState Error Response");
        t.printStackTrace();
        Log.e("GetScaleLastState Error", "Error: " + t.getLocalizedMessage() );
        ToastMaker.errorAndTrace(mContext, "Failed to get device last state.");
        ConsoleLogger.errorConsole(getClass(), "----------------------------------------------------------------");
    }
    //endregion
}
