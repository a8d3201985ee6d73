/*
 * Implements d by casting each input to ExecutableElement and returning whatever
 * BuilderMethodClassifierForAutoValue.f gives for it.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.BuilderMethodClassifierForAutoValue;

import javax.lang.model.element.ExecutableElement;

import q.a.a.a.b.a.d;

public final class BuilderMethodClassifierFunction implements d {

  public static final BuilderMethodClassifierFunction INSTANCE = new BuilderMethodClassifierFunction();

  @java.lang.Override
  public final Object apply(Object from) {

    // The cast throws ClassCastException for any other element type before f runs.
    final ExecutableElement executableElement =
        (ExecutableElement) from;
    return BuilderMethodClassifierForAutoValue.f(executableElement);
  }

}
