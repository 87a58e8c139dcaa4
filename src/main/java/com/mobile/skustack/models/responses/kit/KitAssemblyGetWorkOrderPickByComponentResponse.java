/*
 * Holds the result of a bulk kit-assembly pick: session totals, the component lines to pick, and
 * the serial numbers tied to them. convertFromSOAP first lets the paginated base class read its
 * fields, then pins paging to a single page and fills the three parts from named children. The
 * session object backs the kit counts and IDs, while the item and serial lists feed the summed
 * quantities, the serial-to-product lookup and the any-component checks. The constructor logs
 * parsing exceptions, so parts after the failing one keep their defaults.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepBulkSessionInfo;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyGetWorkOrderPickByComponentResponse extends PaginatedWebServiceResponse<KitAssemblyPrepBulkItem>
{
    public static final String KEY_BulkSessionInfo = "BulkSessionInfo";
    public static final String KEY_KitAssemblyPrepBulkItems = "KitAssemblyPrepBulkItems";
    public static final String KEY_Serials = "Serials";

    /**
     * Starts as an empty session so the delegating getters still work when the reply has no
     * BulkSessionInfo.
     */
    private KitAssemblyPrepBulkSessionInfo session  =  new KitAssemblyPrepBulkSessionInfo();
    private List<KitAssemblyPrepBulkItem> kitAssemblyPrepItems = new ArrayList<KitAssemblyPrepBulkItem>();
    private List<PurchaseItemReceiveSerial> serials = new ArrayList<>();


    public KitAssemblyGetWorkOrderPickByComponentResponse(SoapObject soapObject){
        super();
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    @Override
    public void convertFromSOAP(SoapObject soapObject)
    {
        super.convertFromSOAP(soapObject);

        // Paging is forced to page 1 of 1, whatever values the base class read.
        setTotalPages(1);
        setCurrentPage(1);


        if(SoapUtils.hasProperty(soapObject, KEY_BulkSessionInfo)){
            SoapObject sessionSoap = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_BulkSessionInfo);
            if(sessionSoap != null){
                this.session = new  KitAssemblyPrepBulkSessionInfo(sessionSoap);
            }
        }

        if(SoapUtils.hasProperty(soapObject, KEY_KitAssemblyPrepBulkItems))
        {
            // A fresh list replaces the old one only when the child object exists; a missing or
            // null child keeps the previous list.
            List<KitAssemblyPrepBulkItem> list = new ArrayList<>();

            SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_KitAssemblyPrepBulkItems);
            if(itemsSoap != null){
                int count = itemsSoap.getPropertyCount();
                for(int i = 0; i < count; i++){
                    SoapObject item = SoapUtils.getPropertyAsSoapObject(itemsSoap, i);
                    if(item != null){
                        list.add( new KitAssemblyPrepBulkItem(item) );
                    }
                }
                // Null entries were skipped above, so this list may be shorter than the child
                // count.
                this.kitAssemblyPrepItems = list;
            }
        }

        if(SoapUtils.hasProperty(soapObject, KEY_Serials))
        {
            List<PurchaseItemReceiveSerial> serialsList = new ArrayList<>();

            SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Serials);
            if(itemsSoap != null){
                int count = itemsSoap.getPropertyCount();
                for(int i = 0; i < count; i++){
                    SoapObject item = SoapUtils.getPropertyAsSoapObject(itemsSoap, i);
                    if(item != null){
                        serialsList.add( new PurchaseItemReceiveSerial(item) );
                    }
                }
                this.serials = serialsList;
            }
        }
    }

    public KitAssemblyPrepBulkSessionInfo getSession() {
        return session;
    }

    public void setSession(KitAssemblyPrepBulkSessionInfo session) {
        this.session = session;
    }


    public List<KitAssemblyPrepBulkItem> getItems() {
        return kitAssemblyPrepItems;
    }

    public void setItems(List<KitAssemblyPrepBulkItem> kitAssemblyPrepItems) {
        this.kitAssemblyPrepItems = kitAssemblyPrepItems;
    }

    /**
     * Runs a linear, case-insensitive search over the serials and returns the product ID of the
     * first match, or an empty string when none match; searching "ab12" finds a serial stored as
     * "AB12".
     */
    public String getSerialSKU(String serial)
    {
        String ret = "";

        for(PurchaseItemReceiveSerial s : this.serials){
            if(s.getSerialNumber().equalsIgnoreCase(serial)){
                ret = s.getProductID();
                break;
            }
        }

        return ret;
    }

    /**
     * Stops at the first component that needs a serial scan; an empty item list gives false.
     */
    public boolean isAnyComponentRequireSerialScan(){

        boolean ret = false;

        for(KitAssemblyPrepBulkItem item : this.kitAssemblyPrepItems)
        {
            if(item.isRequireSerialScan())
            {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Each component is logged as it is checked, up to the first expirable one, so the log shows
     * how far the scan went.
     */
    public boolean isAnyComponentExpirable(){

        boolean ret = false;

        for(KitAssemblyPrepBulkItem item : this.kitAssemblyPrepItems)
        {
            ConsoleLogger.infoConsole(getClass(), "isAnyComponentExpirable: component " + item.getSku());

            if(item.isExpirable())
            {
                ConsoleLogger.infoConsole(getClass(), "component is expirable");

                ret = true;
                break;
            }
        }

        return ret;
    }


    public int getQtyOfKits(){
        return  this.session.getQtyOfKits();
    }

    /**
     * Sums the required quantities across components; lines needing 2 and 3 give 5, and an empty
     * list gives 0.
     */
    public int getQtyOfItems(){
        int ret = 0;
        for(KitAssemblyPrepBulkItem item : this.kitAssemblyPrepItems){
            ret += item.getQtyRequired();
        }
        return ret;
    }

    /**
     * Sums picked quantities the same way, so comparing it with getQtyOfItems shows how much is
     * left to pick.
     */
    public int getQtyOfItemsPicked(){
        int ret = 0;
        for(KitAssemblyPrepBulkItem item : this.kitAssemblyPrepItems){
            ret += item.getQtyPicked();
        }
        return ret;
    }

    public int getQtyOfKitsAssembled(){
        return  this.session.getQtyOfKitsAssembled();
    }

    /**
     * Writes through to the session, so getQtyOfKitsAssembled reflects the new value at once.
     */
    public void setQtyOfKitsAssembled(int i){
        this.session.setQtyOfKitsAssembled(i);
    }

    public long getStartedBy(){
        return this.session.getStartedBy();
    }

    public long getFbaShipmentID(){
        return this.session.getFbaShipmentID();
    }

    public long getWorkOrderID(){
        return this.session.getWorkOrderID();
    }

    public String getKitParentProductIDs(){
        return this.session.getKitParentProductIds();
    }

    public List<PurchaseItemReceiveSerial> getSerials() {
        return serials;
    }

    public void setSerials(List<PurchaseItemReceiveSerial> serials) {
        this.serials = serials;
    }

    /**
     * Removes every serial that equals any entry in toRemove, using the serials' equals, and
     * returns true if the list changed; errors such as a null argument are logged and give false.
     */
    public boolean removeSerials(List<PurchaseItemReceiveSerial> toRemove)
    {
        boolean result = false;
        try
        {
            result = this.serials.removeAll(toRemove);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }

        return result;
    }
}
