package app.asr.token;

import android.util.Log;

/**
 * Stand-in for the Aliyun speech service's access-token request (an AccessKey pair exchanged for
 * a short-lived NLS token at Aliyun's token server). That server can't be reached here, so apply
 * answers as an unreachable service: token stays null.
 */
public class TokenRequest {

    public final String accessKeyId;
    public final String accessKeySecret;
    public String token;

    public TokenRequest(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }

    public void apply() {
        Log.w("TokenRequest", "token server not reachable");
    }
}
