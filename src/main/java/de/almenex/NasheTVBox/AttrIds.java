/*
 * Holds five attribute resource identifiers as integer constants, with values running
 * consecutively from 0x7f010000 to 0x7f010004.
 */
package de.almenex.NasheTVBox;

public final class AttrIds
{
    public static final int attr4 = 0x7f010004;
    public static final int attr3 = 0x7f010003;
    public static final int attr1 = 0x7f010001;
    public static final int attr0 = 0x7f010000;
    public static final int attr2 = 0x7f010002;
}
