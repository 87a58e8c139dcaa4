/*
 * Prunes and sends trace log files. deleteOldTraceFiles removes files from the main trace
 * directory by last-modified age and logs which ones went. sendLogReport builds a send intent with
 * several attachments and a body of device and user details, then opens a chooser for it. The
 * report has Trace handle the settings first, then attaches the settings file next to the given
 * directory.
 */
package com.mobile.skustack.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.manager.FileManager;
import com.mobile.skustack.models.warehouse.Warehouse;
import com.mobile.skustack.user.CurrentUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Provides helpful utility methods for manipulating trace log files.
 */

public class TraceLogUtils {

    public TraceLogUtils () {}

    public static void deleteOldTraceFiles() throws Exception {
        final StringBuilder deleteResult = new StringBuilder("Deleted TraceLog files from directory: ");
        boolean sendEmail = false;
        final Date today = new Date();
        // Holds one day in milliseconds, 86,400,000. Times 90 this gives 7,776,000,000 ms, so the
        // cutoff falls 90 days before now.
        final long todayInDays = TimeUnit.DAYS.toMillis(1);
        final long tilesThenInDays = todayInDays * 90L;
        final Date oldFileAgeDate = new Date(today.getTime() - tilesThenInDays);
        File traceLogDir = Trace.getMainTraceDir();
        if (traceLogDir.isDirectory()) {
            File[] files = traceLogDir.listFiles();
            // Each file older than the cutoff is logged by name, but it is added to the summary
            // only if FileManager.delete reports success.
            for (int x = 0; x < files.length; x++)
                if (new Date(files[x].lastModified()).before(oldFileAgeDate)) {
                    ConsoleLogger.infoConsole(TraceLogUtils.class, files[x].getName());
                    if (FileManager.delete(files[x])) {
                        ConsoleLogger.infoConsole(TraceLogUtils.class, "DELETED");
                        deleteResult.append("\n").append(files[x].getName());
                        sendEmail = true;
                    }
                }
        }
        // The summary is logged only when at least one file was deleted.
        if (sendEmail) {
            final String msg = deleteResult.toString();
            Trace.logInfo(msg);
        }
    }

    @SuppressWarnings("All")
    public static void sendLogReport(final Activity a, final File directoryToUpload, final String subject) {
        try {
            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.setType("application/octet-stream");
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            intent.putExtra(Intent.EXTRA_EMAIL, Skustack.Support.LOG_RECIPIENTS);

            final StringBuilder body = new StringBuilder();
            final String sendLogBody = ResourceUtils.getString(R.string.sendLogBody);
            // The device id always heads the body; user fields follow only when a user is logged
            // in.
            body.append("DeviceId: ").append(DeviceUtils.getDeviceId_Secure(a)).append("\n\n");

            if (CurrentUser.getInstance().isLoggedIn()) {

                final int clientId = CurrentUser.getInstance().getClientID();
                // Each field is added only when present: a client id above 0, a non-empty company
                // name or username, and a warehouse that exists and is not generic.
                boolean hasClientId = clientId > 0;
                if (hasClientId) body.append("ClientId: ").append(clientId).append("\n\n");

                final String clientName = CurrentUser.getInstance().getCompanyName();
                boolean hasClientName = !clientName.isEmpty();
                if (hasClientName) body.append("Company: ").append(clientName).append("\n\n");

                final String username = CurrentUser.getInstance().getUsername();
                boolean hasUsername = !username.isEmpty();
                if (hasUsername) body.append("User: ").append(username).append("\n\n");

                Warehouse warehouse = CurrentUser.getInstance().getWarehouse();
                boolean hasWarehouse = warehouse != null && !warehouse.isGeneric();
                if (hasWarehouse) {
                    body.append("Warehouse: [ ");
                    body.append("ID = ").append(warehouse.getId());
                    body.append(", Name = ").append(warehouse.getName());
                    body.append(" ]\n\n");
                }
            } else
                body.append("User related data was not found. This user is not logged in!").append("\n\n");

            body.append(sendLogBody);
            intent.putExtra(Intent.EXTRA_TEXT, body.toString());

            Trace.traceSettings(a);
            File settingsFile = Trace.getSettingsFile();
            ArrayList<Uri> uri = new ArrayList<Uri>();
            // Attachments are plain file-scheme URIs for the given directory and for the settings
            // file.
            uri.add(Uri.fromFile(directoryToUpload));
            uri.add(Uri.fromFile(settingsFile));
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uri);
            // Installs a VM policy with no detections, replacing any policy that would flag
            // file-scheme URIs leaving the app when the chooser starts.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            a.startActivityForResult(Intent.createChooser(intent, "Send mail..."), 1222);
        } catch (Exception e) {
            // Any failure, including one while building the body, is logged, and no chooser is
            // shown.
            Trace.printStackTrace(TraceLogUtils.class, Skustack.context, e);
        }
    }


}
