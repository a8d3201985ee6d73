package app.net.rx;

import a0.o_2;
import a0.r.a.f;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class DtoCallAdapterFactory extends a0.c_2.a {

  public final f delegate;

  public DtoCallAdapterFactory(f delegate) {
    this.delegate = delegate;
  }

  @Override
  public a0.c_2 a(Type returnType, Annotation[] annotations, o_2 retrofit) {
      a0.c_2 adapter;
      f delegate = this.delegate;
      adapter = delegate.a(returnType, annotations, retrofit);
    return adapter == null
        ? null
        : new DtoCallAdapter(adapter);
  }
}
