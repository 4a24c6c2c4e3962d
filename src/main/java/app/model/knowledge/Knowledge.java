/*
 * Holds one knowledge item's names and descriptions in several forms, plus a thumbnail, each
 * exposed only through a getter. The whole object can be written and read back through Java
 * serialization.
 */
package app.model.knowledge;

import java.io.Serializable;

/**
 * A knowledge item of one category, with English (title, description), Khmer (khTitle,
 * khDescription) and scientific (stTitle) names.
 */
public final class Knowledge implements Serializable {
    /**
     * id and categoryId are boxed Integers, so a missing value is null rather than 0.
     */
    private Integer id;
    private Integer categoryId;
    private String title;
    private String khTitle;
    private String description;
    private String khDescription;
    private String stTitle;
    private String thumbnail;

    public final Integer getId() {
        return this.id;
    }

    public final Integer getCategoryId() {
        return this.categoryId;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getKhTitle() {
        return this.khTitle;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getKhDescription() {
        return this.khDescription;
    }

    public final String getStTitle() {
        return this.stTitle;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }
}
