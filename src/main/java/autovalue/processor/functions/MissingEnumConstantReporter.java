/*
 * BiConsumer, given property names and types, that reports an error on the stored type element
 * when the enum constants map has no key for a property name. It returns nothing, and its only
 * effect is the call to the processor's error reporter.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.AutoOneOfProcessor;
import com.google.auto.value.processor.AutoValueishProcessor;

import java.util.Objects;
import java.util.function.BiConsumer;

import javax.lang.model.element.TypeElement;

public final class MissingEnumConstantReporter implements BiConsumer {

  public final AutoOneOfProcessor processor;

  /**
   * Looked up by property name only; its values are never read here.
   */
  public final java.util.Map enumConstants;

  public final TypeElement type;

  @java.lang.Override
  public final void accept(Object propertyName, Object propertyType) {

    final AutoValueishProcessor processor = this.processor;

    final java.util.Map map = this.enumConstants;

    final TypeElement typeElement = this.type;

    final String propertyNamex = (String) propertyName;

    final String propertyTypex = (String) propertyType;

    // A null processor throws NullPointerException here, before the map is checked.
    Objects.requireNonNull(processor);
    final boolean containsKey = map.containsKey(propertyNamex);
    if (!containsKey) {

      final AutoValueishProcessor autoValueishProcessor = processor;
      final TypeElement typeElement0 = typeElement;

      // Reports through errorReporter() against the stored type element with the
      // AutoOneOfNoEnumConstant tag; when the key is present, nothing is reported.
      autoValueishProcessor.errorReporter().reportError(typeElement0,
          "[AutoOneOfNoEnumConstant] Enum has no constant with name corresponding to property '%s'",
          propertyTypex);
    }
  }

  public MissingEnumConstantReporter(AutoOneOfProcessor processor,
      java.util.Map enumConstants, TypeElement type) {

    this.processor = processor;
    this.enumConstants = enumConstants;
    this.type = type;
  }

}
