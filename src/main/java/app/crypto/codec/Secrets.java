/*
 * Two shared mutable string slots, both null until some code assigns them.
 */
package app.crypto.codec;

public class Secrets {
    public static String primary;
    public static String secondary;
}
