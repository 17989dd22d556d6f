/*
 * Two stream transport kinds, TS and UDP.
 */
package de.almenex.NasheTVBox;

public enum StreamType {
    TS,
    UDP
}
