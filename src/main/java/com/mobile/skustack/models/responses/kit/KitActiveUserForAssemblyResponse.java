/*
 * Turns a SOAP reply into a list of KitActiveUserForAssembly records, one per direct child. The
 * only constructor parses at once and logs any exception instead of throwing it.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitActiveUserForAssembly;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class KitActiveUserForAssemblyResponse implements ISoapConvertable
{
    private ArrayList<KitActiveUserForAssembly> list = new ArrayList<KitActiveUserForAssembly>();

    public KitActiveUserForAssemblyResponse(SoapObject soapObject){
        super();

        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void convertFromSOAP(SoapObject soapObject)
    {
        // A null reply throws here and is caught by the constructor, leaving the list empty.
        int count = soapObject.getPropertyCount();

        for(int i = 0; i < count; i++)
        {
            // Records are appended straight into the field, so if a later child fails the cast,
            // the earlier records are kept.
            SoapObject response = (SoapObject) soapObject.getProperty(i);
            KitActiveUserForAssembly infoBySKU = new KitActiveUserForAssembly(response);
            list.add(infoBySKU);
        }
    }

    public ArrayList<KitActiveUserForAssembly> getList() {
        return list;
    }

    public void setList(ArrayList<KitActiveUserForAssembly> list) {
        this.list = list;
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

}
