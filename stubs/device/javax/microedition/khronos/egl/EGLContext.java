/*
 * Stand-in for Android's EGLContext on the test class path, ahead of android-all (see EGL10): its
 * EGL is a device stand-in that offers one config (red 5, green 6, blue 5, alpha 0, depth 16) and
 * says yes to everything else.
 */
package javax.microedition.khronos.egl;

import javax.microedition.khronos.opengles.GL;

/**
 * getEGL hands out one shared DeviceEGL whose display, config and context are made once, so every
 * EGL call sees the same objects.
 */
public abstract class EGLContext {
    private static final EGL EGL_INSTANCE = new DeviceEGL();

    public static EGL getEGL() {
        return EGL_INSTANCE;
    }

    public abstract GL getGL();

    private static class DeviceEGL implements EGL10 {
        private final EGLDisplay display = new EGLDisplay() { };
        private final EGLConfig config = new EGLConfig() { };
        private final EGLContext context = new EGLContext() {
            @Override
            public GL getGL() {
                return null;
            }
        };

        @Override
        public boolean eglChooseConfig(EGLDisplay display, int[] attribList, EGLConfig[] configs, int configSize,
                int[] numConfig) {
            // Unlike Android's native EGL, which matches configs against attribList, this ignores
            // the requested attributes and always reports one config.
            if (configs != null && configSize > 0) {
                configs[0] = config;
            }
            numConfig[0] = 1;
            return true;
        }

        @Override
        public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
            switch (attribute) {
                case 0x3024: value[0] = 5; break; // EGL_RED_SIZE
                case 0x3023: value[0] = 6; break; // EGL_GREEN_SIZE
                case 0x3022: value[0] = 5; break; // EGL_BLUE_SIZE
                case 0x3025: value[0] = 16; break; // EGL_DEPTH_SIZE
                default: value[0] = 0;
            }
            return true;
        }

        @Override
        public EGLContext eglGetCurrentContext() {
            return context;
        }

        @Override
        public EGLDisplay eglGetDisplay(Object nativeDisplay) {
            return display;
        }

        @Override
        public boolean eglInitialize(EGLDisplay display, int[] majorMinor) {
            if (majorMinor != null) {
                majorMinor[0] = 1;
                majorMinor[1] = 4;
            }
            return true;
        }

        @Override
        public boolean eglTerminate(EGLDisplay display) {
            return true;
        }
    }
}
