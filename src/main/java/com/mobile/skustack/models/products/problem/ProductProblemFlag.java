/*
 * Holds a product's problem flag and, in the nested ProductProblemFlagColor, the hex colour used
 * for a problem type, both filled from a SOAP response. Each SOAP constructor calls
 * convertFromSOAP, which reads the id, client id and one text field through the SoapUtils helpers,
 * then turns the "ProblemType" string into a ProductProblemTypeID. Any exception raised while
 * parsing is caught and logged by the constructor rather than thrown to the caller. toString lists
 * the fields through ToStringBuilder.
 */
package com.mobile.skustack.models.products.problem;

import com.mobile.skustack.R;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.products.problem.ProductProblem.ProductProblemTypeID;
import com.mobile.skustack.utils.ColorsUtils;
import com.mobile.skustack.utils.ResourceUtils;
import com.mobile.skustack.utils.ToStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

import static com.mobile.skustack.utils.SoapUtils.getPropertyAsInteger;
import static com.mobile.skustack.utils.SoapUtils.getPropertyAsString;

public class ProductProblemFlag implements ISoapConvertable
{
    // <editor-fold defaultstate="collapsed" desc="public static final String KEY">
    public static final String KEY_ID									= "ID";
    public static final String KEY_ClientID								= "ClientID";
    public static final String KEY_ProblemType							= "ProblemType";
    public static final String KEY_ProblemDescription					= "ProblemDescription";
    // </editor-fold>


    // <editor-fold defaultstate="collapsed" desc="Private Members">
    private int id 		    		    = 0;
    private int clientId		    	= 0;
    /**
     * Stays null until a setter or convertFromSOAP assigns it, which is why toString and callers
     * must allow for null.
     */
    private ProductProblemTypeID productProblemType;
    private String problemDescription 	= "";
    // </editor-fold>


    public ProductProblemFlag()
    {

    }

    /**
     * If parsing throws, the object keeps the fields assigned before the failure and the defaults
     * for the rest. Because the problem type is read last, a bad type still leaves id, client id
     * and description set.
     */
    public ProductProblemFlag(SoapObject soapObject)
    {
        try
        {
            this.convertFromSOAP(soapObject);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }


    @Override
    public String toString()
    {
        // LinkedHashMap keeps insertion order, so the output shows ID, ClientID,
        // ProblemDescription, ProblemType in that order, not in the order the keys are declared.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(KEY_ID, id);
        map.put(KEY_ClientID, clientId);
        map.put(KEY_ProblemDescription, problemDescription);
        map.put(KEY_ProblemType, productProblemType != null ? productProblemType.toString() : "Null");
        return new ToStringBuilder().toString(this.getClass(), map);
    }


    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        this.setId(getPropertyAsInteger(soapObject, KEY_ID));
        this.setClientId(getPropertyAsInteger(soapObject, KEY_ClientID));
        this.setProblemDescription(getPropertyAsString(soapObject, KEY_ProblemDescription));
        // Calls valueOf directly rather than the String overload of setProductProblemType, so a
        // failed lookup propagates to the caller, such as the SOAP constructor's catch, instead of
        // being logged here.
        this.setProductProblemType(ProductProblemTypeID.valueOf(getPropertyAsString(soapObject, KEY_ProblemType)));
    }


    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public int getClientId()
    {
        return clientId;
    }

    public void setClientId(int clientId)
    {
        this.clientId = clientId;
    }

    public ProductProblemTypeID getProductProblemType()
    {
        return productProblemType;
    }

    public void setProductProblemType(ProductProblemTypeID productProblemType)
    {
        this.productProblemType = productProblemType;
    }

    /**
     * Logs any exception from valueOf and leaves the previous type unchanged, so a bad string
     * never clears an already-set type.
     */
    public void setProductProblemType(String problemType)
    {
        try
        {
            this.productProblemType = ProductProblemTypeID.valueOf(problemType);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
    }

    /**
     * The setter accepts null, and this getter reports it as an empty string. toString still shows
     * the raw field.
     */
    public String getProblemDescription()
    {
        return problemDescription != null ? problemDescription : "";
    }

    public void setProblemDescription(String problemDescription)
    {
        this.problemDescription = problemDescription;
    }





    @Override
    public SoapObject toSOAP()
    {
        return null;
    }






    /**
     * Pairs a client's problem type with a colour string. Its parsing order and error handling
     * mirror the outer class, with "Color" in place of the description.
     */
    public static class ProductProblemFlagColor implements ISoapConvertable
    {
        // <editor-fold defaultstate="collapsed" desc="public static final String KEY">
        public static final String KEY_ID									= "ID";
        public static final String KEY_ClientID								= "ClientID";
        public static final String KEY_ProblemType							= "ProblemType";
        public static final String KEY_Color						        = "Color";
        // </editor-fold>


        public static final int DEFAULT_FLAG_COLOR_INT                      = R.color.colorAccent;
        /**
         * Resolved once, when the nested class is initialised, by turning the accent colour
         * resource into a hex string. DEFAULT_FLAG_COLOR_INT, by contrast, holds the resource id
         * itself, not a resolved colour.
         */
        public static final String DEFAULT_FLAG_COLOR_HEX                   = ColorsUtils.colorToHexString(ResourceUtils.getColor(R.color.colorAccent));


        // <editor-fold defaultstate="collapsed" desc="Private Members">
        private int id 		    		                                    = 0;
        private int clientId		    	                                = 0;
        private ProductProblemTypeID productProblemType;
        /**
         * New instances start with the accent hex, so getColorAsInt has a value to convert even
         * when no colour has been parsed.
         */
        private String color 	                                            = DEFAULT_FLAG_COLOR_HEX;
        // </editor-fold>


        public ProductProblemFlagColor()
        {

        }

        /**
         * Stores every argument as given, including a null type or colour, and so replaces the
         * default colour.
         */
        public ProductProblemFlagColor(int id, int clientId, ProductProblemTypeID productProblemType, String color)
        {
            this.id = id;
            this.clientId = clientId;
            this.productProblemType = productProblemType;
            this.color = color;
        }

        public ProductProblemFlagColor(SoapObject soapObject)
        {
            try
            {
                this.convertFromSOAP(soapObject);
            }
            catch (Exception e)
            {
                Trace.printStackTrace(this.getClass(), e);
            }
        }


        @Override
        public String toString()
        {
            Map<String, Object> map = new LinkedHashMap<>();
            map.put(KEY_ID, id);
            map.put(KEY_ClientID, clientId);
            map.put(KEY_ProblemType, productProblemType != null ? productProblemType.toString() : "Null");
            map.put(KEY_Color, color);
            return new ToStringBuilder().toString(this.getClass(), map);
        }


        @Override
        public void convertFromSOAP(SoapObject soapObject)
        {
            this.setId(getPropertyAsInteger(soapObject, KEY_ID));
            this.setClientId(getPropertyAsInteger(soapObject, KEY_ClientID));
            this.setColor(getPropertyAsString(soapObject, KEY_Color));
            // The colour is set before the type lookup, so a bad "ProblemType" still leaves the
            // parsed colour in place.
            this.setProductProblemType(ProductProblemTypeID.valueOf(getPropertyAsString(soapObject, KEY_ProblemType)));
        }


        public int getId()
        {
            return id;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public int getClientId()
        {
            return clientId;
        }

        public void setClientId(int clientId)
        {
            this.clientId = clientId;
        }

        public ProductProblemTypeID getProductProblemType()
        {
            return productProblemType;
        }

        public void setProductProblemType(ProductProblemTypeID productProblemType)
        {
            this.productProblemType = productProblemType;
        }

        public String getColor()
        {
            return color;
        }

        /**
         * Converts the stored hex string on every call, so a later setColor is reflected straight
         * away.
         */
        public int getColorAsInt()
        {
            return ColorsUtils.hexToColor(getColor());
        }

        public void setColor(String color)
        {
            this.color = color;
        }


        @Override
        public SoapObject toSOAP()
        {
            return null;
        }
    }
}
