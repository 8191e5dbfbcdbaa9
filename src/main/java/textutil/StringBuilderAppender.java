/*
 * Appends three pieces in a fixed order.
 */
package textutil;

/** Shared append run of the app's toString methods. */
public class StringBuilderAppender {

    /**
     * Example: value "a", close ')' and next ", " append "a), ".
     */
    public static void append(StringBuilder builder, String value, char close, String next) {
        builder.append(value).append(close).append(next);
    }
}
