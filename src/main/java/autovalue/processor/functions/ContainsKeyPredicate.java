/*
 * Predicate over Map.Entry values that is true when the entry's key is also a key of the stored
 * map.
 */
package autovalue.processor.functions;

import autovalue.shaded.com.google$.common.collect.$ImmutableMap;

import com.google.auto.value.processor.AutoAnnotationProcessor;

import java.util.function.Predicate;

public final class ContainsKeyPredicate implements Predicate {

  public final $ImmutableMap map;

  @java.lang.Override
  public final boolean test(Object input) {

    final $ImmutableMap $immutableMap = this.map;

    final java.util.Map.Entry t = (java.util.Map.Entry) input;

    final int i = AutoAnnotationProcessor.a_4;
    // Only keys are compared, so an entry with a matching key and a different value still passes;
    // non-Entry input throws ClassCastException.
    return $immutableMap.containsKey(t.getKey());
  }

  public ContainsKeyPredicate(
      $ImmutableMap map
  ) {

    this.map = map;
  }

}
