/*
 * Function that turns an Optional into a stream of zero or one element.
 */
package autovalue.processor.functions;

import java.util.function.Function;
import java.util.stream.Stream;

public final class OptionalToStreamFunction implements Function {

  public static final OptionalToStreamFunction INSTANCE = new OptionalToStreamFunction();

  @java.lang.Override
  public final Object apply(Object x) {

    final java.util.Optional t = (java.util.Optional) x;
    // A present value gives a one-element stream and an empty Optional gives an empty one, so
    // flat-mapping over this drops empty optionals.
    return t.isPresent() ? Stream.of(t.get()) : Stream.empty();
  }

}
