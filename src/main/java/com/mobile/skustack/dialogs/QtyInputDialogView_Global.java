/*
 * Offers the same quantity dialog as the host-specific version, but takes every setting from the
 * extras map: a callback, a starting value, a title and the min/max for the arrows. Done or the
 * keyboard's Go action dismisses the dialog and passes the parsed quantity to the callback, which
 * decides what happens with it. Cancel only dismisses.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.interfaces.IMEOptionPressed;
import com.mobile.skustack.ui.listeners.ButtonArrowClickListener;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;

import java.util.HashMap;
import java.util.Map;

public class QtyInputDialogView_Global extends DialogView
{
    /**
     * Keys that callers use to fill the extras map. init reads the map from the constructor, so it
     * must be complete before construction. The title is read under the literal key "title", which
     * has no constant.
     */
    public static final String KEY_OnClickListener = "OnClickListener";
    public static final String KEY_InitialQty = "InitialQty";
    public static final String KEY_Min = "min";
    public static final String KEY_Max = "max";

    private EditText qtyField;
    private TextView textView1;
    private ImageView upArrow;
    private ImageView downArrow;

    /**
     * Not null after init: when no callback is supplied, a lambda that does nothing is used.
     */
    private QtyInputDialogOnClickListener onClickListener;

    public QtyInputDialogView_Global(Context context)
    {
        this(context, new HashMap<>());
    }

    public QtyInputDialogView_Global(Context context, Map<String, Object> extras)
    {
        super(context, R.layout.dialog_qty_input, extras);
        init(view);
    }

    protected void init(View view)
    {
        textView1 = (TextView) view.findViewById(R.id.textView1);
        qtyField = (EditText) view.findViewById(R.id.qtyField);
        upArrow = (ImageView) view.findViewById(R.id.up);
        downArrow = (ImageView) view.findViewById(R.id.down);

        if (getContext() instanceof Activity)
            AndroidUtils.closeKeyboard((Activity) getContext());

        EditTextUtils.setEditTextImeOptionListener_New(qtyField, EditorInfo.IME_ACTION_GO,
                new IMEOptionPressed()
                {
                    @Override
                    public void IMEoptionPressed()
                    {
                        dismiss();
                        go();
                    }
                });


        // The value under KEY_OnClickListener is cast, so any other type there throws
        // ClassCastException during construction.
        if (extras.containsKey(KEY_OnClickListener))
            onClickListener = (QtyInputDialogOnClickListener) extras.get(KEY_OnClickListener);
        else
            onClickListener = (qty) -> {};

        // Missing keys fall back to 1 for the start value and the min, and to Integer.MAX_VALUE
        // for the max. The start value is not clamped to that range here.
        int initialQty = getIntExtra(KEY_InitialQty, 1);
        qtyField.setText(String.valueOf(initialQty));

        setTitle(getStringExtra("title", ""));

        int min = getIntExtra(KEY_Min, 1);
        int max = getIntExtra(KEY_Max, Integer.MAX_VALUE);

        // The bounds limit only arrow presses; a typed value reaches the callback as entered.
        ButtonArrowClickListener qtyInputListener = new ButtonArrowClickListener(qtyField, max, min);
        upArrow.setOnClickListener(qtyInputListener);
        downArrow.setOnClickListener(qtyInputListener);

        EditTextUtils.setCursorEnd(qtyField);
    }

    private void go()
    {
        // 0 is passed as the parse fallback. The callback gets the number without any range or
        // sign check, so it must validate the value itself.
        int qty = EditTextUtils.getIntValueFromEditText(qtyField, 0);
        onClickListener.onClick(qty);
    }
    
    public void show()
    {
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForPositiveClick");
                go();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNeutralClick");
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                ConsoleLogger.infoConsole(getClass(), "listenForNegativeClick");
            }
        };

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);

        if (getTitle().length() > 0)
            alertDialog.setTitle(getTitle());

        alertDialog.setPositiveButton(context.getString(R.string.Done), clickListener);
        alertDialog.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        alertDialog.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.counter, context.getResources().getColor(R.color.colorPrimary)));
        alertDialog.setView(view);
        dialog = alertDialog.create();
        // Set after create(), so the built window gets the zoom animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                ConsoleLogger.infoConsole(getClass(), "onDismiss");
                if (getContext() instanceof Activity)
                    AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });

        dialog.show();
    }

    /**
     * A single-method callback, so a lambda such as the qty -> {} default in init can implement
     * it.
     */
    public interface QtyInputDialogOnClickListener
    {
        void onClick(int qty);
    }

}
