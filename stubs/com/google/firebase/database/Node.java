/*
 * Part of the in-memory stand-in for the Firebase Realtime Database client (firebase-database is not
 * served by a public registry). One immutable node of the data tree: a leaf value or children, with
 * an optional priority. Writes copy the nodes along their path, so a snapshot never changes.
 */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.UnaryOperator;

final class Node {
    static final Node EMPTY = new Node(null, Collections.emptyMap(), null);

    final Object value;
    final Map<String, Node> children;
    final Object priority;

    Node(Object value, Map<String, Node> children, Object priority) {
        this.value = value;
        this.children = children;
        this.priority = priority;
    }

    boolean exists() {
        return value != null || !children.isEmpty();
    }

    Node child(String key) {
        Node node = children.get(key);
        return node == null ? EMPTY : node;
    }

    Node at(List<String> path) {
        Node node = this;
        for (String key : path) {
            node = node.child(key);
        }
        return node;
    }

    /** Returns a copy of this tree with the node at path replaced by change(old node). */
    Node update(List<String> path, int index, UnaryOperator<Node> change) {
        if (index == path.size()) {
            Node changed = change.apply(this);
            return changed.exists() ? changed : EMPTY;
        }
        String key = path.get(index);
        Node newChild = child(key).update(path, index + 1, change);
        Map<String, Node> copy = new HashMap<>(value == null ? children : Collections.emptyMap());
        if (newChild.exists()) {
            copy.put(key, newChild);
        } else {
            copy.remove(key);
        }
        return copy.isEmpty() ? EMPTY : new Node(null, Collections.unmodifiableMap(copy), priority);
    }

    Node withPriority(Object newPriority) {
        return exists() ? new Node(value, children, newPriority) : this;
    }

    /** Children in the database's order: no priority first, then numbers, then strings, then by key. */
    List<String> orderedKeys() {
        List<String> keys = new ArrayList<>(children.keySet());
        keys.sort(Comparator.comparing((String key) -> children.get(key).priority, Node::comparePriority)
                .thenComparing(Node::compareKeys));
        return keys;
    }

    private static int comparePriority(Object a, Object b) {
        int rank = Integer.compare(rank(a), rank(b));
        if (rank != 0 || a == null) {
            return rank;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    private static int rank(Object priority) {
        return priority == null ? 0 : priority instanceof Number ? 1 : 2;
    }

    /** Keys that are 32-bit integers come first, in numeric order, then the others as strings. */
    private static int compareKeys(String a, String b) {
        Integer intA = asInt(a), intB = asInt(b);
        if (intA != null && intB != null) {
            return intA.compareTo(intB);
        }
        if (intA != null || intB != null) {
            return intA != null ? -1 : 1;
        }
        return a.compareTo(b);
    }

    private static Integer asInt(String key) {
        if (!key.matches("-?(0|[1-9][0-9]{0,9})")) {
            return null;
        }
        long number = Long.parseLong(key);
        return number == (int) number ? (int) number : null;
    }

    /** The plain value: a leaf value, a map of the children's values, or null when absent. */
    Object toValue() {
        if (value != null || children.isEmpty()) {
            return value;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Node> entry : children.entrySet()) {
            map.put(entry.getKey(), entry.getValue().toValue());
        }
        return map;
    }

    /** Builds a node from a plain value: a map (".priority" and ".value" keys as in exports), a leaf or null. */
    static Node from(Object value) {
        if (value == null) {
            return EMPTY;
        }
        if (!(value instanceof Map)) {
            return new Node(normalize(value), Collections.emptyMap(), null);
        }
        Map<?, ?> map = (Map<?, ?>) value;
        Object priority = map.get(".priority");
        if (map.containsKey(".value")) {
            return from(map.get(".value")).withPriority(priority);
        }
        Map<String, Node> children = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = entry.getKey().toString();
            Node child = from(entry.getValue());
            if (!key.equals(".priority") && child.exists()) {
                children.put(key, child);
            }
        }
        return children.isEmpty() ? EMPTY : new Node(null, Collections.unmodifiableMap(children), priority);
    }

    private static Object normalize(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        throw new DatabaseException("Cannot store a value of type " + value.getClass().getName());
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Node)) {
            return false;
        }
        Node node = (Node) other;
        return Objects.equals(value, node.value) && children.equals(node.children)
                && Objects.equals(priority, node.priority);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, children, priority);
    }
}
