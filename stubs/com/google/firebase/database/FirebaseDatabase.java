/*
 * Stand-in for Firebase Realtime Database (not served by any registry here). The tree is a JSON
 * file on this machine, named by the system property "firebase.databaseFile" (default
 * stubs/server/database.json); it is read anew for every listener.
 */
package com.google.firebase.database;

public class FirebaseDatabase {
    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }

    /** Nothing to do: the stand-in reads the file each time and caches nothing. */
    public void setPersistenceEnabled(boolean enabled) {
    }

    String databaseFile() {
        return System.getProperty("firebase.databaseFile", "stubs/server/database.json");
    }
}
