/*
 * Retrofit interface whose check POSTs the request as the body to a URL chosen per call, emitting
 * the response as a String.
 */
package app.net.api;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.belretra.base.net.request.CheckRequest;

import io.reactivex.Observable;

public interface CheckApi {
    @POST
    Observable<String> check(@Url String code, @Body CheckRequest req);
}
