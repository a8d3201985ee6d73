/*
 * Identity function over VariableElement: it returns its input unchanged after checking the type
 * with a cast.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoBuilderProcessor;

import java.util.function.Function;

import javax.lang.model.element.VariableElement;

public final class AutoBuilderElementIdentityFunction implements Function {

  public static final AutoBuilderElementIdentityFunction INSTANCE = new AutoBuilderElementIdentityFunction();

  @java.lang.Override
  public final Object apply(Object input) {

    final VariableElement variableElement = (VariableElement) input;

    final int i = AutoBuilderProcessor.a_4;
    // Null comes back as null; non-VariableElement input throws ClassCastException instead.
    return variableElement;
  }

}
