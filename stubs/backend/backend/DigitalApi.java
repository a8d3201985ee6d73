package backend;

final class DigitalApi {
    static void register(StubBackend b) {
    }
}
