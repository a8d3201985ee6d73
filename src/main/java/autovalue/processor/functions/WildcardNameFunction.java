/*
 * Function that maps every type parameter element to the string "?", ignoring its name and bounds.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoValueishProcessor;

import java.util.function.Function;

import javax.lang.model.element.TypeParameterElement;

public final class WildcardNameFunction implements Function {

  public static final WildcardNameFunction INSTANCE = new WildcardNameFunction();

  @java.lang.Override
  public final Object apply(Object input) {

    final TypeParameterElement typeParameterElement =
        (TypeParameterElement) input;

    final boolean b = AutoValueishProcessor.$assertionsOff;
    // For type parameters K and V the result is "?" for each, a constant that does not depend on
    // the input.
    return "?";
  }

}
