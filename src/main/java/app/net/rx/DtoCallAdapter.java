/*
 * Wraps a Retrofit call adapter so responses are parsed as a BaseDTO envelope and callers receive
 * only its payload. responseType asks Retrofit for BaseDTO of the delegate's type. adapt lets the
 * delegate build the Observable or Flowable, then puts ThrowableMapper in front of its errors and
 * DtoUnwrapFunction on each item. Any other adapted type is returned unchanged.
 */
package app.net.rx;

import com.belretra.base.net.BaseDTO;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Objects;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.flowable.FlowableMap;
import io.reactivex.internal.operators.flowable.FlowableOnErrorNext;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableOnErrorNext;

import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class DtoCallAdapter implements CallAdapter {
    public final CallAdapter delegate;
    public Function<Throwable, ObservableSource> errorMapper;
    public Function dataMapper;

  public DtoCallAdapter(CallAdapter delegate) {
    this.delegate = delegate;
    this.errorMapper = new ThrowableMapper();
    this.dataMapper = new DtoUnwrapFunction(this);
  }

  @Override
  public Type responseType() {
    // Example: if the delegate's response type is User, the body is parsed as BaseDTO<User>.
    return TypeToken.getParameterized(BaseDTO.class, delegate.responseType()).getType();
  }

  @Override
  public Object adapt(Call call) {
    if (call == null) {
      return null;
    }
    Object rx = delegate.adapt(call);
    if (rx instanceof Observable) {
      Observable observable = (Observable) rx;
      // This builds the same chain as onErrorResumeNext followed by map. The error resume sits
      // before the map, so an ApiException thrown while unwrapping an unsuccessful envelope goes
      // downstream directly instead of through errorMapper.
      Function<Throwable, ObservableSource> resumeFunction = errorMapper;
      Objects.requireNonNull(resumeFunction, "resumeFunction is null");
      ObservableOnErrorNext resumed = new ObservableOnErrorNext(observable, resumeFunction, false);
      Function mapper = this.dataMapper;
      Objects.requireNonNull(mapper, "mapper is null");
      return new ObservableMap<>(resumed, mapper);
    }else if (rx instanceof Flowable) {
      Flowable flowable = (Flowable) rx;
      final Function<Throwable, ObservableSource> resumeFunction = errorMapper;
      Objects.requireNonNull(resumeFunction, "resumeFunction is null");
      // errorMapper yields an ObservableSource, so it is adapted to a Publisher that buffers items
      // under backpressure.
      Function<Throwable, Publisher> publisherFunction = new Function<Throwable, Publisher>() {
        @Override
        public Publisher apply(Throwable t) throws Exception {
          return Observable.wrap(resumeFunction.apply(t)).toFlowable(BackpressureStrategy.BUFFER);
        }
      };
      // The true flag, as in onExceptionResumeNext, lets throwables that are not Exceptions pass
      // straight through instead of reaching the mapper.
      FlowableOnErrorNext resumed = new FlowableOnErrorNext(flowable, publisherFunction, true);
      Function mapper = dataMapper;
      Objects.requireNonNull(mapper, "mapper is null");
      return new FlowableMap<>(resumed, mapper);
    }
    // Other results from the delegate, such as a Single, get neither error mapping nor unwrapping.
    return rx;
  }
}
