/*
 * Predicate that rejects the extension whose runtime class name is
 * com.google.auto.value.extension.memoized.MemoizeExtension and accepts all others.
 */
package autovalue.processor.functions;

import com.google.auto.value.extension.AutoValueExtension;
import com.google.auto.value.processor.AutoValueProcessor;

import q.a.a.a.b.a.g;

public final class NonMemoizeExtensionPredicate implements q.a.a.a.b.a.h {

  public static final NonMemoizeExtensionPredicate INSTANCE = new NonMemoizeExtensionPredicate();

  @Override
  public final boolean apply(Object input) {

    final AutoValueExtension extension = (AutoValueExtension) input;

    final String s = AutoValueProcessor.OMIT_IDENTIFIERS_OPTION;
    // The check compares the exact class name, so a subclass of that extension has a different
    // name and passes.
    return !extension.getClass().getName().equals(
        "com.google.auto.value.extension.memoized.MemoizeExtension");
  }

  @java.lang.Override
  public boolean test(Object input) {
    // test forwards to g.a with this predicate and the input.
    return g.a(this, input);
  }

}
