/*
 * Stores saved places in a local SQLite table, one row per place type, and converts rows to and
 * from SavedPlacesModel. Saving replaces on conflict, lookup returns the row for a type or null,
 * and delete removes by type alone.
 */
package com.dravoria.csandroidx.utils.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravoria.csandroidx.models.SavedPlacesModel;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "saved_places.db";
    private static final String TABLE_PLACES = "places";

    public DatabaseHelper(Context context) {
        // Schema version 1; raising this number makes the helper run onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // type is the primary key, so at most one place exists per type.
        db.execSQL("CREATE TABLE " + TABLE_PLACES + " (type TEXT PRIMARY KEY, name TEXT, address TEXT, latitude REAL, longitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table and recreates it, so every saved place is lost.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACES);
        onCreate(db);
    }

    public void addPlace(SavedPlacesModel model) {
        ContentValues values = new ContentValues();
        values.put("type", model.getType());
        values.put("name", model.getName());
        values.put("address", model.getAddress());
        values.put("latitude", model.getLatitude());
        values.put("longitude", model.getLongitude());
        // CONFLICT_REPLACE swaps out an existing row with the same type, so saving Home twice
        // keeps only the second.
        getWritableDatabase().insertWithOnConflict(TABLE_PLACES, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public SavedPlacesModel getPlaceTypeWise(String type) {
        SavedPlacesModel model = null;
        Cursor cursor = getReadableDatabase().query(TABLE_PLACES, null, "type = ?", new String[]{type}, null, null, null);
        // Only the first row is read, and the primary key allows no more; with no match the method
        // returns null.
        if (cursor.moveToFirst()) {
            model = new SavedPlacesModel();
            model.setType(cursor.getString(cursor.getColumnIndexOrThrow("type")));
            model.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            model.setAddress(cursor.getString(cursor.getColumnIndexOrThrow("address")));
            model.setLatitude(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
            model.setLongitude(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
        }
        // The cursor is closed whether or not a row matched.
        cursor.close();
        return model;
    }

    public void deletePlace(SavedPlacesModel model) {
        // Matches on type only; the model's other fields are ignored.
        getWritableDatabase().delete(TABLE_PLACES, "type = ?", new String[]{model.getType()});
    }
}
