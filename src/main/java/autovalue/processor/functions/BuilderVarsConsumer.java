/*
 * Consumer that fills a shared AutoValueTemplateVars from a BuilderSpec.Builder. The builder first
 * defines its variables from the processor's name-to-method map for the given property names. The
 * consumer then sets the builder name and the copied annotations on the same vars object.
 */
package autovalue.processor.functions;

import autovalue.shaded.com.google$.common.collect.$ImmutableSet;

import com.google.auto.value.processor.AutoValueProcessor;
import com.google.auto.value.processor.AutoValueTemplateVars;
import com.google.auto.value.processor.AutoValueishProcessor;
import com.google.auto.value.processor.BuilderSpec;

import java.util.function.Consumer;

public final class BuilderVarsConsumer implements Consumer {

  public final AutoValueProcessor processor;

  public final $ImmutableSet propertyNames;

  /**
   * Changed in place by every accept call, so later calls overwrite fields that earlier calls set.
   */
  public final AutoValueTemplateVars vars;

  @java.lang.Override
  public final void accept(Object value) {

    final AutoValueProcessor processor = this.processor;

    final $ImmutableSet propertyNames = this.propertyNames;

    final AutoValueTemplateVars vars = this.vars;

    final BuilderSpec.Builder input = (BuilderSpec.Builder) value;

    final AutoValueishProcessor autoValueishProcessor = processor;

    final $ImmutableSet input0 = propertyNames;

    input.defineVarsForAutoValue(
        vars, autoValueishProcessor.propertyNameToMethodMap(input0).q());

    // These two assignments run after defineVarsForAutoValue, so their values replace anything
    // that call put in the same fields.
    vars.builderName = "Builder";
    vars.builderAnnotations = processor.copiedClassAnnotations(input.builderType());
  }

  public BuilderVarsConsumer(AutoValueProcessor processor,
      $ImmutableSet propertyNames, AutoValueTemplateVars vars) {

    this.processor = processor;
    this.propertyNames = propertyNames;
    this.vars = vars;
  }

}
