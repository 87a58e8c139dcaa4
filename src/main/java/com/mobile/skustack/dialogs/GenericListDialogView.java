/*
 * Shows a read-only list of expirable kit components in a dialog with a single OK button. init
 * fills the RecyclerView from the "ComponentsList" extra, but only when the host is
 * KitParentLotNumberActivity. Any other host, or a null or empty list, gets a toast and no
 * adapter. show sets the title and icon for that same host and leaves both blank otherwise.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitParentLotNumberActivity;
import com.mobile.skustack.adapters.DialogGenericListRVAdapter;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GenericListDialogView extends DialogView {

    /**
     * Created only when the component list has items; it stays null otherwise.
     */
    private DialogGenericListRVAdapter dialogGenericListRVAdapter;

    RecyclerView rv;

    public GenericListDialogView(Context context, Map<String, Object> extras) {

        super(context, R.layout.dialog_generic_list, extras);
        init(view);
    }

    @Override
    protected void init(View view) {

        rv = (RecyclerView)view.findViewById(R.id.listView);
        rv.setHasFixedSize(true);

        // Only KitParentLotNumberActivity is handled. The extra must be an ArrayList, or the cast
        // throws.
        if(context instanceof KitParentLotNumberActivity) {

            List list = (ArrayList) extras.get("ComponentsList");

            if(list != null && list.size() > 0) {

                dialogGenericListRVAdapter = new DialogGenericListRVAdapter(context, list);
                RecyclerViewUtils.init(context, rv, dialogGenericListRVAdapter, 1);
                DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
                // Both add and remove animations run for 300 ms.
                itemAnimator.setRemoveDuration(300);
                itemAnimator.setAddDuration(300);
                rv.setItemAnimator(itemAnimator);
            }
            else {
                // The dialog can still be shown after this toast, with no rows in the list.
                Toast.makeText(view.getContext(), context.getString(R.string.getLotExpiry_null), Toast.LENGTH_LONG).show();
            }
        }
        else {

            Toast.makeText(view.getContext(), context.getString(R.string.unknown_context), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void show() {

        // Every button just closes the dialog, since the list is only for viewing.
        DialogClickListener listener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface di) {
                di.dismiss();
            }

            @Override
            public void listenForNeutralClick(DialogInterface di) {
                di.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface di) {
                di.dismiss();
            }
        };



        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        // Hosts other than the kit activity get an empty title and no icon.
        String title = "";
        Drawable icon = null;
        if(context instanceof KitParentLotNumberActivity) {

            title = context.getString(R.string.expirable_components);
            icon = Skustack.getDrawableFromResources(R.drawable.modal_expirable_);
        }

        builder.setPositiveButton(context.getString(R.string.OK), listener);

        builder.setTitle(title);
        builder.setIcon(icon);
        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;


        dialog.show();

    }
}
