package standin;

/** The stand-in's calls for transfers, kits and work orders. */
final class TransferCalls {

    private TransferCalls() {
    }

    static void register(StandInServer server) {
    }
}
