/*
 * Builds one pallet row from SOAP: ids, quantity, product identity, serial and lot-expiry data,
 * aliases and case-pack barcodes. Lot expiries parsed by Product are copied into WarehouseLot
 * objects so serialized-product callers can read lots. For progress displays, getProgress reports
 * the row's qty against getTotal's qtyPerPallet. Equality and hashing use the SKU alone, which is
 * what Pallet relies on when removing or finding rows.
 */
package com.mobile.skustack.models.products;

import com.mobile.skustack.interfaces.IProgressQtyProduct;
import com.mobile.skustack.interfaces.ISerializedProduct;
import com.mobile.skustack.interfaces.soap.ISoapConvertable;
import com.mobile.skustack.models.bin.ProductWarehouseBinLotExpiry;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.utils.SoapUtils;
import com.mobile.skustack.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PalletItem extends Product implements ISoapConvertable, ISerializedProduct, IProgressQtyProduct {

    public static final String  KEY_ID = "ID";
    public static final String  KEY_PalletID = "PalletID";
    public static final String  KEY_Qty = "Qty";
    public static final String  KEY_Serials = "Serials";
    public static final String  KEY_PalletLotExpirys = "PalletLotExpirys";

    private int     id;
    private int     palletID;
    private int     qty;

    /**
     * Replaced by the list parsed in convertFromSOAP; the empty list only holds for items built
     * with the no-arg constructor.
     */
    protected List<String> serials = new ArrayList<>();

    /**
     * Left null until lot expiries are found or setWarehouseLots is called, so getWarehouseLots
     * can return null.
     */
    private List<WarehouseLot> warehouseLots;

    public PalletItem() {}

    public PalletItem(SoapObject soap){
        convertFromSOAP(soap);
    }

    @Override
    public boolean equals(Object obj) {
        // Items on different pallets or with different quantities are still equal when their SKUs
        // match.
        if(obj != null && obj instanceof PalletItem){
            PalletItem clazz = (PalletItem) obj;
            return sku.equals(clazz.sku);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing only the SKU; a null SKU hashes to 0.
        return sku != null ? sku.hashCode() : 0;
    }

    @Override
    public void convertFromSOAP(SoapObject soap) {

        // Missing ID or PalletID becomes -1 and a missing Qty becomes 0.
        id = SoapUtils.getPropertyAsInteger(soap, KEY_ID, -1);
        palletID = SoapUtils.getPropertyAsInteger(soap, KEY_PalletID, -1);
        qty = SoapUtils.getPropertyAsInteger(soap, KEY_Qty, 0);

        setSku(SoapUtils.getPropertyAsString(soap, "ProductID"));
        setName(SoapUtils.getPropertyAsString(soap, "ProductName"));

        String upc = SoapUtils.getPropertyAsString(soap, "UPC");
        // A UPC is kept only when StringUtils.doesStringContainAnyNumberValue accepts it;
        // otherwise an empty string is stored.
        if(!StringUtils.doesStringContainAnyNumberValue(upc)){
            upc = "";
        }
        setUPC(upc);
        setLogoURL(SoapUtils.getPropertyAsString(soap, "LogoURL", ""));
        setRequireSerialScan(SoapUtils.getPropertyAsBoolean(soap, "RequireSerialScan", false));
        setSerialNumberLength(SoapUtils.getPropertyAsInteger(soap, "SerialNumberLength", -1));
        setUseDefaultSerialNumberLength(SoapUtils.getPropertyAsBoolean(soap, "UseDefaultSerialNumberLength", true));
        serials = SoapUtils.getPropertyAsStringArrayList(soap, KEY_Serials);
        setIsExpirable(SoapUtils.getPropertyAsBoolean(soap, "IsExpirable", false));
        // populateLotExpirys fills the inherited lotExpirys list, which is then mirrored into
        // warehouseLots when it has entries.
        populateLotExpirys(SoapUtils.getPropertyAsSoapObject(soap, "LotExpirys"));
        if(!lotExpirys.isEmpty()){
            populateWarehouseLotsFromLotExpirys();
        }

        // Each child of Aliases is read as a string; when Aliases is absent the item still gets an
        // empty list rather than none.
        SoapObject aliasesSoap = SoapUtils.getPropertyAsSoapObject(soap, "Aliases");
        ArrayList<String> aliases = new ArrayList<>();
        if(aliasesSoap != null){
            int length = aliasesSoap.getPropertyCount();
            if(length != 0){
                for(int i = 0; i < length; i++){
                    aliases.add(aliasesSoap.getPropertyAsString(i));
                }
            }
        }
        setAliases(aliases);

        setCasePackBarcodesITF14FromParentSoap(soap);


        // Defaults to 1, so a row without QtyPerPallet reports a total of 1 in getTotal.
        qtyPerPallet = SoapUtils.getPropertyAsInteger(soap, "QtyPerPallet", 1);

    }

    /**
     * Builds a fresh list with one WarehouseLot per expiry, copying only the lot number and expiry
     * date.
     */
    private void populateWarehouseLotsFromLotExpirys(){
        warehouseLots = new ArrayList<>();
        for(ProductWarehouseBinLotExpiry expiry : lotExpirys){
            WarehouseLot lot = new WarehouseLot();
            lot.setLotNumber(expiry.getLotNumber());
            lot.setExpiryDate(expiry.getExpiryDate());
            warehouseLots.add(lot);
        }
    }

    @Override
    public SoapObject toSOAP() {
        return null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPalletID() {
        return palletID;
    }

    public void setPalletID(int palletID) {
        this.palletID = palletID;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    @Override
    public List<String> getSerials() {
        return serials;
    }

    @Override
    public void setSerials(List<String> serials) {
        this.serials = serials;
    }

    @Override
    public void setWarehouseLots(List<WarehouseLot> warehouseLots) {
        this.warehouseLots = warehouseLots;
    }

    @Override
    public List<WarehouseLot> getWarehouseLots() {
        return warehouseLots;
    }

    @Override
    public int getProgress() {
        return qty;
    }

    @Override
    public int getTotal() {
        return qtyPerPallet;
    }

}
