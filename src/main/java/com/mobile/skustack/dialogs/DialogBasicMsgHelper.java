/*
 * Shows a short message dialog styled by kind (basic, error, success, warning) that closes itself
 * after a timeout. The overloads without "Long" use 3 seconds, the "Long" ones use 5 seconds, and
 * the ones without a title pass an empty title. Every overload ends in show(). show() picks a
 * theme, shows the dialog, and starts a countdown timer that dismisses it. If the user closes the
 * dialog first, its dismiss listener cancels the countdown.
 */
package com.mobile.skustack.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.mobile.skustack.CustomCountDownTimer;
import com.mobile.skustack.R;

public class DialogBasicMsgHelper {

    public static void basic(Context c, String msg){
        // The empty title makes show() skip setTitle, so the dialog appears without a title.
        basic(c, "", msg);
    }

    public static void basic(Context c, String title, String msg){
        show(c, title, msg, 3000L, DialogManager.MsgDialogType.Basic);
    }

    public static void basicLong(Context c, String msg){
        basicLong(c, "", msg);
    }

    public static void basicLong(Context c, String title, String msg){
        show(c, title, msg, 5_000L, DialogManager.MsgDialogType.Basic);
    }

    public static void error(Context c, String msg){
        error(c, "", msg);
    }

    public static void error(Context c, String title, String msg){
        show(c, title, msg, 3_000L, DialogManager.MsgDialogType.Error);
    }

    public static void errorLong(Context c, String msg){
        errorLong(c, "", msg);
    }

    public static void errorLong(Context c, String title, String msg){
        show(c, title, msg, 5_000L, DialogManager.MsgDialogType.Error);
    }

    public static void success(Context c, String msg){
        success(c, "", msg);
    }

    public static void success(Context c, String title, String msg){
        show(c, title, msg, 3_000L, DialogManager.MsgDialogType.Success);
    }

    public static void successLong(Context c, String msg){
        successLong(c, "", msg);
    }

    public static void successLong(Context c, String title, String msg){
        show(c, title, msg, 5_000L, DialogManager.MsgDialogType.Success);
    }

    public static void warning(Context c, String msg){
        warning(c, "", msg);
    }

    public static void warning(Context c, String title, String msg){
        show(c, title, msg, 3_000L, DialogManager.MsgDialogType.Warning);
    }

    public static void warningLong(Context c, String msg){
        warningLong(c, "", msg);
    }

    public static void warningLong(Context c, String title, String msg){
        show(c, title, msg, 5_000L, DialogManager.MsgDialogType.Warning);
    }

    /**
     * millisToShow is in milliseconds, and Long.MAX_VALUE means the dialog never closes on its
     * own. A null msgDialogType falls back to Basic. A null or empty title or message is simply
     * not set.
     */
    public static void show(Context c, String title, String msg, long millisToShow, DialogManager.MsgDialogType msgDialogType) {

        AlertDialog.Builder builder;

        if(msgDialogType == null){
            msgDialogType = DialogManager.MsgDialogType.Basic;
        }

        // create and initialize builder
        switch(msgDialogType){

            case Basic:
                builder = new AlertDialog.Builder(c, R.style.AppCompatAlertDialogStyle);
                break;

            case Error:
                builder = new AlertDialog.Builder(c, R.style.AppCompatAlertDialogStyle_Error);
                break;

            case Success:
                builder = new AlertDialog.Builder(c, R.style.AppCompatAlertDialogStyle_Success);
                break;

            case Warning:
                builder = new AlertDialog.Builder(c, R.style.AppCompatAlertDialogStyle_Warning);
                break;

            // Any MsgDialogType value not listed above gets the basic style.
            default:
                builder = new AlertDialog.Builder(c, R.style.AppCompatAlertDialogStyle);
                break;
        }

        // set title and msg
        if(title != null && title.length() > 0){
            builder.setTitle(title);
        }
        if(msg != null && msg.length() > 0){
            builder.setMessage(msg);
        }

        //creating the dialog
        final AlertDialog dialog;
        // builder.show() creates and displays the dialog in one step. The cancel flags are
        // therefore applied to a dialog that is already visible.
        dialog = builder.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        //set timer and dismiss dialog after millisToShow; Long.MAX_VALUE keeps it open
        if(millisToShow == Long.MAX_VALUE){
            // Returning here means no timer and no dismiss listener are attached.
            return;
        }

        // Ticks come every 1000 ms and only delegate to the superclass. With 3000 ms, onFinish
        // dismisses the dialog about three seconds after start().
        CustomCountDownTimer cdt = new CustomCountDownTimer(millisToShow, 1000L){

            @Override public void onTick(long millisUntilFinished) {
                super.onTick(millisUntilFinished);
            }

            @Override public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }
        };

        // The user can close the dialog early by tapping outside or pressing back. This stops the
        // countdown still running in that case, so onFinish does not fire for a dialog that is
        // already gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(cdt != null && cdt.isTicking()){
                    cdt.cancel();
                }
            }
        });

        // The timer starts only after the dismiss listener is in place, so an early dismissal
        // always finds a countdown to cancel.
        cdt.start();
    }

}
