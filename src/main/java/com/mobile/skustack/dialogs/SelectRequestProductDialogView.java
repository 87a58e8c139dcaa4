/*
 * Builds a picker dialog that chooses which product of the current warehouse inventory transfer
 * request a document is attached to. It has two modes: a list of the request's products, or a text
 * field where an identifier is typed or scanned. The neutral button flips between the modes, and
 * toggleLayout stores the chosen mode in a preference so the next show reopens in the same mode.
 * Each selection path ends in a web service call that receives the "FileName" and "Base64" extras,
 * the request id, and either a product id or the raw typed identifier.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.WarehouseInventoryTransferRequestInstance;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.manager.EditTextTextWatcherManager;
import com.mobile.skustack.models.products.WarehouseInventoryTransferRequestProduct;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectRequestProductDialogView extends SelectFromListDialogView<WarehouseInventoryTransferRequestProduct> {

    LinearLayout textViewLayout;
    private ImageView scanButton;
    private TextInputLayout textInputLayout;
    private EditText editText;
    private EditTextTextWatcherManager editTextTextWatcherManager;

    /**
     * Mode codes that are also the values stored under the WITR_SEARCH_PRODUCT_MODE preference: 0
     * is the list and 1 is scan entry.
     */
    private final int INDEX_MODE_LIST = 0, INDEX_MODE_SCAN = 1;
    private int mode = INDEX_MODE_LIST;

    public SelectRequestProductDialogView(Context context, Map<String, Object> extras) {
        super(context, extras);

        setTitle(context.getString(R.string.select_request_product));
        setIconResource(R.mipmap.ic_add_a_photo_white_24dp);
    }

    @Override
    protected void init(View rootView) {
        // These finds assume the layout inflated for this dialog contains the text-entry row and
        // its field.
        textViewLayout = rootView.findViewById(R.id.TextViewLayout);
        textInputLayout = rootView.findViewById(R.id.textInputLayout);
        editText = rootView.findViewById(R.id.editText);

        textInputLayout.setHint("Enter Product Identifier");

        // Made visible here, but toggleLayout sets the real visibility for the current mode once
        // the dialog is shown.
        textViewLayout.setVisibility(View.VISIBLE);


        // click listener for scan button
        scanButton = rootView.findViewById(R.id.scanButton);
        ViewUtils.setImageViewColorTint(scanButton, context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        scanButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Map<String, Object> map = new HashMap<>();
                map.put("TextFieldType", "Product");
                // The "TextFieldType" entry tags the scan request as a product lookup for the
                // camera flow.
                scanBarcodeWithCamera(map);
            }
        });

        // imeOption listener
        EditTextUtils.setEditTextImeOptionListener_New(editText, EditorInfo.IME_ACTION_GO, new IMEOptionPressed() {
            @Override
            public void IMEoptionPressed() {
                // Pressing Go on the keyboard runs the same selection as the positive button.
                select();
            }
        });


        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the positive button disabled while the field is empty, so scan mode cannot
                // submit a blank identifier. This relies on the dialog having been created, which
                // happens in show before any typing.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The subclass wires its own views first, then hands the root view to the base class.
        super.init(rootView);
    }

    @Override
    public void show() {
        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                select();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                // Flips between the two modes, for example 0 becomes 1 and 1 becomes 0, then
                // updates the layout and the stored preference.
                mode = mode == INDEX_MODE_LIST ? INDEX_MODE_SCAN : INDEX_MODE_LIST;
                toggleLayout(mode);
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getTitle());
        builder.setPositiveButton(context.getString(R.string.select), dialogClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);
        // The initial label only reflects the mode at build time; toggleLayout corrects it after
        // the dialog is shown.
        builder.setNeutralButton(mode == INDEX_MODE_LIST ? "Scan" : "List", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialogClickListener.listenForNeutralClick(dialog);
            }
        });
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, getIconResource(), context.getResources().getColor(R.color.colorPrimary)));
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.show();

        // In list mode, selecting needs at least one list entry; in scan mode it needs non-empty
        // text in the field.
        boolean b = (mode == INDEX_MODE_LIST && !list.isEmpty()) || mode == INDEX_MODE_SCAN && !EditTextUtils.getStringFromEditText(editText).isEmpty();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(b);
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // Replacing the neutral button's own click listener after show keeps the dialog open when
        // switching modes. The builder's listener would otherwise dismiss the dialog after every
        // neutral click.
        neutralButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogClickListener.listenForNeutralClick(dialog);
            }
        });
        dialog.setOnDismissListener(dialog -> {
            if (getContext() instanceof Activity) {
                AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });
        // The stored mode is restored only now, because toggleLayout sets the neutral button text
        // and that button exists only once the dialog is shown. A missing preference defaults to
        // 0, which is list mode.
        mode = Skustack.getPreferenceInt("WITR_SEARCH_PRODUCT_MODE", 0);
        this.toggleLayout(mode);
    }

    /**
     * Shows either the entry row or the recycler view, relabels the neutral button with the other
     * mode's name, and saves the mode. Any value other than 0 or 1 changes nothing.
     */
    public void toggleLayout(int i) {
        if (i == INDEX_MODE_LIST) {
            textViewLayout.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText("Scan");
            Skustack.postPrefInt("WITR_SEARCH_PRODUCT_MODE", INDEX_MODE_LIST);
        } else if (i == INDEX_MODE_SCAN) {
            textViewLayout.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            Skustack.postPrefInt("WITR_SEARCH_PRODUCT_MODE", INDEX_MODE_SCAN);
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText("List");
        }
    }

    @Override
    protected SelectFromListDialogView<WarehouseInventoryTransferRequestProduct>.SelectFromListAdapter<WarehouseInventoryTransferRequestProduct> getAdapter() {
        // Reads the products from the shared transfer-request singleton, so its response must
        // already be loaded before the dialog is built.
        return new SelectRequestProductAdapter(WarehouseInventoryTransferRequestInstance.getInstance().getResponse().getProducts());
    }

    private class SelectRequestProductAdapter extends SelectFromListDialogView<WarehouseInventoryTransferRequestProduct>.SelectFromListAdapter<WarehouseInventoryTransferRequestProduct> {
        public SelectRequestProductAdapter(List<WarehouseInventoryTransferRequestProduct> list) {
            super(list);
        }

        @Override
        public void bind(SelectFromListDialogView.SelectFromListAdapter.ViewHolder viewHolder, int i, WarehouseInventoryTransferRequestProduct o) {
            // Each row shows only the product SKU in the first text view; the other four are
            // hidden.
            viewHolder.textView2.setVisibility(View.GONE);
            viewHolder.textView3.setVisibility(View.GONE);
            viewHolder.textView4.setVisibility(View.GONE);
            viewHolder.textView5.setVisibility(View.GONE);
            viewHolder.textView1.setText(String.valueOf(o.getSku()));
            super.bind(viewHolder, i, o);
        }
    }

    @Override
    protected void select() {

        // List mode sends the id of the first element of the inherited list.
        if (mode == INDEX_MODE_LIST) {
            WebServiceCaller.witr_AddNewDocument((Activity) this.getContext(),
                    this.getStringExtra("FileName"), WarehouseInventoryTransferRequestInstance.getInstance().getResponse().getTransferRequest().getId(),
                    list.get(0).getId(), this.getStringExtra("Base64"));

        } else if (mode == INDEX_MODE_SCAN) {
            // Scan mode compares the typed text with each product's UPC or SKU. The first match
            // sends that product's id and stops. If nothing matches, the raw text goes to the
            // identifier-based call instead, for example "ABC123" with no match is sent as the
            // identifier itself.
            String text = EditTextUtils.getStringFromEditText(editText);
            for (WarehouseInventoryTransferRequestProduct product : WarehouseInventoryTransferRequestInstance.getInstance().getResponse().getProducts()) {
                if (product.upcOrSkuEquals(text)) {
                    WebServiceCaller.witr_AddNewDocument((Activity) this.getContext(), this.getStringExtra("FileName"),
                            WarehouseInventoryTransferRequestInstance.getInstance().getResponse().getTransferRequest().getId(), product.getId(), this.getStringExtra("Base64"));
                    return;
                }
            }
            WebServiceCaller.witr_AddNewDocument_WithProductIdentifier((Activity) this.getContext(), this.getStringExtra("FileName"),
                    WarehouseInventoryTransferRequestInstance.getInstance().getResponse().getTransferRequest().getId(), text, this.getStringExtra("Base64"));
        }
    }
}
