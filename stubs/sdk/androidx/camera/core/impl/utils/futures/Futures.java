package androidx.camera.core.impl.utils.futures;

import androidx.arch.core.util.Function;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Stand-in for CameraX 1.0's Futures: the step of transform that turns a plain function into an
 * async one.
 */
public final class Futures {

    public static final class TransformFunction<I, O> implements AsyncFunction<I, O> {
        private final Function<? super I, ? extends O> function;

        public TransformFunction(Function<? super I, ? extends O> function) {
            this.function = function;
        }

        @Override
        public ListenableFuture<O> apply(I input) {
            return com.google.common.util.concurrent.Futures.immediateFuture(function.apply(input));
        }
    }
}
