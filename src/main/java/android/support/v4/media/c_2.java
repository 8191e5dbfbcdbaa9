package android.support.v4.media;

/** Shared string-building start of the app's toString methods. */
public class c_2 {

    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
