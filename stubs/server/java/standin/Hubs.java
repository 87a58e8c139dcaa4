/*
 * Serves a SignalR-style hub over long polling. A negotiate request checks the bearer token and
 * registers a Connection under a fresh id. GET polls then drain that connection's outbox, POST
 * carries the client's records split on the record separator, and DELETE ends the connection.
 * Server sends are written into the outbox under the connection's lock, which wakes a waiting
 * poll.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

/**
 * Stand-in for the real-time hubs (ASP.NET Core SignalR, reached through the served
 * com.microsoft.signalr client): negotiate, then the long-polling transport, which the JDK's HTTP
 * server can carry (a poll that the server holds until it has messages for the client, and posts
 * of the client's messages), with the JSON hub protocol: the handshake, the client's invocations
 * of hub methods answered by a completion, and the server's own invocations of the client's
 * methods. A client connects with an access token the stand-in gave out. What a hub answers and
 * sends is a feature's ({@link SettingsCalls}).
 */
final class Hubs {

    private static final String RS = "\u001e";
    /** How long a poll is held when there is nothing to send (the client waits 100 s). */
    private static final long POLL_MILLIS = 30_000;

    /** A hub method: its result (null for none), or a refusal (a completion with its error). */
    interface Method {
        JsonElement answer(Connection connection, JsonArray arguments) throws StandInServer.Fault;
    }

    /** A hub: its methods and what it sends to a client that has just connected. */
    static final class Hub {
        final Map<String, Method> methods = new LinkedHashMap<>();
        Consumer<Connection> onConnect = connection -> { };

        Hub on(String method, Method answer) {
            methods.put(method, answer);
            return this;
        }
    }

    /** One client's connection: its user (by its token) and what waits for its poll. */
    static final class Connection {
        final Hub hub;
        final JsonObject user;
        /** The installation this client registered as, if it did. */
        String installation;
        private final StringBuilder outbox = new StringBuilder();
        private final StringBuilder later = new StringBuilder(); // for the poll after the next one
        private List<String> held; // sends made while a hub method answers: after its completion
        private volatile boolean started;
        private boolean handshaken;
        private boolean closed;

        Connection(Hub hub, JsonObject user) {
            this.hub = hub;
            this.user = user;
        }

        /** Invokes a method of the client. */
        synchronized void send(String target, JsonElement... arguments) {
            JsonObject message = new JsonObject();
            message.addProperty("type", 1);
            message.addProperty("target", target);
            JsonArray args = new JsonArray();
            for (JsonElement a : arguments) args.add(a);
            message.add("arguments", args);
            if (held != null) held.add(message.toString());
            else write(message.toString());
        }

        private synchronized void write(String message) {
            outbox.append(message).append(RS);
            notifyAll();
        }

        private synchronized void close() {
            closed = true;
            notifyAll();
        }
    }

    private final StandInServer server;
    private final Map<String, Hub> hubs = new LinkedHashMap<>();
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    Hubs(StandInServer server) {
        this.server = server;
    }

    /** The hub at this path (made when first asked for). */
    Hub hub(String path) {
        return hubs.computeIfAbsent(path, p -> new Hub());
    }

    boolean serves(String path) {
        return hubs.containsKey(path) || path.endsWith("/negotiate") && hubs.containsKey(path.substring(0, path.length() - 10));
    }

    /**
     * Ends every connection: their polls answer 204, and the clients then close them (DELETE), a
     * stop they take as meant, with no reconnecting; waits for that a while (2 s at most).
     */
    void stop() {
        connections.values().forEach(Connection::close);
        long end = System.currentTimeMillis() + 2000;
        try {
            while (connections.values().stream().anyMatch(c -> c.started) && System.currentTimeMillis() < end) Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    void handle(HttpExchange exchange, String path, byte[] body) throws Exception {
        String method = exchange.getRequestMethod();
        if (path.endsWith("/negotiate")) {
            server.received.add(method + " " + path);
            negotiate(exchange, hubs.get(path.substring(0, path.length() - 10)));
            return;
        }
        // Polls, posts and deletes find the connection by id alone, and the bearer token is
        // checked only at negotiate; an ASP.NET Core hub that requires authorization checks every
        // request.
        String id = StandInServer.query(exchange, "id");
        Connection connection = id == null ? null : connections.get(id);
        if (connection == null) {
            reply(exchange, 404, "No connection with the id " + id + ".");
        } else if (method.equals("GET")) {
            poll(exchange, connection);
        } else if (method.equals("POST")) {
            for (String record : new String(body, StandardCharsets.UTF_8).split(RS)) {
                if (!record.isBlank()) receive(connection, JsonParser.parseString(record).getAsJsonObject());
            }
            reply(exchange, 200, "");
        } else if (method.equals("DELETE")) {
            connection.close();
            connections.remove(id);
            reply(exchange, 202, "");
        } else {
            reply(exchange, 405, "");
        }
    }

    private void negotiate(HttpExchange exchange, Hub hub) throws IOException {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject user = authorization == null ? null : server.tokenUser(authorization.replaceFirst("^Bearer ", ""));
        if (user == null) {
            reply(exchange, 401, "");
            return;
        }
        String id = UUID.randomUUID().toString();
        connections.put(id, new Connection(hub, user));
        JsonObject transport = new JsonObject();
        transport.addProperty("transport", "LongPolling");
        JsonArray formats = new JsonArray();
        formats.add("Text");
        transport.add("transferFormats", formats);
        JsonArray transports = new JsonArray();
        transports.add(transport);
        JsonObject answer = new JsonObject();
        answer.addProperty("negotiateVersion", 1);
        answer.addProperty("connectionId", id);
        // The connection token is the connection id itself, where an ASP.NET Core server gives out
        // a separate token.
        answer.addProperty("connectionToken", id);
        answer.add("availableTransports", transports);
        reply(exchange, 200, answer.toString());
    }

    /**
     * The first poll answers at once (the transport is then open); later ones wait for messages,
     * and answer a ping when none came in time (an empty answer is no message to the client).
     */
    private void poll(HttpExchange exchange, Connection connection) throws Exception {
        String messages;
        synchronized (connection) {
            // A poll is held at most 30 s here, where ASP.NET Core's long polling holds one for 90
            // s by default.
            long end = System.currentTimeMillis() + POLL_MILLIS;
            while (connection.started && connection.outbox.length() == 0 && !connection.closed
                    && (!connection.handshaken || System.currentTimeMillis() < end)) {
                connection.wait(1000);
            }
            if (connection.started && connection.outbox.length() == 0) {
                if (connection.closed) {
                    exchange.sendResponseHeaders(204, -1);
                    return;
                }
                connection.outbox.append("{\"type\":6}").append(RS);
            }
            connection.started = true;
            messages = connection.outbox.toString();
            connection.outbox.setLength(0);
            connection.outbox.append(connection.later);
            connection.later.setLength(0);
        }
        reply(exchange, 200, messages);
    }

    /** One message of the client: the handshake first, then invocations, pings and its close. */
    private void receive(Connection connection, JsonObject message) {
        if (!connection.handshaken) {
            connection.handshaken = true;
            if ("json".equals(message.has("protocol") ? message.get("protocol").getAsString() : null)) {
                connection.write("{}");
                connection.hub.onConnect.accept(connection);
            } else {
                connection.write("{\"error\":\"Only the json protocol is served.\"}");
            }
            return;
        }
        int type = message.get("type").getAsInt();
        // Only invocations (1) and close (7) are acted on here; stream invocations and
        // cancellations, which an ASP.NET Core server handles, are ignored.
        if (type == 7) {
            connection.close();
        } else if (type == 1) {
            invoke(connection, message);
        }
    }

    private void invoke(Connection connection, JsonObject message) {
        String target = message.get("target").getAsString();
        JsonArray arguments = message.has("arguments") ? message.getAsJsonArray("arguments") : new JsonArray();
        JsonObject completion = new JsonObject();
        completion.addProperty("type", 3);
        completion.add("invocationId", message.get("invocationId"));
        synchronized (connection) {
            connection.held = new ArrayList<>();
        }
        try {
            Method method = connection.hub.methods.get(target);
            if (method == null) throw new StandInServer.Fault("Method does not exist.");
            JsonElement result;
            synchronized (server) {
                try {
                    result = method.answer(connection, arguments);
                } finally {
                    server.received.add(target); // once handled: its writes are in the data
                }
            }
            if (result != null) completion.add("result", result);
        } catch (StandInServer.Fault refused) {
            completion.addProperty("error", "Failed to invoke '" + target + "' due to an error on the server. HubException: "
                    + refused.getMessage());
        }
        synchronized (connection) {
            List<String> held = connection.held;
            connection.held = null;
            if (message.has("invocationId")) {
                connection.write(completion.toString());
                // Sends made by the method reach the client one poll after its completion, while
                // an ASP.NET Core server writes them to the transport as they are made.
                held.forEach(m -> connection.later.append(m).append(RS)); // what the method set going follows its answer
            } else {
                held.forEach(connection::write);
            }
        }
    }

    private static void reply(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A hub method's argument as text (a string, or a number's text). */
    static String text(JsonArray arguments, int index) {
        return index < arguments.size() && !arguments.get(index).isJsonNull() ? arguments.get(index).getAsString() : null;
    }

    /** The Result the app reads from a hub method: whether it worked, a message, and its data. */
    static JsonObject result(String message, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("successful", true);
        if (message != null) result.addProperty("message", message);
        if (data != null) result.add("data", data);
        return result;
    }

    static JsonElement string(String text) {
        return new JsonPrimitive(text);
    }
}
