/*
 * Shows how many kits could be assembled from available inventory and lets the user confirm
 * assembly of a kit parent product. Both values are read from the extras during init. Tapping
 * Assemble closes the dialog and asks the host KitDefinitionActivity to assemble that product,
 * while Cancel only closes it.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.KitDefinitionActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.Map;

public class PotentialKitAssembliesDialogView extends DialogView {

    public static final String KEY_PotentialKits = "PotentialKits";

    /**
     * Extras key for the kit parent product ID, which becomes the dialog title and the argument to
     * assembleKit.
     */
    public static final String KEY_KitParentProductId = "KitParentProductId";

    private int potentialKits = 0;

    private String kitParentProductId = "";

    private TextView potentialKitView;

    /**
     * This constructor does not call init, so potentialKits stays 0 and kitParentProductId stays
     * empty.
     */
    public PotentialKitAssembliesDialogView(Context context) {
        super(context);
    }

    public PotentialKitAssembliesDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_max_kits_to_assemble, extras);
        init(view);
    }

    @Override
    protected void init(View view) {

        potentialKitView = view.findViewById(R.id.potentialKitView);

        this.potentialKits = this.getIntExtra(KEY_PotentialKits, 0);

        String printSuffix = " kits";
        // The label and count are joined directly; for example, 12 gives the available-inventory
        // label followed by "12 kits".
        String potentialKitsToAssembleStr = this.potentialKits + printSuffix;
        this.potentialKitView.setText(context.getString(R.string.available_inventory_to_assemble) + potentialKitsToAssembleStr);

        this.kitParentProductId = this.getStringExtra(KEY_KitParentProductId, "");
    }


    /**
     * Does nothing unless the dialog was opened from a KitDefinitionActivity.
     */
    public void assemble(){

        if (context instanceof KitDefinitionActivity){

            KitDefinitionActivity activity = (KitDefinitionActivity) context;
            activity.assembleKit(kitParentProductId);
        }
    }


    @Override
    public void show() {

        DialogClickListener dcl = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {

                dialog.dismiss();

                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");

                assemble();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {

                dialog.dismiss();

                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {

                dialog.dismiss();

                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };


        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        // An empty product ID leaves the dialog without a title.
        if (kitParentProductId.length() > 0) {
            builder.setTitle(kitParentProductId);
        }
        builder.setPositiveButton(context.getString(R.string.assemble), dcl);
        builder.setNegativeButton(context.getString(R.string.Cancel), dcl);

        Drawable icon = Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_wrench, context.getResources().getColor(R.color.colorPrimary));
        builder.setIcon(icon);
        builder.setView(this.view);

        dialog = builder.create();
        // The window belongs to the built dialog, so the animation is set after create() and
        // before show().
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.show();
    }
}
