/*
 * Builds the dialog body for picking a lot number and/or an expiry date while receiving a product
 * on a purchase order. The constructor hands the layout and extras map to DialogView and then runs
 * init. init reads the product, the starting date, the starting lot number and the choice type
 * from the extras. It fills the lot field's suggestions from the lots held by the
 * POReceiveInstance singleton and shows or hides the two inputs according to the choice type.
 * show() builds the AlertDialog, and Cancel dismisses it and reopens the receive-product dialog
 * through DialogManager.
 */
package com.mobile.skustack.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.singletons.POReceiveInstance;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.dialogs.singletons.ProductProgressQtyDialogInstance;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.EditTextUtils;
import com.mobile.skustack.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives DatePickerDialog date callbacks through onDateSet. Reads its inputs only from the
 * inherited extras map, using the KEY_ constants below as keys.
 */
public class POReceiveDatePickerDialogView extends DialogView implements DatePickerDialog.OnDateSetListener
{

    /**
     * Decides which inputs init leaves visible. LotNumberExpiryDate shows both, LotNumber shows
     * only the text field, and ExpiryDate shows only the date picker.
     */
    public enum POReceiveDatePickerChoiceType
    {
        LotNumberExpiryDate,
        LotNumber,
        ExpiryDate
    }


    private String lotNumber;
    private Product product;


    protected DatePicker datePicker;
    protected AutoCompleteTextView lotNumberField;
    /**
     * The date taken from extras under KEY_StartDate. It stays null when the key is absent.
     */
    private DateTime startDate;
    public static final String KEY_StartDate = "StartDate";
    public static final String KEY_StartLotNumber = "StartLotNumber";
    public static final String KEY_Product = "Product";
    public static final String KEY_ChoiceType = "ChoiceType";
    /**
     * Used when extras carries no KEY_ChoiceType. init sets it again in either case.
     */
    private POReceiveDatePickerChoiceType choiceType = POReceiveDatePickerChoiceType.LotNumberExpiryDate;
    /**
     * Both the total and the tick interval are 1000 ms, so once started it finishes after one
     * second and then moves the picker to the timer's stored date.
     */
    private LotNumberSetExpiryDateToMatchTimer lotNumberSetExpiryDateToMatchTimer = new LotNumberSetExpiryDateToMatchTimer(1000L, 1000L);


    public POReceiveDatePickerDialogView(Context context, Map<String, Object> extras)
    {
        // Passes the inherited view to init after the superclass constructor has run, so the
        // dialog is set up before show() is called.
        super(context, R.layout.dialog_po_expiry_date_lot_number, extras);
        init(view);
    }


    @Override
    protected void init(View view)
    {
        // If no product is in extras, the cast yields null and the title is not set here.
        Product product = (Product) extras.get(KEY_Product);
        this.product = product;
        if(product != null)
        {
            String sku = product.getSku();
            setTitle(sku);
        }


        // expiry date
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);

        // lot number auto selection
        lotNumberField = (AutoCompleteTextView) view.findViewById(R.id.lotNumberField);
        // Lots come from the shared POReceiveInstance singleton, not from extras, so they must be
        // loaded there before this dialog is built.
        List<WarehouseLot> lots = POReceiveInstance.getInstance().getLots();
        setupLotNumberFieldAutoChoices(lots);

        // Both fields must be found first, since these two calls write into the picker and the
        // text field.
        setStartDate();
        setStartLotNumber();

        // Added only after setStartLotNumber has written the preset text, so filling in that
        // starting value does not reach the watcher.
        lotNumberField.addTextChangedListener(new WarehouseLotAutoCompleteTextWatcher());


        // The value stored under KEY_ChoiceType must be a non-null enum constant, because a null
        // value would make the switch throw a NullPointerException.
        if(extras.containsKey(KEY_ChoiceType))
        {
            choiceType = (POReceiveDatePickerChoiceType) extras.get(KEY_ChoiceType);
        }
        else
        {
            choiceType = POReceiveDatePickerChoiceType.LotNumberExpiryDate;
        }

        switch(choiceType)
        {
            case LotNumberExpiryDate:
                lotNumberField.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.VISIBLE);
                break;
            case LotNumber:
                lotNumberField.setVisibility(View.VISIBLE);
                datePicker.setVisibility(View.GONE);
                break;
            case ExpiryDate:
                lotNumberField.setVisibility(View.GONE);
                datePicker.setVisibility(View.VISIBLE);
                break;
            // Every current constant is handled above, so this branch runs only if the enum gains
            // a value. It then reopens the receive dialog and reports an error.
            default:
                onNegativeClick();
                ToastMaker.error(context.getString(R.string.error3));
                Trace.logErrorAndErrorConsoleWithMethodName(getClass(), "Error, invalid POReceiveDatePickerChoiceType. Closing dialog.", new Object(){});
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        // DatePicker reports the month zero-based (0 = January), and the arguments go in the order
        // month, day, year. The time is then zeroed to midnight.
        DateTime dateTimeSelected = new DateTime(month, dayOfMonth, year);
        dateTimeSelected.setHours(0);
        dateTimeSelected.setMinutes(0);
        dateTimeSelected.setSeconds(0);

        ConsoleLogger.infoConsole(getClass(), "dateTimeSelected:" + dateTimeSelected.toString());
        ConsoleLogger.infoConsole(getClass(), "dateTimeSelected:" + dateTimeSelected.toFormattedString());
        ConsoleLogger.infoConsole(getClass(), "dateTimeSelected:" + dateTimeSelected.toString("MM-yyyy"));

        String lotNumberFieldString = EditTextUtils.getStringFromEditText(lotNumberField);
        lotNumberFieldString.length();

    }


    /**
     * With at least one lot, suggestions drop down after one typed character. With a null or empty
     * list, the threshold of Integer.MAX_VALUE and the null adapter mean no dropdown ever appears.
     */
    private void setupLotNumberFieldAutoChoices(List<WarehouseLot> lots)
    {
        if(lots != null && lots.size() > 0)
        {
            WarehouseLotAutoCompleteAdapter adapter = new WarehouseLotAutoCompleteAdapter(context, lots);
            lotNumberField.setThreshold(1);
            lotNumberField.setAdapter(adapter);
        }
        else
        {
            lotNumberField.setThreshold(Integer.MAX_VALUE);
            lotNumberField.setAdapter(null);
        }
    }


    protected void setStartDate()
    {
        // A present but null value gives the same result as a missing key.
        DateTime dateTimeSelected = extras.containsKey(KEY_StartDate) ? (DateTime) extras.get(KEY_StartDate) : null;
        startDate = dateTimeSelected;

        // date picker
        if(dateTimeSelected != null && !dateTimeSelected.isDefaultDate())
        {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(startDate);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            datePicker.updateDate(year, month, day);
        }
        else
        {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            datePicker.updateDate(year, month, day);
        }


    }


    private void setStartLotNumber()
    {
        // Stores the starting lot in the lotNumber field. The text field is only written when a
        // value was supplied, otherwise it keeps its layout default.
        String lotNumberStart = extras.containsKey(KEY_StartLotNumber) ? (String) extras.get(KEY_StartLotNumber) : null;
        lotNumber = lotNumberStart;

        if(lotNumberStart != null)
        {
            lotNumberField.setText(lotNumberStart);
        }
    }


    /**
     * onFinish reads dateTime, so setDateTime must be called before the timer is started. A null
     * date would make Calendar.setTime throw.
     */
    private class LotNumberSetExpiryDateToMatchTimer extends CountDownTimer
    {

        private DateTime dateTime;


        public LotNumberSetExpiryDateToMatchTimer(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }


        /**
         * Only the final moment matters, so ticks do nothing.
         */
        @Override
        public void onTick(long millisUntilFinished)
        {

        }


        @Override
        public void onFinish()
        {
            Calendar calendar = new GregorianCalendar();
            calendar.setTime(dateTime);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            datePicker.updateDate(year, month, day);
        }


        public void setDateTime(DateTime dateTime)
        {
            this.dateTime = dateTime;
        }


        public DateTime getDateTime()
        {
            return dateTime;
        }
    }


    private void onPositiveClick()
    {
        ToastMaker.error("Invalid Lot/Exp combo");
    }


    private void onNegativeClick()
    {
        // Builds a fresh map that shadows the inherited extras, copying the serial-scan and expiry
        // flags from ProductProgressQtyDialogInstance and marking the dialog type as PO before
        // reopening the receive-product dialog.
        Map<String, Object> extras = new HashMap<>();
        extras.put("KEY_IS_REQUIRE_SERIAL_SCAN", ProductProgressQtyDialogInstance.getInstance().isRequireSerialScan());
        extras.put("KEY_IS_EXPIRABLE", ProductProgressQtyDialogInstance.getInstance().isRequireExpirationDate());
        extras.put("DialogType", ProductActionScanToAddQtyDialog.ProductProgressQtyDialogType.PO);
        DialogManager.getInstance().show(context, DialogManager.DIALOG_RECEIVE_PRODUCT, extras);
    }


    @Override
    public void show()
    {
        // Only the negative button is attached to this listener, so the positive and neutral
        // handlers here are never reached through the builder.
        DialogClickListener clickListener = new DialogClickListener()
        {
            @Override
            public void listenForPositiveClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }


            @Override
            public void listenForNeutralClick(DialogInterface dialog)
            {
                dialog.dismiss();
            }


            @Override
            public void listenForNegativeClick(DialogInterface dialog)
            {
                dialog.dismiss();
                onNegativeClick();
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setNegativeButton(context.getString(R.string.Cancel), clickListener);
        Drawable drawable =
                Skustack.getTintedDrawableFromResourcesCompat(
                        context,
                        R.drawable.date,
                        ResourceUtils.getColor(R.color.colorPrimary)
                );
        builder.setIcon(drawable);
        builder.setView(view);
        dialog = builder.create();
        // The animation must be set on the window before show() for it to apply to the opening.
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;
        dialog.show();

        // Handle the positive (Set) button directly so the dialog is not auto dismissed on click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(context.getString(R.string.Set));
        // getButton returns the button only after show() has created the dialog's views, so this
        // must stay after dialog.show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onPositiveClick();
            }
        });
    }


    /**
     * Passes resource 0 to ArrayAdapter because getView inflates its own row. Each row shows only
     * the lot's number.
     */
    private class WarehouseLotAutoCompleteAdapter extends ArrayAdapter<WarehouseLot>
    {
        private List<WarehouseLot> mLots = new ArrayList<>();
        private Context mContext;

        public WarehouseLotAutoCompleteAdapter(Context context, List<WarehouseLot> lots)
        {
            super(context, 0, lots);

            mContext = context;
            mLots = lots;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses a recycled row when one is given and inflates the platform's
            // select_dialog_item layout otherwise.
            View listItem = convertView;
            if (listItem == null)
                listItem = LayoutInflater.from(mContext).inflate(android.R.layout.select_dialog_item, parent, false);

            WarehouseLot lot = getItem(position);
            TextView name = (TextView) listItem.findViewById(android.R.id.text1);
            name.setText(lot.getLotNumber());

            return listItem;
        }

    }


    private class WarehouseLotAutoCompleteTextWatcher implements TextWatcher
    {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }


        @Override
        public void afterTextChanged(Editable s)
        {

        }
    }


}
