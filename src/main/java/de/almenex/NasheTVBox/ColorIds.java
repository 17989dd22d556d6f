/*
 * Holds one color resource identifier as an integer constant.
 */
package de.almenex.NasheTVBox;

public final class ColorIds
{
    public static final int resourceId = 0x7f050000;
}
