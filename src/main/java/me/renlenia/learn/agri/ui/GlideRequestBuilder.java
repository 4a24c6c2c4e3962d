package me.renlenia.learn.agri.ui;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.n.j_2;

import e.a.a.e_2;
import e.a.a.i_2;
import e.a.a.k_2;
import e.a.a.l_2;

import java.io.File;

/**
 * Request builder whose overrides narrow return types so chained calls keep this class; the base
 * does all the work.
 */
public class GlideRequestBuilder<TranscodeType> extends k_2<TranscodeType> implements Cloneable {
    /**
     * Package-private; GlideRequests.j creates the instances.
     */
    GlideRequestBuilder(e_2 glide, l_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> C0(File file) {
        // The base result is discarded and this is returned, so the base must apply the change to
        // this object and not to a copy.
        super.C0(file);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> D0(Object obj) {
        super.D0(obj);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> E0(String str) {
        super.E0(str);
        return this;
    }

    @Override
    public GlideRequestBuilder<TranscodeType> V() {
        // Each cast requires the base to return this object or another instance of this class.
        return (GlideRequestBuilder) super.V();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> W() {
        return (GlideRequestBuilder) super.W();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> X() {
        return (GlideRequestBuilder) super.X();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> a0(int i, int j) {
        return (GlideRequestBuilder) super.a0(i, j);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b(e.a.a.s.a<?> other) {
        return (GlideRequestBuilder) super.b(other);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> b0(int value) {
        return (GlideRequestBuilder) super.b0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> c0(i_2 value) {
        return (GlideRequestBuilder) super.c0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // A clone must also be of this class for the cast to succeed.
        return (GlideRequestBuilder) super.clone();
    }

    @Override
    public GlideRequestBuilder<TranscodeType> g(Class<?> cls) {
        return (GlideRequestBuilder) super.g(cls);
    }

    @Override
    public <Y> GlideRequestBuilder<TranscodeType> g0(h_2<Y> key, Y value) {
        return (GlideRequestBuilder) super.g0(key, value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> h0(g_2 value) {
        return (GlideRequestBuilder) super.h0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i(j_2 value) {
        return (GlideRequestBuilder) super.i(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> i0(float value) {
        return (GlideRequestBuilder) super.i0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j(com.bumptech.glide.load.p.c.j_2 value) {
        return (GlideRequestBuilder) super.j(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> j0(boolean value) {
        return (GlideRequestBuilder) super.j0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> k0(com.bumptech.glide.load.l_2<Bitmap> value) {
        return (GlideRequestBuilder) super.k0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> m(int value) {
        return (GlideRequestBuilder) super.m(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> o0(boolean value) {
        return (GlideRequestBuilder) super.o0(value);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> p0(e.a.a.s.e_2<TranscodeType> value) {
        // The base result is ignored here as well, and this is returned.
        super.p0(value);
        return this;
    }
}
