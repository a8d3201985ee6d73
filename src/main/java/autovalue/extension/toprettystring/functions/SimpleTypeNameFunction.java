/*
 * Function that maps a TypeMirror to whatever simpleNameForType returns on the object held in the
 * stored visitor's this$0 field.
 */
package autovalue.extension.toprettystring.functions;

import com.google.auto.value.extension.toprettystring.processor.ToPrettyStringExtension$ToPrettyStringImplementation$1;

import java.util.function.Function;

import javax.lang.model.type.TypeMirror;

public final class SimpleTypeNameFunction implements Function {

  /**
   * The visitor is kept only as a path to its this$0 object; the visitor itself is never invoked.
   */
  public final ToPrettyStringExtension$ToPrettyStringImplementation$1 visitor;

  @java.lang.Override
  public final Object apply(Object input) {

    final ToPrettyStringExtension$ToPrettyStringImplementation$1
        toPrettyStringExtension$ToPrettyStringImplementation$1 = this.visitor;
    final TypeMirror typeMirror = (TypeMirror) input;
    // The result is computed on each call, so it reflects that object's state when apply runs, not
    // when this function was built.
    return toPrettyStringExtension$ToPrettyStringImplementation$1.this$0.simpleNameForType(typeMirror);
  }

  public SimpleTypeNameFunction(
      ToPrettyStringExtension$ToPrettyStringImplementation$1 visitor
  ) {

    this.visitor = visitor;
  }

}
