/*
 * Supplies a new, empty TreeSet ordered by String.CASE_INSENSITIVE_ORDER on each call.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoBuilderProcessor;

import java.util.TreeSet;
import java.util.function.Supplier;

public final class CaseInsensitiveSetSupplier implements Supplier {

  public static final CaseInsensitiveSetSupplier INSTANCE = new CaseInsensitiveSetSupplier();

  @java.lang.Override
  public final Object get() {

    final int i = AutoBuilderProcessor.a_4;
    // Strings that differ only in case count as one: adding "Foo" and then "foo" keeps only "Foo".
    return new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
  }

}
