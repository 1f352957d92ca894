/*
 * Immutable pair of a label and its value text, set only through the constructor, with no setters.
 */
package com.dravoria.csandroidx.models;

public class RecieptEnt {

    private String label;
    private String value;

    public RecieptEnt(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
