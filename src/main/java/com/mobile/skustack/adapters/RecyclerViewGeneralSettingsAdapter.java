/*
 * A settings list adapter built on the multi-item bind adapter that registers a single radio-group
 * binder in its constructor. setRadioGroupDataBinderDataSet fetches that binder at index 0, casts
 * it and hands it the list.
 */
package com.mobile.skustack.adapters;

import android.content.Context;

import com.mobile.skustack.models.ui.RadioGroupDataItem;
import com.mobile.skustack.models.ui.data_binder.RadioGroupDataBinder;

import java.util.List;

public class RecyclerViewGeneralSettingsAdapter extends MultiItemListBindAdapter
{
    public RecyclerViewGeneralSettingsAdapter(Context context)
    {
        super();
        this.addAllBinder(new RadioGroupDataBinder(context, this));
    }

    public void setRadioGroupDataBinderDataSet(List<RadioGroupDataItem> dataSet)
    {
        RadioGroupDataBinder binder = (RadioGroupDataBinder) this.getDataBinder(0);
        binder.setDataSet(dataSet);
    }
}
