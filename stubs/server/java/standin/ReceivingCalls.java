package standin;

/** The stand-in's calls for purchase order, container and RMA receiving. */
final class ReceivingCalls {

    private ReceivingCalls() {
    }

    static void register(StandInServer server) {
    }
}
