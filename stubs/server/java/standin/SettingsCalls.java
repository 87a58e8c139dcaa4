/*
 * Saved settings live in the shared data's "userDeviceSettings" object under each UserID, created
 * empty on first use, and the GET answer merges them, recursively through "Childs", into deep
 * copies of the "deviceSettings" tree so the tree itself is never changed. The POST handler walks
 * the same tree and keeps only keys that are both listed there and sent as primitives, stored as
 * text. The hub handlers look up and change the "rtsInstallations", "rtsReceivers", "rtsPrintJobs"
 * and "pickLists" arrays of the same in-memory data, matching installations by their meta's
 * markerId.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.UUID;

/**
 * The stand-in's calls for the device settings (the delta REST calls of the WMS settings screen)
 * and the real-time hubs: the device hub pushes the user's settings when a device connects; the
 * sender hub registers the device as an installation, keeps its settings and answers the active
 * announcements; the receiver hub lists a warehouse's installations and their printers, answers
 * print requests to an installation as done, and ships an order of the pick lists that is not
 * shipped yet, refusing others (the machines behind them are not stood in for).
 */
final class SettingsCalls {

    private SettingsCalls() {
    }

    static void register(StandInServer server) {
        server.onRest("GET .*/api/DeviceSettings/DeviceSettings/GetDynamicUserDeviceSettings", call -> {
            JsonObject values = values(call.data, call.query("request.userID"), call.query("request.clientID"));
            JsonArray settings = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("deviceSettings")) {
                settings.add(withValue(e.getAsJsonObject().deepCopy(), values));
            }
            JsonObject answer = new JsonObject();
            answer.add("Data", settings);
            return answer;
        });
        // the WMS settings screen saves the device's settings here when the user leaves it
        server.onRest("POST .*/api/DeviceSettings/DeviceSettings/SyncFromDevice", call -> {
            JsonObject body = call.body.getAsJsonObject();
            JsonObject values = values(call.data, body.get("UserID").getAsString(), body.get("ClientID").getAsString());
            JsonObject sent = body.getAsJsonObject("Settings");
            store(call.data.getAsJsonArray("deviceSettings"), sent, values);
            return null;
        });

        server.hubs.hub("/skustack/hubs/handheld-events").onConnect = connection -> {
            JsonObject settings = new JsonObject();
            synchronized (server) {
                settings.add("settings", userValues(server.data(), connection.user).deepCopy());
            }
            connection.send("ApplySettings", settings);
        };

        server.hubs.hub("/hubs/sender")
                .on("RegisterInstallation", (connection, args) -> {
                    JsonObject meta = args.get(0).getAsJsonObject();
                    meta.add("userName", connection.user.get("UserName"));
                    meta.add("teamName", server.data().get("team"));
                    JsonArray installations = server.data().getAsJsonArray("rtsInstallations");
                    JsonObject installation = installation(server.data(), meta.get("markerId").getAsString());
                    if (installation == null) {
                        installation = new JsonObject();
                        installation.addProperty("id", UUID.randomUUID().toString());
                        installation.addProperty("isActive", true);
                        installation.addProperty("firstSeenUtc", Instant.now().toString());
                        installations.add(installation);
                    }
                    installation.addProperty("lastSeenUtc", Instant.now().toString());
                    installation.add("meta", meta);
                    connection.installation = meta.get("markerId").getAsString();
                    return Hubs.result("Installation registered.", installation);
                })
                .on("SaveSettings", (connection, args) -> {
                    JsonObject installation = installation(server.data(), connection.installation);
                    if (installation == null) throw new StandInServer.Fault("This device has not registered as an installation.");
                    installation.add("settings", args.get(0));
                    return Hubs.result("Settings saved.", null);
                })
                .on("GetActiveAnnouncements", (connection, args) -> {
                    Instant now = Instant.now();
                    JsonArray active = new JsonArray();
                    for (JsonElement e : server.data().getAsJsonArray("announcements")) {
                        JsonObject a = e.getAsJsonObject();
                        if (a.get("product").getAsString().equals("Skustack")
                                && !Instant.parse(a.get("activeFrom").getAsString()).isAfter(now)
                                && Instant.parse(a.get("activeUntil").getAsString()).isAfter(now)) active.add(a);
                    }
                    return Hubs.result(null, active);
                });

        server.hubs.hub("/hubs/receiver")
                .on("RegisterReceiver", (connection, args) -> {
                    JsonObject receiver = args.get(0).getAsJsonObject();
                    JsonArray receivers = server.data().getAsJsonArray("rtsReceivers");
                    for (int i = receivers.size() - 1; i >= 0; i--) {
                        JsonElement fingerprint = receivers.get(i).getAsJsonObject().get("fingerprintId");
                        if (fingerprint.equals(receiver.get("fingerprintId"))) receivers.remove(i);
                    }
                    receivers.add(receiver);
                    return Hubs.result("Receiver registered.", null);
                })
                .on("ListInstallationsByWarehouseId", (connection, args) -> {
                    JsonArray found = new JsonArray();
                    for (JsonElement e : server.data().getAsJsonArray("rtsInstallations")) {
                        JsonObject meta = e.getAsJsonObject().getAsJsonObject("meta");
                        if (meta.has("warehouseId") && meta.get("warehouseId").getAsString().equals(Hubs.text(args, 0))) {
                            found.add(e);
                        }
                    }
                    return Hubs.result(null, found);
                })
                .on("ListAvailablePrinters", (connection, args) ->
                        Hubs.result(null, activeInstallation(server.data(), Hubs.text(args, 0)).getAsJsonArray("printers")))
                .on("RequestPrintJob", (connection, args) -> {
                    JsonObject installation = activeInstallation(server.data(), Hubs.text(args, 0));
                    JsonObject job = args.get(1).getAsJsonObject();
                    String printer = job.has("printerName") ? job.get("printerName").getAsString() : "";
                    if (!installation.getAsJsonArray("printers").contains(job.get("printerName"))) {
                        throw new StandInServer.Fault("Printer '" + printer + "' is not on " + machine(installation) + ".");
                    }
                    String id = UUID.randomUUID().toString();
                    job.addProperty("id", id);
                    job.add("markerId", args.get(0));
                    server.data().getAsJsonArray("rtsPrintJobs").add(job);
                    // the installation prints it at once
                    connection.send("PrintJobCompleted", Hubs.string(id), Hubs.result("Printed on " + printer + ".", null));
                    return Hubs.result(null, Hubs.string(id));
                })
                .on("RequestShipOrderById", (connection, args) -> {
                    activeInstallation(server.data(), Hubs.text(args, 0));
                    String correlation = UUID.randomUUID().toString();
                    JsonObject response = new JsonObject();
                    response.addProperty("correlationId", correlation);
                    response.add("orderId", args.get(1));
                    // the order's lines on the pick lists, where the app read its shipping status
                    JsonArray lines = new JsonArray();
                    for (JsonElement list : server.data().getAsJsonArray("pickLists")) {
                        lines.addAll(PickCalls.ordersOf(list.getAsJsonObject(), null, args.get(1).getAsInt()));
                    }
                    String refusal = lines.isEmpty() ? "Order " + Hubs.text(args, 1) + " not found."
                            : !lines.get(0).getAsJsonObject().get("ShippingStatus").getAsString().equals("Unshipped")
                            ? "Order " + Hubs.text(args, 1) + " is already shipped." : null;
                    if (refusal == null) {
                        // the installation ships it at once
                        for (JsonElement line : lines) line.getAsJsonObject().addProperty("ShippingStatus", "FullyShipped");
                        response.addProperty("shippingCost", 0);
                        connection.send("ShipSucceeded", response);
                    } else {
                        JsonObject error = new JsonObject();
                        error.addProperty("message", refusal);
                        response.add("error", error);
                        connection.send("ShipFailed", response);
                    }
                    return Hubs.result(null, Hubs.string(correlation));
                });
    }

    /** The settings a user has saved (key to value as text), of the user of these IDs. */
    private static JsonObject values(JsonObject data, String userId, String clientId) throws StandInServer.Fault {
        for (JsonElement e : data.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("UserID").getAsString().equals(userId) && user.get("ClientID").getAsString().equals(clientId)) {
                return userValues(data, user);
            }
        }
        throw new StandInServer.Fault("No user " + userId + " of client " + clientId + ".");
    }

    private static JsonObject userValues(JsonObject data, JsonObject user) {
        JsonObject all = data.getAsJsonObject("userDeviceSettings");
        String id = user.get("UserID").getAsString();
        if (!all.has(id)) all.add(id, new JsonObject());
        return all.getAsJsonObject(id);
    }

    /** The setting (and its children) with the user's saved value, where there is one. */
    private static JsonObject withValue(JsonObject setting, JsonObject values) {
        if (values.has(setting.get("Key").getAsString())) setting.add("Value", values.get(setting.get("Key").getAsString()));
        for (JsonElement child : setting.getAsJsonArray("Childs")) withValue(child.getAsJsonObject(), values);
        return setting;
    }

    /** Keeps the sent values of the listed settings (and their children), as text. */
    private static void store(JsonArray settings, JsonObject sent, JsonObject values) {
        for (JsonElement e : settings) {
            String key = e.getAsJsonObject().get("Key").getAsString();
            if (sent.has(key) && sent.get(key).isJsonPrimitive()) values.addProperty(key, sent.get(key).getAsString());
            store(e.getAsJsonObject().getAsJsonArray("Childs"), sent, values);
        }
    }

    private static JsonObject installation(JsonObject data, String markerId) {
        for (JsonElement e : data.getAsJsonArray("rtsInstallations")) {
            JsonObject installation = e.getAsJsonObject();
            if (installation.getAsJsonObject("meta").get("markerId").getAsString().equals(markerId)) return installation;
        }
        return null;
    }

    /** The installation of this marker ID that is on line, or a refusal. */
    private static JsonObject activeInstallation(JsonObject data, String markerId) throws StandInServer.Fault {
        JsonObject installation = installation(data, markerId);
        if (installation == null) throw new StandInServer.Fault("No installation " + markerId + ".");
        if (!installation.get("isActive").getAsBoolean()) {
            throw new StandInServer.Fault(machine(installation) + " is not on line.");
        }
        if (!installation.has("printers")) installation.add("printers", new JsonArray());
        return installation;
    }

    private static String machine(JsonObject installation) {
        return installation.getAsJsonObject("meta").get("machineName").getAsString();
    }
}
