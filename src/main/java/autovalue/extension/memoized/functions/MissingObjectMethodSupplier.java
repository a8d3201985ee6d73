/*
 * Supplier that builds an IllegalArgumentException naming a method not found in Object and returns
 * it without throwing it.
 */
package autovalue.extension.memoized.functions;

import java.util.function.Supplier;

public final class MissingObjectMethodSupplier implements Supplier {

  public final String methodName;

  @java.lang.Override
  public final Object get() {

    final String methodName = this.methodName;
    // For methodName "hashCode" the message reads No method in Object named "hashCode"; each call
    // makes a new exception.
    return new IllegalArgumentException(
        String.format("No method in Object named \"%s\"", methodName));
  }

  public MissingObjectMethodSupplier(String methodName) {

    this.methodName = methodName;
  }

}
