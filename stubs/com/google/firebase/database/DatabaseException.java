/*
 * Part of the in-memory stand-in for the Firebase Realtime Database client (see FirebaseDatabase).
 */
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    public DatabaseException(String message) {
        super(message);
    }
}
