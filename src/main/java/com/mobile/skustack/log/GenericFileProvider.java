/*
 * An empty subclass of the androidx FileProvider; all of its behavior comes from the parent class.
 */
package com.mobile.skustack.log;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
