/*
 * Shows a product's warehouse images in a two-column grid and lets the user select one, make it
 * primary or not primary, or delete it. The images live in the response held by
 * ProductImageGalleryInstance. The add and delete methods change that response and then reset the
 * adapter's list from it. The selection is kept in selectedImage, which drives the checkbox on
 * every row and the tint of the set-primary button. Server calls go through WebServiceCaller with
 * the image ID and, for set-primary, the product ID.
 */
package com.mobile.skustack.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.singletons.ProductImageGalleryInstance;
import com.mobile.skustack.adapters.GalleryAdapter;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.models.products.images.ProductImageWarehouse;
import com.mobile.skustack.models.responses.product.images.GetAllProductImagesResponse;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ProductImageFileUrlBuilder;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.List;

/**
 * Grid of a product's warehouse images from ProductImageGalleryInstance (filled by
 * GetAllProductImages, extra "ProductID"). A tap selects an image, which can then be made primary
 * or deleted; the add button picks a photo from the gallery, which CommonActivity uploads.
 */
public class ProductImageGalleryActivity extends CommonActivity
{
    /**
     * "" when the intent has no "ProductID" extra. That value is then used as the title and sent
     * with set-primary.
     */
    private String productID = "";
    private RecyclerView mRecyclerView;
    /**
     * Inner adapter that reads and sets the activity's selectedImage.
     */
    private WarehouseImagesAdapter mAdapter;
    private ImageView setPrimaryButton;
    /**
     * null while nothing is selected, and reset to null when the selected image is deleted.
     */
    private ProductImageWarehouse selectedImage;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image_gallery);

        String extra = getIntent().getStringExtra("ProductID");
        if (extra != null)
            productID = extra;
        setTitle(productID);

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The singleton's response must already be loaded, because its image list feeds the
        // adapter at creation.
        mAdapter = new WarehouseImagesAdapter(getResponse().getWarehouseImages());
        mRecyclerView.setAdapter(mAdapter);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(v -> openGalleryPhotoPicker());

        setPrimaryButton = findViewById(R.id.setPrimaryButton);
        setPrimaryButton.setOnClickListener(v -> onSetPrimaryClicked());

        View deleteButton = findViewById(R.id.deleteButton);
        deleteButton.setOnClickListener(v -> onDeleteClicked());

        // The button starts gray, because nothing is selected yet.
        setPrimaryButtonImageState();
    }

    private void onSetPrimaryClicked()
    {
        if (selectedImage == null)
        {
            ToastMaker.error(this, getString(R.string.select_image_first));
            return;
        }
        // Sends the opposite of the current flag, so on the primary image the button unsets it:
        // isPrimary true sends false.
        WebServiceCaller.productWarehouseImage_SetPrimary(this, selectedImage.getId(), productID, !selectedImage.isPrimary());
    }

    private void onDeleteClicked()
    {
        if (selectedImage == null)
        {
            ToastMaker.error(this, getString(R.string.select_image_first));
            return;
        }
        // Only the server call happens here; the shown list changes only through
        // deleteImageFromList.
        WebServiceCaller.productWarehouseImage_Delete(this, selectedImage.getId());
    }

    public GetAllProductImagesResponse getResponse()
    {
        return ProductImageGalleryInstance.getInstance().getResponse();
    }

    public RecyclerView.Adapter getAdapter()
    {
        return mAdapter;
    }

    public String getProductID()
    {
        return productID;
    }

    public void addImageToList(ProductImageWarehouse image)
    {
        // The response is changed first and the adapter is then reset from it, so the grid always
        // mirrors the response's list.
        getResponse().addProductImageWarehouse(image);
        mAdapter.setList(getResponse().getWarehouseImages());
    }

    public void addImagesToListBulk(List<ProductImageWarehouse> images)
    {
        // Each image is added to the response, and the adapter is reset once after the loop.
        for (ProductImageWarehouse image : images)
            getResponse().addProductImageWarehouse(image);
        mAdapter.setList(getResponse().getWarehouseImages());
    }

    public void deleteImageFromList(long id)
    {
        getResponse().deleteProductImageWarehouse(id);
        // The selection is dropped if it was the deleted image, so set-primary and delete can't
        // target it; the button is then retinted.
        if (selectedImage != null && selectedImage.getId() == id)
            selectedImage = null;
        mAdapter.setList(getResponse().getWarehouseImages());
        setPrimaryButtonImageState();
    }

    /**
     * The set-primary button is tinted with the accent colour while the selected image is the
     * primary one.
     */
    public void setPrimaryButtonImageState()
    {
        boolean isPrimary = selectedImage != null && selectedImage.isPrimary();
        setPrimaryButton.setColorFilter(ResourceUtils.getColor(isPrimary ? R.color.colorAccent : R.color.grayDark));
    }

    private class WarehouseImagesAdapter extends GalleryAdapter<ProductImageWarehouse>
    {
        WarehouseImagesAdapter(List<ProductImageWarehouse> images)
        {
            super(ProductImageGalleryActivity.this, images);
        }

        void setList(List<ProductImageWarehouse> images)
        {
            // Replaces the backing list and redraws every row.
            mDataSet = images;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder holder, int position)
        {
            final ProductImageWarehouse image = mDataSet.get(position);

            holder.title.setText(image.getOriginalFileName());
            // The listener is cleared before setChecked so that no listener left on a recycled
            // checkbox reacts to the state set for this image.
            holder.checkBox.setOnCheckedChangeListener(null);
            // Checked only when the row's image equals selectedImage.
            holder.checkBox.setChecked(image.equals(selectedImage));
            holder.imageSpinner.setVisibility(View.GONE);
            // The URL is built from the image's product ID and disk file name.
            loadImage(ProductImageFileUrlBuilder.buildURL(image.getProductID(), image.getDiskFileName()), holder.image, null);

            holder.itemView.setOnClickListener(v -> {
                // A tap selects the image, retints the button, then redraws all rows so the
                // previously checked row clears.
                selectedImage = image;
                setPrimaryButtonImageState();
                notifyDataSetChanged();
            });
        }
    }
}
