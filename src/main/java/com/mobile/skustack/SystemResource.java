/*
 * Holds a string resource text, resolved through ResourceUtils once, when StringResource is first
 * initialized.
 */
package com.mobile.skustack;

import com.mobile.skustack.utils.ResourceUtils;

public class SystemResource {
    public static final class StringResource {
        public static final String genericErrorMsg_CheckLogFilesForDetails = ResourceUtils.getString(R.string.genericErrorMsg_CheckLogFilesForDetails);
    };
}
