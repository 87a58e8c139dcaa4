/*
 * Sends edited package fields (dimensions, weight, tracking number, box name, type) through the
 * "OrderPackage_Update" SOAP call. When the server reports success, the same values are copied
 * from the request params into local model objects. The "Package" extra is cast to Package when
 * the context is OrderManagePackageContentActivity and to OrderPackageBasic otherwise, so callers
 * must pass the type that matches the screen. After that object changes, the matching entry in the
 * shared ManageOrderPackagesInstance list is updated and its adapter notified, so the package list
 * matches without a refetch. Each local step has its own try/catch, so a failure there is only
 * logged.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.R;
import com.mobile.skustack.activities.OrderManagePackageContentActivity;
import com.mobile.skustack.activities.singletons.ManageOrderPackagesInstance;
import com.mobile.skustack.dialogs.material.MaterialDialogManager;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.json.order.Package;
import com.mobile.skustack.models.order.OrderPackageBasic;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class OrderPackage_Update extends WebService
{
    /**
     * These are the request param keys. parseResponse reads the values back from the params map by
     * the same keys, so the local copy matches what was sent.
     */
    public static final String
            KEY_PackageID = "ID",
            KEY_BoxName = "BoxName",
            KEY_TrackingNumber = "TrackingNumber",
            KEY_Weight = "Weight",
            KEY_Length = "Length",
            KEY_Height = "Height",
            KEY_Width = "Width",
            KEY_Type = "Type";

    public OrderPackage_Update(Context context, Map<String, Object> params) {
        // Passes an empty extras map. With no "Package" extra, the local update steps fail inside
        // their try blocks and are only logged.
        this(context, params, new HashMap<String, Object>(0));
    }

    public OrderPackage_Update(Context context, Map<String, Object> params, Map<String, Object> extras) {
        super(context, "OrderPackage_Update", params, extras);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        initLoadingDialog(getContext().getString(R.string.updating_package_info));
        // Turning off both outside-touch and back-button cancel keeps the dialog up until the
        // reply is handled.
        MaterialDialogManager.indeterminateProgressDialog.setCanceledOnTouchOutside(false);
        MaterialDialogManager.indeterminateProgressDialog.setCancelable(false);
    }

    @Override
    protected void parseResponse(Object response) {
        if(response instanceof SoapObject) {
            final SoapObject result = (SoapObject) response;

            // The server reports "TypeSuccess" apart from "Success", so the general fields can
            // save while the package type does not.
            final Boolean
                success = SoapUtils.getPropertyAsBoolean(result, "Success"),

                typeSuccess = SoapUtils.getPropertyAsBoolean(result, "TypeSuccess");

            // A false "Success" skips every local update, so the screens keep their old values.
            if(success) {
                if(typeSuccess) {
                    ToastMaker.success(getContext(), getContext().getString(R.string.package_info_updated));
                    Trace.logResponseSuccess(getContext(), "Successfully updated your package info");
                }
                else {
                    // Shows the same success toast with a suffix saying the type was not saved.
                    // The local updates below do not check typeSuccess.
                    ToastMaker.success(getContext(), getContext().getString(R.string.package_info_updated) + ", but failed to update the package type");
                    Trace.logResponseSuccess(getContext(), "Successfully updated your package info");
                }


                if(getContext() instanceof OrderManagePackageContentActivity) {
                    final Package p;
                    // With no "Package" extra, p is null; the setter calls in the next try block
                    // then throw and the exception is caught and logged.
                    if(extras.containsKey("Package")) {
                        p = (Package) extras.get("Package");
                    }
                    else {
                        p = null;
                    }


                    try {
                        // Values come from the request params, not the reply, so the local object
                        // mirrors what was sent.
                        final float
                                Width = this.getFloatParam(KEY_Width),
                                Height = this.getFloatParam(KEY_Height),
                                Length = this.getFloatParam(KEY_Length),
                                Weight = this.getFloatParam(KEY_Weight);

                        final String
                                BoxName = this.getStringParam(KEY_BoxName),
                                TrackingNumber = this.getStringParam(KEY_TrackingNumber),
                                Type = this.getStringParam(KEY_Type);

                        // Package takes integer dimensions, so the casts drop the fraction; a
                        // width of 12.7 becomes 12.
                        p.setWidth((int)Width);
                        p.setHeight((int)Height);
                        p.setLength((int)Length);
                        p.setWeight((int)Weight);
                        p.setTrackingNumber(TrackingNumber);
                    }
                    catch (Exception e) {
                        Trace.printStackTrace(getClass(), e, "Failed to update the package locally to match the server side update we just made.");
                    }


                    try {
                        // isNull covers the case where the package list singleton was never set up
                        // or has been cleared.
                        if(!ManageOrderPackagesInstance.isNull()) {
                            for(OrderPackageBasic aPackage :
                                    ManageOrderPackagesInstance.getInstance().getPackages()) {
                                // Matching is by package id. Values go back as floats from the
                                // truncated ints, so 12.7 sent ends up as 12.0 in the list entry.
                                if(aPackage.getPackageID() == p.getId()) {
                                    aPackage.setWidth((float) p.getWidth());
                                    aPackage.setHeight((float) p.getHeight());
                                    aPackage.setLength((float) p.getLength());
                                    aPackage.setWeight((float) p.getWeight());
                                    aPackage.setTrackingNumber(p.getTrackingNumber());
                                    aPackage.setType(p.getPackageType());
                                    // The break stops after the first match, so one list entry is
                                    // updated and the adapter is notified once.
                                    ManageOrderPackagesInstance.getInstance().getmAdapter().notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        Trace.printStackTrace(getClass(), e);
                    }
                }


                // otherwise the package extra is an OrderPackageBasic
                else {
                    // Here the extra must be an OrderPackageBasic. The cast sits outside the try
                    // blocks.
                    final OrderPackageBasic pkg;
                    if(extras.containsKey("Package")) {
                        pkg = (OrderPackageBasic) extras.get("Package");
                    }
                    else {
                        pkg = null;
                    }


                    try {
                        final float
                                Width = this.getFloatParam(KEY_Width),
                                Height = this.getFloatParam(KEY_Height),
                                Length = this.getFloatParam(KEY_Length),
                                Weight = this.getFloatParam(KEY_Weight);

                        final String
                                BoxName = this.getStringParam(KEY_BoxName),
                                TrackingNumber = this.getStringParam(KEY_TrackingNumber),
                                Type = this.getStringParam(KEY_Type);

                        // Float values are kept exactly as sent, with no truncation, unlike the
                        // Package branch above.
                        pkg.setWidth(Width);
                        pkg.setHeight(Height);
                        pkg.setLength(Length);
                        pkg.setWeight(Weight);
                        pkg.setTrackingNumber(TrackingNumber);
                        pkg.setType(Type);
                    }
                    catch (Exception e) {
                        Trace.printStackTrace(getClass(), e, "Failed to update the package locally to match the server side update we just made.");
                    }


                    try {
                        if(!ManageOrderPackagesInstance.isNull()) {
                            for(OrderPackageBasic aPackage :
                                    ManageOrderPackagesInstance.getInstance().getPackages()) {
                                // Matching relies on OrderPackageBasic.equals rather than an id
                                // comparison.
                                if(aPackage.equals(pkg)) {
                                    aPackage.setWidth(pkg.getWidth());
                                    aPackage.setHeight(pkg.getHeight());
                                    aPackage.setLength(pkg.getLength());
                                    aPackage.setWeight(pkg.getWeight());
                                    aPackage.setTrackingNumber(pkg.getTrackingNumber());
                                    aPackage.setType(pkg.getType());
                                    ManageOrderPackagesInstance.getInstance().getmAdapter().notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        Trace.printStackTrace(getClass(), e);
                    }
                }

            }
            else {
                ToastMaker.error(getContext(), getContext().getString(R.string.package_info_not_updated));
                Trace.logResponseError(getContext(), "Failed to update your package info");
            }
        }
    }
}
