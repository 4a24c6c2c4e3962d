/*
 * Stand-in for Firebase's DataSnapshot over a JSON tree. getValue maps a node to a class with
 * Gson, keyed by @PropertyName where a field has one and ignoring keys the class lacks.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private static final Gson gson = new GsonBuilder()
            .setFieldNamingStrategy(field -> field.isAnnotationPresent(PropertyName.class)
                    ? field.getAnnotation(PropertyName.class).value() : field.getName())
            .create();

    private final JsonElement node;

    DataSnapshot(JsonElement node) {
        this.node = node == null ? JsonNull.INSTANCE : node;
    }

    /** A path of one or more keys separated by "/"; a missing key gives an empty snapshot. */
    public DataSnapshot child(String path) {
        JsonElement current = node;
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (current.isJsonObject()) {
                current = current.getAsJsonObject().get(key);
            } else if (current.isJsonArray() && key.matches("\\d+") && Integer.parseInt(key) < current.getAsJsonArray().size()) {
                current = current.getAsJsonArray().get(Integer.parseInt(key));
            } else {
                current = null;
            }
            if (current == null) {
                return new DataSnapshot(null);
            }
        }
        return new DataSnapshot(current);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) node).entrySet()) {
                children.add(new DataSnapshot(entry.getValue()));
            }
        } else if (node.isJsonArray()) {
            for (JsonElement element : (JsonArray) node) {
                children.add(new DataSnapshot(element));
            }
        }
        return children;
    }

    /** Throws DatabaseException when the node does not fit the class. */
    public <T> T getValue(Class<T> valueType) {
        try {
            return gson.fromJson(node, valueType);
        } catch (RuntimeException e) {
            throw new DatabaseException("Failed to convert value to " + valueType.getName(), e);
        }
    }
}
