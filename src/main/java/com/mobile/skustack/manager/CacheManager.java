/*
 * Holds ICacheable objects in one process-wide map keyed by each object's identifier and checks
 * expiry in two ways. getCache drops an expired entry when it is read, and a minimum-priority
 * thread, started when the class is first initialized, sweeps the whole map every 20 seconds. The
 * static methods and the sweep synchronize on the CacheManager class, so none of them sees the map
 * mid-change. The key builders turn a product or order id into the string identifiers that callers
 * give their cached objects and later pass to getCache.
 */
package com.mobile.skustack.manager;

import com.mobile.skustack.interfaces.ICacheable;
import com.mobile.skustack.log.Trace;
import com.mobile.skustack.models.order.Order;
import com.mobile.skustack.utils.TimeUtils;

import java.util.HashMap;
import java.util.Iterator;

public class CacheManager
{
    //cache keys
    public static final String MORE_BINS_CACHE = "MORE_BINS_CACHE";
    public static final String PRODUCT_ITF_LIST_CACHE = "PRODUCT_ITF_LIST_CACHE";
    public static final String SCAN_AND_SHIP_LIST_CACHE = "SCAN_AND_SHIP_LIST_CACHE";
    public static final String MORE_LOT_EXPIRY_CACHE = "MORE_LOT_EXPIRY_CACHE";

    /**
     * Raw map shared by callers and the cleaner thread, guarded by the CacheManager class lock.
     */
    private static HashMap cacheHashMap = new HashMap();

    static {
        try{
            // Sweeps the cache every 20 seconds; any exception ends the loop and the thread for
            // the rest of the process.
            Thread threadCleanerUpper = new Thread(new Runnable()
            {
                // The pause between sweeps: 20 seconds converted to milliseconds.
                long milliSecondSleepTime = TimeUtils.secsToMillis(20);
                @Override
                public void run() {
                    while (true){
                        try {
                            System.out.println("ThreadCleanerUpper Scanning For Expired Objects...");
                            synchronized (CacheManager.class) {
                                Iterator iterator = cacheHashMap.keySet().iterator();
                                while (iterator.hasNext()) {
                                    Object key = iterator.next();
                                    // Values enter the map only through putCache, so every entry
                                    // passes the cast to ICacheable.
                                    ICacheable cachedObject = (ICacheable) cacheHashMap.get(key);
                                    if (cachedObject.isExpired()) {
                                        // Removing through the iterator allows deletion
                                        // mid-iteration without a ConcurrentModificationException.
                                        iterator.remove();
                                        System.out.println("ThreadCleanerUpper Running.Found an Expired Object in the Cache.");
                                    }
                                }
                            }
                            // Sleeping outside the synchronized block leaves the map open to
                            // callers for the 20 seconds between sweeps.
                            Thread.sleep(milliSecondSleepTime);
                        }catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                }
            });
            threadCleanerUpper.setPriority(Thread.MIN_PRIORITY);
            threadCleanerUpper.start();

        }catch (Exception ex){
            System.out.println("CacheManager.Static Block: " + ex);
        }
    }

    /**
     * Rejects a null object, a null identifier and an empty String identifier, logging each case;
     * identifiers of other types are stored without further checks. An identifier already present
     * is overwritten by the new object.
     */
    public static synchronized void putCache(ICacheable cache)
    {
        if(cache == null){
            Trace.logErrorAndErrorConsoleWithMethodName(CacheManager.class, "Could not Cache object b/c object == null", new Object() { });
            return;
        }
        if(cache.getIdentifier() == null){
            Trace.logErrorAndErrorConsoleWithMethodName(CacheManager.class, "Could not Cache object b/c object.getIdentifier() == null", new Object() { });
            return;
        }
        if (cache.getIdentifier() instanceof String) {
	        String idString = (String)cache.getIdentifier();
	        if(idString.length() == 0){
	            Trace.logErrorAndErrorConsoleWithMethodName(CacheManager.class, "Could not Cache object b/c idString.length() == 0", new Object() { });
	            return;
	        }
        }
        cacheHashMap.put(cache.getIdentifier(), cache);
    }

    /**
    @param key - the same key used to put the object in the cache
    @return the cached object matching the key or NULL if none exists**/
    public static synchronized ICacheable getCache(Object key){
        // The lookup uses the key's equals and hashCode, so the key must equal the identifier
        // given at putCache. An expired hit is removed here and is never returned.
        if(key == null)return null;
        ICacheable cache = (ICacheable) cacheHashMap.get(key);
        if(cache == null)return null;
        if(cache.isExpired()){
            cacheHashMap.remove(key);
            return null;
        }
        return cache;
    }

    /**
     * Returns true only when an entry was actually present under that identifier.
     */
    public static synchronized boolean removeFromCache(Object identifier){
        if(identifier == null)return false;
        return (cacheHashMap.remove(identifier) != null);
    }

    /**
     * A null or empty id gives null. Otherwise the id is upper-cased, so "ab12" and "AB12" share
     * the key "MORE_BINS_CACHE-AB12".
     */
    public static final String getProductMoreBinsCacheKey(String productID)
    {
        if(productID == null || productID.length() == 0) return null;
        return MORE_BINS_CACHE + "-" + productID.toUpperCase();
    }

    public static final String getProductITF14ListCacheKey(String productID)
    {
        if(productID == null || productID.length() == 0)return null;
        return PRODUCT_ITF_LIST_CACHE + "-" + productID.toUpperCase();
    }

    public static final String getScanAndShipListCacheKey(Order order)
    {
        if(order == null)return null;
        return getScanAndShipListCacheKey(order.getId());
    }

    /**
     * Ids below 1 give null, and 42 gives "SCAN_AND_SHIP_LIST_CACHE#42". getMoreLotExpiryCacheKey
     * follows the same rule with its own prefix.
     */
    public static final String getScanAndShipListCacheKey(long orderID)
    {
        if(orderID < 1)return null;
        return SCAN_AND_SHIP_LIST_CACHE + "#" + orderID;
    }

    public static final String getMoreLotExpiryCacheKey(int orderID)
    {
        if(orderID < 1)return null;
        return MORE_LOT_EXPIRY_CACHE + "#" + orderID;
    }

}
