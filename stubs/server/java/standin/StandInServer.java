package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the servers the app talks to (they can't be had here): the team lookup, the SOAP
 * services (/scservice.asmx, /poservices.asmx, routed on the first element in the SOAP Body, the
 * AuthHeader's user and password checked against its data), the REST calls and the real-time
 * hubs ({@link Hubs}). It works from its own data files (stubs/server/data/*.json, one a
 * feature) and changes that data in memory on writes.
 * Like the real servers it answers a Basic subscription and an unregistered device, and refuses
 * RegisterSkustackDevice: only a test's own setup call ({@link #setSubscription},
 * {@link #registerDevice}) changes that.
 */
public class StandInServer {

    private final HttpServer http;
    private final JsonObject data;
    /** Every SOAP method (once handled) and REST path received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private String baseUrl;
    /** The users of the access tokens given out (the real-time hubs connect with one). */
    private final Map<String, JsonObject> tokens = new java.util.concurrent.ConcurrentHashMap<>();
    final Hubs hubs = new Hubs(this);

    private StandInServer(HttpServer http, JsonObject data) {
        this.http = http;
        this.data = data;
    }

    /**
     * Starts on this machine's loopback address -Dstandin.ip (127.0.0.1 when unset), over TLS with
     * the key store named by -Dstandin.keystore when it is set (the app's fixed host names are
     * mapped to that address by -Djdk.net.hosts.file).
     */
    public static StandInServer start(int port, Path dataDir) throws Exception {
        JsonObject data = new JsonObject();
        try (java.util.stream.Stream<Path> files = Files.list(dataDir)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".json")).sorted()::iterator) {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                        .forEach(e -> data.add(e.getKey(), e.getValue()));
            }
        }
        String keystore = System.getProperty("standin.keystore");
        InetSocketAddress address = new InetSocketAddress(System.getProperty("standin.ip", "127.0.0.1"), port);
        HttpServer http;
        if (keystore != null) {
            char[] password = System.getProperty("standin.keystore.password", "changeit").toCharArray();
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(keystore)) {
                ks.load(in, password);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, password);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            http = https;
        } else {
            http = HttpServer.create(address, 0);
        }
        StandInServer server = new StandInServer(http, data);
        server.registerAll();
        server.baseUrl = keystore != null ? "https://standin.local:" + port : "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/", server::handle);
        // a thread a call: a hub's poll waits for messages while other calls are answered
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "standin");
            thread.setDaemon(true);
            return thread;
        }));
        http.start();
        return server;
    }

    public void stop() {
        hubs.stop();
        http.stop(0);
    }

    // ---- setup calls that only a test makes (the app never does) ----

    /** "Skustack" gives the Enterprise tier, "Skustack Basic" the Basic one. */
    public synchronized void setSubscription(String name) {
        data.addProperty("subscription", name);
    }

    public synchronized void registerDevice(String deviceId) {
        data.getAsJsonArray("registeredDevices").add(deviceId);
    }

    public synchronized JsonObject data() {
        return data;
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            if (path.endsWith(".asmx")) {
                soap(exchange, body);
            } else if (hubs.serves(path)) {
                hubs.handle(exchange, path, body);
            } else if (path.endsWith("/server-by-team")) {
                received.add("GET server-by-team");
                serverByTeam(exchange);
            } else {
                received.add(exchange.getRequestMethod() + " " + path);
                rest(exchange, path, body);
            }
        } catch (Exception e) {
            reply(exchange, 500, "application/json", "{\"message\":\"" + e + "\"}");
        } finally {
            exchange.close();
        }
    }

    private synchronized void serverByTeam(HttpExchange exchange) throws IOException {
        String team = query(exchange, "team");
        JsonObject answer = new JsonObject();
        if (team != null && team.trim().equalsIgnoreCase(data.get("team").getAsString())) {
            answer.addProperty("ID", data.get("teamId").getAsString());
            for (String key : new String[] {"WebServiceUrl", "AlphaServerUrl", "DeltaServerUrl", "ApiUrl"}) {
                answer.addProperty(key, baseUrl);
            }
            answer.addProperty("IsTerriformerClient", false);
            answer.addProperty("Success", true);
        } else {
            answer.addProperty("Success", false);
            answer.addProperty("Message", "Team not found: " + team);
        }
        reply(exchange, 200, "application/json", new Gson().toJson(answer));
    }

    /** The REST calls: the API token (base, global and delta) and the light wall's settings. */
    private synchronized void rest(HttpExchange exchange, String path, byte[] body) throws IOException {
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && (path.endsWith("/token/") || path.endsWith("/api/Token"))) {
            JsonObject credentials = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
            Map<String, String> auth = new LinkedHashMap<>();
            auth.put("UserName", credentials.get("username").getAsString());
            auth.put("Password", credentials.get("password").getAsString());
            JsonObject user;
            try {
                user = user(auth);
            } catch (Fault refused) {
                reply(exchange, 401, "application/json", "{\"message\":\"Invalid username or password.\"}");
                return;
            }
            JsonObject token = new JsonObject();
            token.addProperty("accessToken", UUID.randomUUID().toString());
            tokens.put(token.get("accessToken").getAsString(), user);
            token.addProperty("tokenType", "Bearer");
            String validTo = java.time.OffsetDateTime.now().plusHours(1).toString();
            token.addProperty("validTo", validTo);
            token.addProperty("expires", validTo);
            reply(exchange, 200, "application/json", token.toString());
        } else if (method.equals("GET") && path.endsWith("/lightwall/settings/license-plate-barcode-kind")) {
            reply(exchange, 200, "application/json", new JsonPrimitive(data.get("licensePlateBarcodeKind").getAsString()).toString());
        } else {
            for (Map.Entry<String, RestHandler> route : restHandlers.entrySet()) {
                if (!(method + " " + path).matches(route.getKey())) continue;
                String text = new String(body, StandardCharsets.UTF_8);
                RestCall call = new RestCall(method, path, exchange.getRequestURI().getRawQuery(),
                        text.isBlank() ? null : JsonParser.parseString(text), data);
                try {
                    JsonElement answer = route.getValue().answer(call);
                    reply(exchange, 200, "application/json", answer == null ? "" : answer.toString());
                } catch (Fault refused) {
                    JsonObject message = new JsonObject();
                    message.addProperty("message", refused.getMessage());
                    reply(exchange, 400, "application/json", message.toString());
                }
                return;
            }
            reply(exchange, 404, "application/json", "{\"message\":\"Not found: " + path + "\"}");
        }
    }

    /** One REST call of the stand-in: its JSON answer, or a refusal (HTTP 400 with a message). */
    public interface RestHandler {
        JsonElement answer(RestCall call) throws Fault;
    }

    /** What a REST handler gets: the method, path, query, JSON body (or null) and the data. */
    public static class RestCall {
        public final String method;
        public final String path;
        public final JsonElement body;
        public final JsonObject data;
        private final String rawQuery;

        RestCall(String method, String path, String rawQuery, JsonElement body, JsonObject data) {
            this.method = method;
            this.path = path;
            this.rawQuery = rawQuery;
            this.body = body;
            this.data = data;
        }

        /** A query parameter, or null when it wasn't sent. */
        public String query(String name) {
            if (rawQuery == null) return null;
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equalsIgnoreCase(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    private final Map<String, RestHandler> restHandlers = new LinkedHashMap<>();

    /** Registers a REST call a feature answers: "GET .../path/[^/]+" as a regular expression. */
    public void onRest(String methodAndPathRegex, RestHandler handler) {
        restHandlers.put(methodAndPathRegex, handler);
    }

    /** The user an access token was given to, or null. */
    JsonObject tokenUser(String token) {
        return tokens.get(token);
    }

    static String query(HttpExchange exchange, String name) {
        String q = exchange.getRequestURI().getRawQuery();
        if (q == null) return null;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- SOAP ----

    /** A SOAP fault, answered with HTTP 500 as SOAP 1.1 asks. */
    public static class Fault extends Exception {
        public Fault(String message) {
            super(message);
        }
    }

    private void soap(HttpExchange exchange, byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element call = firstChild(firstByLocalName(doc.getDocumentElement(), "Body"));
        String method = call.getLocalName();
        Element authElement = firstByLocalName(doc.getDocumentElement(), "AuthHeader");
        Map<String, String> auth = authElement == null ? Collections.emptyMap() : children(authElement);
        String xml;
        try {
            JsonElement result;
            synchronized (this) {
                try {
                    result = answer(method, call, auth);
                } finally {
                    received.add(method); // once handled: its writes are in the data
                }
            }
            StringBuilder sb = new StringBuilder();
            sb.append('<').append(method).append("Response xmlns=\"http://api.vendor.example/\">");
            if (result != null) toXml(sb, method + "Result", result);
            sb.append("</").append(method).append("Response>");
            xml = envelope(sb.toString());
            reply(exchange, 200, "text/xml; charset=utf-8", xml);
        } catch (Fault fault) {
            xml = envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(fault.getMessage()) + "</faultstring></soap:Fault>");
            reply(exchange, 500, "text/xml; charset=utf-8", xml);
        }
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private JsonObject user(Map<String, String> auth) throws Fault {
        for (JsonElement u : data.getAsJsonArray("users")) {
            JsonObject user = u.getAsJsonObject();
            if (user.get("UserName").getAsString().equalsIgnoreCase(auth.getOrDefault("UserName", ""))
                    && user.get("Password").getAsString().equals(auth.getOrDefault("Password", ""))) {
                return user;
            }
        }
        throw new Fault("System.Exception: Invalid username or password supplied.");
    }

    private boolean isRegistered(String deviceId) {
        for (JsonElement d : data.getAsJsonArray("registeredDevices")) {
            if (d.getAsString().equals(deviceId)) return true;
        }
        return false;
    }

    /** One SOAP method of the stand-in: the content of its Result element, or a fault. */
    public interface Handler {
        JsonElement answer(Call call) throws Fault;
    }

    /** What a handler gets: the parameters, the signed-in user and the data. */
    public static class Call {
        public final String method;
        public final Element element;
        public final JsonObject user;
        public final String deviceId;
        public final JsonObject data;

        Call(String method, Element element, JsonObject user, String deviceId, StandInServer server) {
            this.method = method;
            this.element = element;
            this.user = user;
            this.deviceId = deviceId;
            this.data = server.data;
        }

        /** A parameter's text, or null when it wasn't sent. */
        public String param(String name) {
            Element e = child(element, name);
            return e == null ? null : e.getTextContent();
        }

        public int intParam(String name) {
            return Integer.parseInt(param(name).trim());
        }

        /** A nested parameter (a request body) as its children's texts. */
        public Map<String, String> object(String name) {
            Element e = child(element, name);
            return e == null ? Collections.emptyMap() : children(e);
        }
    }

    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    /** Registers the SOAP methods a feature answers. */
    public void on(String method, Handler handler) {
        handlers.put(method, handler);
    }

    /** A registered method's handler, for a variant of it that answers as it does. */
    Handler handler(String method) {
        return handlers.get(method);
    }

    private void registerAll() {
        on("Authenticate_And_GetWarehouses", call -> {
            JsonObject result = new JsonObject();
            result.add("UserID", call.user.get("UserID"));
            result.add("WarehouseList", list("Warehouse", data.getAsJsonArray("warehouses")));
            return result;
        });
        on("LoginSkustack", call -> {
            JsonObject result = new JsonObject();
            result.addProperty("IsUserAuthenticated", true);
            result.addProperty("UserLoginSessionID", System.currentTimeMillis() / 1000);
            result.add("UserInfo", userInfo(call.user, call.deviceId));
            return result;
        });
        on("GetCurrentUserInfoForLogin2", call -> userInfo(call.user, call.deviceId));
        on("LogoutSkustack", call -> new JsonPrimitive(true));
        // the users of the signed-in user's client, to notify of a note
        on("GetEmployeesListForNotes", call -> {
            JsonArray employees = new JsonArray();
            for (JsonElement u : data.getAsJsonArray("users")) {
                if (!u.getAsJsonObject().get("ClientID").equals(call.user.get("ClientID"))) continue;
                JsonObject employee = new JsonObject();
                for (String key : new String[] {"UserID", "UserName", "FirstName", "LastName"}) employee.add(key, u.getAsJsonObject().get(key));
                employees.add(employee);
            }
            return list("Employee", employees);
        });
        on("TestLogin", call -> new JsonPrimitive(true)); // answer() has checked the credentials
        on("RegisterSkustackDevice", call -> {
            throw new Fault("[BEGIN-ERROR]Devices are registered on the admin devices page only.[END-ERROR]");
        });
        ProductCalls.register(this);
        BinCalls.register(this);
        PickCalls.register(this);
        InboundCalls.register(this);
        ReceivingCalls.register(this);
        TransferCalls.register(this);
        KitCalls.register(this);
        OrderCalls.register(this);
        LightWallCalls.register(this);
        LotSerialCalls.register(this);
        SupportCalls.register(this);
        SettingsCalls.register(this);
    }

    /** The answer to one SOAP call: the content of its Result element, or a fault. */
    private JsonElement answer(String method, Element element, Map<String, String> auth) throws Fault {
        JsonObject user = user(auth);
        String deviceId = auth.getOrDefault("DeviceID", "");
        if (Boolean.parseBoolean(auth.getOrDefault("ValidateDeviceID", "false")) && !isRegistered(deviceId)) {
            throw new Fault("[BEGIN-ERROR]ERROR:8004 VALIDATION_ERROR_DEVICE: device " + deviceId
                    + " is not registered[END-ERROR]");
        }
        Handler handler = handlers.get(method);
        if (handler == null) {
            throw new Fault("[BEGIN-ERROR]" + method + " is not answered by the stand-in server.[END-ERROR]");
        }
        return handler.answer(new Call(method, element, user, deviceId, this));
    }

    private JsonObject userInfo(JsonObject user, String deviceId) {
        JsonObject info = new JsonObject();
        for (String key : new String[] {"UserID", "ClientID", "CompanyID", "CompanyName", "FirstName", "LastName", "IsClientAdmin"}) {
            if (user.has(key)) info.add(key, user.get(key));
        }
        info.add("WarehouseList", list("Warehouse", data.getAsJsonArray("warehouses")));
        JsonObject subscription = new JsonObject();
        subscription.addProperty("ID", 1);
        subscription.addProperty("SubscriptionName", data.get("subscription").getAsString());
        JsonArray subscriptions = new JsonArray();
        subscriptions.add(subscription);
        info.add("Subscriptions", list("Subscription", subscriptions));
        info.addProperty("IsSkustackDeviceRegistered", isRegistered(deviceId));
        info.addProperty("EnableRTC", false);
        info.addProperty("ForgetLoginCredentials", false);
        info.add("ProductProblemFlagTypes", list("ProductProblemFlagType", data.getAsJsonArray("productProblemFlagTypes")));
        // the client's settings of the data file (a test may change them in data())
        if (data.has("userInfo")) {
            data.getAsJsonObject("userInfo").entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
        }
        return info;
    }

    /** A .NET list: a wrapper whose children are all named after the item type. */
    public static JsonObject list(String itemName, JsonArray items) {
        JsonObject wrapper = new JsonObject();
        wrapper.add("\u0000" + itemName, items);
        return wrapper;
    }

    /** A paged answer's first and only page; the caller adds its items and totals. */
    public static JsonObject onePage() {
        JsonObject page = new JsonObject();
        page.addProperty("TotalPages", 1);
        page.addProperty("CurrentPage", 1);
        return page;
    }

    private static void toXml(StringBuilder sb, String name, JsonElement value) {
        if (value.isJsonArray()) {
            for (JsonElement item : value.getAsJsonArray()) toXml(sb, name, item);
            return;
        }
        sb.append('<').append(name).append('>');
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : value.getAsJsonObject().entrySet()) {
                String key = e.getKey().startsWith("\u0000") ? e.getKey().substring(1) : e.getKey();
                if (e.getValue().isJsonArray() && !e.getKey().startsWith("\u0000")) {
                    sb.append('<').append(key).append('>');
                    for (JsonElement item : e.getValue().getAsJsonArray()) {
                        toXml(sb, item.isJsonObject() ? "anyType" : "string", item);
                    }
                    sb.append("</").append(key).append('>');
                } else {
                    toXml(sb, key, e.getValue());
                }
            }
        } else if (!value.isJsonNull()) {
            sb.append(escape(value.getAsString()));
        }
        sb.append("</").append(name).append('>');
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element firstByLocalName(Element root, String localName) {
        if (localName.equals(root.getLocalName())) return root;
        for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element found = firstByLocalName((Element) n, localName);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Element child(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && localName.equals(n.getLocalName())) return (Element) n;
        }
        return null;
    }

    private static Element firstChild(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) return (Element) n;
        }
        return null;
    }

    private static Map<String, String> children(Element parent) {
        Map<String, String> map = new LinkedHashMap<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) map.put(n.getLocalName(), n.getTextContent());
        }
        return map;
    }
}
