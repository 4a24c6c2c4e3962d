/*
 * Glide request manager whose request-starting methods return this app's builder type and whose
 * stored default options are always GlideRequestOptions. Each typed entry point casts the base's
 * result, which works because as builds every builder as a GlideRequestBuilder.
 */
package me.renlenia.learn.agri.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class GlideRequests extends RequestManager {
    public GlideRequests(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        // The cast holds only if the base builds this request through as below.
        return (GlideRequestBuilder) super.asDrawable();
    }

    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        // Same cast as asDrawable, holding for the same reason.
        return (GlideRequestBuilder) super.asBitmap();
    }

    @Override
    public GlideRequestBuilder<Drawable> load(File file) {
        return (GlideRequestBuilder) super.load(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> load(String str) {
        return (GlideRequestBuilder) super.load(str);
    }

    // Wraps plain options into this app's options type
    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options already of this type are kept as given; any others are copied into a new
        // GlideRequestOptions through apply, so the stored options are always of this type.
        super.setRequestOptions(options instanceof GlideRequestOptions ? (GlideRequestOptions) options : new GlideRequestOptions().apply(options));
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Each call makes a new builder tied to this manager and its context.
        return new GlideRequestBuilder<>(this.glide, this, resourceClass, this.context);
    }
}
