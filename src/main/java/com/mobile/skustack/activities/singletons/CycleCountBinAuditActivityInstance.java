/*
 * Holds the shared state of a cycle count bin audit in a lazily created static instance: the
 * response listing what a bin holds, the products scanned so far, the list adapter, the generated
 * audit report, and warehouse lots with the one in focus. The response supplies the expected
 * system products and the bin itself, and their getters fall back to an empty list or a new
 * WarehouseBin when it is missing, so callers need not check for null. Scanned products and lots
 * start as empty lists and the report starts null. clear drops the instance, and the next
 * getInstance starts over empty.
 */
package com.mobile.skustack.activities.singletons;

import android.widget.BaseAdapter;

import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.cyclecount.CycleCountBinAudit;
import com.mobile.skustack.models.po.WarehouseLot;
import com.mobile.skustack.models.responses.bin.WarehouseBin_AllInBin_Response;
import com.mobile.skustack.models.warehousebin.WarehouseBin;

import java.util.ArrayList;
import java.util.LinkedList;

public class CycleCountBinAuditActivityInstance {

    private static CycleCountBinAuditActivityInstance instance;

    /**
     * get the singleton instance.
     * @return {@link CycleCountBinAuditActivityInstance}
     */
    public static CycleCountBinAuditActivityInstance getInstance() {

        if (instance == null) {
            instance = new CycleCountBinAuditActivityInstance();
        }

        return instance;
    }

    /**
     * clear the data.
     */
    public static void clear() {
        instance = null;
    }

    public static boolean isNull() {
        return instance == null;
    }

    /**
     * Null until setResponse is called.
     */
    private WarehouseBin_AllInBin_Response mResponse;
    private LinkedList<ProductWarehouseBin> scannedProducts;
    private BaseAdapter mAdapter;
    private CycleCountBinAudit generatedReport;
    private ArrayList<WarehouseLot> lots;
    /**
     * Null until set; nothing here ties it to an entry in lots.
     */
    private WarehouseLot currentFocusedLot;

    /**
     * constructor.
     */
    public CycleCountBinAuditActivityInstance() {
        scannedProducts = new LinkedList<>();
        generatedReport = null;
        lots = new ArrayList<>();
    }

    /**
     * set the adapter.
     * @param mAdapter
     */
    public void setAdapter(BaseAdapter mAdapter) {
        this.mAdapter = mAdapter;
    }

    /**
     * get the adapter.
     * @return {@link BaseAdapter}
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * set response
     * @param response {@link WarehouseBin_AllInBin_Response}
     */
    public void setResponse(WarehouseBin_AllInBin_Response response) {
        this.mResponse = response;
    }

    /**
     * get response.
     * @return {@link WarehouseBin_AllInBin_Response}
     */
    public WarehouseBin_AllInBin_Response getResponse() {
        return mResponse;
    }

    /**
     * get scanned products.
     * @return {@link LinkedList<ProductWarehouseBin>}
     */
    public LinkedList<ProductWarehouseBin> getScannedProducts() {

        // Only null after setScannedProducts(null); the fresh list returned then is not stored, so
        // items added to it are not kept.
        if (scannedProducts == null) {
            return new LinkedList<>();
        }

        return scannedProducts;
    }

    /**
     * set scanned products.
     * @param scannedProducts {@link LinkedList<ProductWarehouseBin>}
     */
    public void setScannedProducts(LinkedList<ProductWarehouseBin> scannedProducts) {
        this.scannedProducts = scannedProducts;
    }

    /**
     * get system products.
     * @return {@link LinkedList<ProductWarehouseBin>}
     */
    public LinkedList<ProductWarehouseBin> getSystemProducts() {
        // Expected contents come from the response's bins; with no response a new empty list is
        // returned and not stored.
        if (mResponse != null) {
            return mResponse.getBins();
        }
        return new LinkedList<>();
    }

    /**
     * get warehouse bin.
     * @return {@link WarehouseBin}
     */
    public WarehouseBin getWarehouseBin() {
        if (mResponse != null) {
            return mResponse.getWarehouseBin();
        }

        // A blank bin rather than null when no response is set.
        return new WarehouseBin();
    }

    /**
     * get report.
     * @return {@link CycleCountBinAudit}
     */
    public CycleCountBinAudit getGeneratedReport() {
        return generatedReport;
    }

    /**
     * set report.
     * @param generatedReport {@link CycleCountBinAudit}
     */
    public void setGeneratedReport(CycleCountBinAudit generatedReport) {
        this.generatedReport = generatedReport;
    }

    public ArrayList<WarehouseLot> getLots() {
        return lots;
    }

    public void setLots(ArrayList<WarehouseLot> lots) {
        this.lots = lots;
    }

    public WarehouseLot getCurrentFocusedLot() {
        return currentFocusedLot;
    }

    public void setCurrentFocusedLot(WarehouseLot currentFocusedLot) {
        this.currentFocusedLot = currentFocusedLot;
    }
}
