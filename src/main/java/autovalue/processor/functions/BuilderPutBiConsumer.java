/*
 * BiConsumer that takes a method element and a type, replaces the element with its value in
 * elementMap, and passes that value and the type to the builder's d method.
 */
package autovalue.processor.functions;

import autovalue.shaded.com.google$.common.collect.$ImmutableBiMap;
import autovalue.shaded.com.google$.common.collect.$ImmutableMap;

import java.util.function.BiConsumer;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.type.TypeMirror;

public final class BuilderPutBiConsumer implements BiConsumer {

  /**
   * Shared with the caller and handed an entry on every accept call, so the builder's final
   * content depends on every call made.
   */
  public final $ImmutableMap.b builder;

  public final $ImmutableBiMap elementMap;

  @java.lang.Override
  public final void accept(Object element, Object type) {

    final $ImmutableMap.b mapBuilder = this.builder;

    final $ImmutableBiMap $immutableBiMap = this.elementMap;

    final ExecutableElement key = (ExecutableElement) element;

    final TypeMirror value = (TypeMirror) type;

    final $ImmutableMap.b target = mapBuilder;

    final $ImmutableBiMap $immutableBiMap0 = $immutableBiMap;

    // An element missing from elementMap yields null from get, and that null becomes the first
    // argument to d.
    target.d($immutableBiMap0.get(key), value);
  }

  public BuilderPutBiConsumer(
      $ImmutableMap.b builder,
      $ImmutableBiMap elementMap
  ) {

    this.builder = builder;
    this.elementMap = elementMap;
  }

}
