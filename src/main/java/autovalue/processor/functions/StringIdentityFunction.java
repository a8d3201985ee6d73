/*
 * Identity function that returns its String input unchanged; the cast throws ClassCastException
 * for other types and lets null through.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoOneOfProcessor;

import java.util.function.Function;

public final class StringIdentityFunction implements Function {

  public static final StringIdentityFunction INSTANCE = new StringIdentityFunction();

  @java.lang.Override
  public final Object apply(Object s) {

    final String string = (String) s;

    final int i = AutoOneOfProcessor.a_4;
    return string;
  }

}
