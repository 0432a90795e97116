/*
 * Part of the in-memory stand-in for the Firebase Realtime Database client (see FirebaseDatabase).
 * The stand-in has no server to refuse a read, so it never reports one; firebase-ui turns one into
 * an exception when it does.
 */
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException(message);
    }
}
