/*
 * Function that returns its input as an ExecutableElement; it throws ClassCastException for other
 * types and returns null for null.
 */
package autovalue.processor.functions;

import java.util.function.Function;

import javax.lang.model.element.ExecutableElement;

public final class ExecutableElementCast implements Function {

  public static final ExecutableElementCast INSTANCE = new ExecutableElementCast();

  @java.lang.Override
  public final Object apply(Object input) {

    return (ExecutableElement) input;
  }

}
