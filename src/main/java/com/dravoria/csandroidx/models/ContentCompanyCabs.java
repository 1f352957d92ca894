/*
 * Declares no fields, so Gson maps nothing from JSON into it.
 */
package com.dravoria.csandroidx.models;

public class ContentCompanyCabs {
}
