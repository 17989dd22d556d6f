/*
 * Service kinds known to the app; only Service1 is defined.
 */
package de.almenex.NasheTVBox;

public enum ServiceType {
    Service1
}
