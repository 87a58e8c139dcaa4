/*
 * Has no code of its own beyond implementing MyPreferences, whose members it inherits.
 */
package com.mobile.skustack.utils;

import com.mobile.skustack.constants.MyPreferences;

public class UserPrefUtils implements MyPreferences {

    public UserPrefUtils () {}

}
