package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

/**
 * Stand-in for CameraX 1.0's ChainingListenableFuture: run (as the input's listener) once the
 * input is done, it completes with the function's future of the input's value, or with the
 * input's failure.
 */
public class ChainingListenableFuture<I, O> extends AbstractFuture<O> implements Runnable {
    private final AsyncFunction<? super I, ? extends O> function;
    private final ListenableFuture<? extends I> input;

    public ChainingListenableFuture(AsyncFunction<? super I, ? extends O> function, ListenableFuture<? extends I> input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        try {
            setFuture(function.apply(input.get()));
        } catch (ExecutionException e) {
            setException(e.getCause());
        } catch (Exception e) {
            setException(e);
        }
    }
}
