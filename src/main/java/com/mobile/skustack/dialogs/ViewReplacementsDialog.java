/*
 * Builds and shows a dialog listing the replacement SKUs held by the shared product-bundle
 * singleton. The constructor lets the superclass inflate the layout, then calls init, which sorts
 * the SKUs alphabetically and adds one row per SKU to a container, or shows an empty-state label
 * when there are none. show then wraps that already populated view in an AlertDialog whose only
 * button dismisses it.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.ProductBundleActivityInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.sorts.AlphabeticalSorter;
import com.mobile.skustack.utils.LayoutParamsUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class ViewReplacementsDialog extends DialogView {

    private LinearLayout replacementsContainer;
    private TextView noReplacementsLabel;

    public ViewReplacementsDialog(Context context, Map<String, Object> params) {
        super(context, R.layout.dialog_view_replacements, params);
        // Called after super returns, so this.view is already inflated when the views are looked
        // up here.
        this.init(this.view);
    }

    @Override
    protected void init(View view) {
        this.replacementsContainer = view.findViewById(R.id.replacementsContainer);
        this.noReplacementsLabel = (TextView) view.findViewById(R.id.noReplacementsLabel);

        ArrayList<String> replacementSkus = ProductBundleActivityInstance.getInstance().getReplacementSkus();
        // Sorting before the loop makes the rows appear top to bottom in alphabetical order.
        Collections.sort(replacementSkus, new AlphabeticalSorter());
        LinearLayout.LayoutParams params;
        RelativeLayout replacement;
        try {
            // With an empty list no rows are inflated, and the label is the only content.
            if (replacementSkus.size() > 0) {
                this.noReplacementsLabel.setVisibility(View.GONE);

                for (String replacementSku : replacementSkus) {

                    // Inflated without a parent, so the row gets its width, height and margin from
                    // the params passed to addView below instead.
                    replacement = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.replacement_dialog_row, null);
                    ((TextView) replacement.findViewById(R.id.text)).setText(replacementSku);
                    params = LayoutParamsUtils.getLinearLayoutParamsMatchAndWrap();
                    // Each row gets a 7 dp top margin, converted to pixels for the device's screen
                    // density.
                    params.topMargin = ViewUtils.convertDpToPixelScaled(context, 7.0f);
                    this.replacementsContainer.addView(replacement, params);
                }
            } else {
                this.noReplacementsLabel.setVisibility(View.VISIBLE);
            }
        } catch (NullPointerException e) {
            Trace.printStackTrace(this.getClass(), this.getContext(), e);
        }
    }

    @Override
    public void show() {
        // Only the positive button is registered below, and each handler just closes the dialog.
        DialogClickListener oscl = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(this.context.getString(R.string.view_replacements));
        builder.setPositiveButton(this.context.getString(R.string.OK), oscl);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(this.context, R.mipmap.ic_fab_replacements, this.context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(this.view);

        this.dialog = builder.create();
        // Set before show so the zoom animation already applies when the dialog opens.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        this.dialog.show();
    }
}
