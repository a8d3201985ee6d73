/*
 * Identity function over strings: it returns its input unchanged, after a cast that throws
 * ClassCastException for anything that is not a String.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.BuilderSpec;

import java.util.function.Function;

public final class CopierIdentityFunction implements Function {

  public static final CopierIdentityFunction INSTANCE = new CopierIdentityFunction();

  @java.lang.Override
  public final Object apply(Object s) {

    final String string = (String) s;

    final BuilderSpec.Copier copier = BuilderSpec.Copier.IDENTITY;
    return string;
  }

}
