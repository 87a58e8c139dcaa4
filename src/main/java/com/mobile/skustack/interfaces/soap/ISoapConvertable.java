/*
 * Lets an object fill itself from a ksoap2 SoapObject and convert itself back into one.
 */
package com.mobile.skustack.interfaces.soap;

import org.ksoap2.serialization.SoapObject;

public interface ISoapConvertable {

    void convertFromSOAP(SoapObject object);
    SoapObject toSOAP();

}
