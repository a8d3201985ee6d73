package app.asr;

import app.asr.token.TokenRequest;

/**
 * Asks for a speech token off the calling thread; the caller joins it and reads request.token.
 */
public class TokenRequestThread extends Thread {

    private final TokenRequest request;

    public TokenRequestThread(TokenRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        request.apply();
    }
}
