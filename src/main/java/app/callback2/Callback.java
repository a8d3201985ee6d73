/*
 * Callback with a single method that takes any number of values of any type.
 */
package app.callback2;

public interface Callback {
    void call(Object... data);
}
