package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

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
                for (JsonElement l : lot.getAsJsonArray("Components")) {
                    JsonObject componentLot = l.getAsJsonObject();
                    if (!componentLot.get("ComponentSku").getAsString().equals(TransferCalls.id(component))) continue;
                    componentLot.addProperty("TotalQty", componentLot.get("TotalQty").getAsInt() - units);
                    JsonObject productLot = productLot(call, componentLot, lot, bin);
                    productLot.addProperty("QtyAvailable", productLot.get("QtyAvailable").getAsInt() + units);
                }
            }
            JsonObject result = new JsonObject();
            result.addProperty("RequiresComponentLotNumberSelection", false);
            result.add("DisAssemblyID", disassembled(call, kit, qty, from, to));
            return result;
        });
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
