/*
 * Implements d by mapping a collection of BuilderSpec.PropertySetter to the set of their
 * getSetter() values.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.BuilderSpec;

import java.util.Collection;
import java.util.stream.Collectors;

import q.a.a.a.b.a.d;

public final class SetterCollector implements d {

  public static final SetterCollector INSTANCE = new SetterCollector();

  @java.lang.Override
  public final Object apply(Object input) {

    final Collection<BuilderSpec.PropertySetter> collection =
        (Collection<BuilderSpec.PropertySetter>) input;
    // Collectors.toSet drops duplicates and promises no order or Set type; an empty collection
    // gives an empty set.
    return collection.stream()
        .map(BuilderSpec.PropertySetter::getSetter)
        .collect(Collectors.toSet());
  }

}
