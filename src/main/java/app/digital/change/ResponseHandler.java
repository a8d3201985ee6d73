package app.digital.change;

import app.carousel.BaseFragment;

/**
 * BaseFragment.ResponseHandler for the callbacks of this package that live outside their fragment:
 * the fragment passed in is the outer instance.
 */
public abstract class ResponseHandler extends BaseFragment.ResponseHandler {
    public ResponseHandler(BaseFragment fragment) {
        fragment.super();
    }
}
