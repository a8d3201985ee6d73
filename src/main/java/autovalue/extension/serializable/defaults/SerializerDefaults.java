/*
 * Default for Serializer.isIdentity that answers false for every serializer passed in.
 */
package autovalue.extension.serializable.defaults;

import com.google.auto.value.extension.serializable.serializer.interfaces.Serializer;

public final class SerializerDefaults {

  public static boolean $default$isIdentity(Serializer serializer) {

    return false;
  }

}
