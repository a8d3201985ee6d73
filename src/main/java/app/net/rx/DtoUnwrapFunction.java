/*
 * Maps each parsed BaseDTO to its payload and turns an unsuccessful envelope into an ApiException
 * carrying the envelope's message.
 */
package app.net.rx;

import app.base.net.error.ApiException;

import com.belretra.base.net.BaseDTO;

import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;

public class DtoUnwrapFunction implements Function {

  public final DtoCallAdapter adapter;

  @Override
  public Object apply(Object o) {
    if (o instanceof BaseDTO) {
      BaseDTO dto = (BaseDTO) o;
      if (!dto.getSuccess()) {
        throw ExceptionHelper.wrapOrThrow(ApiException.from(new ApiException(dto.getMessage())));
      }
      // RxJava 2 does not accept null items, so a missing payload is emitted as a plain Object.
      return dto.getData()==null?new Object() :dto.getData();
    }
    return null;
  }

  public DtoUnwrapFunction(DtoCallAdapter a) {
    adapter = a;
  }

}
