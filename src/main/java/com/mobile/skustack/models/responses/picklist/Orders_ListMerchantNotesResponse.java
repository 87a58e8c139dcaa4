/*
 * Builds a list of order notes from a SOAP response: each nested object under the list key becomes
 * an OrderNote, kept in response order.
 */
package com.mobile.skustack.models.responses.picklist;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.OrderNote;
import com.mobile.skustack.models.responses.WebServiceResponse;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class Orders_ListMerchantNotesResponse extends WebServiceResponse
{

    final private String KEY_OrderNote = "OrderNote";
    final private String KEY_List = "list";

    private List<OrderNote> notes;



    /**
     * Default Constructor method
     */
    public Orders_ListMerchantNotesResponse()
    {
        // Starts empty, so getNotes returns a list, not null, unless setNotes is later given null.
        notes = new ArrayList<>();
    }



    public Orders_ListMerchantNotesResponse(SoapObject soapObject)
    {
        notes = new ArrayList<>();
        try{
            convertFromSOAP(soapObject);
        }catch(Exception e){
            // On any exception the notes keep their earlier value, because the parsed list is
            // stored only at the end.
            Trace.printStackTrace(getClass(), e);
        }
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {

        // A missing list key or a null list object leaves the notes untouched. Null entries are
        // skipped, so the note count can be lower than the child count.
        if(SoapUtils.hasProperty(soapObject, KEY_List)){
            SoapObject filterThis = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_List);
            if(filterThis != null){
                List<OrderNote> orderNotes = new ArrayList<>();

                int filterThisCount = filterThis.getPropertyCount();
                for(int f = 0; f < filterThisCount; f ++){

                    SoapObject orderNoteSOAP = SoapUtils.getPropertyAsSoapObject(filterThis, f);
                    if(orderNoteSOAP != null){
                        OrderNote orderNote = new OrderNote(orderNoteSOAP);
                        orderNotes.add(orderNote);

                    }
                }
                // Replaces rather than appends, so a second parse drops the notes from the first.
                setNotes(orderNotes);
            }
        }
    }



    /**
     * @return the notes
     */
    public List<OrderNote> getNotes() {
        return notes;
    }


    /**
     * @param notes the notes to set
     */
    public void setNotes(final List<OrderNote> notes) {
        this.notes = notes;
    }




}
