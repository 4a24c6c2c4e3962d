/*
 * Stand-in for Firebase's DatabaseReference: a path into the JSON tree that FirebaseDatabase
 * names. The file is read on a background thread; the listener is answered on the main thread.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParser;

import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final DataSnapshot snapshot;
                // Unlike Firebase, which serves data from its server or cache, this stub rereads a
                // local JSON file on every call, and a failed read goes to onCancelled.
                try (Reader reader = Files.newBufferedReader(
                        Paths.get(FirebaseDatabase.getInstance().databaseFile()), StandardCharsets.UTF_8)) {
                    snapshot = new DataSnapshot(JsonParser.parseReader(reader)).child(path);
                } catch (Exception e) {
                    final DatabaseError error = new DatabaseError(e.toString());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCancelled(error);
                        }
                    });
                    return;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onDataChange(snapshot);
                    }
                });
            }
        }).start();
    }
}
