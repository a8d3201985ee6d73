/*
 * Function that returns TextHelper.concatTwo applied to its String input and a dollar sign; other
 * input types fail the cast.
 */
package autovalue.extension.toprettystring.functions;

import java.util.function.Function;

import app.text.TextHelper;

public final class DollarEscaper implements Function {

  public static final DollarEscaper INSTANCE = new DollarEscaper();

  @java.lang.Override
  public final Object apply(Object input) {

    final String string = (String) input;
    return TextHelper.concatTwo(string, "$");
  }

}
