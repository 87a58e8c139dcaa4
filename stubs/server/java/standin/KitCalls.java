package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
