/*
 * Lets a product get and set its list of serial strings.
 */
package com.mobile.skustack.interfaces;

import java.util.List;

public interface ISerializedProduct {
    void setSerials(List<String> serials);
    List<String> getSerials();
}
