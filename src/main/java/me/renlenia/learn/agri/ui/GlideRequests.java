package me.renlenia.learn.agri.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import e.a.a.e_2;
import e.a.a.l_2;
import e.a.a.p.h_2;
import e.a.a.p.m_2;
import e.a.a.s.f_2;

import java.io.File;

/**
 * Request manager that hands out GlideRequestBuilder in place of the base builder type.
 */
public class GlideRequests extends l_2 {
    public GlideRequests(e_2 glide, h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public GlideRequestBuilder<Drawable> l() {
        // The cast holds only if the base builds this request through j below.
        return (GlideRequestBuilder) super.l();
    }

    @Override
    public GlideRequestBuilder<Bitmap> k() {
        return (GlideRequestBuilder) super.k();
    }

    @Override
    public GlideRequestBuilder<Drawable> q(File file) {
        return (GlideRequestBuilder) super.q(file);
    }

    @Override
    public GlideRequestBuilder<Drawable> r(String str) {
        return (GlideRequestBuilder) super.r(str);
    }

    // Wraps plain options into this app's options type
    @Override
    protected void u(f_2 options) {
        // An existing GlideRequestOptions passes through unchanged; any other options are copied
        // into a new one.
        super.u(options instanceof GlideRequestOptions ? (GlideRequestOptions) options : new GlideRequestOptions().b(options));
    }

    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> j(Class<ResourceType> resourceClass) {
        return new GlideRequestBuilder<>(this.a, this, resourceClass, this.b);
    }
}
