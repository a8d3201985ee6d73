/*
 * BinaryOperator over ExecutableElement that keeps the first argument and drops the second.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.PropertyBuilderClassifier;

import java.util.function.BinaryOperator;

import javax.lang.model.element.ExecutableElement;

public final class FirstElementOperator implements BinaryOperator {

  public static final FirstElementOperator INSTANCE = new FirstElementOperator();

  @java.lang.Override
  public final Object apply(Object first, Object second) {

    final ExecutableElement executableElement0 =
        (ExecutableElement) first;

    final ExecutableElement executableElement1 =
        (ExecutableElement) second;

    final int i = PropertyBuilderClassifier.a_4;

    // Both arguments are cast, so a second argument of another type throws even though it is
    // ignored; used as a merge or reduction, it keeps the earliest element.
    return executableElement0;
  }

}
