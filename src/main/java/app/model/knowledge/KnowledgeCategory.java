/*
 * Holds a knowledge category's id, title and thumbnail, each read only through a getter; it is
 * Serializable, so it can be passed as a whole object.
 */
package app.model.knowledge;

import java.io.Serializable;

public final class KnowledgeCategory implements Serializable {
    private Integer id;
    private String title;
    private String thumbnail;

    public final Integer getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }
}
