/*
 * Connects a menu icon to an activity by passing the activity's lifecycle and menu callbacks on to
 * it. The four-argument constructor builds the icon through MaterialMenuIconUtils and keeps the
 * activity. onPostCreate hands the bundle to syncState, and onSaveInstanceState hands it to the
 * icon's own save method. onOptionsItemSelected plays the pressed animation for the home item,
 * then passes that item back to the activity.
 */
package com.mobile.skustack.helpers.material;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;

import com.mobile.skustack.materialmenu.MaterialMenuDrawable;
import com.mobile.skustack.materialmenu.MaterialMenuIcon;
import com.mobile.skustack.utils.material.MaterialMenuIconUtils;

@SuppressWarnings("unused")
public class MaterialMenuIconWrapper{

    private Activity activity;
    private MaterialMenuIcon menuIcon;

    /**
     * Leaves both fields null; every other method dereferences menuIcon, so they need the
     * four-argument constructor.
     */
    public MaterialMenuIconWrapper(){}
    
    public MaterialMenuIconWrapper( Activity activity, int iconColor, MaterialMenuDrawable.Stroke strokeWidth,
                                    MaterialMenuDrawable.IconState iconState ){
        menuIcon = MaterialMenuIconUtils.init( activity, iconColor, strokeWidth,
                                                  iconState);
        this.activity = activity;
    }
    
    public void onPostCreate( Bundle bundle ){
        menuIcon.syncState( bundle );
    }
    
    public void onSaveInstanceState( Bundle bundle ){
        menuIcon.onSaveInstanceState( bundle );
    }
    
    public boolean onOptionsItemSelected( MenuItem item) {
        // Only the home item is handled; any other item returns false so the caller can process
        // it.
        if ( item.getItemId() == android.R.id.home ){
            menuIcon.getDrawable().startPressedAnim();
            activity.onOptionsItemSelected( item );
            // Returns true whatever the activity's own handler returned.
            return true;
        }
        return false;
    }
}
