package app.callback;

/**
 * The name the base activity's callbacks use for the app's HTTP client: the same requests and
 * callbacks as {@link HttpClient}.
 */
public class HttpUtil extends HttpClient {
}
