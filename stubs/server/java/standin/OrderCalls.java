/*
 * Serves the order calls by reading and changing the shared JSON arrays in call.data: orders with
 * their packages and notes, packageItems, shippingContainers and the warehouse event history. A
 * package's contents are kept as separate packageItems lines, keyed by package and order item. The
 * sum of these lines over all packages is checked against the ordered quantity, so an update that
 * would box too many units, or take a line below zero, is refused. New IDs are one above the
 * highest existing ID. Ship verification changes ShippedVerified on orders and packages;
 * containers collect package entries and are picked up either by their ID or by a pickup number.
 * Lookups raise StandInServer.Fault when nothing is found, except the note, package and
 * package-line lookups, which return null.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The stand-in's calls for orders, ship verification and warehouse events. */
final class OrderCalls {

    private OrderCalls() {
    }

    static void register(StandInServer server) {
        server.on("GetOrderDetails", call -> {
            JsonObject details = order(call, call.intParam("OrderID")).deepCopy();
            details.remove("Packages");
            details.remove("Notes");
            return details;
        });
        server.on("GetPackagesForOrder", call -> {
            JsonObject order = order(call, call.intParam("orderId"));
            int totalQty = 0;
            for (JsonElement item : order.getAsJsonArray("OrderItems")) {
                totalQty += item.getAsJsonObject().get("Qty").getAsInt();
            }
            int qtyPackaged = 0;
            for (JsonElement item : order.getAsJsonArray("OrderItems")) {
                qtyPackaged += boxed(call, item.getAsJsonObject().get("ID").getAsInt());
            }
            JsonObject result = new JsonObject();
            result.add("Packages", StandInServer.list("OrderPackage", order.getAsJsonArray("Packages")));
            result.addProperty("QtyPackaged", qtyPackaged);
            result.addProperty("TotalQty", totalQty);
            return result;
        });
        server.on("ListAllForPackageID", call -> {
            JsonObject order = order(call, call.intParam("OrderID"));
            JsonObject pkg = packageOf(order, call.intParam("PackageID"));
            JsonArray items = new JsonArray();
            for (JsonElement e : order.getAsJsonArray("OrderItems")) {
                JsonObject orderItem = e.getAsJsonObject();
                JsonObject line = packageItem(call, pkg, orderItem.get("ID").getAsInt());
                JsonObject item = new JsonObject();
                item.add("ID", line == null ? new JsonPrimitive(0) : line.get("ID"));
                item.add("OrderID", order.get("OrderID"));
                item.add("PackageID", pkg.get("ID"));
                item.add("OrderItemID", orderItem.get("ID"));
                item.add("ProductID", orderItem.get("ProductID"));
                item.add("UPC", orderItem.get("UPC"));
                item.add("TrackingNumber", pkg.get("TrackingNumber"));
                item.addProperty("QtyBoxed", line == null ? 0 : line.get("QtyBoxed").getAsInt());
                item.addProperty("QtyRemaining", orderItem.get("Qty").getAsInt() - boxed(call, orderItem.get("ID").getAsInt()));
                items.add(item);
            }
            JsonObject aPackage = new JsonObject();
            aPackage.add("ID", pkg.get("ID"));
            aPackage.add("OrderID", order.get("OrderID"));
            aPackage.add("TrackingNumber", pkg.get("TrackingNumber"));
            aPackage.add("PackageType", pkg.get("Type"));
            for (String key : new String[] {"Width", "Height", "Length", "Weight"}) {
                if (pkg.has(key)) aPackage.addProperty(key, (int) pkg.get(key).getAsDouble());
            }
            JsonObject result = new JsonObject();
            result.add("Items", StandInServer.list("OrderPackageItem", items));
            result.add("BundleItems", StandInServer.list("OrderPackageItem", new JsonArray()));
            result.add("Package", aPackage);
            return result;
        });
        server.on("Order_UpdatePackageQty", call -> {
            JsonObject order = orderOfPackageId(call, call.intParam("PackageID"));
            JsonObject pkg = packageOf(order, call.intParam("PackageID"));
            int orderItemId = call.intParam("OrderItemID");
            int qty = call.intParam("QtyToAdd");
            int ordered = 0;
            for (JsonElement e : order.getAsJsonArray("OrderItems")) {
                if (e.getAsJsonObject().get("ID").getAsInt() == orderItemId) ordered = e.getAsJsonObject().get("Qty").getAsInt();
            }
            JsonObject line = packageItem(call, pkg, orderItemId);
            int inPackage = line == null ? 0 : line.get("QtyBoxed").getAsInt();
            if (inPackage + qty < 0 || boxed(call, orderItemId) + qty > ordered) {
                throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4004 Only " + (ordered - boxed(call, orderItemId))
                        + " units of order item " + orderItemId + " are not in a package[END-ERROR]");
            }
            JsonArray lines = call.data.getAsJsonArray("packageItems");
            if (line == null) {
                line = new JsonObject();
                int id = 0; // the highest + 1: a deleted package takes its lines with it
                for (JsonElement e : lines) id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt());
                line.addProperty("ID", id + 1);
                line.add("PackageID", pkg.get("ID"));
                line.add("OrderID", order.get("OrderID"));
                line.addProperty("OrderItemID", orderItemId);
                line.addProperty("QtyBoxed", 0);
                lines.add(line);
            }
            line.addProperty("QtyBoxed", inPackage + qty);
            int items = 0;
            for (JsonElement e : lines) {
                if (e.getAsJsonObject().get("PackageID").equals(pkg.get("ID")) && e.getAsJsonObject().get("QtyBoxed").getAsInt() > 0) items++;
            }
            pkg.addProperty("NumberOfItems", items);
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            result.addProperty("KitParentSuccess", false);
            result.add("ItemID", line.get("ID"));
            result.addProperty("KitParentItemID", 0);
            result.addProperty("KitParentQty", 0);
            return result;
        });
        server.on("OrderPackages_Add", call -> {
            JsonObject order = order(call, call.intParam("OrderID"));
            int id = 0;
            for (JsonElement o : call.data.getAsJsonArray("orders")) {
                for (JsonElement p : o.getAsJsonObject().getAsJsonArray("Packages")) id = Math.max(id, p.getAsJsonObject().get("ID").getAsInt());
            }
            JsonObject pkg = new JsonObject();
            pkg.addProperty("ID", id + 1);
            pkg.add("OrderID", order.get("OrderID"));
            pkg.add("Type", call.data.getAsJsonArray("packageTypes").get(0).getAsJsonObject().get("Name"));
            pkg.addProperty("NumberOfItems", 0);
            pkg.addProperty("TrackingNumber", "");
            pkg.addProperty("ShippedVerified", false);
            order.getAsJsonArray("Packages").add(pkg);
            return pkg.get("ID");
        });
        server.on("OrderPackage_Delete2", call -> {
            JsonObject order = orderOfPackageId(call, call.intParam("pID"));
            order.getAsJsonArray("Packages").remove(packageOf(order, call.intParam("pID")));
            JsonArray lines = call.data.getAsJsonArray("packageItems");
            for (int i = lines.size() - 1; i >= 0; i--) {
                if (lines.get(i).getAsJsonObject().get("PackageID").getAsInt() == call.intParam("pID")) lines.remove(i);
            }
            return new JsonPrimitive(true);
        });
        server.on("Orders_AddMerchantNote_New", call -> {
            JsonObject order = order(call, call.intParam("orderId"));
            int id = 0;
            for (JsonElement o : call.data.getAsJsonArray("orders")) {
                for (JsonElement n : o.getAsJsonObject().getAsJsonArray("Notes")) id = Math.max(id, n.getAsJsonObject().get("ID").getAsInt());
            }
            JsonArray names = new JsonArray();
            for (String userId : call.param("UsersToNotify") == null ? new String[0] : call.param("UsersToNotify").split(",")) {
                for (JsonElement u : call.data.getAsJsonArray("users")) {
                    if (u.getAsJsonObject().get("UserID").getAsString().equals(userId.trim())) names.add(u.getAsJsonObject().get("UserName"));
                }
            }
            JsonObject note = new JsonObject();
            note.addProperty("ID", id + 1);
            note.add("OrderID", order.get("OrderID"));
            note.addProperty("Note", call.param("note"));
            note.addProperty("Title", call.param("Title"));
            note.addProperty("Color", call.param("Color"));
            note.addProperty("IsPinned", Boolean.parseBoolean(call.param("IsPinned")));
            note.add("CreatedBy", call.user.get("UserID"));
            note.add("CreatedByFirstName", call.user.get("FirstName"));
            note.addProperty("AuditDate", java.time.LocalDateTime.now().withNano(0).toString());
            note.add("UserNamesToNotify", names);
            order.getAsJsonArray("Notes").add(note);
            return note;
        });
        server.on("GetPackageTypes", call -> StandInServer.list("PackageType", call.data.getAsJsonArray("packageTypes")));
        server.on("OrderPackage_Update", call -> {
            JsonObject pkg = packageOf(orderOfPackageId(call, call.intParam("ID")), call.intParam("ID"));
            for (String key : new String[] {"Width", "Height", "Length", "Weight"}) {
                if (call.param(key) != null) pkg.addProperty(key, Double.parseDouble(call.param(key)));
            }
            for (String key : new String[] {"TrackingNumber", "Type"}) {
                if (call.param(key) != null) pkg.addProperty(key, call.param(key));
            }
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            result.addProperty("TypeSuccess", true);
            return result;
        });
        server.on("Orders_GetOrderNotes", call ->
                StandInServer.list("OrderNote", order(call, call.intParam("OrderID")).getAsJsonArray("Notes")));
        server.on("ClearCacheSkustack", call -> new JsonPrimitive(true));
        // an order note edited (the fields the editor sends) or deleted; false for a note not found
        server.on("Orders_UpdateNote_New", call -> {
            JsonObject note = note(call, call.param("Id"));
            if (note == null || !note.get("OrderID").getAsString().equals(call.param("orderID").trim())) return new JsonPrimitive(false);
            note.addProperty("Note", call.param("note"));
            note.addProperty("Title", call.param("Title"));
            note.addProperty("Color", call.param("Color"));
            note.addProperty("IsPinned", Boolean.parseBoolean(call.param("IsPinned")));
            note.addProperty("ModifiedBy", call.intParam("ModifiedBy"));
            note.addProperty("ModifiedOn", java.time.LocalDateTime.now().withNano(0).toString());
            return new JsonPrimitive(true);
        });
        server.on("OrderNote_Delete_ById", call -> {
            JsonObject note = note(call, call.param("NoteId"));
            return new JsonPrimitive(note != null && order(call, note.get("OrderID").getAsInt()).getAsJsonArray("Notes").remove(note));
        });
        // a document (a photo, Base64) kept with its order
        server.on("Orders_AddNewDocument_2", call -> {
            JsonObject order = order(call, call.intParam("OrderID"));
            JsonObject document = new JsonObject();
            document.addProperty("FileName", call.param("FileName"));
            document.addProperty("Size", java.util.Base64.getMimeDecoder().decode(call.param("Data")).length);
            if (!order.has("Documents")) order.add("Documents", new JsonArray());
            order.getAsJsonArray("Documents").add(document);
            return new JsonPrimitive(true);
        });
        server.on("ShipVerify_Begin_FromOrder", call ->
                shipVerifyBegin(order(call, call.intParam("OrderID")), call.param("MarkVerified")));
        server.on("ShipVerify_Begin_FromTracking", call ->
                shipVerifyBegin(orderOfPackage(call, call.param("TrackingNumber")), call.param("MarkVerified")));
        server.on("Orders_GetShippedVerified", call -> {
            String trackingNumber = call.param("TrackingNumber");
            JsonObject order;
            try {
                order = orderOfPackage(call, trackingNumber);
            } catch (StandInServer.Fault notFound) {
                throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Package " + trackingNumber + " not found[END-ERROR]");
            }
            return pkg(order, trackingNumber).get("ShippedVerified");
        });
        server.on("Orders_GetShippedVerifiedByOrderNumber", call -> order(call, call.intParam("OrderID")).get("ShippedVerified"));
        server.on("Package_UpdateShippedVerifiedByTrackingNumber", call -> {
            JsonObject pkg = pkg(orderOfPackage(call, call.param("TrackingNumber")), call.param("TrackingNumber"));
            pkg.addProperty("ShippedVerified", Boolean.parseBoolean(call.param("MarkVerified")));
            return new JsonPrimitive(true);
        });
        server.on("ShipVerify_Update_ByTracking", call -> {
            JsonObject order = orderOfPackage(call, call.param("TrackingNumber"));
            order.addProperty("ShippedVerified", Boolean.parseBoolean(call.param("MarkVerified")));
            JsonObject result = new JsonObject();
            result.add("OrderID", order.get("OrderID"));
            result.addProperty("Success", true);
            return result;
        });
        server.on("GetShippingCarriers", call -> StandInServer.list("string", call.data.getAsJsonArray("shippingCarriers")));
        server.on("AddShippingContainer", call -> {
            JsonArray containers = call.data.getAsJsonArray("shippingContainers");
            JsonObject container = new JsonObject();
            int id = 0;
            for (JsonElement c : containers) id = Math.max(id, c.getAsJsonObject().get("ID").getAsInt());
            container.addProperty("ID", id + 1);
            container.addProperty("Name", call.param("ContainerName"));
            container.addProperty("ShippingCarrier", call.param("ShippingCarrier"));
            container.addProperty("ShippingServices", "All Services");
            container.addProperty("CreatedOn", java.time.LocalDateTime.now().withNano(0).toString());
            container.addProperty("TotalOrders", 0);
            container.addProperty("TotalPackages", 0);
            container.addProperty("ContainerStatus", "Open");
            container.addProperty("PickupStatus", "No");
            container.add("Packages", new JsonArray());
            containers.add(container);
            return container;
        });
        server.on("GetShippingContainer", call -> container(call, call.intParam("ContainerID")));
        server.on("GetAllShippingContainers", call -> {
            JsonObject result = StandInServer.onePage();
            result.add("Containers", StandInServer.list("ShippingContainer", call.data.getAsJsonArray("shippingContainers")));
            return result;
        });
        server.on("UpdateShippingContainerStatus", call -> {
            // the app's ShipVerifyContainerStatus: 0 Closed, 1 Open
            container(call, call.intParam("ContainerID")).addProperty("ContainerStatus", call.intParam("ShipVerifyContainerStatus") == 1 ? "Open" : "Closed");
            return new JsonPrimitive(true);
        });
        server.on("ShipVerifyContainerDeleteOrder", call -> {
            JsonObject container = container(call, call.intParam("ContainerID"));
            JsonArray packages = container.getAsJsonArray("Packages");
            for (JsonElement p : packages) {
                if (p.getAsJsonObject().get("PackageID").getAsInt() == call.intParam("PackageID")
                        && p.getAsJsonObject().get("OrderID").getAsInt() == call.intParam("OrderID")) {
                    packages.remove(p);
                    container.addProperty("TotalPackages", packages.size());
                    return new JsonPrimitive(true);
                }
            }
            return new JsonPrimitive(false);
        });
        server.on("MarkShippingContainerPickedup", call -> {
            JsonObject container = container(call, call.intParam("ContainerID"));
            if (container.get("PickupStatus").getAsString().equals("Yes")) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Shipping container " + container.get("ID").getAsInt()
                        + " is already picked up.[END-ERROR]");
            }
            pickUp(call, container);
            return new JsonPrimitive(true);
        });
        server.on("GetShippingContainers_PickupNumber", call ->
                StandInServer.list("ShippingContainer", containersToPickUp(call)));
        server.on("MarkShippingContainerPickedupByPickupNumber", call -> {
            for (JsonElement c : containersToPickUp(call)) {
                pickUp(call, c.getAsJsonObject());
                c.getAsJsonObject().addProperty("PickupNote", call.param("Note"));
            }
            return new JsonPrimitive(true);
        });
        server.on("Package_GetShippingCarrierFromTrackingNumber", call -> {
            String trackingNumber = call.param("TrackingNumber");
            JsonObject order = orderOfPackage(call, trackingNumber);
            JsonObject pkg = pkg(order, trackingNumber);
            JsonObject result = new JsonObject();
            result.add("PackageID", pkg.get("ID"));
            result.add("ShippingCarrier", order.get("ShippingCarrier"));
            result.add("ShippingService", pkg.get("ShippingService"));
            return result;
        });
        server.on("Package_UpdateContainerShipVerifyStatus", call -> {
            JsonObject container = container(call, call.intParam("ContainerID"));
            JsonObject order = orderOfPackage(call, call.param("TrackingNumber"));
            JsonObject entry = new JsonObject();
            entry.addProperty("PackageID", call.intParam("PackageID"));
            entry.add("OrderID", order.get("OrderID"));
            container.getAsJsonArray("Packages").add(entry);
            container.addProperty("TotalPackages", container.getAsJsonArray("Packages").size());
            return new JsonPrimitive(true);
        });
        server.on("LogWarehouseEvent", call -> {
            JsonObject event = null;
            for (JsonElement e : call.data.getAsJsonArray("warehouseEvents")) {
                if (e.getAsJsonObject().get("ID").getAsInt() == call.intParam("WarehouseEventID")) event = e.getAsJsonObject();
            }
            if (event == null) return new JsonPrimitive(false);
            JsonArray history = call.data.getAsJsonArray("warehouseEventsHistory");
            JsonObject entry = new JsonObject();
            entry.addProperty("ID", history.size() + 1);
            entry.add("WarehouseEventID", event.get("ID"));
            entry.add("WarehouseEventName", event.get("Name"));
            entry.add("WarehouseEventType", event.get("Type"));
            entry.addProperty("UserID", call.intParam("UserID"));
            entry.addProperty("EventTime", java.time.LocalDateTime.now().withNano(0).toString());
            entry.addProperty("WarehouseID", call.intParam("WarehouseID"));
            entry.addProperty("Note", call.param("Note"));
            history.add(entry);
            return new JsonPrimitive(true);
        });
        server.on("GetWarehouseEventsHistory", call -> {
            int eventId = call.intParam("WarehouseEventID");
            JsonArray history = call.data.getAsJsonArray("warehouseEventsHistory");
            JsonArray newestFirst = new JsonArray();
            for (int i = history.size() - 1; i >= 0; i--) {
                JsonObject entry = history.get(i).getAsJsonObject();
                if ((eventId <= 0 || entry.get("WarehouseEventID").getAsInt() == eventId)
                        && entry.get("WarehouseID").getAsInt() == call.intParam("WarehouseID")) {
                    newestFirst.add(entry);
                }
            }
            JsonArray names = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("warehouseEvents")) names.add(e.getAsJsonObject().get("Name"));
            JsonObject result = StandInServer.onePage();
            result.add("WarehouseEventsHistory", StandInServer.list("WarehouseEventHistory", newestFirst));
            result.add("EventNames", StandInServer.list("string", names));
            return result;
        });
        server.on("GetOrderBySkuBloxBarcode", call -> {
            for (JsonElement o : call.data.getAsJsonArray("orders")) {
                JsonObject order = o.getAsJsonObject();
                if (order.has("SkuBloxBarcode") && order.get("SkuBloxBarcode").getAsString().equalsIgnoreCase(call.param("barcode").trim())) {
                    JsonObject found = new JsonObject();
                    found.add("ID", order.get("OrderID"));
                    found.add("ShippingCarrier", order.get("ShippingCarrier"));
                    found.add("ShippingServiceSelected", order.get("ShippingServiceSelected"));
                    found.add("OrderSourceOrderId", order.get("OrderSourceOrderID"));
                    JsonObject result = new JsonObject();
                    result.add("Order", found);
                    return result;
                }
            }
            throw new StandInServer.Fault("[BEGIN-ERROR]No order was found for SkuBlox barcode " + call.param("barcode") + "[END-ERROR]");
        });
        server.on("Order_SetConfirmationLabelPrinted", call -> {
            order(call, call.intParam("orderId")).addProperty("ConfirmationLabelPrinted", Boolean.parseBoolean(call.param("ConfLabelPrinted")));
            return new JsonPrimitive(true);
        });
    }

    /** The containers of the pickup number the app sent, or the fault for a number that has none. */
    private static JsonArray containersToPickUp(StandInServer.Call call) throws StandInServer.Fault {
        JsonArray found = new JsonArray();
        for (JsonElement c : call.data.getAsJsonArray("shippingContainers")) {
            JsonObject container = c.getAsJsonObject();
            if (container.has("PickupNumber") && container.get("PickupNumber").getAsInt() == call.intParam("PickupNumber")) found.add(container);
        }
        if (found.isEmpty()) {
            throw new StandInServer.Fault("[BEGIN-ERROR]No shipping container has pickup number " + call.param("PickupNumber") + ".[END-ERROR]");
        }
        return found;
    }

    /** A container handed to the carrier: closed, picked up, with the trailer and driver's note sent. */
    private static void pickUp(StandInServer.Call call, JsonObject container) {
        container.addProperty("ContainerStatus", "Closed");
        container.addProperty("PickupStatus", "Yes");
        container.addProperty("TrailerReference", call.param("TrailerReference"));
        container.addProperty("DriverNote", call.param("DriverNote"));
        container.add("PickedUpBy", call.user.get("UserID"));
    }

    private static JsonObject container(StandInServer.Call call, int containerId) throws StandInServer.Fault {
        for (JsonElement c : call.data.getAsJsonArray("shippingContainers")) {
            if (c.getAsJsonObject().get("ID").getAsInt() == containerId) return c.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]Shipping container " + containerId + " was not found.[END-ERROR]");
    }

    /**
     * Begins ship verification of an order: a single package is verified (or un-verified) at once;
     * with several, their states are returned for the device to scan each. An order already in the
     * asked state is refused with ERROR:5001.
     */
    private static JsonObject shipVerifyBegin(JsonObject order, String markVerified) throws StandInServer.Fault {
        boolean mark = Boolean.parseBoolean(markVerified);
        if (order.get("ShippedVerified").getAsBoolean() == mark) {
            throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:5001 Order " + order.get("OrderID").getAsInt()
                    + (mark ? " is already ship verified" : " is not ship verified") + "[END-ERROR]");
        }
        JsonArray packages = order.getAsJsonArray("Packages");
        boolean updated = packages.size() == 1;
        if (updated) {
            order.addProperty("ShippedVerified", mark);
            packages.get(0).getAsJsonObject().addProperty("ShippedVerified", mark);
        }
        JsonObject result = new JsonObject();
        result.add("OrderID", order.get("OrderID"));
        result.addProperty("ShipVerifyUpdated", updated);
        result.add("Packages", StandInServer.list("Package", packages));
        return result;
    }

    private static JsonObject orderOfPackage(StandInServer.Call call, String trackingNumber) throws StandInServer.Fault {
        for (JsonElement o : call.data.getAsJsonArray("orders")) {
            for (JsonElement p : o.getAsJsonObject().getAsJsonArray("Packages")) {
                if (p.getAsJsonObject().get("TrackingNumber").getAsString().equalsIgnoreCase(trackingNumber.trim())) {
                    return o.getAsJsonObject();
                }
            }
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]No order was found for tracking number " + trackingNumber + "[END-ERROR]");
    }

    private static JsonObject pkg(JsonObject order, String trackingNumber) {
        for (JsonElement p : order.getAsJsonArray("Packages")) {
            if (p.getAsJsonObject().get("TrackingNumber").getAsString().equalsIgnoreCase(trackingNumber.trim())) {
                return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject orderOfPackageId(StandInServer.Call call, int packageId) throws StandInServer.Fault {
        for (JsonElement o : call.data.getAsJsonArray("orders")) {
            for (JsonElement p : o.getAsJsonObject().getAsJsonArray("Packages")) {
                if (p.getAsJsonObject().get("ID").getAsInt() == packageId) return o.getAsJsonObject();
            }
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Package " + packageId + " not found[END-ERROR]");
    }

    private static JsonObject packageOf(JsonObject order, int packageId) throws StandInServer.Fault {
        for (JsonElement p : order.getAsJsonArray("Packages")) {
            if (p.getAsJsonObject().get("ID").getAsInt() == packageId) return p.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Package " + packageId + " not found[END-ERROR]");
    }

    /** The data's line of units of an order item in a package, or null. */
    private static JsonObject packageItem(StandInServer.Call call, JsonObject pkg, int orderItemId) {
        for (JsonElement e : call.data.getAsJsonArray("packageItems")) {
            JsonObject line = e.getAsJsonObject();
            if (line.get("PackageID").equals(pkg.get("ID")) && line.get("OrderItemID").getAsInt() == orderItemId) return line;
        }
        return null;
    }

    /** The units of an order item in all its order's packages. */
    private static int boxed(StandInServer.Call call, int orderItemId) {
        int qty = 0;
        for (JsonElement e : call.data.getAsJsonArray("packageItems")) {
            if (e.getAsJsonObject().get("OrderItemID").getAsInt() == orderItemId) qty += e.getAsJsonObject().get("QtyBoxed").getAsInt();
        }
        return qty;
    }

    /** The order note with this ID, or null. */
    private static JsonObject note(StandInServer.Call call, String noteId) {
        for (JsonElement o : call.data.getAsJsonArray("orders")) {
            for (JsonElement n : o.getAsJsonObject().getAsJsonArray("Notes")) {
                if (n.getAsJsonObject().get("ID").getAsString().equals(noteId.trim())) return n.getAsJsonObject();
            }
        }
        return null;
    }

    /** The order with this ID, or the fault the real server gives. */
    static JsonObject order(StandInServer.Call call, int orderId) throws StandInServer.Fault {
        for (JsonElement o : call.data.getAsJsonArray("orders")) {
            if (o.getAsJsonObject().get("OrderID").getAsInt() == orderId) return o.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Order not found: " + orderId);
    }
}
