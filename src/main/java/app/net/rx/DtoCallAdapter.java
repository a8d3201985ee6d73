package app.net.rx;

import com.belretra.base.net.BaseDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

import s.a.e;

public class DtoCallAdapter implements a0.c_2 {
    public final a0.c_2 delegate;
    public s.a.m.c_2<Throwable, e> errorMapper;
    public s.a.m.c_2 dataMapper;

  public DtoCallAdapter(a0.c_2 delegate) {
    this.delegate = delegate;
    this.errorMapper = new ThrowableMapper();
    this.dataMapper = new DtoUnwrapFunction(this);
  }

  @Override
  public Type a() {
    return TypeToken.getParameterized(BaseDTO.class, delegate.a()).getType();
  }

  @Override
  public Object b(a0.b call) {
    if (call == null) {
      return null;
    }
    Object rx = delegate.b(call);
    if (rx instanceof s.a.d) {
      s.a.d observable = (s.a.d) rx;
      s.a.m.c_2<Throwable, e> resumeFunction = errorMapper;
      Objects.requireNonNull(resumeFunction, "resumeFunction is null");
      s.a.n.e.c.e resumed = new s.a.n.e.c.e<>(observable, resumeFunction, false);
      s.a.m.c_2 mapper = this.dataMapper;
      Objects.requireNonNull(mapper, "mapper is null");
      return new s.a.n.e.c.d<>(resumed, mapper);
    }else if (rx instanceof s.a.c_2) {
      s.a.c_2 flowable = (s.a.c_2) rx;
      s.a.m.c_2<Throwable, e> resumeFunction = errorMapper;
      Objects.requireNonNull(resumeFunction, "resumeFunction is null");
      s.a.n.e.b.c_2 resumed = new s.a.n.e.b.c_2<>(flowable, resumeFunction, true);
      s.a.m.c_2 mapper = dataMapper;
      Objects.requireNonNull(mapper, "mapper is null");
      return new s.a.n.e.b.b<>(resumed, mapper);
    }
    return rx;
  }
}
