package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The stand-in's calls for bins and their movements, cycle counts, put-away and restock lists, pallets. */
final class BinCalls {

    private BinCalls() {
    }

    static void register(StandInServer server) {
        server.on("ProductWarehouseBin_All_ByBinName", call -> {
            JsonObject bin = bin(call, call.param("BinName"));
            JsonArray products = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("BinName").getAsString().equalsIgnoreCase(bin.get("BinName").getAsString())) {
                    products.add(productWarehouseBin(call, pwb));
                }
            }
            JsonObject result = new JsonObject();
            result.add("BinID", bin.get("ID"));
            result.add("BinName", bin.get("BinName"));
            result.add("ProductWarehouseBinList", StandInServer.list("ProductWarehouseBin", products));
            result.add("WarehouseBin", bin);
            return result;
        });
        StandInServer.Handler adjust = call -> {
            change(call, call.param("ProductId"), call.param("BinName"), call.intParam("Qty"), false, "Adjustment");
            return new JsonPrimitive(true);
        };
        server.on("WarehouseBin_AdjustQtyByName", adjust);
        server.on("WarehouseBin_AdjustQtyByName_WithReason", adjust);
        StandInServer.Handler set = call -> {
            change(call, call.param("ProductId"), call.param("BinName"), call.intParam("Qty"), true, "Physical");
            return new JsonPrimitive(true);
        };
        server.on("WarehouseBin_SetQtyByName", set);
        server.on("WarehouseBin_SetQtyByName_WithReason", set);
        StandInServer.Handler suggestions = call -> {
            String productId = ProductCalls.product(call, call.param("ProductId")).get("ProductID").getAsString();
            boolean withQty = !"false".equalsIgnoreCase(call.param("ProductQtyIsAvailable"));
            JsonArray bins = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("ProductID").getAsString().equalsIgnoreCase(productId)
                        && (!withQty || pwb.get("QtyAvailable").getAsInt() > 0)) {
                    bins.add(productWarehouseBin(call, pwb));
                }
            }
            return StandInServer.list("ProductWarehouseBin", bins);
        };
        server.on("WarehouseBin_GetBinSuggestions", suggestions);
        server.on("WarehouseBin_GetBinSuggestions_WithFilters", suggestions);
        server.on("WarehouseBin_GetBinSuggestions_WithFilters_WithMax", suggestions);
        StandInServer.Handler transfer = call -> {
            String productId = call.param("ProductID");
            int qty = call.intParam("QtyToMove");
            String from = call.param("BinNameOriginal");
            String to = call.param("BinNameDestination");
            bin(call, to);
            change(call, productId, from, -qty, false, "BinTransfer");
            change(call, productId, to, qty, false, "BinTransfer");
            JsonObject result = new JsonObject();
            result.addProperty("Success", true);
            result.add("OriginalBinNewQty", binProduct(call, productId, from, false).get("QtyAvailable"));
            result.add("DestinationBinNewQty", binProduct(call, productId, to, false).get("QtyAvailable"));
            return result;
        };
        server.on("WarehouseBin_TransferByName", transfer);
        server.on("WarehouseBin_TransferByName_New", transfer);
        server.on("WarehouseBin_CreateNew", call -> newBin(call));
        server.on("WarehouseBin_CreateEmptyBin_WithCapacity", call -> {
            newBin(call);
            return new JsonPrimitive(true);
        });
        server.on("WarehouseBin_SetDimens", call -> {
            JsonObject bin = bin(call, call.param("BinName"));
            bin.addProperty("UnitCapacity", call.intParam("UnitCapacity"));
            for (String key : new String[] {"Width", "Height", "Length"}) {
                bin.addProperty(key, Double.parseDouble(call.param(key)));
            }
            bin.addProperty("IsPrimary", Boolean.parseBoolean(call.param("IsPrimary")));
            bin.addProperty("Sellable", Boolean.parseBoolean(call.param("IsSellable")));
            bin.addProperty("CubicInches", bin.get("Width").getAsDouble() * bin.get("Height").getAsDouble() * bin.get("Length").getAsDouble());
            return new JsonPrimitive(true);
        });
        server.on("ProductWarehouseBin_BulkTransfer", call -> {
            String from = bin(call, call.param("BinNameOriginal")).get("BinName").getAsString();
            String to = bin(call, call.param("BinNameDestination")).get("BinName").getAsString();
            List<JsonObject> moved = new ArrayList<>();
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("BinName").getAsString().equals(from) && pwb.get("QtyAvailable").getAsInt() > 0) moved.add(pwb);
            }
            for (JsonObject pwb : moved) {
                int qty = pwb.get("QtyAvailable").getAsInt();
                change(call, pwb.get("ProductID").getAsString(), from, -qty, false, "BinTransfer");
                change(call, pwb.get("ProductID").getAsString(), to, qty, false, "BinTransfer");
            }
            return new JsonPrimitive(true);
        });
        server.on("ProductWarehouseBin_ListAll_New", call -> {
            JsonObject product = ProductCalls.product(call, call.param("ProductIdentifier"));
            JsonArray bins = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("ProductID").getAsString().equals(product.get("ProductID").getAsString())) {
                    bins.add(productWarehouseBin(call, pwb));
                }
            }
            JsonObject result = new JsonObject();
            result.add("BasicProductInfo", product);
            result.add("List", StandInServer.list("ProductWarehouseBin", bins));
            return result;
        });
        StandInServer.Handler addToBin = call -> {
            change(call, call.param("ProductIDOrUPC"), call.param("BinName"), call.intParam("Qty"), false, "AddProduct");
            return new JsonPrimitive(true);
        };
        server.on("WarehouseBinProduct_AddByName", addToBin);
        server.on("WarehouseBinProduct_AddByName_WithReason", addToBin);
        server.on("WarehouseBinMovement_Get_ByBinName", call -> {
            String binName = call.param("BinName"), product = call.param("ProductIdentifier"), type = call.param("MovementType");
            String productId = product == null || product.trim().isEmpty() ? null
                    : ProductCalls.product(call, product.trim()).get("ProductID").getAsString();
            if (binName != null && !binName.trim().isEmpty()) binName = bin(call, binName).get("BinName").getAsString();
            JsonArray found = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("binMovements")) {
                JsonObject m = e.getAsJsonObject();
                if ((binName == null || binName.trim().isEmpty() || m.get("BinName").getAsString().equals(binName))
                        && (productId == null || m.get("ProductID").getAsString().equals(productId))
                        && (type == null || type.isEmpty() || type.equals("All") || m.get("MovementType").getAsString().equals(type))) {
                    found.add(m);
                }
            }
            JsonArray newestFirst = new JsonArray();
            for (int i = found.size() - 1; i >= 0; i--) newestFirst.add(found.get(i));
            JsonObject result = StandInServer.onePage();
            result.addProperty("TotalResults", found.size());
            result.addProperty("BinName", binName == null ? "" : binName);
            result.add("MovementsList", StandInServer.list("WarehouseBinMovement", newestFirst));
            return result;
        });
        binLookups(server);
        cycleCounts(server);
        putAway(server);
        restock(server);
        pallets(server);
    }

    // ---- the warehouse's bins listed, a bin looked up by name, a pallet moved to another bin ----

    private static void binLookups(StandInServer server) {
        // a product's row in a bin of the warehouse (the serial screen's transfer starts from it)
        server.on("ProductWarehouseBin_Get", call -> {
            String productId = ProductCalls.product(call, call.param("ProductIdentifier")).get("ProductID").getAsString();
            JsonObject bin = bin(call, call.param("BinName"));
            JsonObject pwb = binProduct(call, productId, bin.get("BinName").getAsString(), false);
            if (pwb == null || bin.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")) {
                throw new StandInServer.Fault("[BEGIN-ERROR]" + productId + " is not in bin " + bin.get("BinName").getAsString() + ".[END-ERROR]");
            }
            return productWarehouseBin(call, pwb);
        });
        server.on("WarehouseBins_GetAll", call -> {
            JsonArray items = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("bins")) {
                JsonObject bin = e.getAsJsonObject();
                if (bin.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")) continue;
                int products = 0, units = 0;
                for (JsonElement p : call.data.getAsJsonArray("binProducts")) {
                    JsonObject pwb = p.getAsJsonObject();
                    if (pwb.get("BinName").getAsString().equals(bin.get("BinName").getAsString()) && pwb.get("QtyAvailable").getAsInt() > 0) {
                        products++;
                        units += pwb.get("QtyAvailable").getAsInt();
                    }
                }
                JsonObject item = new JsonObject();
                item.add("WarehouseBin", bin);
                item.addProperty("Products", products);
                item.addProperty("Units", units);
                items.add(item);
            }
            JsonObject result = StandInServer.onePage();
            result.add("Items", StandInServer.list("WarehouseBinGetAllResponseBin", items));
            return result;
        });
        server.on("WarehouseBin_Lookup_ByName", call -> {
            JsonObject bin = bin(call, call.param("BinName"));
            if (bin.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")) {
                throw new StandInServer.Fault("ERROR:1006 Bin not found: " + call.param("BinName"));
            }
            return bin;
        });
        // the pallet's items out of the bin it is in (its "BinName"), into the destination bin
        server.on("WarehouseBin_PalletTransfer", call -> {
            JsonObject pallet = findPallet(call, call.param("ReferenceNumber"));
            String from = bin(call, call.param("BinNameOriginal")).get("BinName").getAsString();
            String to = bin(call, call.param("BinNameDestination")).get("BinName").getAsString();
            if (pallet == null || !pallet.has("BinName") || !pallet.get("BinName").getAsString().equals(from)) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Pallet " + call.param("ReferenceNumber") + " is not in bin " + from + ".[END-ERROR]");
            }
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                change(call, item.get("ProductID").getAsString(), from, -item.get("Qty").getAsInt(), false, "BinTransfer");
                change(call, item.get("ProductID").getAsString(), to, item.get("Qty").getAsInt(), false, "BinTransfer");
            }
            pallet.addProperty("BinName", to);
            return pallet;
        });
    }

    // ---- pallets (data key "pallets": pallets with their Items) ----

    private static void pallets(StandInServer server) {
        server.on("GeneratePalletReference", call -> new JsonPrimitive("PLT-" + (1001 + call.data.getAsJsonArray("pallets").size())));
        server.on("SearchPallet", call -> new JsonPrimitive(findPallet(call, call.param("ReferenceNumber")) != null));
        server.on("GetPalletDetails", call -> {
            JsonObject pallet = findPallet(call, call.param("ReferenceNumber"));
            if (pallet == null) throw new StandInServer.Fault("ERROR:1001 Pallet not found: " + call.param("ReferenceNumber"));
            return pallet;
        });
        server.on("BuildPallet", call -> {
            String reference = call.param("ReferenceNumber");
            if (reference == null || reference.trim().isEmpty() || findPallet(call, reference) != null) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Pallet reference " + reference + " is empty or taken.[END-ERROR]");
            }
            JsonArray pallets = call.data.getAsJsonArray("pallets");
            JsonObject pallet = new JsonObject();
            pallet.addProperty("ID", 1 + pallets.size());
            pallet.addProperty("ReferenceNumber", reference.trim());
            pallet.add("Items", new JsonArray());
            String binName = call.param("OriginalBinName");
            if (binName != null && !binName.trim().isEmpty()) {
                binName = bin(call, binName).get("BinName").getAsString();
                for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                    JsonObject pwb = e.getAsJsonObject();
                    if (pwb.get("BinName").getAsString().equals(binName) && pwb.get("QtyAvailable").getAsInt() > 0) {
                        palletItem(call, pallet, pwb.get("ProductID").getAsString(), pwb.get("QtyAvailable").getAsInt());
                    }
                }
            }
            pallets.add(pallet);
            return pallet;
        });
        server.on("PalletItem_Add", call -> {
            for (JsonElement e : call.data.getAsJsonArray("pallets")) {
                if (e.getAsJsonObject().get("ID").getAsInt() == call.intParam("PalletID")) {
                    return palletItem(call, e.getAsJsonObject(), call.param("ProductID"), call.intParam("Qty"));
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Pallet not found: " + call.param("PalletID"));
        });
        server.on("PalletItem_UpdateQty", call -> {
            for (JsonElement p : call.data.getAsJsonArray("pallets")) {
                for (JsonElement i : p.getAsJsonObject().getAsJsonArray("Items")) {
                    if (i.getAsJsonObject().get("ID").getAsInt() == call.intParam("PalletItemID")) {
                        i.getAsJsonObject().addProperty("Qty", call.intParam("NewQty"));
                        return new JsonPrimitive(true);
                    }
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Pallet item not found: " + call.param("PalletItemID"));
        });
        server.on("DeletePallet", call -> {
            JsonArray pallets = call.data.getAsJsonArray("pallets");
            for (int i = 0; i < pallets.size(); i++) {
                if (pallets.get(i).getAsJsonObject().get("ID").getAsInt() == call.intParam("PalletID")) {
                    pallets.remove(i);
                    return new JsonPrimitive(true);
                }
            }
            return new JsonPrimitive(false);
        });
    }

    static JsonObject findPallet(StandInServer.Call call, String reference) {
        for (JsonElement e : call.data.getAsJsonArray("pallets")) {
            if (reference != null && e.getAsJsonObject().get("ReferenceNumber").getAsString().equalsIgnoreCase(reference.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The pallet with this ID, or the fault for an unknown one. */
    static JsonObject pallet(StandInServer.Call call, int id) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("pallets")) {
            if (e.getAsJsonObject().get("ID").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Pallet not found: " + id);
    }

    static JsonObject palletItem(StandInServer.Call call, JsonObject pallet, String productId, int qty) throws StandInServer.Fault {
        JsonObject product = ProductCalls.product(call, productId);
        JsonArray items = pallet.getAsJsonArray("Items");
        JsonObject item = new JsonObject();
        item.addProperty("ID", pallet.get("ID").getAsInt() * 100 + items.size() + 1);
        item.add("PalletID", pallet.get("ID"));
        item.add("ProductID", product.get("ProductID"));
        item.add("ProductName", product.get("ProductName"));
        item.add("UPC", product.get("UPC"));
        item.addProperty("Qty", qty);
        items.add(item);
        return item;
    }

    // ---- restock lists (data key "restockLists"): a primary bin below its capacity is refilled
    // from the product's other normal bins, picked into the interim bin, then put away ----

    private static void restock(StandInServer server) {
        server.on("RestockList_Generate", call -> generateRestock(call, false));
        server.on("RestockList_Generate_ForceCloseOpen", call -> generateRestock(call, true));
        server.on("RestockList_GetDetails", call -> {
            JsonObject list = restockList(call);
            int done = 0, required = 0;
            for (JsonElement e : list.getAsJsonArray("Products")) {
                JsonObject p = e.getAsJsonObject();
                done += "PutAway".equals(call.param("Mode")) ? p.get("QtyRestocked").getAsInt() : p.get("QtyPicked").getAsInt();
                required += p.get("QtyToRestock").getAsInt();
            }
            JsonObject result = StandInServer.onePage();
            result.add("RestockList", list);
            result.add("InterimBinName", list.get("InterimBinName"));
            result.add("InterimBinId", bin(call, list.get("InterimBinName").getAsString()).get("ID"));
            result.addProperty("TotalProgress", done);
            result.addProperty("TotalQtyRequired", required);
            return result;
        });
        server.on("RestockList_ListAll", call -> {
            String status = call.param("PreStatus"), type = call.param("PreType");
            String productId = productFilter(call, call.param("ProductIDFilter"));
            JsonArray items = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("restockLists")) {
                JsonObject list = e.getAsJsonObject();
                if ((status == null || status.equals("All") || status.equals(list.get("Status").getAsString()))
                        && (type == null || type.equals("ALL") || type.equals(list.get("Type").getAsString()))
                        && list.get("WarehouseID").getAsInt() == call.intParam("WarehouseID")
                        && (productId == null || holds(list, productId))) {
                    items.add(list);
                }
            }
            JsonObject result = StandInServer.onePage();
            result.add("Items", StandInServer.list("RestockList", items));
            return result;
        });
        server.on("RestockListProduct_Pick", call -> {
            JsonObject item = restockItem(call);
            int qty = call.intParam("QtyToPick");
            if (item.get("QtyPicked").getAsInt() + qty > item.get("QtyToRestock").getAsInt()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]That is more than the list needs.[END-ERROR]");
            }
            bin(call, call.param("DestinationBinName"));
            change(call, item.get("ProductID").getAsString(), call.param("OriginalBinName"), -qty, false, "RestockPick");
            change(call, item.get("ProductID").getAsString(), call.param("DestinationBinName"), qty, false, "RestockPick");
            item.addProperty("QtyPicked", item.get("QtyPicked").getAsInt() + qty);
            return new JsonPrimitive(true);
        });
        server.on("RestockListProduct_PutAway", call -> {
            JsonObject list = restockList(call);
            JsonObject item = restockItem(call);
            int qty = call.intParam("QtyToPutAway");
            if (item.get("QtyRestocked").getAsInt() + qty > item.get("QtyPicked").getAsInt()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Only picked units can be put away.[END-ERROR]");
            }
            bin(call, call.param("DestinationBinName"));
            change(call, item.get("ProductID").getAsString(), call.param("OriginalBinName"), -qty, false, "BinRestock");
            change(call, item.get("ProductID").getAsString(), call.param("DestinationBinName"), qty, false, "BinRestock");
            item.addProperty("QtyRestocked", item.get("QtyRestocked").getAsInt() + qty);
            boolean complete = true;
            for (JsonElement e : list.getAsJsonArray("Products")) {
                JsonObject p = e.getAsJsonObject();
                complete &= p.get("QtyRestocked").getAsInt() == p.get("QtyToRestock").getAsInt();
            }
            if (complete) list.addProperty("Status", "Completed");
            return new JsonPrimitive(true);
        });
    }

    private static JsonObject generateRestock(StandInServer.Call call, boolean forceCloseOpen) throws StandInServer.Fault {
        JsonArray lists = call.data.getAsJsonArray("restockLists");
        JsonObject result = new JsonObject();
        for (JsonElement e : lists) {
            JsonObject open = e.getAsJsonObject();
            if (!"Open".equals(open.get("Status").getAsString())) continue;
            if (!forceCloseOpen) {
                result.addProperty("Generated", false);
                result.addProperty("AlreadyOpen", true);
                result.add("InterimBinName", open.get("InterimBinName"));
                result.add("RestockList", open);
                return result;
            }
            open.addProperty("Status", "Closed");
        }
        String interim = call.param("InterimBinName");
        if (interim == null || interim.trim().isEmpty()) interim = call.data.get("restockInterimBin").getAsString();
        interim = bin(call, interim).get("BinName").getAsString();
        int id = 1 + lists.size();
        JsonArray products = new JsonArray();
        int units = 0;
        for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
            JsonObject primary = e.getAsJsonObject();
            if (!primary.get("IsPrimary").getAsBoolean()) continue;
            String productId = primary.get("ProductID").getAsString();
            int room = bin(call, primary.get("BinName").getAsString()).get("UnitCapacity").getAsInt()
                    - primary.get("QtyAvailable").getAsInt();
            JsonObject source = null;
            for (JsonElement o : call.data.getAsJsonArray("binProducts")) {
                JsonObject other = o.getAsJsonObject();
                if (other != primary && other.get("ProductID").getAsString().equals(productId)
                        && "Normal".equals(bin(call, other.get("BinName").getAsString()).get("BinType").getAsString())
                        && other.get("QtyAvailable").getAsInt() > 0
                        && (source == null || other.get("QtyAvailable").getAsInt() > source.get("QtyAvailable").getAsInt())) {
                    source = other;
                }
            }
            if (room <= 0 || source == null) continue;
            int qty = Math.min(room, source.get("QtyAvailable").getAsInt());
            JsonObject product = ProductCalls.product(call, productId);
            JsonArray bins = new JsonArray();
            bins.add(productWarehouseBin(call, source));
            JsonObject item = new JsonObject();
            item.addProperty("ID", id * 100 + products.size() + 1);
            item.addProperty("RestockListID", id);
            item.addProperty("ProductID", productId);
            item.add("ProductName", product.get("ProductName"));
            item.add("UPC", product.get("UPC"));
            item.addProperty("QtyToRestock", qty);
            item.addProperty("QtyPicked", 0);
            item.addProperty("QtyRestocked", 0);
            item.add("RestockFromBinName", source.get("BinName"));
            item.add("Bins", bins);
            products.add(item);
            units += qty;
        }
        if (products.size() == 0) {
            result.addProperty("Generated", false);
            result.addProperty("AlreadyOpen", false);
            return result;
        }
        JsonObject list = new JsonObject();
        list.addProperty("ID", id);
        list.add("ClientID", call.user.get("ClientID"));
        list.add("CreatedBy", call.user.get("UserID"));
        list.addProperty("CreatedOn", LocalDateTime.now().withNano(0).toString());
        list.addProperty("TotalUnits", units);
        list.addProperty("TotalItems", products.size());
        list.addProperty("WarehouseID", call.intParam("WarehouseID"));
        list.addProperty("Status", "Open");
        String type = call.param("Type");
        list.addProperty("Type", type == null ? "OrderReplenish" : type);
        list.addProperty("InterimBinName", interim);
        list.add("Products", products);
        lists.add(list);
        result.addProperty("Generated", true);
        result.addProperty("InterimBinName", interim);
        result.add("RestockList", list);
        return result;
    }

    /** The product a filter names (SKU or UPC), null when blank, "" when no product has it. */
    static String productFilter(StandInServer.Call call, String filter) {
        if (filter == null || filter.trim().isEmpty()) return null;
        try {
            return ProductCalls.product(call, filter.trim()).get("ProductID").getAsString();
        } catch (StandInServer.Fault noSuchProduct) {
            return "";
        }
    }

    /** Whether a put-away or restock list has this product among its Products. */
    private static boolean holds(JsonObject list, String productId) {
        for (JsonElement e : list.getAsJsonArray("Products")) {
            if (e.getAsJsonObject().get("ProductID").getAsString().equals(productId)) return true;
        }
        return false;
    }

    private static JsonObject restockList(StandInServer.Call call) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("restockLists")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("RestockListID").trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Restock list not found: " + call.param("RestockListID"));
    }

    private static JsonObject restockItem(StandInServer.Call call) throws StandInServer.Fault {
        String productId = ProductCalls.product(call, call.param("ProductID")).get("ProductID").getAsString();
        for (JsonElement e : restockList(call).getAsJsonArray("Products")) {
            if (e.getAsJsonObject().get("ProductID").getAsString().equals(productId)) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1007 Product not on the restock list: " + productId);
    }

    // ---- put-away lists (data key "putAwayLists": lists with their Products) ----

    private static void putAway(StandInServer server) {
        server.on("PutAwayList_Create", call -> {
            JsonObject from = bin(call, call.param("OriginalBinName"));
            JsonObject interim = bin(call, call.param("InterimBinName"));
            JsonArray lists = call.data.getAsJsonArray("putAwayLists");
            int id = 1 + lists.size();
            JsonArray products = new JsonArray();
            List<JsonObject> moved = new ArrayList<>();
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("BinName").getAsString().equals(from.get("BinName").getAsString()) && pwb.get("QtyAvailable").getAsInt() > 0) {
                    moved.add(pwb);
                }
            }
            if (moved.isEmpty()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Bin " + from.get("BinName").getAsString() + " has nothing to put away.[END-ERROR]");
            }
            for (JsonObject pwb : moved) {
                String productId = pwb.get("ProductID").getAsString();
                int qty = pwb.get("QtyAvailable").getAsInt();
                change(call, productId, from.get("BinName").getAsString(), -qty, false, "LoadPutAwayBin");
                change(call, productId, interim.get("BinName").getAsString(), qty, false, "LoadPutAwayBin");
                JsonObject product = ProductCalls.product(call, productId);
                JsonObject item = new JsonObject();
                item.addProperty("ID", id * 100 + products.size() + 1);
                item.addProperty("PutAwayListID", id);
                item.addProperty("ProductID", productId);
                item.add("ProductName", product.get("ProductName"));
                item.add("UPC", product.get("UPC"));
                item.addProperty("QtyToPutAway", qty);
                item.addProperty("QtyPutAway", 0);
                products.add(item);
            }
            JsonObject list = new JsonObject();
            list.addProperty("ID", id);
            String title = call.param("Title");
            list.addProperty("Title", title == null ? "" : title);
            list.addProperty("Status", "Open");
            list.addProperty("TotalItems", products.size());
            list.add("OriginalBinID", from.get("ID"));
            list.add("OriginalBinName", from.get("BinName"));
            list.add("InterimBinID", interim.get("ID"));
            list.add("InterimBinName", interim.get("BinName"));
            list.add("Products", products);
            lists.add(list);
            return putAwayDetails(list);
        });
        // a search (ProductIDFilter) answers the list's line of that product, or the reference of a
        // pallet waiting in the list's interim bin
        server.on("PutAwayList_GetDetails", call -> {
            JsonObject list = putAwayList(call);
            String filter = call.param("ProductIDFilter");
            if (filter == null || filter.trim().isEmpty()) return putAwayDetails(list);
            String productId = productFilter(call, filter);
            JsonObject found = list.deepCopy();
            JsonArray lines = new JsonArray();
            for (JsonElement e : list.getAsJsonArray("Products")) {
                if (e.getAsJsonObject().get("ProductID").getAsString().equals(productId)) lines.add(e);
            }
            found.add("Products", lines);
            JsonObject details = putAwayDetails(found);
            JsonObject pallet = findPallet(call, filter);
            if (lines.size() == 0 && pallet != null && pallet.get("BinName").getAsString().equals(list.get("InterimBinName").getAsString())) {
                details.add("PalletReference", pallet.get("ReferenceNumber"));
            }
            return details;
        });
        server.on("PutAwayList_GetAllLists", call -> {
            String status = call.param("StatusFilter");
            String productId = productFilter(call, call.param("ProductIDFilter"));
            JsonArray items = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("putAwayLists")) {
                JsonObject list = e.getAsJsonObject();
                if (status != null && !status.equals("ALL") && !status.equals(list.get("Status").getAsString())) continue;
                if (productId != null && !holds(list, productId)) continue;
                JsonObject details = putAwayDetails(list);
                JsonObject item = new JsonObject();
                item.add("PutAwayListID", list.get("ID"));
                for (String key : new String[] {"Title", "Status", "TotalItems", "OriginalBinID", "OriginalBinName", "InterimBinID", "InterimBinName"}) {
                    item.add(key, list.get(key));
                }
                item.add("TotalQtyPutAway", details.get("TotalQtyPutAway"));
                item.add("TotalQtyToPutAway", details.get("TotalQtyRequired"));
                items.add(item);
            }
            JsonObject result = StandInServer.onePage();
            result.add("Items", StandInServer.list("PutAwayList_GetAllLists_Item", items));
            return result;
        });
        server.on("PutAwayList_PutAway_AndTransfer3", call -> {
            JsonObject list = putAwayList(call);
            JsonObject item = null;
            for (JsonElement e : list.getAsJsonArray("Products")) {
                if (e.getAsJsonObject().get("ID").getAsInt() == call.intParam("PutAwayListProductID")) item = e.getAsJsonObject();
            }
            if (item == null) throw new StandInServer.Fault("ERROR:1001 Put-away list product not found");
            int qty = call.intParam("QtyToPutAway");
            int left = item.get("QtyToPutAway").getAsInt() - item.get("QtyPutAway").getAsInt();
            if (qty > left) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Only " + left + " left to put away.[END-ERROR]");
            }
            bin(call, call.param("DestinationBinName"));
            change(call, item.get("ProductID").getAsString(), list.get("InterimBinName").getAsString(), -qty, false, "PutAway");
            change(call, item.get("ProductID").getAsString(), call.param("DestinationBinName"), qty, false, "PutAway");
            item.addProperty("QtyPutAway", item.get("QtyPutAway").getAsInt() + qty);
            JsonObject details = putAwayDetails(list);
            if (details.get("TotalQtyPutAway").getAsInt() == details.get("TotalQtyRequired").getAsInt()) {
                list.addProperty("Status", "Complete");
            }
            return list.get("Status");
        });
        putAwayEdits(server);
        putAwayLookups(server);
    }

    /** An open list set back to pending to change its lines (moved between its bins as they change), or pending to open; the rest put away at once. */
    private static void putAwayEdits(StandInServer server) {
        server.on("PutAwayList_SetStatus_AndReturnList", call -> {
            JsonObject list = putAwayList(call);
            String status = call.param("Status"), current = list.get("Status").getAsString();
            if (!(status.equals("Pending") && current.equals("Open")) && !(status.equals("Open") && current.equals("Pending"))) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Put-away list #" + list.get("ID").getAsInt() + " is " + current
                        + ": it cannot be set to " + status + ".[END-ERROR]");
            }
            list.addProperty("Status", status);
            return putAwayDetails(list);
        });
        server.on("PutAwayListProduct_Add3", call -> {
            JsonObject list = pending(call, putAwayList(call));
            JsonObject product = ProductCalls.product(call, call.param("ProductID"));
            int qty = call.intParam("QtyToPutAway");
            JsonObject item = putAwayLine(list, product.get("ProductID").getAsString());
            loadInterim(call, list, product.get("ProductID").getAsString(), qty);
            if (item == null) {
                JsonArray products = list.getAsJsonArray("Products");
                item = new JsonObject();
                item.addProperty("ID", list.get("ID").getAsInt() * 100 + products.size() + 1);
                item.add("PutAwayListID", list.get("ID"));
                item.add("ProductID", product.get("ProductID"));
                item.add("ProductName", product.get("ProductName"));
                item.add("UPC", product.get("UPC"));
                item.addProperty("QtyToPutAway", 0);
                item.addProperty("QtyPutAway", 0);
                products.add(item);
                list.addProperty("TotalItems", products.size());
            }
            item.addProperty("QtyToPutAway", item.get("QtyToPutAway").getAsInt() + qty);
            return item;
        });
        server.on("PutAwayListProduct_UpdateQtyToPutAway", call -> {
            JsonObject list = pending(call, putAwayList(call));
            String productId = ProductCalls.product(call, call.param("ProductID")).get("ProductID").getAsString();
            JsonObject item = putAwayLine(list, productId);
            int qty = call.intParam("NewQtyToPutAway");
            if (item == null) throw new StandInServer.Fault("ERROR:1007 Product not on the put-away list: " + productId);
            if (qty < item.get("QtyPutAway").getAsInt()) {
                throw new StandInServer.Fault("[BEGIN-ERROR]" + item.get("QtyPutAway").getAsInt() + " of " + productId + " are put away already.[END-ERROR]");
            }
            loadInterim(call, list, productId, qty - item.get("QtyToPutAway").getAsInt());
            item.addProperty("QtyToPutAway", qty);
            return new JsonPrimitive(true);
        });
        // what is left of every line from the interim bin into one bin; the list complete
        server.on("PutAwayList_PutAway_AndTransfer_BulkRemaining", call -> {
            JsonObject list = putAwayList(call);
            String to = bin(call, call.param("DestinationBinName")).get("BinName").getAsString();
            for (JsonElement e : list.getAsJsonArray("Products")) {
                JsonObject item = e.getAsJsonObject();
                int left = item.get("QtyToPutAway").getAsInt() - item.get("QtyPutAway").getAsInt();
                if (left <= 0) continue;
                change(call, item.get("ProductID").getAsString(), list.get("InterimBinName").getAsString(), -left, false, "PutAway");
                change(call, item.get("ProductID").getAsString(), to, left, false, "PutAway");
                item.add("QtyPutAway", item.get("QtyToPutAway"));
            }
            list.addProperty("Status", "Complete");
            return putAwayDetails(list);
        });
        // a pallet waiting in the interim bin put away whole into a bin, its units put away from the list's lines
        server.on("PutAwayList_PutAwayPallet", call -> {
            JsonObject list = putAwayList(call);
            JsonObject pallet = findPallet(call, call.param("ReferenceNumber"));
            String interim = list.get("InterimBinName").getAsString();
            if (pallet == null || !pallet.get("BinName").getAsString().equals(interim)) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Pallet " + call.param("ReferenceNumber") + " is not in bin " + interim + ".[END-ERROR]");
            }
            String to = bin(call, call.param("DestinationBinName")).get("BinName").getAsString();
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject palletItem = e.getAsJsonObject();
                JsonObject item = putAwayLine(list, palletItem.get("ProductID").getAsString());
                int qty = palletItem.get("Qty").getAsInt();
                if (item == null || item.get("QtyToPutAway").getAsInt() - item.get("QtyPutAway").getAsInt() < qty) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]Pallet " + pallet.get("ReferenceNumber").getAsString() + " holds more "
                            + palletItem.get("ProductID").getAsString() + " than the list has left.[END-ERROR]");
                }
            }
            for (JsonElement e : pallet.getAsJsonArray("Items")) {
                JsonObject palletItem = e.getAsJsonObject();
                JsonObject item = putAwayLine(list, palletItem.get("ProductID").getAsString());
                change(call, item.get("ProductID").getAsString(), interim, -palletItem.get("Qty").getAsInt(), false, "PutAway");
                change(call, item.get("ProductID").getAsString(), to, palletItem.get("Qty").getAsInt(), false, "PutAway");
                item.addProperty("QtyPutAway", item.get("QtyPutAway").getAsInt() + palletItem.get("Qty").getAsInt());
            }
            pallet.addProperty("BinName", to);
            JsonObject details = putAwayDetails(list);
            if (details.get("TotalQtyPutAway").getAsInt() == details.get("TotalQtyRequired").getAsInt()) list.addProperty("Status", "Complete");
            return pallet;
        });
    }

    /** The product of a serial scanned into a pending list; the lots of a product in its original bin (data "productLots"). */
    private static void putAwayLookups(StandInServer server) {
        server.on("PutAwayList_GetProductBySerial", call ->
                ProductCalls.product(call, ProductCalls.serial(call, call.param("ProductIdentifier")).get("ProductID").getAsString()));
        server.on("ProductWarehouseBinLotExpiry_ForBinName", call -> {
            String productId = ProductCalls.product(call, call.param("ProductID")).get("ProductID").getAsString();
            String binName = bin(call, call.param("BinName")).get("BinName").getAsString();
            boolean inStock = Boolean.parseBoolean(call.param("InStock"));
            JsonArray lots = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("productLots")) {
                JsonObject lot = e.getAsJsonObject();
                if (lot.get("ProductID").getAsString().equals(productId) && lot.get("BinName").getAsString().equals(binName)
                        && lot.get("WarehouseID").getAsInt() == call.intParam("WarehouseID") && (!inStock || lot.get("QtyAvailable").getAsInt() > 0)) {
                    lots.add(lot);
                }
            }
            return StandInServer.list("ProductWarehouseBinLotExpiry", lots);
        });
    }

    private static JsonObject pending(StandInServer.Call call, JsonObject list) throws StandInServer.Fault {
        if (!"Pending".equals(list.get("Status").getAsString())) {
            throw new StandInServer.Fault("[BEGIN-ERROR]Put-away list #" + list.get("ID").getAsInt() + " is " + list.get("Status").getAsString()
                    + ": set it to Pending to change it.[END-ERROR]");
        }
        return list;
    }

    private static JsonObject putAwayLine(JsonObject list, String productId) {
        for (JsonElement e : list.getAsJsonArray("Products")) {
            if (e.getAsJsonObject().get("ProductID").getAsString().equals(productId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Units of a product from the list's original bin into its interim bin (back when negative). */
    private static void loadInterim(StandInServer.Call call, JsonObject list, String productId, int qty) throws StandInServer.Fault {
        change(call, productId, list.get("OriginalBinName").getAsString(), -qty, false, "LoadPutAwayBin");
        change(call, productId, list.get("InterimBinName").getAsString(), qty, false, "LoadPutAwayBin");
    }

    private static JsonObject putAwayList(StandInServer.Call call) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("putAwayLists")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("PutAwayListID").trim())) return e.getAsJsonObject();
        }
        throw new StandInServer.Fault("ERROR:1001 Put-away list not found: " + call.param("PutAwayListID"));
    }

    private static JsonObject putAwayDetails(JsonObject list) {
        int done = 0, required = 0;
        for (JsonElement e : list.getAsJsonArray("Products")) {
            done += e.getAsJsonObject().get("QtyPutAway").getAsInt();
            required += e.getAsJsonObject().get("QtyToPutAway").getAsInt();
        }
        JsonObject result = StandInServer.onePage();
        result.addProperty("TotalQtyPutAway", done);
        result.addProperty("TotalQtyRequired", required);
        result.add("TotalItems", list.get("TotalItems"));
        result.add("PutAwayList", list);
        return result;
    }

    // ---- cycle counts (data key "cycleCountAudits": audits with their Items) ----

    private static void cycleCounts(StandInServer server) {
        server.on("WarehouseBin_CycleCount_GetPending", call -> audits(call, call.param("BinName"), 0, null));
        server.on("WarehouseBin_CycleCount_GetListWithFilters2",
                call -> audits(call, call.param("BinName"), call.intParam("StatusFilter"), call.param("DateFilter")));
        // a serial counted: its product, when the serial is in this warehouse
        server.on("GetBasicProductInfoForWarehouseForSerialNumber", call -> {
            JsonObject serial = ProductCalls.serial(call, call.param("SerialNumber"));
            if (serial.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Serial " + call.param("SerialNumber") + " is not in this warehouse.[END-ERROR]");
            }
            return ProductCalls.product(call, serial.get("ProductID").getAsString());
        });
        server.on("WarehouseBin_CycleCount_IdentifyScan", call -> {
            JsonObject pallet = new JsonObject();
            pallet.addProperty("ID", 0);
            JsonObject result = new JsonObject();
            result.add("BasicProductInfo", ProductCalls.product(call, call.param("ProductIdentifier")));
            result.add("Pallet", pallet);
            return result;
        });
        server.on("WarehouseBin_CycleCount_GenerateAudit_AllowEmptyAudit", call -> {
            JsonObject bin = null;
            for (JsonElement e : call.data.getAsJsonArray("bins")) {
                if (e.getAsJsonObject().get("ID").getAsInt() == call.intParam("BinID")) bin = e.getAsJsonObject();
            }
            if (bin == null) throw new StandInServer.Fault("ERROR:1006 Bin not found: " + call.param("BinID"));
            String binName = bin.get("BinName").getAsString();
            JsonArray audits = call.data.getAsJsonArray("cycleCountAudits");
            int id = 1 + audits.size();
            Map<String, Integer> counted = new LinkedHashMap<>();
            String skus = call.param("SkuList"), qtys = call.param("QtyList");
            if (skus != null && !skus.isEmpty()) {
                String[] sku = skus.split(","), qty = qtys.split(",");
                for (int i = 0; i < sku.length; i++) {
                    counted.put(ProductCalls.product(call, sku[i].trim()).get("ProductID").getAsString(), Integer.parseInt(qty[i].trim()));
                }
            }
            for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                JsonObject pwb = e.getAsJsonObject();
                if (pwb.get("BinName").getAsString().equals(binName)) counted.putIfAbsent(pwb.get("ProductID").getAsString(), 0);
            }
            JsonArray items = new JsonArray();
            for (Map.Entry<String, Integer> c : counted.entrySet()) {
                JsonObject pwb = binProduct(call, c.getKey(), binName, false);
                int system = pwb == null ? 0 : pwb.get("QtyAvailable").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("ID", id * 100 + items.size() + 1);
                item.addProperty("CycleCountBinAuditID", id);
                item.addProperty("ProductID", c.getKey());
                item.addProperty("SystemQty", system);
                item.addProperty("ScannedQty", c.getValue());
                item.addProperty("Delta", c.getValue() - system);
                item.add("Serials", new JsonArray()); // as the real item type: its list, empty when none
                items.add(item);
            }
            JsonObject audit = new JsonObject();
            audit.addProperty("ID", id);
            audit.add("BinID", bin.get("ID"));
            audit.addProperty("BinName", binName);
            audit.add("SubmittedBy", call.user.get("UserID"));
            audit.add("SubmittedByUserName", call.user.get("UserName"));
            audit.addProperty("SubmittedOn", LocalDateTime.now().withNano(0).toString());
            audit.addProperty("TotalItems", items.size());
            audit.addProperty("Status", "Pending");
            audit.add("Items", items);
            audits.add(audit);
            return audit;
        });
        server.on("WarehouseBin_CycleCount_GetAudit", call -> audit(call));
        server.on("WarehouseBin_CycleCount_GetItems2",
                call -> StandInServer.list("CycleCountBinAuditItem", audit(call).getAsJsonArray("Items")));
        server.on("WarehouseBin_CycleCount_CommitChanges", call -> {
            JsonObject audit = pending(call);
            for (JsonElement e : audit.getAsJsonArray("Items")) {
                JsonObject item = e.getAsJsonObject();
                change(call, item.get("ProductID").getAsString(), audit.get("BinName").getAsString(),
                        item.get("ScannedQty").getAsInt(), true, "Physical");
            }
            audit.addProperty("Status", "Accepted");
            audit.add("AcceptedBy", call.user.get("UserID"));
            return new JsonPrimitive(true);
        });
        server.on("WarehouseBin_CycleCount_Cancel", call -> {
            pending(call).addProperty("Status", "Cancelled");
            return new JsonPrimitive(true);
        });
        server.on("WarehouseBin_CycleCount_ReverseAudit", call -> {
            JsonObject audit = audit(call);
            if (!"Accepted".equals(audit.get("Status").getAsString())) {
                throw new StandInServer.Fault("[BEGIN-ERROR]Cycle count audit #" + audit.get("ID").getAsString()
                        + " is " + audit.get("Status").getAsString() + ": only an accepted audit can be reversed.[END-ERROR]");
            }
            for (JsonElement e : audit.getAsJsonArray("Items")) { // the bin's units go back by each delta
                JsonObject item = e.getAsJsonObject();
                change(call, item.get("ProductID").getAsString(), audit.get("BinName").getAsString(),
                        -item.get("Delta").getAsInt(), false, "CycleCountReverse");
            }
            audit.addProperty("Status", "Cancelled");
            audit.add("ReversedBy", call.user.get("UserID"));
            return new JsonPrimitive(true);
        });
        // without saved views: the warehouse's normal bins of the region (-1 for all) with no pending
        // audit, those never counted first, then the longest since their last accepted count
        server.on("WarehouseBin_CycleCount_GetSuggestions", call -> {
            List<String> pending = new ArrayList<>();
            for (JsonElement e : call.data.getAsJsonArray("cycleCountAudits")) {
                JsonObject audit = e.getAsJsonObject();
                if (audit.get("Status").getAsString().equals("Pending")) pending.add(audit.get("BinName").getAsString());
            }
            Map<String, String> lastCounted = lastCounted(call);
            int region = call.intParam("WarehouseRegionID");
            List<JsonObject> bins = new ArrayList<>();
            for (JsonElement e : call.data.getAsJsonArray("bins")) {
                JsonObject bin = e.getAsJsonObject();
                if (bin.get("WarehouseID").getAsInt() == call.intParam("WarehouseID") && "Normal".equals(bin.get("BinType").getAsString())
                        && (region <= 0 || bin.get("LocationRegionID").getAsInt() == region)
                        && !pending.contains(bin.get("BinName").getAsString())) {
                    bins.add(bin);
                }
            }
            bins.sort(Comparator.comparing(bin -> lastCounted.getOrDefault(bin.get("BinName").getAsString(), "")));
            JsonArray suggested = new JsonArray();
            bins.forEach(bin -> suggested.add(counted(bin, lastCounted)));
            return StandInServer.list("WarehouseBin", suggested);
        });
        savedViews(server);
    }

    /** The user's saved views (data "savedViews", each with the Bins it finds) and the bins a view suggests counting. */
    private static void savedViews(StandInServer server) {
        server.onRest("GET .*/SavedViews/Manage/GetSavedViews", call -> {
            // asked by the kind's number (the bin search asks for 47, SuggestedBinToCount); views carry its name
            String kind = "47".equals(call.query("entityType")) ? "SuggestedBinToCount" : call.query("entityType");
            JsonArray views = new JsonArray();
            for (JsonElement e : call.data.getAsJsonArray("savedViews")) {
                JsonObject view = e.getAsJsonObject();
                if (view.get("UserID").getAsString().equals(call.query("userID")) && view.get("EntityKind").getAsString().equals(kind)) {
                    JsonObject copy = view.deepCopy();
                    copy.remove("Bins");
                    copy.remove("UserID");
                    views.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("Results", views);
            JsonObject answer = new JsonObject();
            answer.add("Data", data);
            answer.addProperty("Success", true);
            answer.addProperty("DebugInfo", "");
            return answer;
        });
        server.on("WarehouseBin_CycleCount_GetSuggestions_With_View", call -> {
            for (JsonElement e : call.data.getAsJsonArray("savedViews")) {
                JsonObject view = e.getAsJsonObject();
                if (view.get("ID").getAsInt() == call.intParam("ViewID")) {
                    JsonArray bins = new JsonArray();
                    Map<String, String> lastCounted = lastCounted(call);
                    for (JsonElement name : view.getAsJsonArray("Bins")) {
                        JsonObject bin = bin(call, name.getAsString());
                        if (bin.get("WarehouseID").getAsInt() == call.intParam("WarehouseID")) bins.add(counted(bin, lastCounted));
                    }
                    return StandInServer.list("WarehouseBin", bins);
                }
            }
            throw new StandInServer.Fault("ERROR:1001 Saved view not found: " + call.param("ViewID"));
        });
    }

    /** Each counted bin's date of its last accepted count. */
    private static Map<String, String> lastCounted(StandInServer.Call call) {
        Map<String, String> lastCounted = new LinkedHashMap<>();
        for (JsonElement e : call.data.getAsJsonArray("cycleCountAudits")) {
            JsonObject audit = e.getAsJsonObject();
            if (audit.get("Status").getAsString().equals("Accepted")) {
                lastCounted.merge(audit.get("BinName").getAsString(), audit.get("SubmittedOn").getAsString(), (a, b) -> a.compareTo(b) > 0 ? a : b);
            }
        }
        return lastCounted;
    }

    /** A suggested bin: a copy with the date of its last accepted count (LastCycleCount), none when never counted. */
    private static JsonObject counted(JsonObject bin, Map<String, String> lastCounted) {
        JsonObject row = bin.deepCopy();
        String on = lastCounted.get(bin.get("BinName").getAsString());
        if (on != null) row.addProperty("LastCycleCount", on);
        return row;
    }

    /**
     * The audits of a bin (all bins when blank) with this status (-999 for any) submitted on this
     * day ("2026-3-5"; null or "0001-1-1" for any), as a paged list.
     */
    private static JsonObject audits(StandInServer.Call call, String binName, int status, String day) {
        JsonArray found = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("cycleCountAudits")) {
            JsonObject audit = e.getAsJsonObject();
            boolean binMatches = binName == null || binName.trim().isEmpty()
                    || audit.get("BinName").getAsString().equalsIgnoreCase(binName.trim());
            boolean statusMatches = status == -999 || audit.get("Status").getAsString()
                    .equals(status == 1 ? "Accepted" : status == -1 ? "Cancelled" : "Pending");
            boolean dayMatches = day == null || day.equals("0001-1-1")
                    || LocalDate.parse(day, DateTimeFormatter.ofPattern("yyyy-M-d"))
                            .equals(LocalDateTime.parse(audit.get("SubmittedOn").getAsString()).toLocalDate());
            if (binMatches && statusMatches && dayMatches) found.add(audit);
        }
        JsonObject result = StandInServer.onePage();
        result.add("CycleCountBinAudits", StandInServer.list("CycleCountBinAudit", found));
        return result;
    }

    private static JsonObject audit(StandInServer.Call call) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("cycleCountAudits")) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(call.param("CycleCountBinAuditID").trim())) {
                return e.getAsJsonObject();
            }
        }
        throw new StandInServer.Fault("ERROR:1001 Cycle count audit not found: " + call.param("CycleCountBinAuditID"));
    }

    private static JsonObject pending(StandInServer.Call call) throws StandInServer.Fault {
        JsonObject audit = audit(call);
        if (!"Pending".equals(audit.get("Status").getAsString())) {
            throw new StandInServer.Fault("[BEGIN-ERROR]Cycle count audit #" + audit.get("ID").getAsString()
                    + " is " + audit.get("Status").getAsString() + ", not pending.[END-ERROR]");
        }
        return audit;
    }

    /** A new bin of the signed-in warehouse, refused when the name is taken. */
    private static JsonObject newBin(StandInServer.Call call) throws StandInServer.Fault {
        String name = call.param("BinName") == null ? "" : call.param("BinName").trim().toUpperCase();
        if (name.isEmpty()) throw new StandInServer.Fault("ERROR:4009 Invalid bin name");
        JsonArray bins = call.data.getAsJsonArray("bins");
        for (JsonElement e : bins) {
            if (e.getAsJsonObject().get("BinName").getAsString().equalsIgnoreCase(name)) {
                throw new StandInServer.Fault("ERROR:4004 Bin already exists: " + name);
            }
        }
        int id = 0;
        for (JsonElement e : bins) id = Math.max(id, e.getAsJsonObject().get("ID").getAsInt());
        JsonObject bin = new JsonObject();
        bin.addProperty("ID", id + 1);
        bin.addProperty("BinName", name);
        bin.addProperty("WarehouseID", call.intParam("WarehouseID"));
        String type = call.param("BinType");
        bin.addProperty("BinType", type == null ? "Normal" : type);
        bin.addProperty("IsPrimary", Boolean.parseBoolean(call.param("IsPrimary")));
        String sellable = call.param("isSellable");
        bin.addProperty("Sellable", sellable == null || Boolean.parseBoolean(sellable));
        bin.addProperty("UnitCapacity", call.intParam("UnitCapacity"));
        bin.addProperty("LocationRegionID", call.intParam("LocationRegion"));
        bin.addProperty("LocationType", "Known");
        for (String key : new String[] {"Width", "Height", "Length"}) {
            if (call.param(key) != null) bin.addProperty(key, Double.parseDouble(call.param(key)));
        }
        bins.add(bin);
        return bin;
    }

    /** The bin of the signed-in warehouse with this name, or the fault the real server gives. */
    static JsonObject bin(StandInServer.Call call, String name) throws StandInServer.Fault {
        for (JsonElement e : call.data.getAsJsonArray("bins")) {
            JsonObject bin = e.getAsJsonObject();
            if (name != null && bin.get("BinName").getAsString().equalsIgnoreCase(name.trim())) return bin;
        }
        throw new StandInServer.Fault("ERROR:1006 Bin not found: " + name);
    }

    /** A product's row in a bin, made when asked to (qty 0), else null when there is none. */
    static JsonObject binProduct(StandInServer.Call call, String productId, String binName, boolean make) {
        for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
            JsonObject pwb = e.getAsJsonObject();
            if (pwb.get("ProductID").getAsString().equalsIgnoreCase(productId)
                    && pwb.get("BinName").getAsString().equalsIgnoreCase(binName)) {
                return pwb;
            }
        }
        if (!make) return null;
        JsonObject pwb = new JsonObject();
        pwb.addProperty("ProductID", productId);
        pwb.addProperty("BinName", binName);
        pwb.addProperty("QtyAvailable", 0);
        pwb.addProperty("IsPrimary", false);
        call.data.getAsJsonArray("binProducts").add(pwb);
        return pwb;
    }

    static void change(StandInServer.Call call, String productId, String binName, int qty, boolean set)
            throws StandInServer.Fault {
        change(call, productId, binName, qty, set, set ? "Physical" : "Adjustment");
    }

    /** Adds qty to (or sets it as) a product's quantity in a bin, and records the movement of this type. */
    static void change(StandInServer.Call call, String productId, String binName, int qty, boolean set, String type)
            throws StandInServer.Fault {
        JsonObject product = stocked(call, productId);
        JsonObject bin = bin(call, binName);
        JsonObject pwb = binProduct(call, product.get("ProductID").getAsString(), bin.get("BinName").getAsString(), true);
        int before = pwb.get("QtyAvailable").getAsInt();
        int after = set ? qty : before + qty;
        if (after < 0) throw new StandInServer.Fault("ERROR:2001 Not enough quantity in " + binName);
        pwb.addProperty("QtyAvailable", after);
        JsonArray movements = call.data.getAsJsonArray("binMovements");
        JsonObject m = new JsonObject();
        m.addProperty("ID", movements.size() + 1);
        m.add("BinID", bin.get("ID"));
        m.add("BinName", bin.get("BinName"));
        m.add("ProductID", product.get("ProductID"));
        m.add("UPC", product.get("UPC"));
        m.addProperty("Qty", after - before);
        m.addProperty("TotalBinQty", after);
        m.addProperty("MovementType", type);
        m.addProperty("ActivityDate", LocalDateTime.now().withNano(0).toString());
        m.add("ActivityByUserID", call.user.get("UserID"));
        String reason = call.param("reason");
        m.addProperty("Reason", reason == null ? "" : reason);
        movements.add(m);
    }

    /** A ProductWarehouseBin as the app reads it: the bin row joined with its product and bin, and its lots there (data "productLots"). */
    static JsonObject productWarehouseBin(StandInServer.Call call, JsonObject pwb) throws StandInServer.Fault {
        JsonObject product = stocked(call, pwb.get("ProductID").getAsString());
        JsonObject bin = bin(call, pwb.get("BinName").getAsString());
        JsonObject out = new JsonObject();
        out.add("ProductID", product.get("ProductID"));
        out.add("ProductName", product.get("ProductName"));
        out.add("UPC", product.get("UPC"));
        out.add("BinID", bin.get("ID"));
        out.add("BinName", bin.get("BinName"));
        out.add("WarehouseID", bin.get("WarehouseID"));
        out.add("QtyAvailable", pwb.get("QtyAvailable"));
        out.add("IsPrimary", pwb.get("IsPrimary"));
        out.add("UnitCapacity", bin.get("UnitCapacity"));
        for (String key : new String[] {"RequireSerialScan", "IsExpirable"}) {
            if (product.has(key)) out.add(key, product.get(key));
        }
        JsonArray lots = new JsonArray();
        for (JsonElement e : call.data.getAsJsonArray("productLots")) {
            JsonObject lot = e.getAsJsonObject();
            if (lot.get("ProductID").getAsString().equals(out.get("ProductID").getAsString())
                    && lot.get("BinName").getAsString().equals(out.get("BinName").getAsString())
                    && lot.get("WarehouseID").getAsInt() == out.get("WarehouseID").getAsInt()) lots.add(lot);
        }
        if (lots.size() > 0) out.add("LotExpirys", StandInServer.list("ProductWarehouseBinLotExpiry", lots));
        return out;
    }

    /** A product, or a kit parent (data "kits"): both are kept in bins. */
    private static JsonObject stocked(StandInServer.Call call, String id) throws StandInServer.Fault {
        try {
            return ProductCalls.product(call, id);
        } catch (StandInServer.Fault notAProduct) {
            for (JsonElement e : call.data.getAsJsonArray("kits")) {
                if (e.getAsJsonObject().get("ProductID").getAsString().equalsIgnoreCase(id.trim())) return e.getAsJsonObject();
            }
            throw notAProduct;
        }
    }
}
