package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** The stand-in's calls for pick lists and inbound shipments. */
final class PickCalls {

    private PickCalls() {
    }

    static void register(StandInServer server) {
        server.on("PickList_GetDetails_WithFilters_ProductBased_New5", call -> productBased(call, pickList(call, call.intParam("PickListID"))));
        server.on("PickList_PickProduct_Bulk_Replacement4", call -> {
            Map<String, String> body = call.object("RequestBody");
            JsonObject list = pickList(call, Integer.parseInt(body.get("PickListID")));
            JsonObject item = item(list, body.get("ProductID"));
            String[] orderIds = body.get("OrderIDList").split(",");
            String[] orderItemIds = body.get("OrderItemIDList").split(",");
            String[] bundleItemIds = body.get("OrderItemBundleItemIDList").split(",");
            String[] qtys = body.get("QtyPickedList").split(",");
            JsonObject[] orders = new JsonObject[orderIds.length];
            int total = 0;
            for (int i = 0; i < orderIds.length; i++) {
                orders[i] = order(list, Integer.parseInt(orderIds[i].trim()), Integer.parseInt(orderItemIds[i].trim()), Long.parseLong(bundleItemIds[i].trim()));
                total += Integer.parseInt(qtys[i].trim());
            }
            takeFromBin(source(item, body.get("ReplacementProductID")), body.get("BinNameOriginal"), total);
            for (int i = 0; i < orders.length; i++) {
                String picked = Long.parseLong(bundleItemIds[i].trim()) > 0 ? "ChildQtyPicked" : "QtyPicked";
                orders[i].addProperty(picked, orders[i].get(picked).getAsInt() + Integer.parseInt(qtys[i].trim()));
            }
            item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + total);
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            result.addProperty("PageOneTotalKitQtyPicked", 0);
            return result;
        });
        server.on("PickList_GetDetails_WithFilters_KitBased_WithSQLPagination", call -> {
            JsonObject list = pickList(call, call.intParam("PickListID"));
            JsonArray kits = new JsonArray();
            for (JsonElement e : list.getAsJsonArray("Kits")) kits.add(productRow(e.getAsJsonObject()));
            JsonObject result = totals(list);
            result.add("Items", StandInServer.list("PickListKitParent", kits));
            return result;
        });
        server.on("PickList_GetDetails_WithFilters_KitBased_PageTwo_New5", call -> {
            JsonObject list = pickList(call, call.intParam("PickListID"));
            JsonObject kit = byId(list.getAsJsonArray("Kits"), "KitParentID", call.param("KitParentProductID"), "ERROR:1001 Kit ");
            JsonArray children = new JsonArray();
            for (JsonElement c : kit.getAsJsonArray("Children")) children.add(productRow(item(list, c.getAsString())));
            JsonObject result = totals(list);
            result.add("Items", StandInServer.list("PickListKitChild", children));
            result.add("OrderDataItemList", StandInServer.list("OrderDataItem", ordersOf(list, kit.get("KitParentID").getAsString(), -1)));
            return result;
        });
        registerOrderBased(server);
        registerSearches(server);
        registerInbound(server);
        registerAwd(server);
        registerFbaBoxes(server);
        registerVendorCentral(server);
        registerShipVerify(server);
        registerFbaLabelsAndRemovals(server);
    }

    private static void registerFbaLabelsAndRemovals(StandInServer server) {
        // the FBA listings (products with an FNSKU) this ID, UPC, ASIN or FNSKU names, or that are shadows of the product it names
        server.on("GetFBALabels_ForProductIdentifier", call -> {
            String identifier = call.param("ProductIdentifier").trim();
            JsonArray products = call.data.getAsJsonArray("products");
            JsonArray found = new JsonArray();
            for (JsonElement p : products) {
                JsonObject product = p.getAsJsonObject();
                boolean named = false;
                for (String key : new String[] {"ProductID", "UPC", "ASIN", "FNSKU"}) {
                    named |= product.has(key) && product.get(key).getAsString().equalsIgnoreCase(identifier);
                }
                for (JsonElement o : products) {
                    JsonObject original = o.getAsJsonObject();
                    named |= (original.get("ProductID").getAsString().equalsIgnoreCase(identifier) || original.get("UPC").getAsString().equals(identifier))
                            && original.has("Shadows") && original.getAsJsonArray("Shadows").contains(product.get("ProductID"));
                }
                if (named && product.has("FNSKU") && !identifier.isEmpty()) found.add(product);
            }
            return StandInServer.list("BasicProductInfo", found);
        });

        // FBA removals: warehouse transfer requests (data "warehouseTransfers") marked FBARemoval
        server.on("WarehouseInventoryTransferRequestDetail_ForFBARemoval2", call ->
                TransferCalls.transferDetail(call, removal(call, "ID", call.param("TransferRequestID"))));
        server.on("WarehouseInventoryTransferRequestDetail_ByFBAShipmentID_2", call ->
                TransferCalls.transferDetail(call, removal(call, "FBAShipmentID", call.param("FBAShipmentID"))));
        server.on("WarehouseInventoryTransferRequestDetail_ByFBATracking_2", call ->
                TransferCalls.transferDetail(call, removal(call, "TrackingNumbers", call.param("TrackingNumber"))));
        server.on("WarehouseInventoryTransferRequestList_ForFBARemoval", call -> removals(call, "FBARemoval"));
    }

    /** The removals (warehouse transfer requests with this flag) of a product (empty: any) and a status (ALL: any). */
    static JsonObject removals(StandInServer.Call call, String flag) throws StandInServer.Fault {
        String product = call.param("ProductIDorUPC").trim();
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("warehouseTransfers")) {
            JsonObject request = e.getAsJsonObject();
            boolean named = product.isEmpty();
            for (JsonElement p : request.getAsJsonArray("Products")) {
                JsonObject item = ProductCalls.product(call, p.getAsJsonObject().get("ProductID").getAsString());
                named |= item.get("ProductID").getAsString().equalsIgnoreCase(product) || item.get("UPC").getAsString().equals(product);
            }
            if (request.has(flag) && named
                    && (call.param("Status").equals("ALL") || request.get("TransferStatus").getAsString().equals(call.param("Status")))) {
                found.add(TransferCalls.header(request));
            }
        }
        return InboundCalls.page("WarehouseInventoryTransferRequest", found);
    }

    /** The FBA removal whose field (or one of whose values, for a list) is this one, or the not-found fault. */
    private static JsonObject removal(StandInServer.Call call, String key, String value) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("warehouseTransfers")) {
            JsonObject request = e.getAsJsonObject();
            JsonElement field = request.get(key);
            if (request.has("FBARemoval") && field != null && (field.isJsonArray()
                    ? field.getAsJsonArray().contains(new JsonPrimitive(value.trim())) : field.getAsString().equalsIgnoreCase(value.trim()))) {
                return request;
            }
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 No FBA removal found for " + value + "[END-ERROR]");
    }

    private static void registerOrderBased(StandInServer server) {
        server.on("PickList_GetDetails_WithFilters_OrderBased_New2", call -> orderBased(call, pickList(call, call.intParam("PickListID"))));
        server.on("PickList_Product_GetOrders_WithFilters", call -> {
            JsonObject list = pickList(call, call.intParam("PickListID"));
            JsonArray orders = new JsonArray();
            for (JsonElement e : ordersOf(list, call.param("ProductID"), -1)) {
                JsonObject line = e.getAsJsonObject();
                JsonObject order = new JsonObject();
                int id = line.get("OrderID").getAsInt();
                order.addProperty("OrderID", id);
                order.add("ProductID", line.get("ProductID"));
                order.add("ProductQtyPicked", line.get("QtyPicked"));
                order.add("ProductQtyRequired", line.get("QtyRequired"));
                int picked = 0;
                int required = 0;
                JsonArray lines = ordersOf(list, null, id);
                for (JsonElement l : lines) {
                    picked += l.getAsJsonObject().get("QtyPicked").getAsInt();
                    required += l.getAsJsonObject().get("QtyRequired").getAsInt();
                }
                order.addProperty("TotalItemsInOrder", lines.size());
                order.addProperty("OrderQtyPicked", picked);
                order.addProperty("OrderQtyRequired", required);
                order.add("ShippingStatus", line.get("ShippingStatus"));
                orders.add(order);
            }
            JsonObject result = StandInServer.onePage();
            result.add("ProductID", new JsonPrimitive(call.param("ProductID")));
            result.add("PickListID", list.get("PickListID"));
            result.add("Items", StandInServer.list("ProductOrder", orders));
            return result;
        });
        server.on("PickList_OrderBased_Order_GetProducts3", call -> orderProducts(call, call.intParam("PickListID")));
        server.on("PickList_PickProduct_Single_Replacement3", call -> {
            JsonObject list = pickList(call, call.intParam("PickListID"));
            Map<String, String> line = call.object("OrderDataItem");
            JsonObject order = order(list, Integer.parseInt(line.get("OrderID")), Integer.parseInt(line.get("OrderItemID")),
                    Long.parseLong(line.getOrDefault("OrderItemBundleItemID", "0")));
            JsonObject item = item(list, call.param("ProductID"));
            int qty = call.intParam("QtyToPick");
            if (order.get("QtyPicked").getAsInt() + qty > order.get("QtyRequired").getAsInt()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4002 Over-pick of order " + line.get("OrderID") + "[END-ERROR]");
            }
            takeFromBin(source(item, call.param("ReplacementProductID")), call.param("BinNameOriginal"), qty);
            order.addProperty("QtyPicked", order.get("QtyPicked").getAsInt() + qty);
            item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
            // the serials scanned ("SerialsList") go with the order
            for (String serial : call.param("SerialsList") == null ? new String[0] : call.param("SerialsList").split(",")) {
                for (JsonElement e : call.data.getAsJsonArray("serials")) {
                    if (e.getAsJsonObject().get("SerialNumber").getAsString().equalsIgnoreCase(serial.trim())) e.getAsJsonObject().add("PickedForOrderID", order.get("OrderID"));
                }
            }
            return new JsonPrimitive(true);
        });
    }

    /** A product-based pick list: its items that pass the filters, with the order lines to pick. */
    private static JsonObject productBased(StandInServer.Call call, JsonObject list) {
        JsonArray items = new JsonArray();
        for (JsonElement e : list.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            if (filtered(call, item, item.get("QtyPicked").getAsInt(), item.get("QtyRequired").getAsInt())) items.add(productRow(item));
        }
        JsonObject result = totals(list);
        result.add("Items", StandInServer.list("PickListProduct", items));
        result.add("OrderDataItemList", StandInServer.list("OrderDataItem", list.getAsJsonArray("Orders")));
        return result;
    }

    /** An order-based pick list's first page: its items that pass the filters, with their number of orders. */
    private static JsonObject orderBased(StandInServer.Call call, JsonObject list) {
        JsonArray items = new JsonArray();
        for (JsonElement e : list.getAsJsonArray("Items")) {
            JsonObject item = productRow(e.getAsJsonObject());
            if (!filtered(call, e.getAsJsonObject(), item.get("QtyPicked").getAsInt(), item.get("QtyRequired").getAsInt())) continue;
            JsonArray orders = ordersOf(list, item.get("ProductID").getAsString(), -1);
            item.addProperty("TotalOrders", orders.size());
            items.add(item);
        }
        JsonObject result = totals(list);
        result.add("Items", StandInServer.list("PickListProduct", items));
        return result;
    }

    /**
     * An order's products on a pick list (pick list ID -1: the list that holds the order), each
     * with its order line's quantities and whether its product needs serials scanned.
     */
    private static JsonObject orderProducts(StandInServer.Call call, int pickListId) throws StandInServer.Fault {
        int orderId = call.intParam("OrderID");
        JsonObject list = pickListId > 0 ? pickList(call, pickListId) : null;
        for (JsonElement l : call.data.getAsJsonArray("pickLists")) {
            if (list == null && ordersOf(l.getAsJsonObject(), null, orderId).size() > 0) list = l.getAsJsonObject();
        }
        if (list == null) throw new StandInServer.Fault("ERROR:1001 Order " + orderId + " is not on a pick list");
        JsonArray lines = ordersOf(list, null, orderId);
        if (lines.size() == 0) throw new StandInServer.Fault("ERROR:1001 Order " + orderId + " is not on pick list " + list.get("PickListID"));
        JsonArray items = new JsonArray();
        int picked = 0;
        int required = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject item = productRow(item(list, line.get("ProductID").getAsString()));
            JsonObject product = ProductCalls.product(call, line.get("ProductID").getAsString());
            if (product.has("RequireSerialScan")) item.add("RequireSerialScan", product.get("RequireSerialScan"));
                item.add("QtyRequired", line.get("QtyRequired"));
            item.add("QtyPicked", line.get("QtyPicked"));
            item.add("OrderItemID", line.get("OrderItemID"));
            item.add("OrderItemBundleItemID", line.get("OrderItemBundleItemID"));
            picked += line.get("QtyPicked").getAsInt();
            required += line.get("QtyRequired").getAsInt();
            items.add(item);
        }
        JsonObject first = lines.get(0).getAsJsonObject();
        JsonObject result = new JsonObject();
        result.add("Items", StandInServer.list("PickListProduct", items));
        result.addProperty("OrderID", orderId);
        result.add("PickListID", list.get("PickListID"));
        result.add("ShippingStatus", first.get("ShippingStatus"));
        result.add("StatusCode", first.get("StatusCode"));
        result.add("OrderSourceOrderID", first.get("OrderSourceOrderID"));
        result.addProperty("QtyPickedTotal", picked);
        result.addProperty("OrderQtyTotal", required);
        return result;
    }

    /** A pick list item as the lists show it: its bins as a .NET list. */
    static JsonObject productRow(JsonObject item) {
        JsonObject row = item.deepCopy();
        row.add("Bins", StandInServer.list("ProductWarehouseBin", item.getAsJsonArray("Bins")));
        return row;
    }

    static JsonObject totals(JsonObject list) {
        int required = 0;
        int picked = 0;
        for (JsonElement e : list.getAsJsonArray("Items")) {
            required += e.getAsJsonObject().get("QtyRequired").getAsInt();
            picked += e.getAsJsonObject().get("QtyPicked").getAsInt();
        }
        JsonObject result = StandInServer.onePage();
        result.addProperty("TotalQtyRequired", required);
        result.addProperty("TotalQtyPicked", picked);
        result.add("Title", list.get("Title"));
        result.addProperty("TotalOrders", list.getAsJsonArray("Orders").size());
        return result;
    }

    /** The pick list's order lines for a product (null: any) and an order (-1: any). */
    static JsonArray ordersOf(JsonObject list, String productId, int orderId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray("Orders")) {
            JsonObject o = e.getAsJsonObject();
            if ((productId == null || o.get("ProductID").getAsString().equalsIgnoreCase(productId))
                    && (orderId < 0 || o.get("OrderID").getAsInt() == orderId)) out.add(o);
        }
        return out;
    }

    /**
     * Pick lists found by a product or a title, their orders by channel order number, a product's
     * order lines (to unpick, to print) and its valid serials, the replacements scanned on a list,
     * and an order's picks of a whole bin or a pallet.
     */
    private static void registerSearches(StandInServer server) {
        server.on("PickLists_GetList_New", call -> pickLists(call, list -> {
            String product = call.param("ProductID") == null ? "" : call.param("ProductID").trim();
            boolean named = product.isEmpty();
            for (JsonElement e : list.getAsJsonArray("Items")) named |= names(e.getAsJsonObject(), product);
            return named;
        }));
        server.on("PickLists_GetList_ByPicklistName", call -> pickLists(call, list ->
                list.get("Title").getAsString().toLowerCase().contains(call.param("PickListName").replace("''", "'").trim().toLowerCase())));
        server.on("PickList_GetOrders_OrderSourceOrderID", call -> {
            String channel = call.param("OrderSourceOrderID").trim();
            Map<Integer, JsonObject> orders = new java.util.LinkedHashMap<>();
            for (JsonElement l : call.data.getAsJsonArray("pickLists")) {
                for (JsonElement e : l.getAsJsonObject().getAsJsonArray("Orders")) {
                    JsonObject line = e.getAsJsonObject();
                    if (!line.get("OrderSourceOrderID").getAsString().equalsIgnoreCase(channel)) continue;
                    JsonObject order = orders.computeIfAbsent(line.get("OrderID").getAsInt(), id -> {
                        JsonObject o = new JsonObject();
                        o.add("OrderID", line.get("OrderID"));
                        o.add("OrderSourceOrderID", line.get("OrderSourceOrderID"));
                        o.add("ShippingStatus", line.get("ShippingStatus"));
                        o.addProperty("Qty", 0);
                        o.addProperty("QtyPicked", 0);
                        o.addProperty("ItemCount", 0);
                        return o;
                    });
                    order.addProperty("Qty", order.get("Qty").getAsInt() + line.get("QtyRequired").getAsInt());
                    order.addProperty("QtyPicked", order.get("QtyPicked").getAsInt() + line.get("QtyPicked").getAsInt());
                    order.addProperty("ItemCount", order.get("ItemCount").getAsInt() + 1);
                }
            }
            for (JsonObject order : orders.values()) order.addProperty("PickedStatus", status(order.get("QtyPicked").getAsInt(), order.get("Qty").getAsInt()));
            JsonObject result = StandInServer.onePage();
            result.addProperty("OrderSourceOrderID", channel);
            JsonArray items = new JsonArray();
            orders.values().forEach(items::add);
            result.add("Items", StandInServer.list("PicklistOrder", items));
            return result;
        });
        // the product's order lines that have units picked (to unpick), or units left to pick
        server.on("PickList_Product_OrderData_Item_GetList_OrderItem_And_BundleItem_New", call -> {
            JsonArray lines = new JsonArray();
            for (JsonElement e : ordersOf(pickList(call, call.intParam("PickListID")), call.param("ProductID"), -1)) {
                JsonObject line = e.getAsJsonObject();
                int picked = line.get("QtyPicked").getAsInt();
                if (Boolean.parseBoolean(call.param("AlreadyPicked")) ? picked > 0 : picked < line.get("QtyRequired").getAsInt()) lines.add(line);
            }
            return StandInServer.list("OrderDataItem", lines);
        });
        server.on("PickList_Product_OrderData_Item_GetList_ToPrint", call -> {
            JsonObject list = pickList(call, call.intParam("PickListID"));
            JsonObject result = new JsonObject();
            result.addProperty("ProductID", call.param("ProductIdentifier").trim());
            JsonArray lines = new JsonArray();
            for (JsonElement e : list.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                if (!names(item, call.param("ProductIdentifier").trim())) continue;
                result.add("ProductID", item.get("ProductID"));
                lines = ordersOf(list, item.get("ProductID").getAsString(), -1);
            }
            result.add("OrderDataItemList", StandInServer.list("OrderDataItem", lines));
            return result;
        });
        // the serials received of the product, not yet picked for an order
        server.on("PickList_GetValidSerials", call -> {
            JsonArray serials = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("serials")) {
                JsonObject serial = e.getAsJsonObject();
                if (serial.get("ProductID").getAsString().equalsIgnoreCase(call.param("ProductID").trim()) && !serial.has("PickedForOrderID")) serials.add(serial.get("SerialNumber"));
            }
            return StandInServer.list("string", serials);
        });
        // the scanned barcode names the item itself or one of its replacements
        server.on("PickList_FindScannedReplacements_ProductBased", call ->
                scannedReplacements(call, productBased(call, pickList(call, call.intParam("PicklistID")))));
        server.on("PickList_FindScannedReplacements_OrderBasedPageOne", call ->
                scannedReplacements(call, orderBased(call, pickList(call, call.intParam("PicklistID")))));
        server.on("PickList_FindScannedReplacements_OrderBasedPageThree", call ->
                scannedReplacements(call, orderProducts(call, call.intParam("PicklistID"))));
        // all that is left to pick of the order from the bin; refused when the bin holds none of it
        server.on("OrderBasedPicklist_PickEntireBin", call -> {
            JsonObject list = pickList(call, call.intParam("PicklistID"));
            String binName = call.param("BinNameToPick").trim();
            JsonArray picked = new JsonArray();
            for (JsonElement e : ordersOf(list, null, call.intParam("OrderID"))) {
                JsonObject line = e.getAsJsonObject();
                JsonObject item = item(list, line.get("ProductID").getAsString());
                for (JsonElement b : item.getAsJsonArray("Bins")) {
                    int qty = Math.min(line.get("QtyRequired").getAsInt() - line.get("QtyPicked").getAsInt(), b.getAsJsonObject().get("QtyAvailable").getAsInt());
                    if (!b.getAsJsonObject().get("BinName").getAsString().equalsIgnoreCase(binName) || qty <= 0) continue;
                    takeFromBin(item, binName, qty);
                    line.addProperty("QtyPicked", line.get("QtyPicked").getAsInt() + qty);
                    item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
                    JsonObject bin = b.getAsJsonObject().deepCopy();
                    bin.add("ProductID", item.get("ProductID"));
                    bin.addProperty("QtyAvailable", qty);
                    picked.add(bin);
                }
            }
            if (picked.isEmpty()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Bin " + binName + " holds nothing left to pick for order " + call.param("OrderID") + "[END-ERROR]");
            }
            return StandInServer.list("ProductWarehouseBin", picked);
        });
        // the pallet's units of the order's products, from the bin it stands in
        server.on("OrderBasedPicklist_PickPallet", call -> {
            JsonObject list = pickList(call, call.intParam("PicklistID"));
            JsonObject pallet = null;
            for (JsonElement p : call.data.getAsJsonArray("pallets")) {
                if (p.getAsJsonObject().get("ReferenceNumber").getAsString().equalsIgnoreCase(call.param("PalletID").trim())) pallet = p.getAsJsonObject();
            }
            if (pallet == null) throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Pallet " + call.param("PalletID") + " not found[END-ERROR]");
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject palletItem = e.getAsJsonObject();
                JsonArray lines = ordersOf(list, palletItem.get("ProductID").getAsString(), call.intParam("OrderID"));
                int qty = palletItem.get("Qty").getAsInt();
                if (lines.isEmpty() || lines.get(0).getAsJsonObject().get("QtyPicked").getAsInt() + qty > lines.get(0).getAsJsonObject().get("QtyRequired").getAsInt()) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]Pallet " + call.param("PalletID") + " holds more " + palletItem.get("ProductID").getAsString()
                            + " than order " + call.param("OrderID") + " has left to pick[END-ERROR]");
                }
            }
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject palletItem = e.getAsJsonObject();
                JsonObject line = ordersOf(list, palletItem.get("ProductID").getAsString(), call.intParam("OrderID")).get(0).getAsJsonObject();
                JsonObject item = item(list, palletItem.get("ProductID").getAsString());
                int qty = palletItem.get("Qty").getAsInt();
                takeFromBin(item, call.param("BinNameOriginal"), qty);
                line.addProperty("QtyPicked", line.get("QtyPicked").getAsInt() + qty);
                item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
            }
            return pallet;
        });
    }

    /** The pick lists that pass the test and the PickedFilter, as the list of pick lists shows them. */
    private static JsonObject pickLists(StandInServer.Call call, java.util.function.Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement l : call.data.getAsJsonArray("pickLists")) {
            JsonObject list = l.getAsJsonObject();
            JsonObject totals = totals(list);
            int picked = totals.get("TotalQtyPicked").getAsInt();
            int required = totals.get("TotalQtyRequired").getAsInt();
            String filter = call.param("PickedFilter") == null ? "ALL" : call.param("PickedFilter");
            if (!test.test(list) || !(filter.equals("ALL") || filter.equals(status(picked, required))
                    || (filter.equals("ZeroOrPartialPicked") && picked < required))) continue;
            JsonObject row = new JsonObject();
            row.add("PickListID", list.get("PickListID"));
            row.add("PicklistTitle", list.get("Title"));
            row.addProperty("QtyPicked", picked);
            row.addProperty("Qty", required);
            row.addProperty("ItemCount", list.getAsJsonArray("Items").size());
            row.add("OrderCount", totals.get("TotalOrders"));
            row.addProperty("PickListStatus", status(picked, required));
            row.add("GeneratedOn", list.get("GeneratedOn"));
            row.addProperty("IsRushed", false);
            found.add(row);
        }
        JsonObject result = StandInServer.onePage();
        result.add("Items", StandInServer.list("PickList", found));
        return result;
    }

    private static String status(int picked, int required) {
        return picked == 0 ? "ZeroPicked" : picked < required ? "PartialPicked" : picked == required ? "FullyPicked" : "OverPicked";
    }

    /** Whether the barcode is the pick list item's product ID or UPC. */
    private static boolean names(JsonObject item, String barcode) {
        return item.get("ProductID").getAsString().equalsIgnoreCase(barcode) || (item.has("UPC") && item.get("UPC").getAsString().equals(barcode));
    }

    /** Keeps the answer's items that the scanned barcode (ScannedString) names, or names one of their replacements. */
    private static JsonObject scannedReplacements(StandInServer.Call call, JsonObject answer) {
        String scanned = call.param("ScannedString").trim();
        JsonArray items = answer.getAsJsonObject("Items").getAsJsonArray("\u0000PickListProduct");
        for (int i = items.size() - 1; i >= 0; i--) {
            JsonObject item = items.get(i).getAsJsonObject();
            boolean named = names(item, scanned);
            for (JsonElement r : item.has("ReplacementProducts") ? item.getAsJsonArray("ReplacementProducts") : new JsonArray()) {
                named |= names(r.getAsJsonObject(), scanned);
            }
            if (!named) items.remove(i);
        }
        return answer;
    }

    /** What a pick takes from: the item, or the replacement of it whose product ID was sent. */
    static JsonObject source(JsonObject item, String replacementId) throws StandInServer.Fault {
        if (replacementId == null || replacementId.trim().isEmpty()) return item;
        for (JsonElement r : item.has("ReplacementProducts") ? item.getAsJsonArray("ReplacementProducts") : new JsonArray()) {
            if (r.getAsJsonObject().get("ProductID").getAsString().equalsIgnoreCase(replacementId.trim())) return r.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1007 " + replacementId + " is no replacement of " + item.get("ProductID").getAsString() + "[END-ERROR]");
    }

    /** FBA and WFS inbound shipments: the same shapes, each in its own data list. */
    private static void registerInbound(StandInServer server) {
        server.on("FBA_InboundShipment_GetPickList2", call -> fbaPickList(call, shipment(call, "fbaShipments")));
        server.on("FBA_InboundShipment_PickProduct_ByBinName_WithResponse", call -> {
            shipmentPick(call, "fbaShipments");
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            return result;
        });
        server.on("WFS_Shipment_GetPickList", call -> {
            JsonObject result = shipmentPickList(call, "wfsShipments");
            JsonArray ids = new JsonArray(); // the Walmart shipments its package lines go to
            for (JsonElement e : shipment(call, "wfsShipments").getAsJsonArray("Items")) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                    if (!ids.contains(p.getAsJsonObject().get("WalmartShipmentID"))) ids.add(p.getAsJsonObject().get("WalmartShipmentID"));
                }
            }
            result.add("walmartIDs", StandInServer.list("string", ids));
            return result;
        });
        server.on("WFS_InboundShipment_PickProduct_ByBinName", call -> {
            shipmentPick(call, "wfsShipments");
            return new JsonPrimitive(true);
        });
        server.on("WFS_InboundShipment_GetPackages_ToManage", call -> {
            JsonObject shipment = shipment(call, "wfsShipments");
            JsonObject pkg = new JsonObject();
            pkg.add("ID", shipment.get("PackageID"));
            pkg.add("ShipmentID", shipment.get("ShipmentID"));
            pkg.add("WalmartMarketPlaceShipmentID", shipment.get("WalmartShipmentID"));
            pkg.add("DestinationFulfillmentCenter", shipment.get("DestinationFulfillmentCenter"));
            pkg.add("ShipmentName", shipment.get("ShipmentName"));
            JsonArray packages = new JsonArray();
            packages.add(pkg);
            return StandInServer.list("WFSInboundShipmentPackage", packages);
        });
        server.on("WFS_InboundShipment_GetBoxDetails", call -> {
            JsonObject shipment = byId(call, "wfsShipments", "PackageID", call.param("PackageID"), "ERROR:1001 Package ");
            int boxed = 0;
            for (JsonElement b : shipment.getAsJsonArray("Boxes")) boxed += b.getAsJsonObject().get("TotalBoxQty").getAsInt();
            int picked = 0;
            int toShip = 0;
            for (JsonElement e : shipment.getAsJsonArray("Items")) {
                picked += e.getAsJsonObject().get("QtyPrepared").getAsInt();
                toShip += e.getAsJsonObject().get("TotalQty").getAsInt();
            }
            JsonObject result = new JsonObject();
            result.addProperty("TotalBoxQty", boxed);
            result.addProperty("TotalQtyPicked", picked);
            result.addProperty("TotalQtyToShip", toShip);
            result.add("Boxes", StandInServer.list("Box", shipment.getAsJsonArray("Boxes")));
            result.add("PackageWFSId", shipment.get("WalmartShipmentID"));
            result.add("ShipmentName", shipment.get("ShipmentName"));
            result.add("ShipmentID", shipment.get("ShipmentID"));
            result.add("PackageID", shipment.get("PackageID"));
            return result;
        });
        server.on("WFS_InboundShipment_GetBoxContent", call -> boxContent(call, "wfsShipments"));
        server.on("WFS_InboundShipment_UpdatePackageBoxQty", call -> updateBoxQty(call, "wfsShipments"));
    }

    private static void registerFbaBoxes(StandInServer server) {
        server.on("FBA_InboundShipment_GetBoxAndPalletDetails_ByAmazonShipmentID", call -> boxAndPalletDetails(
                byId(call, "fbaShipments", "AmazonShipmentID", call.param("AmazonShipmentID"), "ERROR:1001 Shipment "), null));
        server.on("FBA_InboundShipment_CreatePackageBox2", call -> {
            JsonObject shipment = shipment(call, "fbaShipments");
            JsonArray boxes = shipment.getAsJsonArray("Boxes");
            JsonObject box = new JsonObject();
            box.addProperty("ID", shipment.get("ShipmentID").getAsInt() * 10 + boxes.size() + 1);
            box.add("ShipmentID", shipment.get("ShipmentID"));
            box.add("ShipmentPackageID", shipment.get("PackageID"));
            box.addProperty("BoxName", call.param("BoxName"));
            box.addProperty("BoxNumber", boxes.size() + 1);
            box.addProperty("TotalBoxQty", 0);
            box.addProperty("TotalBoxItems", 0);
            box.add("AmazonShipmentID", shipment.get("AmazonShipmentID"));
            box.add("DestinationFulfillmentCenter", shipment.get("DestinationFulfillmentCenter"));
            for (String dimension : new String[] {"Width", "Height", "Length"}) {
                box.addProperty(dimension, call.param(dimension) == null ? "0" : call.param(dimension));
            }
            boxes.add(box);
            return box;
        });
        for (String method : new String[] {"FBA_InboundShipment_GetBoxContent_Global", "FBA_InboundShipment_GetBoxContent_PackingGroup"}) {
            server.on(method, call -> boxContent(call, "fbaShipments"));
        }
        server.on("FBA_InboundShipment_UpdatePackageBoxQty", call -> updateBoxQty(call, "fbaShipments"));
    }

    /**
     * An FBA shipment's boxes with the units boxed, prepared and to ship: all of them, or those of
     * one packing group (the boxes and package lines of that group) when packingGroupId is given.
     */
    static JsonObject boxAndPalletDetails(JsonObject shipment, String packingGroupId) {
        JsonArray boxes = new JsonArray();
        int boxed = 0;
        for (JsonElement b : shipment.getAsJsonArray("Boxes")) {
            JsonObject box = b.getAsJsonObject();
            if (packingGroupId != null && !box.get("PackingOptionGroupID").getAsString().equals(packingGroupId)) continue;
            boxes.add(box);
            boxed += box.get("TotalBoxQty").getAsInt();
        }
        int picked = 0;
        int toShip = 0;
        for (JsonElement e : shipment.getAsJsonArray("Items")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                JsonObject pkg = p.getAsJsonObject();
                if (packingGroupId != null && !pkg.get("PackingGroupID").getAsString().equals(packingGroupId)) continue;
                picked += pkg.get("QtyPrepared").getAsInt();
                toShip += pkg.get("TotalQty").getAsInt();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalBoxQty", boxed);
        result.addProperty("TotalQtyPicked", picked);
        result.addProperty("TotalQtyToShip", toShip);
        result.add("Pallets", StandInServer.list("Pallet", new JsonArray()));
        result.add("Boxes", StandInServer.list("Box", boxes));
        result.add("PackageAmazonId", shipment.get("AmazonShipmentID"));
        result.add("ShipmentID", shipment.get("ShipmentID"));
        result.add("PackageID", shipment.get("PackageID"));
        return result;
    }

    /** The shipment of a list that holds this box, and the box: [shipment, box]. */
    static JsonObject[] boxOf(StandInServer.Call call, String key, String boxId) throws StandInServer.Fault {
        for (JsonElement s : call.data.getAsJsonArray(key)) {
            JsonObject shipment = s.getAsJsonObject();
            if (!shipment.has("Boxes")) continue;
            for (JsonElement b : shipment.getAsJsonArray("Boxes")) {
                if (b.getAsJsonObject().get("ID").getAsString().equals(boxId.trim())) return new JsonObject[] {shipment, b.getAsJsonObject()};
            }
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Box " + boxId + " not found[END-ERROR]");
    }

    /** The units of a package item in a box (boxId null: in all boxes). */
    static int boxed(StandInServer.Call call, String boxId, JsonElement packageItemId) {
        int qty = 0;
        for (JsonElement e : call.data.getAsJsonArray("boxItems")) {
            JsonObject line = e.getAsJsonObject();
            if ((boxId == null || line.get("BoxID").getAsString().equals(boxId.trim()))
                    && line.get("ShipmentPackageItemID").equals(packageItemId)) qty += line.get("Qty").getAsInt();
        }
        return qty;
    }

    /** A box and a line for each package item of its shipment: units in this box, in all boxes, prepared. */
    static JsonObject boxContent(StandInServer.Call call, String key) throws StandInServer.Fault {
        return boxContent(call, key, call.param("BoxID"));
    }

    static JsonObject boxContent(StandInServer.Call call, String key, String boxId) throws StandInServer.Fault {
        JsonObject[] found = boxOf(call, key, boxId);
        JsonArray items = new JsonArray();
        for (JsonElement e : found[0].getAsJsonArray("Items")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                JsonObject pkg = p.getAsJsonObject();
                JsonObject line = e.getAsJsonObject().deepCopy();
                for (String drop : new String[] {"Bins", "PackageDetails", "TotalQty", "QtyPrepared"}) line.remove(drop);
                line.add("ShipmentPackageID", pkg.get("PackageID"));
                line.add("ShipmentPackageItemID", pkg.get("ShipmentPackageItemID"));
                line.add("ShipmentPackageBoxID", found[1].get("ID"));
                line.addProperty("Qty", boxed(call, boxId, pkg.get("ShipmentPackageItemID")));
                line.addProperty("QtyInAllBoxes", boxed(call, null, pkg.get("ShipmentPackageItemID")));
                line.add("QtyPicked", pkg.get("QtyPrepared"));
                items.add(line);
            }
        }
        JsonObject result = new JsonObject();
        result.add("Items", StandInServer.list("BoxContentItem", items));
        result.add("Box", found[1]);
        return result;
    }

    /**
     * Adds (or with a negative QtyToAdd takes out) units of a package item to a box, as a line of
     * data's boxItems; refuses more units in boxes than were prepared, or fewer than none in the box.
     */
    static JsonPrimitive updateBoxQty(StandInServer.Call call, String key) throws StandInServer.Fault {
        JsonObject[] found = boxOf(call, key, call.param("BoxID"));
        JsonObject box = found[1];
        JsonObject pkg = null;
        for (JsonElement e : found[0].getAsJsonArray("Items")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                if (p.getAsJsonObject().get("ShipmentPackageItemID").getAsString().equals(call.param("PackageItemID").trim())) pkg = p.getAsJsonObject();
            }
        }
        if (pkg == null) throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Package item " + call.param("PackageItemID") + " not found[END-ERROR]");
        int qty = call.intParam("QtyToAdd");
        JsonElement itemId = pkg.get("ShipmentPackageItemID");
        if (boxed(call, call.param("BoxID"), itemId) + qty < 0 || boxed(call, null, itemId) + qty > pkg.get("QtyPrepared").getAsInt()) {
            throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4003 Only " + (pkg.get("QtyPrepared").getAsInt() - boxed(call, null, itemId))
                    + " prepared units of package item " + itemId + " are not in a box[END-ERROR]");
        }
        JsonObject line = new JsonObject();
        line.add("BoxID", box.get("ID"));
        line.add("ShipmentPackageItemID", itemId);
        line.addProperty("Qty", qty);
        call.data.getAsJsonArray("boxItems").add(line);
        box.addProperty("TotalBoxQty", box.get("TotalBoxQty").getAsInt() + qty);
        int lines = 0;
        for (JsonElement e : found[0].getAsJsonArray("Items")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                if (boxed(call, call.param("BoxID"), p.getAsJsonObject().get("ShipmentPackageItemID")) > 0) lines++;
            }
        }
        box.addProperty("TotalBoxItems", lines);
        return new JsonPrimitive(true);
    }

    private static void registerVendorCentral(StandInServer server) {
        server.on("GetVendorCentralShipmentInfo", call -> {
            JsonObject shipment = byId(call, "vendorCentralShipments", "ShipmentID", call.intParam("ShipmentID"), "ERROR:1001 Vendor Central shipment ");
            JsonArray items = new JsonArray();
            for (JsonElement e : shipment.getAsJsonArray("Items")) {
                JsonObject item = productRow(e.getAsJsonObject());
                item.add("ShippingAgendaShipmentItems", StandInServer.list("ShippingAgendaShipmentItem", item.getAsJsonArray("ShippingAgendaShipmentItems")));
                items.add(item);
            }
            JsonObject result = StandInServer.onePage();
            result.add("ShipmentID", shipment.get("ShipmentID"));
            result.add("ShipmentName", shipment.get("ShipmentName"));
            result.add("Items", StandInServer.list("VendorCentralShipmentItem", items));
            return result;
        });
        server.on("VendorCentral_PickProduct", call -> {
            JsonObject shipment = byId(call, "vendorCentralShipments", "ShipmentID", call.intParam("ShipmentID"), "ERROR:1001 Vendor Central shipment ");
            JsonObject item = item(shipment, call.param("ProductID"));
            String[] ids = call.param("ShipmentItemIDList").split(",");
            String[] qtys = call.param("QtyPickedList").split(",");
            JsonObject[] lines = new JsonObject[ids.length];
            int total = 0;
            for (int i = 0; i < ids.length; i++) {
                lines[i] = byId(item.getAsJsonArray("ShippingAgendaShipmentItems"), "ID", ids[i], "ERROR:1001 Shipment item ");
                total += Integer.parseInt(qtys[i].trim());
            }
            takeFromBin(item, call.param("BinNameOriginal"), total);
            for (int i = 0; i < lines.length; i++) {
                lines[i].addProperty("QtyPicked", lines[i].get("QtyPicked").getAsInt() + Integer.parseInt(qtys[i].trim()));
            }
            item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + total);
            return new JsonPrimitive(true);
        });
    }

    private static void registerShipVerify(StandInServer server) {
        server.on("PickList_OrderBased_Package_GetProducts_With_ShipVerify_FromTracking", call ->
                shipVerifyPackage(byId(call, "shipVerifyPackages", "TrackingNumber", call.param("TrackingNumber"), "ERROR:1001 Tracking number ")));
        // the package's picks undone: nothing picked, not verified
        server.on("PickList_OrderBased_Package_GetProducts_With_ShipVerify_ClearAndReset", call -> {
            JsonObject pkg = byId(call, "shipVerifyPackages", "PackageID", call.intParam("PackageID"), "ERROR:1001 Package ");
            for (JsonElement e : pkg.getAsJsonArray("Items")) e.getAsJsonObject().addProperty("QtyPicked", 0);
            pkg.addProperty("IsPackageShipVerified", false);
            pkg.addProperty("IsOrderShipVerified", false);
            return shipVerifyPackage(pkg);
        });
        server.on("PickList_Package_Pick_ForTracking_And_ShipVerify_WithSerials", call -> {
            JsonObject pkg = byId(call, "shipVerifyPackages", "PackageID", call.intParam("PackageID"), "ERROR:1001 Package ");
            JsonObject item = byId(pkg.getAsJsonArray("Items"), "OrderItemID", call.param("OrderItemID"), "ERROR:1001 Order item ");
            int picked = item.get("QtyPicked").getAsInt() + call.intParam("QtyToPick");
            if (picked < 0 || picked > item.get("QtyRequired").getAsInt()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4002 Qty " + picked + " is outside 0.." + item.get("QtyRequired") + "[END-ERROR]");
            }
            item.addProperty("QtyPicked", picked);
            boolean verified = true;
            for (JsonElement e : pkg.getAsJsonArray("Items")) {
                verified &= e.getAsJsonObject().get("QtyPicked").getAsInt() == e.getAsJsonObject().get("QtyRequired").getAsInt();
            }
            pkg.addProperty("IsPackageShipVerified", verified);
            pkg.addProperty("IsOrderShipVerified", verified);
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            result.addProperty("IsOrderShipVerified", verified);
            result.addProperty("IsPackageShipVerified", verified);
            return result;
        });
        server.on("PickList_OrderBased_Order_GetProducts_With_ShipVerify_FromTracking", call -> {
            JsonObject order = byId(call, "shipVerifyOrders", "TrackingNumber", call.param("TrackingNumber"), "ERROR:1001 Tracking number ");
            JsonArray items = new JsonArray();
            int required = 0;
            int picked = 0;
            for (JsonElement e : order.getAsJsonArray("Items")) {
                items.add(productRow(e.getAsJsonObject()));
                required += e.getAsJsonObject().get("QtyRequired").getAsInt();
                picked += e.getAsJsonObject().get("QtyPicked").getAsInt();
            }
            JsonObject result = StandInServer.onePage();
            result.addProperty("TotalQtyRequired", required);
            result.addProperty("TotalQtyPicked", picked);
            for (String key : new String[] {"OrderID", "PickListID", "IsShipVerified"}) result.add(key, order.get(key));
            result.add("Items", StandInServer.list("PickListProduct", items));
            result.add("Serials", StandInServer.list("OrderSerialNumber", new JsonArray()));
            return result;
        });
        server.on("ShipVerify_Update_ByOrderWithSerials", call -> {
            JsonObject order = byId(call, "shipVerifyOrders", "OrderID", call.intParam("OrderID"), "ERROR:1001 Order ");
            // the serials sent: "orderItemID,bundleItemID:serial,serial;..." (the items that have any)
            Map<String, String[]> serials = new java.util.HashMap<>();
            for (String entry : call.param("SerialsMap").split(";")) {
                if (entry.contains(":")) serials.put(entry.substring(0, entry.indexOf(':')).trim(), entry.substring(entry.indexOf(':') + 1).split(","));
            }
            // an item whose product needs serials is picked in full only with a serial for each unit
            boolean picked = true;
            for (JsonElement e : order.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                String[] sent = serials.getOrDefault(item.get("OrderItemID").getAsString() + "," + item.get("OrderItemBundleItemID").getAsString(), new String[0]);
                if (ProductCalls.product(call, item.get("ProductID").getAsString()).get("RequireSerialScan").getAsBoolean()) {
                    picked &= sent.length == item.get("QtyRequired").getAsInt();
                }
            }
            if (picked) order.addProperty("IsShipVerified", Boolean.parseBoolean(call.param("MarkVerified")));
            JsonObject result = new JsonObject();
            result.add("OrderID", order.get("OrderID"));
            result.addProperty("Success", picked);
            return result;
        });
    }

    /** A package to ship verify: its items and whether it and its order are verified. */
    private static JsonObject shipVerifyPackage(JsonObject pkg) {
        JsonArray items = new JsonArray();
        for (JsonElement e : pkg.getAsJsonArray("Items")) items.add(productRow(e.getAsJsonObject()));
        JsonObject result = new JsonObject();
        for (String key : new String[] {"OrderID", "PickListID", "PackageID", "IsOrderShipVerified", "IsPackageShipVerified"}) {
            result.add(key, pkg.get(key));
        }
        result.add("Items", StandInServer.list("PickListProduct", items));
        result.add("Serials", StandInServer.list("OrderSerialNumber", new JsonArray()));
        return result;
    }

    private static void registerAwd(StandInServer server) {
        server.on("GetAWDInboundOrderPickList", call -> {
            JsonObject order = byId(call, "awdOrders", "OrderID", call.intParam("OrderID"), "ERROR:1001 AWD order ");
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("Items")) items.add(productRow(e.getAsJsonObject()));
            JsonObject result = StandInServer.onePage();
            result.add("Items", StandInServer.list("AWDInboundOrderItem", items));
            return result;
        });
        server.on("AWD_InboundOrder_PickProduct_ByBinName_WithResponse", call -> {
            JsonObject order = byId(call, "awdOrders", "OrderID", call.intParam("OrderID"), "ERROR:1001 AWD order ");
            JsonObject item = byId(order.getAsJsonArray("Items"), "AWDOrderItemID", call.intParam("ItemID"), "ERROR:1001 AWD order item ");
            int qty = call.intParam("QtyPicked");
            if (item.get("QtyPrepared").getAsInt() + qty > item.get("TotalQty").getAsInt()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4002 Over-pick of " + item.get("ProductID").getAsString() + "[END-ERROR]");
            }
            takeFromBin(item, call.param("BinNameOriginal"), qty);
            item.addProperty("QtyPrepared", item.get("QtyPrepared").getAsInt() + qty);
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            return result;
        });
    }

    static JsonObject shipment(StandInServer.Call call, String key) throws StandInServer.Fault {
        return byId(call, key, "ShipmentID", call.param("ShipmentID"), "ERROR:1001 Shipment ");
    }

    /** An FBA shipment's pick list with its Amazon shipment IDs and whether its boxes go by packing group. */
    static JsonObject fbaPickList(StandInServer.Call call, JsonObject shipment) {
        JsonObject result = shipmentPickList(call, shipment);
        JsonArray ids = new JsonArray(); // the Amazon shipments its package lines go to
        for (JsonElement e : shipment.getAsJsonArray("Items")) {
            for (JsonElement p : e.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                if (!ids.contains(p.getAsJsonObject().get("AmazonShipmentID"))) ids.add(p.getAsJsonObject().get("AmazonShipmentID"));
            }
        }
        result.add("AmazonIDs", StandInServer.list("string", ids));
        result.addProperty("BoxByPackingGroup", shipment.has("PackingGroups"));
        result.addProperty("EnableCaseQty", shipment.has("EnableCaseQty"));
        String filter = call.param("ProductIDFilter") == null ? "" : call.param("ProductIDFilter").trim();
        if (InboundCalls.pallet(call, filter) != null) result.addProperty("PalletReference", filter); // a pallet's barcode
        return result;
    }

    static JsonObject shipmentPickList(StandInServer.Call call, String key) throws StandInServer.Fault {
        return shipmentPickList(call, shipment(call, key));
    }

    /** A shipment's items with the package lines still to prepare. */
    static JsonObject shipmentPickList(StandInServer.Call call, JsonObject shipment) {
        JsonArray items = new JsonArray();
        for (JsonElement e : shipment.getAsJsonArray("Items")) {
            JsonObject data = e.getAsJsonObject();
            if (!filtered(call, data, data.get("QtyPrepared").getAsInt(), data.get("TotalQty").getAsInt())) continue;
            JsonObject item = productRow(data);
            JsonArray toPick = new JsonArray();
            for (JsonElement p : item.getAsJsonArray("PackageDetails")) {
                JsonObject pkg = p.getAsJsonObject();
                if (pkg.get("QtyPrepared").getAsInt() < pkg.get("TotalQty").getAsInt()) toPick.add(pkg);
            }
            item.add("PackageDetails", StandInServer.list("PackageDetail", toPick));
            items.add(item);
        }
        JsonObject result = StandInServer.onePage();
        result.add("Items", StandInServer.list("ShipmentItem", items));
        return result;
    }

    /** Prepares the listed package lines (ItemIDList, QtyPickedList) from the bin BinNameOriginal. */
    static void shipmentPick(StandInServer.Call call, String key) throws StandInServer.Fault {
        JsonObject item = item(shipment(call, key), call.param("ProductID"));
        String[] ids = call.param("ItemIDList").split(",");
        String[] qtys = call.param("QtyPickedList").split(",");
        JsonObject[] packages = new JsonObject[ids.length];
        int total = 0;
        for (int i = 0; i < ids.length; i++) {
            packages[i] = byId(item.getAsJsonArray("PackageDetails"), "ShipmentPackageItemID", ids[i], "ERROR:1001 Package item ");
            total += Integer.parseInt(qtys[i].trim());
        }
        takeFromBin(item, call.param("BinNameOriginal"), total);
        for (int i = 0; i < packages.length; i++) {
            packages[i].addProperty("QtyPrepared", packages[i].get("QtyPrepared").getAsInt() + Integer.parseInt(qtys[i].trim()));
        }
        item.addProperty("QtyPrepared", item.get("QtyPrepared").getAsInt() + total);
    }

    /**
     * Whether a pick list item passes the list's filters: ProductIDFilter (its product's ID, UPC or
     * an alias; empty: any), PickedFilter (by units picked of those required) and InventoryFilter
     * (units available in its bins).
     */
    static boolean filtered(StandInServer.Call call, JsonObject item, int picked, int required) {
        String barcode = call.param("ProductIDFilter") == null ? "" : call.param("ProductIDFilter").trim();
        boolean named = barcode.isEmpty() || item.get("ProductID").getAsString().equalsIgnoreCase(barcode)
                || (item.has("UPC") && item.get("UPC").getAsString().equals(barcode));
        for (JsonElement p : call.data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (!named && product.get("ProductID").equals(item.get("ProductID"))) {
                for (JsonElement alias : product.getAsJsonArray("Aliases")) named |= alias.getAsString().equalsIgnoreCase(barcode);
            }
        }
        int available = 0;
        for (JsonElement b : item.getAsJsonArray("Bins")) available += b.getAsJsonObject().get("QtyAvailable").getAsInt();
        String pickedFilter = call.param("PickedFilter") == null ? "ALL" : call.param("PickedFilter");
        String inventoryFilter = call.param("InventoryFilter") == null ? "ALL" : call.param("InventoryFilter");
        return named
                && (!pickedFilter.equals("ZeroPicked") || picked == 0)
                && (!pickedFilter.equals("PartialPicked") || (picked > 0 && picked < required))
                && (!pickedFilter.equals("FullyPicked") || picked >= required)
                && (!pickedFilter.equals("ZeroOrPartialPicked") || picked < required)
                && (!inventoryFilter.equals("Available") || available > 0)
                && (!inventoryFilter.equals("Not_Available") || available == 0);
    }

    /** The record of a data list with this ID, or the server's not-found fault. */
    static JsonObject byId(StandInServer.Call call, String key, String idName, Object id, String notFound) throws StandInServer.Fault {
        return byId(call.data.getAsJsonArray(key), idName, id, notFound);
    }

    /** The record whose ID (compared as text, ignoring case) is this one, or the server's not-found fault. */
    static JsonObject byId(JsonArray records, String idName, Object id, String notFound) throws StandInServer.Fault {
        for (JsonElement e : records) {
            if (e.getAsJsonObject().get(idName).getAsString().equalsIgnoreCase(id.toString().trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault(notFound + id + " not found");
    }

    static JsonObject pickList(StandInServer.Call call, int id) throws StandInServer.Fault {
        return byId(call, "pickLists", "PickListID", id, "ERROR:1001 PickList ");
    }

    static JsonObject item(JsonObject list, String productId) throws StandInServer.Fault {
        for (JsonElement e : list.getAsJsonArray("Items")) {
            if (e.getAsJsonObject().get("ProductID").getAsString().equalsIgnoreCase(productId)) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1007 " + productId + " is not on this pick list[END-ERROR]");
    }

    /** The pick list's line of this order item and kit component (bundle item; 0: not a kit's). */
    static JsonObject order(JsonObject list, int orderId, int orderItemId, long bundleItemId) throws StandInServer.Fault {
        for (JsonElement e : list.getAsJsonArray("Orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("OrderID").getAsInt() == orderId && o.get("OrderItemID").getAsInt() == orderItemId
                    && o.get("OrderItemBundleItemID").getAsLong() == bundleItemId) return o;
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Order " + orderId + " is not on this pick list[END-ERROR]");
    }

    /** Moves stock out of the named bin, refusing a bin that doesn't hold the product or too little of it. */
    static void takeFromBin(JsonObject item, String binName, int qty) throws StandInServer.Fault {
        for (JsonElement e : item.getAsJsonArray("Bins")) {
            JsonObject bin = e.getAsJsonObject();
            if (bin.get("BinName").getAsString().equalsIgnoreCase(binName)) {
                int available = bin.get("QtyAvailable").getAsInt();
                if (available < qty) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4001 Only " + available + " available in bin " + binName + "[END-ERROR]");
                }
                bin.addProperty("QtyAvailable", available - qty);
                return;
            }
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1006 Bin " + binName + " not found for " + item.get("ProductID").getAsString() + "[END-ERROR]");
    }
}
