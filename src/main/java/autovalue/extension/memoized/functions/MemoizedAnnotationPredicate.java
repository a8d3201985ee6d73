/*
 * Predicate that tells whether a method element carries the annotation named
 * com.google.auto.value.extension.memoized.Memoized.
 */
package autovalue.extension.memoized.functions;

import com.google.auto.value.extension.memoized.processor.MemoizeExtension;
import com.google.auto.value.extension.memoized.processor.MemoizedValidator;

import java.util.function.Predicate;

import javax.lang.model.element.ExecutableElement;

public final class MemoizedAnnotationPredicate implements Predicate {

  public static final MemoizedAnnotationPredicate INSTANCE = new MemoizedAnnotationPredicate();

  @java.lang.Override
  public final boolean test(Object input) {

    final ExecutableElement executableElement = (ExecutableElement) input;

    final int i = MemoizeExtension.a_4;
    // The answer is whether the Optional from MemoizedValidator.getAnnotationMirror holds a
    // mirror; input that isn't an ExecutableElement fails the cast first.
    return MemoizedValidator.getAnnotationMirror(
            executableElement, "com.google.auto.value.extension.memoized.Memoized")
        .isPresent();
  }

}
