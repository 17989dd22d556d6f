/*
 * A selectable choice made of an integer value, a label and an enabled flag.
 */
package de.almenex.NasheTVBox.service;

public class Option {
    private int value;
    private String label;
    private boolean enabled;

    public Option() {
        reset();
    }

    public Option(int v, String l, boolean e) {
        this.value = v;
        this.label = l;
        this.enabled = e;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getValue() {
        return value;
    }

    /**
     * The default state is value -1, an empty label and disabled. The no-argument constructor
     * starts from it, and callers can call it again to clear an option.
     */
    public void reset() {
        this.value = -1;
        this.label = "";
        this.enabled = false;
    }
}
