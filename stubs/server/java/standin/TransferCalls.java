package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The stand-in's calls for transfers, kits and work orders. */
final class TransferCalls {

    private TransferCalls() {
    }

    static void register(StandInServer server) {
        // the product lookup the transfer screens make; with its bins (data "binProducts") when asked
        server.on("GetBasicProductInfo", call -> basicProductInfo(call, false));
        server.on("GetBasicProductInfoWithBinSuggestions_New", call -> basicProductInfo(call, true));
        // a side found by its serial (the search's Serial mode): the serial's product, with its bins in the
        // warehouse when asked (the not sellable ones too when asked)
        server.on("GetProductInfoBySerial", call -> {
            JsonObject serial = ProductCalls.serial(call, call.param("SerialNumber"));
            JsonObject product = ProductCalls.product(call, serial.get("ProductID").getAsString()).deepCopy();
            if (Boolean.parseBoolean(call.param("IncludeBins"))) {
                boolean nonSellable = Boolean.parseBoolean(call.param("IncludeNonSellableBins"));
                JsonArray bins = new JsonArray();
                for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                    if (!e.getAsJsonObject().get("ProductID").getAsString().equals(id(product))) continue;
                    JsonObject bin = BinCalls.bin(call, e.getAsJsonObject().get("BinName").getAsString());
                    if (bin.get("WarehouseID").getAsInt() == call.intParam("WarehouseID")
                            && (nonSellable || bin.get("Sellable").getAsBoolean())) {
                        bins.add(BinCalls.productWarehouseBin(call, e.getAsJsonObject()));
                    }
                }
                product.add("Bins", StandInServer.list("ProductWarehouseBin", bins));
            }
            return product;
        });

        server.on("WarehouseBin_SKU2SKUTransferByName_2", TransferCalls::skuToSku);
        oneWayTransfers(server);
        oneWayTransferLines(server);
        warehouseTransfers(server);
        kits(server);
        server.on("KitAssemblyPrepSession_GetWorkOrder_WithFilters", call -> {
            for (JsonElement e : call.data.getAsJsonArray("workOrders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("ID").getAsString().equals(call.param("WorkOrderID").trim())) {
                    JsonObject result = StandInServer.onePage();
                    result.add("WorkOrder", header(order));
                    // a product searched for (by its SKU or UPC): its item only
                    String searched = call.param("ProductID") == null ? "" : call.param("ProductID").trim();
                    JsonArray items = new JsonArray();
                    for (JsonElement i : order.getAsJsonArray("Items")) {
                        if (searched.isEmpty() || ProductCalls.matches(ProductCalls.product(call, id(i.getAsJsonObject())), searched)) {
                            items.add(KitCalls.withLots(call, i.getAsJsonObject()));
                        }
                    }
                    result.add("Items", StandInServer.list("KitAssemblyWorkOrderProduct", items));
                    for (JsonElement p : call.data.getAsJsonArray("pallets")) { // or a pallet's reference
                        if (p.getAsJsonObject().get("ReferenceNumber").getAsString().equalsIgnoreCase(searched)) result.addProperty("PalletReference", searched);
                    }
                    return result;
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Work order not found: " + call.param("WorkOrderID"));
        });
        server.on("WorkOrder_Create", call -> {
            JsonArray orders = call.data.getAsJsonArray("workOrders");
            JsonObject order = new JsonObject();
            order.addProperty("ID", nextId(orders, 601));
            order.addProperty("Title", call.param("Title"));
            order.addProperty("Type", WORK_ORDER_TYPES[call.intParam("Type")]);
            order.addProperty("CreatedBy", call.intParam("UserID"));
            order.addProperty("CreatedOn", now());
            order.addProperty("Note", call.param("Note"));
            order.add("Items", new JsonArray());
            orders.add(order);
            JsonObject result = new JsonObject();
            result.add("WorkOrder", header(order));
            result.add("Items", StandInServer.list("KitAssemblyWorkOrderProduct", new JsonArray()));
            return result;
        });
        repairs(server);
    }

    /** Moves units from one SKU and bin to another, after looking up both bins and products. */
    private static JsonObject skuToSku(StandInServer.Call call) throws StandInServer.Fault {
        int qty = call.intParam("QtyToMove");
        JsonObject from = ProductCalls.product(call, call.param("ProductIDOriginal"));
        JsonObject to = ProductCalls.product(call, call.param("ProductIdDestination"));
        String fromBin = call.param("BinNameOriginal");
        String toBin = call.param("BinNameDestination");
        BinCalls.bin(call, fromBin);
        BinCalls.bin(call, toBin);
        BinCalls.change(call, id(from), fromBin, -qty, false);
        BinCalls.change(call, id(to), toBin, qty, false);
        onHand(from, -qty);
        onHand(to, qty);
        JsonObject result = new JsonObject();
        result.addProperty("Success", true);
        result.add("OriginalBinNewQty", BinCalls.binProduct(call, id(from), fromBin, false).get("QtyAvailable"));
        result.add("DestinationBinNewQty", BinCalls.binProduct(call, id(to), toBin, false).get("QtyAvailable"));
        return result;
    }

    /** Repair work orders (data "workOrders" of type Repair, with their ItemUnits) and their "repairs". */
    private static void repairs(StandInServer server) {
        server.on("GetRepairWorkOrder", call -> {
            JsonObject order = null;
            for (JsonElement e : call.data.getAsJsonArray("workOrders")) {
                if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("WorkOrderID").trim())) order = e.getAsJsonObject();
            }
            if (order == null || !order.get("Type").getAsString().equals("Repair")) {
                throw new StandInServer.Fault("ERROR:1001 Repair work order not found: " + call.param("WorkOrderID"));
            }
            JsonArray units = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("ItemUnits")) {
                JsonObject unit = e.getAsJsonObject().deepCopy();
                JsonObject product = ProductCalls.product(call, id(unit));
                unit.add("ProductName", product.get("ProductName"));
                unit.add("UPC", product.get("UPC"));
                unit.addProperty("RepairCount", repairsOf(call, unit.get("WorkOrderItemUnitID").getAsString()).size());
                units.add(unit);
            }
            JsonObject result = StandInServer.onePage();
            result.add("WorkOrder", header(order));
            result.add("ItemUnits", StandInServer.list("RepairWorkOrderItemUnit", units));
            return result;
        });
        server.on("GetRepairInfo", call -> {
            JsonObject result = StandInServer.onePage();
            result.add("RepairInfoList", StandInServer.list("WorkOrderRepairInfo", repairsOf(call, repairUnit(call))));
            return result;
        });
        server.on("RepairWorkOrder_AddRepairInstruction2", call ->
                addRepair(call, call.param("RepairInstruction"), Double.parseDouble(call.param("Cost")), true));
        // a repair part used from a bin: the instruction names it, at the part's average cost when the data has one
        server.on("RepairWorkOrder_AddRepairInstruction_ProductID", call -> {
            repairUnit(call);
            JsonObject part = ProductCalls.product(call, call.param("RepairProductID"));
            BinCalls.change(call, id(part), call.param("BinName"), -1, false, "Repair");
            boolean costed = part.has("AverageCost");
            return addRepair(call, "Replaced with " + part.get("ProductName").getAsString() + " (" + id(part) + ")",
                    costed ? part.get("AverageCost").getAsDouble() : 0, costed);
        });
        // the repairs screen's Sku transfer: the unit (its serial in SerialsList) of the work order
        // item (ID) moves to another SKU and bin, and is marked as transferred to that SKU
        server.on("WarehouseBin_SKU2SKUTransferGradingWorkOrder", call -> {
            List<String> serials = Arrays.asList(call.param("SerialsList").split(","));
            List<JsonObject> units = new ArrayList<>();
            for (JsonElement o : call.data.getAsJsonArray("workOrders")) {
                JsonArray itemUnits = o.getAsJsonObject().getAsJsonArray("ItemUnits");
                for (int i = 0; itemUnits != null && i < itemUnits.size(); i++) {
                    JsonObject unit = itemUnits.get(i).getAsJsonObject();
                    if (unit.get("WorkOrderItemID").getAsString().equals(call.param("ID").trim())
                            && serials.contains(unit.get("UniqueID").getAsString())) units.add(unit);
                }
            }
            JsonObject result = new JsonObject();
            result.add("TransferResult", skuToSku(call));
            JsonElement sku = ProductCalls.product(call, call.param("ProductIdDestination")).get("ProductID");
            for (JsonObject unit : units) unit.add("TransferredToSku", sku);
            result.addProperty("SetTransferredToSku", !units.isEmpty());
            return result;
        });
        server.on("RepairWorkOrder_EditRepairInstruction", call -> {
            for (JsonElement e : call.data.getAsJsonArray("repairs")) {
                JsonObject repair = e.getAsJsonObject();
                if (repair.get("ID").getAsString().equals(call.param("RepairID").trim())) {
                    repair.addProperty("RepairInstruction", call.param("RepairInstruction"));
                    repair.addProperty("Cost", Double.parseDouble(call.param("Cost")));
                    return new JsonPrimitive(true);
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Repair not found: " + call.param("RepairID"));
        });
    }

    /** The ID of the repair work order unit the call names, or the fault for an unknown one. */
    private static String repairUnit(StandInServer.Call call) throws StandInServer.Fault {
        String id = call.param("WorkOrderItemUnitID").trim();
        for (JsonElement o : call.data.getAsJsonArray("workOrders")) {
            JsonArray units = o.getAsJsonObject().getAsJsonArray("ItemUnits");
            for (int i = 0; units != null && i < units.size(); i++) {
                if (units.get(i).getAsJsonObject().get("WorkOrderItemUnitID").getAsString().equals(id)) return id;
            }
        }
        throw new StandInServer.Fault("ERROR:1001 Work order item unit not found: " + id);
    }

    private static JsonArray repairsOf(StandInServer.Call call, String unitId) {
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("repairs")) {
            if (e.getAsJsonObject().get("WorkOrderItemUnitID").getAsString().equals(unitId)) found.add(e);
        }
        return found;
    }

    private static JsonObject addRepair(StandInServer.Call call, String instruction, double cost, boolean costAdjusted)
            throws StandInServer.Fault {
        JsonArray repairs = call.data.getAsJsonArray("repairs");
        JsonObject repair = new JsonObject();
        repair.addProperty("ID", nextId(repairs, 1));
        repair.addProperty("WorkOrderItemUnitID", Integer.parseInt(repairUnit(call)));
        repair.addProperty("RepairInstruction", instruction);
        repair.addProperty("Cost", cost);
        repair.add("AddedBy", call.user.get("UserID"));
        repairs.add(repair);
        JsonObject result = new JsonObject();
        result.addProperty("Success", true);
        result.addProperty("SuccessBinTransfer", true);
        result.addProperty("SuccessAdjustAverageCost", costAdjusted);
        result.addProperty("Cost", cost);
        result.addProperty("RepairInstruction", instruction);
        return result;
    }

    /** Work order types by the number the app sends. */
    static final String[] WORK_ORDER_TYPES = {"KitAssembly", "FBA", "InventoryPull", "WFS", "Grading", "Repair", "DisAssembly"};

    /** Kit assembly sessions (data "kits": kit parents with their Components; "kitAssemblySessions"). */
    private static void kits(StandInServer server) {
        server.on("KitAssemblyPrepSession_GetAll", call -> sessions(call, null, null));
        // a kit's sessions for an inbound shipment or order (the ID a session was created with)
        server.on("KitAssemblyPrepSession_GetByFBAShipmentID", call -> sessions(call, "FBAShipmentID", "FBAShipmentID"));
        server.on("KitAssemblyPrepSession_GetByWFSShipmentID", call -> sessions(call, "WFSShipmentID", "WFSShipmentID"));
        server.on("KitAssemblyPrepSession_GetByAWDOrderID", call -> sessions(call, "AWDShipmentID", "AWDOrderID"));
        server.on("KitAssemblyPrepSession_Create2", call -> {
            JsonObject session = newSession(call, kit(call, call.param("KitParentProductId")), call.intParam("QtyToAssemble"),
                    call.intParam("WarehouseID"), call.intParam("WorkOrderID"));
            for (String key : new String[] {"FBAShipmentID", "WFSShipmentID", "AWDShipmentID"}) {
                if (call.param(key) != null) session.addProperty(key, call.intParam(key));
            }
            return sessionDetails(call, session);
        });
        // asked for a session's ID, or for a kit assembly work order item's: its open session, started when it has none
        server.on("KitAssemblyPrepSession_GetDetails", call -> {
            String id = call.param("SessionID").trim();
            JsonObject item = workOrderItem(call, id);
            if (item == null) return sessionDetails(call, kitSession(call, id));
            for (JsonElement e : call.data.getAsJsonArray("kitAssemblySessions")) {
                JsonObject session = e.getAsJsonObject();
                if (session.has("WorkOrderItemID") && session.get("WorkOrderItemID").getAsString().equals(id)
                        && session.get("Status").getAsString().equals("Open")) {
                    return sessionDetails(call, session);
                }
            }
            JsonObject session = newSession(call, kit(call, id(item)), item.get("QtyRequired").getAsInt() - item.get("QtyAssembled").getAsInt(),
                    item.get("WarehouseID").getAsInt(), item.get("WorkOrderID").getAsInt());
            session.add("WorkOrderItemID", item.get("ID"));
            return sessionDetails(call, session);
        });
        server.on("KitAssemblyPrepItem_PickProduct", TransferCalls::pickComponent);
        server.on("KitAssemblyPrepSession_Assemble2", TransferCalls::assemble);
        server.on("KitDisAssembly_GetKitParentAndBins", call -> {
            JsonObject kit = kit(call, call.param("ProductId"));
            JsonArray bins = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (!pwb.get("ProductID").getAsString().equals(id(kit)) || pwb.get("QtyAvailable").getAsInt() <= 0) continue;
                for (JsonElement b : call.data.getAsJsonArray("bins")) { // the warehouse's bins, not a user's own
                    if (b.getAsJsonObject().get("BinName").getAsString().equals(pwb.get("BinName").getAsString())
                            && b.getAsJsonObject().get("WarehouseID").getAsInt() == call.intParam("WarehouseID")) {
                        bins.add(BinCalls.productWarehouseBin(call, pwb));
                    }
                }
            }
            JsonArray lots = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("kitParentLots")) {
                if (e.getAsJsonObject().get("ProductID").getAsString().equals(id(kit))) lots.add(e);
            }
            JsonObject result = new JsonObject();
            result.add("KitParentProductID", kit.get("ProductID"));
            result.addProperty("IsExpirable", kit.has("IsExpirable") && kit.get("IsExpirable").getAsBoolean());
            result.add("LotExpirys", StandInServer.list("ProductWarehouseBinLotExpiry", lots));
            result.add("Bins", StandInServer.list("ProductWarehouseBin", bins));
            return result;
        });
        // the kits out of their bin, each kit's components into the destination bin
        server.on("ProductKit_Disassemble_New3", call -> {
            JsonObject kit = kit(call, call.param("KitParentProductID"));
            int qty = call.intParam("QtyToDisAssemble");
            String from = call.param("OriginalBinName"), to = call.param("DestinationBinName");
            BinCalls.bin(call, to);
            BinCalls.change(call, id(kit), from, -qty, false, "KitDisassemble");
            for (JsonElement c : kit.getAsJsonArray("Components")) {
                JsonObject component = c.getAsJsonObject();
                BinCalls.change(call, id(component), to, qty * component.get("QtyPerKit").getAsInt(), false, "KitDisassemble");
            }
            JsonArray done = call.data.getAsJsonArray("kitDisassemblies");
            JsonObject disassembly = new JsonObject();
            disassembly.addProperty("ID", nextId(done, 701));
            disassembly.add("KitParentID", kit.get("ProductID"));
            disassembly.addProperty("Qty", qty);
            disassembly.addProperty("OriginalBinName", from);
            disassembly.addProperty("DestinationBinName", to);
            disassembly.addProperty("WarehouseID", call.intParam("DisAssembleIntoWarehouseID"));
            disassembly.add("DisassembledBy", call.user.get("UserID"));
            disassembly.addProperty("DisassembledOn", now());
            done.add(disassembly);
            return disassembly.get("ID");
        });
    }

    /** The kit's sessions of the status asked for (with this key, those whose ID there is the one sent in param). */
    private static JsonObject sessions(StandInServer.Call call, String key, String param) throws StandInServer.Fault {
        String kit = id(kit(call, call.param("KitParentProductId")));
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("kitAssemblySessions")) {
            JsonObject session = e.getAsJsonObject();
            if (session.get("KitParentID").getAsString().equals(kit) && session.get("Status").getAsString().equals(call.param("Status"))
                    && (key == null || session.has(key) && session.get(key).getAsString().equals(call.param(param).trim()))) {
                found.add(header(session));
            }
        }
        return StandInServer.list("KitAssemblyPrepSession", found);
    }

    /** A new open session assembling qty of the kit, with each component's units to pick. */
    static JsonObject newSession(StandInServer.Call call, JsonObject kit, int qty, int warehouseId, int workOrderId)
            throws StandInServer.Fault {
        JsonArray sessions = call.data.getAsJsonArray("kitAssemblySessions");
        JsonObject session = new JsonObject();
        session.addProperty("ID", nextId(sessions, 501));
        session.add("KitParentID", kit.get("ProductID"));
        session.addProperty("QtyOfKits", qty);
        session.addProperty("QtyOfKitsPicked", 0);
        session.addProperty("QtyOfKitsAssembled", 0);
        session.addProperty("WarehouseID", warehouseId);
        session.addProperty("KitAssemblyWorkOrderID", workOrderId);
        session.add("StartedBy", call.user.get("UserID"));
        session.add("StartedByUserName", call.user.get("UserName"));
        session.addProperty("StartedOn", now());
        session.addProperty("Status", "Open");
        JsonArray items = new JsonArray();
        for (JsonElement c : kit.getAsJsonArray("Components")) {
            JsonObject component = c.getAsJsonObject();
            JsonObject product = ProductCalls.product(call, component.get("ProductID").getAsString());
            JsonObject item = new JsonObject();
            item.addProperty("ID", session.get("ID").getAsInt() * 10 + items.size() + 1);
            item.add("SessionID", session.get("ID"));
            for (String key : new String[] {"ProductID", "ProductName", "UPC", "RequireSerialScan", "IsExpirable"}) {
                if (product.has(key)) item.add(key, product.get(key));
            }
            item.add("QtyPerKit", component.get("QtyPerKit"));
            item.addProperty("QtyRequired", component.get("QtyPerKit").getAsInt() * qty);
            item.addProperty("QtyPicked", 0);
            item.add("InventoryAvailableQty", product.get("QtyOnHand"));
            items.add(item);
        }
        session.add("Items", items);
        sessions.add(session);
        return session;
    }

    /** The kit assembly work order item (data "workOrders" Items) with this ID, or null. */
    static JsonObject workOrderItem(StandInServer.Call call, String id) {
        for (JsonElement o : call.data.getAsJsonArray("workOrders")) {
            for (JsonElement i : o.getAsJsonObject().getAsJsonArray("Items")) {
                if (i.getAsJsonObject().get("ID").getAsString().equals(id)) return i.getAsJsonObject();
            }
        }
        return null;
    }

    /** A component picked from a bin into the user's assemble bin (a negative qty puts it back). */
    private static JsonPrimitive pickComponent(StandInServer.Call call) throws StandInServer.Fault {
        JsonObject session = kitSession(call, call.param("SessionID"));
        int qty = call.intParam("QtyPicked");
        for (JsonElement e : session.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("ProductID").getAsString().equalsIgnoreCase(call.param("KitProductID").trim())) {
                BinCalls.change(call, id(item), call.param("OriginalBinName"), -qty, false, "KitPick");
                moveIn(call, id(item), call.param("DestinationBinName"), qty);
                item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
                return new JsonPrimitive(true);
            }
        }
        throw new StandInServer.Fault("ERROR:1001 Component not in this session: " + call.param("KitProductID"));
    }

    /** Assembles every kit the picked components make: out of the assemble bin, the kits into the destination bin. */
    private static JsonObject assemble(StandInServer.Call call) throws StandInServer.Fault {
        JsonObject session = kitSession(call, call.param("KitAssemblyPrepSessionID"));
        int assembled = session.get("QtyOfKitsAssembled").getAsInt();
        int kits = session.get("QtyOfKits").getAsInt() - assembled;
        for (JsonElement e : session.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            kits = Math.min(kits, item.get("QtyPicked").getAsInt() / item.get("QtyPerKit").getAsInt() - assembled);
        }
        if (kits <= 0) throw new StandInServer.Fault("ERROR:2001 No kit's components are picked");
        for (JsonElement e : session.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            KitCalls.takeComponents(call, item, call.param("OriginalBinName"), kits * item.get("QtyPerKit").getAsInt());
        }
        moveIn(call, session.get("KitParentID").getAsString(), call.param("DestinationBinName"), kits);
        session.addProperty("QtyOfKitsAssembled", assembled + kits);
        if (assembled + kits == session.get("QtyOfKits").getAsInt()) session.addProperty("Status", "Completed");
        JsonObject item = session.has("WorkOrderItemID") ? workOrderItem(call, session.get("WorkOrderItemID").getAsString()) : null;
        if (item != null) item.addProperty("QtyAssembled", item.get("QtyAssembled").getAsInt() + kits);
        JsonObject result = new JsonObject();
        result.addProperty("KitAssemblyID", session.get("ID").getAsInt() * 100 + assembled + kits);
        result.addProperty("TotalKitsAssembled", assembled + kits);
        result.add("TotalKitsRequired", session.get("QtyOfKits"));
        result.addProperty("KitParentLotNumber", "");
        return result;
    }

    /** Adds qty to a product's row in one of the user's own bins (assemble, temp: not in data "bins"). */
    static void moveIn(StandInServer.Call call, String productId, String binName, int qty) throws StandInServer.Fault {
        JsonObject pwb = BinCalls.binProduct(call, productId, binName.trim(), true);
        if (pwb.get("QtyAvailable").getAsInt() + qty < 0) throw new StandInServer.Fault("ERROR:2001 Not enough quantity in " + binName);
        pwb.addProperty("QtyAvailable", pwb.get("QtyAvailable").getAsInt() + qty);
    }

    static JsonObject kitSession(StandInServer.Call call, String sessionId) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("kitAssemblySessions")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(sessionId.trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001-KitAssemblyPrep not found: " + sessionId);
    }

    static JsonObject sessionDetails(StandInServer.Call call, JsonObject session) throws StandInServer.Fault {
        JsonObject kit = kit(call, session.get("KitParentID").getAsString()).deepCopy();
        kit.remove("Components");
        JsonObject copy = session.deepCopy();
        copy.add("Items", StandInServer.list("KitAssemblyPrepItem", session.getAsJsonArray("Items")));
        JsonObject result = StandInServer.onePage();
        result.add("KitInfo", kit);
        result.add("Session", copy);
        result.add("Serials", StandInServer.list("PurchaseItemReceiveSerial", KitCalls.componentSerials(call, session)));
        return result;
    }

    /** The kit parent with this SKU or UPC, or the fault the server gives for an unknown kit. */
    static JsonObject kit(StandInServer.Call call, String idOrUpc) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("kits")) {
            JsonObject kit = e.getAsJsonObject();
            if (kit.get("ProductID").getAsString().equalsIgnoreCase(idOrUpc.trim()) || kit.get("UPC").getAsString().equals(idOrUpc.trim())) {
                return kit;
            }
        }
        throw new StandInServer.Fault("ERROR:1001-Parent Kit not found: " + idOrUpc);
    }

    /** Warehouse-to-warehouse transfer requests (data "warehouseTransfers": requests with their Products). */
    private static void warehouseTransfers(StandInServer server) {
        server.on("WarehouseInventoryTransferRequestDetail_WithFilters", call -> transferDetail(call, warehouseTransfer(call)));
        server.on("WarehouseInventoryTransferRequest_AddNew2", call -> {
            JsonArray requests = call.data.getAsJsonArray("warehouseTransfers");
            JsonObject request = new JsonObject();
            request.addProperty("ID", nextId(requests, 401));
            request.addProperty("Title", call.param("Title"));
            request.addProperty("FromWarehouse", call.intParam("FromWarehouseID"));
            request.addProperty("InterimWarehouse", call.intParam("InterimWarehouseID"));
            request.addProperty("ToWarehouse", call.intParam("ToWarehouseID"));
            request.add("FromWarehouseEnforceBins", warehouse(call, "FromWarehouseID").get("EnforceBins"));
            request.add("ToWarehouseEnforceBins", warehouse(call, "ToWarehouseID").get("EnforceBins"));
            request.addProperty("CreatedOn", now());
            request.addProperty("TransferStatus", "Pending");
            request.add("Products", new JsonArray());
            requests.add(request);
            return transferDetail(call, request);
        });
        server.on("WarehouseInventoryTransferRequest_AddProduct_New", call -> {
            JsonObject request = warehouseTransfer(call);
            JsonObject product = ProductCalls.product(call, call.param("ProductID"));
            JsonArray items = request.getAsJsonArray("Products");
            JsonObject item = new JsonObject();
            item.addProperty("ID", nextId(items, request.get("ID").getAsInt() * 10 + 1));
            item.add("RequestID", request.get("ID"));
            item.add("ProductID", product.get("ProductID"));
            item.addProperty("TotalQty", call.intParam("QtyToMove"));
            item.addProperty("QtyPicked", 0);
            item.addProperty("TotalReceived", 0);
            item.addProperty("PendingQty", call.intParam("QtyToMove"));
            items.add(item);
            JsonObject result = item.deepCopy();
            result.add("FromWarehouseQty", product.get("QtyOnHand"));
            result.addProperty("ToWarehouseQty", 0);
            return result;
        });
        server.on("WarehouseInventoryTransferRequest_PickProduct", call -> {
            JsonObject request = warehouseTransfer(call);
            int qty = call.intParam("QtyPicked");
            if (qty == 0) return new JsonPrimitive(false); // nothing picked: the app shows it failed
            for (JsonElement e : request.getAsJsonArray("Products")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("ID").getAsString().equals(call.param("TransferRequestProductID").trim())) {
                    pick(call, request, item, qty, true);
                    return new JsonPrimitive(true);
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Product not in transfer request: " + call.param("TransferRequestProductID"));
        });
        // a pallet of the warehouse (data "pallets") picked whole from the bin sent onto the transfer's lines;
        // it then goes with the transfer (its "Pallets", received by reference)
        server.on("WarehouseInventoryTransferRequest_PickPallet", call -> {
            JsonObject request = warehouseTransfer(call);
            JsonObject pallet = BinCalls.findPallet(call, call.param("PalletID"));
            if (pallet == null) throw new StandInServer.Fault("[BEGIN-ERROR]Pallet " + call.param("PalletID") + " not found.[END-ERROR]");
            for (boolean apply : new boolean[] {false, true}) { // every item checked before any is picked
                for (JsonElement e : pallet.getAsJsonArray("Items")) {
                    pick(call, request, transferLine(request, id(e.getAsJsonObject())), e.getAsJsonObject().get("Qty").getAsInt(), apply);
                }
            }
            call.data.getAsJsonArray("pallets").remove(pallet);
            if (!request.has("Pallets")) request.add("Pallets", new JsonArray());
            request.getAsJsonArray("Pallets").add(pallet);
            return pallet;
        });
        server.on("WarehouseInventoryTransferRequest_ShipProducts2", call -> {
            JsonObject request = warehouseTransfer(call);
            boolean ship = Boolean.parseBoolean(call.param("SetShipped").trim());
            String status = request.get("TransferStatus").getAsString();
            if (!status.equals(ship ? "FullyPicked" : "Shipped")) {
                throw new StandInServer.Fault("ERROR:2003 Transfer request " + request.get("ID").getAsInt() + " is " + status);
            }
            request.addProperty("TransferStatus", ship ? "Shipped" : "FullyPicked");
            if (ship) request.addProperty("ShippedOn", now());
            for (JsonElement e : request.getAsJsonArray("Products")) { // shipped stock waits in the interim warehouse
                e.getAsJsonObject().add("InterimQty", ship ? e.getAsJsonObject().get("QtyPicked") : new JsonPrimitive(0));
            }
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            result.addProperty("SuccessMsg", "");
            result.add("ResponseItems", StandInServer.list("WarehouseInventoryTransferRequestSetShippedResponseItem", new JsonArray()));
            return result;
        });
        server.on("WarehouseInventoryTransferRequest_ReceiveProduct_3", call -> {
            JsonObject request = receivable(call);
            for (JsonElement e : request.getAsJsonArray("Products")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("ID").getAsString().equals(call.param("TransferRequestProductID").trim())) {
                    receive(call, request, item, call.intParam("QtyReceived"), true);
                    return new JsonPrimitive(true);
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Product not in transfer request: " + call.param("TransferRequestProductID"));
        });
        // a pallet shipped on the transfer (its "Pallets"), received whole into the bin sent
        server.on("WarehouseInventoryTransferRequest_ReceivePallet", call -> {
            JsonObject request = receivable(call);
            JsonObject pallet = transferPallet(request, call.param("PalletID"));
            if (pallet == null) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Pallet " + call.param("PalletID") + " is not on transfer request " + request.get("ID").getAsInt() + ".[END-ERROR]");
            }
            for (boolean apply : new boolean[] {false, true}) { // every item checked before any is received
                for (JsonElement e : pallet.getAsJsonArray("Items")) {
                    receive(call, request, transferLine(request, id(e.getAsJsonObject())), e.getAsJsonObject().get("Qty").getAsInt(), apply);
                }
            }
            JsonObject answer = pallet.deepCopy();
            for (JsonElement e : answer.getAsJsonArray("Items")) {
                JsonObject product = ProductCalls.product(call, id(e.getAsJsonObject()));
                e.getAsJsonObject().add("ProductName", product.get("ProductName"));
                e.getAsJsonObject().add("UPC", product.get("UPC"));
            }
            return answer;
        });
        server.on("WarehouseInventoryTransferRequest_SetStatus", call -> {
            warehouseTransfer(call).addProperty("TransferStatus", call.param("Status"));
            return new JsonPrimitive(true);
        });
        witrNotes(server);
        warehouseTransferLists(server);
    }

    /** A one-way transfer's line removed before it moves, or its moved units put back. */
    private static void oneWayTransferLines(StandInServer server) {
        server.on("OneWayTransferRequestProduct_Delete", call -> {
            JsonArray items = oneWayTransfer(call).getAsJsonArray("Items");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (!item.get("ID").getAsString().equals(call.param("ID").trim())) continue;
                if (item.get("QtyMoved").getAsInt() > 0) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]" + id(item) + " is transferred: reverse it first.[END-ERROR]");
                }
                return new JsonPrimitive(items.remove(item));
            }
            return new JsonPrimitive(false);
        });
        // the product's moved units go back the other way, its lines pending again
        server.on("OneWayTransferRequestProduct_ReverseTransfer", call -> {
            JsonObject request = oneWayTransfer(call);
            if (request.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Transfer request #" + request.get("ID").getAsInt() + " is not of this warehouse.[END-ERROR]");
            }
            JsonObject product = ProductCalls.product(call, call.param("ProductID"));
            int sign = "TransferOut".equals(request.get("RequestType").getAsString()) ? 1 : -1;
            boolean reversed = false;
            for (JsonElement e : request.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                int moved = item.get("QtyMoved").getAsInt();
                if (!id(item).equals(id(product)) || moved <= 0) continue;
                BinCalls.change(call, id(item), item.get("BinName").getAsString(), sign * moved, false, "OneWayTransferReverse");
                onHand(product, sign * moved);
                item.addProperty("QtyMoved", 0);
                item.addProperty("TransferStatus", "Pending");
                reversed = true;
            }
            if (reversed) request.addProperty("RequestStatus", "Pending");
            return new JsonPrimitive(reversed);
        });
    }

    /** Warehouse transfer requests listed, a line's quantity changed, a line picked onto a pallet. */
    private static void warehouseTransferLists(StandInServer server) {
        // the warehouse's requests (from or to it; FBA removals have their own list) by status and product
        server.on("WarehouseInventoryTransferRequestList_New", call -> {
            int warehouseId = call.intParam("WarehouseID");
            String status = call.param("Status");
            String productId = BinCalls.productFilter(call, call.param("ProductIDorUPC"));
            boolean excludeReceived = Boolean.parseBoolean(call.param("ExcludeFullyReceivedTransfers"));
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("warehouseTransfers")) {
                JsonObject request = e.getAsJsonObject();
                String requestStatus = request.get("TransferStatus").getAsString();
                boolean holds = productId == null;
                for (JsonElement p : request.getAsJsonArray("Products")) holds |= id(p.getAsJsonObject()).equals(productId);
                if (!request.has("FBARemoval") && holds
                        && (request.get("FromWarehouse").getAsInt() == warehouseId || request.get("ToWarehouse").getAsInt() == warehouseId)
                        && (status.equals("ALL") || status.equals(requestStatus))
                        && !(excludeReceived && requestStatus.equals("Received"))) {
                    JsonObject item = header(request); // with its lines, which the list counts
                    item.add("Products", StandInServer.list("WarehouseInventoryTransferRequestProduct", request.getAsJsonArray("Products")));
                    found.add(item);
                }
            }
            return InboundCalls.page("WarehouseInventoryTransferRequest", found);
        });
        // a line's new quantity, not below what is picked of it; 0 takes the line off
        server.on("WarehouseInventoryTransferRequest_UpdateProductQty", call -> {
            int qty = call.intParam("NewQtyRequired");
            for (JsonElement r : call.data.getAsJsonArray("warehouseTransfers")) {
                JsonArray items = r.getAsJsonObject().getAsJsonArray("Products");
                for (JsonElement e : items) {
                    JsonObject item = e.getAsJsonObject();
                    if (!item.get("ID").getAsString().equals(call.param("TransferRequestProductID").trim())) continue;
                    int picked = item.get("QtyPicked").getAsInt();
                    if (qty < picked) {
                        throw new StandInServer.Fault("[BEGIN-ERROR]" + picked + " of " + id(item) + " are picked already.[END-ERROR]");
                    }
                    if (qty == 0) return new JsonPrimitive(items.remove(item));
                    item.addProperty("TotalQty", qty);
                    item.addProperty("PendingQty", qty - picked);
                    return new JsonPrimitive(true);
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Product not in transfer request: " + call.param("TransferRequestProductID"));
        });
        // a photo kept for a request (line 0) or one of its lines (data "witrDocuments": what was
        // sent of it, not its data); by a product identifier, the line of that product
        server.on("WITR_AddNewDocument_2", call -> {
            JsonObject request = warehouseTransfer(call, call.param("RequestID"));
            String lineId = call.param("RequestProductID").trim();
            JsonObject line = null;
            for (JsonElement e : request.getAsJsonArray("Products")) {
                if (e.getAsJsonObject().get("ID").getAsString().equals(lineId)) line = e.getAsJsonObject();
            }
            if (line == null && !lineId.equals("0")) throw new StandInServer.Fault("ERROR:1001 Product not in transfer request: " + lineId);
            return document(call, request, line);
        });
        server.on("WITR_AddNewDocument_WithProductIdentifier", call -> {
            JsonObject request = warehouseTransfer(call, call.param("RequestID"));
            String identifier = call.param("ProductIdentifier").trim();
            for (JsonElement e : request.getAsJsonArray("Products")) {
                JsonObject product = ProductCalls.product(call, id(e.getAsJsonObject()));
                if (id(product).equalsIgnoreCase(identifier) || product.get("UPC").getAsString().equals(identifier)
                        || product.getAsJsonArray("Aliases").contains(new JsonPrimitive(identifier.toUpperCase()))) {
                    return document(call, request, e.getAsJsonObject());
                }
            }
            throw new StandInServer.Fault("[BEGIN-ERROR]" + identifier + " is not on transfer request #" + request.get("ID").getAsInt() + ".[END-ERROR]");
        });
        // picked as the plain pick does, the units onto the pallet being built (data "pallets")
        StandInServer.Handler pick = server.handler("WarehouseInventoryTransferRequest_PickProduct");
        server.on("WarehouseInventoryTransferRequest_PickProduct_WithPallet", call -> {
            JsonObject pallet = BinCalls.pallet(call, call.intParam("PalletID"));
            String productId = null;
            for (JsonElement e : warehouseTransfer(call).getAsJsonArray("Products")) {
                if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("TransferRequestProductID").trim())) productId = id(e.getAsJsonObject());
            }
            JsonElement picked = pick.answer(call);
            if (productId != null && picked.getAsBoolean()) BinCalls.palletItem(call, pallet, productId, call.intParam("QtyPicked"));
            return picked;
        });
    }

    private static JsonPrimitive document(StandInServer.Call call, JsonObject request, JsonObject line) throws StandInServer.Fault {
        if (call.param("Data") == null || call.param("Data").isEmpty()) throw new StandInServer.Fault("[BEGIN-ERROR]The photo is empty.[END-ERROR]");
        if (!call.data.has("witrDocuments")) call.data.add("witrDocuments", new JsonArray());
        JsonArray documents = call.data.getAsJsonArray("witrDocuments");
        JsonObject document = new JsonObject();
        document.addProperty("ID", nextId(documents, 1));
        document.add("RequestID", request.get("ID"));
        document.addProperty("RequestProductID", line == null ? 0 : line.get("ID").getAsInt());
        document.addProperty("FileName", call.param("FileName"));
        document.add("AddedBy", call.user.get("UserID"));
        documents.add(document);
        return new JsonPrimitive(true);
    }

    /** The transfer request the call names, when it can be received in the call's warehouse. */
    private static JsonObject receivable(StandInServer.Call call) throws StandInServer.Fault {
        JsonObject request = warehouseTransfer(call);
        String status = request.get("TransferStatus").getAsString();
        if (!status.equals("Shipped") && !status.equals("PartiallyReceived")) {
            throw new StandInServer.Fault("ERROR:2003 Transfer request " + request.get("ID").getAsInt() + " is " + status);
        }
        if (call.intParam("WarehouseID") != request.get("ToWarehouse").getAsInt()) {
            throw new StandInServer.Fault("ERROR:2004 Transfer request " + request.get("ID").getAsInt() + " is not received in this warehouse");
        }
        return request;
    }

    /**
     * Refuses more than is left to receive of a transfer's product line; when applied, receives qty
     * into the bin sent (where the warehouse enforces bins) and sets the transfer's status.
     */
    private static void receive(StandInServer.Call call, JsonObject request, JsonObject item, int qty, boolean apply)
            throws StandInServer.Fault {
        int received = item.get("TotalReceived").getAsInt() + qty;
        int left = item.get("InterimQty").getAsInt() - item.get("TotalReceived").getAsInt();
        if (received < 0 || qty > left) {
            throw new StandInServer.Fault("[BEGIN-ERROR]Only " + left + " of " + id(item) + " left to receive.[END-ERROR]");
        }
        if (!apply) return;
        if (request.get("ToWarehouseEnforceBins").getAsBoolean()) {
            BinCalls.change(call, id(item), call.param("BinNameDestination"), qty, false, "WarehouseTransferReceive");
        }
        item.addProperty("TotalReceived", received);
        int pending = 0, done = 0;
        for (JsonElement p : request.getAsJsonArray("Products")) {
            done += p.getAsJsonObject().get("TotalReceived").getAsInt();
            pending += p.getAsJsonObject().get("InterimQty").getAsInt() - p.getAsJsonObject().get("TotalReceived").getAsInt();
        }
        request.addProperty("TransferStatus", pending == 0 ? "Received" : done == 0 ? "Shipped" : "PartiallyReceived");
    }

    /**
     * Refuses more than is left to pick of a transfer's product line (and, when checking, more than the
     * bin sent holds); when applied, takes qty out of that bin and sets the transfer's status.
     */
    private static void pick(StandInServer.Call call, JsonObject request, JsonObject item, int qty, boolean apply)
            throws StandInServer.Fault {
        if (item.get("QtyPicked").getAsInt() + qty > item.get("TotalQty").getAsInt()) {
            throw new StandInServer.Fault("ERROR:2002 Cannot pick more than requested for " + id(item));
        }
        if (!apply) {
            String bin = BinCalls.bin(call, call.param("BinNameOriginal")).get("BinName").getAsString();
            JsonObject pwb = BinCalls.binProduct(call, id(item), bin, false);
            if (pwb == null || pwb.get("QtyAvailable").getAsInt() < qty) throw new StandInServer.Fault("ERROR:2001 Not enough quantity in " + bin);
            return;
        }
        BinCalls.change(call, id(item), call.param("BinNameOriginal"), -qty, false, "WarehouseTransferPick");
        item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
        item.addProperty("PendingQty", item.get("TotalQty").getAsInt() - item.get("QtyPicked").getAsInt());
        int pending = 0;
        for (JsonElement p : request.getAsJsonArray("Products")) pending += p.getAsJsonObject().get("PendingQty").getAsInt();
        request.addProperty("TransferStatus", pending == 0 ? "FullyPicked" : "PartiallyPicked");
    }

    /** The transfer's line of this product. */
    private static JsonObject transferLine(JsonObject request, String productId) throws StandInServer.Fault {
        for (JsonElement e : request.getAsJsonArray("Products")) {
            if (id(e.getAsJsonObject()).equalsIgnoreCase(productId)) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Product not in transfer request: " + productId);
    }

    /** The pallet of this reference among the transfer's "Pallets", or null. */
    private static JsonObject transferPallet(JsonObject request, String reference) {
        for (JsonElement e : request.has("Pallets") ? request.getAsJsonArray("Pallets") : new JsonArray()) {
            if (reference != null && e.getAsJsonObject().get("ReferenceNumber").getAsString().equalsIgnoreCase(reference.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A transfer request's notes (data "witrNotes"), as the notes screen lists and writes them. */
    private static void witrNotes(StandInServer server) {
        server.on("WITR_GetNotes", call -> {
            String requestId = warehouseTransfer(call, call.param("RequestID")).get("ID").getAsString();
            JsonArray notes = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("witrNotes")) {
                if (e.getAsJsonObject().get("WarehouseInventoryTransferRequestID").getAsString().equals(requestId)) notes.add(e);
            }
            return StandInServer.list("WarehouseInventoryTransferRequestNote", notes);
        });
        server.on("WITR_Note_Create", call -> {
            Map<String, String> sent = call.object("note");
            warehouseTransfer(call, sent.get("WarehouseInventoryTransferRequestID"));
            JsonArray notes = call.data.getAsJsonArray("witrNotes");
            JsonObject note = new JsonObject();
            note.addProperty("ID", nextId(notes, 1));
            sent.forEach((key, value) -> {
                if (!key.equals("ID")) note.addProperty(key, value);
            });
            notes.add(note);
            return note.get("ID");
        });
        server.on("WITR_Note_Update", call -> {
            Map<String, String> sent = call.object("note");
            JsonObject note = witrNote(call, sent.get("ID"));
            sent.forEach((key, value) -> {
                if (!key.equals("ID") && !key.equals("WarehouseInventoryTransferRequestID")) note.addProperty(key, value);
            });
            return new JsonPrimitive(true);
        });
        server.on("WITR_Note_Delete", call ->
                new JsonPrimitive(call.data.getAsJsonArray("witrNotes").remove(witrNote(call, call.object("note").get("ID")))));
    }

    private static JsonObject witrNote(StandInServer.Call call, String id) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("witrNotes")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Note not found: " + id);
    }

    /** The request with its Products, as the detail answer of a warehouse transfer request. */
    static JsonObject transferDetail(StandInServer.Call call, JsonObject request) throws StandInServer.Fault {
        String identifier = call.param("ProductIdentifier") == null ? "" : call.param("ProductIdentifier").trim();
        JsonArray products = new JsonArray();
        int required = 0, picked = 0, received = 0;
        for (JsonElement e : request.getAsJsonArray("Products")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            JsonObject product = ProductCalls.product(call, item.get("ProductID").getAsString());
            if (!identifier.isEmpty() && !ProductCalls.matches(product, identifier)) continue; // a search
            for (String key : new String[] {"ProductName", "UPC", "Condition", "RequireSerialScan", "IsExpirable"}) {
                if (product.has(key)) item.add(key, product.get(key));
            }
            products.add(item);
            required += item.get("TotalQty").getAsInt();
            picked += item.get("QtyPicked").getAsInt();
            received += item.get("TotalReceived").getAsInt();
        }
        JsonObject transfer = header(request);
        transfer.add("Products", StandInServer.list("WarehouseInventoryTransferRequestProduct", products));
        JsonObject result = StandInServer.onePage();
        result.add("TransferRequest", transfer);
        result.addProperty("TotalQtyRequired", required);
        result.addProperty("TotalQtyPicked", picked);
        result.addProperty("ToTalQtyReceived", received);
        result.addProperty("TotalItems", products.size());
        // a pallet on the transfer, or one of the warehouse's to pick
        boolean pallet = transferPallet(request, identifier) != null || BinCalls.findPallet(call, identifier) != null;
        result.addProperty("PalletReference", pallet ? identifier : "");
        return result;
    }

    /** The warehouse (login data "warehouses") whose ID the call gives in this parameter. */
    private static JsonObject warehouse(StandInServer.Call call, String param) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("warehouses")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == call.intParam(param)) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Warehouse not found: " + call.param(param));
    }

    private static JsonObject warehouseTransfer(StandInServer.Call call) throws StandInServer.Fault {
        return warehouseTransfer(call, call.param("TransferRequestID"));
    }

    private static JsonObject warehouseTransfer(StandInServer.Call call, String id) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("warehouseTransfers")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id == null ? "" : id.trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Transfer request not found: " + id);
    }

    /** One-way transfers (data "oneWayTransfers": requests with their Items) in or out of the warehouse. */
    private static void oneWayTransfers(StandInServer server) {
        server.on("OneWayTransfer_Create", call -> {
            JsonArray requests = call.data.getAsJsonArray("oneWayTransfers");
            JsonObject request = new JsonObject();
            request.addProperty("ID", nextId(requests, 301));
            request.addProperty("ClientID", call.user.get("ClientID").getAsInt());
            request.addProperty("WarehouseID", call.intParam("WarehouseID"));
            request.addProperty("CreatedOn", now());
            request.add("CreatedBy", call.user.get("UserID"));
            request.addProperty("Title", call.param("Title"));
            request.addProperty("Notes", call.param("Notes"));
            request.add("CompanyID", call.user.get("CompanyID"));
            request.addProperty("RequestType", call.param("Type"));
            request.addProperty("IsBinEnabled", true);
            request.addProperty("RequestStatus", "Pending");
            request.add("Items", new JsonArray());
            requests.add(request);
            return header(request);
        });
        server.on("OneWayTransfer_ListAll", call -> {
            String type = call.param("Type"), status = call.param("Status");
            String productId = BinCalls.productFilter(call, call.param("ProductIdentifier"));
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("oneWayTransfers")) {
                JsonObject request = e.getAsJsonObject();
                if (request.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")
                        || !type.equals("All") && !type.equals(request.get("RequestType").getAsString())
                        || !status.equals("All") && !status.equals(request.get("RequestStatus").getAsString())) continue;
                int units = 0, moved = 0;
                boolean holds = productId == null;
                for (JsonElement i : request.getAsJsonArray("Items")) {
                    units += i.getAsJsonObject().get("Qty").getAsInt();
                    moved += i.getAsJsonObject().get("QtyMoved").getAsInt();
                    holds |= i.getAsJsonObject().get("ProductID").getAsString().equals(productId);
                }
                if (!holds) continue;
                JsonObject item = header(request);
                item.addProperty("TotalUnits", request.getAsJsonArray("Items").size()); // the list shows it as its items
                item.addProperty("TotalQty", units);
                item.addProperty("TotalTransferred", moved);
                found.add(item);
            }
            JsonObject result = StandInServer.onePage();
            result.add("Items", StandInServer.list("OneWayTransferRequest", found));
            return result;
        });
        server.on("OneWayTransfer_GetDetails", call -> {
            JsonObject request = oneWayTransfer(call);
            JsonObject result = new JsonObject();
            result.add("Request", header(request));
            result.add("Items", StandInServer.list("OneWayTransferRequestProduct", request.getAsJsonArray("Items")));
            return result;
        });
        server.on("OneWayTransfer_AddProductToRequest", call -> {
            JsonObject request = oneWayTransfer(call);
            JsonObject product = ProductCalls.product(call, call.param("ProductID"));
            JsonObject bin = BinCalls.bin(call, call.param("BinName"));
            JsonArray items = request.getAsJsonArray("Items");
            for (JsonElement e : items) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("ProductID").getAsString().equals(id(product)) && item.get("BinID").equals(bin.get("ID"))
                        && item.get("QtyMoved").getAsInt() == 0) {
                    item.addProperty("Qty", item.get("Qty").getAsInt() + call.intParam("Qty"));
                    return item;
                }
            }
            JsonObject item = new JsonObject();
            item.addProperty("ID", nextId(items, request.get("ID").getAsInt() * 10 + 1));
            item.add("RequestID", request.get("ID"));
            item.add("WarehouseID", bin.get("WarehouseID"));
            item.add("ProductID", product.get("ProductID"));
            item.add("UPC", product.get("UPC"));
            item.addProperty("Qty", call.intParam("Qty"));
            item.addProperty("QtyMoved", 0);
            item.add("BinID", bin.get("ID"));
            item.add("BinName", bin.get("BinName"));
            item.addProperty("TransferStatus", "Pending");
            item.add("AddedBy", call.user.get("UserID"));
            item.addProperty("AddedOn", now());
            items.add(item);
            return item;
        });
        server.on("OneWayTransfer_TransferProducts", call -> {
            JsonObject request = oneWayTransfer(call);
            int sign = "TransferOut".equals(request.get("RequestType").getAsString()) ? -1 : 1;
            JsonArray responseItems = new JsonArray();
            for (JsonElement e : request.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                int qty = item.get("Qty").getAsInt() - item.get("QtyMoved").getAsInt();
                if (qty <= 0) continue;
                BinCalls.change(call, item.get("ProductID").getAsString(), item.get("BinName").getAsString(), sign * qty, false);
                onHand(ProductCalls.product(call, item.get("ProductID").getAsString()), sign * qty);
                JsonObject r = new JsonObject();
                r.add("ProductID", item.get("ProductID"));
                r.addProperty("Success", true);
                r.addProperty("ResponseMsg", "");
                r.add("TotalQty", item.get("Qty"));
                r.addProperty("QtyMovedThisAttempt", qty);
                r.add("OldProductQtyMoved", item.get("QtyMoved"));
                r.add("NewProductQtyMoved", item.get("Qty"));
                r.add("TransferRequestUniqueID", request.get("ID"));
                r.add("TransferRequestProductUniqueID", item.get("ID"));
                responseItems.add(r);
                item.add("QtyMoved", item.get("Qty"));
                item.addProperty("TransferStatus", "FullyTransferred");
            }
            request.addProperty("RequestStatus", "Completed");
            JsonObject result = new JsonObject();
            result.add("ResponseItems", StandInServer.list("OneWayTransferRequest_SetTransferred_ResponseItem", responseItems));
            result.addProperty("UpdateStatusSuccess", true);
            result.addProperty("SuccessMsg", "Transfer request #" + request.get("ID").getAsInt() + " completed");
            result.addProperty("RequestStatusAfterTransfer", "Completed");
            return result;
        });
    }

    private static JsonObject oneWayTransfer(StandInServer.Call call) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("oneWayTransfers")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("TransferRequestID").trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Transfer request not found: " + call.param("TransferRequestID"));
    }

    /** A record without its Items or Products, as the request object of an answer. */
    static JsonObject header(JsonObject record) {
        JsonObject copy = record.deepCopy();
        copy.remove("Items");
        copy.remove("Products");
        copy.remove("ItemUnits");
        return copy;
    }

    static int nextId(JsonArray records, int first) {
        int next = first;
        for (JsonElement e : records) next = Math.max(next, e.getAsJsonObject().get("ID").getAsInt() + 1);
        return next;
    }

    private static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
    }

    static JsonObject basicProductInfo(StandInServer.Call call, boolean withBins) throws StandInServer.Fault {
        JsonObject product = ProductCalls.product(call, call.param("ProductIDorUPC")).deepCopy();
        if (withBins) {
            JsonArray bins = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                if (e.getAsJsonObject().get("ProductID").getAsString().equals(id(product))) {
                    bins.add(BinCalls.productWarehouseBin(call, e.getAsJsonObject()));
                }
            }
            product.add("Bins", StandInServer.list("ProductWarehouseBin", bins));
        }
        return product;
    }

    static String id(JsonObject product) {
        return product.get("ProductID").getAsString();
    }

    static void onHand(JsonObject product, int qty) {
        if (product.has("QtyOnHand")) product.addProperty("QtyOnHand", product.get("QtyOnHand").getAsInt() + qty);
    }
}
