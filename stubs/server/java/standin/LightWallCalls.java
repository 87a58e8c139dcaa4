/*
 * Serves the light wall's REST calls (walls, user sessions, sort boxes and their items) by reading
 * and changing the shared JSON arrays in call.data, so a session or scan added by one call is seen
 * by the next. Starting a session counts the wall's sessions against its maxUserSessions and gives
 * the new one a random token. A scan finds its session by that token, then uses a box on the
 * session's wall that already holds the order for the session's picklist, or else the first box
 * marked Empty. The box is then marked InUse and gets an item in PendingConfirmation, which the
 * confirm and cancel calls change later. Path IDs are taken by counting segments after
 * "lightwall", and a missing record raises StandInServer.Fault.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/** The stand-in's calls for the light wall's REST calls (pick-to-light and receive-to-light). */
final class LightWallCalls {

    private LightWallCalls() {
    }

    static void register(StandInServer server) {
        server.onRest("GET .*/lightwall/warehouses/[^/]+/walls", call -> {
            int warehouseId = Integer.parseInt(segment(call, 2));
            JsonArray walls = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("lightWalls")) {
                JsonObject wall = e.getAsJsonObject();
                if (wall.getAsJsonObject("warehouse").get("id").getAsInt() == warehouseId
                        && wall.get("workflow").getAsString().equals(call.query("workflow"))) walls.add(wall);
            }
            return walls;
        });
        server.onRest("GET .*/lightwall/sessions", call -> call.data.getAsJsonArray("lightWallSessions"));
        server.onRest("POST .*/lightwall/walls/[^/]+/sessions", call -> {
            JsonObject wall = byId(call, "lightWalls", Integer.parseInt(segment(call, 2)), "Wall");
            JsonArray sessions = call.data.getAsJsonArray("lightWallSessions");
            int onWall = 0;
            for (JsonElement e : sessions) {
                if (e.getAsJsonObject().get("wallId").equals(wall.get("id"))) onWall++;
            }
            if (onWall >= wall.get("maxUserSessions").getAsInt()) {
                throw new StandInServer.Fault("Wall " + wall.get("name").getAsString() + " has no free user session.");
            }
            JsonObject user = call.data.getAsJsonArray("users").get(0).getAsJsonObject(); // the token's user
            JsonObject sessionUser = new JsonObject();
            sessionUser.add("id", user.get("UserID"));
            sessionUser.addProperty("fullName", user.get("FirstName").getAsString() + " " + user.get("LastName").getAsString());
            JsonObject session = new JsonObject();
            session.add("wallId", wall.get("id"));
            session.add("userId", user.get("UserID"));
            session.add("picklistId", call.body.getAsJsonObject().get("picklistId"));
            session.add("clientDeviceVersion", call.body.getAsJsonObject().get("clientDeviceVersion"));
            session.addProperty("startedOn", "2026-12-14T09:00:00Z");
            session.addProperty("sessionToken", UUID.randomUUID().toString());
            session.addProperty("userColor", "Blue");
            session.add("user", sessionUser);
            sessions.add(session);
            return session;
        });
        server.onRest("GET .*/lightwall/walls/[^/]+/sort-boxes", call -> {
            JsonArray boxes = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("lightWallSortBoxes")) {
                if (e.getAsJsonObject().get("wallId").getAsInt() == Integer.parseInt(segment(call, 2))) boxes.add(e);
            }
            return boxes;
        });
        // the boxes holding items of a scanned product
        server.onRest("GET .*/lightwall/sort-boxes/by-barcode/[^/]+", call -> {
            JsonArray boxes = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("lightWallSortBoxes")) {
                for (JsonElement item : e.getAsJsonObject().getAsJsonArray("items")) {
                    if (item.getAsJsonObject().get("scannedBarcode").getAsString().equalsIgnoreCase(segment(call, 3))) {
                        boxes.add(e);
                        break;
                    }
                }
            }
            return boxes;
        });
        server.onRest("GET .*/lightwall/sort-boxes/[0-9]+", call ->
                byId(call, "lightWallSortBoxes", Integer.parseInt(segment(call, 2)), "Sort box"));
        // a scan: the item goes to the box of its order on the session's wall, or to an empty box
        server.onRest("POST .*/lightwall/sort-box-items", call -> {
            JsonObject scan = call.body.getAsJsonObject();
            JsonObject session = null;
            for (JsonElement e : call.data.getAsJsonArray("lightWallSessions")) {
                if (e.getAsJsonObject().get("sessionToken").equals(scan.get("sessionToken"))) session = e.getAsJsonObject();
            }
            if (session == null) throw new StandInServer.Fault("No session on a wall for this token.");
            int orderId = scan.get("orderId").getAsInt();
            JsonObject box = null;
            for (JsonElement e : call.data.getAsJsonArray("lightWallSortBoxes")) {
                JsonObject b = e.getAsJsonObject();
                if (!b.get("wallId").equals(session.get("wallId"))) continue;
                if (b.get("assignedOrderId").getAsInt() == orderId && b.get("relatedPicklistId").equals(session.get("picklistId"))) {
                    box = b;
                    break;
                }
                if (box == null && b.get("status").getAsString().equals("Empty")) box = b;
            }
            if (box == null) throw new StandInServer.Fault("No free sort box on the wall for order " + orderId + ".");
            box.addProperty("status", "InUse");
            box.addProperty("assignedOrderId", orderId);
            box.add("relatedPicklistId", session.get("picklistId"));
            JsonObject item = new JsonObject();
            item.addProperty("id", box.get("id").getAsInt() * 100 + box.getAsJsonArray("items").size() + 1);
            item.add("sortBoxId", box.get("id"));
            item.add("sortBoxCrc", box.get("crc"));
            item.addProperty("status", "PendingConfirmation");
            item.add("scannedBarcode", scan.get("barcode"));
            item.addProperty("scannedBarcodeKind", "Product");
            item.add("scannedBarcodeInputMethod", scan.get("barcodeInputMethod"));
            item.addProperty("relatedOrderId", orderId);
            item.add("sortedBy", session.get("userId"));
            item.addProperty("qtySorted", 1);
            item.add("relatedProductId", scan.get("barcode"));
            box.getAsJsonArray("items").add(item);
            return item;
        });
        server.onRest("PATCH .*/lightwall/sort-box-items/[0-9]+/confirm", call -> {
            JsonObject item = sortBoxItem(call);
            item.addProperty("status", "Confirmed");
            item.addProperty("qtySorted", Integer.parseInt(call.query("units")));
            return null;
        });
        server.onRest("PATCH .*/lightwall/sort-box-items/[0-9]+/cancel", call -> {
            sortBoxItem(call).addProperty("status", "Cancelled");
            return null;
        });
    }

    /** The path's segment this many places after "lightwall". */
    private static String segment(StandInServer.RestCall call, int after) {
        return call.path.substring(call.path.indexOf("/lightwall/") + 1).split("/")[after];
    }

    private static JsonObject byId(StandInServer.RestCall call, String key, int id, String what) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray(key)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault(what + " " + id + " not found.");
    }

    private static JsonObject sortBoxItem(StandInServer.RestCall call) throws StandInServer.Fault {
        int id = Integer.parseInt(segment(call, 2));
        for (JsonElement b : call.data.getAsJsonArray("lightWallSortBoxes")) {
            for (JsonElement e : b.getAsJsonObject().getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Fault("Sort box item " + id + " not found.");
    }
}
