/*
 * Builds java.lang.reflect.Proxy implementations of libGDX's GL20 and the GL10 interface that do
 * no drawing. Every call is answered from its method name, or else from defaultFor(return type).
 * gl20 hands out increasing ids and reports shader compile and program link as successful, so
 * shader and buffer setup can run without a GPU. gl10 only answers glGetString with a version
 * string.
 */
package com.bratevia.jetflygalaxy;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;
import javax.microedition.khronos.opengles.GL10;

/** No-op GL stand-ins (gdx-backend-headless has no MockGL20 in 1.11.0/1.12.1/1.14.2). */
final class NoopGL {
    private NoopGL() {}

    /**
     * Returns zero or false for the boolean, int, long and float return types, and null for
     * anything else, which covers void and object returns.
     */
    static Object defaultFor(Class<?> r) {
        if (r == boolean.class) return false;
        if (r == int.class) return 0;
        if (r == long.class) return 0L;
        if (r == float.class) return 0f;
        return null;
    }

    /** GL20 that accepts everything, hands out ids and reports shaders compiled / programs linked. */
    static GL20 gl20() {
        // One counter serves shaders, programs, textures, buffers, framebuffers and renderbuffers.
        // It starts at 1, so every id is distinct and none is 0.
        AtomicInteger ids = new AtomicInteger(1);
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
            (p, m, a) -> {
                switch (m.getName()) {
                    case "glCreateShader": case "glCreateProgram": case "glGenTexture":
                    case "glGenBuffer": case "glGenFramebuffer": case "glGenRenderbuffer":
                        return ids.getAndIncrement();
                    case "glGetShaderiv": case "glGetProgramiv": {
                        int pname = (Integer) a[1];
                        IntBuffer out = (IntBuffer) a[2];
                        // The absolute put leaves the buffer position where the caller put it.
                        // Status queries get 1, and every other parameter gets 0.
                        out.put(out.position(), (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ? 1 : 0);
                        return null;
                    }
                    case "glGetString": return "";
                    case "glGetShaderInfoLog": case "glGetProgramInfoLog": return "";
                    case "glCheckFramebufferStatus": return GL20.GL_FRAMEBUFFER_COMPLETE;
                    // Object's own methods also pass through the handler, so identity is used for
                    // hashCode and equals.
                    case "hashCode": return System.identityHashCode(p);
                    case "equals": return p == a[0];
                    case "toString": return "NoopGL20";
                    default: return defaultFor(m.getReturnType());
                }
            });
    }

    /** GL10 handed to the GLSurfaceView.Renderer callbacks (AndroidGraphics only calls glViewport/glGetString). */
    static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (p, m, a) -> m.getName().equals("glGetString") ? "OpenGL ES 2.0" : defaultFor(m.getReturnType()));
    }
}
