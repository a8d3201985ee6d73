/*
 * Function that passes its String input and a dollar sign to TextHelper.concatTwo and returns the
 * result; any non-String input fails the cast with ClassCastException.
 */
package autovalue.extension.memoized.functions;

import java.util.function.Function;

import app.text.TextHelper;

public final class DollarEscapeFunction implements Function {

  public static final DollarEscapeFunction INSTANCE = new DollarEscapeFunction();

  @java.lang.Override
  public final Object apply(Object input) {

    final String string = (String) input;
    return TextHelper.concatTwo(string, "$");
  }

}
