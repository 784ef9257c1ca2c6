// Stands in for the device's GPU: OpenGL ES 2.0 (gdx's GL20) and the GL10 that GLSurfaceView hands
// to its renderer. Calls draw nothing; queries answer as a working context would.
package device;

import com.badlogic.gdx.graphics.GL20;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.Arrays;
import javax.microedition.khronos.opengles.GL10;

/**
 * Proxies for GL20 and GL10 that draw nothing; gen and create calls take names from one shared
 * counter.
 */
public final class Gl {
    private static int names;

    private static final InvocationHandler GL = (p, m, a) -> {
        String n = m.getName();
        Class<?> r = m.getReturnType();
        boolean gen = n.startsWith("glGen") || n.startsWith("glCreate");
        if (n.startsWith("glGet") || gen) {
            for (Object o : a == null ? new Object[0] : a) {
                if (o instanceof IntBuffer b) for (int i = b.position(); i < b.limit(); i++) b.put(i, gen ? ++names : 1);
                if (o instanceof int[] b) Arrays.fill(b, 1);
            }
        }
        // Every glGetString name gives this same string, unlike real GL.
        if (r == String.class) return n.equals("glGetString") ? "OpenGL ES 2.0" : "u";
        if (r == boolean.class) return false;
        if (r != int.class) return null;
        if (gen) return ++names;
        if (n.equals("glGetError")) return 0;
        return n.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : 1;
    };

    public static GL20 gl20() {
        return (GL20) Proxy.newProxyInstance(Gl.class.getClassLoader(), new Class<?>[] {GL20.class}, GL);
    }

    public static GL10 gl10() {
        return (GL10) Proxy.newProxyInstance(Gl.class.getClassLoader(), new Class<?>[] {GL10.class}, GL);
    }
}
