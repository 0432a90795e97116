/*
 * Part of the in-memory stand-in for the Firebase Realtime Database client (see FirebaseDatabase).
 * The data at one location at the moment it was read.
 */
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Node node;

    DataSnapshot(DatabaseReference ref, Node node) {
        this.ref = ref;
        this.node = node;
    }

    public DataSnapshot child(String path) {
        DatabaseReference childRef = ref.child(path);
        return new DataSnapshot(childRef, node.at(childRef.path.subList(ref.path.size(), childRef.path.size())));
    }

    public boolean exists() {
        return node.exists();
    }

    public Object getValue() {
        return node.toValue();
    }

    /** Reads a leaf as the given type, or fills a new instance's fields from the children of the same name. */
    public <T> T getValue(Class<T> valueType) {
        if (!node.exists()) {
            return null;
        }
        if (node.value != null) {
            return valueType.cast(node.value);
        }
        try {
            T object = valueType.getDeclaredConstructor().newInstance();
            for (Class<?> type = valueType; type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    Node child = node.child(field.getName());
                    if (!child.exists() || Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    Object value = child.toValue();
                    field.setAccessible(true);
                    field.set(object, field.getType() == String.class ? value.toString() : value);
                }
            }
            return object;
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new DatabaseException("Cannot convert " + ref.path + " to " + valueType.getName() + ": " + e);
        }
    }

    public Object getPriority() {
        return node.priority;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }
}
