/*
 * Schedules broadcasts to a receiver class through the system AlarmManager, either once at an
 * exact time or repeating at a fixed interval chosen from an AlarmRepeatType. One-shot alarms go
 * through setAlarm, which builds its PendingIntent in createPendingIntent and records the request
 * code in default SharedPreferences as a JSON array of ints. cancelAlarm with a request code and
 * cancelAllAlarms read that same list and prune it. Repeating alarms use request code 0 and are
 * not recorded, so cancelAlarm(context, cls) is what stops them. The time passed to set, setAlarm
 * and the first setAlarmRepeating is a delay in milliseconds from now, not an absolute time.
 */
package com.mobile.skustack.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.mobile.skustack.date.DateTime;
import com.mobile.skustack.log.Trace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

public class AlarmManagerWrapper
{
    /**
     * Suffix appended to the package name to form the preferences key of the saved request codes,
     * so a package "a.b" stores its list under "a.b:alarms".
     */
    private static final String sTagAlarms = ":alarms";

    /**
     * Repeat kinds with stable int codes 0 to 5; set treats DNR as a one-shot alarm and every
     * other kind as repeating.
     */
    public enum AlarmRepeatType
    {

        DNR(0),
        Daily(1),
        Weekly(2),
        Monthly(3),
        Yearly(4),
        Custom(5);

        private int value;

        AlarmRepeatType(int i)
        {
            this.value = i;
        }

        public int getValue()
        {
            return this.value;
        }

        public static AlarmRepeatType fromValue(String s)
        {
            return fromValue(s, DNR);
        }
        /**
         * valueOf matches the constant name exactly and case-sensitively, so "Weekly" gives
         * Weekly. For "weekly", an unknown name or null, valueOf throws; the stack trace is logged
         * and defaultType is returned.
         */
        public static AlarmRepeatType fromValue(String s, AlarmRepeatType defaultType)
        {
            try{
                return AlarmRepeatType.valueOf(s);
            }catch(Exception e){
                Trace.printStackTrace(AlarmRepeatType.class, e);
                return defaultType;
            }
        }

        public static AlarmRepeatType fromValue(int i)
        {
            return fromValue(i, DNR);
        }

        /**
         * Maps the codes 0 to 5 back to their constants; any other int, such as 6 or -1, falls
         * through the switch to defaultType.
         */
        public static AlarmRepeatType fromValue(int i, AlarmRepeatType defaultType)
        {
            try {
                switch (i){
                    case 0:
                        return AlarmRepeatType.DNR;
                    case 1:
                        return AlarmRepeatType.Daily;
                    case 2:
                        return AlarmRepeatType.Weekly;
                    case 3:
                        return AlarmRepeatType.Monthly;
                    case 4:
                        return AlarmRepeatType.Yearly;
                    case 5:
                        return AlarmRepeatType.Custom;
                }
                return defaultType;
            }catch(Exception e){
                Trace.printStackTrace(AlarmRepeatType.class, e);
                return defaultType;
            }
        }

    }

    /**
     * DNR goes to setAlarm with request code 0 and no action, so it is recorded and hasAlarm can
     * find it with code 0. The other five kinds go to setAlarmRepeating with time as the delay
     * before the first firing, and there Custom gets an interval of 0 because repeatInterval has
     * no fixed span for it.
     */
    public static void set(Context context, Class<?> cls, long time, AlarmRepeatType type)
    {
        switch (type){
            case Daily:
            case Weekly:
            case Monthly:
            case Yearly:
            case Custom:
                setAlarmRepeating(context, cls, time, type);
                break;
            default:
                setAlarm(context, cls, time);
        }
    }

    public static void setAlarm(Context context, Class<?> cls, long time)
    {
        setAlarm(context, cls, time, 0, null);
    }

    public static void setAlarm(Context context, Class<?> cls, long time, int requestCode)
    {
        setAlarm(context, cls, time, requestCode, null);
    }

    /**
     * Fires once at now + time, so a time of 60000 sets the trigger one minute ahead. A later call
     * with the same receiver, request code and action reuses the matching PendingIntent
     * (FLAG_UPDATE_CURRENT), which replaces the earlier alarm instead of adding a second one.
     */
    public static void setAlarm(Context context, Class<?> cls, long time, int requestCode, String action)
    {
        final AlarmManager am = (AlarmManager) context
            .getSystemService(Context.ALARM_SERVICE);

        final PendingIntent pendingIntent = createPendingIntent(context, cls, requestCode, action);
        final long triggerAtMillis = System.currentTimeMillis() + time;

        // From Android 6.0 (API 23), setExactAndAllowWhileIdle lets the alarm fire while the
        // device is in Doze idle; older releases offer only setExact.
        if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
            am.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pendingIntent);
        else
            am.setExact(
                AlarmManager.RTC_WAKEUP,
                triggerAtMillis,
                pendingIntent);

        // The code is recorded after scheduling so that cancelAllAlarms can reach this alarm
        // later; a code already in the list is not added twice.
        saveAlarmId(context, requestCode);
    }

    /**
     * Uses request code 0, flags 0 and a bare intent for cls, so each call replaces the previous
     * repeating alarm for the same receiver. That PendingIntent is also the one a setAlarm call
     * with code 0 and no action would match. The code is not saved to preferences.
     */
    public static void setAlarmRepeating(Context context, Class<?> cls, long time, AlarmRepeatType repeatType)
    {
        AlarmManager am = (AlarmManager) context
            .getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
            new Intent(context, cls), 0);

        long firstMillis = System.currentTimeMillis() + time;

        // Daily to Yearly get their fixed span here, and Custom or DNR fall back to 0.
        long intervalMillis = repeatInterval(repeatType, 0);

        am.setRepeating(AlarmManager.RTC_WAKEUP,
            firstMillis, intervalMillis, pendingIntent);
    }


    /** The fixed interval of a Daily, Weekly, Monthly or Yearly repeat; any other type keeps otherwise. */
    private static long repeatInterval(AlarmRepeatType repeatType, long otherwise)
    {
        switch (repeatType){
            case Daily:
                return AlarmManager.INTERVAL_DAY;
            case Weekly:
                return AlarmManager.INTERVAL_DAY*7;
            case Monthly:
                // four weeks
                return AlarmManager.INTERVAL_DAY*28;
            // 28 × 12 gives 336 days, which is 29,030,400,000 ms.
            case Yearly:
                // twelve four-week months
                return AlarmManager.INTERVAL_DAY*28*12;
            default:
                return otherwise;
        }
    }


    public static void setAlarmRepeating(Context context, Class<?> cls, DateTime dateTime, AlarmRepeatType repeatType)
    {
        AlarmManager am = (AlarmManager) context
            .getSystemService(Context.ALARM_SERVICE);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
            new Intent(context, cls), 0);




        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MONTH, dateTime.getMonth());
        cal.set(Calendar.YEAR, dateTime.getYear());
        cal.set(Calendar.DATE, dateTime.getDate());
        // Calendar.HOUR is the 12-hour field (0 to 11), so the AM_PM value taken from getTimeSet
        // decides morning or afternoon.
        cal.set(Calendar.HOUR, dateTime.getHours());
        cal.set(Calendar.MINUTE, dateTime.getMinutes());
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.AM_PM, dateTime.getTimeSet());

        long firstMillis = cal.getTimeInMillis();

        // For DNR and Custom, the interval is picked from how far dateTime lies from now; the first test is true
        // whenever dateTime is less than one second in the past or anywhere in the future.
        long intervalMillis = 0;
        DateTime now = new DateTime();
        if(now.getTime() - dateTime.getTime() < 1000){
            intervalMillis = (now.getTime() - dateTime.getTime());
        }
        else if(now.getSecondsDiff(dateTime) < 1){
            intervalMillis = now.getSecondsDiff(dateTime);
        }
        else if(now.getMinutesDiff(dateTime) < 1){
            intervalMillis = 1000L;
        }
        else if(now.getHoursDiff(dateTime) < 1){
            intervalMillis = 60000L;
        }
        else if(now.getDaysDiff(dateTime) < 1){
            intervalMillis = AlarmManager.INTERVAL_HOUR;
        }
        else{
            intervalMillis = AlarmManager.INTERVAL_DAY;
        }
        // For Daily to Yearly, the span from repeatInterval replaces whatever the branches above
        // chose, so Weekly always yields 604,800,000 ms.
        intervalMillis = repeatInterval(repeatType, intervalMillis);


        // Same request code 0 and bare intent as the other setAlarmRepeating, so the two overloads
        // replace each other's alarm for the same receiver.
        am.setRepeating(AlarmManager.RTC_WAKEUP,
            firstMillis, intervalMillis, pendingIntent);



    }


    private static PendingIntent createPendingIntent(Context context, Class<?> receiverClass) {
        return createPendingIntent(context, receiverClass, 0, null);
    }

    private static PendingIntent createPendingIntent(Context context, Class<?> receiverClass, String action) {
        return createPendingIntent(context, receiverClass, 0, action);
    }

    /**
     * The action is set only when it is non-empty, so null and "" build the same intent and land
     * in the same PendingIntent slot for a given receiver and request code.
     */
    private static PendingIntent createPendingIntent(Context context, Class<?> receiverClass, int requestCode, String action) {
        Intent intent = new Intent(context, receiverClass);
        if (action != null && !action.isEmpty())
            intent.setAction(action);
        return PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Cancels whatever alarm matches request code 0 with a bare intent for cls. That covers both
     * setAlarmRepeating overloads and setAlarm calls made with code 0 and no action. The saved id
     * list is left as it is.
     */
    public static void cancelAlarm(Context context, Class<?> cls)
    {
        Intent intent = new Intent(context, cls);
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        alarmManager.cancel(sender);
    }

    /**
     * For am.cancel to match, the intent must equal the scheduled one in component and action;
     * extras are ignored. FLAG_CANCEL_CURRENT drops any existing PendingIntent and makes a fresh
     * one, and sender.cancel then retires that too, so hasAlarm returns false afterwards. The code
     * is removed from the saved list even when no alarm matched.
     */
    public static void cancelAlarm(Context context, Intent intent, int requestCode) {
        AlarmManager am = (AlarmManager) context
            .getSystemService(Context.ALARM_SERVICE);

        PendingIntent sender = PendingIntent.getBroadcast(context,
            requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        am.cancel(sender);
        sender.cancel();

        removeAlarmId(context, requestCode);
    }

    /**
     * One intent is applied to every saved code, so only alarms whose intent equals it stop, yet
     * each code is dropped from the saved list.
     */
    public static void cancelAllAlarms(Context context, Intent intent)
    {
        List<Integer> ids = getAlarmIds(context);
        for (Integer id : ids) cancelAlarm(context, intent, id);
    }

    /**
     * FLAG_NO_CREATE only looks up an existing PendingIntent and returns null when none matches,
     * so this check never creates one.
     */
    public static PendingIntent getAlarm(Context context, Intent intent, int requestCode) {
        return PendingIntent.getBroadcast(context,
            requestCode, intent, PendingIntent.FLAG_NO_CREATE);
    }

    public static boolean hasAlarm(Context context, Intent intent, int requestCode) {
        return getAlarm(context, intent, requestCode) != null;
    }

    private static void saveAlarmId(Context context, int id)
    {
        List<Integer> ids = getAlarmIds(context);
        if (ids.contains(id)) return;

        ids.add(id);
        saveIdsInPreferences(context, ids);
    }

    /**
     * The list is rewritten even when id was not in it.
     */
    private static void removeAlarmId(Context context, int id)
    {
        List<Integer> ids = getAlarmIds(context);

        for (int i = 0; i < ids.size(); i++) {
            if (ids.get(i) == id) ids.remove(i);
        }

        saveIdsInPreferences(context, ids);
    }

    /**
     * A missing key reads as "[]" and gives an empty list. If parsing fails midway, the ints read
     * so far are returned and the error is only printed.
     */
    private static List<Integer> getAlarmIds(Context context) {
        List<Integer> ids = new ArrayList<Integer>();
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            JSONArray json = new JSONArray(prefs.getString(context.getPackageName() + sTagAlarms, "[]"));
            for (int i = 0; i < json.length(); i++)
                ids.add(json.getInt(i));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ids;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * getAlarmIds call right after already sees the new list.
     */
    private static void saveIdsInPreferences(Context context, List<Integer> ids)
    {
        JSONArray json = new JSONArray();
        for (Integer id : ids)
            json.put(id);

        SharedPreferences.Editor editor = PreferenceManager
            .getDefaultSharedPreferences(context).edit();

        editor.putString(context.getPackageName() + sTagAlarms, json.toString());
        editor.apply();
    }



}
