/*
 * Part of the in-memory stand-in for the Firebase Realtime Database client (see FirebaseDatabase).
 * A path in the tree, with the writes the app makes there.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path);
    }

    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        for (String key : pathString.split("/")) {
            if (!key.isEmpty()) {
                childPath.add(key);
            }
        }
        return new DatabaseReference(database, Collections.unmodifiableList(childPath));
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Replaces the value here, children and priority included; null removes it. */
    public void setValue(Object value) {
        Node node = Node.from(value);
        database.write(path, old -> node);
    }

    public void setPriority(Object priority) {
        database.write(path, old -> old.withPriority(priority));
    }

    public void removeValue() {
        setValue(null);
    }
}
