/*
 * Packs a product and an action string into the tag map and attaches this tag object to a button
 * or layout, optionally also setting its click listener. The map is rebuilt on each init call,
 * replacing any entries added beforehand through add or put, so a listener can read the "product"
 * and "action" keys from the view's tag.
 */
package com.mobile.skustack.tags;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mobile.skustack.models.products.Product;

import java.util.HashMap;

/**
 * Generic object for containing a product and action information
 */
public class ProductMultiTag extends MultiTag
{

    /**
     * A fresh map is installed rather than written into the existing one, so only the "product"
     * and "action" keys remain afterwards.
     */
    public void init(Product product, String action, Button btn)
    {
        HashMap<String, Object> vars = new HashMap<String, Object>();

        vars.put("product", product);
        vars.put("action", action);

        this.setTags(vars);
        btn.setTag(this);
    }

    public void init(Product product, String action, LinearLayout layout)
    {
        HashMap<String, Object> vars = new HashMap<String, Object>();

        vars.put("product", product);
        vars.put("action", action);

        this.setTags(vars);
        layout.setTag(this);
    }

    /**
     * The tag is stored on the button before the listener is set, so the listener finds it from
     * the first click.
     */
    public void init(Product product, String action, Button btn, View.OnClickListener listener)
    {
        init(product, action, btn);
        btn.setOnClickListener(listener);
    }

    public void init(Product product, String action, LinearLayout layout, View.OnClickListener listener)
    {
        init(product, action, layout);
        layout.setOnClickListener(listener);
    }

}
