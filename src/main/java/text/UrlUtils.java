/*
 * String joining for URL parts.
 */
package text;

/**
 * String helpers for URLs.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    // joins a prefix and a URL, e.g. "http://" + "example.org"
    public static String concat(String prefix, String url) {
        return prefix + url;
    }
}
