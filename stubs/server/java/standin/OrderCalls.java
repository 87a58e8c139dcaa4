package standin;

/** The stand-in's calls for orders, ship verification and warehouse events. */
final class OrderCalls {

    private OrderCalls() {
    }

    static void register(StandInServer server) {
    }
}
