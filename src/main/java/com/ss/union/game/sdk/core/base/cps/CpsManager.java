/*
 * Maps ad slot ids to CPS channel ids using ConfigManager's cps section. Every check reads the
 * config again on each call. Nothing is replaced while no channel is set.
 */
package com.ss.union.game.sdk.core.base.cps;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * CPS渠道：配置了渠道时，按渠道的映射替换广告位id；未配置渠道时不做任何改变
 */
public class CpsManager {
    private static final CpsManager INSTANCE = new CpsManager();

    public static CpsManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return !TextUtils.isEmpty(ConfigManager.CpsConfig.channel());
    }

    /**
     * 渠道带有广告位映射时推送渠道广告位
     */
    public boolean isPushEnable() {
        return isEnable() && !isSimpleCpsChannel();
    }

    /**
     * 只标记渠道、不替换广告位的渠道
     */
    public boolean isSimpleCpsChannel() {
        return isEnable() && ConfigManager.CpsConfig.adIds().length() == 0;
    }

    /**
     * 渠道对应的广告位id，没有时返回原id
     */
    public String replace(String proxyAdId) {
        String cpsId = getAdCpsCodeId(proxyAdId);
        // Example: with ad_ids {"A": "B"}, replace("A") gives "B" and replace("C") gives "C".
        return TextUtils.isEmpty(cpsId) ? proxyAdId : cpsId;
    }

    /**
     * 渠道对应的广告位id，没有时返回空串
     */
    public String getAdCpsCodeId(String adId) {
        if (!isEnable()) {
            return "";
        }
        return ConfigManager.CpsConfig.adIds().optString(adId);
    }

    /**
     * 广告服务调用：把广告位对象中值为 adId 的字段换成渠道的广告位id
     */
    public void replaceAdSlotId(Object adSlot, String adId) {
        String cpsId = getAdCpsCodeId(adId);
        // Only a non-empty mapped id leads to a field rewrite.
        if (!TextUtils.isEmpty(cpsId)) {
            StringFieldReplacer.replaceStringField(adSlot, adId, cpsId);
        }
    }
}
