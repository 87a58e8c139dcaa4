/*
 * Lets the user pick a day on a calendar and send that day's trace log either to an email app or,
 * after typing a ticket number, to a ticket as Base64 text. Both buttons call attachLog with a
 * flag; it reads the first selected calendar day, turns it into a DateTime, asks Trace for that
 * day's file and branches on the flag. The email path launches an intent through the result
 * launcher held as a field. The ticket path opens a dialog whose OK handler reads the file and
 * hands the ticket number, encoded contents and file name to getModificationKey.
 */
package com.mobile.skustack.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.mobile.skustack.R;
import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.helpers.SupportActionBarHelper;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.CalendarUtils;
import com.mobile.skustack.utils.ConsoleLogger;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class LogExplorerActivity_New extends CommonActivity{

    Button sendLogButton;
    Button attachLogButton;
    private MaterialCalendarView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_explorer_new);
        SupportActionBarHelper.init(this);
        SupportActionBarHelper.setTitle(this, "Log Explorer");


        sendLogButton = findViewById(R.id.sendLogButton);
        sendLogButton.setEnabled(true);

        attachLogButton = findViewById(R.id.attachLogButton);
        // Attaching to a ticket is offered only to a logged-in user, while emailing stays enabled
        // for everyone.
        attachLogButton.setEnabled(CurrentUser.getInstance().isLoggedIn());


        calendarView = findViewById(R.id.calendarView);
        // The calendar range runs from the same month and day two years back up to today. For
        // example, with today as day D of month M in year Y, the first selectable day is
        // D/M/(Y-2), and no future day can be picked.
        final int year = CalendarUtils.getYear();
        final int month= CalendarUtils.getMonth();
        final int day= CalendarUtils.getDayOfMonth();
        // The edit only takes effect on commit, so the range and mode are applied together in one
        // step.
        calendarView.state().edit()
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setMinimumDate(CalendarDay.from(year - 2, month, day))
                .setMaximumDate(CalendarDay.from(year, month, day))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        // Today is preselected, so tapping a button without touching the calendar sends today's
        // log.
        calendarView.setSelectedDate(new Date());


        sendLogButton.setOnClickListener(clickListener -> {
            attachLog(true);
        });





        attachLogButton.setOnClickListener(clickListener -> {
            attachLog(false);
        });




    }













    /**
     * Both buttons share this lookup; attachToEmail true sends the file to an email app, and false
     * asks for a ticket number. Any exception is printed and not rethrown, so the screen stays
     * open.
     */
    private void attachLog(final boolean attachToEmail){
        ConsoleLogger.infoConsole(getClass(), "attachLog()");
        try{
            final List<CalendarDay> selectedDays = calendarView.getSelectedDates();
            // With no selected day, only a console error is written and the user sees nothing.
            if(selectedDays.isEmpty() == false){
                // Only the first selected date is used, even if several are selected.
                final CalendarDay calendarDay = selectedDays.get(0);
                final int MONTH = calendarDay.getMonth();
                final int DAY = calendarDay.getDay();
                final int YEAR = calendarDay.getYear();
                ConsoleLogger.infoConsole(getClass(), "MONTH: " + MONTH);
                ConsoleLogger.infoConsole(getClass(), "DAY: " + DAY);
                ConsoleLogger.infoConsole(getClass(), "YEAR: " + YEAR);
                // Arguments are passed as month, day, year, in that order.
                final DateTime selectedDate = new DateTime(MONTH,DAY,YEAR);
                ConsoleLogger.infoConsole(getClass(), "selectedDate " + selectedDate);

                try{
                    final File file = Trace.getTraceFileForDate(selectedDate);
                    // A missing file for the chosen day shows an error toast instead of opening
                    // either path.
                    if(file.exists()){
                        ConsoleLogger.infoConsole(getClass(), "this.logFileToSend.exists()");

                        if(attachToEmail){
                            attachLogToEmail(file);
                        }else{
                            attachLogToTicket(file);
                        }

                    }else{
                        ToastMaker.makeToastTopError(this, getString(R.string.log_file_not_found_error));
                    }
                }catch(Exception e){
                    Trace.printStackTrace(this.getClass(), e, "Error when trying to attach the Trace log via LogExplorerActivity_New");
                }
            }else{
                ConsoleLogger.errorConsole(getClass(), "selectedDays.size() == 0");
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }





    private void attachLogToEmail(File file){
        try{
            // The log sits in the app's own storage, so the mail app reads it through the file provider
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);

            Log.i("LogExplorer", file.toString());

            // ACTION_SEND carries the attachment in EXTRA_STREAM, with read access granted on it;
            // its mailto: selector limits the chooser to email apps.
            final Intent emailIntent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"})
                    .putExtra(Intent.EXTRA_SUBJECT, CurrentUser.getInstance().getCompanyName() + " Logs")
                    .putExtra(Intent.EXTRA_TEXT, "Attached")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.setSelector(new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:")));
            // The result callback is empty, so whatever the mail app returns is ignored.
            mStartForResult.launch(emailIntent);

        }catch(Exception e){
            e.printStackTrace();
        }
    }










    /**
     * The dialog is built in code, with a number-only field wrapped in a padded TextInputLayout,
     * and it is shown immediately.
     */
    private void attachLogToTicket(final File fileToAttach){

        final TextInputLayout textInputLayout = new TextInputLayout(this);
        textInputLayout.setPadding(
                19,
                19,
                19,
                19);

        final EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint("Enter ticket#");
        textInputLayout.addView(editText);

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.attach_logs_to_ticket));

        builder.setView(textInputLayout);
        builder.setPositiveButton("OK", (dialog, which) -> {
            try{
                // An empty or non-numeric entry throws NumberFormatException here, and the catch
                // below prints it, so nothing is sent and the dialog closes.
                final int ticketId = Integer.parseInt(editText.getText().toString());
                // The whole log is read into memory and Base64-encoded with DEFAULT flags, which
                // insert line breaks into the text.
                final String fileAsString = Base64.encodeToString(FileUtils.readFileToByteArray(fileToAttach), Base64.DEFAULT);
                final String fileName = fileToAttach.getName();
                getModificationKey(ticketId, fileAsString, fileName);
            }catch(Exception e){
                e.printStackTrace();
            }
        });
        builder.setNegativeButton("Cancel", (dialog, which)->{
            dialog.cancel();
        });

        builder.show();

    }




    /**
     * Registering in a field initializer runs during construction, before the activity starts, as
     * registerForActivityResult requires.
     */
    ActivityResultLauncher<Intent> mStartForResult = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
            });




}
