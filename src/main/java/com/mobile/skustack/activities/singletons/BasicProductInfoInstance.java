/*
 * Caches the key details of one product (SKU, name, UPC, base64 logo, bin list and aliases) in a
 * lazily created static instance so screens can pass them along. Data comes in through one of the
 * setData overloads or the setters, and setProductFromData copies it back onto a Product.
 * isDataNull reports emptiness by the SKU field alone, which clearData resets along with name,
 * UPC, logo and aliases while leaving bins as they are.
 */
package com.mobile.skustack.activities.singletons;

import com.mobile.skustack.Skustack;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.bin.ProductWarehouseBin;
import com.mobile.skustack.models.products.Product;
import com.mobile.skustack.utils.ConsoleLogger;

import java.util.ArrayList;
import java.util.LinkedList;

public class BasicProductInfoInstance {

    private static BasicProductInfoInstance instance;

    public static BasicProductInfoInstance getInstance() {

        if (instance == null) {
            instance = new BasicProductInfoInstance();
        }

        return instance;
    }

    /**
     * Starts empty: null identifiers, an empty logo string and empty bin and alias lists, so
     * getBins and getAliases return lists rather than null until a setter replaces them.
     */
    public BasicProductInfoInstance() {

        productID = null;
        productName = null;
        productUPC = null;
        logoBase64 = "";
        bins = new LinkedList<ProductWarehouseBin>();
        aliases = new ArrayList<String>();
    }

    public boolean isDataNull() {
        return productID == null;
    }

    public void clearData() {
        productID = null;
        productName = null;
        productUPC = null;
        logoBase64 = "";
        // Empties the current alias list in place rather than replacing it, so any caller holding
        // that list sees it emptied; the bin list is not touched.
        aliases.clear();

        ConsoleLogger.errorConsole(this.getClass(), "AbbrvProductInfo data has been cleared!");
    }

    private String productID;
    private String productName;
    private String productUPC;
    private String logoBase64;
    private LinkedList<ProductWarehouseBin> bins;
    private ArrayList<String> aliases;

    /**
     * set the data for the singleton instance
     */
    public void setData(String productID,
                        String productName,
                        String productUPC,
                        String logoBase64) {

        this.productID =productID;
        this.productName =productName;
        this.productUPC =productUPC;
        this.logoBase64 =logoBase64;

        ConsoleLogger.infoConsole(this.getClass(), "BasicProductInfo data has been set !");
        ConsoleLogger.infoConsole(this.getClass(), "ProductName: " + productName);
        ConsoleLogger.infoConsole(this.getClass(), "ProductID: " + productID);
        ConsoleLogger.infoConsole(this.getClass(), "ProductUPC: " + productUPC);
        ConsoleLogger.infoConsole(this.getClass(), "LogoBase64: " + logoBase64);

    }

    /**
     * Sets and logs the four basic fields through the other overload, then replaces the alias list
     * with the given one.
     */
    public void setData(String productID,
                        String productName,
                        String productUPC,
                        String logoBase64,
                        ArrayList<String> aliases) {

        setData(productID, productName, productUPC, logoBase64);

        this.aliases = aliases;

        ConsoleLogger.infoConsole(this.getClass(), "Aliases: " + aliases.toString());
    }

    /**
     * Copies SKU, name, UPC, logo and aliases from the product, leaving bins as they were; a null
     * product is logged and leaves all data unchanged.
     */
    public void setData(Product p) {

        if (p == null) {
            Trace.logError(Skustack.context, "Could not set BasicProductInfo because Product parameter is null!");
            return;
        }

        // productID holds the product's SKU.
        productID = p.getSku();
        productName = p.getName();
        productUPC = p.getUPC();
        logoBase64 = p.getLogoBase64();
        aliases = p.getAliases();
    }

    /**
     * A null product makes the first setter throw; the exception is caught and logged, and nothing
     * is copied.
     */
    public void setProductFromData(Product product) {

        try {
            product.setName(productName);
            product.setSku(productID);
            product.setUPC(productUPC);
            product.setLogoBase64(logoBase64);
            product.setBinSuggesstions(bins);
            product.setAliases(aliases);

        } catch(NullPointerException e) {
            Trace.printStackTrace(getClass(), Skustack.context, e);
        }
    }


    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductUPC() {
        return productUPC;
    }

    public void setProductUPC(String productUPC) {
        this.productUPC = productUPC;
    }

    public String getLogoBase64() {
        return logoBase64;
    }

    public void setLogoBase64(String logoBase64) {
        this.logoBase64 = logoBase64;
    }

    public LinkedList<ProductWarehouseBin> getBins() {
        return bins;
    }

    public void setBins(LinkedList<ProductWarehouseBin> bins) {
        this.bins = bins;
    }

    public ArrayList<String> getAliases() {
        return aliases;
    }

    public void setAliases(ArrayList<String> aliases) {
        this.aliases = aliases;
    }



}
