/*
 * Holds one private tripTime string; no Gson annotations are applied to it.
 */
package com.dravoria.csandroidx.models;

public class HistoryItemEnt {

    private String tripTime;
}
