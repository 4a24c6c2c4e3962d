/*
 * Holds one article, each field readable only through its getter. There are no setters, so values
 * arrive only as the object is built or read back through Java serialization.
 */
package app.model.article;

import java.io.Serializable;

/**
 * An article as the server sends it; travels between screens as a Serializable extra.
 */
public final class Article implements Serializable {
    /**
     * Boxed, so an absent id is null rather than 0.
     */
    private Integer id;
    private String title;
    private String shortDescription;
    private String createdAt;
    private String thumbnail;
    private String body;

    public final Integer getId() {
        return this.id;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getShortDescription() {
        return this.shortDescription;
    }

    public final String getCreatedAt() {
        return this.createdAt;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getBody() {
        return this.body;
    }
}
