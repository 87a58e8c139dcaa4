/*
 * Builds and starts a SignalR hub connection for the device and wraps it in DeviceSignalR, which
 * only exposes the hub. Builder collects the URL, a token source, timeouts, a completion callback
 * and hub method handlers grouped by argument count. build() creates the hub, hooks up
 * reconnection, starts the hub on the io scheduler and then registers every stored handler. After
 * an error close or a failed start that leaves the hub DISCONNECTED, a ReconnectPulling task waits
 * the reconnect delay and starts the hub again. It keeps retrying while attempts fail with the hub
 * DISCONNECTED and the current user is logged in.
 */
package com.mobile.skustack.signalR;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.microsoft.signalr.Action1;
import com.microsoft.signalr.Action2;
import com.microsoft.signalr.Action3;
import com.microsoft.signalr.Function2Single;
import com.microsoft.signalr.HubConnection;
import com.microsoft.signalr.HubConnectionBuilder;
import com.microsoft.signalr.HubConnectionState;
import com.mobile.skustack.ui.ToastMaker;
import com.mobile.skustack.user.CurrentUser;
import com.mobile.skustack.utils.ConsoleLogger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class DeviceSignalR {

    private final HubConnection hubConnection;

    public DeviceSignalR(HubConnection hubConnection) {
        this.hubConnection = hubConnection;
    }

    public HubConnection getHubConnection() {
        return hubConnection;
    }

    public static class Builder {

        private String url;
        private HubConnection hub;
        /**
         * Wrapped in Single.defer at build time, so the supplier is called again for each
         * subscription to the token Single rather than once.
         */
        private Supplier<Single<String>> accessTokenProvider;
        private Context context;
        /**
         * Both delays default to 10000 ms (10 seconds). The reconnect delay is slept before every
         * reconnect attempt, including each retry.
         */
        private long timeoutInMilliseconds = 10000;
        private long reconnectingTimeoutInMilliseconds = 10000;
        /**
         * Called after the first start and after every successful reconnect. Exceptions it throws
         * are printed and swallowed in both places.
         */
        private Action onStartOnComplete;

        /**
         * Handlers are keyed by hub method name, with one map per argument count. Each Pair holds
         * the handler and the argument types later passed to HubConnection.on.
         */
        private Map<String, com.microsoft.signalr.Action> applyOnCollection = new HashMap<>();
        private Map<String, Pair<Action1<?>, Type>> applyOnGenericCollection = new HashMap<>();
        private Map<String, Pair<Action2<?, ?>, Type[]>> applyOnDoubleGenericCollection = new HashMap<>();
        private Map<String, Pair<Action3<?, ?, ?>, Type[]>> applyOnTripleGenericCollection = new HashMap<>();
        /**
         * Handlers that return a value keep Class objects instead of Type, matching the
         * onWithResult call they are registered with.
         */
        private Map<String, Pair<Function2Single<?, ?, ?>, Class[]>> applyOnDoubleWithReturnGenericCollection = new HashMap<>();

        public Builder() {

        }

        public Builder withURL(String url) {
            this.url = url;
            return this;
        }

        public Builder withAccessTokenProvider(Supplier<Single<String>> accessTokenProvider) {
            this.accessTokenProvider = accessTokenProvider;
            return this;
        }

        public Builder withContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder withHandshakeResponseTimeout(long timeoutInMilliseconds) {
            this.timeoutInMilliseconds = timeoutInMilliseconds;
            return this;
        }

        public Builder withReconnectingTimeoutInMilliseconds(long reconnectingTimeoutInMilliseconds) {
            this.reconnectingTimeoutInMilliseconds = reconnectingTimeoutInMilliseconds;
            return this;
        }

        public Builder withOnStartOnComplete(Action onStartOnComplete) {
            this.onStartOnComplete = onStartOnComplete;
            return this;
        }

        /**
         * Only the first handler stored for a key is kept, and a later applyOn with the same key
         * is ignored. Each map is checked on its own, so one key can appear in several maps with
         * different argument counts.
         */
        public Builder applyOn(String key, com.microsoft.signalr.Action action) {
            if (!this.applyOnCollection.containsKey(key)) {
                this.applyOnCollection.put(key, action);
            }
            return this;
        }

        public <T1> Builder applyOn(String key, Action1<T1> action, Type x1Type) {
            if (!this.applyOnGenericCollection.containsKey(key)) {
                this.applyOnGenericCollection.put(key, new Pair(action, x1Type));
            }
            return this;
        }

        public <T1, T2> Builder applyOn(String key, Action2<T1, T2> action, Type x1Type, Type x2Type) {
            if (!this.applyOnDoubleGenericCollection.containsKey(key)) {
                this.applyOnDoubleGenericCollection.put(key, new Pair(action, new Type[]{x1Type, x2Type}));
            }
            return this;
        }

        public <T1, T2, T3> Builder applyOn(String key, Action3<T1, T2, T3> action, Type x1Type, Type x2Type, Type x3Type) {
            if (!this.applyOnTripleGenericCollection.containsKey(key)) {
                this.applyOnTripleGenericCollection.put(key, new Pair(action, new Type[]{x1Type, x2Type, x3Type}));
            }
            return this;
        }

        public <T1, T2, R> Builder applyOn(String key, Function2Single<T1, T2, R> function2Single, Class x1Type, Class x2Type) {
            if (!this.applyOnDoubleWithReturnGenericCollection.containsKey(key)) {
                this.applyOnDoubleWithReturnGenericCollection.put(key, new Pair(function2Single, new Class[]{x1Type, x2Type}));
            }
            return this;
        }

        public DeviceSignalR build() {

            // The HTTP client retries on connection failure, and the handshake waits up to the
            // configured timeout.
            this.hub = HubConnectionBuilder.create(this.url)
                    .withHandshakeResponseTimeout(this.timeoutInMilliseconds)
                    .setHttpClientBuilderCallback(builder -> builder.retryOnConnectionFailure(true))
                    .withAccessTokenProvider(Single.defer(this.accessTokenProvider))
                    .build();

            // Reconnection starts only when the close carries a non-null error and the hub is
            // DISCONNECTED. A close with a null error starts nothing.
            this.hub.onClosed(t -> {

                if (t != null && this.hub.getConnectionState() == HubConnectionState.DISCONNECTED) {
                    new ReconnectPulling().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            });

            // start is subscribed on the io scheduler, so build returns without waiting for the
            // connection, and onComplete or onError runs on an io thread.
            this.hub.start()
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new DisposableCompletableObserver() {
                        @Override
                        public void onComplete() {
                            ConsoleLogger.infoConsole(getClass(), "SignalR connection established for " + url);
                            if (onStartOnComplete != null) {
                                // Exceptions from the callback are printed and dropped here, so
                                // they do not reach the observer.
                                try {
                                    onStartOnComplete.run();
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            ConsoleLogger.errorConsole(getClass(), "SignalR connection error " + e.getMessage());
                            ToastMaker.makeShortToast(context, e.getMessage());
                            // The state check keeps a reconnect task from starting when the hub is
                            // no longer DISCONNECTED.
                            if (hub.getConnectionState() == HubConnectionState.DISCONNECTED) {
                                new ReconnectPulling().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                        }
                    });

            // Handlers are registered on the calling thread after start has been subscribed. The
            // isEmpty checks only skip the loops for empty maps.
            if (!this.applyOnCollection.isEmpty()) {
                this.registerOn(this.hub);
            }

            if (!this.applyOnGenericCollection.isEmpty()) {
                this.registerGenericOn(this.hub);
            }

            if (!this.applyOnDoubleGenericCollection.isEmpty()) {
                this.registerDoubleGenericOn(this.hub);
            }

            if (!this.applyOnTripleGenericCollection.isEmpty()) {
                this.registerTripleGenericOn(this.hub);
            }

            if (!this.applyOnDoubleWithReturnGenericCollection.isEmpty()) {
                this.registerDoubleWithReturnGenericOn(this.hub);
            }

            return new DeviceSignalR(this.hub);
        }

        @SuppressWarnings("all")
        private void registerOn(HubConnection _hub) {
            for (Map.Entry<String, com.microsoft.signalr.Action> entry : this.applyOnCollection.entrySet()) {
                _hub.on(entry.getKey(), entry.getValue());
            }
        }

        @SuppressWarnings("all")
        private void registerGenericOn(HubConnection _hub) {
            for (Map.Entry<String, Pair<Action1<?>, Type>> entry : this.applyOnGenericCollection.entrySet()) {
                // The raw casts let the wildcard-typed handlers fit the hub's generic on
                // signatures, and @SuppressWarnings("all") hides the unchecked warnings. The Type
                // array order matches the argument order given to applyOn.
                _hub.on(entry.getKey(), (Action1) entry.getValue().first, entry.getValue().second);
            }
        }

        @SuppressWarnings("all")
        private void registerDoubleGenericOn(HubConnection _hub) {
            for (Map.Entry<String, Pair<Action2<?, ?>, Type[]>> entry : this.applyOnDoubleGenericCollection.entrySet()) {
                _hub.on(entry.getKey(), (Action2) entry.getValue().first, entry.getValue().second[0], entry.getValue().second[1]);
            }
        }

        @SuppressWarnings("all")
        private void registerTripleGenericOn(HubConnection _hub) {
            for (Map.Entry<String, Pair<Action3<?, ?, ?>, Type[]>> entry : this.applyOnTripleGenericCollection.entrySet()) {
                _hub.on(entry.getKey(), (Action3) entry.getValue().first, entry.getValue().second[0], entry.getValue().second[1], entry.getValue().second[2]);
            }
        }

        @SuppressWarnings("all")
        private void registerDoubleWithReturnGenericOn(HubConnection _hub) {
            for (Map.Entry<String, Pair<Function2Single<?, ?, ?>, Class[]>> entry : this.applyOnDoubleWithReturnGenericCollection.entrySet()) {
                // Registered with onWithResult rather than on, passing the function and its two
                // argument classes.
                _hub.onWithResult(entry.getKey(), (Function2Single) entry.getValue().first, entry.getValue().second[0], entry.getValue().second[1]);
            }
        }

        /**
         * Runs on AsyncTask.THREAD_POOL_EXECUTOR, so the wait and the reconnect happen off the
         * thread that started the task. It reaches the Builder's url, hub, context and delay
         * through the outer instance.
         */
        @SuppressLint("StaticFieldLeak")
        private class ReconnectPulling extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {
                tryReconnect();
                return null;
            }

            private void tryReconnect() {
                // When the current user is not logged in, no attempt is made and the retry chain
                // ends.
                if (CurrentUser.getInstance().isLoggedIn()) {

                    try {
                        // The delay comes before the attempt, so the first reconnect happens at
                        // least reconnectingTimeoutInMilliseconds (10000 ms by default) after the
                        // failure.
                        Thread.sleep(reconnectingTimeoutInMilliseconds);
                        ConsoleLogger.errorConsole(getClass(), "attempting to reconnect to " + url);
                        // Unlike the first start, this subscription sets no scheduler.
                        hub.start().subscribe(new DisposableCompletableObserver() {
                            @Override
                            public void onComplete() {
                                ConsoleLogger.infoConsole(getClass(), "SignalR connection established for " + url);
                                // The callback runs on the UI thread when the context is an
                                // Activity; otherwise it runs on the current thread.
                                if (onStartOnComplete != null) {
                                    Runnable runCallback = () -> {
                                        try {
                                            onStartOnComplete.run();
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    };
                                    if (context instanceof Activity) {
                                        ((Activity) context).runOnUiThread(runCallback);
                                    } else {
                                        runCallback.run();
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                ConsoleLogger.errorConsole(getClass(), "SignalR connection error " + e.getMessage());
                                // A failed attempt that leaves the hub DISCONNECTED calls
                                // tryReconnect again. That call checks login and sleeps the delay
                                // before the next start, so with the default, attempts are about
                                // 10 seconds apart.
                                if (hub.getConnectionState() == HubConnectionState.DISCONNECTED) {
                                    tryReconnect();
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        // An interrupted sleep ends this task with no attempt.
                        Thread.interrupted();
                    }
                }
            }
        }


    }

}
