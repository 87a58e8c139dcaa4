/*
 * Abstract scanner that checks each scan against one expected product and then its replacements.
 * It calls onMatchFound on a hit and shows an error toast otherwise. findMatch returns its verdict
 * and message in a map that performOnFinish unpacks, and focus returns to the scan field in both
 * cases.
 */
package com.mobile.skustack.scanners;

import android.content.Context;
import android.widget.EditText;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;

import java.util.HashMap;

public abstract class SimpleProductMatchScanner extends TextFieldScannerWithEnter
{

    /**
     * Overwritten by the constructor argument; setProduct lets the same scanner check against a
     * different product later.
     */
    protected Product product = new Product();

    public SimpleProductMatchScanner(Context context, EditText field,
                                     Product product)
    {
        super(context, field);
        this.product = product;
    }

    private HashMap<String, Object> findMatch()
    {
        final HashMap<String, Object> map = new HashMap<>();

        /**check main product*/
        boolean match = this.product.upcOrSkuEquals(this.lastScannedUpc);
        /**check product replacements*/
        if (!match)
        {
            // Replacements are checked only when the main product did not match, stopping at the
            // first that does.
            loop:
            for (Product product : this.product.getReplacements())
            {
                match = product.upcOrSkuEquals(this.lastScannedUpc);
                if (match)
                {
                    break loop;
                }
            }
        }


        map.put("match", match);
        // The message is the same for every scan; performOnFinish shows it only when match is
        // false.
        map.put("msg", " Incorrect product scan!");
        return map;
    }

    @Override
    public void performOnFinish()
    {
        String msg = "";
        HashMap<String, Object> map = new HashMap<>();
        boolean match = false;
        try
        {
            map = findMatch();
            // If findMatch throws, match stays false and msg stays empty, so an error toast with
            // empty text is shown.
            match = (boolean) map.get("match");
            msg = (String) map.get("msg");
        } catch (Exception e)
        {
            Trace.printStackTrace(getClass(), this.context, e);
        }

        if (match)
        {
            onMatchFound();
        } else
        {
            ToastMaker.error(this.context, msg);
        }
        this.scanField.requestFocus();
    }

    public Product getProduct()
    {
        return product;
    }

    public void setProduct(Product product)
    {
        this.product = product;
    }

    public abstract void onMatchFound();
}
