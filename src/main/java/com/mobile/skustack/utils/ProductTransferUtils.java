package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.mobile.skustack.ActivityLauncher;
import com.mobile.skustack.AppSettings;
import com.mobile.skustack.R;
import com.mobile.skustack.activities.SkuToSkuTransferActivity;
import com.mobile.skustack.dialogs.DialogManager;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.BinSuggester;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.builders.HashMapBuilder;

import java.util.HashMap;

public class ProductTransferUtils {


    /**
     * Accepts a {@link Product Product} {@code p}.<br>
     * Does a check to see if we should/need to prompt the user to select basic/sku2sku transfer.<br>
     * If we should not prompt select a bin via the simple transfer receive dialog
     *
     * @param context   - Activity/Context we wish to open the transfer dialog in
     * @param p         - {@link Product Product} we wish to acquire bins for
     */
    public static void openTransferDialog(final Context context, final Product p)
    {
        // A default of 2 bins is passed to the bin suggester.
        ProductTransferUtils.openTransferDialog(context, p, 2);
    }

    /**
     * Accepts a {@link Product Product} {@code p} and an integer {@code maxBins}.<br>
     * Does a check to see if we should/need to prompt the user to select basic/sku2sku transfer.<br>
     * If we should not prompt select a bin via the simple transfer receive dialog
     *
     * @param context
     * @param p
     * @param maxBins   - passed on to the bin suggester
     */
    public static void openTransferDialog(final Context context, final Product p, final int maxBins)
    {
        //We check to see if we even need to show a dialog, we will use a AppSetting to see if we even
        //need to ask users
        boolean shouldPrompt = AppSettings.isPromptTransferType();

        // With prompting turned off, the basic transfer flow is always used.
        if (!shouldPrompt)
        {
            BinSuggester.suggestBinsWithFiltersOrShowTransferDialog(context, p, maxBins);
            return;
        }


        HashMap<String, String> msgData = new HashMapBuilder()
            .add("title", ResourceUtils.getString(R.string.transfer_type))
                .add("msg", ResourceUtils.getString(R.string.transfer_prompt))
                    .add("pos", ResourceUtils.getString(R.string.basic))
                        .add("neg", ResourceUtils.getString(R.string.sku2sku))
                            .add("neu", ResourceUtils.getString(R.string.Cancel))
                                .build();

        DialogManager.showMessage(context, msgData, new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                BinSuggester.suggestBinsWithFiltersOrShowTransferDialog(context, p, maxBins);
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "p.getClass() = " + p.getClass().getSimpleName());

                // A sku-to-sku transfer needs an Activity to launch; for any other kind of context
                // the tap only closes the dialog.
                if(context instanceof Activity)
                {
                    Activity activity = (Activity)context;
                    ActivityLauncher.getInstance().startActivityWithSlideTransition_WithObjectExtra(activity, SkuToSkuTransferActivity.class, "FromProduct", p);
                }
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }
        });
    }
}
