/*
 * Glide request builder whose chaining methods return this app's builder type, so a chain started
 * from GlideRequests keeps that type through every call. Each override delegates to
 * RequestBuilder; load and listener return this, while the rest cast what the base returns.
 * Instances come from GlideRequests.as, and the transcode class fixes the resource type delivered,
 * such as Drawable or Bitmap.
 */
package me.renlenia.learn.agri.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
    /**
     * Package-private; GlideRequests.as creates the instances.
     */
    GlideRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(File file) {
        // The base sets the model on this builder; returning this instead of the base's result
        // keeps the subclass type.
        super.load(file);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(Object obj) {
        super.load(obj);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> load(String str) {
        super.load(str);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The cast relies on the base returning an object of this runtime class, this builder or a
        // copy of it; anything else throws ClassCastException.
        return (GlideRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
        return (GlideRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
        return (GlideRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> override(int i, int j) {
        // Width and height in pixels to load at instead of the target's size; for example,
        // override(200, 100) decodes for a 200 by 100 image.
        return (GlideRequestBuilder) super.override(i, j);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> other) {
        // Copies the options set in other onto this request; options other does not set stay as
        // they are.
        return (GlideRequestBuilder) super.apply(other);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> placeholder(int value) {
        // Drawable resource id shown while the load is running.
        return (GlideRequestBuilder) super.placeholder(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> priority(Priority value) {
        return (GlideRequestBuilder) super.priority(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // The copy comes from Object.clone, which keeps the runtime class, so the cast holds and
        // the copy can be changed without touching this builder.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> decode(Class<?> cls) {
        return (GlideRequestBuilder) super.decode(cls);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> set(Option<Y> key, Y value) {
        return (GlideRequestBuilder) super.set(key, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> signature(Key value) {
        return (GlideRequestBuilder) super.signature(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy value) {
        return (GlideRequestBuilder) super.diskCacheStrategy(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> sizeMultiplier(float value) {
        // Scales the target size, for example 0.5 on a 400 by 200 target loads at 200 by 100.
        return (GlideRequestBuilder) super.sizeMultiplier(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy value) {
        return (GlideRequestBuilder) super.downsample(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean value) {
        return (GlideRequestBuilder) super.skipMemoryCache(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> value) {
        return (GlideRequestBuilder) super.transform(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> error(int value) {
        // Drawable resource id shown when the load fails.
        return (GlideRequestBuilder) super.error(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean value) {
        return (GlideRequestBuilder) super.useAnimationPool(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> value) {
        super.listener(value);
        // Returns this, like load, so the rest of the chain keeps the subclass type.
        return this;
    }
}
