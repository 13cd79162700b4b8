// Stands in for the buyout SDK's data cache: gives the V app's download page URL.
package com.playgame.buyoutsdk.utils;

public class BuyoutDataCacheManager {
    private static final BuyoutDataCacheManager INSTANCE = new BuyoutDataCacheManager();

    public static BuyoutDataCacheManager getInstance() {
        return INSTANCE;
    }

    public String getWebUrl() {
        return "https://www.example.com/v_app/download";
    }
}
