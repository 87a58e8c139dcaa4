/*
 * Shows a month calendar limited to the past two years up to today, with today preselected, and
 * lets the user send the trace log for a chosen day. On Select, the first selected date becomes a
 * DateTime and Trace supplies the log file for that date. If the context is a CommonActivity, the
 * file is read, Base64-encoded and passed to getModificationKey together with the activity's
 * ticket ID and the file name. A missing file produces an error toast, and other failures are
 * logged.
 */
package com.mobile.skustack.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.activities.CommonActivity;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.dialogs.listeners.DialogClickListener;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.AndroidUtils;
import com.mobile.skustack.utils.CalendarUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;

public class SelectLogsDialogView extends DialogView implements DatePicker.OnDateChangedListener {

    // MaterialCalendarView
    private MaterialCalendarView calendarView;

    public SelectLogsDialogView(Context context, Map<String, Object> extras) {
        super(context, R.layout.dialog_select_logs, extras);
        init(view);
    }

    @Override
    protected void init(View view) {

        this.calendarView = view.findViewById(R.id.calendarView);
        // The range runs from the same month and day two years ago up to today; month and day are
        // read once and reused for both ends.
        int minYear = CalendarUtils.getYear()-2;
        int maxYear = CalendarUtils.getYear();

        int month = CalendarUtils.getMonth();
        int day = CalendarUtils.getDayOfMonth();

        int maxMonth = CalendarUtils.getMonth();
        int maxDay = CalendarUtils.getDayOfMonth();

        calendarView.state()
                .edit()
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(minYear, month, day))
                .setMaximumDate(CalendarDay.from(maxYear, maxMonth, maxDay))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        // Preselects today, so pressing Select without touching the calendar sends today's log.
        calendarView.setSelectedDate(new Date());
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
         sendLogReport();
    }

    /**
     * Reads the date from calendarView. If several dates are selected only the first is used, and
     * if none is selected only an error is logged.
     */
    private void sendLogReport(){
        ConsoleLogger.infoConsole(getClass(), "sendLogReport()");
        try {

            List<CalendarDay> selectedDays = calendarView.getSelectedDates();
            if(!selectedDays.isEmpty()) {

                CalendarDay calendarDay = selectedDays.get(0);

                int MONTH = calendarDay.getMonth();
                int DAY = calendarDay.getDay();
                int YEAR = calendarDay.getYear();

                ConsoleLogger.infoConsole(getClass(), "MONTH: "+MONTH);
                ConsoleLogger.infoConsole(getClass(), "DAY: "+DAY);
                ConsoleLogger.infoConsole(getClass(), "YEAR: "+YEAR);

                sendLogReport(MONTH, DAY, YEAR);
            }else{
                ConsoleLogger.errorConsole(getClass(), "selectedDays.size() == 0");
            }

        }catch (Exception e){
            // Any failure while reading the selection is printed and swallowed rather than
            // propagated to the caller.
            e.printStackTrace();
        }
    }

    /**
     * Month, day and year pass unchanged from CalendarDay to DateTime, so both must use the same
     * month numbering.
     */
    private void sendLogReport(int MONTH, int DAY, int YEAR){
       try{
           File logFileToSend = Trace.getTraceFileForDate(new DateTime(MONTH, DAY, YEAR));

           if(logFileToSend.exists()){

              // When the context is not a CommonActivity, nothing is sent and no message is shown.
              if(context instanceof CommonActivity) {
                  ConsoleLogger.infoConsole(getClass(), "context instanceof CommonActivity");
                  CommonActivity activity = (CommonActivity) context;

                  int ticketID = activity.getTicketID();

                  try{
                      final byte[] fileBytes = FileUtils.readFileToByteArray(logFileToSend);
                      // Base64.DEFAULT wraps the output into lines. The whole file is held in
                      // memory, both as bytes and as the encoded string.
                      final String APACHE_BASE_64_ENCODED_BYTES = android.util.Base64.encodeToString(fileBytes, Base64.DEFAULT);
                      activity.getModificationKey(ticketID, APACHE_BASE_64_ENCODED_BYTES, logFileToSend.getName());
                  }catch (IOException ioException){
                      Trace.printStackTrace(getClass(), ioException);
                  }

              }



           }else{
               ToastMaker.error(context, context.getString(R.string.log_file_not_found_error));
           }

       }catch (NullPointerException e) {
           // A NullPointerException gets its own log message, separate from other exceptions; both
           // are logged rather than rethrown.
           Trace.printStackTrace(getClass(), e, "Error when trying to send the Trace log via SendLogActivity.sendLogReport(int month, int dayOfMonth, int year). A NullPointer was thrown, it's possible that somehow variable (logFileToSend) is NULL.");
       } catch (Exception ex) {
           Trace.printStackTrace(getClass(), ex, "Error when trying to send the Trace log via SendLogActivity.sendLogReport(int month, int dayOfMonth, int year)");
       }
    }

    @Override
    public void show() {

        //build the listener:
        final DialogClickListener listener = new DialogClickListener() {

            @Override
            public void listenForPositiveClick(DialogInterface dialog) {
                // The report is sent before dismissal, while calendarView still holds the
                // selection.
                sendLogReport();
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
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(context.getString(R.string.select_logs));
        builder.setPositiveButton(context.getString(R.string.select), listener);
        builder.setNegativeButton(context.getString(R.string.Cancel), listener);
        builder.setIcon(Skustack.getTintedDrawableFromResourcesCompat(context, R.drawable.open_folder, context.getColor(R.color.colorPrimary)));

        //set the View:
        builder.setView(view);

        //create AlertDialog and set animations before showing:
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.ZoomDialogAnimation;

        // Here the dismiss listener is attached before show; it closes the soft keyboard when the
        // context is an Activity.
        this.dialog.setOnDismissListener(x -> {
            if(getContext() instanceof Activity){
                AndroidUtils.closeKeyboard((Activity)getContext());
            }
        });

        dialog.show();

    }

}
