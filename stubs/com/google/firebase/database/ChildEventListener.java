/*
 * Part of the in-memory stand-in for the Firebase Realtime Database client (see FirebaseDatabase).
 * previousChildName is the key of the sibling just before the child, or null when it is the first.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
