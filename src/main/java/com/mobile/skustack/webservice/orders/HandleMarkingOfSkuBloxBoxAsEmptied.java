/*
 * Sends the HandleMarkingOfSkuBloxBoxAsEmptied SOAP request and discards the reply.
 */
package com.mobile.skustack.webservice.orders;

import android.content.Context;

import com.mobile.skustack.webservice.WebService;

import java.util.HashMap;
import java.util.Map;

public class HandleMarkingOfSkuBloxBoxAsEmptied extends WebService
{
    /**
     * Convenience constructor that passes an empty extra-parameter map.
     */
    public HandleMarkingOfSkuBloxBoxAsEmptied(Context context, Map<String, Object> requestParameters)
    {
        this(context, requestParameters, new HashMap<>());
    }

    public HandleMarkingOfSkuBloxBoxAsEmptied(Context context, Map<String, Object> requestParameters,
                                              Map<String, Object> extraParams)
    {
        super(context, "HandleMarkingOfSkuBloxBoxAsEmptied", requestParameters,
                extraParams);
    }

    /**
     * Any result, whether primitive, object or null, is ignored. No parsing, toast or screen
     * change happens.
     */
    @Override
    protected void parseResponse(Object result)
    {

    }

}
