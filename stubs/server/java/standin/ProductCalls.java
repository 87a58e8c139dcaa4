package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The stand-in's product calls. */
final class ProductCalls {

    private ProductCalls() {
    }

    static void register(StandInServer server) {
        server.on("GetProductDetails", call -> {
            JsonObject product = product(call, call.param("ProductIDorUPC"));
            JsonObject result = new JsonObject();
            result.add("BasicProductInfo", product);
            result.add("QtyOnHand", product.get("QtyOnHand"));
            result.addProperty("QtyReserved", 0);
            result.addProperty("TotalBins", product.has("Bins") ? product.getAsJsonArray("Bins").size() : 0);
            return result;
        });
    }

    /** The product with this ID or UPC, or the fault the real server gives. */
    static JsonObject product(StandInServer.Call call, String idOrUpc) throws StandInServer.Fault {
        for (JsonElement p : call.data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (product.get("ProductID").getAsString().equalsIgnoreCase(idOrUpc)
                    || product.get("UPC").getAsString().equals(idOrUpc)) {
                return product;
            }
        }
        throw new StandInServer.Fault("ERROR:1007 Product not found: " + idOrUpc);
    }
}
