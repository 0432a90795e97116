/*
 * Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database is not
 * served by a public registry, and there is no server here). getInstance() holds one in-memory tree
 * for the process, first filled from database.json (shipped in stubs/). Writes change that tree and
 * every listener whose data changed hears of it on the main looper, as the real client reports.
 * Nothing goes over the network.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.UnaryOperator;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private Node root;
    private final List<Listening> listenings = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseDatabase(Node root) {
        this.root = root;
    }

    /**
     * Unlike the real client, which is tied to an initialized FirebaseApp and a server, this
     * returns one process-wide tree seeded from database.json, and an empty tree when that
     * resource is absent.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(Node.from(loadSeed()));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    synchronized void write(List<String> path, UnaryOperator<Node> change) {
        root = root.update(path, 0, change);
        for (Listening listening : listenings) {
            post(listening);
        }
    }

    synchronized void listen(Query query, Object listener, boolean children) {
        Listening listening = new Listening(query, listener, children);
        listenings.add(listening);
        post(listening);
    }

    synchronized void stopListening(Object listener, boolean children) {
        // This removes the listener from every query it was added to by matching only the listener
        // and its kind, whereas the real client's removeEventListener detaches it only from the
        // query it is called on.
        listenings.removeIf(listening -> listening.listener == listener && listening.children == children);
    }

    private void post(Listening listening) {
        mainHandler.post(() -> deliver(listening));
    }

    /** Tells a listener what changed since it last heard, unless it was removed meanwhile. */
    private void deliver(Listening listening) {
        Node now;
        synchronized (this) {
            if (!listenings.contains(listening)) {
                return;
            }
            now = root.at(listening.query.path);
        }
        Node before = listening.delivered;
        if (before != null && before.equals(now)) {
            return;
        }
        listening.delivered = now;
        if (listening.children) {
            reportChildren((ChildEventListener) listening.listener, listening.query.getRef(),
                    before == null ? Node.EMPTY : before, now);
        } else {
            ((ValueEventListener) listening.listener).onDataChange(new DataSnapshot(listening.query.getRef(), now));
        }
    }

    /** Child events that turn the old ordered children into the new ones, each with its previous sibling. */
    private static void reportChildren(ChildEventListener listener, DatabaseReference ref, Node before, Node now) {
        List<String> current = before.orderedKeys();
        for (Iterator<String> keys = current.iterator(); keys.hasNext(); ) {
            String key = keys.next();
            if (!now.children.containsKey(key)) {
                keys.remove();
                listener.onChildRemoved(new DataSnapshot(ref.child(key), before.child(key)));
            }
        }
        List<String> wanted = now.orderedKeys();
        for (int i = 0; i < wanted.size(); i++) {
            String key = wanted.get(i);
            String previous = i == 0 ? null : wanted.get(i - 1);
            DataSnapshot snapshot = new DataSnapshot(ref.child(key), now.child(key));
            int at = current.indexOf(key);
            if (at < 0) {
                current.add(i, key);
                listener.onChildAdded(snapshot, previous);
                continue;
            }
            if (!before.child(key).equals(now.child(key))) {
                listener.onChildChanged(snapshot, previous);
            }
            if (at != i) {
                current.remove(at);
                current.add(i, key);
                listener.onChildMoved(snapshot, previous);
            }
        }
    }

    private static Object loadSeed() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/database.json")) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, read);
            }
            return plain(new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8)));
        } catch (IOException | JSONException e) {
            throw new DatabaseException("Cannot read database.json: " + e.getMessage());
        }
    }

    private static Object plain(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        return json == JSONObject.NULL ? null : json;
    }

    private static final class Listening {
        final Query query;
        final Object listener;
        final boolean children;
        Node delivered;

        Listening(Query query, Object listener, boolean children) {
            this.query = query;
            this.listener = listener;
            this.children = children;
        }
    }
}
