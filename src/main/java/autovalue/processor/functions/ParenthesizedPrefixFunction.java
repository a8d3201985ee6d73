/*
 * Function that holds a fixed prefix and, for each String input, returns TextHelper.concatFour
 * applied to the prefix, "(", the input and ")", in that order.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.BuilderMethodClassifier;

import java.util.function.Function;

import app.text.TextHelper;

public final class ParenthesizedPrefixFunction implements Function {

  public final String prefix;

  @java.lang.Override
  public final Object apply(Object s) {

    final String string = this.prefix;

    final String string0 = (String) s;

    final int i = BuilderMethodClassifier.a_4;

    return TextHelper.concatFour(string, "(", string0, ")");
  }

  public ParenthesizedPrefixFunction(String prefix) {

    this.prefix = prefix;
  }

}
