/*
 * Function that renders a Map.Entry of two Strings as the key, a colon, then the value.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoAnnotationProcessor;

import java.util.function.Function;

public final class EntryToStringMapper implements Function {

  public static final EntryToStringMapper INSTANCE = new EntryToStringMapper();

  @java.lang.Override
  public final Object apply(Object input) {

    final java.util.Map.Entry entry =
        (java.util.Map.Entry) input;

    final int i = AutoAnnotationProcessor.a_4;
    // An entry from "count" to "int" gives "count:int"; a null key or value prints as "null".
    return ((String) entry.getKey()) + ":" + ((String) entry.getValue());
  }

}
