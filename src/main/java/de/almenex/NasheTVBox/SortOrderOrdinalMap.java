/*
 * Maps each ChannelOrder ordinal to a case number from 1 to 9, in the order listed, for use in a
 * switch over channel orders. Ordinals with no entry keep the default 0.
 */
package de.almenex.NasheTVBox;

class SortOrderOrdinalMap {
    /**
     * The array is sized from values(), so every constant has a slot, including any not mapped
     * below.
     */
    static final int[] ordinals = new int[ChannelOrder.values().length];

    static {
        // Each assignment is guarded on its own. If a constant is missing at run time, the
        // NoSuchFieldError is swallowed, only its slot stays 0, and the later entries are still
        // set.
        try {
            ordinals[ChannelOrder.NO_ORDER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_CHANNEL_ID_ASC.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_CHANNEL_ID_DESC.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_BEGIN_ASC.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_BEGIN_DESC.ordinal()] = 5;
        } catch (NoSuchFieldError e5) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_TITLE_ASC.ordinal()] = 6;
        } catch (NoSuchFieldError e6) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_TITLE_DESC.ordinal()] = 7;
        } catch (NoSuchFieldError e7) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_CHANNEL_NAME_ASC.ordinal()] = 8;
        } catch (NoSuchFieldError e8) {
        }
        try {
            ordinals[ChannelOrder.ORDER_BY_CHANNEL_NAME_DESC.ordinal()] = 9;
        } catch (NoSuchFieldError e9) {
        }
    }
}
