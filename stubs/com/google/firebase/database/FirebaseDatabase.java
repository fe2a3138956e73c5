// Stand-in for the Firebase Realtime Database client, which no registry serves: it serves the JSON
// tree in database.json of the data folder (system property "browse.data", default stubs/data).
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * The whole tree, read anew at each request.
     */
    DataSnapshot root() {
        File file = new File(System.getProperty("browse.data", "stubs/data"), "database.json");
        try {
            return new DataSnapshot(null, new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8")));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
    }
}
