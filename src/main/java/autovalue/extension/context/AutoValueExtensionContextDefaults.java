/*
 * Fallback bodies for AutoValueExtension.Context methods, each taking the context as its first
 * argument.
 */
package autovalue.extension.context;

import com.google.auto.value.extension.AutoValueExtension;

import java.util.Optional;

public final class AutoValueExtensionContextDefaults {

  /**
   * Reports that no builder exists by returning an empty Optional.
   */
  public static java.util.Optional $default$builder(AutoValueExtension.Context context) {

    return Optional.empty();
  }

  /**
   * Fails with UnsupportedOperationException on every call, as propertyTypes does.
   */
  public static java.lang.String $default$finalAutoValueClassName(AutoValueExtension.Context context) {

    throw new UnsupportedOperationException();
  }

  public static java.util.Map $default$propertyTypes(AutoValueExtension.Context context) {

    throw new UnsupportedOperationException();
  }

}
