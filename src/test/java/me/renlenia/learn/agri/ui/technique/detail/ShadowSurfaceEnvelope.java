package me.renlenia.learn.agri.ui.technique.detail;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * ExoMedia clears the video surface with EGL on playback-state changes; Robolectric has no EGL
 * (UnsatisfiedLinkError in com.google.android.gles_jni.EGLImpl). Make that a no-op in tests.
 */
@Implements(className = "com.devbrackets.android.exomedia.core.video.surface.BaseSurfaceEnvelope", isInAndroidSdk = false)
public class ShadowSurfaceEnvelope {
    @Implementation
    protected void clearSurface() {}
}
