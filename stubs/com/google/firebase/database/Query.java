/*
 * Part of the in-memory stand-in for the Firebase Realtime Database client (see FirebaseDatabase).
 * A location that can be listened to; its children come in the database's order.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(this, listener, false);
        return listener;
    }

    /** Tells the listener of the data here once, then forgets it. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                removeEventListener(this);
                listener.onDataChange(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                removeEventListener(this);
                listener.onCancelled(error);
            }
        });
    }

    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.listen(this, listener, true);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.stopListening(listener, false);
    }

    public void removeEventListener(ChildEventListener listener) {
        database.stopListening(listener, true);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(database, path);
    }
}
