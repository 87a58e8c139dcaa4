package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static standin.StandInServer.list;

/** The stand-in's calls for purchase order, container and RMA receiving. */
final class ReceivingCalls {

    private ReceivingCalls() {
    }

    static void register(StandInServer server) {
        server.on("ListAllVendorsCurrent", call -> list("POVendor", call.data.getAsJsonArray("vendors")));
        server.on("GetPurchaseOrderInfo_WithPagination_andFilters", call ->
                purchaseOrderInfo(call, purchase(call, call.intParam("PurchaseID"), "PurchaseOrder"), call.param("ProductIDFilter"),
                        call.intParam("ReceivedFilter"), call.param("PalletFilter")));
        // the PO search by vendor (dialog #10): the vendor's purchase orders with a product ID or
        // UPC, by how much of them is received (the receive filters, dialog #99)
        server.on("GetPurchaseOrderInfosSummary_New", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("purchaseOrders")) {
                JsonObject po = e.getAsJsonObject();
                if (!po.get("POType").getAsString().equals("PurchaseOrder")
                        || call.param("VendorName") != null && !po.get("VendorName").getAsString().equalsIgnoreCase(call.param("VendorName"))) continue;
                int ordered = 0;
                int received = 0;
                String text = call.param("ProductIDOrUPC") == null ? null : call.param("ProductIDOrUPC").trim();
                boolean product = text == null;
                for (JsonElement i : po.getAsJsonArray("Items")) {
                    JsonObject item = i.getAsJsonObject();
                    ordered += item.get("QtyOrdered").getAsInt();
                    received += item.get("QtyReceived").getAsInt();
                    product |= text != null && (item.get("ProductID").getAsString().equalsIgnoreCase(text) || item.get("UPC").getAsString().equals(text));
                }
                if (!product || !received(call.intParam("ReceiveFilter"), received, ordered)) continue;
                JsonObject summary = new JsonObject();
                summary.add("ID", po.get("ID"));
                summary.addProperty("CreatedOn", "2026-11-28T00:00:00");
                summary.add("VendorID", po.get("VendorID"));
                summary.add("VendorName", po.get("VendorName"));
                summary.add("Description", po.get("PurchaseTitle"));
                summary.addProperty("ReceivingStatus", received == 0 ? "None" : received < ordered ? "PartiallyReceived" : "FullyReceived");
                summary.addProperty("NumberOfProducts", po.getAsJsonArray("Items").size());
                summary.addProperty("NumberOfUnitsOrdered", ordered);
                summary.addProperty("NumberOfUnitsReceived", received);
                found.add(summary);
            }
            JsonObject result = new JsonObject();
            result.addProperty("TotalPages", 1);
            result.addProperty("CurrentPage", 1);
            result.add("Items", list("PurchaseOrderInfoSummary", found));
            return result;
        });
        server.on("PurchaseItemReceive_AddNew_Single", call -> {
            Map<String, String> request = call.object("product");
            JsonObject po = purchase(call, Integer.parseInt(request.get("PurchaseID")), "PurchaseOrder");
            JsonObject item = byId(po.getAsJsonArray("Items"), "ID", Integer.parseInt(request.get("PurchaseItemID")));
            int qty = Integer.parseInt(request.get("QtyReceived"));
            item.addProperty("QtyReceived", item.get("QtyReceived").getAsInt() + qty);
            JsonObject receive = new JsonObject();
            int id = 9001; // the highest receipt ID (of all POs, and of the serials received) + 1
            for (JsonElement p : call.data.getAsJsonArray("purchaseOrders")) {
                for (JsonElement r : p.getAsJsonObject().getAsJsonArray("Receives")) id = Math.max(id, r.getAsJsonObject().get("Id").getAsInt());
            }
            for (JsonElement e : call.data.getAsJsonArray("serials")) id = Math.max(id, e.getAsJsonObject().get("PurchaseReceiveID").getAsInt());
            receive.addProperty("Id", id + 1);
            receive.add("PurchaseID", po.get("ID"));
            receive.add("PurchaseItemID", item.get("ID"));
            receive.add("ProductID", item.get("ProductID"));
            receive.addProperty("QtyReceived", qty);
            receive.addProperty("WarehouseID", request.get("WarehouseID"));
            receive.addProperty("LocationBinName", request.get("BinName"));
            receive.add("ReceivedBy", call.user.get("UserID"));
            // the lot and serials received, as sent; a lot of the PO takes the product received into it
            if (request.containsKey("LotNumber")) {
                receive.addProperty("LotNumber", request.get("LotNumber"));
                for (JsonElement e : po.getAsJsonArray("Lots")) {
                    JsonObject lot = e.getAsJsonObject();
                    if (!lot.get("LotNumber").getAsString().equalsIgnoreCase(request.get("LotNumber"))) continue;
                    lot.add("ProductID", item.get("ProductID"));
                    lot.addProperty("TotalUnitsReceived", lot.get("TotalUnitsReceived").getAsInt() + qty);
                }
            }
            if (request.containsKey("ExpiryDate")) receive.addProperty("ExpiryDate", request.get("ExpiryDate"));
            JsonArray serials = new JsonArray();
            for (String serial : call.param("SerialsList").split(",")) {
                if (!serial.isBlank()) serials.add(serial.trim());
            }
            receive.add("SerialNumbers", serials);
            po.getAsJsonArray("Receives").add(receive);
            JsonArray result = new JsonArray();
            result.add(receive);
            return list("PurchaseItemReceive", result);
        });

        // the serials of a receipt, known from then on with its bin (a product's serials list them)
        server.on("PurchaseItem_SerialNumbersNew_SaveMultiple_2", call -> {
            for (Element sent : children(call.element, "serials")) {
                JsonObject po = purchase(call, Integer.parseInt(text(sent, "PurchaseID")), "PurchaseOrder");
                JsonObject receipt = byId(po.getAsJsonArray("Receives"), "Id", Integer.parseInt(text(sent, "PurchaseReceiveID")));
                JsonObject serial = new JsonObject();
                for (String key : new String[] {"SerialNumber", "ProductID"}) serial.addProperty(key, text(sent, key));
                serial.add("PurchaseID", po.get("ID"));
                serial.add("PurchaseReceiveID", receipt.get("Id"));
                serial.addProperty("WarehouseID", Integer.parseInt(text(sent, "WarehouseID")));
                for (JsonElement w : call.data.getAsJsonArray("warehouses")) {
                    if (w.getAsJsonObject().get("ID").equals(serial.get("WarehouseID"))) serial.add("WarehouseName", w.getAsJsonObject().get("Name"));
                }
                serial.addProperty("LocationBinID", Integer.parseInt(text(sent, "LocationBinID")));
                serial.add("BinName", receipt.get("LocationBinName"));
                JsonObject history = serial.deepCopy();
                for (String key : new String[] {"SerialNumber", "ProductID", "PurchaseReceiveID", "WarehouseID"}) history.remove(key);
                history.add("UpdatedBy", call.user.get("UserID"));
                history.addProperty("UpdatedOn", java.time.LocalDateTime.now().withNano(0).toString());
                history.addProperty("MovementType", "POReceived");
                JsonArray moves = new JsonArray();
                moves.add(history);
                serial.add("History", moves);
                call.data.getAsJsonArray("serials").add(serial);
            }
            return new JsonPrimitive(true);
        });

        // cross-dock: what is received is picked at once into the open orders of a pick list
        server.on("Validate_PickList", call -> {
            for (JsonElement e : call.data.getAsJsonArray("pickLists")) {
                if (e.getAsJsonObject().get("PickListID").getAsInt() == call.intParam("PickListID")) return new JsonPrimitive(true);
            }
            return new JsonPrimitive(false);
        });
        server.on("AutoPick_ForCrossDock", call -> crossDock(call));

        server.on("GetCreditMemoInfo_withPickedFilter_andPagination", call ->
                purchaseOrderInfo(call, purchase(call, call.intParam("PurchaseID"), "CreditMemo"), call.param("ProductIDFilter"), 0, ""));
        server.on("CreditMemoItem_PickProduct", call -> {
            JsonObject memo = purchase(call, call.intParam("PurchaseID"), "CreditMemo");
            JsonObject item = byId(memo.getAsJsonArray("Items"), "ID", call.intParam("PurchaseItemID"));
            int qty = call.intParam("QtyToPick");
            JsonObject bin = null;
            for (JsonElement e : memo.getAsJsonArray("Bins")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("BinName").getAsString().equalsIgnoreCase(call.param("BinNameOriginal"))
                        && b.get("ProductID").equals(item.get("ProductID"))) bin = b;
            }
            int needed = item.get("QtyOrdered").getAsInt() - item.get("CreditMemoQtyPicked").getAsInt();
            if (qty > needed) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Only " + needed + " units of " + item.get("ProductID").getAsString()
                        + " are left to pick for credit memo " + memo.get("ID").getAsInt() + ".[END-ERROR]");
            }
            if (bin == null || bin.get("QtyAvailable").getAsInt() < qty) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Not enough of " + item.get("ProductID").getAsString()
                        + " in bin " + call.param("BinNameOriginal") + "[END-ERROR]");
            }
            bin.addProperty("QtyAvailable", bin.get("QtyAvailable").getAsInt() - qty);
            item.addProperty("CreditMemoQtyPicked", item.get("CreditMemoQtyPicked").getAsInt() + qty);
            return new JsonPrimitive(true);
        });
        server.on("PurchaseNote_GetAll", call ->
                list("PurchaseNote", purchase(call, call.intParam("PurchaseOrderId"), "PurchaseOrder").getAsJsonArray("Notes")));
        server.on("PurchaseNote_Add_New2", call -> {
            Map<String, String> sent = call.object("note");
            JsonObject po = purchase(call, Integer.parseInt(sent.get("PurchaseID")), "PurchaseOrder");
            JsonObject note = new JsonObject();
            note.addProperty("ID", po.getAsJsonArray("Notes").size() + 1);
            note.add("PurchaseID", po.get("ID"));
            note.addProperty("Note", sent.get("Note"));
            note.add("CreatedBy", call.user.get("UserID"));
            po.getAsJsonArray("Notes").add(note);
            return note;
        });
        server.on("WarehouseLot_GetAllForPO", call ->
                list("WarehouseLot", lots(purchase(call, call.intParam("PurchaseID"), "PurchaseOrder"))));
        server.on("WarehouseLot_Create", call -> {
            JsonObject po = purchase(call, call.intParam("PurchaseID"), "PurchaseOrder");
            for (JsonElement e : po.getAsJsonArray("Lots")) {
                if (e.getAsJsonObject().get("LotNumber").getAsString().equalsIgnoreCase(call.param("LotNumber"))) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]Lot " + call.param("LotNumber") + " already exists.[END-ERROR]");
                }
            }
            JsonObject lot = new JsonObject();
            int id = 0; // the highest of all POs' lots + 1
            for (JsonElement p : call.data.getAsJsonArray("purchaseOrders")) {
                for (JsonElement l : p.getAsJsonObject().getAsJsonArray("Lots")) id = Math.max(id, l.getAsJsonObject().get("ID").getAsInt());
            }
            lot.addProperty("ID", id + 1);
            lot.addProperty("WarehouseID", call.intParam("WarehouseID"));
            lot.addProperty("LotNumber", call.param("LotNumber"));
            lot.addProperty("ExpiryDate", call.param("ExpiryDate"));
            lot.addProperty("TotalUnitsReceived", 0);
            po.getAsJsonArray("Lots").add(lot);
            return lot.get("ID");
        });
        server.on("GetReceivingContainerInfo_WithFilters", call ->
                containerInfo(call, container(call, Long.parseLong(call.param("ContainerID")))));
        server.on("ReceivingContainer_ReceiveProduct2", call -> {
            JsonObject container = container(call, Long.parseLong(call.param("ContainerID")));
            JsonArray receives = new JsonArray();
            JsonArray left = new JsonArray();
            for (Element sent : children(call.element, "POContainerItems")) {
                JsonObject item = byId(container.getAsJsonArray("Items"), "ID", Integer.parseInt(text(sent, "ID")));
                int qty = Integer.parseInt(text(sent, "QtyReceived"));
                item.addProperty("QtyReceived", item.get("QtyReceived").getAsInt() + qty);
                JsonObject poItem = byId(purchase(call, item.get("POID").getAsInt(), "PurchaseOrder").getAsJsonArray("Items"),
                        "ID", item.get("POItemID").getAsInt());
                poItem.addProperty("QtyReceived", poItem.get("QtyReceived").getAsInt() + qty);
                JsonObject receive = new JsonObject();
                receive.add("PurchaseID", item.get("POID"));
                receive.add("PurchaseItemID", item.get("POItemID"));
                receive.add("ProductID", item.get("ProductID"));
                receive.addProperty("QtyReceived", qty);
                receive.addProperty("LocationBinName", call.param("BinName"));
                receives.add(receive);
                JsonObject rest = item.deepCopy();
                rest.add("ContainerID", container.get("ContainerID"));
                left.add(rest);
                item.addProperty("ReceivedIntoBin", call.param("BinName"));
            }
            JsonObject result = new JsonObject();
            result.add("receives", list("PurchaseItemReceive", receives));
            result.add("ItemsToReceive", list("POContainerItem", left));
            return result;
        });

        server.on("RMAGetDetails", call -> {
            JsonObject rma = rma(call, call.intParam("RMAID"));
            JsonArray items = new JsonArray();
            for (JsonElement e : rma.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.add("RMAID", rma.get("RMAID"));
                item.addProperty("ReturnedToWarehouseID", call.param("ReturnedToWarehouseID"));
                items.add(item);
            }
            JsonObject result = new JsonObject();
            result.add("Items", list("RMAItem", items));
            result.add("Lots", list("WarehouseLot", new JsonArray()));
            return result;
        });
        server.on("RMA_ReceiveItem_New2", call -> {
            // the item by its ID (within the RMA when the app sends one); quantities as sent, none for an empty one
            JsonObject rma = null;
            JsonObject item = null;
            for (JsonElement e : call.data.getAsJsonArray("rmas")) {
                for (JsonElement i : e.getAsJsonObject().getAsJsonArray("Items")) {
                    if (i.getAsJsonObject().get("RMAItemID").getAsString().equals(call.param("RMAItemID").trim())
                            && (number(call, "RMAId") <= 0 || e.getAsJsonObject().get("RMAID").getAsInt() == number(call, "RMAId"))) {
                        rma = e.getAsJsonObject();
                        item = i.getAsJsonObject();
                    }
                }
            }
            if (item == null) throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 RMA item not found: " + call.param("RMAItemID") + "[END-ERROR]");
            int qty = number(call, "QtyToReceive");
            int notCounted = number(call, "QtyReturnedDoNotCount");
            int left = item.get("TotalQty").getAsInt() - item.get("QtyReceived").getAsInt()
                    - (item.has("QtyReturnedDoNotCount") ? item.get("QtyReturnedDoNotCount").getAsInt() : 0);
            if (qty + notCounted > left) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Only " + left + " units of " + item.get("ProductID").getAsString()
                        + " are left to receive on RMA " + rma.get("RMAID").getAsInt() + ".[END-ERROR]");
            }
            item.addProperty("QtyReceived", item.get("QtyReceived").getAsInt() + qty);
            item.addProperty("QtyReturnedDoNotCount", (item.has("QtyReturnedDoNotCount") ? item.get("QtyReturnedDoNotCount").getAsInt() : 0) + notCounted);
            item.addProperty("ReceivedIntoBin", call.param("DestinationBinName"));
            JsonObject bin = new JsonObject();
            bin.addProperty("BinName", call.param("DestinationBinName"));
            bin.add("ProductID", item.get("ProductID"));
            bin.addProperty("QtyAvailable", qty);
            bin.addProperty("WarehouseID", number(call, "WarehouseID"));
            JsonObject result = new JsonObject();
            result.addProperty("IsSuccess", true);
            result.add("ReceivedIntoPWB", bin);
            return result;
        });
        server.on("RMA_GetNotes_New", call -> {
            JsonObject rma = rma(call, call.intParam("RMAID"));
            JsonArray notes = new JsonArray();
            for (JsonElement e : rma.getAsJsonArray("Notes")) {
                JsonObject note = e.getAsJsonObject().deepCopy();
                note.add("RMAID", rma.get("RMAID"));
                notes.add(note);
            }
            JsonObject result = new JsonObject();
            result.add("Notes", list("RMANote", notes));
            result.add("TagSubTypes", list("NoteTagSubType", new JsonArray()));
            return result;
        });
        server.on("RMA_AddNote_New2", call -> {
            Map<String, String> sent = call.object("note");
            JsonObject rma = rma(call, Integer.parseInt(sent.get("RMAID")));
            JsonObject note = new JsonObject();
            note.addProperty("ID", 70 + rma.getAsJsonArray("Notes").size() + 1);
            note.addProperty("Note", sent.get("Note"));
            note.add("CreatedBy", call.user.get("UserID"));
            note.add("CreatedByFirstName", call.user.get("FirstName"));
            rma.getAsJsonArray("Notes").add(note);
            JsonObject result = note.deepCopy();
            result.add("RMAID", rma.get("RMAID"));
            return result;
        });
    }

    /**
     * AutoPick_ForCrossDock: the received quantity goes to the pick list's orders of the product
     * that still need it (a negative quantity un-picks); the answer carries the request that
     * would undo it.
     */
    private static JsonObject crossDock(StandInServer.Call call) throws StandInServer.Fault {
        JsonObject list = PickCalls.pickList(call, call.intParam("PickListID"));
        String productId = call.param("ProductID");
        int left = call.intParam("CrossDockQty");
        JsonObject result = new JsonObject();
        JsonArray picked = new JsonArray();
        List<String> orderIds = new ArrayList<>();
        List<String> orderItemIds = new ArrayList<>();
        List<String> bundleItemIds = new ArrayList<>();
        List<String> qtys = new ArrayList<>();
        int total = 0;
        for (JsonElement e : list.getAsJsonArray("Orders")) {
            JsonObject order = e.getAsJsonObject();
            if (left == 0 || !order.get("ProductID").getAsString().equalsIgnoreCase(productId)) continue;
            int qtyPicked = order.get("QtyPicked").getAsInt();
            int take = left > 0 ? Math.min(left, order.get("QtyRequired").getAsInt() - qtyPicked) : Math.max(left, -qtyPicked);
            if (take == 0) continue;
            order.addProperty("QtyPicked", qtyPicked + take);
            left -= take;
            total += take;
            JsonObject item = new JsonObject();
            item.add("OrderID", order.get("OrderID"));
            item.add("QtyPicked", order.get("QtyPicked"));
            item.add("TotalOrderQtyPicked", order.get("QtyPicked"));
            item.add("TotalOrderQtyReq", order.get("TotalOrderQtyReq"));
            item.add("OrderSourceOrderID", order.get("OrderSourceOrderID"));
            picked.add(item);
            orderIds.add(order.get("OrderID").getAsString());
            orderItemIds.add(order.get("OrderItemID").getAsString());
            bundleItemIds.add(order.get("OrderItemBundleItemID").getAsString());
            qtys.add(String.valueOf(take));
        }
        if (total == 0) {
            result.addProperty("ErrorMsg", "No order on pick list " + call.param("PickListID") + " needs " + productId + ".");
            return result;
        }
        JsonObject item = PickCalls.item(list, productId);
        item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + total);
        JsonObject unpick = new JsonObject();
        unpick.add("PickListID", list.get("PickListID"));
        unpick.addProperty("ProductID", productId);
        unpick.addProperty("ReplacementProductID", "");
        unpick.add("BinIDDestination", call.data.getAsJsonObject("pickBin").get("BinID"));
        unpick.addProperty("BinNameOriginal", call.param("BinNameOriginal"));
        unpick.addProperty("WarehouseID", call.param("WarehouseID"));
        unpick.addProperty("QtyToPick", total);
        unpick.addProperty("OrderIDList", String.join(",", orderIds));
        unpick.addProperty("OrderItemIDList", String.join(",", orderItemIds));
        unpick.addProperty("OrderItemBundleItemIDList", String.join(",", bundleItemIds));
        unpick.addProperty("QtyPickedList", String.join(",", qtys));
        result.addProperty("SuccessMsg", "Picked " + total + " of " + productId + " into pick list " + call.param("PickListID") + ".");
        result.add("OrderDataItemList", list("OrderDataItem", picked));
        result.add("UnpickRequest", unpick);
        return result;
    }

    static JsonObject container(StandInServer.Call call, long id) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("containers")) {
            if (e.getAsJsonObject().get("ContainerID").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Container not found: " + id + "[END-ERROR]");
    }

    /** GetReceivingContainerInfo's answer: the container's PO items grouped by product. */
    private static JsonObject containerInfo(StandInServer.Call call, JsonObject container) throws StandInServer.Fault {
        JsonArray products = new JsonArray();
        int ordered = 0;
        int received = 0;
        for (JsonElement e : container.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            ordered += item.get("Qty").getAsInt();
            received += item.get("QtyReceived").getAsInt();
            JsonObject product = null;
            for (JsonElement p : products) {
                if (p.getAsJsonObject().get("ProductID").equals(item.get("ProductID"))) product = p.getAsJsonObject();
            }
            if (product == null) {
                JsonObject known = ProductCalls.product(call, item.get("ProductID").getAsString());
                product = new JsonObject();
                product.add("ProductID", item.get("ProductID"));
                product.add("UPC", known.get("UPC"));
                product.addProperty("QtyRequired", 0);
                product.addProperty("QtyReceived", 0);
                JsonObject poItems = new JsonObject();
                poItems.add("\u0000POContainerItem", new JsonArray());
                product.add("POContainerItems", poItems);
                products.add(product);
            }
            product.addProperty("QtyRequired", product.get("QtyRequired").getAsInt() + item.get("Qty").getAsInt());
            product.addProperty("QtyReceived", product.get("QtyReceived").getAsInt() + item.get("QtyReceived").getAsInt());
            JsonObject poItem = item.deepCopy();
            poItem.add("ContainerID", container.get("ContainerID"));
            product.getAsJsonObject("POContainerItems").getAsJsonArray("\u0000POContainerItem").add(poItem);
        }
        JsonObject result = new JsonObject();
        result.addProperty("TotalPages", 1);
        result.addProperty("CurrentPage", 1);
        result.addProperty("TotalItems", products.size());
        result.addProperty("TotalQtyOrdered", ordered);
        result.addProperty("TotalQtyReceived", received);
        result.add("ContainerID", container.get("ContainerID"));
        result.add("ContainerName", container.get("ContainerName"));
        result.add("Items", list("ReceivingContainerItemInfo", products));
        result.add("Lots", list("WarehouseLot", new JsonArray()));
        return result;
    }

    static JsonObject rma(StandInServer.Call call, int id) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("rmas")) {
            if (e.getAsJsonObject().get("RMAID").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 RMA not found: " + id + "[END-ERROR]");
    }

    /** A number parameter as the app sends it: 0 when it is empty or not sent. */
    private static int number(StandInServer.Call call, String name) {
        String value = call.param(name);
        return value == null || value.isBlank() ? 0 : Integer.parseInt(value.trim());
    }

    /** The elements a nested list parameter holds. */
    private static List<Element> children(Element call, String name) {
        List<Element> out = new ArrayList<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) {
                for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
                    if (c instanceof Element) out.add((Element) c);
                }
            }
        }
        return out;
    }

    private static String text(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && name.equals(n.getLocalName())) return n.getTextContent();
        }
        return null;
    }

    /** The purchase order or credit memo with this ID, or the server's not-found fault. */
    static JsonObject purchase(StandInServer.Call call, int id, String poType) throws StandInServer.Fault {
        for (JsonElement p : call.data.getAsJsonArray("purchaseOrders")) {
            JsonObject po = p.getAsJsonObject();
            if (po.get("ID").getAsInt() == id) {
                if (!po.get("POType").getAsString().equals(poType)) {
                    throw new StandInServer.Fault("ERROR:4001-POType " + id + " is a " + po.get("POType").getAsString());
                }
                return po;
            }
        }
        throw new StandInServer.Fault("ERROR:1001 Purchase order not found: " + id);
    }

    static JsonObject byId(JsonArray items, String key, int id) throws StandInServer.Fault {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Not found: " + key + " " + id);
    }

    /** GetPurchaseOrderInfo's answer: the Purchase with its items, the bins, notes and lots. */
    private static JsonObject purchaseOrderInfo(StandInServer.Call call, JsonObject po, String productFilter, int receivedFilter,
            String palletFilter) throws StandInServer.Fault {
        JsonArray items = new JsonArray();
        int ordered = 0;
        int received = 0;
        for (JsonElement e : po.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            ordered += item.get("QtyOrdered").getAsInt();
            received += item.get("QtyReceived").getAsInt();
            if (productFilter != null && !productFilter.isEmpty()
                    && !item.get("ProductID").getAsString().equalsIgnoreCase(productFilter)
                    && !item.get("UPC").getAsString().equals(productFilter)
                    || !received(receivedFilter, item.get("QtyReceived").getAsInt(), item.get("QtyOrdered").getAsInt())
                    || palletFilter != null && !palletFilter.isEmpty()
                    && !(item.has("Pallet") && item.get("Pallet").getAsString().equalsIgnoreCase(palletFilter.trim()))) {
                continue;
            }
            item.add("PurchaseID", po.get("ID"));
            items.add(item);
        }
        JsonObject purchase = new JsonObject();
        purchase.add("ID", po.get("ID"));
        purchase.add("PurchaseTitle", po.get("PurchaseTitle"));
        purchase.add("VendorID", po.get("VendorID"));
        purchase.addProperty("CompanyID", 1);
        purchase.addProperty("DefaultWarehouseID", 1);
        purchase.addProperty("InvoiceDate", "2026-12-01T00:00:00");
        purchase.add("VendorInvoiceNumber", po.get("VendorInvoiceNumber"));
        purchase.addProperty("OrderType", "Normal");
        purchase.add("POType", po.get("POType"));
        purchase.addProperty("ReceivingStatus", received == 0 ? "None" : received < ordered ? "Partial" : "Full");
        purchase.addProperty("Priority", "Normal");
        purchase.addProperty("ShippingStatus", "Shipped");
        purchase.addProperty("Status", "Ordered");
        purchase.addProperty("PaymentStatus", "Paid");
        purchase.addProperty("DateOrdered", "2026-11-28T00:00:00");
        purchase.addProperty("CreatedOn", "2026-11-28T00:00:00");
        purchase.addProperty("LastRevisedOn", "2026-12-01T00:00:00");
        purchase.addProperty("CreatedBy", 7);
        purchase.addProperty("RevisedBy", 7);
        purchase.add("Products", list("PurchaseItem", items));
        purchase.addProperty("EnableQtyPerCase", false);

        JsonObject result = new JsonObject();
        result.addProperty("TotalPages", 1);
        result.addProperty("CurrentPage", 1);
        result.addProperty("TotalQtyOrdered", ordered);
        result.addProperty("TotalQtyReceived", received);
        result.addProperty("TotalItems", po.getAsJsonArray("Items").size());
        result.addProperty("PalletReference", "");
        result.add("Purchase", purchase);
        result.add("VendorName", po.get("VendorName"));
        result.add("WarehouseBins", binsBySku(po.getAsJsonArray("Bins")));
        JsonArray skus = new JsonArray(); // whether each product of the PO needs its serials scanned
        JsonArray serialScan = new JsonArray();
        for (JsonElement e : po.getAsJsonArray("Items")) {
            if (skus.contains(e.getAsJsonObject().get("ProductID"))) continue;
            skus.add(e.getAsJsonObject().get("ProductID"));
            serialScan.add(ProductCalls.product(call, e.getAsJsonObject().get("ProductID").getAsString()).get("RequireSerialScan"));
        }
        JsonObject requireSerial = new JsonObject();
        requireSerial.add("Keys", list("string", skus));
        requireSerial.add("Values", list("boolean", serialScan));
        result.add("ProductRequireSerialNumber", requireSerial);
        result.add("Notes", list("PurchaseNote", po.getAsJsonArray("Notes")));
        result.add("Lots", list("WarehouseLot", lots(po)));
        return result;
    }

    /** Whether this much received of what was ordered passes the received filter (ReceivedFilter's values). */
    private static boolean received(int filter, int received, int ordered) {
        switch (filter) {
            case 1: return received == 0;
            case 2: return received < ordered;
            case 3: return received > 0 && received < ordered;
            case 4: return received >= ordered;
            default: return true;
        }
    }

    /** A .NET dictionary of product ID to its bins: Keys and Values side by side. */
    private static JsonObject binsBySku(JsonArray bins) {
        JsonArray keys = new JsonArray();
        JsonArray values = new JsonArray();
        for (JsonElement e : bins) {
            JsonObject bin = e.getAsJsonObject().deepCopy();
            bin.addProperty("WarehouseID", 1);
            String sku = bin.get("ProductID").getAsString();
            if (!keys.contains(bin.get("ProductID"))) {
                keys.add(sku);
                JsonObject binsOfSku = new JsonObject();
                binsOfSku.add("\u0000ProductWarehouseBin", new JsonArray());
                values.add(binsOfSku);
            }
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).getAsString().equals(sku)) {
                    values.get(i).getAsJsonObject().getAsJsonArray("\u0000ProductWarehouseBin").add(bin);
                }
            }
        }
        JsonObject dictionary = new JsonObject();
        dictionary.add("Keys", list("string", keys));
        dictionary.add("Values", list("ArrayOfProductWarehouseBin", values));
        return dictionary;
    }

    private static JsonArray lots(JsonObject po) {
        JsonArray lots = new JsonArray();
        for (JsonElement e : po.getAsJsonArray("Lots")) {
            JsonObject lot = e.getAsJsonObject().deepCopy();
            lot.add("PurchaseID", po.get("ID"));
            lots.add(lot);
        }
        return lots;
    }
}
