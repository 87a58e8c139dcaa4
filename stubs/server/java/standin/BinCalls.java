package standin;

/** The stand-in's calls for bins, cycle counts, put-away and restock lists. */
final class BinCalls {

    private BinCalls() {
    }

    static void register(StandInServer server) {
    }
}
