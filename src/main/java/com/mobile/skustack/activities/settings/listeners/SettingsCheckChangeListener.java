/*
 * Saves a toggled compound button's checked state as a boolean app setting, using the button's
 * String tag as the setting key.
 */
package com.mobile.skustack.activities.settings.listeners;

import android.widget.CompoundButton;

import com.mobile.skustack.Skustack;

public class SettingsCheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getTag() != null) {
            // Buttons with no tag or a tag that is not a String are ignored, so no setting is
            // written for them.
            if (buttonView.getTag() instanceof String) {
                Skustack.postAppSettingBooleanPref((String) buttonView.getTag(), isChecked);
            }
        }
    }

}
