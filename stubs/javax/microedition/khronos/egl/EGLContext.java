// Stands in for the device's javax.microedition.khronos.egl.EGLContext, whose native EGL does not
// run in the JVM: getEGL() gives an EGL that finds one config and succeeds.
package javax.microedition.khronos.egl;

import java.lang.reflect.Proxy;
import javax.microedition.khronos.opengles.GL;

public abstract class EGLContext {
    private static final EGL EGL = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
            new Class<?>[] {EGL11.class}, (p, m, a) -> {
                String n = m.getName();
                if (n.equals("eglChooseConfig") || n.equals("eglGetConfigs")) ((int[]) a[a.length - 1])[0] = 1;
                if (m.getReturnType() == boolean.class) return !n.equals("eglGetConfigAttrib");
                return m.getReturnType() == int.class ? EGL10.EGL_SUCCESS : null;
            });

    public static EGL getEGL() {
        return EGL;
    }

    public abstract GL getGL();
}
