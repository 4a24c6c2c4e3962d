/*
 * Glide app module that overrides nothing, so every AppGlideModule default applies.
 */
package me.renlenia.learn.agri.ui;

public final class MyAppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
