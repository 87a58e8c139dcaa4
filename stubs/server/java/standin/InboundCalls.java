package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Arrays;
import java.util.List;

/**
 * The stand-in's calls for inbound shipments beyond the pick itself (PickCalls): the FBA, WFS, AWD
 * and Vendor Central lists and searches, the package lines to unpick, pallets picked whole, and the
 * packages, packing groups, boxes and box labels of a shipment (data of picking.json: fbaShipments,
 * wfsShipments, boxItems ...; pallets of bins.json).
 */
final class InboundCalls {

    /** The FBA shipment statuses by the code the app sends (-1: all; 991: previewed or working). */
    private static final List<String> FBA_STATUSES = Arrays.asList("Saved", "Previewed", "Shipped", "InTransit", "Delivered",
            "CheckedIn", "Receiving", "Closed", "Cancelled");
    private static final List<String> WFS_STATUSES = Arrays.asList("Saved", "Pending_Shipment_Details", "Awaiting_Delivery",
            "Receiving_in_Progress", "Closed", "Cancelled");
    private static final List<String> AWD_STATUSES = Arrays.asList("Saved", "Draft", "Validating", "Confirmed", "Closed",
            "Expired", "Cancelled");

    private InboundCalls() {
    }

    static void register(StandInServer server) {
        registerFba(server);
        registerBoxes(server);
        registerLists(server);
    }

    private static void registerFba(StandInServer server) {
        server.on("FBA_InboundShipment_GetPickList_ByAmazonShipmentID", call -> PickCalls.fbaPickList(call,
                PickCalls.byId(call, "fbaShipments", "AmazonShipmentID", call.param("AmazonShipmentIDForShipmentID"), "ERROR:1001 FBA shipment ")));
        server.on("FBA_InboundShipment_GetPickList_ByTrackingNumber", call -> {
            for (JsonElement e : call.data.getAsJsonArray("fbaShipments")) {
                if (e.getAsJsonObject().getAsJsonArray("TrackingNumbers").contains(new JsonPrimitive(call.param("TrackingNumber").trim()))) {
                    return PickCalls.fbaPickList(call, e.getAsJsonObject());
                }
            }
            throw new StandInServer.Fault("ERROR:1001 No FBA shipment with tracking number " + call.param("TrackingNumber"));
        });
        server.on("FBA_InboundShipmentList_New2", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("fbaShipments")) {
                JsonObject shipment = e.getAsJsonObject();
                int code = call.intParam("ShipmentStatus");
                String status = shipment.get("Status").getAsString();
                boolean statusPasses = hasStatus(FBA_STATUSES, code, status) || (code == 99 && status.equals("Working"))
                        || (code == 991 && (status.equals("Working") || status.equals("Previewed")));
                JsonObject row = listRow(shipment, "QtyPrepared", "TotalQty");
                if (!statusPasses || !listed(call, shipment, row, "ProductIDorUPC", "PickedStatus")) continue;
                row.add("FBAShipmentID", shipment.get("ShipmentID"));
                row.add("CreatedON", shipment.get("CreatedOn"));
                row.add("Status", shipment.get("Status"));
                row.add("APIVersion", shipment.get("APIVersion"));
                row.add("InboundPlanID", shipment.get("InboundPlanID"));
                found.add(row);
            }
            return page("FBAInboundShipment", found);
        });
        // the package lines of a product to pick (PositivePick) or to unpick: those not fully prepared, or with units prepared
        for (String[] kind : new String[][] {{"FBA_InboundShipment_GetPackageDetails", "fbaShipments", "AmazonShipmentID"},
                {"WFS_InboundShipment_GetPackageDetails", "wfsShipments", "WalmartShipmentID"}}) {
            server.on(kind[0], call -> {
                JsonObject item = PickCalls.item(PickCalls.shipment(call, kind[1]), call.param("ProductID"));
                String shipmentFilter = call.param(kind[2]) == null ? "" : call.param(kind[2]).trim();
                boolean toPick = Boolean.parseBoolean(call.param("PositivePick"));
                JsonArray lines = new JsonArray();
                for (JsonElement p : item.getAsJsonArray("PackageDetails")) {
                    JsonObject pkg = p.getAsJsonObject();
                    int prepared = pkg.get("QtyPrepared").getAsInt();
                    if ((toPick ? prepared < pkg.get("TotalQty").getAsInt() : prepared > 0)
                            && (shipmentFilter.isEmpty() || Arrays.asList(shipmentFilter.split(",")).contains(pkg.get(kind[2]).getAsString()))) {
                        JsonObject line = pkg.deepCopy();
                        line.add("ProductID", item.get("ProductID"));
                        lines.add(line);
                    }
                }
                return StandInServer.list("PackageDetail", lines);
            });
        }
        // the units to ship of a product become those prepared (its package lines too)
        server.on("FBA_InboundShipment_SetQtyOrderedToQtyPicked", call -> {
            JsonObject shipment = PickCalls.byId(call, "fbaShipments", "ShipmentID", call.param("FBAShipmentID"), "ERROR:1001 Shipment ");
            JsonObject item = PickCalls.item(shipment, call.param("ProductID"));
            item.add("TotalQty", item.get("QtyPrepared"));
            for (JsonElement p : item.getAsJsonArray("PackageDetails")) p.getAsJsonObject().add("TotalQty", p.getAsJsonObject().get("QtyPrepared"));
            return new JsonPrimitive(true);
        });
        // a pallet (data "pallets") picked whole from a bin into the package lines still to prepare of the Amazon shipment filtered
        server.on("FBAInboundShipment_PickPallet", call -> {
            JsonObject shipment = PickCalls.shipment(call, "fbaShipments");
            JsonObject pallet = pallet(call, call.param("PalletID"));
            if (pallet == null) throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Pallet " + call.param("PalletID") + " not found[END-ERROR]");
            String amazonId = call.param("AmazonShipmentIDFilter").trim();
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject item = PickCalls.item(shipment, e.getAsJsonObject().get("ProductID").getAsString());
                int left = 0;
                for (JsonElement p : item.getAsJsonArray("PackageDetails")) {
                    JsonObject pkg = p.getAsJsonObject();
                    if (amazonId.isEmpty() || pkg.get("AmazonShipmentID").getAsString().equals(amazonId)) left += pkg.get("TotalQty").getAsInt() - pkg.get("QtyPrepared").getAsInt();
                }
                if (left < e.getAsJsonObject().get("Qty").getAsInt()) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4002 The pallet holds more " + item.get("ProductID").getAsString()
                            + " than the shipment still needs (" + left + ")[END-ERROR]");
                }
            }
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject item = PickCalls.item(shipment, e.getAsJsonObject().get("ProductID").getAsString());
                int qty = e.getAsJsonObject().get("Qty").getAsInt();
                PickCalls.takeFromBin(item, call.param("BinNameOriginal"), qty);
                item.addProperty("QtyPrepared", item.get("QtyPrepared").getAsInt() + qty);
                for (JsonElement p : item.getAsJsonArray("PackageDetails")) {
                    JsonObject pkg = p.getAsJsonObject();
                    if (!amazonId.isEmpty() && !pkg.get("AmazonShipmentID").getAsString().equals(amazonId)) continue;
                    int put = Math.min(qty, pkg.get("TotalQty").getAsInt() - pkg.get("QtyPrepared").getAsInt());
                    pkg.addProperty("QtyPrepared", pkg.get("QtyPrepared").getAsInt() + put);
                    qty -= put;
                }
            }
            call.data.getAsJsonArray("pallets").remove(pallet); // broken down into the shipment
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            result.add("LabelInfos", StandInServer.list("FBALabelInfo", new JsonArray()));
            result.add("Pallet", pallet);
            return result;
        });
        // the Amazon shipments (of those filtered) whose package lines still need all of a pallet's units
        server.on("FbaInboundShipment_GetPalletPackagesToPick", call -> {
            JsonObject shipment = PickCalls.shipment(call, "fbaShipments");
            JsonObject pallet = pallet(call, call.param("PalletID"));
            if (pallet == null) throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Pallet " + call.param("PalletID") + " not found[END-ERROR]");
            JsonArray fitting = new JsonArray();
            for (String amazonId : call.param("AmazonShipmentIDFilter").split(",")) {
                boolean fits = true;
                for (JsonElement e : pallet.getAsJsonArray("Items")) {
                    int left = 0;
                    for (JsonElement i : shipment.getAsJsonArray("Items")) {
                        if (!i.getAsJsonObject().get("ProductID").equals(e.getAsJsonObject().get("ProductID"))) continue;
                        for (JsonElement p : i.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                            JsonObject pkg = p.getAsJsonObject();
                            if (pkg.get("AmazonShipmentID").getAsString().equals(amazonId.trim())) left += pkg.get("TotalQty").getAsInt() - pkg.get("QtyPrepared").getAsInt();
                        }
                    }
                    fits &= left >= e.getAsJsonObject().get("Qty").getAsInt();
                }
                if (fits) fitting.add(amazonId.trim());
            }
            return StandInServer.list("string", fitting);
        });
        server.on("FBA_InboundShipment_GetPackages_ToManage", call -> {
            JsonObject shipment = PickCalls.shipment(call, "fbaShipments");
            JsonObject details = PickCalls.boxAndPalletDetails(shipment, null);
            JsonObject pkg = new JsonObject();
            pkg.add("ID", shipment.get("PackageID"));
            for (String key : new String[] {"ShipmentID", "AmazonShipmentID", "DestinationFulfillmentCenter"}) pkg.add(key, shipment.get(key));
            pkg.add("TotalBoxesQty", details.get("TotalBoxQty"));
            pkg.add("TotalQtyPicked", details.get("TotalQtyPicked"));
            pkg.add("TotalQtyToShip", details.get("TotalQtyToShip"));
            JsonArray packages = new JsonArray();
            packages.add(pkg);
            return StandInServer.list("FBAInboundShipmentPackage", packages);
        });
        server.on("FBA_InboundShipment_GetPackingGroups_ToManage", call -> {
            JsonObject shipment = PickCalls.shipment(call, "fbaShipments");
            JsonArray groups = new JsonArray();
            for (JsonElement g : shipment.has("PackingGroups") ? shipment.getAsJsonArray("PackingGroups") : new JsonArray()) {
                JsonObject group = g.getAsJsonObject().deepCopy();
                JsonObject details = PickCalls.boxAndPalletDetails(shipment, group.get("PackingGroupID").getAsString());
                group.add("TotalBoxesQty", details.get("TotalBoxQty"));
                group.add("TotalQtyPicked", details.get("TotalQtyPicked"));
                group.add("TotalQtyToShip", details.get("TotalQtyToShip"));
                groups.add(group);
            }
            return StandInServer.list("ShipmentPackagePackingOptionGroup", groups);
        });
        server.on("FBA_InboundShipment_GetBoxAndPalletDetails", call -> PickCalls.boxAndPalletDetails(
                PickCalls.byId(call, "fbaShipments", "PackageID", call.param("PackageID"), "ERROR:1001 Package "), null));
        server.on("FBA_InboundShipment_GetBoxDetails_PackingGroup", call -> PickCalls.boxAndPalletDetails(
                PickCalls.shipment(call, "fbaShipments"), call.param("PackingGroupID").trim()));
    }

    /** Boxes of FBA and WFS shipments: the same calls, each on its own data list. */
    private static void registerBoxes(StandInServer server) {
        server.on("FBA_InboundShipment_GetBoxContentWithBoxNumAndAmazonShipmentID", call -> {
            JsonObject shipment = PickCalls.byId(call, "fbaShipments", "AmazonShipmentID", call.param("AmazonShipmentID"), "ERROR:1001 Shipment ");
            JsonObject box = PickCalls.byId(shipment.getAsJsonArray("Boxes"), "BoxNumber", call.param("BoxNumber"),
                    "ERROR:1001 " + shipment.get("AmazonShipmentID").getAsString() + " has no box number ");
            return PickCalls.boxContent(call, "fbaShipments", box.get("ID").getAsString());
        });
        // the boxes holding units of a product (by ID or UPC), of one shipment (ShipmentID 0: any)
        server.on("FBA_InboundShipment_GetBoxes_ByProductID", call -> {
            String product = call.param("ProductID").trim();
            JsonObject first = null;
            JsonArray boxes = new JsonArray();
            for (JsonElement s : call.data.getAsJsonArray("fbaShipments")) {
                JsonObject shipment = s.getAsJsonObject();
                if (!call.param("ShipmentID").trim().equals("0") && !shipment.get("ShipmentID").getAsString().equals(call.param("ShipmentID").trim())) continue;
                for (JsonElement b : shipment.getAsJsonArray("Boxes")) {
                    boolean holds = false;
                    for (JsonElement i : shipment.getAsJsonArray("Items")) {
                        JsonObject item = i.getAsJsonObject();
                        if (!item.get("ProductID").getAsString().equalsIgnoreCase(product) && !item.get("UPC").getAsString().equals(product)) continue;
                        for (JsonElement p : item.getAsJsonArray("PackageDetails")) {
                            holds |= PickCalls.boxed(call, b.getAsJsonObject().get("ID").getAsString(), p.getAsJsonObject().get("ShipmentPackageItemID")) > 0;
                        }
                    }
                    if (holds) {
                        boxes.add(b);
                        if (first == null) first = shipment;
                    }
                }
            }
            JsonObject result = first == null ? new JsonObject() : PickCalls.boxAndPalletDetails(first, null);
            result.add("Boxes", StandInServer.list("Box", boxes));
            return result;
        });
        // a box for each case picked of a package line (the first given), holding one case, and the boxes' labels
        server.on("FBA_InboundShipment_GetBoxLabelForCasesPicked", call -> {
            String itemId = call.param("PackageItemIDList").split(",")[0].trim();
            for (JsonElement s : call.data.getAsJsonArray("fbaShipments")) {
                JsonObject shipment = s.getAsJsonObject();
                for (JsonElement i : shipment.getAsJsonArray("Items")) {
                    for (JsonElement p : i.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                        if (!p.getAsJsonObject().get("ShipmentPackageItemID").getAsString().equals(itemId)) continue;
                        int perCase = i.getAsJsonObject().has("QtyPerCase") ? i.getAsJsonObject().get("QtyPerCase").getAsInt() : 1;
                        JsonArray labels = new JsonArray();
                        JsonArray ids = new JsonArray();
                        JsonArray boxes = shipment.getAsJsonArray("Boxes");
                        for (int n = 0; n < call.intParam("NumberOfBoxLabelsNeeded"); n++) {
                            JsonObject box = new JsonObject();
                            int id = shipment.get("ShipmentID").getAsInt() * 10;
                            for (JsonElement b : boxes) id = Math.max(id, b.getAsJsonObject().get("ID").getAsInt());
                            box.addProperty("ID", id + 1);
                            for (String key : new String[] {"ShipmentID", "AmazonShipmentID", "DestinationFulfillmentCenter"}) box.add(key, shipment.get(key));
                            box.add("ShipmentPackageID", p.getAsJsonObject().get("PackageID"));
                            box.addProperty("BoxNumber", boxes.size() + 1);
                            box.addProperty("BoxName", shipment.get("AmazonShipmentID").getAsString() + " - Box " + (boxes.size() + 1));
                            box.addProperty("TotalBoxQty", perCase);
                            box.addProperty("TotalBoxItems", 1);
                            boxes.add(box);
                            JsonObject line = new JsonObject();
                            line.add("BoxID", box.get("ID"));
                            line.add("ShipmentPackageItemID", p.getAsJsonObject().get("ShipmentPackageItemID"));
                            line.addProperty("Qty", perCase);
                            call.data.getAsJsonArray("boxItems").add(line);
                            labels.add(boxLabel(box));
                            ids.add(box.get("BoxNumber").getAsString() + "," + box.get("ID").getAsString());
                        }
                        JsonObject result = new JsonObject();
                        result.add("BoxLabels", StandInServer.list("string", labels));
                        result.add("BoxIDs", StandInServer.list("string", ids));
                        return result;
                    }
                }
            }
            throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Package item " + itemId + " not found[END-ERROR]");
        });
        server.on("FBA_InboundShipment_GetAmazonBoxLabels_ByBoxIDs", call -> {
            JsonArray labels = new JsonArray();
            for (String id : call.param("BoxIDs").split(",")) labels.add(boxLabel(PickCalls.boxOf(call, "fbaShipments", id)[1]));
            return StandInServer.list("string", labels);
        });
        for (String[] kind : new String[][] {{"FBA", "fbaShipments", "AmazonShipmentID"}, {"WFS", "wfsShipments", "WalmartShipmentID"}}) {
            server.on(kind[0] + "_InboundShipment_UpdateBox", call -> {
                JsonObject box = PickCalls.boxOf(call, kind[1], call.param("BoxID"))[1];
                for (String key : new String[] {"Width", "Height", "Length", "Weight"}) box.addProperty(key, Double.parseDouble(call.param(key)));
                box.addProperty("BoxName", call.param("BoxName"));
                box.addProperty("TrackingNumber", call.param("TrackingNumber"));
                return new JsonPrimitive(true);
            });
            // an empty box only: one with units in it is refused
            server.on(kind[0] + "_InboundShipment_DeletePackageBox", call -> {
                JsonObject[] found = PickCalls.boxOf(call, kind[1], call.param("BoxID"));
                if (found[1].get("TotalBoxQty").getAsInt() > 0) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4004 Box " + found[1].get("BoxName").getAsString() + " is not empty[END-ERROR]");
                }
                found[0].getAsJsonArray("Boxes").remove(found[1]);
                return new JsonPrimitive(true);
            });
            // TotalNewBoxes copies of a box with its dimensions (and its content when CopyContent), named after the shipment
            server.on(kind[0] + ("FBA".equals(kind[0]) ? "_InboundShipment_DuplicatePackageBox2" : "_InboundShipment_DuplicatePackageBox"), call -> {
                JsonObject[] found = PickCalls.boxOf(call, kind[1], call.param("BoxID"));
                boolean content = Boolean.parseBoolean(call.param("CopyContent"));
                int copies = call.intParam("TotalNewBoxes");
                JsonArray lines = new JsonArray();
                for (JsonElement e : call.data.getAsJsonArray("boxItems")) {
                    if (e.getAsJsonObject().get("BoxID").equals(found[1].get("ID"))) lines.add(e);
                }
                for (JsonElement e : content ? lines : new JsonArray()) {
                    JsonElement itemId = e.getAsJsonObject().get("ShipmentPackageItemID");
                    int prepared = 0;
                    for (JsonElement i : found[0].getAsJsonArray("Items")) {
                        for (JsonElement p : i.getAsJsonObject().getAsJsonArray("PackageDetails")) {
                            if (p.getAsJsonObject().get("ShipmentPackageItemID").equals(itemId)) prepared = p.getAsJsonObject().get("QtyPrepared").getAsInt();
                        }
                    }
                    int more = copies * PickCalls.boxed(call, found[1].get("ID").getAsString(), itemId);
                    if (PickCalls.boxed(call, null, itemId) + more > prepared) {
                        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:4003 Only " + (prepared - PickCalls.boxed(call, null, itemId))
                                + " prepared units of package item " + itemId + " are not in a box[END-ERROR]");
                    }
                }
                String name = call.param("Name") != null ? call.param("Name") : found[0].get(kind[2]).getAsString();
                JsonArray boxes = found[0].getAsJsonArray("Boxes");
                JsonArray made = new JsonArray();
                for (int n = 0; n < copies; n++) {
                    JsonObject box = found[1].deepCopy();
                    int id = found[0].get("ShipmentID").getAsInt() * 10;
                    for (JsonElement b : boxes) id = Math.max(id, b.getAsJsonObject().get("ID").getAsInt());
                    box.addProperty("ID", id + 1);
                    box.addProperty("BoxNumber", boxes.size() + 1);
                    box.addProperty("BoxName", name + " - Box " + (boxes.size() + 1));
                    if (!content) {
                        box.addProperty("TotalBoxQty", 0);
                        box.addProperty("TotalBoxItems", 0);
                    }
                    for (JsonElement e : content ? lines : new JsonArray()) {
                        JsonObject line = e.getAsJsonObject().deepCopy();
                        line.add("BoxID", box.get("ID"));
                        call.data.getAsJsonArray("boxItems").add(line);
                    }
                    boxes.add(box);
                    made.add(box);
                }
                return StandInServer.list("Box", made);
            });
        }
        server.on("WFS_InboundShipment_CreatePackageBox", call -> {
            JsonObject shipment = PickCalls.shipment(call, "wfsShipments");
            if (!shipment.has("Boxes")) shipment.add("Boxes", new JsonArray());
            JsonArray boxes = shipment.getAsJsonArray("Boxes");
            JsonObject box = new JsonObject();
            int id = shipment.get("ShipmentID").getAsInt() * 10;
            for (JsonElement b : boxes) id = Math.max(id, b.getAsJsonObject().get("ID").getAsInt());
            box.addProperty("ID", id + 1);
            box.add("ShipmentID", shipment.get("ShipmentID"));
            box.addProperty("ShipmentPackageID", call.intParam("PackageID"));
            box.addProperty("BoxName", call.param("BoxName"));
            box.add("AmazonShipmentID", shipment.get("WalmartShipmentID"));
            box.add("DestinationFulfillmentCenter", shipment.get("DestinationFulfillmentCenter"));
            box.addProperty("TotalBoxQty", 0);
            box.addProperty("TotalBoxItems", 0);
            for (String key : new String[] {"Width", "Height", "Length", "Weight"}) box.addProperty(key, Double.parseDouble(call.param(key)));
            boxes.add(box);
            return box;
        });
    }

    private static void registerLists(StandInServer server) {
        server.on("WFS_InboundShipmentList", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("wfsShipments")) {
                JsonObject shipment = e.getAsJsonObject();
                JsonObject row = listRow(shipment, "QtyPrepared", "TotalQty");
                if (!hasStatus(WFS_STATUSES, call.intParam("ShipmentStatus"), shipment.get("Status").getAsString())
                        || !listed(call, shipment, row, "ProductIDorUPC", "PickedStatus")) continue;
                row.add("WFSShipmentID", shipment.get("ShipmentID"));
                row.add("CreatedON", shipment.get("CreatedOn"));
                row.add("Status", shipment.get("Status"));
                found.add(row);
            }
            return page("WFSInboundShipment", found);
        });
        server.on("WarehouseInventoryTransferRequestList_ForWFSRemoval", call -> PickCalls.removals(call, "WFSRemoval"));
        server.on("ListAWDInboundOrders", call -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("awdOrders")) {
                JsonObject order = e.getAsJsonObject();
                JsonObject row = listRow(order, "QtyPrepared", "TotalQty");
                if (!hasStatus(AWD_STATUSES, call.intParam("OrderStatus"), order.get("OrderStatus").getAsString())
                        || !listed(call, order, row, "ProductID", "PickedStatus")) continue;
                row.add("AWDOrderID", order.get("OrderID"));
                row.add("CreatedOn", order.get("CreatedOn"));
                row.add("OrderStatus", order.get("OrderStatus"));
                found.add(row);
            }
            return page("AWDInboundOrder", found);
        });
        // Vendor Central shipments of a product (empty: any) bound for a warehouse code (empty: any), or named so
        for (String method : new String[] {"GetVendorCentralShipmentList", "GetVendorCentralShipmentsByName"}) {
            server.on(method, call -> {
                String name = call.param("ShipmentName") == null ? "" : call.param("ShipmentName").trim().toLowerCase();
                String destination = call.param("DestinationWarehouseCode") == null ? "" : call.param("DestinationWarehouseCode").trim();
                JsonArray found = new JsonArray();
                for (JsonElement e : call.data.getAsJsonArray("vendorCentralShipments")) {
                    JsonObject shipment = e.getAsJsonObject();
                    JsonObject row = listRow(shipment, "QtyPicked", "QtyRequired");
                    if (!shipment.get("ShipmentName").getAsString().toLowerCase().contains(name)
                            || (!destination.isEmpty() && !shipment.get("DestinationWarehouse").getAsString().equalsIgnoreCase(destination))
                            || !listed(call, shipment, row, "ProductID", null)) continue;
                    row.add("TotalQtyPicked", row.remove("NumUnitsPicked"));
                    row.add("TotalQtyRequired", row.remove("NumUnits"));
                    for (String key : new String[] {"ShipmentID", "ShipmentName", "DestinationWarehouse"}) row.add(key, shipment.get(key));
                    found.add(row);
                }
                return page("VendorCentralShipment", found);
            });
        }
        // a product's shipment lines to pick (PositivePick: not fully picked) or to unpick (with units picked)
        server.on("GetVendorCentralShipmentItems", call -> {
            JsonObject shipment = PickCalls.byId(call, "vendorCentralShipments", "ShipmentID", call.param("ShipmentID"), "ERROR:1001 Vendor Central shipment ");
            boolean toPick = Boolean.parseBoolean(call.param("PositivePick"));
            JsonArray lines = new JsonArray();
            for (JsonElement e : PickCalls.item(shipment, call.param("ProductID")).getAsJsonArray("ShippingAgendaShipmentItems")) {
                JsonObject line = e.getAsJsonObject();
                int picked = line.get("QtyPicked").getAsInt();
                if (toPick ? picked < line.get("Qty").getAsInt() : picked > 0) lines.add(line);
            }
            return StandInServer.list("ShippingAgendaShipmentItem", lines);
        });
    }

    /**
     * A box's label as Amazon gives it, base64: a one-page PDF that reads the label's ID (the
     * Amazon shipment ID, U and the box number in three digits, as the box search reads it), the
     * box's name and its destination.
     */
    static String boxLabel(JsonObject box) {
        String text = String.format("%sU%03d  %s  %s", box.get("AmazonShipmentID").getAsString(), box.get("BoxNumber").getAsInt(),
                box.get("BoxName").getAsString(), box.get("DestinationFulfillmentCenter").getAsString());
        String content = "BT /F1 12 Tf 20 100 Td (" + text.replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 288 432] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return java.util.Base64.getEncoder().encodeToString(pdf.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }

    /** The pallet (data "pallets") with this reference, or null. */
    static JsonObject pallet(StandInServer.Call call, String reference) {
        for (JsonElement e : call.data.getAsJsonArray("pallets")) {
            if (e.getAsJsonObject().get("ReferenceNumber").getAsString().equalsIgnoreCase(reference.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean hasStatus(List<String> statuses, int code, String status) {
        return code == -1 || (code >= 0 && code < statuses.size() && statuses.get(code).equals(status));
    }

    /**
     * Whether a shipment (or order) of a list, with its row's counts, passes its filters: a product named by ID or UPC
     * (parameter productParam; empty or unsent: any), the warehouse (WarehouseID; -1: any) and the
     * units picked (parameter pickedParam: ZeroPicked, PartialPicked, FullyPicked ...; ALL: any).
     */
    private static boolean listed(StandInServer.Call call, JsonObject shipment, JsonObject row, String productParam, String pickedParam) {
        String product = call.param(productParam) == null ? "" : call.param(productParam).trim();
        boolean named = product.isEmpty();
        for (JsonElement e : shipment.getAsJsonArray("Items")) {
            JsonObject item = e.getAsJsonObject();
            named |= item.get("ProductID").getAsString().equalsIgnoreCase(product) || item.get("UPC").getAsString().equals(product);
        }
        String warehouse = call.param("WarehouseID") == null ? "-1" : call.param("WarehouseID").trim();
        int picked = row.get("NumUnitsPicked").getAsInt();
        int units = row.get("NumUnits").getAsInt();
        String filter = pickedParam == null || call.param(pickedParam) == null ? "ALL" : call.param(pickedParam);
        return named && (warehouse.equals("-1") || shipment.get("WarehouseID").getAsString().equals(warehouse))
                && (!filter.equals("ZeroPicked") || picked == 0)
                && (!filter.equals("PartialPicked") || (picked > 0 && picked < units))
                && (!filter.equals("FullyPicked") || picked >= units)
                && (!filter.equals("ZeroOrPartialPicked") || picked < units);
    }

    /** A list row's counts: NumItems, NumUnits (the items' units to ship) and NumUnitsPicked. */
    private static JsonObject listRow(JsonObject shipment, String pickedKey, String unitsKey) {
        int units = 0;
        int picked = 0;
        for (JsonElement e : shipment.getAsJsonArray("Items")) {
            units += e.getAsJsonObject().get(unitsKey).getAsInt();
            picked += e.getAsJsonObject().get(pickedKey).getAsInt();
        }
        JsonObject row = new JsonObject();
        row.addProperty("NumItems", shipment.getAsJsonArray("Items").size());
        row.addProperty("NumUnits", units);
        row.addProperty("NumUnitsPicked", picked);
        return row;
    }

    /** A first and only page of these items, with their count. */
    static JsonObject page(String itemName, JsonArray items) {
        JsonObject result = StandInServer.onePage();
        result.addProperty("TotalRecords", items.size());
        result.add("Items", StandInServer.list(itemName, items));
        return result;
    }
}
