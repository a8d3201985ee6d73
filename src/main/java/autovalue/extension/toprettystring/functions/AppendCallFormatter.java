/*
 * Function that casts its input to d and returns d.d applied to the format ".append($L)" and that
 * input.
 */
package autovalue.extension.toprettystring.functions;

import java.util.function.Function;

import q.a.a.b.a.d;

public final class AppendCallFormatter implements Function {

  public static final AppendCallFormatter INSTANCE = new AppendCallFormatter();

  @java.lang.Override
  public final Object apply(Object input) {

    final d appendCallArgument = (d) input;
    return d.d(".append($L)", appendCallArgument);
  }

}
