package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

/** The stand-in's calls for lot numbers, expiry dates and serial numbers. */
final class LotSerialCalls {

    private LotSerialCalls() {
    }

    static void register(StandInServer server) {
        server.on("ProductWarehouseBinLotExpiry_ForProduct", call -> {
            String productID = ProductCalls.product(call, call.param("ProductID")).get("ProductID").getAsString();
            return StandInServer.list("ProductWarehouseBinLotExpiry",
                    rows(call.data.getAsJsonArray("productLots"), "ProductID", productID, call.intParam("WarehouseID")));
        });

        server.on("PurchaseItemReceiveSerial_All_WithStrictFilters_New2", call -> {
            JsonObject product = ProductCalls.product(call, call.param("ProductID"));
            JsonArray serials = new JsonArray();
            for (JsonElement s : call.data.getAsJsonArray("serials")) {
                JsonObject serial = s.getAsJsonObject().deepCopy();
                if (!serial.get("ProductID").equals(product.get("ProductID"))
                        || !serial.get("WarehouseName").getAsString().equals(call.param("WarehouseName"))) continue;
                // the filters: a PO number (-1: none) and a text in the serial's notes ("": none)
                if (call.intParam("PONumber") > 0 && serial.get("PurchaseID").getAsInt() != call.intParam("PONumber")) continue;
                String notes = call.param("Notes").trim().toLowerCase();
                if (!notes.isEmpty() && !(serial.has("Notes") && serial.get("Notes").getAsString().toLowerCase().contains(notes))) continue;
                serial.remove("History");
                serials.add(serial);
            }
            JsonObject result = new JsonObject();
            result.add("IsRequireSerialScan", product.get("RequireSerialScan"));
            result.add("SerialsList", StandInServer.list("PurchaseItemReceiveSerial", serials));
            return result;
        });
        server.on("Product_UpdateRequireSerialNumberScanWhileShipping", call -> {
            ProductCalls.product(call, call.param("ProductID")).addProperty("RequireSerialScan", Boolean.parseBoolean(call.param("IsEnabled")));
            return new JsonPrimitive(true);
        });
        server.on("Product_AddManualSerial_New", call -> {
            JsonObject product = ProductCalls.product(call, call.param("ProductID"));
            String productID = product.get("ProductID").getAsString();
            JsonArray serials = call.data.getAsJsonArray("serials");
            String[] numbers = call.param("SerialsList").split(",");
            for (String number : numbers) {
                for (JsonElement s : serials) {
                    if (s.getAsJsonObject().get("SerialNumber").getAsString().equalsIgnoreCase(number.trim())) {
                        throw new StandInServer.Fault("[BEGIN-ERROR]Serial " + number.trim() + " already exists.[END-ERROR]");
                    }
                }
            }
            for (String number : numbers) {
                JsonObject serial = new JsonObject();
                serial.addProperty("SerialNumber", number.trim());
                serial.addProperty("ProductID", productID);
                serial.addProperty("PurchaseID", 0);
                serial.addProperty("PurchaseReceiveID", 0);
                serial.addProperty("WarehouseID", call.intParam("WarehouseID"));
                serial.addProperty("WarehouseName", warehouseName(call, call.intParam("WarehouseID")));
                serial.addProperty("BinName", call.param("BinName"));
                serial.add("History", new JsonArray());
                serials.add(serial);
            }
            // the dialog's "increment quantity" box sends false here
            if (!Boolean.parseBoolean(call.param("disableInventoryCount"))) {
                product.addProperty("QtyOnHand", product.get("QtyOnHand").getAsInt() + numbers.length);
            }
            return new JsonPrimitive(true);
        });

        server.on("GetLotNumbersForKitParentSKU", call -> {
            JsonArray lots = rows(call.data.getAsJsonArray("kitParentLots"), "ProductID", call.param("KitParentProductId").trim(), 0);
            for (JsonElement lot : lots) lot.getAsJsonObject().remove("Components");
            return StandInServer.list("ProductWarehouseBinLotExpiry", lots);
        });
        server.on("GetKitParentsForLotNumber", call -> {
            String lotNumber = call.param("LotNumber").trim();
            JsonArray parents = rows(call.data.getAsJsonArray("kitParentLots"), "LotNumber", lotNumber, 0);
            if (parents.size() == 0) throw new StandInServer.Fault("[BEGIN-ERROR]No kit parents found for lot " + lotNumber + "[END-ERROR]");
            JsonObject result = new JsonObject();
            result.addProperty("LotNumber", lotNumber);
            result.add("ExpiryDate", parents.get(0).getAsJsonObject().get("ExpiryDate"));
            // every component of every kit parent built with the lot, one ComponentDefinition each
            JsonArray components = new JsonArray();
            for (JsonElement parent : parents) components.addAll(parent.getAsJsonObject().remove("Components").getAsJsonArray());
            result.add("\u0000ComponentDefinition", components);
            result.add("KitParents", StandInServer.list("ProductWarehouseBinLotExpiry", parents));
            return result;
        });
    }

    /** Copies of the rows whose key has this value (case-insensitive), in this warehouse (0: any). */
    private static JsonArray rows(JsonArray all, String key, String value, int warehouseID) {
        JsonArray rows = new JsonArray();
        for (JsonElement r : all) {
            JsonObject row = r.getAsJsonObject();
            if (row.get(key).getAsString().equalsIgnoreCase(value)
                    && (warehouseID == 0 || row.get("WarehouseID").getAsInt() == warehouseID)) {
                rows.add(row.deepCopy());
            }
        }
        return rows;
    }

    private static String warehouseName(StandInServer.Call call, int warehouseID) {
        for (JsonElement w : call.data.getAsJsonArray("warehouses")) {
            if (w.getAsJsonObject().get("ID").getAsInt() == warehouseID) return w.getAsJsonObject().get("Name").getAsString();
        }
        return "";
    }
}
