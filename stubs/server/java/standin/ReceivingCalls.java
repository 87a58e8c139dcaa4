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
        server.on("GetPurchaseOrderInfosSummary_New", call -> summaries(call, po -> {
            if (call.param("VendorName") != null && !po.get("VendorName").getAsString().equalsIgnoreCase(call.param("VendorName"))) return false;
            String text = call.param("ProductIDOrUPC") == null ? null : call.param("ProductIDOrUPC").trim();
            boolean product = text == null;
            for (JsonElement i : po.getAsJsonArray("Items")) {
                JsonObject item = i.getAsJsonObject();
                product |= text != null && (item.get("ProductID").getAsString().equalsIgnoreCase(text) || item.get("UPC").getAsString().equals(text));
            }
            return product;
        }));
        // the PO search's other modes (dialog #10): by vendor invoice number, by a tracking number
        // of its shipments, by words of its description (with the received filter)
        server.on("GetPurchaseOrderInfosSummary_ByVendorInvoiceNumber", call -> summaries(call, po ->
                po.get("VendorInvoiceNumber").getAsString().equalsIgnoreCase(call.param("VendorInvoiceNumber").trim())));
        server.on("GetPurchaseOrderInfosSummary_ByTrackingNumber", call -> summaries(call, po ->
                po.has("TrackingNumbers") && po.getAsJsonArray("TrackingNumbers").contains(new JsonPrimitive(call.param("TrackingNumber").trim()))));
        server.on("GetPurchaseOrderInfosSummary_ByPODescription", call -> summaries(call, po ->
                po.get("PurchaseTitle").getAsString().toLowerCase().contains(call.param("Description").trim().toLowerCase())));
        server.on("PurchaseItemReceive_AddNew_Single", call -> {
            Map<String, String> request = call.object("product");
            JsonObject po = purchase(call, Integer.parseInt(request.get("PurchaseID")), "PurchaseOrder");
            JsonObject item = byId(po.getAsJsonArray("Items"), "ID", Integer.parseInt(request.get("PurchaseItemID")));
            int qty = Integer.parseInt(request.get("QtyReceived"));
            JsonObject receive = receive(call, po, item, qty, request.get("WarehouseID"), request.get("BinName"));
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
            JsonArray result = new JsonArray();
            result.add(receive);
            return list("PurchaseItemReceive", result);
        });

        // bulk receiving (the PO screen's Bulk mode): the products' scans at once, into one bin
        server.on("PurchaseItemReceive_AddNew_Bulk", call -> {
            Element sent = (Element) call.element.getElementsByTagNameNS("*", "receive").item(0);
            JsonObject po = purchase(call, Integer.parseInt(text(sent, "PurchaseID")), "PurchaseOrder");
            JsonArray receives = new JsonArray();
            for (Element product : children(sent, "Products")) {
                JsonObject item = byId(po.getAsJsonArray("Items"), "ID", Integer.parseInt(text(product, "PurchaseItemID")));
                receives.add(receive(call, po, item, Integer.parseInt(text(product, "QtyReceived")), text(product, "WarehouseID"), text(product, "BinName")));
            }
            return list("PurchaseItemReceive", receives);
        });
        // a pallet of the PO (its reference scanned on the PO screen): what is left of its lines, into the bin
        server.on("PurchaseItemReceive_Pallet", call -> {
            JsonObject po = purchase(call, call.intParam("POID"), "PurchaseOrder");
            String reference = call.param("PalletReference").trim();
            JsonArray palletItems = new JsonArray();
            JsonArray lines = new JsonArray();
            for (JsonElement e : po.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                int left = item.get("QtyOrdered").getAsInt() - item.get("QtyReceived").getAsInt();
                if (!item.has("Pallet") || !item.get("Pallet").getAsString().equalsIgnoreCase(reference) || left <= 0) continue;
                receive(call, po, item, left, call.param("WarehouseID"), call.param("DestinationBinName"));
                JsonObject line = new JsonObject();
                line.add("PurchaseItemID", item.get("ID"));
                line.addProperty("QtyReceived", left);
                lines.add(line);
                JsonObject palletItem = new JsonObject();
                palletItem.add("ProductID", item.get("ProductID"));
                palletItem.add("UPC", item.get("UPC"));
                palletItem.addProperty("Qty", left);
                palletItems.add(palletItem);
            }
            if (lines.size() == 0) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Nothing is left to receive on pallet " + reference + " of PO " + po.get("ID").getAsInt() + ".[END-ERROR]");
            }
            JsonObject pallet = new JsonObject();
            pallet.addProperty("ReferenceNumber", reference);
            pallet.add("Items", list("PalletItem", palletItems));
            JsonObject result = new JsonObject();
            result.add("Pallet", pallet);
            result.add("PurchaseItemReceivePalletItemList", list("PurchaseItemReceivePalletItem", lines));
            return result;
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

        // the serials of an unreceipt (a receipt of less than nothing): no longer known as received
        server.on("PurchaseItem_DeleteSerials", call -> {
            List<String> sent = new ArrayList<>();
            for (String serial : call.param("SerialsList").split(",")) sent.add(serial.trim());
            boolean deleted = false;
            for (java.util.Iterator<JsonElement> it = call.data.getAsJsonArray("serials").iterator(); it.hasNext(); ) {
                JsonObject serial = it.next().getAsJsonObject();
                if (sent.contains(serial.get("SerialNumber").getAsString()) && serial.get("ProductID").getAsString().equalsIgnoreCase(call.param("ProductID"))
                        && serial.has("PurchaseID") && serial.get("PurchaseID").getAsInt() == call.intParam("PurchaseID")) {
                    it.remove();
                    deleted = true;
                }
            }
            return new JsonPrimitive(deleted);
        });

        // serials made up for a PO's products that need them (its screen's menu, printed as labels):
        // one a unit not yet received (or ordered), kept with the PO so that none comes twice
        server.on("Purchase_GenerateRandomSerials", call -> {
            JsonObject po = purchase(call, call.intParam("PurchaseID"), "PurchaseOrder");
            boolean notReceived = Boolean.parseBoolean(call.param("OnlyForUnitsNotYetReceived"));
            if (!po.has("GeneratedSerials")) po.add("GeneratedSerials", new JsonArray());
            JsonArray generated = po.getAsJsonArray("GeneratedSerials");
            JsonArray serials = new JsonArray();
            for (JsonElement e : po.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                JsonObject product = ProductCalls.product(call, item.get("ProductID").getAsString());
                if (!product.has("RequireSerialScan") || !product.get("RequireSerialScan").getAsBoolean()) continue;
                int count = item.get("QtyOrdered").getAsInt() - (notReceived ? item.get("QtyReceived").getAsInt() : 0);
                for (int i = 0; i < count; i++) {
                    String serial = String.format("SN%d-%04d", po.get("ID").getAsInt(), generated.size() + 1);
                    generated.add(serial);
                    serials.add(serial);
                }
            }
            return list("string", serials);
        });
        // a photo taken on the PO screen, kept as a document of the PO
        server.on("Purchase_AddNewDocument", call -> {
            JsonObject po = purchase(call, call.intParam("PurchaseID"), "PurchaseOrder");
            byte[] data;
            try {
                data = java.util.Base64.getMimeDecoder().decode(call.param("Data").trim());
            } catch (IllegalArgumentException e) {
                return new JsonPrimitive(false);
            }
            if (data.length == 0) return new JsonPrimitive(false);
            if (!po.has("Documents")) po.add("Documents", new JsonArray());
            JsonObject document = new JsonObject();
            document.addProperty("FileName", call.param("FileName"));
            document.addProperty("Size", data.length);
            document.add("AddedBy", call.user.get("UserID"));
            po.getAsJsonArray("Documents").add(document);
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
        // the warehouse's lots (those of its POs), offered where a product with lots comes in
        server.on("GetWarehouseLots", call -> {
            JsonArray lots = new JsonArray();
            for (JsonElement p : call.data.getAsJsonArray("purchaseOrders")) {
                for (JsonElement l : lots(p.getAsJsonObject())) {
                    if (l.getAsJsonObject().get("WarehouseID").getAsInt() == call.intParam("WarehouseID")) lots.add(l);
                }
            }
            return list("WarehouseLot", lots);
        });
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
        // a note of a PO edited or deleted (its notes screen, the note tapped)
        server.on("Purchase_Notes_Update", call -> {
            Map<String, String> sent = call.object("note");
            for (JsonElement e : purchase(call, Integer.parseInt(sent.get("PurchaseID")), "PurchaseOrder").getAsJsonArray("Notes")) {
                JsonObject note = e.getAsJsonObject();
                if (!note.get("ID").getAsString().equals(sent.get("ID"))) continue;
                for (String key : new String[] {"Note", "Title", "Color"}) note.addProperty(key, sent.get(key));
                note.addProperty("IsPinned", Boolean.parseBoolean(sent.get("IsPinned")));
                note.add("ModifiedBy", call.user.get("UserID"));
                return new JsonPrimitive(true);
            }
            return new JsonPrimitive(false);
        });
        server.on("PurchaseNote_Delete_ById", call -> new JsonPrimitive(removeById(call, "Notes", call.param("NoteId"))));
        // a lot of a PO deleted (its lots screen, the lot held down)
        server.on("WarehouseLot_Delete", call -> new JsonPrimitive(removeById(call, "Lots", call.param("LotID"))));
        // the PO received email: the receipts sent, kept as the email that went out
        server.on("SendPOReceivedEmailByReceivedItems", call -> poReceivedEmail(call));
        server.on("SendPOReceivedEmailByReceivedItemsForContainer", call -> poReceivedEmail(call));

        // the container search's other modes (dialog #73): the containers of a PO, of a product
        // (by how much is received), by name
        server.on("POContainer_GetAllForPOID", call -> containers(call, item -> item.get("POID").getAsInt() == call.intParam("POID"), 0));
        server.on("POContainer_GetAll", call -> containers(call, item -> call.param("ProductID") == null || call.param("ProductID").isBlank()
                || item.get("ProductID").getAsString().equalsIgnoreCase(call.param("ProductID").trim()),
                java.util.Arrays.asList("ALL", "ZeroReceived", "ZeroOrPartialReceived", "PartialReceived", "FullyReceived").indexOf(call.param("ReceivedFilter"))));
        server.on("POContainer_GetAll_ByContainerName", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("containers")) {
                if (e.getAsJsonObject().get("ContainerName").getAsString().toLowerCase().contains(call.param("ContainerName").trim().toLowerCase())) {
                    found.add(containerSummary(e.getAsJsonObject()));
                }
            }
            return page(list("POContainer", found));
        });
        // a container's PO lines of a product, those received (to unreceive) or those left
        server.on("GetPOContainerItems", call -> {
            JsonObject container = container(call, Long.parseLong(call.param("ContainerID")));
            boolean received = Boolean.parseBoolean(call.param("AlreadyReceived"));
            JsonArray items = new JsonArray();
            for (JsonElement e : container.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                int qtyReceived = item.get("QtyReceived").getAsInt();
                if (!item.get("ProductID").getAsString().equalsIgnoreCase(call.param("ProductID"))
                        || (received ? qtyReceived <= 0 : qtyReceived >= item.get("Qty").getAsInt())) continue;
                item.add("ContainerID", container.get("ContainerID"));
                items.add(item);
            }
            return list("POContainerItem", items);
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
                if (item.get("QtyReceived").getAsInt() < item.get("Qty").getAsInt()) left.add(rest);
                item.addProperty("ReceivedIntoBin", call.param("BinName"));
            }
            JsonObject result = new JsonObject();
            result.add("receives", list("PurchaseItemReceive", receives));
            result.add("ItemsToReceive", list("POContainerItem", left));
            return result;
        });

        server.on("RMAGetDetails", call -> rmaDetails(call, rma(call, call.intParam("RMAID"))));
        // the RMA search's other modes (dialog #31): by order, by tracking number, by the
        // channel's RMA or order ID, all of a product and status
        server.on("RMAGetDetailsByOrderID", call -> rmaDetails(call, rmaBy(call, "OrderID", call.param("OrderID"))));
        server.on("RMAGetDetailsByTracking", call -> rmaDetails(call, rmaBy(call, "TrackingNumber", call.param("TrackingNumber"))));
        server.on("RMA_List_By_OrderSourceRMAID", call -> rmas(call, rma -> rma.get("OrderSourceRMAID").getAsString().equalsIgnoreCase(call.param("OrderSourceRMAId").trim())));
        server.on("RMA_List_By_OrderSourceOrderID", call -> rmas(call, rma -> rma.get("OrderSourceOrderID").getAsString().equalsIgnoreCase(call.param("OrderSourceOrderId").trim())));
        server.on("RMA_List_New", call -> {
            String product = call.param("ProductIDorUPC") == null ? "" : call.param("ProductIDorUPC").trim();
            int status = call.param("StatusCode") == null ? -1 : call.intParam("StatusCode");
            return rmas(call, rma -> {
                boolean hasProduct = product.isEmpty();
                for (JsonElement e : rma.getAsJsonArray("Items")) {
                    JsonObject item = e.getAsJsonObject();
                    hasProduct |= item.get("ProductID").getAsString().equalsIgnoreCase(product) || item.get("UPC").getAsString().equals(product);
                }
                return hasProduct && (status < 0 || rma.get("StatusCode").getAsInt() == status);
            });
        });
        // a tag type for RMA notes, made on a note's tags screen
        server.on("RMANoteTagSubType_Create", call -> {
            Map<String, String> sent = call.object("subType");
            JsonArray types = call.data.getAsJsonArray("rmaNoteTagSubTypes");
            long id = 0;
            for (JsonElement e : types) {
                if (e.getAsJsonObject().get("Name").getAsString().equalsIgnoreCase(sent.get("Name").trim())) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]Tag " + sent.get("Name") + " already exists.[END-ERROR]");
                }
                id = Math.max(id, e.getAsJsonObject().get("ID").getAsLong());
            }
            JsonObject type = new JsonObject();
            type.addProperty("ID", id + 1);
            type.addProperty("ReferenceID", sent.get("ReferenceID"));
            type.addProperty("Name", sent.get("Name").trim());
            type.addProperty("NoteTagType", sent.get("NoteTagType"));
            type.addProperty("ClientID", Integer.parseInt(sent.get("ClientID")));
            types.add(type);
            return type.get("ID");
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
            result.add("TagSubTypes", list("NoteTagSubType", call.data.getAsJsonArray("rmaNoteTagSubTypes")));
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
        // a note of an RMA edited (its notes screen, the note tapped)
        server.on("RMA_Notes_Update_New", call -> {
            Map<String, String> sent = call.object("note");
            for (JsonElement e : rma(call, Integer.parseInt(sent.get("RMAID"))).getAsJsonArray("Notes")) {
                JsonObject note = e.getAsJsonObject();
                if (!note.get("ID").getAsString().equals(sent.get("ID"))) continue;
                for (String key : new String[] {"Note", "Title", "Color"}) note.addProperty(key, sent.get(key));
                note.addProperty("IsPinned", Boolean.parseBoolean(sent.get("IsPinned")));
                note.add("ModifiedBy", call.user.get("UserID"));
                return new JsonPrimitive(true);
            }
            return new JsonPrimitive(false);
        });
        // a note of an RMA deleted (the note opened, its Delete item); only its ID is sent
        server.on("RMA_Notes_Delete_ById", call -> {
            for (JsonElement r : call.data.getAsJsonArray("rmas")) {
                JsonArray notes = r.getAsJsonObject().getAsJsonArray("Notes");
                for (JsonElement e : notes) {
                    if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("NoteId"))) {
                        notes.remove(e);
                        return new JsonPrimitive(true);
                    }
                }
            }
            return new JsonPrimitive(false);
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

    /** A receipt of this much of a PO line into a bin: the line's received quantity goes up, the PO keeps the receipt. */
    private static JsonObject receive(StandInServer.Call call, JsonObject po, JsonObject item, int qty, String warehouseId, String binName) {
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
        receive.addProperty("WarehouseID", warehouseId);
        receive.addProperty("LocationBinName", binName);
        for (JsonElement b : call.data.getAsJsonArray("bins")) { // and its ID, when the warehouse has the bin
            JsonObject bin = b.getAsJsonObject();
            if (bin.get("BinName").getAsString().equalsIgnoreCase(binName) && bin.get("WarehouseID").getAsString().equals(warehouseId)) receive.add("LocationBinID", bin.get("ID"));
        }
        receive.add("ReceivedBy", call.user.get("UserID"));
        po.getAsJsonArray("Receives").add(receive);
        return receive;
    }

    /**
     * The purchase orders (not credit memos) the condition takes, by how much of them is received
     * (the receive filters, dialog #99, when sent), as a page of summaries.
     */
    private static JsonObject summaries(StandInServer.Call call, java.util.function.Predicate<JsonObject> condition) {
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("purchaseOrders")) {
            JsonObject po = e.getAsJsonObject();
            if (!po.get("POType").getAsString().equals("PurchaseOrder") || !condition.test(po)) continue;
            int ordered = 0;
            int received = 0;
            for (JsonElement i : po.getAsJsonArray("Items")) {
                ordered += i.getAsJsonObject().get("QtyOrdered").getAsInt();
                received += i.getAsJsonObject().get("QtyReceived").getAsInt();
            }
            if (!received(number(call, "ReceiveFilter"), received, ordered)) continue;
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
        return page(list("PurchaseOrderInfoSummary", found));
    }

    /** RMAGetDetails's answer: the RMA's items, each with the RMA and the warehouse it returns to. */
    private static JsonObject rmaDetails(StandInServer.Call call, JsonObject rma) {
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
    }

    /** The RMA whose field holds this value, or the server's not-found fault. */
    private static JsonObject rmaBy(StandInServer.Call call, String field, String value) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("rmas")) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value.trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 RMA not found: " + value + "[END-ERROR]");
    }

    /** The RMAs the condition takes, as a page of summaries. */
    private static JsonObject rmas(StandInServer.Call call, java.util.function.Predicate<JsonObject> condition) {
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("rmas")) {
            JsonObject rma = e.getAsJsonObject();
            if (!condition.test(rma)) continue;
            int units = 0;
            int received = 0;
            for (JsonElement i : rma.getAsJsonArray("Items")) {
                units += i.getAsJsonObject().get("TotalQty").getAsInt();
                received += i.getAsJsonObject().get("QtyReceived").getAsInt();
            }
            JsonObject summary = new JsonObject();
            summary.add("RMAID", rma.get("RMAID"));
            summary.add("CreatedON", rma.get("CreatedOn"));
            summary.add("ReturnReason", rma.getAsJsonArray("Items").get(0).getAsJsonObject().get("ReturnReason"));
            summary.addProperty("NumItems", rma.getAsJsonArray("Items").size());
            summary.addProperty("NumUnits", units);
            summary.addProperty("NumUnitsReceived", received);
            found.add(summary);
        }
        return page(list("RMAItemSummaryList", found));
    }

    /** Removes the note or lot (of any PO) with this ID; whether there was one. */
    private static boolean removeById(StandInServer.Call call, String kind, String id) {
        for (JsonElement p : call.data.getAsJsonArray("purchaseOrders")) {
            JsonArray entries = p.getAsJsonObject().getAsJsonArray(kind);
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i).getAsJsonObject().get("ID").getAsString().equals(id.trim())) {
                    entries.remove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /** The PO received email: its lines (the receipts sent) kept as the email that went out. */
    private static JsonPrimitive poReceivedEmail(StandInServer.Call call) {
        JsonArray lines = new JsonArray();
        for (Element sent : children(call.element, "receivings")) {
            JsonObject line = new JsonObject();
            line.addProperty("PurchaseID", Integer.parseInt(text(sent, "PurchaseID")));
            line.addProperty("ProductID", text(sent, "ProductID"));
            line.addProperty("QtyReceived", Integer.parseInt(text(sent, "QtyReceived")));
            lines.add(line);
        }
        if (lines.size() == 0) return new JsonPrimitive(false);
        JsonObject email = new JsonObject();
        email.add("SentBy", call.user.get("UserID"));
        email.add("Lines", lines);
        call.data.getAsJsonArray("poEmails").add(email);
        return new JsonPrimitive(true);
    }

    /** The containers with a PO line the condition takes, by how much of them is received, as a page. */
    private static JsonObject containers(StandInServer.Call call, java.util.function.Predicate<JsonObject> condition, int receivedFilter) {
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("containers")) {
            JsonObject summary = containerSummary(e.getAsJsonObject());
            boolean holds = false;
            for (JsonElement i : e.getAsJsonObject().getAsJsonArray("Items")) holds |= condition.test(i.getAsJsonObject());
            if (holds && received(receivedFilter, summary.get("TotalQtyReceived").getAsInt(), summary.get("TotalQty").getAsInt())) found.add(summary);
        }
        return page(list("POContainer", found));
    }

    private static JsonObject containerSummary(JsonObject container) {
        int qty = 0;
        int received = 0;
        for (JsonElement i : container.getAsJsonArray("Items")) {
            qty += i.getAsJsonObject().get("Qty").getAsInt();
            received += i.getAsJsonObject().get("QtyReceived").getAsInt();
        }
        JsonObject summary = new JsonObject();
        summary.add("ID", container.get("ContainerID"));
        summary.add("ContainerName", container.get("ContainerName"));
        summary.addProperty("CreatedOn", "2026-11-30T00:00:00");
        summary.addProperty("TotalQty", qty);
        summary.addProperty("TotalQtyReceived", received);
        summary.addProperty("TotalItems", container.getAsJsonArray("Items").size());
        return summary;
    }

    /** A first and only page of these items. */
    private static JsonObject page(JsonObject items) {
        JsonObject result = StandInServer.onePage();
        result.add("Items", items);
        return result;
    }

    static JsonObject container(StandInServer.Call call, long id) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("containers")) {
            if (e.getAsJsonObject().get("ContainerID").getAsLong() == id) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Container not found: " + id + "[END-ERROR]");
    }

    /** GetReceivingContainerInfo's answer: the container's PO items grouped by product (the lines with some left to receive under each). */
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
            if (item.get("QtyReceived").getAsInt() >= item.get("Qty").getAsInt()) continue; // nothing left of this line
            JsonObject poItem = item.deepCopy();
            poItem.add("ContainerID", container.get("ContainerID"));
            product.getAsJsonObject("POContainerItems").getAsJsonArray("\u0000POContainerItem").add(poItem);
        }
        JsonObject result = StandInServer.onePage();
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

        JsonObject result = StandInServer.onePage();
        result.addProperty("TotalQtyOrdered", ordered);
        result.addProperty("TotalQtyReceived", received);
        result.addProperty("TotalItems", po.getAsJsonArray("Items").size());
        String pallet = ""; // the product filter, when it names a pallet of the PO (the PO screen's scan)
        for (JsonElement e : po.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            if (productFilter != null && item.has("Pallet") && item.get("Pallet").getAsString().equalsIgnoreCase(productFilter.trim())) {
                pallet = item.get("Pallet").getAsString();
            }
        }
        result.addProperty("PalletReference", pallet);
        result.add("Purchase", purchase);
        result.add("VendorName", po.get("VendorName"));
        result.add("WarehouseBins", binsBySku(po.getAsJsonArray("Bins")));
        JsonArray skus = new JsonArray(); // whether each product of the PO needs its serials scanned
        JsonArray serialScan = new JsonArray();
        JsonArray expirable = new JsonArray(); // and whether it is kept by lot and expiry
        for (JsonElement e : po.getAsJsonArray("Items")) {
            if (skus.contains(e.getAsJsonObject().get("ProductID"))) continue;
            skus.add(e.getAsJsonObject().get("ProductID"));
            JsonObject product = ProductCalls.product(call, e.getAsJsonObject().get("ProductID").getAsString());
            serialScan.add(product.get("RequireSerialScan"));
            expirable.add(product.has("IsExpirable") && product.get("IsExpirable").getAsBoolean());
        }
        JsonObject requireSerial = new JsonObject();
        requireSerial.add("Keys", list("string", skus));
        requireSerial.add("Values", list("boolean", serialScan));
        result.add("ProductRequireSerialNumber", requireSerial);
        JsonObject isExpirables = new JsonObject();
        isExpirables.add("Keys", list("string", skus));
        isExpirables.add("Values", list("boolean", expirable));
        result.add("IsExpirables", isExpirables);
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
