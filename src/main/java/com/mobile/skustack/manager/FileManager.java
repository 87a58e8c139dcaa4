/*
 * Opens a content URI, as a folder or as plain text, in whatever app handles it. When no app
 * resolves or the launch fails, it falls back to a device-specific file-picker action. openFolder
 * and openFile each check resolution before starting; on either failure path they show the same
 * error toast and call openMyFiles, which catches only a missing activity. The class also deletes
 * directory trees and appends text to files.
 */
package com.mobile.skustack.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.mobile.skustack.R;
import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.ResourceUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileManager
{
    public static void openMyFiles(Activity activity)
    {
        try{
            // A device-specific picker action; where the device lacks it, startActivityForResult
            // throws ActivityNotFoundException, which is handled below.
            Intent intent = new Intent("com.sec.android.app.myfiles.PICK_DATA");
            intent.putExtra("CONTENT_TYPE", "*/*");
            // Request code 101 is the code the calling activity's onActivityResult receives along
            // with the picked data.
            activity.startActivityForResult(intent, 101);
        }catch (ActivityNotFoundException e) {
            Trace.printStackTrace(FileManager.class, e);
            ToastMaker.makeLongToast(activity, ResourceUtils.getString(R.string.couldnt_open_file_error));
        }
    }

    public static void openFolder(Activity activity, Uri selectedUri)
    {
        ConsoleLogger.infoConsole(FileManager.class,
            "selectedUri: " + (selectedUri != null ? selectedUri.toString() : "NULL")
        );

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // "resource/folder" asks for an app that browses a directory. resolveActivityInfo below
        // returns null when none is installed, so the fallback runs without an exception.
        intent.setDataAndType(selectedUri, "resource/folder");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
            {
                activity.startActivity(intent);
            } else {
                // no app can handle the intent, fall back to My Files
                Trace.logErrorWithMethodName(activity, "Could not open file " + selectedUri + ". You may not have a File Manager installed!", new Object(){});
                ToastMaker.makeLongToast(activity, ResourceUtils.getString(R.string.couldnt_open_file_error));
                openMyFiles(activity);
            }
        } catch (ActivityNotFoundException e) {
            Trace.printStackTrace(FileManager.class, e);
            // failed to launch the intent
            ToastMaker.makeLongToast(activity, ResourceUtils.getString(R.string.couldnt_open_file_error));
            openMyFiles(activity);
        }
    }

    public static void openFile(Activity activity, Uri selectedUri)
    {
        ConsoleLogger.infoConsole(FileManager.class,
                "selectedUri: " + (selectedUri != null ? selectedUri.toString() : "NULL")
        );

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Same flow as openFolder, but asks for a viewer of plain text.
        intent.setDataAndType(selectedUri, "text/plain");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            if (intent.resolveActivityInfo(activity.getPackageManager(), 0) != null)
            {
                activity.startActivity(intent);
            } else {
                // no app can handle the intent, fall back to My Files
                Trace.logErrorWithMethodName(activity, "Could not open file " + selectedUri + ". You may not have a File Manager installed!", new Object(){});
                ToastMaker.makeLongToast(activity, ResourceUtils.getString(R.string.couldnt_open_file_error));
                openMyFiles(activity);
            }
        } catch (ActivityNotFoundException e) {
            Trace.printStackTrace(FileManager.class, e);
            // failed to launch the intent
            ToastMaker.makeLongToast(activity, ResourceUtils.getString(R.string.couldnt_open_file_error));
            openMyFiles(activity);
        }
    }

    /**
     * Deletes everything inside the directory but keeps the directory itself; a null, missing or
     * non-directory argument does nothing.
     */
    public static void clean(File dirName){
        if (dirName != null &&
                dirName.exists() && dirName.isDirectory())
        {
            File[] files  = dirName.listFiles();
            for ( File file : files) {
                FileManager.delete(file);
            }
        }
    }

    /**
     * Deletes depth-first, children before their directory, because File.delete fails on a
     * non-empty directory. Only the result for file itself is returned; failures on its children
     * are not reported.
     */
    public static boolean delete(File file){
        if (file.isDirectory()){
            File[] files  = file.listFiles();
            for ( File f : files) delete(f);
        }
        return file.delete();
    }

    public static void writeData(File mFile, String dataS){
        try{
            if(!mFile.exists()){
                mFile.createNewFile();
            }
            // The true argument opens the file in append mode, so each call adds dataS after the
            // existing contents instead of replacing them.
            FileWriter fileWriter = new FileWriter(mFile, true);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(dataS);
            bufferedWriter.close();
            if(Skustack.showLogCatMsgs) {
                System.out.println("Done Writing Data via Trace.writeData(file, data)");
                ConsoleLogger.infoConsole(Trace.class, "Done Writing Data via Trace.writeData(file, data)");
            }
        }catch(IOException e){
            e.printStackTrace();
        }
    }
}
