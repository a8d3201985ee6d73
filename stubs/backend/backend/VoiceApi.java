package backend;

final class VoiceApi {
    static void register(StubBackend b) {
    }
}
