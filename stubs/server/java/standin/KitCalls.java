package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's calls for kits and work orders that the transfer calls don't make: the work order
 * searches, a prep session's quantity and cancellation, a kit disassembled by its serial number
 * (data "kits", "workOrders", "kitAssemblySessions" of transfers.json, "kitSerials" of kits.json).
 */
final class KitCalls {

    private KitCalls() {
    }

    static void register(StandInServer server) {
        server.on("KitAssemblyWorkOrdersGetAllByTitle", call -> workOrders(call, call.param("Title").trim().toLowerCase(), -1, "", false));
        server.on("KitAssemblyWorkOrdersGetAll", call -> workOrders(call, "", call.intParam("WorkOrderType"),
                call.param("ProductIDorUPC") == null ? "" : call.param("ProductIDorUPC").trim(), Boolean.parseBoolean(call.param("ShowEmptyOrders"))));
        server.on("KitAssemblyPrepSession_UpdateQtyToAssemble_ReturnList", call -> {
            JsonObject session = TransferCalls.kitSession(call, call.param("SessionID"));
            int qty = call.intParam("QtyToAssemble");
            if (qty < session.get("QtyOfKitsAssembled").getAsInt()) {
                throw new StandInServer.Fault("ERROR:5002 More kits are assembled than " + qty);
            }
            session.addProperty("QtyOfKits", qty);
            for (JsonElement e : session.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                item.addProperty("QtyRequired", item.get("QtyPerKit").getAsInt() * qty);
            }
            return TransferCalls.sessionDetails(call, session);
        });
        server.on("KitAssemblyPrepSession_Cancel", call -> {
            JsonObject session = TransferCalls.kitSession(call, call.param("SessionID"));
            if (!session.get("Status").getAsString().equals("Open")) return new JsonPrimitive(false);
            session.addProperty("Status", "Canceled");
            return new JsonPrimitive(true);
        });
        // an assembled kit by its serial: out of its bin, its components into the destination bin
        server.on("ProductKit_Disassemble_BySerialNumber_2", call -> {
            JsonObject serial = kitSerial(call);
            JsonObject kit = TransferCalls.kit(call, serial.get("ProductID").getAsString());
            String from = call.param("OriginalBinName").isEmpty() ? serial.get("BinName").getAsString() : call.param("OriginalBinName");
            String to = call.param("DestinationBinName");
            BinCalls.bin(call, to);
            BinCalls.change(call, TransferCalls.id(kit), from, -1, false, "KitDisassemble");
            for (JsonElement c : kit.getAsJsonArray("Components")) {
                JsonObject component = c.getAsJsonObject();
                BinCalls.change(call, TransferCalls.id(component), to, component.get("QtyPerKit").getAsInt(), false, "KitDisassemble");
            }
            call.data.getAsJsonArray("kitSerials").remove(serial);
            return disassembled(call, kit, 1, from, to);
        });
        pickByComponent(server);
        serials(server);
        components(server);
        // a session's component picked as one of its replacements: the replacement from its bin into the assemble bin
        server.on("KitAssemblyPrepItem_PickProduct_WithReplacement", call -> {
            JsonObject session = TransferCalls.kitSession(call, call.param("SessionID"));
            JsonObject item = null;
            for (JsonElement e : session.getAsJsonArray("Items")) {
                if (TransferCalls.id(e.getAsJsonObject()).equalsIgnoreCase(call.param("KitProductID").trim())) item = e.getAsJsonObject();
            }
            if (item == null) throw new StandInServer.Fault("ERROR:1001 Component not in this session: " + call.param("KitProductID"));
            String replacement = ProductCalls.product(call, call.param("ReplacementSKU")).get("ProductID").getAsString();
            if (!ProductCalls.product(call, TransferCalls.id(item)).getAsJsonArray("Replacements").toString().contains("\"" + replacement + "\"")) {
                throw new StandInServer.Fault("ERROR:1001 " + replacement + " does not replace " + TransferCalls.id(item));
            }
            int qty = call.intParam("QtyPicked");
            BinCalls.change(call, replacement, call.param("OriginalBinName"), -qty, false, "KitPick");
            TransferCalls.moveIn(call, replacement, call.param("DestinationBinName"), qty);
            picked(item, replacement, qty);
            return new JsonPrimitive(true);
        });
    }

    /** A kit's components (data "kits") added, their qty per kit changed, or removed on the kit's screen. */
    private static void components(StandInServer server) {
        server.on("ProductKit_AddKitItem_New", call -> {
            JsonObject kit = TransferCalls.kit(call, call.param("MainProductID"));
            JsonObject product = ProductCalls.product(call, call.param("KitProductId"));
            int qty = call.intParam("KitQty");
            if (product.get("ProductID").equals(kit.get("ProductID")) || qty <= 0) {
                throw new StandInServer.Fault("ERROR:3001 " + product.get("ProductID").getAsString() + " x " + qty + " can't be a component of its kit");
            }
            JsonArray components = kit.getAsJsonArray("Components");
            JsonObject component = null;
            for (JsonElement c : components) {
                if (c.getAsJsonObject().get("ProductID").equals(product.get("ProductID"))) component = c.getAsJsonObject();
            }
            if (component == null) {
                component = new JsonObject();
                component.add("ProductID", product.get("ProductID"));
                components.add(component);
            }
            component.addProperty("QtyPerKit", qty);
            JsonObject bundle = new JsonObject();
            bundle.add("ProductId", kit.get("ProductID"));
            bundle.add("ChildProductId", product.get("ProductID"));
            bundle.addProperty("Qty", qty);
            bundle.addProperty("Sequence", components.size());
            bundle.addProperty("IsMainItem", Boolean.parseBoolean(call.param("IsMainItem")));
            bundle.add("InventoryAvailableQty", product.get("QtyOnHand"));
            return bundle;
        });
        server.on("ProductKit_RemoveKitItem", call -> {
            JsonArray components = TransferCalls.kit(call, call.param("MainProductID")).getAsJsonArray("Components");
            for (JsonElement c : components) {
                if (c.getAsJsonObject().get("ProductID").getAsString().equalsIgnoreCase(call.param("KitProductId").trim())) {
                    return new JsonPrimitive(components.remove(c));
                }
            }
            return new JsonPrimitive(false);
        });
    }

    /** Counts qty picked on a prep item, of its own product or (noted in its "PickedReplacements") of a replacement. */
    private static void picked(JsonObject item, String sku, int qty) {
        item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
        if (sku.equalsIgnoreCase(TransferCalls.id(item))) return;
        if (!item.has("PickedReplacements")) item.add("PickedReplacements", new JsonObject());
        JsonObject replacements = item.getAsJsonObject("PickedReplacements");
        replacements.addProperty(sku, (replacements.has(sku) ? replacements.get(sku).getAsInt() : 0) + qty);
    }

    /** Takes qty of a prep item's units out of the assemble bin: the replacements picked for it first, then its own product. */
    static void takeComponents(StandInServer.Call call, JsonObject item, String bin, int qty) throws StandInServer.Fault {
        if (item.has("PickedReplacements")) {
            for (Map.Entry<String, JsonElement> r : item.getAsJsonObject("PickedReplacements").entrySet()) {
                int taken = Math.min(qty, r.getValue().getAsInt());
                TransferCalls.moveIn(call, r.getKey(), bin, -taken);
                r.setValue(new JsonPrimitive(r.getValue().getAsInt() - taken));
                qty -= taken;
            }
        }
        TransferCalls.moveIn(call, TransferCalls.id(item), bin, -qty);
    }

    /** Kits whose components need serials: one kit a call, its serial recorded with the component serials in it (data "kitSerials"). */
    private static void serials(StandInServer server) {
        server.on("KitAssemblyPrepSession_Assemble_WithSerials", call -> {
            JsonObject session = TransferCalls.kitSession(call, call.param("KitAssemblyPrepSessionID"));
            int assembled = session.get("QtyOfKitsAssembled").getAsInt();
            if (assembled >= session.get("QtyOfKits").getAsInt()) throw new StandInServer.Fault("ERROR:2001 Every kit of this session is assembled");
            List<String> scanned = new ArrayList<>();
            for (String serial : call.param("SerialsList").split(",")) scanned.add(serial.trim());
            Map<String, String> free = new LinkedHashMap<>(); // serial: its product
            for (JsonElement e : componentSerials(call, session)) free.put(e.getAsJsonObject().get("SerialNumber").getAsString(), TransferCalls.id(e.getAsJsonObject()));
            for (String serial : scanned) {
                if (!free.containsKey(serial)) throw new StandInServer.Fault("ERROR:1001 Serial not among this session's components: " + serial);
            }
            for (JsonElement e : session.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                int serials = 0;
                for (String serial : scanned) serials += free.get(serial).equals(TransferCalls.id(item)) ? 1 : 0;
                if (needsSerials(item) && serials != item.get("QtyPerKit").getAsInt()) {
                    throw new StandInServer.Fault("ERROR:2001 " + item.get("QtyPerKit") + " serials of " + TransferCalls.id(item) + " make a kit, not " + serials);
                }
                if (item.get("QtyPicked").getAsInt() / item.get("QtyPerKit").getAsInt() <= assembled) throw new StandInServer.Fault("ERROR:2001 No kit's components are picked");
            }
            for (JsonElement e : session.getAsJsonArray("Items")) {
                takeComponents(call, e.getAsJsonObject(), call.param("OriginalBinName"), e.getAsJsonObject().get("QtyPerKit").getAsInt());
            }
            String to = call.param("DestinationBinName");
            TransferCalls.moveIn(call, session.get("KitParentID").getAsString(), to, 1);
            session.addProperty("QtyOfKitsAssembled", assembled + 1);
            if (assembled + 1 == session.get("QtyOfKits").getAsInt()) session.addProperty("Status", "Completed");
            JsonObject orderItem = session.has("WorkOrderItemID") ? TransferCalls.workOrderItem(call, session.get("WorkOrderItemID").getAsString()) : null;
            if (orderItem != null) orderItem.addProperty("QtyAssembled", orderItem.get("QtyAssembled").getAsInt() + 1);
            JsonArray kitSerials = call.data.getAsJsonArray("kitSerials");
            int last = 10000;
            for (JsonElement e : kitSerials) last = Math.max(last, Integer.parseInt(e.getAsJsonObject().get("SerialNumber").getAsString().substring(2)));
            JsonObject kitSerial = new JsonObject();
            kitSerial.addProperty("SerialNumber", "KS" + (last + 1));
            kitSerial.add("ProductID", session.get("KitParentID"));
            kitSerial.addProperty("BinName", to);
            JsonArray components = new JsonArray();
            scanned.forEach(components::add);
            kitSerial.add("ComponentSerials", components);
            kitSerial.add("SessionID", session.get("ID"));
            kitSerials.add(kitSerial);
            JsonObject result = new JsonObject();
            result.addProperty("KitAssemblyID", session.get("ID").getAsInt() * 100 + assembled + 1);
            result.addProperty("TotalKitsAssembled", assembled + 1);
            result.add("TotalKitsRequired", session.get("QtyOfKits"));
            result.addProperty("KitParentLotNumber", "");
            JsonArray serials = new JsonArray();
            serials.add(kitSerial.get("SerialNumber"));
            result.add("KitParentSerialNumbers", serials);
            return result;
        });
        server.on("KitAssemblyPrepSession_GetKitSerials", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("kitSerials")) {
                JsonObject kitSerial = e.getAsJsonObject();
                if (kitSerial.has("SessionID") && kitSerial.get("SessionID").getAsString().equals(call.param("SessionID").trim())) found.add(kitSerial.get("SerialNumber"));
            }
            return StandInServer.list("string", found);
        });
        server.on("KitAssemblyPrepSession_GetKitSerialForComponentSerial", call -> {
            for (JsonElement e : call.data.getAsJsonArray("kitSerials")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("ComponentSerials")) {
                    if (c.getAsString().equalsIgnoreCase(call.param("SerialNumber").trim())) return e.getAsJsonObject().get("SerialNumber");
                }
            }
            throw new StandInServer.Fault("ERROR:1001 No kit holds the component serial " + call.param("SerialNumber"));
        });
    }

    private static boolean needsSerials(JsonObject item) {
        return item.has("RequireSerialScan") && item.get("RequireSerialScan").getAsBoolean();
    }

    /** The serials of the session's components that need them, in its warehouse and in no kit yet (a session's "Serials"). */
    static JsonArray componentSerials(StandInServer.Call call, JsonObject session) {
        String used = call.data.getAsJsonArray("kitSerials").toString();
        JsonArray found = new JsonArray();
        for (JsonElement s : call.data.getAsJsonArray("serials")) {
            JsonObject serial = s.getAsJsonObject();
            for (JsonElement e : session.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                if (needsSerials(item) && serial.get("ProductID").equals(item.get("ProductID"))
                        && serial.get("WarehouseID").equals(session.get("WarehouseID")) && !used.contains("\"" + serial.get("SerialNumber").getAsString() + "\"")) {
                    found.add(serial);
                }
            }
        }
        return found;
    }

    /** A kit assembly work order picked by component: its kits' sessions, their items gathered by component. */
    private static void pickByComponent(StandInServer server) {
        server.on("KitAssemblyPrepSession_GetWorkOrder_PickByComponent", call -> {
            JsonObject order = workOrder(call, call.param("WorkOrderID"));
            String scanned = call.param("ProductID") == null ? "" : call.param("ProductID").trim();
            JsonObject info = TransferCalls.header(order);
            int kits = 0, assembled = 0;
            StringBuilder parents = new StringBuilder();
            Map<String, JsonObject> components = new LinkedHashMap<>();
            for (JsonElement i : order.getAsJsonArray("Items")) {
                JsonObject session = workOrderSession(call, i.getAsJsonObject());
                kits += session.get("QtyOfKits").getAsInt();
                assembled += session.get("QtyOfKitsAssembled").getAsInt();
                parents.append(parents.length() == 0 ? "" : ",").append(session.get("KitParentID").getAsString());
                for (JsonElement e : session.getAsJsonArray("Items")) {
                    JsonObject item = e.getAsJsonObject();
                    if (!scanned.isEmpty() && !ProductCalls.matches(item, scanned)) continue;
                    JsonObject bulk = components.computeIfAbsent(TransferCalls.id(item), id -> {
                        JsonObject b = item.deepCopy();
                        for (String key : new String[] {"ID", "SessionID", "QtyPerKit", "QtyRequired", "QtyPicked"}) b.remove(key);
                        b.addProperty("QtyRequired", 0);
                        b.addProperty("QtyPicked", 0);
                        b.add("KitAssemblyPrepItems", new JsonArray());
                        return b;
                    });
                    bulk.addProperty("QtyRequired", bulk.get("QtyRequired").getAsInt() + item.get("QtyRequired").getAsInt());
                    bulk.addProperty("QtyPicked", bulk.get("QtyPicked").getAsInt() + item.get("QtyPicked").getAsInt());
                    if (item.get("QtyPicked").getAsInt() < item.get("QtyRequired").getAsInt()) bulk.getAsJsonArray("KitAssemblyPrepItems").add(item);
                }
            }
            info.addProperty("WorkOrderID", order.get("ID").getAsInt());
            info.addProperty("KitParentIDs", parents.toString());
            info.addProperty("QtyOfKits", kits);
            info.addProperty("QtyOfKitsAssembled", assembled);
            info.add("StartedBy", call.user.get("UserID"));
            info.addProperty("WarehouseID", call.intParam("WarehouseID"));
            JsonArray items = new JsonArray();
            components.values().forEach(items::add);
            JsonObject result = new JsonObject();
            result.add("BulkSessionInfo", info);
            result.add("KitAssemblyPrepBulkItems", StandInServer.list("KitAssemblyPrepBulkItem", items));
            return result;
        });
        // a component picked (a negative qty put back) for the prep items sent, from a bin into the assemble bin
        server.on("KitAssemblyPrepBulkItem_PickProduct", call -> {
            String[] ids = call.param("PrepItemIDList").split(","), sessions = call.param("SessionIDList").split(","),
                    qtys = call.param("QtyPickedList").split(",");
            List<JsonObject> items = new ArrayList<>();
            for (int i = 0; i < ids.length; i++) {
                items.add(sessionItem(TransferCalls.kitSession(call, sessions[i]), ids[i].trim()));
            }
            String sku = call.param("ReplacementSKU").isEmpty() ? call.param("ProductID") : call.param("ReplacementSKU");
            int qty = call.intParam("QtyToPick");
            BinCalls.change(call, sku, call.param("BinNameOriginal"), -qty, false, "KitPick");
            TransferCalls.moveIn(call, sku, call.param("BinNameDestination"), qty);
            for (int i = 0; i < items.size(); i++) {
                picked(items.get(i), sku, Integer.parseInt(qtys[i].trim()));
            }
            return new JsonPrimitive(true);
        });
        // the work order's prep items of a component: those left to pick, or (PositivePick false) those picked to put back
        server.on("GetKitAssemblyPrepItems", call -> {
            boolean toPick = Boolean.parseBoolean(call.param("PositivePick"));
            JsonArray found = new JsonArray();
            for (JsonElement i : workOrder(call, call.param("WorkOrderID")).getAsJsonArray("Items")) {
                for (JsonElement e : workOrderSession(call, i.getAsJsonObject()).getAsJsonArray("Items")) {
                    JsonObject item = e.getAsJsonObject();
                    int picked = item.get("QtyPicked").getAsInt();
                    if (ProductCalls.matches(item, call.param("ProductID").trim()) && (toPick ? picked < item.get("QtyRequired").getAsInt() : picked > 0)) {
                        found.add(item);
                    }
                }
            }
            return StandInServer.list("KitAssemblyPrepItem", found);
        });
    }

    /** The work order with the ID the call names, or the fault for an unknown one. */
    private static JsonObject workOrder(StandInServer.Call call, String id) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("workOrders")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id.trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Work order not found: " + id);
    }

    /** A kit assembly work order item's open session, started when it has none (as a session's details do). */
    private static JsonObject workOrderSession(StandInServer.Call call, JsonObject item) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("kitAssemblySessions")) {
            JsonObject session = e.getAsJsonObject();
            if (session.has("WorkOrderItemID") && session.get("WorkOrderItemID").equals(item.get("ID"))
                    && session.get("Status").getAsString().equals("Open")) {
                return session;
            }
        }
        JsonObject session = TransferCalls.newSession(call, TransferCalls.kit(call, TransferCalls.id(item)),
                item.get("QtyRequired").getAsInt() - item.get("QtyAssembled").getAsInt(), item.get("WarehouseID").getAsInt(), item.get("WorkOrderID").getAsInt());
        session.add("WorkOrderItemID", item.get("ID"));
        return session;
    }

    /** The session's prep item with this ID, or the fault for one not in it. */
    private static JsonObject sessionItem(JsonObject session, String id) throws StandInServer.Fault {
        for (JsonElement e : session.getAsJsonArray("Items")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Prep item " + id + " not in session " + session.get("ID"));
    }

    /** The work orders of the title or product asked for (of this type, -1 any), open ones only, empty ones when asked. */
    private static JsonObject workOrders(StandInServer.Call call, String title, int type, String product, boolean showEmpty)
            throws StandInServer.Fault {
        String sku = product.isEmpty() ? "" : TransferCalls.id(ProductCalls.product(call, product));
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("workOrders")) {
            JsonObject order = e.getAsJsonObject();
            JsonArray items = order.getAsJsonArray("Items");
            boolean empty = items.size() == 0 && (!order.has("ItemUnits") || order.getAsJsonArray("ItemUnits").size() == 0);
            boolean hasProduct = sku.isEmpty();
            int required = 0, picked = 0, assembled = 0;
            for (JsonElement i : items) {
                JsonObject item = i.getAsJsonObject();
                hasProduct |= TransferCalls.id(item).equals(sku);
                required += item.get("QtyRequired").getAsInt();
                picked += item.get("QtyPicked").getAsInt();
                assembled += item.get("QtyAssembled").getAsInt();
            }
            if (!order.get("Title").getAsString().toLowerCase().contains(title) || order.has("CompletedOn") || (empty && !showEmpty) || !hasProduct
                    || (type >= 0 && !order.get("Type").getAsString().equals(TransferCalls.WORK_ORDER_TYPES[type]))
                    || !filtered(call.param("AssembledFilter"), assembled, required) || !filtered(call.param("PickedFilter"), picked, required)) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("WorkOrder", TransferCalls.header(order));
            row.addProperty("TotalQtyRequired", required);
            row.addProperty("TotalQtyPicked", picked);
            row.addProperty("TotalQtyAssembled", assembled);
            found.add(row);
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalPages", 1);
        result.addProperty("CurrentPage", 1);
        result.add("Items", StandInServer.list("KitAssemblyWorkOrder", found));
        return result;
    }

    /** Whether qty of required passes an assembled or picked filter by the name the app sends (none: all). */
    private static boolean filtered(String filter, int qty, int required) {
        if (filter == null || filter.equals("ALL")) return true;
        if (filter.startsWith("ZeroOrPartial")) return qty < required;
        if (filter.startsWith("Zero")) return qty == 0;
        if (filter.startsWith("Partial")) return qty > 0 && qty < required;
        return qty >= required;
    }

    /** The assembled kit's serial the call names, or the fault for an unknown one. */
    private static JsonObject kitSerial(StandInServer.Call call) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("kitSerials")) {
            if (e.getAsJsonObject().get("SerialNumber").getAsString().equalsIgnoreCase(call.param("KitParentSerialNumber").trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Fault("ERROR:1001 Kit serial number not found: " + call.param("KitParentSerialNumber"));
    }

    /** Records a disassembly (data "kitDisassemblies") and answers its ID. */
    private static JsonElement disassembled(StandInServer.Call call, JsonObject kit, int qty, String from, String to) {
        JsonArray done = call.data.getAsJsonArray("kitDisassemblies");
        JsonObject disassembly = new JsonObject();
        disassembly.addProperty("ID", TransferCalls.nextId(done, 701));
        disassembly.add("KitParentID", kit.get("ProductID"));
        disassembly.addProperty("Qty", qty);
        disassembly.addProperty("OriginalBinName", from);
        disassembly.addProperty("DestinationBinName", to);
        disassembly.addProperty("WarehouseID", call.intParam("DisAssembleIntoWarehouseID"));
        if (call.param("KitParentSerialNumber") != null) disassembly.addProperty("KitParentSerialNumber", call.param("KitParentSerialNumber"));
        disassembly.add("DisassembledBy", call.user.get("UserID"));
        done.add(disassembly);
        return disassembly.get("ID");
    }
}
