// Stand-in for firebase-database's DatabaseReference (not served): a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /**
     * Path characters go unchecked; Firebase throws DatabaseException.
     */
    public DatabaseReference child(String pathString) {
        String child = String.join("/", pathString.replaceAll("^/+|/+$", "").split("/+"));
        return new DatabaseReference(database, path.isEmpty() ? child : path + "/" + child);
    }

    // replaces the node at this path (null removes it)
    public void setValue(Object value) {
        database.write(path, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(path, listener);
    }
}
