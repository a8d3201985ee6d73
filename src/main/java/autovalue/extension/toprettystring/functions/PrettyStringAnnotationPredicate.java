/*
 * Predicate over method elements. It is true when Annotations.toPrettyStringAnnotation finds an
 * annotation on the element and false when that Optional is empty.
 */
package autovalue.extension.toprettystring.functions;

import com.google.auto.value.extension.toprettystring.processor.Annotations;

import java.util.function.Predicate;

import javax.lang.model.element.ExecutableElement;

public final class PrettyStringAnnotationPredicate implements Predicate {

  public static final PrettyStringAnnotationPredicate INSTANCE = new PrettyStringAnnotationPredicate();

  @java.lang.Override
  public final boolean test(Object input) {

    final ExecutableElement executableElement = (ExecutableElement) input;
    // A non-ExecutableElement input throws ClassCastException before the lookup runs.
    return Annotations.toPrettyStringAnnotation(executableElement).isPresent();
  }

}
