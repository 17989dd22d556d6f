/*
 * Holds sixteen public int constants covering 2130968576 through 2130968591, one value each. The
 * numbering in their names does not follow their numeric order; for example, attrId9 holds the
 * lowest value.
 */
package de.almenex.NasheTVBox;

public final class ResourceAttrIds {
    /**
     * As compile-time constants, these values are inlined into any code that reads them, so
     * changing one requires that code to be recompiled.
     */
    public static final int attrId1 = 2130968581;
    public static final int attrId10 = 2130968587;
    public static final int attrId11 = 2130968583;
    public static final int attrId12 = 2130968584;
    public static final int attrId13 = 2130968590;
    public static final int attrId14 = 2130968588;
    public static final int attrId15 = 2130968577;
    public static final int attrId16 = 2130968578;
    public static final int attrId2 = 2130968580;
    public static final int attrId3 = 2130968585;
    public static final int attrId4 = 2130968589;
    public static final int attrId5 = 2130968582;
    public static final int attrId6 = 2130968579;
    public static final int attrId7 = 2130968586;
    public static final int attrId8 = 2130968591;
    public static final int attrId9 = 2130968576;
}
