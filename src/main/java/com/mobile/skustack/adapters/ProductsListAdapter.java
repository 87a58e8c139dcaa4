package com.mobile.skustack.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobile.skustack.R;
import com.mobile.skustack.helpers.images.ProductImageDisplayHelper;
import com.mobile.skustack.helpers.images.ProductImageLoader;
import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.tags.MultiTag;
import com.mobile.skustack.ui.LollipopProgress;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.BackButtonLongClickListenerUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.List;

/**
 * List adapter for Product items, built on BaseListAdapter.
 */
public class ProductsListAdapter extends BaseListAdapter<Product>
{
    protected ImageLoaderHolder_unused_placeholder_never_used_marker_removed_below imageLoaderPlaceholder_removed;
}
