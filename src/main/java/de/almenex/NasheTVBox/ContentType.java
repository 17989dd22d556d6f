/*
 * Lists the three content kinds: undef, TV and VOD.
 */
package de.almenex.NasheTVBox;

public enum ContentType {
    undef,
    TV,
    VOD
}
