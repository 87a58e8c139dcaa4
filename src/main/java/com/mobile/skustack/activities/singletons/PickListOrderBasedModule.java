package com.mobile.skustack.activities.singletons;

/**
 * This PickList module contains all layers of the picklist
 */
public class PickListOrderBasedModule
{
	
	/**
	 * A static member of this singleton
	 */
	private static PickListOrderBasedModule instance;
	
	/**
	 * Each page keeps its own data, so going back from page two or three does not need the earlier
	 * pages reloaded.
	 */
	private PickListOrderBasedInstance pageOneInstance;
	private PickListProductOrdersInstance pageTwoInstance;
	private PickListOrderProductsInstance pageThreeInstance;

	/**
	 * -1 means no pick list ID has been set.
	 */
	private long pickListID = -1;
	
	
	/**
	 * Implement of single-ton pattern
	 * @return an instance of PickListOrderBasedModule
	 */
	public static PickListOrderBasedModule getInstance()
	{
		if (instance == null)
		{
			instance = new PickListOrderBasedModule();
		}// end if
		return instance;
	}// end getInstance()
	
	/**
	 * Clears each of the page instances
	 */
	public void clear()
	{
		
		// Call the clear methods on each page
		this.pageOneInstance.clear();
		// All three pages must be set before this call, otherwise a NullPointerException is
		// thrown. Each page clear also drops that page's own singleton.
		this.pageTwoInstance.clear();
		this.pageThreeInstance.clear();
		
	}// end method
	
	
	/**
	 * Tests whether all of the page instances are null
	 * @return true if every page instance is null, else false
	 */
	public boolean isNull()
	{
		// All three pages must be set before this call. It returns true only when every page
		// reports null.
		return pageOneInstance.isNull() && pageTwoInstance.isNull() && pageThreeInstance.isNull();
	}// end isNull

	
	public void setPageOneInstance(PickListOrderBasedInstance instance) {
		this.pageOneInstance = instance;
	}


	public PickListOrderBasedInstance getPageOneInstance() {
		return pageOneInstance;
	}
	
	public void setPageTwoInstance(PickListProductOrdersInstance instance) {
		this.pageTwoInstance = instance;
	}
	
	public PickListProductOrdersInstance getPageTwoInstance() {
		return pageTwoInstance;
	}
	
	public void setPageThreeInstance(PickListOrderProductsInstance instance) {
		this.pageThreeInstance = instance;
	}
	
	public PickListOrderProductsInstance getPageThreeInstance() {
		return pageThreeInstance;
	}

	public long getPickListID() {
		return pickListID;
	}

	public void setPickListID(long pickListID) {
		this.pickListID = pickListID;
	}
	
	
	
}// end class
