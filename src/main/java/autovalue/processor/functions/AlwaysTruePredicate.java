/*
 * Predicate that accepts every TypeElement.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoValueishProcessor;

import java.util.function.Predicate;

import javax.lang.model.element.TypeElement;

public final class AlwaysTruePredicate implements Predicate {

  public static final AlwaysTruePredicate INSTANCE = new AlwaysTruePredicate();

  @java.lang.Override
  public final boolean test(Object input) {

    final TypeElement t = (TypeElement) input;

    final boolean b = AutoValueishProcessor.$assertionsOff;
    // The cast above still throws ClassCastException for other input types, so only TypeElements
    // or null reach this true result.
    return true;
  }

}
