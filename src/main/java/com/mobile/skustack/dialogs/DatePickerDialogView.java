/*
 * Shows a date picker inside an alert dialog and leaves the Set or Cancel outcome to subclasses.
 * The superclass constructor receives the layout, and then init finds the picker and seeds it from
 * an optional start date in the extras map, or with today's date. show() builds the dialog around
 * that same view. Both buttons dismiss the dialog before calling onPositiveClick or
 * onNegativeClick. The chosen date is not read here; it stays in the protected datePicker field.
 */
package com.mobile.skustack.dialogs;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

public abstract class DatePickerDialogView extends DialogView implements DatePickerDialog.OnDateSetListener {

    /**
     * Extras key for a DateTime to preselect. If the key is missing, the value is null, or it is
     * the default date, the picker shows today instead.
     */
    public static final String KEY_StartDate = "StartDate";

    protected DatePicker datePicker;

    public DatePickerDialogView(Context c, int viewResourceId, Map<String, Object> extras){
        super(c, viewResourceId, extras);
        // init uses the view and extras supplied through the superclass constructor, so it has to
        // run after super.
        init(view);
    }

    /**
     * Uses the stock date picker layout, which must contain R.id.datePicker.
     */
    public DatePickerDialogView(Context c, Map<String, Object> extras) {
        super(c, R.layout.dialog_date_picker, extras);
        init(view);
    }

    @Override
    protected void init(View view) {
        this.datePicker = view.findViewById(R.id.datePicker);
        // The picker must be bound before this call, because setOriginalDate calls updateDate on
        // it.
        this.setOriginalDate();
    }

    protected void setOriginalDate(){
        DateTime originalDate = null;
        if(this.extras.containsKey(KEY_StartDate)){
            // Any other type stored under this key throws ClassCastException here.
            originalDate = (DateTime) this.extras.get(KEY_StartDate);
        }
        if(originalDate == null || originalDate.isDefaultDate() ){
            // set to current date

            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, and DatePicker.updateDate takes the same zero-based
            // month, so it passes through unchanged (March is 2).
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            this.datePicker.updateDate(year, month, day);
        }else {
            // set to the original date
            Calendar gc = new GregorianCalendar();
            // DateTime is passed to setTime, so it is a java.util.Date. Its fields are read in the
            // device's default time zone.
            gc.setTime(originalDate);
            int year = gc.get(Calendar.YEAR);
            int month = gc.get(Calendar.MONTH);
            int day = gc.get(Calendar.DAY_OF_MONTH);
            this.datePicker.updateDate(year, month, day);
        }
    }

    @Override public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) { }

    @Override
    public void show(){

        // One listener serves both buttons. Dismissing first means the subclass callback runs with
        // the dialog already closed.
        DialogClickListener listener = new DialogClickListener(){

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                dialog.dismiss();
                onPositiveClick();
            }

            @Override
            public void listenForNeutralClick(DialogInterface dialog) {
                dialog.dismiss();
            }

            @Override
            public void listenForNegativeClick(DialogInterface dialog) {
                dialog.dismiss();
                onNegativeClick();
            }
        };


        // create and initialize builder
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, R.style.AppCompatAlertDialogStyle);
        builder.setPositiveButton(this.context.getString(R.string.Set), listener);
        builder.setNegativeButton(this.context.getString(R.string.Cancel), listener);
        // title must be non-null. When it is empty, the builder gets no title at all, not an empty
        // custom one.
        if(this.title.length() > 0){
            View customTitle = LayoutInflater.from(this.context).inflate(R.layout.dialog_custom_title_view, null);
            TextView titleTextView = customTitle.findViewById(R.id.titleTextView);
            ImageView titleIcon = customTitle.findViewById(R.id.titleIcon);
            titleTextView.setText(this.title);
            // The title icon is always the date drawable, whatever the subclass.
            titleIcon.setImageResource(R.drawable.date);
            builder.setCustomTitle(customTitle);
        }
        builder.setView(this.view);

        // create and show dialog
        this.dialog = builder.create();
        // getWindow() is read after create(), so the window exists when the animation style is
        // set.
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation; //apply animations
        this.dialog.show();

    }

    protected abstract void onNegativeClick();

    protected abstract void onPositiveClick();

}
