package standin;

/** The stand-in's calls for pick lists and inbound shipments. */
final class PickCalls {

    private PickCalls() {
    }

    static void register(StandInServer server) {
    }
}
