/*
 * Predicate that tests a method element with Annotations.toPrettyStringAnnotation and returns true
 * only when that lookup's Optional holds a value.
 */
package autovalue.extension.toprettystring.functions;

import com.google.auto.value.extension.toprettystring.processor.Annotations;

import java.util.function.Predicate;

import javax.lang.model.element.ExecutableElement;

public final class PrettyStringMethodPredicate implements Predicate {

  public static final PrettyStringMethodPredicate INSTANCE = new PrettyStringMethodPredicate();

  @java.lang.Override
  public final boolean test(Object input) {

    // Because the cast comes first, anything other than an ExecutableElement throws
    // ClassCastException.
    final ExecutableElement e = (ExecutableElement) input;
    return Annotations.toPrettyStringAnnotation(e).isPresent();
  }

}
