/*
 * Function that turns a map entry whose value is an AutoAnnotationProcessor.Member into a new
 * entry with the same key and the member's type string as its value.
 */
package autovalue.processor.functions;

import autovalue.shaded.com.google$.common.collect.$ImmutableEntry;

import com.google.auto.value.processor.AutoAnnotationProcessor;

import java.util.function.Function;

public final class ImmutableEntryMapper implements Function {

  public static final ImmutableEntryMapper INSTANCE = new ImmutableEntryMapper();

  @java.lang.Override
  public final Object apply(Object e) {

    final java.util.Map.Entry entry = (java.util.Map.Entry) e;

    final int i = AutoAnnotationProcessor.a_4;
    final Object k = entry.getKey();
    // Every backtick is removed from the type string, so "`Foo`" becomes "Foo"; a value that is
    // not a Member throws ClassCastException.
    final String v =
        (((AutoAnnotationProcessor.Member) entry.getValue())
                .getType()).replace("`", "");

    final $ImmutableEntry<Object, String> immutableEntry =
        new $ImmutableEntry<>(k, v);
    return immutableEntry;
  }

}
