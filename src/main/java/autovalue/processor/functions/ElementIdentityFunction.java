/*
 * Identity function over Element values that returns the input object itself; the cast throws
 * ClassCastException for other types and lets null through.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoOneOfProcessor;

import java.util.function.Function;

import javax.lang.model.element.Element;

public final class ElementIdentityFunction implements Function {

  public static final ElementIdentityFunction INSTANCE = new ElementIdentityFunction();

  @java.lang.Override
  public final Object apply(Object input) {

    final Element element = (Element) input;

    final int i = AutoOneOfProcessor.a_4;
    return element;
  }

}
