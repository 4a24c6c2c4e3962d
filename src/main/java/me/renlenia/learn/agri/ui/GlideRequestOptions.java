package me.renlenia.learn.agri.ui;

import android.graphics.Bitmap;

import com.bumptech.glide.load.g_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.l_2;
import com.bumptech.glide.load.n.j_2;

import e.a.a.i_2;
import e.a.a.s.f_2;

/**
 * Options type whose overrides only narrow return types, so chained calls keep this class instead
 * of the base type.
 */
public final class GlideRequestOptions extends f_2 implements Cloneable {

    @Override
    public GlideRequestOptions U() {
        // Returns this rather than the base result, so the base must change this object in place.
        super.U();
        return this;
    }

    @Override
    public GlideRequestOptions V() {
        // Each cast holds only while the base returns an instance of this class, such as this
        // object or a copy of it.
        return (GlideRequestOptions) super.V();
    }

    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @Override
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @Override
    public GlideRequestOptions a0(int i, int j) {
        return (GlideRequestOptions) super.a0(i, j);
    }

    @Override
    public GlideRequestOptions b(e.a.a.s.a<?> other) {
        return (GlideRequestOptions) super.b(other);
    }

    @Override
    public GlideRequestOptions b0(int value) {
        return (GlideRequestOptions) super.b0(value);
    }

    @Override
    public GlideRequestOptions c0(i_2 value) {
        return (GlideRequestOptions) super.c0(value);
    }

    @Override
    public GlideRequestOptions clone() {
        // The base copy must also be of this class, or the cast fails.
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions d() {
        return (GlideRequestOptions) super.d();
    }

    @Override
    public GlideRequestOptions g(Class<?> cls) {
        return (GlideRequestOptions) super.g(cls);
    }

    @Override
    public <Y> GlideRequestOptions g0(h_2<Y> key, Y value) {
        return (GlideRequestOptions) super.g0(key, value);
    }

    @Override
    public GlideRequestOptions h0(g_2 value) {
        return (GlideRequestOptions) super.h0(value);
    }

    @Override
    public GlideRequestOptions i(j_2 value) {
        return (GlideRequestOptions) super.i(value);
    }

    @Override
    public GlideRequestOptions i0(float value) {
        return (GlideRequestOptions) super.i0(value);
    }

    @Override
    public GlideRequestOptions j(com.bumptech.glide.load.p.c.j_2 value) {
        return (GlideRequestOptions) super.j(value);
    }

    @Override
    public GlideRequestOptions j0(boolean value) {
        return (GlideRequestOptions) super.j0(value);
    }

    @Override
    public GlideRequestOptions k0(l_2<Bitmap> value) {
        return (GlideRequestOptions) super.k0(value);
    }

    @Override
    public GlideRequestOptions m(int value) {
        return (GlideRequestOptions) super.m(value);
    }

    @Override
    public GlideRequestOptions o0(boolean value) {
        return (GlideRequestOptions) super.o0(value);
    }
}
