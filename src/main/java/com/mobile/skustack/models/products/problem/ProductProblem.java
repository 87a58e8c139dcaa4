/*
 * Models one reported product problem, or flag, read from a SOAP response. It records what the
 * problem concerns, where it was found, who created and resolved it and when, and which workflow
 * type it belongs to. convertFromSOAP fills the fields using the KEY_ constants as property names
 * and is called by the SoapObject constructor. Two problems are the same when their id and
 * referenceID match, and hashCode uses those same two values. The nested ProductProblemTypeID enum
 * pairs each workflow with a numeric value and converts from either that number or the constant
 * name.
 */
package com.mobile.skustack.models.products.problem;

import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import org.ksoap2.serialization.SoapObject;

public class ProductProblem 
implements ISoapConvertable

{
	   /**
	     * The unique identifier of the flag.
	     */
	    private int id = 0;
	    /**
	     * Each KEY_ constant is the SOAP property name that convertFromSOAP reads for the field
	     * declared just above it.
	     */
	    public final static String KEY_ID = "ID";
	    
	     /**
	   	 * This is the identifier for the product or whatever else this problem belongs to. Ex. POID, OrderID
	   	 * ReceiveOrderID, ExchangeID
	   	 * 
	   	 * Ex. 123456
	   	 */
	   	private int referenceID =0;
	    public final static String KEY_ReferenceID = "ReferenceID";

        /**
         * The warehouse the problem belongs to.
         *
         * Ex; 1
         */
	    private int warehouseID = 0;
	    public final static String KEY_WarehouseID = "WarehouseID";

        /**
         * The product the problem belongs to.
         */
	    private String productID = "";
	    public final static String KEY_ProductID = "ProductID";
	    
	    /**
	     *  This is the description of the problem 
	     */
	    private String description = "";
	    public final static String KEY_ProblemDescription = "ProblemDescription"; 
	    
	    /**
	     *  The notes for this flag.
	     */
	    private String notes = "";
	    public final static String KEY_Notes = "Notes"; 
	    
	    /**
	     * True indicates this one is not pending anymore, dismissed or resolved.
	     */
	    private boolean isFixed = false;
	    public final static String KEY_IsFixed = "IsFixed"; 

        /**
         * ID of the bin where the problem was found
         */
        private int binID = -1;
        /**
         * Defaults to -1, both here and when the BinID property is absent in convertFromSOAP,
         * unlike the other integer IDs, which start at 0.
         */
        public final static String KEY_BinID= "BinID";

        /**
         * Name of the bin where the problem was found
         */
        private String binName = "";
        public final static String KEY_BinName = "BinName";

        /**
         * ID of the user who reported the problem
         */
	    private int createdBy = 0;
	    public final static String KEY_CreatedBy = "CreatedBy";

        /**
         * ID of the user who resolved the problem
         */
	    private int resolvedBy = 0;
	    public final static String KEY_ResolvedBy = "ResolvedBy";

        /**
         * The date and time the problem was created on
         */
	    private DateObj createdOn;
	    public final static String KEY_CreatedOn = "CreatedOn";

        /**
         * When was the problem resolved?
         */
	    private DateObj resolvedOn;
	    public final static String KEY_ResolvedOn = "ResolvedOn";

        /**
         * The type of the problem, see ProductProblemTypeID.
         */
	    private ProductProblemTypeID problemType;
	    public final static String KEY_ProblemType = "ProblemType";

	    /**
	     * The numeric value is not the ordinal: All is -1 and Picking is 0, so each constant's
	     * value is one less than its ordinal.
	     */
	    public enum ProductProblemTypeID
	    {
	    	All(-1),Picking(0),FBAPicking(1),WITRPicking(2),Receiving(3),WITRReceiving(4),RMAReceiving(5),
	    	CycleCount(6), BinTransfer(7), VendorCentralPicking(8), WFSPicking(9), PutAway(10), WorkOrder(11);
	    	
	    	private int value;
			private ProductProblemTypeID(int value)
			{
				this.value = value;
			}
			
			/**
			 * Maps the numbers -1 to 11 to their constants, for example 7 to BinTransfer; any
			 * other number, such as 12, returns null.
			 */
			public static ProductProblemTypeID fromValue(int incomingID)
			{
				switch(incomingID)
				{
					case -1:
						try{return ProductProblemTypeID.All;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 0:
						try {return ProductProblemTypeID.Picking;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 1:
						try {return ProductProblemTypeID.FBAPicking;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 2:
						try {return ProductProblemTypeID.WITRPicking;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 3:
						try {return ProductProblemTypeID.Receiving;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 4:
						try {return ProductProblemTypeID.WITRReceiving;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 5:
						try {return ProductProblemTypeID.RMAReceiving;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 6:
						try {return ProductProblemTypeID.CycleCount;}
						catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
					case 7:
                        try {return ProductProblemTypeID.BinTransfer;}
                        catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
                    case 8:
                        try {return ProductProblemTypeID.VendorCentralPicking;}
                        catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
                    case 9:
                        try {return ProductProblemTypeID.WFSPicking;}
                        catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
                    case 10:
                        try {return ProductProblemTypeID.PutAway;}
                        catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
                    case 11:
                        try {return ProductProblemTypeID.WorkOrder;}
                        catch(Exception e){Trace.printStackTrace(ProductProblemTypeID.class, e);return null;}
				}
				return null;
			}
			/**
			 * Matches the exact, case-sensitive constant name through valueOf, so "Picking" works,
			 * but "picking", an unknown name or null is logged and returns null.
			 */
			public static ProductProblemTypeID fromValue(String word)
			{
                try
                {
                    return ProductProblemTypeID.valueOf(word);
                }
                catch (Exception e)
                {
                    Trace.printStackTrace(ProductProblemTypeID.class, e);
                }
                return null;
			}
			/**
			 * The inverse of fromValue(int): Receiving gives 3, and fromValue(3) gives Receiving
			 * back.
			 */
			public int getValue()
			{
				return this.value;
			}
	    }
	    
	    public ProductProblem()
	    {
	    	
	    }
        /**
         * Conversion errors are logged and swallowed; fields read before the failure keep their
         * values and the rest keep their defaults.
         */
        public ProductProblem(SoapObject soapObject)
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
	    public boolean equals(Object obj)
	    {
	    	if(obj!=null)
	    	{
		    	if(obj instanceof ProductProblem)
		    	{
		    		ProductProblem problem = (ProductProblem)obj;
					
					// Both id and referenceID must match: id 12 with referenceID 500 differs from
					// id 12 with referenceID 501. Notes, status, bin and dates are not compared.
					if(problem.getId() == getId())
					{
						if(problem.getReferenceID() == getReferenceID())
						{
							return true;
						}
					}
				}
	    	}
			return false;
	    }
	    
	    
	    
	    @Override
	    public int hashCode()
	    {
	    	// Built from the same two fields that equals compares, so equal problems hash alike;
	    	// changing either method means changing the other.
	    	int result = new Hashcode.HashcodeBuilder().
	    	add(this.id).
	    	add(this.referenceID).
	    	build().
	    	hashCode();
	    			
	    	return result;
	    }
	
	    
	     
	 
	 
	public void convertFromSOAP(SoapObject propertyAsSoapObject)
	{
		this.setId(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, KEY_ID));

		this.setReferenceID(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, KEY_ReferenceID));
		this.setWarehouseID(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, KEY_WarehouseID));
		this.setProductID(SoapUtils.getPropertyAsString(propertyAsSoapObject, KEY_ProductID));
		this.setDescription(SoapUtils.getPropertyAsString(propertyAsSoapObject, KEY_ProblemDescription));
		this.setNotes(SoapUtils.getPropertyAsString(propertyAsSoapObject, KEY_Notes));
		this.setFixed(SoapUtils.getPropertyAsBoolean(propertyAsSoapObject, KEY_IsFixed));
		try
        {
            // The type arrives as the constant name and is matched with valueOf rather than
            // fromValue(int). A missing or unknown name is logged, problemType stays null on a new
            // object and reading carries on with the remaining fields.
            String problemTypeID = SoapUtils.getPropertyAsString(propertyAsSoapObject, KEY_ProblemType);
            ProductProblemTypeID typeID = ProductProblemTypeID.valueOf(problemTypeID);
            this.setProblemType(typeID);
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }

		this.setCreatedBy(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, KEY_CreatedBy));
		this.setResolvedBy(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, KEY_ResolvedBy));

		// Both dates default to null when absent, so callers must allow for a null createdOn or
		// resolvedOn.
		this.setCreatedOn(SoapUtils.getPropertyAsDate(propertyAsSoapObject, KEY_CreatedOn,null));
		this.setResolvedOn(SoapUtils.getPropertyAsDate(propertyAsSoapObject, KEY_ResolvedOn,null));

        this.setBinID(SoapUtils.getPropertyAsInteger(propertyAsSoapObject, KEY_BinID, -1));
        this.setBinName(SoapUtils.getPropertyAsString(propertyAsSoapObject, KEY_BinName, ""));
	}// end convertFromSOAP()
	 
	
	public SoapObject toSOAP()
	{
		return null;
	}// end toSOAP()
	 
	 public void setBinID(int binID)
    {
        this.binID = binID;
    }
    public int getBinID()
    {
        return this.binID;
    }
    public void setBinName(String binName)
    {
        this.binName = binName;
    }
    public String getBinName()
    {
        try
        {

            // A null name and the texts anyType{} and Null, in any letter case, all come back as
            // an empty string; any other name is returned unchanged.
            if(this.binName == null)
            {
                return "";
            }
            else if(this.binName.equalsIgnoreCase("anyType{}") || this.binName.equalsIgnoreCase("Null"))
            {
                return "";
            }
        }
        catch (Exception e)
        {
            Trace.printStackTrace(this.getClass(), e);
        }
        return this.binName;
    }
	
	 public DateObj getCreatedOn() 
	 {
		return createdOn;
	 }

	 public void setCreatedOn(DateObj createdOn) 
	 {
		this.createdOn = createdOn;
	 }

	 public DateObj getResolvedOn()
	 {
		return resolvedOn;
	 }

	 public void setResolvedOn(DateObj resolvedOn) 
	 {
		this.resolvedOn = resolvedOn;
	 }

	 public int getCreatedBy() 
	 {
		 
		 return createdBy;
	 }

	 public void setCreatedBy(int createdBy) 
	 {
		this.createdBy = createdBy;
	 }

	 public int getResolvedBy()
	 {
		 return resolvedBy;
	 }

	 public void setResolvedBy(int resolvedBy) 
		{
			this.resolvedBy = resolvedBy;
		}


		public int getWarehouseID()
		{
			return warehouseID;
		}


		public void setWarehouseID(int warehouseID)
		{
			this.warehouseID = warehouseID;
		}

		public String getProductID()
		{
			// Returned trimmed; the field starts as an empty string, but a null passed to
			// setProductID makes this call throw.
			return this.productID.trim();
		}

		public void setProductID(String productID)
		{
			this.productID = productID;
		}


		public boolean isFixed()
		{
			return isFixed;
		}


		public void setFixed(boolean isFixed)
		{
			this.isFixed = isFixed;
		}


		/**
		 * @return the id
		 */
		public int getId()
		{
			return id;
		}

		/**
		 * @param id the id to set
		 */
		public void setId(int id) 
		{
			this.id = id;
		}

		/**
		 * @return the referenceID
		 */
		public int getReferenceID()
		{
			return referenceID;
		}

		/**
		 * @param referenceID the referenceID to set
		 */
		public void setReferenceID(int referenceID)
		{
			this.referenceID = referenceID;
		}

		/**
		 * @return the description
		 */
		public String getDescription()
		{
			// Also trimmed, unlike getNotes, which returns the stored text as it is.
			return this.description.trim();
		}

		/**
		 * @param description the description to set
		 */
		public void setDescription(String description)
		{
			this.description = description;
		}

		/**
		 * @return the notes
		 */
		public String getNotes() 
		{
			return notes;
		}

		/**
		 * @param notes the notes to set
		 */
		public void setNotes(String notes) 
		{
			this.notes = notes;
		}

		/**
		 * @return the problemType
		 */
		public ProductProblemTypeID getProblemType()
		{
			return problemType;
		}

		/**
		 * @param problemType the problemType to set
		 */
		public void setProblemType(ProductProblemTypeID problemType) 
		{
			this.problemType = problemType;
		}
    

}// end class
