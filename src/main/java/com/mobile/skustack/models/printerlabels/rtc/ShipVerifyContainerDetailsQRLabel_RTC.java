/*
 * Prints a shipping container details label with a QR code. The constructor packs the container's
 * ID, carrier and services into a JSON string as data, picks a dedicated layout, then builds the
 * label. The base class gives this type a fixed 288 by 432 page and a 288 by 288 QR image. The
 * other methods fill the layout's text views from the container.
 */
package com.mobile.skustack.models.printerlabels.rtc;

import android.widget.ImageView;

import com.mobile.skustack.R;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.shipverify.ShipVerifyContainer;

import org.json.JSONException;
import org.json.JSONObject;

public class ShipVerifyContainerDetailsQRLabel_RTC extends PrinterLabel_RTC
{

    /**
     * The constructor replaces this default instance before any label code reads it.
     */
    ShipVerifyContainer container = new ShipVerifyContainer();

    public ShipVerifyContainerDetailsQRLabel_RTC(ShipVerifyContainer container)
    {
        this.container = container;
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("ID", container.getId());
            obj.put("ShippingCarrier", container.getShippingCarrier());
            obj.put("ShippingServices", container.getServices());
        }
        catch (JSONException e)
        {
            // A failed put leaves only the keys added before it, and the label is still built from
            // them.
            Trace.printStackTrace(getClass(), e);
        }
        this.data = obj.toString();
        // Must be set before createLabel(); setUpLabel() keeps a nonzero layoutRes here because
        // none of its earlier instanceof branches match this class.
        layoutRes = R.layout.ship_verify_container_details_qr_label;
        createLabel();
    }

    @Override
    protected void addComponentsToLabel()
    {
        generateContainerIDTextComponent();
        ImageView view = this.view.findViewById(R.id.barcode);
        // The QR encodes the JSON data, not the separate text lines printed beside it.
        view.setImageBitmap(generateQR());
        generateContainerShippingCarrierTextComponent();
        generateContainerShippingServiceTextComponent();
        generateContainerNameTextComponent();
        generateCreatedOnTextComponent();
    }

    private void generateContainerNameTextComponent()
    {
        String name = container.getName();

        setTextView(R.id.name, "Name: " + name);
    }

    private void generateContainerShippingCarrierTextComponent()
    {
        String carrier = this.container.getShippingCarrier();

        setTextView(R.id.carrier, "Carrier: " + carrier);
    }

    private void generateContainerShippingServiceTextComponent()
    {
        String serviceStr = container.getServices();

        setTextView(R.id.service, "Services: " + serviceStr);
    }

    private void generateContainerIDTextComponent()
    {
        String ID = String.valueOf(container.getId());

        setTextView(R.id.id, "Container: " + ID);
    }

    private void generateCreatedOnTextComponent()
    {
        String createdOn = String.valueOf(container.getCreatedOn());

        setTextView(R.id.createdOn, "Created On: " + createdOn);
    }

}
