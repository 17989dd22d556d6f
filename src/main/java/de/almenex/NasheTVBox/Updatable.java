/*
 * Single-method callback that lets an object be told to refresh itself.
 */
package de.almenex.NasheTVBox;

public interface Updatable {
    void update();
}
