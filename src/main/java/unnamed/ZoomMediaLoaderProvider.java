/*
 * Process-wide holder for a di1 loader, built by the nested holder class when that class is first
 * used. getLoader throws NullPointerException until the loader field is set.
 */
package unnamed;

import java.util.Objects;

public class ZoomMediaLoaderProvider {

    public volatile di1 loader;

    public ZoomMediaLoaderProvider() {
    }

    public static class InstanceHolder {
        public static ZoomMediaLoaderProvider instance = new ZoomMediaLoaderProvider();
    }

    public di1 getLoader() {
        Objects.requireNonNull(loader, "ZoomMediaLoader loader  no init");
        return loader;
    }

    public static ZoomMediaLoaderProvider getInstance(){
        return InstanceHolder.instance;
    }
}
