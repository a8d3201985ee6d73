package app.callback;

/**
 * The name many screens use for the app's HTTP client: the same requests and callbacks as
 * {@link HttpClient} (ApiClient.JsonCallback is HttpClient.JsonCallback).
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
}
