/*
 * Holds a single reason string, fixed at construction, with no setter.
 */
package com.dravoria.csandroidx.models;

public class HelpEnt {

    private String reason;

    public HelpEnt(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
