/*
 * Function that takes a PropertyMirror and returns the result of d.d called with the format "$L()"
 * and the mirror's getMethod() value.
 */
package autovalue.extension.serializable.functions;

import com.google.auto.value.extension.serializable.processor.PropertyMirror;

import java.util.function.Function;

import q.a.a.b.a.d;

public final class GetterCallFormatter implements Function {

  public static final GetterCallFormatter INSTANCE = new GetterCallFormatter();

  @java.lang.Override
  public final Object apply(Object input) {

    final PropertyMirror propertyMirror = (PropertyMirror) input;
    return d.d("$L()", propertyMirror.getMethod());
  }

}
