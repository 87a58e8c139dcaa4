package com.mobile.skustack.models;

import com.google.gson.annotations.SerializedName;

/**
 * Page request sent as JSON under the names "Page" and "PageSize"; values are not checked.
 */
public class Paging
{
    //region Members

    @SerializedName("Page")
    public int page;
    @SerializedName("PageSize")
    public int pageSize;

    //endregion Members

    //region Methods

    public Paging(int page, int pageSize)
    {
        this.page = page;
        this.pageSize = pageSize;
    }

    //endregion Methods
}
