/*
 * Declares an empty class with no fields or methods.
 */
package app.push;

public class PushPlaceholder {
}
