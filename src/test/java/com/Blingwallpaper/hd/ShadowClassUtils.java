/*
 * Stands in for ARouter's ClassUtils.getFileNameByPackageName under Robolectric. It asks the class
 * loader for every class-path root that holds the package's directory. It then collects the fully
 * qualified names of the classes directly in that package, whether they sit in a folder or in a
 * jar. Classes in subpackages are not listed.
 */
package com.Blingwallpaper.hd;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

/**
 * The host's part of ARouter's start: on a device ARouter finds its generated route classes by
 * scanning the app's dex files, which Robolectric has not; this lists them from the class path.
 */
@Implements(className = "com.alibaba.android.arouter.utils.ClassUtils", isInAndroidSdk = false)
public class ShadowClassUtils {

    @Implementation
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        String path = packageName.replace('.', '/');
        // Every root that has the path is returned, e.g. a build output folder and a library jar,
        // so classes spread across them are all found.
        Enumeration<URL> urls = ShadowClassUtils.class.getClassLoader().getResources(path);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if (url.getProtocol().equals("file")) {
                File[] files = new File(url.toURI()).listFiles();
                // listFiles returns null for a path that is not a directory, hence the check.
                // Nested classes such as Foo$1.class are listed too.
                if (files != null) for (File f : files) if (f.getName().endsWith(".class")) names.add(packageName + "." + f.getName().replace(".class", ""));
            } else if (url.getProtocol().equals("jar")) {
                for (Enumeration<JarEntry> e = ((JarURLConnection) url.openConnection()).getJarFile().entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    // The indexOf check drops entries in subpackages: for path a/b, "a/b/C.class"
                    // passes and "a/b/c/D.class" does not. Every entry of the jar is read for each
                    // jar URL.
                    if (name.startsWith(path + "/") && name.endsWith(".class") && name.indexOf('/', path.length() + 1) < 0) names.add(name.replace('/', '.').replace(".class", ""));
                }
            }
        }
        return names;
    }
}
