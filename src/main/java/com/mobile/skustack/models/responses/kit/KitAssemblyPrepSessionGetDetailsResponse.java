/*
 * Holds the details of one kit assembly prep session: the parent kit's product info, the session
 * with its component items, and the serials recorded for it. After the paginated base class reads
 * its fields, convertFromSOAP forces a single page and fills each part only when its named child
 * is present. Most getters fall back to zero, an empty string or an empty list when kitInfo or
 * session was not parsed. The serial lookup and the removal both work on the serials list.
 */
package com.mobile.skustack.models.responses.kit;

import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.kit.KitAssemblyPrepItem;
import com.mobile.skustack.models.kit.KitAssemblyPrepSession;
import com.mobile.skustack.models.po.PurchaseItemReceiveSerial;
import com.mobile.skustack.models.products.BasicProductInfo;
import com.mobile.skustack.models.responses.PaginatedWebServiceResponse;
import com.mobile.skustack.utils.ConsoleLogger;
import com.mobile.skustack.utils.SoapUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class KitAssemblyPrepSessionGetDetailsResponse extends PaginatedWebServiceResponse<KitAssemblyPrepItem>
{
    public static final String KEY_KitInfo = "KitInfo";
    public static final String KEY_Session = "Session";
    public static final String KEY_Serials = "Serials";

    /**
     * Null until KitInfo is parsed; the kit-parent getters check for that.
     */
    private BasicProductInfo kitInfo;
    /**
     * Null until Session is parsed; most getters guard against that, but
     * isAnyComponentRequireSerialScan and isAnyComponentExpirable need it to be set.
     */
    private KitAssemblyPrepSession session;
    private List<PurchaseItemReceiveSerial> serials  = new ArrayList<>();


    public KitAssemblyPrepSessionGetDetailsResponse(){
        super();
    }

    public KitAssemblyPrepSessionGetDetailsResponse(SoapObject soapObject){
        super();
        try {
            convertFromSOAP(soapObject);
        } catch (Exception e) {
            Trace.printStackTrace(getClass(), e);
        }
    }

    public void convertFromSOAP(SoapObject soapObject)
    {
        super.convertFromSOAP(soapObject);

        // Paging is pinned to page 1 of 1, whatever values the base class read.
        setTotalPages(1);
        setCurrentPage(1);

        if(SoapUtils.hasProperty(soapObject, KEY_KitInfo))
        {
            SoapObject s = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_KitInfo);
            if(s != null){
                this.kitInfo = new BasicProductInfo(s);
            }
        }

        if(SoapUtils.hasProperty(soapObject, KEY_Session)){
            SoapObject sessionSoap = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Session);
            if(sessionSoap != null){
                this.session = new KitAssemblyPrepSession(sessionSoap);
            }
        }

        if(SoapUtils.hasProperty(soapObject, KEY_Serials))
        {
            List<PurchaseItemReceiveSerial> serialsList = new ArrayList<>();

            SoapObject itemsSoap = SoapUtils.getPropertyAsSoapObject(soapObject, KEY_Serials);
            // The serial list is replaced only when the child object exists; a missing child keeps
            // the previous list, and null entries are skipped.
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


    public KitAssemblyPrepSession getSession() {
        return this.session;
    }


    /**
     * A case-insensitive linear match returns the first matching serial's product ID, or an empty
     * string when none matches.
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


    public boolean isAnyComponentRequireSerialScan(){

        boolean ret = false;

        // Requires a parsed session, and stops at the first component that needs a serial scan.
        for(KitAssemblyPrepItem item : this.session.getItems())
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
     * Returns false when no kit info was parsed, the same answer as for a kit that needs no scan.
     */
    public boolean isKitParentRequireSerialScan(){
        if(this.kitInfo != null){
            return this.kitInfo.isRequireSerialScan();
        }
        return false;
    }


    public boolean isAnyComponentExpirable(){

        boolean ret = false;

        // Logs each component it checks, up to the first expirable one; like the scan check, it
        // needs a parsed session.
        for(KitAssemblyPrepItem item : this.session.getItems())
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


    /**
     * Each kit-parent getter returns an empty string when KitInfo was absent, so an empty result
     * does not distinguish a missing kit from a blank field.
     */
    public String getKitParentProductID(){
        if(this.kitInfo != null){
            return this.kitInfo.getProductID();
        }
        return "";
    }

    public String getKitParentUPC(){
        if(this.kitInfo != null){
            return this.kitInfo.getUPC();
        }
        return "";
    }

    public String getKitParentASIN(){
        if(this.kitInfo != null){
            return this.kitInfo.getASIN();
        }
        return "";
    }

    public String getKitParentFNSKU(){
        if(this.kitInfo != null){
            return this.kitInfo.getFNSKU();
        }
        return "";
    }

    public String getKitParentProductName(){
        if(this.kitInfo != null){
            return this.kitInfo.getProductName();
        }
        return "";
    }


    /**
     * Returns zero when no session was parsed, as getQtyOfKitsAssembled does below.
     */
    public int getQtyOfKits(){
        int ret = 0;
        if(this.session != null){
            ret = session.getQtyOfKits();
        }
        return  ret;
    }

    public int getQtyOfKitsAssembled(){
        int ret = 0;
        if(this.session != null){
            ret = session.getQtyOfKitsAssembled();
        }
        return  ret;
    }

    /**
     * Without a session, this returns a new empty list on every call, so anything added to it is
     * not kept.
     */
    public List<KitAssemblyPrepItem> getItems(){
        List<KitAssemblyPrepItem> ret = new ArrayList<>();
        if(this.session != null){
            ret = this.session.getItems();
        }
        return ret;
    }

    public long getStartedBy(){
        long ret = 0;
        if(this.session != null){
            ret = this.session.getStartedBy();
        }
        return ret;
    }

    public long getFbaShipmentID(){
        long ret = 0;
        if(this.session != null){
            ret = this.session.getFbaShipmentID();
        }
        return ret;
    }

    /**
     * The WFS and AWD IDs are int, unlike the long FBA and work order IDs; each is 0 when no
     * session was parsed.
     */
    public int getWfsShipmentID(){
        int ret = 0;
        if(this.session != null){
            ret = this.session.getWfsShipmentID();
        }
        return ret;
    }

    public int getAwdShipmentID(){
        int ret = 0;
        if(this.session != null){
            ret = this.session.getAwdShipmentID();
        }
        return ret;
    }

    public long getWorkOrderID(){
        long ret = 0;
        if(this.session != null){
            ret = this.session.getWorkOrderID();
        }
        return ret;
    }

    /**
     * Returns the session's own ID, or 0 when no session was parsed, so 0 cannot be told apart
     * from a missing session.
     */
    public long getSessionID(){
        long ret = 0;
        if(this.session != null){
            ret = this.session.getId();
        }
        return ret;
    }

    public List<PurchaseItemReceiveSerial> getSerials() {
        return serials;
    }

    public void setSerials(List<PurchaseItemReceiveSerial> serials) {
        this.serials = serials;
    }

    /**
     * This version reports no result; failures such as a null argument are logged and otherwise
     * ignored.
     */
    public void removeSerials(List<PurchaseItemReceiveSerial> toRemove)
    {
        try
        {
            this.serials.removeAll(toRemove);
        }
        catch(Exception e)
        {
            Trace.printStackTrace(getClass(), e);
        }
    }
}
