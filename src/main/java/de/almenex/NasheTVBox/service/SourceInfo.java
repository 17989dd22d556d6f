/*
 * Describes a content source by its menu type, a name and an integer index.
 */
package de.almenex.NasheTVBox.service;

import de.almenex.NasheTVBox.MenuItem;

public class SourceInfo {

    private MenuItem type;
    private String name;
    private int index;

    public SourceInfo() {
        reset();
    }

    public SourceInfo(MenuItem type, String name, int index) {
        this.type = type;
        this.name = name;
        this.index = index;
    }

    /**
     * The defaults are the eTV menu type, an empty name and index 0. Only the no-argument
     * constructor applies them.
     */
    private void reset() {
        this.type = MenuItem.eTV;
        this.name = "";
        this.index = 0;
    }

    public MenuItem getType() {
        return type;
    }

    public void setType(MenuItem type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
