/*
 * Turns any error from the call into an ApiException via ApiException.from and returns a source
 * that emits only that error, so subscribers see one exception type.
 */
package app.net.rx;

import app.base.net.error.ApiException;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableError;

import java.util.concurrent.Callable;

public class ThrowableMapper implements Function<Throwable, ObservableSource> {
  @Override
  public ObservableSource apply(Throwable throwable) {
    ApiException exception = ApiException.from(throwable);
    // an error source that emits the converted exception
    Callable errorSupplier = Functions.justCallable(exception);
    return new ObservableError<>(errorSupplier);
  }
}
