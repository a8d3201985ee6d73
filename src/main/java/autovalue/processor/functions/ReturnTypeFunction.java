/*
 * Function that maps a method element to the result of EclipseHack.methodReturnType for that
 * method and a containing type fixed at construction.
 */
package autovalue.processor.functions;

import com.google.auto.value.processor.EclipseHack;

import java.util.function.Function;

import javax.lang.model.element.ExecutableElement;
import javax.lang.model.type.DeclaredType;

public final class ReturnTypeFunction implements Function {

  public final EclipseHack eclipseHack;

  /**
   * The same for every call, so all methods mapped by one instance are resolved against this
   * single type.
   */
  public final DeclaredType containingType;

  @java.lang.Override
  public final Object apply(Object input) {

    final EclipseHack eclipseHack = this.eclipseHack;

    final DeclaredType declaredType = this.containingType;

    final EclipseHack methodReturnTypeMaybeDeclaredType = eclipseHack;
    // The input is cast to ExecutableElement inside the call, so other types throw
    // ClassCastException.
    return methodReturnTypeMaybeDeclaredType.methodReturnType(
        (ExecutableElement) input, declaredType);
  }

  public ReturnTypeFunction(EclipseHack eclipseHack,
      DeclaredType containingType) {

    this.eclipseHack = eclipseHack;
    this.containingType = containingType;
  }

}
