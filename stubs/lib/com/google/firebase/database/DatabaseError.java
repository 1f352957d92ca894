// Stand-in for firebase-database's DatabaseError (not served). The in-memory database never cancels a listener.
package com.google.firebase.database;

public class DatabaseError {

    private int code;

    public int getCode() {
        return code;
    }
}
