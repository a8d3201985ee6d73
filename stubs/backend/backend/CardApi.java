package backend;

final class CardApi {
    static void register(StubBackend b) {
    }
}
