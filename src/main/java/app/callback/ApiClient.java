package app.callback;

/**
 * The name many screens use for the app's HTTP client: the same shared client, requests and
 * callbacks as {@link HttpClient}.
 */
public class ApiClient extends HttpClient {

    private static ApiClient client;

    /**
     * Creates one shared instance on the first call; later calls return that same object.
     */
    public static ApiClient getInstance() {
        if (client == null) {
            client = new ApiClient();
        }
        return client;
    }

    // The callback types under this name, for the callers that spell them ApiClient.X (Kotlin
    // reaches a nested type only through the class that declares it).
    public interface ResponseCallback extends HttpClient.ResponseCallback {
    }

    public static abstract class JsonCallback extends HttpClient.JsonCallback {
    }

    public static abstract class SimpleJsonCallback extends HttpClient.SimpleJsonCallback {
    }

    public static abstract class ApiCallback extends HttpClient.JsonCallback {
    }
}
