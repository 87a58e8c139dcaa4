/*
 * Supplies the shared parts of a RecyclerView image gallery. Every row inflates the same item
 * layout with a title, image, expand button, checkbox and spinner, and concrete subclasses bind
 * their own item type T onto it. Each holder adds its checkbox to the public boxes list when
 * created, so the list grows with holders, not with items. Two loadImage helpers let subclasses
 * fetch an image URL with Picasso into a view, with a placeholder drawable on error and the
 * caller's callback for the result.
 */
package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ViewUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract because onBindViewHolder is left to subclasses, which map an item of type T onto the
 * holder's views.
 */
public abstract class GalleryAdapter<T> extends RecyclerView.Adapter<GalleryAdapter.ViewHolder>
{
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView title;
        public ImageView image;
        public ImageView expandImageButton;
        public CheckBox checkBox;
        public LollipopProgress imageSpinner;
        public ViewHolder(View itemView)
        {
            super(itemView);
            this.title = (TextView)itemView.findViewById(R.id.title);
            this.image = (ImageView)itemView.findViewById(R.id.image);
            this.expandImageButton = (ImageView)itemView.findViewById(R.id.expandImageButton);
            this.checkBox = (AppCompatCheckBox)itemView.findViewById(R.id.reprintPrompt);
            this.imageSpinner = (LollipopProgress) itemView.findViewById(R.id.imageSpinner);
            // Runs once per created holder, not per bind, so a checkbox in boxes belongs to
            // whichever item its holder shows now.
            GalleryAdapter.this.boxes.add(this.checkBox);
        }
    }
    /**
     * Filled only from ViewHolder; nothing here removes entries.
     */
    public List<CheckBox> boxes = new ArrayList<>();
    protected List<T> mDataSet;                           // the list of data items shown in the gallery
    protected Context mContext;
    public GalleryAdapter(Context context, List<T> dataset)
    {
        this.mDataSet = dataset;
        this.mContext = context;
    }

    @Override public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.layout_gallery_image_item, parent, false);
        return new GalleryAdapter.ViewHolder(itemView);
    }
    @Override public int getItemCount() {
        return this.mDataSet.size();
    }
    /**
     * Loads the image at full size. A null or empty URL only logs an error, so the view keeps what
     * it showed and the callback is never called.
     */
    public void loadImage(String imageUrl, ImageView target, Callback callback)
    {
        if(imageUrl != null && imageUrl.length() > 0)
        {
            Picasso.with(mContext).load(imageUrl).error(R.drawable.image_placeholder).into(target, callback);
        }
        else
        {
            ConsoleLogger.errorConsole(getClass(), "Could not load image. (url != null && url.length() > 0) == FALSE");
        }
    }
    /**
     * Like the method above, but it resizes to a size given in dp, converted to pixels for this
     * screen. centerInside scales the image to fit within both bounds while keeping its aspect
     * ratio. A width or height of zero or below logs an error and loads nothing.
     */
    public void loadImage(String imageUrl, ImageView target, int targetWidthDp, int targetHeightDp, Callback callback)
    {
        if(imageUrl != null && imageUrl.length() > 0)
        {
            if(targetWidthDp > 0 && targetHeightDp > 0)
            {
                final int targetWidth = ViewUtils.convertDpToPixelScaled(this.mContext, targetWidthDp);
                final int targetHeight = ViewUtils.convertDpToPixelScaled(this.mContext, targetHeightDp);
                Picasso.with(mContext)
                      .load(imageUrl)
                      .centerInside()
                      .resize(targetWidth, targetHeight)
                      .error(R.drawable.image_placeholder)
                      .into(target, callback);
            }
            else
            {
                ConsoleLogger.errorConsole(getClass(), "Could not load image. (targetWidth > 0 && targetHeight > 0) == FALSE");
            }
        }
        else
        {
            ConsoleLogger.errorConsole(getClass(), "Could not load image. (url != null && url.length() > 0) == FALSE");
        }
    }
}
