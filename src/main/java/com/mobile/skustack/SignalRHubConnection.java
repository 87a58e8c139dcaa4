package com.mobile.skustack;

import android.app.Activity;
import android.content.Context;

import com.microsoft.signalr.HubConnection;
import com.mobile.skustack.manager.LoginManager;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.utils.ConsoleLogger;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;

/**
 * Purpose: Provides useful members and helper methods for Hub Connections.
 * This class can be overriden to create Hub Connection classes to handle
 * specific Hub needs, depending on the application.
 */

public class SignalRHubConnection  {

    protected HubConnection hubConnection;
    protected Context context;

    /**
     * Initializes Hub connection, given app context
     */
    public void initHub(Context context){
        this.context = context;
    }

    /**
     * Returns hub connection object
     */
    public HubConnection getHubConnection() {
        return hubConnection;
    }

    /**
     * Returns Context, either Application or Activity
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Toast specified success msg
     */
    protected void toastSuccess(String msg){
        // The toast goes through runOnUIThread because hub callbacks arrive on io threads, and
        // toasts must be shown from the main thread.
        runOnUIThread(()->{
            ToastMaker.success(context, msg);
        });
    }

    /**
     * Toast specified failure msg
     */
    protected void toastFailure(String msg){
        runOnUIThread(()->{
            ToastMaker.error(context, msg);
        });
    }

    /**
     * Logs info to console
     */
    protected void logInfo(String msg){
        ConsoleLogger.infoConsole(this.getClass(), msg);
    }

    /**
     * Logs error to console
     */
    protected void logError(String msg){
        ConsoleLogger.errorConsole(this.getClass(), msg);
    }

    /**
     * Simplifies running code on UI thread; pass in
     * runnable with code. Method checks context and then
     * executes runnable (if appropriate)
     */
    private void runOnUIThread(Runnable runnable){
        // Only an Activity context can post to the UI thread; with an Application context, or
        // null, the runnable is silently dropped, so no toast appears.
        if (context instanceof Activity){
            ( (Activity) context ).runOnUiThread(runnable);
        }
    }

    /**
     * Invokes hub method with one line
     */
    void invokeHubMethod(Type returnType, String methodName, Consumer<? super Object> successHandler, Consumer<? super Throwable> errorHandler) {
        // Only exceptions thrown while building the call land in this catch, such as a null
        // hubConnection before a subclass assigns it; failures from the hub itself go to
        // errorHandler.
        try {
            // The call is subscribed and observed on the io scheduler, so successHandler and
            // errorHandler both run off the main thread and must post any UI work themselves.
            hubConnection.invoke(returnType, methodName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(successHandler, errorHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes hub method with one line. Simply adds params to method call.
     */
    void invokeHubMethod(Type returnType, String methodName, Consumer<? super Object> successHandler, Consumer<? super Throwable> errorHandler, Object... params) {
        // The params are passed through as the hub method's arguments in order, so their count and
        // types must match the server method named by methodName.
        try {
            hubConnection.invoke(returnType, methodName, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(successHandler, errorHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs user out of Skustack
     */
    protected void logout() {
        // Logout also needs an Activity context; with any other context the request is ignored.
        if (context instanceof Activity) {
            ((Activity)context).runOnUiThread(()->{
                LoginManager.logout(context);
            });
        }
    }

    /**
     * Methods that a hub can call on the Sender client
     */
    public interface SenderHubClientMethods {
        /**
         * Each string must match, character for character, the name the hub sends, or the handler
         * registered under it never fires.
         */
        String SettingsRequested = "SettingsRequested";
        String AnnouncementChanged = "AnnouncementChanged";
        String AnnouncementsChanged = "AnnouncementsChanged";
        String FilesRequested = "FilesRequested";
        String ClearCacheRequested = "ClearCacheRequested";
        String ReceiverJoined = "ReceiverJoined";
        String ReceiverLeft = "ReceiverLeft";
        String ClientLogoutRequested = "ClientLogoutRequested";
    }

    /**
     * Hub methods that the sender application can call
     */
    public interface SenderHubMethods {
        /**
         * These strings are sent as hub method names, so they must match the server's method names
         * exactly.
         */
        String RegisterInstallation = "RegisterInstallation";
        String GetActiveAnnouncements = "GetActiveAnnouncements";
        String SaveSettings = "SaveSettings";
        String SendRequestedFiles = "SendRequestedFiles";
        String ListSubscribedReceivers = "ListSubscribedReceivers";
    }

    /**
     * Methods that a Hub can call on the Receiver client
     */
    public interface ReceiverHubClientMethods {
        String PrintJobCompleted = "PrintJobCompleted";
        String ShipSucceeded = "ShipSucceeded";
        String ShipFailed = "ShipFailed";
        String UpdateActionStatus = "UpdateActionStatus";
        String InstallationLost = "InstallationLost";
        String InstallationFound = "InstallationFound";
        String AnotherReceiverJoined = "AnotherReceiverJoined";
        String AnotherReceiverLeft = "AnotherReceiverLeft";
        String AnyReceiverJoined = "AnyReceiverJoined";
        String AnyReceiverLeft = "AnyReceiverLeft";
    }

    /**
     * Hub methods that a Receiver client can call
     */
    public interface ReceiverHubMethods {
        String RegisterReceiver = "RegisterReceiver";
        String ListInstallations = "ListInstallations";
        String ListInstallationsByWarehouseId = "ListInstallationsByWarehouseId";
        String FindInstallationByMarkerId = "FindInstallationByMarkerId";
        String ListAvailablePrinters = "ListAvailablePrinters";
        String RequestPrintJob = "RequestPrintJob";
        String RequestShipOrderById = "RequestShipOrderById";
        String RequestUnshipOrderById = "RequestUnshipOrderById";
    }
}
