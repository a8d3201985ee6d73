/*
 * Retrofit call adapter factory that asks RxJava2CallAdapterFactory for an adapter and wraps each
 * one returned in DtoCallAdapter, which adds the BaseDTO unwrapping.
 */
package app.net.rx;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class DtoCallAdapterFactory extends CallAdapter.Factory {

  public final RxJava2CallAdapterFactory delegate;

  public DtoCallAdapterFactory(RxJava2CallAdapterFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public CallAdapter get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
      CallAdapter adapter;
      RxJava2CallAdapterFactory delegate = this.delegate;
      adapter = delegate.get(returnType, annotations, retrofit);
    // Returning null tells Retrofit that this factory does not handle the return type, so Retrofit
    // moves on to the next factory.
    return adapter == null
        ? null
        : new DtoCallAdapter(adapter);
  }
}
