/*
 * Adapts a FunctionWithException to java.util.function.Function by rethrowing any exception as an
 * unchecked one.
 */
package autovalue.extension.serializable.wrappers;

import com.google.auto.value.extension.serializable.serializer.runtime.FunctionWithExceptions;

import java.util.function.Function;

public final class UncheckedFunctionWrapper implements Function {

  public final FunctionWithExceptions.FunctionWithException function;

  @java.lang.Override
  public final Object apply(Object input) {

    final FunctionWithExceptions.FunctionWithException functionWithException = this.function;
    try {
      return functionWithException.apply(input);
    } catch (java.lang.Exception ex) {
      // Every Exception, runtime ones included, becomes the cause of a new RuntimeException;
      // Errors pass through unwrapped.
      throw new RuntimeException(ex);
    }
  }

  public UncheckedFunctionWrapper(FunctionWithExceptions.FunctionWithException function) {

    this.function = function;
  }

}
