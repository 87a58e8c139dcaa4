/*
 * Holds one IconData made from a drawable id and tint; each set call replaces it, and build
 * returns null before any set.
 */
package com.mobile.skustack.utils.builders;

import com.mobile.skustack.models.ui.IconData;

public class IconDataBuilder{
    
    
    private IconData iconData;
    
    
    public IconDataBuilder set(int drawableResourceId, int tintColor){
        iconData = new IconData(drawableResourceId, tintColor);
        return this;
    }
    
    public IconData build(){
        return iconData;
    }
    
    
}
