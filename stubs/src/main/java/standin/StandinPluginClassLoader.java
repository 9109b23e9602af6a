// Stand-in server: a plug-in's class loader (child-first for what its jar or folder holds; in Spigot mode no com.destroystokyo.*).
package standin;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class StandinPluginClassLoader extends URLClassLoader {
    static {
        ClassLoader.registerAsParallelCapable();
    }

    private final boolean spigot;

    public StandinPluginClassLoader(File jarOrFolder, ClassLoader parent, boolean spigot) throws MalformedURLException {
        super(new URL[]{jarOrFolder.toURI().toURL()}, parent);
        this.spigot = spigot;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (spigot && name.startsWith("com.destroystokyo.")) throw new ClassNotFoundException(name);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            // Classes in the own jar or folder win over the parent's, and other plug-ins' loaders
            // are never searched, unlike Bukkit's plug-in loader, which asks the server first,
            // then other plug-ins.
            if (c == null && findResource(name.replace('.', '/') + ".class") != null) c = findClass(name);
            if (c == null) c = getParent().loadClass(name);
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override
    public URL getResource(String name) {
        URL url = findResource(name);
        return url != null ? url : getParent().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        List<URL> urls = new ArrayList<>(Collections.list(findResources(name)));
        urls.addAll(Collections.list(getParent().getResources(name)));
        return Collections.enumeration(urls);
    }
}
