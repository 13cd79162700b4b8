/*
 * Lists phone regions with their calling codes and minimum digit counts, and checks whether a
 * number is long enough for a calling code.
 */
package com.ss.union.game.sdk.account.phone;

import android.text.TextUtils;

public enum PhoneRegion {
    CN("china", "+86", 11),
    TWN("taiwan", "+886", 10),
    HK("hongkong", "+852", 8),
    Macao("macao", "+853", 8);
    public final String regionName;
    public final String areaCode;
    public final int phoneLength;

    PhoneRegion(String regionName, String areaCode, int phoneLength) {
        this.regionName = regionName;
        this.areaCode = areaCode;
        this.phoneLength = phoneLength;
    }

    /**
     * Only the length is checked, and only as a minimum; digits are not verified. For example,
     * "138 0000 0000" with "+86" becomes 11 characters and passes.
     */
    public static boolean isValidPhone(String phone, String areaCode) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }

        // Only spaces are stripped, so dashes or other separators still count toward the length.
        String pureNumber = phone.replace(" ", "");
        int length = pureNumber.length();

        // +852 and +853 share the 8-character minimum taken from HK.
        if (CN.areaCode.equals(areaCode)) {
            // 中国大陆
            return length >= CN.phoneLength;
        } else if (HK.areaCode.equals(areaCode) || Macao.areaCode.equals(areaCode)) {
            // 香港，澳门
            return length >= HK.phoneLength;
        } else if (TWN.areaCode.equals(areaCode)) {
            //台湾
            if (pureNumber.startsWith("0")) {
                // With a leading 0 the full 10 is needed, and without it 9 is enough.
                return length >= TWN.phoneLength;
            } else {
                return length >= (TWN.phoneLength - 1);
            }
        }
        // An unknown or null area code falls back to the mainland minimum of 11.
        return length >= CN.phoneLength;
    }
}
