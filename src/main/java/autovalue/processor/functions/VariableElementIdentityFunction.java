/*
 * Identity function over VariableElement values: it returns the same object it receives.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.BuilderMethodClassifierForAutoBuilder;

import java.util.function.Function;

import javax.lang.model.element.VariableElement;

public final class VariableElementIdentityFunction implements Function {

  public static final VariableElementIdentityFunction INSTANCE = new VariableElementIdentityFunction();

  @java.lang.Override
  public final Object apply(Object input) {

    final VariableElement variableElement = (VariableElement) input;

    final int i = BuilderMethodClassifierForAutoBuilder.b;
    // Nothing is copied or changed; the only check is the cast, which throws ClassCastException
    // for other types.
    return variableElement;
  }

}
