package app.net.rx;

import app.base.net.error.ApiException;

import s.a.e;

public class ThrowableMapper implements s.a.m.c_2<Throwable, e> {
  @Override
  public e apply(Throwable throwable) {
    ApiException exception = ApiException.from(throwable);
    // an error source that emits the converted exception
    s.a.n.b.a.d errorSupplier = new s.a.n.b.a.d<>(exception);
    return new s.a.n.e.c.b<>(errorSupplier);
  }
}
