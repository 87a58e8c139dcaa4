/*
 * Lists what a swipe list row reads from a product: logo bytes or Base64, two quantity column
 * strings, selection state, identifiers, bin and aliases.
 */
package com.mobile.skustack.models.products;

import java.util.ArrayList;

public interface ISwipeListViewEntry {

    byte[] getProductLogoAsBytes();

    public String getFirstColQtyValue();

    public String getSecondColQtyValue();

    public boolean isSelected();

    String getSku();

    String getName();

    String getUPC();

    String getLogoBase64();

    int getBinID();
    String getBinName();
    ArrayList<String> getAliases();
    String getAliasAppendedString();
}
