/*
 * Holds a compile-time debug switch that is fixed to off.
 */
package de.almenex.NasheTVBox;

public final class BuildFlags {

    public static final boolean DEBUG = false;
}
