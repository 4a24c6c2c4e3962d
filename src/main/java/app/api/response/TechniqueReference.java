/*
 * Serializable handle that carries only an int index. getDBReference builds the Realtime Database
 * path on each call, so index 3 yields a reference to "technique/3".
 */
package app.api.response;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.Serializable;

public final class TechniqueReference implements Serializable {

    private final int index;

    public TechniqueReference(int index) {
        this.index = index;
    }

    public final DatabaseReference getDBReference() {
        return FirebaseDatabase.getInstance().getReference("technique/" + index);
    }

    public final int getIndex() {
        return index;
    }

}
