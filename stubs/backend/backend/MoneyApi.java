package backend;

final class MoneyApi {
    static void register(StubBackend b) {
    }
}
