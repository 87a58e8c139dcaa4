/*
 * Holds a set of named settings, keyed by string in a Dictionary, together with a UUID that
 * correlates them; both fields stay null when the no-argument constructor is used.
 */
package com.mobile.skustack.models.requests.rts;

import java.util.Dictionary;
import java.util.UUID;

public class AppliedSettings {

    private UUID correlationalId;
    private Dictionary<String, Object> settings;

    public AppliedSettings() {}

    public AppliedSettings(UUID correlationalId, Dictionary<String, Object> settings) {
        this.correlationalId = correlationalId;
        this.settings = settings;
    }

    public UUID getCorrelationalId() {
        return correlationalId;
    }

    public void setCorrelationalId(UUID correlationalId) {
        this.correlationalId = correlationalId;
    }

    public Dictionary<String, Object> getSettings() {
        return settings;
    }

    public void setSettings(Dictionary<String, Object> settings) {
        this.settings = settings;
    }
}
