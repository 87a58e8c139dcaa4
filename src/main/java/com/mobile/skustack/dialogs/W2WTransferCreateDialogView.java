/*
 * Builds and shows a dialog for creating a warehouse-to-warehouse transfer request from a title
 * and three warehouse spinners (from, interim, to). The constructor inflates the layout, and
 * init() fills the spinners. show() builds the AlertDialog, attaches the selection and text
 * listeners, and seeds the title. Each listener updates one or two ready flags and calls
 * toggleCreateButtonEnabled(), which enables Create only when all four flags are true. Pressing
 * Create runs create(), which checks the FROM and TO ids against each other and against the user's
 * current warehouse before sending the request through WebServiceCaller.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.WarehouseManagementActivity;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.helpers.WebServiceCaller;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.models.warehouse.WarehouseList;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.ui.listeners.OnItemSelectedListenerWithCounter;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.StringUtils;
import com.mobile.skustack.utils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class W2WTransferCreateDialogView extends DialogView {

    private final String defaultTitle = "New Transfer";
    private AppCompatSpinner mFromWarehouseSpinner;
    private AppCompatSpinner mInterimWarehouseSpinner;
    private AppCompatSpinner mToWarehouseSpinner;
    private EditText mTitleField;
    /**
     * All four flags start false, so Create stays disabled until every listener has seen a valid
     * value. The FROM and TO flags are normally written together by updateFromToReady().
     */
    private boolean
            isFromWarehouseSpinnerReady = false,
            isInterimWarehouseSpinnerReady = false,
            isToWarehouseSpinnerReady = false,
            isTitleReady = false;

    public W2WTransferCreateDialogView(
            @NonNull Context context) {

        // Delegates with an empty map, so both constructors go through the same inflate-then-init
        // sequence.
        this(context, new HashMap<String, Object>());
    }

    public W2WTransferCreateDialogView(
            @NonNull Context context,
            @NonNull Map<String, Object> map) {

        super(context, R.layout.dialog_w2w_create, map);

        // init runs on the view set up by the superclass constructor, so the widgets are found and
        // filled before show() attaches listeners to them.
        init(view);
    }

    @Override
    protected void init(View argView) {

        mTitleField = (EditText) argView.findViewById(R.id.titleField);
        mFromWarehouseSpinner = (AppCompatSpinner) argView.findViewById(R.id.fromWarehouseSpinner);
        mInterimWarehouseSpinner = (AppCompatSpinner) argView.findViewById(R.id.interimWarehouseSpinner);
        mToWarehouseSpinner = (AppCompatSpinner) argView.findViewById(R.id.toWarehouseSpinner);

        initSpinners();

        if (getContext() instanceof Activity) {

            Activity activity = (Activity) getContext();

            // The keyboard is closed only when the host is a WarehouseManagementActivity; other
            // hosts keep their keyboard state.
            if (activity instanceof WarehouseManagementActivity) {

                AndroidUtils.closeKeyboard(activity);
            }
        }
    }

    private void create() {

        Warehouse fromWarehouse = (Warehouse) mFromWarehouseSpinner.getSelectedItem();
        Warehouse interimWarehouse = (Warehouse) mInterimWarehouseSpinner.getSelectedItem();
        Warehouse toWarehouse = (Warehouse) mToWarehouseSpinner.getSelectedItem();
        Warehouse currentWarehouse = CurrentUser.getInstance().getWarehouse();
        String title = StringUtils.getStringFromEditText(mTitleField).trim();

        // Ids come from whatever is selected, including the blank item at index 0. Through the
        // Create button that item cannot be submitted, because every ready flag requires a
        // position above 0.
        int fromId = fromWarehouse.getId();
        int interimId = interimWarehouse.getId();
        int toId = toWarehouse.getId();
        int currentId = currentWarehouse.getId();

        // The same-warehouse check runs first. When FROM equals TO, only this error shows, even if
        // FROM is also not the logged-in warehouse.
        if (fromId == toId) {

            String msg = context.getString(R.string.original_destination_wh_duplicate);
            ToastMaker.error(context, msg);
            return;
        }

        // The source must be the warehouse the user is logged into. For example, FROM id 5 while
        // the current warehouse has id 3 shows an error naming both warehouses, and nothing is
        // sent.
        if (fromId != currentId) {

            StringBuilder msg = new StringBuilder(context.getString(R.string.incorrect_wh))
                    .append(fromWarehouse.getName())
                    .append(context.getString(R.string.you_are_logged_into))
                    .append(currentWarehouse.getName());

            ToastMaker.error(context, msg.toString());
            return;
        }

        // The request is sent only with an Activity context; otherwise create() ends with no
        // message. The title passed on is the trimmed text, and the interim id is not compared
        // with FROM or TO.
        if (context instanceof Activity) {

            Activity activity = (Activity) context;

            WebServiceCaller.warehouseInventoryTransferRequest_AddNew(
                    activity,
                    title,
                    fromId,
                    interimId,
                    toId);
        }
    }

    private void initSpinners() {

        // A blank entry is inserted at index 0 of each list, which is why every ready check treats
        // position 0 as unset.
        ArrayList<Warehouse>
                fromWarehouses = WarehouseList.getInstance().getNormalWarehouses(),
                interimWarehouses = WarehouseList.getInstance().getInterimWarehouses();

        // add a default blank warehouse object, so the hint will show. The readyListener will be depending on it
        fromWarehouses.add(0, new Warehouse());
        interimWarehouses.add(0, new Warehouse());

        ViewUtils.setSpinnerFromWarehouseArray(
                context, mFromWarehouseSpinner, fromWarehouses, R.dimen.textsize_med2, R.dimen.textsize_standard);

        ViewUtils.setSpinnerFromWarehouseArray(
                context, mInterimWarehouseSpinner, interimWarehouses, R.dimen.textsize_med2, R.dimen.textsize_standard);

        // TO is filled from the same fromWarehouses list as FROM, so both spinners share
        // positions. Interim warehouses are offered only in the middle spinner.
        ViewUtils.setSpinnerFromWarehouseArray(
                context, mToWarehouseSpinner, fromWarehouses, R.dimen.textsize_med2, R.dimen.textsize_standard);
    }

    /**
     * Sets both FROM and TO ready flags from the two spinners' selections: each is ready if not the
     * default item and not equal to the other. FROM and TO share one list, so equal positions mean
     * the same warehouse; for example, FROM at 2 and TO at 2 gives not ready. Inside a selection
     * listener the spinner's selected position is the position passed to it.
     */
    private void updateFromToReady() {
        int fromPosition = mFromWarehouseSpinner.getSelectedItemPosition();
        int toPosition = mToWarehouseSpinner.getSelectedItemPosition();
        isFromWarehouseSpinnerReady = fromPosition > 0 && fromPosition != toPosition;
        isToWarehouseSpinnerReady = toPosition > 0 && fromPosition != toPosition;
    }

    /**
     * Each FROM and TO listener recomputes both flags. Choosing a new TO can therefore make a FROM
     * that used to match it ready again, and the reverse.
     */
    private void initSpinnersReadyListener() {

        mFromWarehouseSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter() {

            /**
             * if not default
             * and not equal to TO
             *  then true
             */
            @Override
            public void onItemSelectedWithCounter(AdapterView<?> parent, View view, int position, long id) {

                try {

                    updateFromToReady();

                } catch (Exception e) {

                    Trace.printStackTrace(getClass(), e);

                    // On failure, only this spinner's flag is cleared. The TO flag keeps whatever
                    // value it had before the exception.
                    isFromWarehouseSpinnerReady = false;
                }

                toggleCreateButtonEnabled();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mInterimWarehouseSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter() {

            /**
             * if not the default item
             * then true
             */
            @Override
            public void onItemSelectedWithCounter(AdapterView<?> parent, View view, int position, long id) {

                // Interim readiness ignores the FROM and TO choices; any non-blank interim
                // warehouse counts.
                isInterimWarehouseSpinnerReady = position > 0;

                toggleCreateButtonEnabled();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mToWarehouseSpinner.setOnItemSelectedListener(new OnItemSelectedListenerWithCounter() {

            /**
             * if not default
             * and not equal to FROM
             *  then true
             */
            @Override
            public void onItemSelectedWithCounter(AdapterView<?> parent, View view, int position, long id) {

                try {

                    updateFromToReady();

                } catch (Exception e) {

                    Trace.printStackTrace(getClass(), e);

                    // Mirrors the FROM listener: only the TO flag is cleared when recomputing
                    // fails.
                    isToWarehouseSpinnerReady = false;
                }

                toggleCreateButtonEnabled();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initTitleReadyListener() {

        mTitleField.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                try {

                    String title = s.toString();

                    // Length is taken before trimming, so a title of only spaces counts as ready;
                    // create() sends it trimmed.
                    isTitleReady = title.length() > 0;

                } catch (Exception e) {

                    Trace.printStackTrace(getClass(), e, "Check initTitleReadyListener(). The TextWatcher is throwing exception inside afterTextChanged(Editable editable)");

                    isTitleReady = false;
                }

                toggleCreateButtonEnabled();
            }
        });
    }

    /**
     * Sets the positive button's enabled, clickable and colour state from the combined flags. Any
     * exception while fetching or styling the button is logged, and the button is left as it was.
     */
    private void toggleCreateButtonEnabled() {

        try {

            if (isFromWarehouseSpinnerReady
                    && isInterimWarehouseSpinnerReady
                    && isToWarehouseSpinnerReady
                    && isTitleReady) {

                Button createButton = getButton(Dialog.BUTTON_POSITIVE);
                createButton.setEnabled(true);
                createButton.setClickable(true);
                createButton.setTextColor(getEnabledButtonColor());

            } else {

                Button createButton = getButton(Dialog.BUTTON_POSITIVE);
                createButton.setEnabled(false);
                createButton.setClickable(false);
                createButton.setTextColor(getDisabledButtonColor());
            }

        } catch (Exception e) {

            Trace.printStackTrace(getClass(), e, "Exception was thrown inside W2WTransferCreateDialogView.toggleCreateButtonEnabled()");
        }
    }

    @Override
    public void show() {

        DialogClickListener dialogClickListener = new DialogClickListener() {
            @Override
            public void listenForPositiveClick(DialogInterface dialog) {

                create();
                // The dialog closes after create() returns, including when create() stopped at one
                // of its error toasts.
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
        builder.setTitle(context.getString(R.string.create_transfer_request));
        builder.setPositiveButton(context.getString(R.string.create), dialogClickListener);
        builder.setNegativeButton(context.getString(R.string.Cancel), dialogClickListener);

        Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.action_add, context.getResources().getColor(R.color.colorPrimary));

        builder.setIcon(R.drawable.modal_create);

        builder.setView(view);

        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Listeners are attached after builder.create() and before the title is set. The setText
        // below therefore fires afterTextChanged and marks the title ready.
        initSpinnersReadyListener();
        initTitleReadyListener();

        mTitleField.setText(context.getString(R.string.new_transfer));

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialogInterface) {

                // Closing the keyboard on dismiss covers every way out: Create, Cancel or
                // dismissing from outside.
                if (getContext() instanceof Activity) AndroidUtils.closeKeyboard((Activity) getContext());
            }
        });

        dialog.show();

        // Re-applied once the dialog is showing, so the Create button reflects the flags gathered
        // earlier. For example, a ready title with no warehouses chosen yields a disabled, greyed
        // button.
        toggleCreateButtonEnabled();
    }
}
