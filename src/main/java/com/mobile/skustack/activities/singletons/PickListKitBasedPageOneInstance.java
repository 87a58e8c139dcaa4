/*
 * Holds the first-page kit-based pick list response in one shared instance, along with its
 * adapter, a product list and a progress bar of units picked. incrementTotalQtyPicked adds to the
 * response's picked total and to the bar, then rebuilds the bar's text and colours from the new
 * progress. The bar must be set through setProgressBar before any progress method runs, and the
 * response must be set before incrementTotalQtyPicked. clear drops only the response, so the bar,
 * adapter and product list stay in place.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.picklist.PickListProduct;
import com.mobile.skustack.models.responses.picklist.PickListGetDetailsKitBasedOneResponse;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.LinkedList;
import java.util.List;

public class PickListKitBasedPageOneInstance
{

    private static PickListKitBasedPageOneInstance instance = null;
    private PickListGetDetailsKitBasedOneResponse response = null;
    private BaseAdapter adapter;
    private LinkedList<PickListProduct> pickListProducts = null;
    private IconRoundCornerProgressBar progressBar;


    /**
     * getInstance method
     **/
    public static PickListKitBasedPageOneInstance getInstance()
    {
        if (instance == null)
        {
            instance = new PickListKitBasedPageOneInstance();
        }
        return instance;
    }

    /**
     * isNull method
     **/
    public boolean isNull()
    {
        return response == null;
    }

    /**
     * clear method
     **/
    public void clear()
    {
        setResponse(null);
    }

    public void changeProgressBarColor(int incomingColor)
    {
        // The header takes a darker shade of the same colour, so header and fill change together.
        progressBar.setHeaderColor(ColorsUtils.darker(incomingColor, .5f));
        progressBar.setProgressColor(incomingColor);
    }

    public void incrementTotalQtyPicked(int qtyPickedFromLot)
    {
        // The response is updated first and the bar second, by the same amount, so both carry the
        // same running total. The label and colour then come from the bar's progress, cast down to
        // int.
        response.incrementTotalQtyPicked(qtyPickedFromLot);
        progressBar.incrementProgressBy(qtyPickedFromLot);
        int incomingProgress = (int) progressBar.getProgress();
        setProgressRatio(incomingProgress);
    }

    protected void setProgressRatio(int incomingQtyPicked)
    {
        // Max is cast to int. Below max the text reads picked over max: progress 7 with max 10
        // gives "7 / 10" in the primary colour. At max or above it shows the complete string in
        // green.
        int max = (int) progressBar.getMax();
        StringBuilder builder = new StringBuilder();
        if (incomingQtyPicked < max)
        {
            builder.append(incomingQtyPicked);
            builder.append(" / ");
            builder.append(max);
        }
        else
        {
                String complete = ResourceUtils.getString(R.string.complete);
                builder.append(complete);
        }
        String progressText = builder.toString();
        progressBar.setProgressText(progressText);
        int colorPrimary = ResourceUtils.getColor(R.color.colorPrimary);
        int green = ResourceUtils.getColor(R.color.greenMedium);
        int color = incomingQtyPicked < max ? colorPrimary : green;
        changeProgressBarColor(color);
    }

    /**
     * Returns the response's own product list. It falls back to an empty list when the response or
     * its list is null, and logs only the missing-response case.
     */
    public List<PickListProduct> getProducts()
    {
        List<PickListProduct> products;
        try
        {
            if(response.getProducts() != null)
            {
                products = response.getProducts();
            }
            else
            {
                products = new LinkedList<PickListProduct>();
            }
        }
        catch(NullPointerException e)
        {
            Trace.printStackTrace(getClass(), Skustack.context, e);
            products = new LinkedList<PickListProduct>();
        }
        return products;
    }

    public PickListGetDetailsKitBasedOneResponse getResponse()
    {
        return response;
    }

    public void setResponse(PickListGetDetailsKitBasedOneResponse response)
    {
        this.response = response;
    }

    /**
     * Stored apart from the response; getProducts does not read it.
     */
    public void setPickListProducts(LinkedList<PickListProduct> pickListProducts)
    {
        this.pickListProducts = pickListProducts;
    }

    public LinkedList<PickListProduct> getPickListProducts()
    {
        return pickListProducts;
    }

    public void setAdapter(BaseAdapter adapter)
    {
        this.adapter = adapter;
    }

    public BaseAdapter getAdapter()
    {
        return adapter;
    }

    public IconRoundCornerProgressBar getProgressBar()
    {
        return progressBar;
    }

    public void setProgressBar(IconRoundCornerProgressBar progressBar)
    {
        this.progressBar = progressBar;
    }
}
