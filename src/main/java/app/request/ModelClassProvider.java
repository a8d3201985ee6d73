/*
 * Options base whose subclasses must supply a set of model classes.
 */
package app.request;

import java.util.Set;

import app.request.options.OptionsBase;

public abstract class ModelClassProvider extends OptionsBase {
  public abstract Set<Class<?>> getModelClasses();
}
