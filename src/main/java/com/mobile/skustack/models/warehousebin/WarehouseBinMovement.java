/*
 * Holds one warehouse bin movement read from a SOAP response. The SoapObject constructor runs
 * convertFromSOAP, which copies each keyed property through SoapUtils into the matching setter,
 * then fills the alias list through populateAliases, and sets the movement type last by matching
 * its text to an enum constant name. equals and hashCode depend on the id alone.
 * getAliasAppendedString turns the alias list into a short two-per-line label. The nested enum
 * maps each movement kind to a numeric code and back, and also looks kinds up by name.
 */
package com.mobile.skustack.models.warehousebin;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.date.DateObj;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.Hashcode;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;

import org.ksoap2.serialization.SoapObject;

public class WarehouseBinMovement implements
			ISoapConvertable
	{

		/**
		 * The field defaults stay in place until convertFromSOAP or a setter overwrites them, so
		 * an object built with the no-argument constructor, or one whose conversion failed
		 * partway, reports id 0, binID -1 and empty strings.
		 */
		private int id = 0;
		private int binID = -1;
		private WarehouseBinMovementType type;
		private DateObj activityDate;
		private String productID = "";
		private int qty = 0;
		private int referenceID;
		private int activityByUserID;
		private String reason = "";
		private int totalBinQty = 0;
		private String UPC = "";
		/**
		 * Starts as an empty list, so getAliasAppendedString returns "" instead of failing when no
		 * aliases were ever read. setAliases replaces this reference, and getAliases hands out the
		 * same list object, not a copy.
		 */
		private ArrayList<String> aliases = new ArrayList<String>();
		private String logoURL = "";
		private String binName = "";
		
		
		
		/**
		 * These are the SOAP property names read by convertFromSOAP and populateAliases.
		 * KEY_MovementType holds the text name of a WarehouseBinMovementType constant, not its
		 * numeric code.
		 */
		public static final String
		KEY_ID = "ID",
		KEY_BinID = "BinID",
		KEY_ActivityDate = "ActivityDate",
		KEY_ProductID = "ProductID",
		KEY_Qty = "Qty",
		KEY_ReferenceID = "ReferenceID",
		KEY_ActivityByUserID = "ActivityByUserID",
		KEY_Reason = "Reason",
		KEY_TotalBinQty = "TotalBinQty",
		KEY_UPC = "UPC",
		KEY_Aliases = "Aliases",
		KEY_LogoURL = "LogoURL",
		KEY_BinName = "BinName",
		KEY_MovementType = "MovementType";
		
		
		public WarehouseBinMovement()
			{
				
			}
		
		
		public WarehouseBinMovement(SoapObject soapObject)
			{
				// Any exception thrown during conversion is logged and swallowed, so the object is
				// still built. Fields converted before the failure keep their new values and the
				// rest keep their defaults.
				try
					{
						convertFromSOAP(soapObject);
					}
				catch(Exception e)
					{
						Trace.printStackTrace(getClass(), e);
					}
			}
		

		
		
		@Override
		public boolean equals(Object obj)
			{
				if (obj != null)
					{
						// Only the id is compared, so two movements with the same id are equal
						// even if every other field differs. Two unconverted objects, both with id
						// 0, are also equal.
						if (obj instanceof WarehouseBinMovement)
							{
								WarehouseBinMovement binMovement = (WarehouseBinMovement) obj;
								if (binMovement.getId() == this.getId())
									{
										return true;
									}
							}
					}
				return false;
			}
		
		@Override
		public int hashCode()
			{
					// The hash is built from the id alone, the same field equals uses, so equal
					// movements always hash alike.
					return new Hashcode.HashcodeBuilder().
						add(getId()).
						build().hashCode();
			}

		
		
		@Override
		public void convertFromSOAP(SoapObject soapObject)
			{			
					setId(SoapUtils.getPropertyAsInteger(soapObject, KEY_ID));					
					setBinID(SoapUtils.getPropertyAsInteger(soapObject, KEY_BinID));
					setActivityDate(SoapUtils.getPropertyAsDate(soapObject, KEY_ActivityDate));
					setProductID(SoapUtils.getPropertyAsString(soapObject, KEY_ProductID));
					setQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_Qty));
					setReferenceID(SoapUtils.getPropertyAsInteger(soapObject, KEY_ReferenceID));					
					setActivityByUserID(SoapUtils.getPropertyAsInteger(soapObject, KEY_ActivityByUserID));
					setReason(SoapUtils.getPropertyAsString(soapObject, KEY_Reason));
					setTotalBinQty(SoapUtils.getPropertyAsInteger(soapObject, KEY_TotalBinQty));
					setUPC(SoapUtils.getPropertyAsString(soapObject, KEY_UPC));
					setBinName(SoapUtils.getPropertyAsString(soapObject, KEY_BinName));
					setLogoURL(SoapUtils.getPropertyAsString(soapObject, KEY_LogoURL));
					// Aliases are read after the scalar fields. populateAliases handles its own
					// null and index errors, so a bad alias array does not stop the type from
					// being set below.
					populateAliases(soapObject);
					
					
					// The type is set last, so by the time the name lookup can fail, every other
					// field is already filled.
					String soapMovType = SoapUtils.getPropertyAsString(soapObject, KEY_MovementType);
					// This calls the built-in name lookup directly instead of fromValue, so the
					// match is exact and case-sensitive. An unknown name throws
					// IllegalArgumentException and a null name throws NullPointerException.
					// Through the SoapObject constructor, either one is caught and type stays
					// null.
					WarehouseBinMovementType binMovType = WarehouseBinMovementType.valueOf(soapMovType);					
					setType(binMovType);
			}
		
		
		public void populateAliases(SoapObject soapObject)
			{
				ConsoleLogger.errorConsole(getClass(), "populateAliases called");
				// A null SoapObject, or one without an Aliases property, leaves the current alias
				// list unchanged.
				if(soapObject != null)
					{
						try
							{
								if(SoapUtils.hasProperty(soapObject, KEY_Aliases) == true)
									{
										SoapObject arrayObject = (SoapObject) soapObject.getProperty(KEY_Aliases);
										
										// The new values are gathered in a local list and stored
										// only after the loop finishes. If an exception is caught
										// part way through, the previous aliases stay in place
										// instead of a half-filled list. An empty array stores an
										// empty list.
										ArrayList<String> aliases = new ArrayList<String>();
										int aliasCount = arrayObject.getPropertyCount();
										ConsoleLogger.errorConsole(getClass(), "aliasCount = " + aliasCount);
										if(aliasCount != 0)
											{												
												for(int i = 0; i < aliasCount; i++)
													{
														// Array entries are read by position from 0 to
														// aliasCount - 1, and their order is kept.
														String alias = arrayObject.getPropertyAsString(i);
														aliases.add(alias);
													}
											}										
										setAliases(aliases);										
									}
							}
						catch(NullPointerException e)
							{
								Trace.printStackTrace(getClass(), Skustack.context, e);
							}
						catch (IndexOutOfBoundsException e)
							{
								Trace.printStackTrace(getClass(), Skustack.context, e);
							}
					}
			}
		    
		    
			// Joins the last four characters of each alias, two aliases per line
			public String getAliasAppendedString()
				{
					// Example: aliases "ABC12345", "XY", "LONGALIAS9", "Z7777" become "2345",
					// "XY", "IAS9", "7777". Joined, they give "2345 / XY\nIAS9 / 7777". With an
					// odd count the text ends in " / ". For instance, a single alias "ABC12345"
					// gives "2345 / ". An empty list gives "".
					StringBuilder aliasBuilder = new StringBuilder();
					
					for(int i = 0 ; i < getAliases().size(); i++)
						{
							String alias = getAliases().get(i);
	
							// Each alias is cut to its last four characters, or kept whole when it
							// is shorter than four.
							alias = alias.substring(Math.max(0, alias.length() - 4));
							// The i < 1 and i < 2 branches handle the first pair apart from the
							// others. Index 0 gets a separator but no leading newline. After that,
							// each even index starts a new line and each odd index closes its
							// line.
							if(i < 1)
								{
									aliasBuilder.append(alias);
									aliasBuilder.append(" / ");
								}
							else if(i < 2)
								{									
									aliasBuilder.append(alias);								
								}
							else if(i % 2 == 0)
								{
									aliasBuilder.append("\n");
									aliasBuilder.append(alias);
									aliasBuilder.append(" / ");
									
								}
							else
								{
									aliasBuilder.append(alias);
								}														
						}							
					return aliasBuilder.toString();				
				}
			
		
   	

		@Override
		public SoapObject toSOAP()
			{
				return null;
			}
		
		
		
		
		
		public int getId()
			{
				return id;
			}
		
		public void setId(int id)
			{
				this.id = id;
			}
		
		public int getBinID()
			{
				return binID;
			}
		
		public void setBinID(int binID)
			{
				this.binID = binID;
			}

		
		


		

		
		@Override
		protected Object clone() throws CloneNotSupportedException
			{
				return super.clone();
			}
		
	    public WarehouseBinMovementType getType()
			{
				return type;
			}

	
	    public void setType(WarehouseBinMovementType type)
			{
				this.type = type;
			}

	
	    public DateObj getActivityDate()
			{
				return activityDate;
			}

	
	    public void setActivityDate(DateObj activityDate)
			{
				this.activityDate = activityDate;
			}

	
	    public String getProductID()
			{
				return productID;
			}

	
	    public void setProductID(String productID)
			{
				this.productID = productID;
			}

	
	    public int getQty()
			{
				return qty;
			}

	
	    public void setQty(int qty)
			{
				this.qty = qty;
			}

	
	    public int getReferenceID()
			{
				return referenceID;
			}

	
	    public void setReferenceID(int referenceID)
			{
				this.referenceID = referenceID;
			}

	
	    public int getActivityByUserID()
			{
				return activityByUserID;
			}

	
	    public void setActivityByUserID(int activityByUserID)
			{
				this.activityByUserID = activityByUserID;
			}

	
	    public String getReason()
			{
				return reason;
			}

	
	    public void setReason(String reason)
			{
				this.reason = reason;
			}

	
	    public int getTotalBinQty()
			{
				return totalBinQty;
			}

	
	    public void setTotalBinQty(int totalBinQty)
			{
				this.totalBinQty = totalBinQty;
			}

	
	    public void setLogoURL(String logoURL)
			{
				this.logoURL = logoURL;
			}

	
	    public String getLogoURL()
			{
				return logoURL;
			}

	
	    public String getUPC()
			{
				return UPC;
			}

	
	    public void setUPC(String uPC)
			{
				UPC = uPC;
			}

	
	    public ArrayList<String> getAliases()
			{
				return aliases;
			}

	
	    public void setAliases(ArrayList<String> aliases)
			{
				this.aliases = aliases;
			}


	    public String getBinName()
			{
				return binName;
			}


	    public void setBinName(String binName)
			{
				this.binName = binName;
			}


		
		

		
		
		
		
		
	    /**
	     * Each constant carries a fixed numeric code set in its constructor. The codes run from -1
	     * for All through 0 to 72 in declaration order.
	     */
	    public static enum WarehouseBinMovementType
			{
				All(-1),
				OrderShipped(0),
				OrderUnShipped(1),
				POReceived(2),
				BinTransfer(3),
				Adjustment(4),
				KitAssembly(5),
				KitDisAssembly(6),
				SKU2SKUTransfer(7),
				RMAReceived(8),
				FBAPick(9),
				FBAShipped(10),
				WITRPick(11),
				WITRShip(12),
				WITRReceive(13),
				AddProduct(14),
				OrderPicked(15),
				BinRestock(16),
				Physical(17),
				BinTransferReverse(18),
				OneWayTransfer(19),
				OneWayTransferReverse(20),
				WITRUnship(21),
				OrderUnPicked(22),
				Pick(23),
				UnPick(24),
				KitPrepare(25),
				KitUnPrepare(26),
				PutAway(27),
				LoadPutAwayBin(28),
				POUnReceived(29),
				CreditMemoPicked(30),
				RestockPick(31),
				RestockPutAwayPickPlanning(32),
				CreditMemoUnPicked(33),
				RMAUnReceived(34),
				RestockUnPick(35),
				RestockUnPutAwayPickPlanning(36),
				OneWayTransferIn(37),
				OneWayTransferInReverse(38),
				OneWayTransferOut(39),
				OneWayTransferOutReverse(40),
				WITRUnPick(41),
				WITRUnReceive(42),
				CreditMemoShipped(43),
				CreditMemoUnShipped(44),
				FBAUnPick(45),
				PutAwayReverse(46),
				CycleCountBin(47),
				CycleCountBinClear(48),
				PutAwayRemove(49),
				PutAwayRemoveReverse(50),
				CycleCountBinReverse(51),
				RestockPutAwayOrderReplenish(52),
				RestockUnPutAwayOrderReplenish(53),
				VendorCentralShipmentShipped(54),
				VendorCentralShipmentUnshipped(55),
				VendorCentralShipmentPicked(56),
				VendorCentralShipmentUnPicked(57),
				FBAUnshipped(58),
				WFSShipped(59),
				BinLotReconciliation(60),
				WFSPicked(61),
				WFSUnPicked(62),
				WFSUnshipped(63),
				FBAWorkOrder(64),
				InventoryPullWorkOrder(65),
				WFSWorkOrder(66),
				GradingWorkOrder(67),
				RepairWorkOrder(68),
				AWDShipped(69),
				AWDUnshipped(70),
				AWDPicked(71),
				AWDUnPicked(72);
				
				
				private int value;
				
				private WarehouseBinMovementType(int value)
					{
						this.value = value;
					}
				
		        
				/**
				 * This maps a numeric code back to its constant. For example, 27 gives PutAway and
				 * 3 gives BinTransfer. It is an instance method, so it has to be called on some
				 * constant, though the result does not depend on which one. Any code outside 0 to
				 * 72 returns null, and so does -1, so All cannot be reached this way.
				 */
				public WarehouseBinMovementType valueOf(int value) 
					{
			            switch (value)
							{
				                case 0: return WarehouseBinMovementType.OrderShipped;
				                case 1: return WarehouseBinMovementType.OrderUnShipped;
				                case 2: return WarehouseBinMovementType.POReceived;
				                case 3: return WarehouseBinMovementType.BinTransfer;
				                case 4: return WarehouseBinMovementType.Adjustment;
				                case 5: return WarehouseBinMovementType.KitAssembly;
				                case 6: return WarehouseBinMovementType.KitDisAssembly;
				                case 7: return WarehouseBinMovementType.SKU2SKUTransfer;
				                case 8: return WarehouseBinMovementType.RMAReceived; 
				                case 9: return WarehouseBinMovementType.FBAPick;
				                case 10: return WarehouseBinMovementType.FBAShipped;
				                case 11: return WarehouseBinMovementType.WITRPick;
				                case 12: return WarehouseBinMovementType.WITRShip;
				                case 13: return WarehouseBinMovementType.WITRReceive;
				                case 14: return WarehouseBinMovementType.AddProduct;
				                case 15: return WarehouseBinMovementType.OrderPicked;
				                case 16: return WarehouseBinMovementType.BinRestock;
				                case 17: return WarehouseBinMovementType.Physical;
				                case 18: return WarehouseBinMovementType.BinTransferReverse;
				                case 19: return WarehouseBinMovementType.OneWayTransfer;
				                case 20: return WarehouseBinMovementType.OneWayTransferReverse;
				                case 21: return WarehouseBinMovementType.WITRUnship;
				                case 22: return WarehouseBinMovementType.OrderUnPicked;
				                case 23: return WarehouseBinMovementType.Pick;
				                case 24: return WarehouseBinMovementType.UnPick;
				                case 25: return WarehouseBinMovementType.KitPrepare;
				                case 26: return WarehouseBinMovementType.KitUnPrepare;
				                case 27: return WarehouseBinMovementType.PutAway;
				                case 28: return WarehouseBinMovementType.LoadPutAwayBin;
				                case 29: return WarehouseBinMovementType.POUnReceived;
				                case 30: return WarehouseBinMovementType.CreditMemoPicked;
				                case 31: return WarehouseBinMovementType.RestockPick;
				                case 32: return WarehouseBinMovementType.RestockPutAwayPickPlanning;
				                case 33: return WarehouseBinMovementType.CreditMemoUnPicked;
				                case 34: return WarehouseBinMovementType.RMAUnReceived;
				                case 35: return WarehouseBinMovementType.RestockUnPick;
				                case 36: return WarehouseBinMovementType.RestockUnPutAwayPickPlanning;
				                case 37: return WarehouseBinMovementType.OneWayTransferIn;
				                case 38: return WarehouseBinMovementType.OneWayTransferInReverse;
				                case 39: return WarehouseBinMovementType.OneWayTransferOut;
				                case 40: return WarehouseBinMovementType.OneWayTransferOutReverse;
				                case 41: return WarehouseBinMovementType.WITRUnPick;
				                case 42: return WarehouseBinMovementType.WITRUnReceive;
				                case 43: return WarehouseBinMovementType.CreditMemoShipped;
				                case 44: return WarehouseBinMovementType.CreditMemoUnShipped;
				                case 45: return WarehouseBinMovementType.FBAUnPick;
				                case 46: return WarehouseBinMovementType.PutAwayReverse;
				                case 47: return WarehouseBinMovementType.CycleCountBin;
				                case 48: return WarehouseBinMovementType.CycleCountBinClear;
				                case 49: return WarehouseBinMovementType.PutAwayRemove;
				                case 50: return WarehouseBinMovementType.PutAwayRemoveReverse;
				                case 51: return WarehouseBinMovementType.CycleCountBinReverse;
				                case 52: return WarehouseBinMovementType.RestockPutAwayOrderReplenish;
				                case 53: return WarehouseBinMovementType.RestockUnPutAwayOrderReplenish;
				                case 54: return WarehouseBinMovementType.VendorCentralShipmentShipped;
				                case 55: return WarehouseBinMovementType.VendorCentralShipmentUnshipped;
				                case 56: return WarehouseBinMovementType.VendorCentralShipmentPicked;
				                case 57: return WarehouseBinMovementType.VendorCentralShipmentUnPicked;
				                case 58: return WarehouseBinMovementType.FBAUnshipped;
				                case 59: return WarehouseBinMovementType.WFSShipped;
				                case 60: return WarehouseBinMovementType.BinLotReconciliation;
				                case 61: return WarehouseBinMovementType.WFSPicked;
				                case 62: return WarehouseBinMovementType.WFSUnPicked;
				                case 63: return WarehouseBinMovementType.WFSUnshipped;
				                case 64: return WarehouseBinMovementType.FBAWorkOrder;
				                case 65: return WarehouseBinMovementType.InventoryPullWorkOrder;
				                case 66: return WarehouseBinMovementType.WFSWorkOrder;
				                case 67: return WarehouseBinMovementType.GradingWorkOrder;
				                case 68: return WarehouseBinMovementType.RepairWorkOrder;
				                case 69: return WarehouseBinMovementType.AWDShipped;
				                case 70: return WarehouseBinMovementType.AWDUnshipped;
				                case 71: return WarehouseBinMovementType.AWDPicked;
				                case 72: return WarehouseBinMovementType.AWDUnPicked;
				                
				                default: 
				                	{
				                		return null;
				                	}
				           }
			        }
				
				
				
		   
			    /**
			     * This takes a constant name, not a number. A name that is not an exact,
			     * case-sensitive match, or a null, is logged and gives null. For example,
			     * "PutAway" succeeds and "putaway" returns null.
			     */
			    public static WarehouseBinMovementType fromValue(String value)
					{
			    		try
							{							
								return WarehouseBinMovementType.valueOf(value);	
							}
						catch(Exception e)
							{
								Trace.printStackTrace(WarehouseBinMovementType.class, e);
							}
			    		
			    		return null;
					}
			    
			    
			    /**
			     * This works like the one-argument lookup, but returns the caller's default
			     * instead of null when the name does not match. The default itself may be null.
			     */
			    public static WarehouseBinMovementType fromValue(String value, WarehouseBinMovementType defaultValue)
					{
			    		try
							{							
								return WarehouseBinMovementType.valueOf(value);	
							}
						catch(Exception e)
							{
								Trace.printStackTrace(WarehouseBinMovementType.class, e);
							}
			    		
			    		return defaultValue;
					}
			    
			    
			    
			    /**
			     * This returns the numeric code given in the constructor, such as 3 for
			     * BinTransfer. For every constant except All, passing the code to valueOf(int)
			     * gives back the same constant.
			     */
			    public int getValue()
			    	{
			    		return this.value;
			    	}
				
			}
		

	
		
	}
