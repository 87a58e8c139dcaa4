/*
 * ArrayAdapter of strings for a Spinner that inflates its own rows and sets text size from
 * dimension resources. One size is used for the closed view and another, larger by default, for
 * the drop-down. Drop-down rows also get 8 dp padding on all sides.
 */
package com.mobile.skustack.adapters.dropdowns;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.utils.ViewUtils;

public class ColorArrayAdapter extends ArrayAdapter<String>
{
    private LayoutInflater inflater;
    private Spinner spinner;
    /**
     * Field initializers run after the ArrayAdapter constructor, so getContext() already returns
     * the context here.
     */
    private int textColor = getContext().getResources().getColor(R.color.black);
    /**
     * Holds a dimension resource id, not a pixel size; ViewUtils.setTextViewTextSizeByDimen
     * resolves it at bind time.
     */
    private int textDimen = R.dimen.textsize_med;
    private int dropDownTextDimen = R.dimen.textsize_large;
    private int selectedPosition = 0;

    public ColorArrayAdapter(Context context, int resource)
    {
        super(context, resource);

        this.inflater = LayoutInflater.from(context);
    }

    /**
     * textSize and dropDownTextSize are dimension resource ids, like the defaults above.
     */
    public ColorArrayAdapter(Context context, int resource, int textViewResourceId, String[] objects, int textSize, int dropDownTextSize, int textColor)
    {
        super(context, resource, textViewResourceId, objects);

        this.inflater = LayoutInflater.from(context);

        this.textDimen = textSize;
        this.dropDownTextDimen = dropDownTextSize;

        this.textColor = textColor;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            // Rows use the platform simple_spinner_item layout, whatever resource was given to the
            // constructor.
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        String text = getItem(position);

        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);

        // A null item is bound as empty text.
        if(text == null)
            text = "";
        textView.setText(text);

        // Padding is given in dp and converted to pixels, the unit setPadding takes.
        int padding = ViewUtils.convertDpToPixel(this.getContext(), 8f);
        textView.setPadding(padding,  padding,  padding,  padding);

        ViewUtils.setTextViewTextSizeByDimen(getContext(), textView, dropDownTextDimen);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (null == convertView)
        {
            convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        String text = getItem(position);

        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);

        if(text == null)
            text = "";
        textView.setText(text);

        ViewUtils.setTextViewTextSizeByDimen(getContext(), textView, textDimen);

        return convertView;
    }

    public void setTextDimen(int textDimen) {
        this.textDimen = textDimen;
    }

    public int getTextDimen() {
        return textDimen;
    }

    public void setDropDownTextDimen(int dropDownTextDimen) {
        this.dropDownTextDimen = dropDownTextDimen;
    }

}
