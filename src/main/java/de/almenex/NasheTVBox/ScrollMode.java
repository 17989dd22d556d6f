/*
 * Three places a list can scroll to: the current, the first or the last entry.
 */
package de.almenex.NasheTVBox;

public enum ScrollMode {
    SCROLL_TO_CURRENT,
    SCROLL_TO_FIRST,
    SCROLL_TO_LAST
}
