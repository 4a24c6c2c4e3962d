/*
 * Firebase Realtime Database model for one node that can hold further FileItem nodes in children,
 * so a whole tree maps onto one object graph. @PropertyName ties the snake_case keys view, is_file
 * and created_at to the Java accessors. @IgnoreExtraProperties makes the mapper skip keys with no
 * matching property instead of warning. The class and its ArrayList of children are Serializable,
 * so a loaded subtree can be serialized as one object.
 */
package app.api.response;

import com.google.firebase.database.PropertyName;
import com.google.firebase.database.IgnoreExtraProperties;

import java.io.Serializable;
import java.util.ArrayList;

@IgnoreExtraProperties
public final class FileItem implements Serializable {
    private int id;
    private String title;
    private String url;

    @PropertyName("view")
    private int view;

    /**
     * The same annotation sits on the field, on isFile and on setFile. Without it the bean
     * accessor isFile would be mapped to a property named file rather than is_file.
     */
    @PropertyName("is_file")
    private boolean isFile;

    /**
     * The Java name createAt differs from the stored key, so only the annotation links it to
     * created_at.
     */
    @PropertyName("created_at")
    private String createAt;

    private String thumbnail;
    /**
     * Starts as an empty list, so a new or childless node returns a non-null list. setChildren can
     * still replace it with null.
     */
    private ArrayList<FileItem> children = new ArrayList<>();

    public final ArrayList<FileItem> getChildren() {
        return this.children;
    }

    @PropertyName("created_at")
    public final String getCreateAt() {
        return this.createAt;
    }

    public final int getId() {
        return this.id;
    }

    public final String getThumbnail() {
        return this.thumbnail;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getView() {
        return this.view;
    }

    @PropertyName("is_file")
    public final boolean isFile() {
        return this.isFile;
    }

    public final void setChildren(ArrayList<FileItem> children) {
        this.children = children;
    }

    @PropertyName("created_at")
    public final void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    @PropertyName("is_file")
    public final void setFile(boolean isFile) {
        this.isFile = isFile;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setView(int view) {
        this.view = view;
    }
}
