/*
 * Predicate that answers, for a TypeMirror, whatever TypeSimplifier.uncheckedTypeArgument returns.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.TypeSimplifier;
import com.google.auto.value.processor.TypeSimplifier$1;

import java.util.function.Predicate;

import javax.lang.model.type.TypeMirror;

public final class UncheckedTypeArgumentPredicate implements Predicate {

  public static final UncheckedTypeArgumentPredicate INSTANCE = new UncheckedTypeArgumentPredicate();

  @java.lang.Override
  public final boolean test(Object input) {

    final TypeMirror typeMirror = (TypeMirror) input;

    final int i = TypeSimplifier$1.a;
    // Input that is not a TypeMirror throws ClassCastException at the cast, before this call is
    // made.
    return TypeSimplifier.uncheckedTypeArgument(typeMirror);
  }

}
