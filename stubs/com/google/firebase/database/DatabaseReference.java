// Stand-in for the Firebase Realtime Database client: a path in the tree that FirebaseDatabase
// serves. Listeners are called later on the main thread, as the real client calls them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class DatabaseReference {

    /**
     * Each child listener that is still attached, with its path.
     */
    private static final Map<ChildEventListener, String> LISTENING = new HashMap<>();

    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String child) {
        return new DatabaseReference(path.isEmpty() ? child : path + "/" + child);
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = read();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /**
     * Calls onChildAdded once for each child there is now, in key order, while the listener stays
     * attached.
     */
    public ChildEventListener addChildEventListener(final ChildEventListener listener) {
        // Read once: later changes to the file reach no listener, unlike Firebase, which keeps
        // calling it.
        final DataSnapshot snapshot = read();
        LISTENING.put(listener, path);
        post(new Runnable() {
            @Override
            public void run() {
                String previous = null;
                for (DataSnapshot child : snapshot.getChildren()) {
                    if (!path.equals(LISTENING.get(listener))) {
                        return;
                    }
                    listener.onChildAdded(child, previous);
                    previous = child.getKey();
                }
            }
        });
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        LISTENING.remove(listener, path);
    }

    private DataSnapshot read() {
        DataSnapshot snapshot = FirebaseDatabase.getInstance().root();
        for (String key : path.split("/")) {
            snapshot = key.isEmpty() ? snapshot : snapshot.child(key);
        }
        return snapshot;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
