// Stand-in for Firebase Storage, which no registry serves: it serves the files under storage/ of
// the data folder (system property "browse.data", default stubs/data).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage instance = new FirebaseStorage();

    public static FirebaseStorage getInstance() {
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(System.getProperty("browse.data", "stubs/data"), "storage"));
    }
}
