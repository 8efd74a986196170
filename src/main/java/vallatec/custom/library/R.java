package vallatec.custom.library;

public final class R {
    private R() {}
}
