/*
 * Wraps a single Order that convertFromSOAP builds from the "Order" child of a SOAP object,
 * leaving it null when that child is absent.
 */
package com.mobile.skustack.models.order;

import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;

import org.ksoap2.serialization.SoapObject;

public class OrderData implements ISoapConvertable {

    private Order order;


    final String KEY_ORDER = "Order";

    public OrderData(){

    }


    /**
     * Constructor
     *
     * @param soap the incoming SOAP object
     */
    public OrderData(SoapObject soap) {
        // A failure, such as a null argument or an Order property that is not a SoapObject, is
        // reported through Trace and leaves order null.
        try {
            this.convertFromSOAP(soap);
        }catch (Exception e){
            Trace.printStackTrace(this.getClass(), e);
        }

    }

    @Override
    public void convertFromSOAP(SoapObject soap) {
        if(soap.hasProperty(KEY_ORDER)){
            SoapObject orderObj = (SoapObject) soap.getProperty(KEY_ORDER);
            order = new Order(orderObj);
        }
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }


    public Order getOrder() {
        return order;

    }

    public void setOrder(Order order) {
        this.order = order;
    }
}
