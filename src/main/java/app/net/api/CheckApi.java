package app.net.api;

import a0.t.o_2;
import a0.t.x_2;

import com.belretra.base.net.request.CheckRequest;

import s.a.d;

public interface CheckApi {
    @o_2
    d<String> check(@x_2 String code, @a0.t.a CheckRequest req);
}
