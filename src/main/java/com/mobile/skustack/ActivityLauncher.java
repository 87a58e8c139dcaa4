/*
 * Starts Android activities with optional intent extras, result request codes and enter/exit
 * animations, and goes back from them. It keeps a static ActivityStack of activities the user has
 * left, so back navigation can find the screen to return to. Most start overloads fill in the
 * slide animations and keepOnStack = true, then reach one method per family. That method builds
 * the Intent, starts it, and then either pushes or finishes the caller. Back methods read the
 * stack top, pop it and tell DoubleClickHomeButtonPreventor; all but the NoDelay variant run only
 * when its isReady flag is set. Each navigation is logged through Trace.
 */
package com.mobile.skustack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import com.mobile.skustack.activities.singletons.DoubleClickHomeButtonPreventor;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Used as a lazily created singleton through getInstance, but the constructor is public and every
 * instance shares the static activityStack, so history is global to the process.
 */
public class ActivityLauncher {
    /**
     * Set to null by reset, so the next getInstance call builds a fresh launcher.
     */
    private static ActivityLauncher instance;
    private final boolean isSwitchingActivities = false;

    public ActivityLauncher() {
    }

    /**
     * Creates the instance on the first call and again after reset has cleared it; later calls
     * return the same object.
     */
    public static ActivityLauncher getInstance() {
        if( instance == null ) {
            instance = new ActivityLauncher();
        }
        return instance;
    }

    /**
     * Reads the stack top without removing it. If top() or the Activity cast throws, the error is
     * traced and null is returned, so callers must handle null.
     */
    public Activity getPreviousActivity() {
        try {
            return (Activity) activityStack.top();
        } catch( Exception e ) {
            Trace.printStackTrace( getClass(), e );
            return null;
        }
    }

    /**
     * Same lookup as getPreviousActivity: it peeks at the stack top and returns null when that
     * fails.
     */
    public Activity getPreviouslyTrackedActivity() {
        try {
            return (Activity) activityStack.top();
        } catch( Exception e ) {
            Trace.printStackTrace( getClass(), e );
            return null;
        }
    }

    /**
     * Clearing the stack and Skustack's activity list share one try, so a failure in the first
     * skips the second but does not stop the reset. Assigning a new ActivityStack afterwards
     * leaves history empty even if clear() threw.
     */
    public void reset() {
        try {
            activityStack.clear();
            Skustack.removeAllActivities();
        } catch( Exception e ) {
            e.printStackTrace();
        }
        instance = null;
        activityStack = new ActivityStack();
    }


    /**
     * Defaults keepOnStack to true, so the caller stays alive and is pushed for later back
     * navigation.
     */
    public void startActivityWithSlideTransition_ForResult(
            Activity activity,
            Class<?> cls,
            int requestCode
    ) {
        startActivityWithSlideTransition_ForResult(activity, cls, true, requestCode);
    }

    /**
     * Uses slide_in_left for the new screen and shrink for the one being left; the back methods
     * use grow and slide_out_right as the reverse pair.
     */
    public void startActivityWithSlideTransition_ForResult(
            Activity activity,
            Class<?> cls,
            boolean keepOnStack,
            int requestCode
    ) {
        startActivityWithTransition_ForResult(
                activity,
                cls,
                R.anim.slide_in_left,
                R.anim.shrink,
                keepOnStack,
                requestCode);
    }

    /**
     * Core for-result launch without extras, which all ForResult slide overloads without extras
     * reach. The transition is overridden straight after startActivityForResult so it applies to
     * this launch.
     */
    public void startActivityWithTransition_ForResult(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            boolean keepOnStack,
            int requestCode
    ) {
        Intent intent = new Intent(activity, cls);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(inAnimationId, outAnimationId);
        // Exactly one of two things happens to the caller: it is pushed and kept alive, or it is
        // finished and never enters the history.
        if( keepOnStack ) {
            activityStack.push(activity);
        } else {
            activity.finish();
        }
        logStartActivity(activity, cls);
    }


    /**
     * Defaults keepOnStack to true, then wraps the single extra.
     */
    public void startActivityWithSlideTransition_ForResult_WithObjectExtra(
            Activity activity,
            Class<?> cls,
            int requestCode,
            String extraName,
            Object extraValue
    ) {
        startActivityWithSlideTransition_ForResult_WithObjectExtra(
                activity, cls, true, requestCode, extraName, extraValue);
    }

    public void startActivityWithSlideTransition_ForResult_WithObjectExtra(
            Activity activity,
            Class<?> cls,
            boolean keepOnStack,
            int requestCode,
            String extraName,
            Object extraValue
    ) {
        startActivityWithTransition_ForResult_WithObjectExtra(
                activity,
                cls,
                R.anim.slide_in_left,
                R.anim.shrink,
                keepOnStack,
                requestCode,
                extraName,
                extraValue
        );
    }

    /**
     * Wraps the single extra in a new one-entry HashMap. The extras method removes entries as it
     * copies them, and this way only the local map is drained, never one the caller owns.
     */
    public void startActivityWithTransition_ForResult_WithObjectExtra(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            boolean keepOnStack,
            int requestCode,
            String extraName,
            Object extraValue
    ) {
        Map<String, Object> extras = new HashMap<>();
        extras.put(extraName, extraValue);
        startActivityWithTransition_ForResult_WithExtras(
                activity, cls,
                inAnimationId,
                outAnimationId,
                keepOnStack,
                requestCode,
                extras);
    }


    /**
     * Defaults keepOnStack to true before the slide overload.
     */
    public void startActivityWithSlideTransition_ForResult_WithExtras(
            Activity activity,
            Class<?> cls,
            int requestCode,
            Map<String, Object> extras
    ) {
        startActivityWithSlideTransition_ForResult_WithExtras(activity, cls, true, requestCode, extras);
    }

    public void startActivityWithSlideTransition_ForResult_WithExtras(
            Activity activity,
            Class<?> cls,
            boolean keepOnStack,
            int requestCode,
            Map<String, Object> extras
    ) {
        startActivityWithTransition_ForResult_WithExtras(
                activity,
                cls,
                R.anim.slide_in_left,
                R.anim.shrink,
                keepOnStack,
                requestCode,
                extras);
    }

    /**
     * Core for-result launch with a map of extras. It copies each value into the Intent by runtime
     * type and then follows the same push-or-finish path as the method without extras.
     */
    public void startActivityWithTransition_ForResult_WithExtras(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            boolean keepOnStack,
            int requestCode,
            Map<String, Object> extras
    ) {
        Intent intent = new Intent(activity, cls);
        // Each entry is removed once copied, so the caller's map is empty afterwards and must
        // support Iterator.remove; an unmodifiable map would throw here.
        Iterator<Map.Entry<String, Object>> it = extras.entrySet().iterator();
        while( it.hasNext() ) {
            Map.Entry pairs = (Map.Entry) it.next();
            Object key = pairs.getKey();
            Object value = pairs.getValue();
            try {
                // Order matters. String, Integer and Boolean also implement Serializable, so they
                // are tested first. Serializable is tested before Parcelable, so a value
                // implementing both goes in as Serializable. Null values and values of any other
                // type match no branch and are silently left out.
                if( value instanceof String ) {
                    intent.putExtra(key.toString(), value.toString());
                } else if( value instanceof Integer ) {
                    intent.putExtra(key.toString(), (Integer) value);
                } else if( value instanceof Boolean ) {
                    intent.putExtra(key.toString(), (Boolean) value);
                } else if( value instanceof Serializable ) {
                    intent.putExtra(key.toString(), (Serializable) value);
                } else if( value instanceof Parcelable ) {
                    intent.putExtra(key.toString(), (Parcelable) value);
                }
            } catch( NullPointerException e ) {
                e.printStackTrace();
            }
            it.remove();
        }
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(inAnimationId, outAnimationId);
        if( keepOnStack ) {
            activityStack.push(activity);
        } else {
            activity.finish();
        }
        logStartActivity(activity, cls);
    }


    /**
     * Core plain launch without extras or result. Unlike the startActivity family, it finishes the
     * caller only when keepOnStack is false.
     */
    public void startActivityWithTransition(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            boolean keepOnStack
    ) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        activity.overridePendingTransition(inAnimationId, outAnimationId);
        if( keepOnStack ) {
            activityStack.push(activity);
        } else {
            activity.finish();
        }
        // log what we're doing!
        logStartActivity(activity, cls);
    }


    /**
     * Defaults keepOnStack to true.
     */
    public void startActivityWithTransition(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId
    ) {
        startActivityWithTransition(activity, cls, inAnimationId, outAnimationId, true);
    }

    /**
     * Defaults keepOnStack to true; the flag is the last parameter here, unlike the for-result
     * overloads.
     */
    public void startActivityWithTransition_WithObjectExtra(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            String extraName,
            Object extraValue
    ) {
        startActivityWithTransition_WithObjectExtra(
                activity,
                cls,
                inAnimationId, outAnimationId,
                extraName, extraValue,
                true
        );
    }

    /**
     * Single-extra launch. This is the only extra path with a Bundle branch; it comes before
     * Serializable so a Bundle is stored through its own putExtra overload. A NullPointerException
     * while adding the extra is printed and the launch goes on without it.
     */
    public void startActivityWithTransition_WithObjectExtra(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            String extraName,
            Object extraValue,
            boolean keepOnStack
    ) {
        Intent intent = new Intent(activity, cls);
        try {
            if( extraValue instanceof String ) {
                intent.putExtra(extraName, extraValue.toString());
            } else if( extraValue instanceof Integer ) {
                intent.putExtra(extraName, (Integer) extraValue);
            } else if( extraValue instanceof Boolean ) {
                intent.putExtra(extraName, (Boolean) extraValue);
            } else if( extraValue instanceof Bundle ) {
                intent.putExtra(extraName, (Bundle) extraValue);
            } else if( extraValue instanceof Serializable ) {
                intent.putExtra(extraName, (Serializable) extraValue);
            } else if( extraValue instanceof Parcelable ) {
                intent.putExtra(extraName, (Parcelable) extraValue);
            }
        } catch( NullPointerException e ) {
            e.printStackTrace();
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(inAnimationId, outAnimationId);
        if( keepOnStack ) {
            activityStack.push(activity);
        } else {
            activity.finish();
        }
        // log what we're doing!
        logStartActivity(activity, cls);
    }

    /**
     * Defaults keepOnStack to true.
     */
    public void startActivityWithTransition_WithExtras(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            Map<String, Object> extras
    ) {
        startActivityWithTransition_WithExtras(activity, cls, inAnimationId, outAnimationId, extras, true);
    }

    /**
     * Same per-type copying, removal of copied entries and per-entry null handling as the
     * for-result extras method, but starts with startActivity, so no result comes back.
     */
    public void startActivityWithTransition_WithExtras(
            Activity activity,
            Class<?> cls,
            int inAnimationId, int outAnimationId,
            Map<String, Object> extras,
            boolean keepOnStack
    ) {
        Intent intent = new Intent(activity, cls);
        Iterator<Map.Entry<String, Object>> it = extras.entrySet().iterator();
        while( it.hasNext() ) {
            Map.Entry pairs = (Map.Entry) it.next();
            Object key = pairs.getKey();
            Object value = pairs.getValue();
            try {
                if( value instanceof String ) {
                    intent.putExtra(key.toString(), value.toString());
                } else if( value instanceof Integer ) {
                    intent.putExtra(key.toString(), (Integer) value);
                } else if( value instanceof Boolean ) {
                    intent.putExtra(key.toString(), (Boolean) value);
                } else if( value instanceof Serializable ) {
                    intent.putExtra(key.toString(), (Serializable) value);
                } else if( value instanceof Parcelable ) {
                    intent.putExtra(key.toString(), (Parcelable) value);
                }
            } catch( NullPointerException e ) {
                e.printStackTrace();
            }
            it.remove();
        }
        activity.startActivity(intent);
        activity.overridePendingTransition(inAnimationId, outAnimationId);
        if( keepOnStack ) {
            activityStack.push(activity);
        } else {
            activity.finish();
        }
        // log what we're doing!
        logStartActivity(activity, cls);
    }

    /**
     * Slide animations with keepOnStack defaulting to true.
     */
    public void startActivityWithSlideTransition(
            Activity activity,
            Class<?> cls
    ) {
        startActivityWithTransition(activity, cls, R.anim.slide_in_left, R.anim.shrink);
    }

    public void startActivityWithSlideTransition(
            Activity activity,
            Class<?> cls,
            boolean keepOnStack
    ) {
        startActivityWithTransition(activity, cls, R.anim.slide_in_left, R.anim.shrink, keepOnStack);
    }


    /**
     * Slide animations; the overload it calls sets keepOnStack to true.
     */
    public void startActivityWithSlideTransition_WithObjectExtra(
            Activity activity,
            Class<?> cls,
            String extraKey, Object extraObject
    ) {
        startActivityWithTransition_WithObjectExtra(activity,
                cls,
                R.anim.slide_in_left, R.anim.shrink,
                extraKey, extraObject
        );
    }

    public void startActivityWithSlideTransition_WithObjectExtra(
            Activity activity,
            Class<?> cls,
            String extraKey, Object extraObject,
            boolean keepOnStack
    ) {
        startActivityWithTransition_WithObjectExtra(activity,
                cls,
                R.anim.slide_in_left, R.anim.shrink,
                extraKey, extraObject,
                keepOnStack
        );
    }

    /**
     * Slide animations; keepOnStack defaults to true further down the chain.
     */
    public void startActivityWithSlideTransition_WithExtras(
            Activity activity,
            Class<?> cls,
            Map<String, Object> extras
    ) {
        startActivityWithTransition_WithExtras(activity, cls, R.anim.slide_in_left, R.anim.shrink, extras);
    }


    public void startActivityWithSlideTransition_WithExtras(
            Activity activity,
            Class<?> cls,
            Map<String, Object> extras,
            boolean keepOnStack
    ) {
        startActivityWithTransition_WithExtras(
                activity,
                cls,
                R.anim.slide_in_left, R.anim.shrink,
                extras,
                keepOnStack
        );
    }


    /**
     * Uses grow for the screen revealed and slide_out_right for the one closing, the reverse of
     * the forward slide pair.
     */
    public void onBackPressedWithTransition_ForResult(
            Activity activity,
            Intent intent
    ) {
        onBackPressedWithTransition_ForResult(activity, intent, R.anim.grow, R.anim.slide_out_right);
    }

    /**
     * The result is set only when isReady is true, so a blocked back press neither returns data
     * nor closes the screen. onBackPressedWithTransition checks isReady again before it finishes.
     */
    public void onBackPressedWithTransition_ForResult(
            Activity activity,
            Intent intent,
            int inAnimationId, int outAnimationId
    ) {
        if( DoubleClickHomeButtonPreventor.isReady ) {
            activity.setResult(Activity.RESULT_OK, intent);
            onBackPressedWithTransition(activity, inAnimationId, outAnimationId);
        }
    }

    /**
     * Finishes the current activity and pops the history; nothing happens while isReady is false.
     */
    public void onBackPressedWithTransition(
            Activity activity,
            int inAnimationId, int outAnimationId
    ) {
        ConsoleLogger.infoConsole(getClass(), "onBackPressedWithTransition()");
        if( DoubleClickHomeButtonPreventor.isReady ) {
            ConsoleLogger.infoConsole(getClass(), "DoubleClickHomeButtonPreventor.isReady");
            // The steps run in a fixed order: finish, log the stack top as the destination, pop,
            // notify the preventor, then set the animation. Logging and popping each have their
            // own try, so an empty or failing stack does not skip the preventor call or the
            // transition.
            activity.finish();
            try {
                logOnBackPressed(activity, ((Activity) activityStack.top()).getClass());
            } catch( Exception e ) {
                Trace.printStackTrace(getClass(), e,
                        "Error finding the previousActivity via activityStack.top()");
            }
            try {
                activityStack.pop();
            } catch( Exception e ) {
                Trace.printStackTrace(getClass(), e, "activityStack is empty!");
            }
            DoubleClickHomeButtonPreventor.onBackPressed();
            activity.overridePendingTransition(inAnimationId, outAnimationId);
        } else {
            ConsoleLogger.infoConsole(getClass(), "DoubleClickHomeButtonPreventor.isReady = FALSE");
        }
    }


    /**
     * Goes back without waiting for DoubleClickHomeButtonPreventor to be ready.
     */
    public void onBackPressedWithTransitionNoDelay(Activity activity) {
        // Skips the isReady check and never calls DoubleClickHomeButtonPreventor.onBackPressed. It
        // still finishes, logs against the stack top, pops, and uses the fixed
        // grow/slide_out_right pair.
        ConsoleLogger.infoConsole(getClass(), "onBackPressedWithTransitionNoDelay()");
        activity.finish();
        try {
            logOnBackPressed(activity, ((Activity) activityStack.top()).getClass());
        } catch( Exception e ) {
            Trace.printStackTrace(getClass(), e, "Error finding the previousActivity via activityStack.top()");
        }
        try {
            activityStack.pop();
        } catch( Exception e ) {
            Trace.printStackTrace(getClass(), e, "activityStack is empty!");
        }
        activity.overridePendingTransition(R.anim.grow, R.anim.slide_out_right);
    }

    /**
     * Runs the gated back path with the default back animations.
     */
    public void onBackPressedWithSlideTransition(Activity activity) {
        onBackPressedWithTransition(activity, R.anim.grow, R.anim.slide_out_right);
    }


    /**
     * Jumps to cls with NEW_TASK and CLEAR_TOP. If the task already holds an instance of cls, the
     * activities above it are cleared. The whole back history is dropped first, so later back
     * presses find an empty stack.
     */
    public void leaveActivityWithTransition_ClearActivityTop(
            Activity activity,
            Class<?> cls
    ) {
        Intent intent = new Intent(activity, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            activityStack.clear();
        } catch( Exception e ) {
            Trace.printStackTrace(getClass(), e, "Error clearing the activityStack via activityStack.clear()");
        }
        try {
            // Logging is wrapped on its own, so a failure while building the log message cannot
            // stop the navigation below.
            logLeaveActivityAndClearActivityTop(activity, cls);
        } catch( Exception e ) {
            Trace.printStackTrace(getClass(), e, "Error logging user direction");
        }
        activity.startActivity(intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


    /**
     * Defaults keepOnStack to true.
     */
    public void startActivity(Activity activity, Class<?> cls) {
        startActivity(activity, cls, true);
    }

    /**
     * Unlike the transition family, this always finishes the caller and also pushes it when
     * keepOnStack is true. It sets no transition, so the system default animation plays.
     */
    public void startActivity(Activity activity, Class<?> cls, boolean keepOnStack) {
        try {
            ConsoleLogger.infoConsole(getClass(), "startActivity() called!");
            Intent intent = new Intent(activity, cls);
            activity.startActivity(intent);
            activity.finish();
            if( keepOnStack ) {
                activityStack.push(activity);
            }
            // log what we're doing!
            logStartActivity(activity, cls);
        } catch( Exception e ) {
            // Any failure in the launch is traced against the target class. Skustack.context is
            // used for the trace when no activity was passed.
            Trace.printStackTrace(cls, activity == null ? Skustack.context : activity, e);
        }
    }

    /**
     * The String value is handed to the Object overload with keepOnStack true.
     */
    public void startActivityWithExtra(Activity activity, Class<?> cls, String extraKey, String extraValue) {
        startActivityWithExtra(activity, cls, extraKey, extraValue, true);
    }

    /**
     * Extra values are chosen by the same type order as the map methods, without the Bundle
     * branch. There is no inner catch here, so an exception while adding the extra reaches the
     * outer catch and aborts the launch.
     */
    public void startActivityWithExtra(Activity activity, Class<?> cls, String extraKey, Object extraValue, boolean keepOnStack) {
        try {
            Intent intent = new Intent(activity, cls);
            if( extraValue instanceof String ) {
                intent.putExtra(extraKey, extraValue.toString());
            } else if( extraValue instanceof Integer ) {
                intent.putExtra(extraKey, (Integer) extraValue);
            } else if( extraValue instanceof Boolean ) {
                intent.putExtra(extraKey, (Boolean) extraValue);
            } else if( extraValue instanceof Serializable ) {
                intent.putExtra(extraKey, (Serializable) extraValue);
            } else if( extraValue instanceof Parcelable ) {
                intent.putExtra(extraKey, (Parcelable) extraValue);
            }

            activity.startActivity(intent);
            activity.finish();
            if( keepOnStack ) {
                activityStack.push(activity);
            }
            // log what we're doing!
            logStartActivity(activity, cls);
        } catch( Exception e ) {
            Trace.printStackTrace(cls, activity == null ? Skustack.context : activity, e);
        }
    }

    /**
     * Defaults keepOnStack to true.
     */
    public void startActivityWithExtras(Activity activity, Class<?> cls, Map<String, Object> extras) {
        startActivityWithExtras(activity, cls, extras, true);
    }

    /**
     * Drains the caller's map entry by entry. A NullPointerException on one entry skips only that
     * entry; any other failure aborts the launch and is traced.
     */
    public void startActivityWithExtras(Activity activity, Class<?> cls, Map<String, Object> extras, boolean keepOnStack) {
        try {
            Intent intent = new Intent(activity, cls);
            Iterator<Map.Entry<String, Object>> it = extras.entrySet().iterator();
            while( it.hasNext() ) {
                Map.Entry pairs = (Map.Entry) it.next();
                Object key = pairs.getKey();
                Object value = pairs.getValue();
                try {
                    if( value instanceof String ) {
                        intent.putExtra(key.toString(), value.toString());
                    } else if( value instanceof Integer ) {
                        intent.putExtra(key.toString(), (Integer) value);
                    } else if( value instanceof Boolean ) {
                        intent.putExtra(key.toString(), (Boolean) value);
                    } else if( value instanceof Serializable ) {
                        intent.putExtra(key.toString(), (Serializable) value);
                    } else if( value instanceof Parcelable ) {
                        intent.putExtra(key.toString(), (Parcelable) value);
                    }
                } catch( NullPointerException e ) {
                    e.printStackTrace();
                }
                it.remove();
            }
            activity.startActivity(intent);
            activity.finish();
            if( keepOnStack ) {
                activityStack.push(activity);
            }
            // log what we're doing!
            logStartActivity(activity, cls);
        } catch( Exception e ) {
            Trace.printStackTrace(cls, activity == null ? Skustack.context : activity, e);
        }
    }

    /**
     * Defaults keepOnStack to true.
     */
    public void startActivityWithBundleExtra(Activity activity, Class<?> cls, Bundle extras) {
        startActivityWithBundleExtra(activity, cls, extras, true);
    }

    /**
     * The whole Bundle is stored under the fixed key "bundle", so the started activity must read
     * it back with that key.
     */
    public void startActivityWithBundleExtra(Activity activity, Class<?> cls, Bundle extras, boolean keepOnStack) {
        try {
            Intent intent = new Intent(activity, cls);
            intent.putExtra("bundle", extras);
            activity.startActivity(intent);
            activity.finish();
            if( keepOnStack ) {
                activityStack.push(activity);
            }
            // log what we're doing!
            logStartActivity(activity, cls);
        } catch( Exception e ) {
            Trace.printStackTrace(cls, activity == null ? Skustack.context : activity, e);
        }
    }

    /**
     * Goes back by starting the previous screen's class again with a new Intent, instead of just
     * finishing. If top() fails, the outer catch prints the error and the current activity is not
     * finished.
     */
    public void onBackPressed(Activity activity) {
        if( DoubleClickHomeButtonPreventor.isReady ) {
            try {
                Activity previousActivity = (Activity) activityStack.top();
                Intent intent = new Intent(activity, previousActivity.getClass());
                activity.startActivity(intent);
                activity.finish();
                // The pop has its own try, so a failed pop still lets the preventor be notified
                // and the back action be logged.
                try {
                    activityStack.pop();
                } catch( Exception e ) {
                    Trace.printStackTrace(getClass(), e, "activityStack is empty!");
                }
                DoubleClickHomeButtonPreventor.onBackPressed();
                logOnBackPressed(activity, previousActivity.getClass());
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like onBackPressed, but puts one String extra on the Intent for the previous screen.
     */
    public void onBackPressedWithExtra(Activity activity, String extraKey, String extraValue) {
        if( DoubleClickHomeButtonPreventor.isReady ) {
            try {
                Activity previousActivity = (Activity) activityStack.top();
                Intent intent = new Intent(activity, previousActivity.getClass());
                intent.putExtra(extraKey, extraValue);
                activity.startActivity(intent);
                activity.finish();
                try {
                    activityStack.pop();
                } catch( Exception e ) {
                    Trace.printStackTrace(getClass(), e, "activityStack is empty!");
                }
                DoubleClickHomeButtonPreventor.onBackPressed();
                logOnBackPressed(activity, previousActivity.getClass());
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only String and Serializable values are passed on; any other value type, including a
     * Parcelable that is not Serializable, is dropped without notice.
     */
    public void onBackPressedWithObjectExtra(Activity activity, String extraKey, Object extraValue) {
        if( DoubleClickHomeButtonPreventor.isReady ) {
            try {
                Activity previousActivity = (Activity) activityStack.top();
                Intent intent = new Intent(activity, previousActivity.getClass());
                if( extraValue instanceof String ) {
                    intent.putExtra(extraKey, extraValue.toString());
                } else if( extraValue instanceof Serializable ) {
                    intent.putExtra(extraKey, (Serializable) extraValue);
                }
                activity.startActivity(intent);
                activity.finish();
                try {
                    activityStack.pop();
                } catch( Exception e ) {
                    Trace.printStackTrace(getClass(), e, "activityStack is empty!");
                }
                DoubleClickHomeButtonPreventor.onBackPressed();
                logOnBackPressed(activity, previousActivity.getClass());
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The destination comes only from the stack top. Every key and value is converted with
     * toString(), so a null one throws; the outer catch then abandons the whole back navigation
     * before anything starts. Copied entries are removed from the caller's map.
     */
    public void onBackPressedWithExtras(Activity activity, Class<?> cls, Map<String, String> extras) {
        if( DoubleClickHomeButtonPreventor.isReady ) {
            try {
                Activity previousActivity = (Activity) activityStack.top();
                Intent intent = new Intent(activity, previousActivity.getClass());
                Iterator it = extras.entrySet().iterator();
                while( it.hasNext() ) {
                    Map.Entry pairs = (Map.Entry) it.next();
                    intent.putExtra(pairs.getKey().toString(), pairs.getValue().toString());
                    it.remove();
                }
                activity.startActivity(intent);
                activity.finish();
                try {
                    activityStack.pop();
                } catch( Exception e ) {
                    Trace.printStackTrace(getClass(), e, "activityStack is empty!");
                }
                DoubleClickHomeButtonPreventor.onBackPressed();
                logOnBackPressed(activity, previousActivity.getClass());
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Records a forward move in the user action log, naming the screen left and the class entered.
     */
    private void logStartActivity(Activity activity, Class<?> cls) {
        Trace.logAction(activity,
                "ActivityLauncher: User has started a new Activity" +
                        ", leaving the " + activity.getClass().getSimpleName() +
                        " and has now entered the " + cls.getSimpleName()
        );
    }

    /**
     * Records a back move; cls is the class of the stack top at the time of the call.
     */
    private void logOnBackPressed(Activity activity, Class<?> cls) {
        Trace.logAction(activity,
                "ActivityLauncher: User has backed out of the current Activity" +
                        ", leaving the " + activity.getClass().getSimpleName() +
                        " and has now entered the " + cls.getSimpleName()
        );
    }

    /**
     * Records a jump made by leaveActivityWithTransition_ClearActivityTop, naming the method so it
     * can be told apart from ordinary launches.
     */
    private void logLeaveActivityAndClearActivityTop(Activity activity, Class<?> goingToClass) {
        Trace.logAction(activity,
                "ActivityLauncher: User has left the " +
                        activity.getClass().getSimpleName() +
                        " and has now entered the " +
                        goingToClass.getSimpleName() + " " +
                        "via leaveActivityWithTransition_ClearActivityTop");
    }

    /**
     * Opens the store listing for packageName through a market: URI with ACTION_VIEW. It does not
     * touch the stack or the log, and it does not catch the error raised when no app handles that
     * scheme.
     */
    public void launchApp(Activity activity, String packageName) {
        activity.startActivity(
                new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName)
                )
        );
    }

    /**
     * Shared by all instances and replaced by reset, so code should read it through this field
     * rather than keep its own reference.
     */
    public static ActivityStack activityStack = new ActivityStack();
    /**
     * Request codes passed to the ForResult methods. Each has a distinct value from 101 to 110, so
     * onActivityResult can tell which launch returned.
     */
    public static final int REQUEST_UPDATE_NAVI_MENU_SETTINGS = 101;

    public static final int REQUEST_OPEN_PICKLIST_ORDERBASED_SHIPVERIFY_SEARCH_DIALOG = 102;
    public static final int REQUEST_OPEN_SHIP_VERIFY_BASIC = 103;
    public static final int REQUEST_OPEN_SHIP_VERIFY_ADVANCED = 104;
    public static final int REQUEST_OPEN_PICKLIST_ORDERBASED_SEARCH_DIALOG = 105;
    public static final int REQUEST_OPEN_PRODUCT_SEARCH_DIALOG_FROM_PRODUCT_BINS = 106;
    public static final int REQUEST_OPEN_PO_SET_WAREHOUSE_LOT = 107;
    public static final int REQUEST_OPEN_FBA_REMOVAL_SEARCH_DIALOG = 108;
    public static final int REQUEST_OPEN_RECEIVE_PO_SEARCH_DIALOG = 109;
    public static final int REQUEST_OPEN_CYCLE_COUNTS_DIALOG = 110;

}
