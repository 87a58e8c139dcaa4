/*
 * Pairs a lot number with an expiry date; either one is null when the object is built with a
 * single-argument constructor. Every set upper-cases the lot number, including the sets done by
 * the constructors, so "ab12" is stored as "AB12".
 */
package com.mobile.skustack.models;

import com.mobile.skustack.date.DateTime;

public class LotExpiry
{
    public LotExpiry(String lotNumber)
    {
        this(null, lotNumber);
    }

    public LotExpiry(DateTime expiryDate)
    {
        this(expiryDate, null);
    }

    public LotExpiry(DateTime expiryDate, String lotNumber)
    {
        this.expiryDate = expiryDate;
        setLotNumber(lotNumber);
    }

    public String getLotNumber()
    {
        return lotNumber;
    }
    public void setLotNumber(String lotNumber)
    {
        this.lotNumber = lotNumber != null ? lotNumber.toUpperCase() : lotNumber;
    }
    private String lotNumber;

    public DateTime getExpiryDate()
    {
        return expiryDate;
    }
    public void setExpiryDate(DateTime expiryDate)
    {
        this.expiryDate = expiryDate;
    }
    private DateTime expiryDate;
}
