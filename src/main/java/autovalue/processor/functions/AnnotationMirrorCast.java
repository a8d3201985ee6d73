/*
 * Function that narrows its input to AnnotationMirror and returns the same object; null passes
 * through and other types throw ClassCastException.
 */
package autovalue.processor.functions;

import java.util.function.Function;

import javax.lang.model.element.AnnotationMirror;

public final class AnnotationMirrorCast implements Function {

  public static final AnnotationMirrorCast INSTANCE = new AnnotationMirrorCast();

  @java.lang.Override
  public final Object apply(Object input) {

    final Object o = input;
    return (AnnotationMirror) o;
  }

}
