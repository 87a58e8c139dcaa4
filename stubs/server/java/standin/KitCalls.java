package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's calls for kits and work orders that the transfer calls don't make: the work order
 * searches, a prep session's quantity and cancellation, a kit disassembled by its serial number or
 * by its lot, the other work orders' bins and picks (data "kits", "workOrders", "kitAssemblySessions"
 * of transfers.json, "kitSerials" of kits.json, "kitParentLots" and "productLots" of lots.json).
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
        server.on("ProductKit_Disassemble_BySerialNumber_2", call -> disassembleBySerial(call, kitSerial(call)));
        // the third mode: the same, answered with each component unit's SKU (Keys) and serial (Values), which the app prints as labels
        server.on("ProductKit_Disassemble_BySerialNumber_Basic", call -> {
            JsonObject serial = kitSerial(call);
            disassembleBySerial(call, serial);
            JsonArray keys = new JsonArray(), values = new JsonArray();
            for (JsonElement e : serial.getAsJsonArray("ComponentSerials")) {
                keys.add(e.getAsJsonObject().get("ProductID"));
                values.add(e.getAsJsonObject().get("SerialNumber"));
            }
            JsonObject result = new JsonObject();
            result.add("Keys", keys);
            result.add("Values", values);
            return result;
        });
        kitLots(server);
        workOrderPicks(server);
        gradingPicks(server);
        palletPicks(server);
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

    /** The kit of this assembled serial out of its bin, its components into the destination bin; the disassembly's ID. */
    private static JsonElement disassembleBySerial(StandInServer.Call call, JsonObject serial) throws StandInServer.Fault {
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
            for (String serial : scanned) {
                JsonObject component = new JsonObject();
                component.addProperty("ProductID", free.get(serial));
                component.addProperty("SerialNumber", serial);
                components.add(component);
            }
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
                    if (c.getAsJsonObject().get("SerialNumber").getAsString().equalsIgnoreCase(call.param("SerialNumber").trim())) return e.getAsJsonObject().get("SerialNumber");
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
        JsonObject result = StandInServer.onePage();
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
        if (call.param("LotNumber") != null) disassembly.addProperty("LotNumber", call.param("LotNumber"));
        disassembly.add("DisassembledBy", call.user.get("UserID"));
        done.add(disassembly);
        return disassembly.get("ID");
    }

    /** Kits of a lot (data "kitParentLots" with the lots of their Components, "productLots" of lots.json). */
    private static void kitLots(StandInServer server) {
        // the kits out of their lot in the bin, the components into the destination bin, each into the
        // lot the kit lot records for it (a component lot in a bin of its own there)
        server.on("CheckForKitParentLotNumberAndDisassemble", call -> {
            JsonObject kit = TransferCalls.kit(call, call.param("KitParentProductID"));
            int qty = call.intParam("QtyToDisAssemble");
            String from = call.param("OriginalBinName"), to = call.param("DestinationBinName");
            JsonObject lot = kitLot(call, TransferCalls.id(kit), call.param("LotNumber"), from);
            disassembleLot(call, kit, lot, qty, from, to, lot.getAsJsonArray("Components"));
            JsonObject result = new JsonObject();
            result.addProperty("RequiresComponentLotNumberSelection", false);
            result.add("DisAssemblyID", disassembled(call, kit, qty, from, to));
            return result;
        });
    }

    /**
     * Kits out of their lot in the bin, the components into the destination bin, each into the lot given
     * for it (componentLots: ComponentSku, LotNumber, ExpiryDate, TotalQty; a component lot in a bin of its own there).
     */
    private static void disassembleLot(StandInServer.Call call, JsonObject kit, JsonObject lot, int qty, String from, String to,
            JsonArray componentLots) throws StandInServer.Fault {
        if (lot.get("QtyAvailable").getAsInt() < qty) {
            throw new StandInServer.Fault("ERROR:2001 Only " + lot.get("QtyAvailable").getAsInt() + " kits in lot " + call.param("LotNumber"));
        }
        JsonObject bin = BinCalls.bin(call, to);
        BinCalls.change(call, TransferCalls.id(kit), from, -qty, false, "KitDisassemble");
        lot.addProperty("QtyAvailable", lot.get("QtyAvailable").getAsInt() - qty);
        for (JsonElement c : kit.getAsJsonArray("Components")) {
            JsonObject component = c.getAsJsonObject();
            int units = qty * component.get("QtyPerKit").getAsInt();
            BinCalls.change(call, TransferCalls.id(component), to, units, false, "KitDisassemble");
            for (JsonElement l : componentLots) {
                JsonObject componentLot = l.getAsJsonObject();
                if (!componentLot.get("ComponentSku").getAsString().equals(TransferCalls.id(component))) continue;
                componentLot.addProperty("TotalQty", componentLot.get("TotalQty").getAsInt() - units);
                JsonObject productLot = productLot(call, componentLot, lot, bin);
                productLot.addProperty("QtyAvailable", productLot.get("QtyAvailable").getAsInt() + units);
            }
        }
    }

    /**
     * The lots a kit lot's components with lots (data "productLots") but none recorded in the kit lot are chosen
     * from (the warehouse's lots of them), as the app asks for them; null when there are none such.
     */
    private static JsonObject componentLotsToChoose(StandInServer.Call call, JsonObject kit, JsonObject lot, int qty)
            throws StandInServer.Fault {
        JsonArray components = new JsonArray(), lots = new JsonArray();
        for (JsonElement c : kit.getAsJsonArray("Components")) {
            String sku = TransferCalls.id(c.getAsJsonObject());
            boolean recorded = false, hasLots = false;
            for (JsonElement l : lot.getAsJsonArray("Components")) recorded |= l.getAsJsonObject().get("ComponentSku").getAsString().equals(sku);
            for (JsonElement e : call.data.getAsJsonArray("productLots")) {
                JsonObject productLot = e.getAsJsonObject();
                if (!productLot.get("ProductID").getAsString().equals(sku)) continue;
                hasLots = true;
                if (recorded || productLot.get("WarehouseID").getAsInt() != call.intParam("DisAssembleIntoWarehouseID")) continue;
                JsonObject warehouseLot = new JsonObject();
                for (String key : new String[] {"WarehouseID", "LotNumber", "ExpiryDate"}) warehouseLot.add(key, productLot.get(key));
                if (!lots.contains(warehouseLot)) lots.add(warehouseLot);
            }
            if (recorded || !hasLots) continue;
            JsonObject product = ProductCalls.product(call, sku), component = new JsonObject();
            for (String key : new String[] {"ProductID", "ProductName", "UPC"}) component.add(key, product.get(key));
            component.addProperty("IsExpirable", true);
            component.add("QtyPerKit", c.getAsJsonObject().get("QtyPerKit"));
            component.addProperty("QtyRequired", qty * c.getAsJsonObject().get("QtyPerKit").getAsInt());
            component.addProperty("QtyPicked", 0);
            components.add(component);
        }
        if (components.size() == 0) return null;
        JsonObject result = new JsonObject();
        result.addProperty("RequiresComponentLotNumberSelection", true);
        result.addProperty("DisAssemblyID", 0);
        result.add("ExpirableComponents", StandInServer.list("KitAssemblyPrepItem", components));
        result.add("Lots", StandInServer.list("WarehouseLot", lots));
        return result;
    }

    /** The kit parent lot of this kit and number in this bin, or the fault for an unknown one. */
    private static JsonObject kitLot(StandInServer.Call call, String kitId, String lotNumber, String binName) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("kitParentLots")) {
            JsonObject lot = e.getAsJsonObject();
            if (lot.get("ProductID").getAsString().equals(kitId) && lot.get("LotNumber").getAsString().equalsIgnoreCase(String.valueOf(lotNumber).trim())
                    && lot.get("BinName").getAsString().equalsIgnoreCase(binName.trim())) {
                return lot;
            }
        }
        throw new StandInServer.Fault("ERROR:1001 Kit lot " + lotNumber + " of " + kitId + " not found in bin " + binName);
    }

    /** A component lot's row in this bin (data "productLots"), made empty when it has none there. */
    private static JsonObject productLot(StandInServer.Call call, JsonObject componentLot, JsonObject kitLot, JsonObject bin)
            throws StandInServer.Fault {
        String sku = componentLot.get("ComponentSku").getAsString(), lotNumber = componentLot.get("LotNumber").getAsString();
        JsonArray lots = call.data.getAsJsonArray("productLots");
        for (JsonElement e : lots) {
            JsonObject lot = e.getAsJsonObject();
            if (lot.get("ProductID").getAsString().equals(sku) && lot.get("LotNumber").getAsString().equals(lotNumber)
                    && lot.get("BinName").getAsString().equals(bin.get("BinName").getAsString())) return lot;
        }
        JsonObject lot = new JsonObject();
        lot.addProperty("ProductID", sku);
        lot.add("UPC", ProductCalls.product(call, sku).get("UPC"));
        lot.addProperty("LotNumber", lotNumber);
        lot.add("ExpiryDate", componentLot.get("ExpiryDate"));
        lot.addProperty("QtyAvailable", 0);
        lot.add("BinID", bin.get("ID"));
        lot.add("BinName", bin.get("BinName"));
        lot.add("WarehouseID", bin.get("WarehouseID"));
        lot.add("WarehouseName", kitLot.get("WarehouseName"));
        lots.add(lot);
        return lot;
    }

    /** Work orders of the other types (data "workOrders"): the bin they are picked into, their products picked or added. */
    private static void workOrderPicks(StandInServer server) {
        // a grading or FBA work order's bin to pick into, in the user's warehouse
        server.on("SetWarehouseBin_WorkOrder", call -> {
            JsonObject order = workOrder(call);
            JsonObject bin = BinCalls.bin(call, call.param("BinName"));
            if (bin.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")) {
                throw new StandInServer.Fault("ERROR:1001 Bin " + call.param("BinName") + " is not in warehouse " + call.param("WarehouseID"));
            }
            order.add("DestinationBin", bin.get("ID"));
            order.add("DestinationBinName", bin.get("BinName"));
            return bin;
        });
        server.on("WorkOrder_Transfer", call -> {
            JsonObject order = workOrder(call);
            return pick(call, order, workOrderItem(order, call.param("ProductID")), call.intParam("QtyToMove"), call.param("BinNameOriginal"));
        });
        // a product added to the work order, its quantity picked from the bin given (none: only added)
        server.on("WorkOrderProduct_Create", call -> {
            JsonObject order = workOrder(call);
            JsonObject product = ProductCalls.product(call, call.param("ProductID"));
            JsonArray items = order.getAsJsonArray("Items");
            JsonObject item = new JsonObject();
            item.addProperty("ID", TransferCalls.nextId(items, order.get("ID").getAsInt() * 10 + 1));
            item.add("WorkOrderID", order.get("ID"));
            item.add("ProductID", product.get("ProductID"));
            item.add("MainItemProductID", product.get("ProductID"));
            item.add("ProductName", product.get("ProductName"));
            item.add("UPC", product.get("UPC"));
            item.addProperty("QtyRequired", call.intParam("TotalQuantity"));
            item.addProperty("QtyPicked", 0);
            item.addProperty("QtyAssembled", 0);
            item.addProperty("WarehouseID", call.intParam("WarehouseID"));
            items.add(item);
            JsonObject result = new JsonObject();
            if (!call.param("BinNameOrigional").isEmpty()) {
                result.add("WorkOrderTransfer_Result", pick(call, order, item, call.intParam("TotalQuantity"), call.param("BinNameOrigional")));
            }
            result.add("Product", item);
            return result;
        });
        // what the bin holds picked, and the product's total set to what is then picked
        server.on("WorkOrderProduct_SetTotalQuantity", call -> {
            JsonObject order = workOrder(call);
            JsonObject item = workOrderItem(order, call.param("ProductID"));
            JsonObject transfer = pick(call, order, item, call.intParam("QtyToMove"), call.param("BinNameOriginal"));
            if (transfer.get("Success").getAsBoolean()) item.add("QtyRequired", item.get("QtyAssembled"));
            JsonObject result = new JsonObject();
            result.add("TotalQuantityChangedSuccessful", transfer.get("Success"));
            result.add("WorkOrderTransfer_Result", transfer);
            return result;
        });
        // a disassembly work order's kits out of the bin given, their components into the bin chosen, counted on
        // its item; kits of a lot: out of it, their components into the lots it records, or, where it records
        // none for a component with lots, answered with the lots to choose (the app then sends them as below)
        server.on("WorkOrder_Disassemble", call -> {
            JsonObject item = workOrderItem(workOrder(call), call.param("KitParentProductID"));
            JsonObject kit = TransferCalls.kit(call, call.param("KitParentProductID"));
            int qty = call.intParam("QtyToDisAssemble");
            String from = call.param("OriginalBinName"), to = call.param("DestinationBinName");
            if (call.param("LotNumber") != null) {
                JsonObject lot = kitLot(call, TransferCalls.id(kit), call.param("LotNumber"), from);
                JsonObject toChoose = componentLotsToChoose(call, kit, lot, qty);
                if (toChoose != null) {
                    JsonObject result = new JsonObject();
                    result.add("LotsResponse", toChoose);
                    return result;
                }
                disassembleLot(call, kit, lot, qty, from, to, lot.getAsJsonArray("Components"));
                return disassembledOnOrder(call, item, kit, qty, from, to);
            }
            BinCalls.bin(call, to);
            BinCalls.change(call, TransferCalls.id(kit), from, -qty, false, "KitDisassemble");
            for (JsonElement c : kit.getAsJsonArray("Components")) {
                JsonObject component = c.getAsJsonObject();
                BinCalls.change(call, TransferCalls.id(component), to, qty * component.get("QtyPerKit").getAsInt(), false, "KitDisassemble");
            }
            return disassembledOnOrder(call, item, kit, qty, from, to);
        });
        // kits of a lot out of it, their components into the lots chosen for them (ComponentLotNumbersList)
        server.on("WorkOrderKits_DisassembleWithLots", call -> {
            JsonObject item = workOrderItem(workOrder(call), call.param("KitParentProductID"));
            JsonObject kit = TransferCalls.kit(call, call.param("KitParentProductID"));
            int qty = call.intParam("QtyToDisAssemble");
            String from = call.param("OriginalBinName"), to = call.param("DestinationBinName");
            JsonArray chosen = new JsonArray();
            NodeList sent = call.element.getElementsByTagNameNS("*", "KitComponentLotNumber");
            for (int i = 0; i < sent.getLength(); i++) {
                JsonObject componentLot = new JsonObject();
                for (Node n = sent.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (n instanceof Element) componentLot.addProperty(n.getLocalName(), n.getTextContent());
                }
                chosen.add(componentLot);
            }
            disassembleLot(call, kit, kitLot(call, TransferCalls.id(kit), call.param("LotNumber"), from), qty, from, to, chosen);
            return disassembledOnOrder(call, item, kit, qty, from, to);
        });
    }

    /** The disassembly recorded and counted on the work order's item, as the app reads it. */
    private static JsonObject disassembledOnOrder(StandInServer.Call call, JsonObject item, JsonObject kit, int qty, String from, String to) {
        item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
        item.addProperty("QtyAssembled", item.get("QtyAssembled").getAsInt() + qty);
        JsonObject result = new JsonObject();
        result.add("DisAssemblyID", disassembled(call, kit, qty, from, to));
        result.addProperty("SuccessUpdateWorkOrder", true);
        return result;
    }

    /** A work order item as its pick list shows it: whether its product has lots, and its lots in the item's warehouse. */
    static JsonObject withLots(StandInServer.Call call, JsonObject item) throws StandInServer.Fault {
        JsonObject shown = item.deepCopy();
        JsonObject product = ProductCalls.product(call, TransferCalls.id(item));
        shown.addProperty("IsExpirable", product.has("IsExpirable") && product.get("IsExpirable").getAsBoolean());
        JsonArray lots = new JsonArray();
        for (String key : new String[] {"kitParentLots", "productLots"}) {
            for (JsonElement e : call.data.getAsJsonArray(key)) {
                JsonObject lot = e.getAsJsonObject();
                if (lot.get("ProductID").getAsString().equals(TransferCalls.id(item)) && lot.get("QtyAvailable").getAsInt() > 0
                        && lot.get("WarehouseID").getAsInt() == item.get("WarehouseID").getAsInt()) lots.add(lot);
            }
        }
        shown.add("LotExpirys", StandInServer.list("ProductWarehouseBinLotExpiry", lots));
        return shown;
    }

    /** A pallet (data "pallets" of bins.json) picked into a work order. */
    private static void palletPicks(StandInServer server) {
        // the pallet by its reference, picked whole from the bin it is in into the work order's bin, each of
        // its products onto its item; the pallet is then gone. A product not on the order or a short bin is refused
        server.on("WorkOrder_PickPallet", call -> {
            JsonObject order = workOrder(call);
            JsonObject pallet = null;
            for (JsonElement e : call.data.getAsJsonArray("pallets")) {
                if (e.getAsJsonObject().get("ReferenceNumber").getAsString().equalsIgnoreCase(call.param("PalletID").trim())) pallet = e.getAsJsonObject();
            }
            if (pallet == null) throw new StandInServer.Fault("ERROR:1001 Pallet not found: " + call.param("PalletID"));
            String from = BinCalls.bin(call, call.param("BinNameOriginal")).get("BinName").getAsString();
            List<JsonObject> items = new ArrayList<>();
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject palletItem = e.getAsJsonObject();
                items.add(workOrderItem(order, palletItem.get("ProductID").getAsString()));
                if (BinCalls.binProduct(call, palletItem.get("ProductID").getAsString(), from, true).get("QtyAvailable").getAsInt()
                        < palletItem.get("Qty").getAsInt()) {
                    throw new StandInServer.Fault("ERROR:2001 Bin " + from + " holds less " + palletItem.get("ProductID").getAsString() + " than the pallet");
                }
            }
            for (int i = 0; i < items.size(); i++) {
                pick(call, order, items.get(i), pallet.getAsJsonArray("Items").get(i).getAsJsonObject().get("Qty").getAsInt(), from);
            }
            call.data.getAsJsonArray("pallets").remove(pallet);
            return pallet;
        });
    }

    /** Grading work orders (data "workOrders" of type Grading): units picked and graded, or every short item picked from one bin. */
    private static void gradingPicks(StandInServer server) {
        // picked as WorkOrder_Transfer does, the item then graded with the disposition sent
        server.on("WorkOrder_TransferAndGrade", call -> {
            JsonObject order = workOrder(call);
            JsonObject item = workOrderItem(order, call.param("ProductID"));
            JsonObject transfer = pick(call, order, item, call.intParam("QtyToMove"), call.param("BinNameOriginal"));
            boolean picked = transfer.get("Success").getAsBoolean(), graded = picked && !call.param("Disposition").trim().isEmpty();
            if (graded) item.addProperty("Disposition", call.param("Disposition").trim());
            JsonObject result = new JsonObject();
            result.addProperty("Success", picked);
            result.addProperty("GradeSuccess", graded);
            result.add("OriginalBinNewQty", BinCalls.binProduct(call, TransferCalls.id(item), call.param("BinNameOriginal").trim(), true).get("QtyAvailable"));
            result.add("DestinationBinNewQty", BinCalls.binProduct(call, TransferCalls.id(item), call.param("BinNameDestination").trim(), true).get("QtyAvailable"));
            return result;
        });
        // the items named (by their main SKU) each picked by its qty from the one bin: all of them, or none when the bin is short
        server.on("WorkOrder_BulkTransfer", call -> {
            JsonObject order = workOrder(call);
            String[] skus = call.param("ProductListIDs").split(","), qtys = call.param("QtyList").split(",");
            String from = BinCalls.bin(call, call.param("BinNameOriginal")).get("BinName").getAsString();
            List<JsonObject> items = new ArrayList<>();
            for (int i = 0; i < skus.length; i++) {
                JsonObject item = null;
                for (JsonElement e : order.getAsJsonArray("Items")) {
                    if (e.getAsJsonObject().get("MainItemProductID").getAsString().equalsIgnoreCase(skus[i].trim())) item = e.getAsJsonObject();
                }
                if (item == null) throw new StandInServer.Fault("ERROR:1001 Product " + skus[i] + " is not on work order " + order.get("ID").getAsInt());
                if (BinCalls.binProduct(call, TransferCalls.id(item), from, true).get("QtyAvailable").getAsInt() < Integer.parseInt(qtys[i].trim())) {
                    return new JsonPrimitive(false);
                }
                items.add(item);
            }
            for (int i = 0; i < items.size(); i++) pick(call, order, items.get(i), Integer.parseInt(qtys[i].trim()), from);
            return new JsonPrimitive(true);
        });
    }

    /** The work order the call names, or the fault for an unknown one. */
    private static JsonObject workOrder(StandInServer.Call call) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("workOrders")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("WorkOrderID").trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Work order not found: " + call.param("WorkOrderID"));
    }

    /** The work order's item of this product (by its SKU or UPC), or the fault for one not on it. */
    private static JsonObject workOrderItem(JsonObject order, String product) throws StandInServer.Fault {
        for (JsonElement e : order.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("ProductID").getAsString().equalsIgnoreCase(product.trim()) || item.get("UPC").getAsString().equals(product.trim())) {
                return item;
            }
        }
        throw new StandInServer.Fault("ERROR:1001 Product " + product + " is not on work order " + order.get("ID").getAsInt());
    }

    /**
     * Units of a work order item picked from a bin into the bin the call names (a negative qty puts them back),
     * counted on the item; a bin short of them is refused in the result, as WorkOrderTransfer_Result.
     */
    private static JsonObject pick(StandInServer.Call call, JsonObject order, JsonObject item, int qty, String from)
            throws StandInServer.Fault {
        String sku = TransferCalls.id(item), to = call.param("BinNameDestination");
        int available = BinCalls.binProduct(call, sku, BinCalls.bin(call, from).get("BinName").getAsString(), true).get("QtyAvailable").getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("Success", available >= qty);
        if (available < qty) {
            result.addProperty("QtyAvailable", available);
            result.addProperty("ErrorMessage", "Not enough quantity available to transfer. Bin " + from + " holds " + available + " of " + sku + ".");
            return result;
        }
        String type = order.get("Type").getAsString() + "WorkOrder";
        BinCalls.change(call, sku, from, -qty, false, type);
        BinCalls.change(call, sku, to, qty, false, type);
        item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
        item.addProperty("QtyAssembled", item.get("QtyAssembled").getAsInt() + qty);
        result.addProperty("QtyAvailable", available - qty);
        result.addProperty("ErrorMessage", "");
        return result;
    }
}
