/*
 * Maps each RequestType ordinal to a case number from 1 to 4 for use in a switch. Ordinals with no
 * entry stay 0.
 */
package de.almenex.NasheTVBox;

class RequestTypeOrdinalMap {
    static final int[] ordinalMap = new int[RequestType.values().length];

    static {
        // Each entry has its own try block. If a constant is missing at run time, the
        // NoSuchFieldError is caught, only that slot stays 0, and the remaining entries are still
        // filled.
        try {
            ordinalMap[RequestType.LOGIN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[RequestType.GET_ACCOUNT_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinalMap[RequestType.SETTINGS_SET_INTERFACE_LANGUAGE.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinalMap[RequestType.FAVORITES_GET.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
