package com.bratevia.jetflygalaxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * AndroidGraphics.checkGL20() probes EGL through javax.microedition.khronos.egl.EGLContext.getEGL();
 * Robolectric never loads javax.* in its sandbox, so that reaches un-instrumented gles_jni natives
 * (UnsatisfiedLinkError). Pretend an ES 2.0 config exists.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class ShadowAndroidGraphics {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
