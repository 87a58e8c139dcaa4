/*
 * Lets screens veto or postpone leaving. Guards are asked newest first, and the first one that
 * returns true takes over and must run onConfirmedLeave itself if the leave goes ahead. When no
 * guard claims it, the leave runs at once.
 */
package com.mobile.skustack.helpers;

import java.util.ArrayList;
import java.util.List;

public final class LeaveGuardRegistry {
    public interface LeaveGuard {
        boolean onAttemptLeave(Runnable onConfirmedLeave);
    }

    private static final List<LeaveGuard> leaveGuards = new ArrayList<LeaveGuard>();

    private LeaveGuardRegistry() {}

    public static synchronized void register(LeaveGuard guard) {
        // A null guard or one already registered is ignored, so each guard is asked at most once.
        if (guard != null && !leaveGuards.contains(guard)) {
            leaveGuards.add(guard);
        }
    }

    public static synchronized void unregister(LeaveGuard guard) {
        leaveGuards.remove(guard);
    }

    public static void attemptLeave(Runnable onConfirmedLeave) {
        final LeaveGuard[] snapshot;

        // Guards are called on a copy taken under the lock. A guard can therefore register or
        // unregister during its callback without disturbing the loop, and no lock is held while
        // guards run.
        synchronized (LeaveGuardRegistry.class) {
            snapshot = leaveGuards.toArray(new LeaveGuard[0]);
        }

        for (int i = snapshot.length - 1; i >= 0; i--) {
            LeaveGuard guard = snapshot[i];
            if (guard != null && guard.onAttemptLeave(onConfirmedLeave)) {
                return;
            }
        }

        onConfirmedLeave.run();
    }
}
