package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/** The stand-in's product calls: lookup, search, aliases, notes, flags, creation and serials. */
final class ProductCalls {

    private ProductCalls() {
    }

    static void register(StandInServer server) {
        server.on("GetProductDetails", call -> details(call, product(call, call.param("ProductIDorUPC"))));
        server.on("GetProductDetailsByEAN", call -> {
            for (JsonElement p : call.data.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                if (product.has("EAN") && product.get("EAN").getAsString().equals(call.param("EAN").trim())) return details(call, product);
            }
            throw new StandInServer.Fault("ERROR:1007 Product not found: " + call.param("EAN"));
        });
        server.on("GetProductDetailsBySerial", call ->
                details(call, product(call, serial(call, call.param("SerialNumber")).get("ProductID").getAsString())));
        server.on("GetProductsFromNameOrManufacturerSKU", call -> {
            String text = call.param("ProductIdentifier").trim().toLowerCase();
            return found(call, p -> p.get("ProductName").getAsString().toLowerCase().contains(text)
                    || (p.has("ManufacturerSKU") && p.get("ManufacturerSKU").getAsString().equalsIgnoreCase(text)));
        });
        server.on("GetProductsFromASINorFNSKU", call -> {
            String text = call.param("ProductIdentifier").trim();
            return found(call, p -> (p.has("ASIN") && p.get("ASIN").getAsString().equalsIgnoreCase(text))
                    || (p.has("FNSKU") && p.get("FNSKU").getAsString().equalsIgnoreCase(text)));
        });
        server.on("GetProductsFromLotNumber", call -> {
            JsonPrimitive lot = new JsonPrimitive(call.param("ProductIdentifier").trim());
            return found(call, p -> p.has("LotNumbers") && p.getAsJsonArray("LotNumbers").contains(lot));
        });

        server.on("GetProductAliases", call ->
                StandInServer.list("string", product(call, call.param("ID")).getAsJsonArray("Aliases")));
        server.on("AddProductAlias_RefreshCache", call -> {
            JsonObject product = product(call, call.param("MasterSKU"));
            product.getAsJsonArray("Aliases").add(call.param("AliasSKU"));
            return new JsonPrimitive(true);
        });

        server.on("GetProductShadowsList", call -> StandInServer.list("string", list(product(call, call.param("ID")), "Shadows")));
        server.on("ProductReplacement_ListALL", call ->
                StandInServer.list("string", list(product(call, call.param("ProductID")), "Replacements")));
        // a product's replacements to pick instead, each with what this warehouse has of it and where
        server.on("GetReplacementProducts", call -> {
            JsonArray replacements = new JsonArray();
            for (JsonElement r : list(product(call, call.param("ProductID")), "Replacements")) {
                JsonObject replacement = product(call, r.getAsString()).deepCopy();
                JsonArray bins = new JsonArray();
                int available = 0;
                for (JsonElement e : call.data.getAsJsonArray("binProducts")) {
                    JsonObject pwb = e.getAsJsonObject();
                    if (!pwb.get("ProductID").equals(replacement.get("ProductID"))) continue;
                    JsonObject bin = BinCalls.productWarehouseBin(call, pwb);
                    if (bin.get("WarehouseID").getAsInt() != call.intParam("WarehouseID")) continue;
                    bins.add(bin);
                    available += pwb.get("QtyAvailable").getAsInt();
                }
                replacement.addProperty("InventoryAvailableQty", available);
                replacement.add("Bins", StandInServer.list("ProductWarehouseBin", bins));
                replacements.add(replacement);
            }
            return StandInServer.list("Product", replacements);
        });
        server.on("ProductReplacement_Add", call -> {
            String replacement = product(call, call.param("ReplacementSKU")).get("ProductID").getAsString();
            list(product(call, call.param("ProductID")), "Replacements").add(replacement);
            return new JsonPrimitive(true);
        });

        server.on("DeleteProductAlias_RefreshCache", call ->
                new JsonPrimitive(remove(product(call, call.param("MasterSKU")).getAsJsonArray("Aliases"), call.param("AliasSKU"))));
        server.on("GetBasicProductInfo_FilterWarehouse", call -> product(call, call.param("ProductIDorUPC")));
        server.on("ProductShadow_Create", call -> {
            String shadow = product(call, call.param("ShadowProductID")).get("ProductID").getAsString();
            list(product(call, call.param("OriginalProductId")), "Shadows").add(shadow);
            return new JsonPrimitive(true);
        });
        server.on("UpdateProductShadow_RefreshCache", call -> {
            boolean removed = false;
            for (JsonElement p : call.data.getAsJsonArray("products")) {
                removed |= remove(list(p.getAsJsonObject(), "Shadows"), call.param("ShadowSku"));
            }
            return new JsonPrimitive(removed);
        });
        server.on("UpdateProductReplacement_RefreshCache", call ->
                new JsonPrimitive(remove(list(product(call, call.param("MasterSku")), "Replacements"), call.param("ReplacementSku"))));

        // weights, dimensions and case/pallet quantities, kept in the product's "Information"
        server.on("Products_GetInformation", call -> {
            JsonObject product = product(call, call.param("sku"));
            JsonObject info = new JsonObject();
            info.add("SKU", product.get("ProductID"));
            info.add("UPC", product.get("UPC"));
            info.addProperty("CaseQty", 1);
            info.addProperty("PalletQty", 0);
            if (product.has("Information")) product.getAsJsonObject("Information").entrySet().forEach(e -> info.add(e.getKey(), e.getValue()));
            return info;
        });
        server.on("Products_SetInformation_New2", call -> {
            Map<String, String> pi = call.object("pi");
            JsonObject product = product(call, pi.get("SKU"));
            JsonObject info = new JsonObject();
            pi.forEach((key, value) -> {
                if (!key.equals("SKU")) info.addProperty(key, value);
            });
            product.add("Information", info);
            return new JsonPrimitive(true);
        });

        // the information card's Save: only the fields sent change
        server.on("UpdateProductShortInfo", call -> {
            JsonObject product = product(call, call.param("ProductID"));
            for (String key : new String[] {"ProductName", "UPC", "LocationNotes"}) {
                if (call.param(key) != null) product.addProperty(key, call.param(key));
            }
            return new JsonPrimitive(true);
        });

        // a kit's components (data "kits"), each with what is on hand of it
        server.on("GetBundleItemsSortBySequence_WithoutCache_ForWarehouse", call -> {
            JsonObject kitProduct = product(call, call.param("ID"));
            JsonArray items = new JsonArray();
            for (JsonElement k : call.data.getAsJsonArray("kits")) {
                if (!k.getAsJsonObject().get("ProductID").equals(kitProduct.get("ProductID"))) continue;
                for (JsonElement c : k.getAsJsonObject().getAsJsonArray("Components")) {
                    JsonObject component = product(call, c.getAsJsonObject().get("ProductID").getAsString());
                    JsonObject item = new JsonObject();
                    item.add("ProductId", kitProduct.get("ProductID"));
                    item.add("ChildProductId", component.get("ProductID"));
                    item.add("Qty", c.getAsJsonObject().get("QtyPerKit"));
                    item.addProperty("Sequence", items.size() + 1);
                    item.add("InventoryAvailableQty", component.get("QtyOnHand"));
                    items.add(item);
                }
            }
            JsonObject result = new JsonObject();
            result.add("Items", StandInServer.list("ProductBundle", items));
            result.add("InventoryDependantOption", kitProduct.get("InventoryDependantOption"));
            return result;
        });

        server.on("ProductNotes_List_New", call -> {
            String productID = product(call, call.param("ProductID")).get("ProductID").getAsString();
            JsonArray notes = new JsonArray();
            for (JsonElement n : call.data.getAsJsonArray("productNotes")) {
                if (n.getAsJsonObject().get("ProductID").getAsString().equals(productID)) notes.add(n);
            }
            return StandInServer.list("ProductNote", notes);
        });
        server.on("ProductNotes_Add_New2", call -> {
            JsonObject note = new JsonObject();
            note.addProperty("Id", nextId(call.data.getAsJsonArray("productNotes"), "Id"));
            note.addProperty("ProductID", product(call, call.param("ProductID")).get("ProductID").getAsString());
            for (Map.Entry<String, String> e : call.object("Note").entrySet()) {
                if (!e.getKey().equalsIgnoreCase("id")) note.addProperty(e.getKey(), e.getValue());
            }
            call.data.getAsJsonArray("productNotes").add(note);
            return note.get("Id");
        });

        server.on("ProductNote_Update", call -> {
            Map<String, String> fields = call.object("note");
            JsonObject note = note(call, Long.parseLong(fields.get("id")));
            fields.forEach((key, value) -> {
                if (!key.equals("id")) note.addProperty(key, value);
            });
            return new JsonPrimitive(true);
        });
        server.on("ProductNotes_Delete_ById", call ->
                new JsonPrimitive(call.data.getAsJsonArray("productNotes").remove(note(call, Long.parseLong(call.param("NoteId"))))));

        server.on("ProductProblem_ListAll", call -> {
            String identifier = call.param("ProductIdentifier");
            JsonArray items = new JsonArray();
            int total = 0;
            for (JsonElement p : call.data.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                String id = product.get("ProductID").getAsString();
                if (identifier != null && !identifier.isEmpty() && !matches(product, identifier)) continue;
                int open = openFlags(call, id, call.param("ProblemType")).size();
                if (open == 0) continue;
                JsonObject item = new JsonObject();
                for (String key : new String[] {"ProductID", "UPC", "ProductName"}) item.add(key, product.get(key));
                item.addProperty("TotalOpenFlags", open);
                items.add(item);
                total += open;
            }
            JsonObject result = StandInServer.onePage();
            result.addProperty("TotalFlags", total);
            result.add("Items", StandInServer.list("ProductFlagsListProduct", items));
            return result;
        });
        // a product's flags of one reference (a pick list ...) and type, fixed or not
        server.on("ProductProblem_Get", call -> {
            String productID = product(call, call.param("ProductID")).get("ProductID").getAsString();
            JsonArray found = new JsonArray();
            for (JsonElement p : call.data.getAsJsonArray("productProblems")) {
                JsonObject problem = p.getAsJsonObject();
                if (problem.get("ProductID").getAsString().equals(productID) && problem.get("ReferenceID").getAsInt() == call.intParam("ReferenceID")
                        && problem.get("ProblemType").getAsString().equals(call.param("ProblemType"))
                        && problem.get("IsFixed").getAsBoolean() == Boolean.parseBoolean(call.param("IsFixed"))) {
                    found.add(problem);
                }
            }
            return StandInServer.list("ProductProblem", found);
        });
        server.on("ProductProblem_GetAll", call -> {
            JsonObject product = product(call, call.param("ProductIdentifier"));
            JsonObject result = new JsonObject();
            result.add("ProductID", product.get("ProductID"));
            result.add("ProductUPC", product.get("UPC"));
            result.add("Problems", StandInServer.list("ProductProblem",
                    openFlags(call, product.get("ProductID").getAsString(), call.param("ProblemType"))));
            return result;
        });
        StandInServer.Handler add = call -> {
            JsonArray problems = call.data.getAsJsonArray("productProblems");
            JsonObject problem = new JsonObject();
            problem.addProperty("ID", nextId(problems, "ID"));
            problem.addProperty("ProductID", product(call, call.param("ProductID")).get("ProductID").getAsString());
            problem.addProperty("WarehouseID", call.intParam("WarehouseID"));
            problem.addProperty("ReferenceID", call.intParam("ReferenceID"));
            for (String key : new String[] {"ProblemType", "ProblemDescription", "Notes"}) {
                problem.addProperty(key, call.param(key));
            }
            problem.addProperty("BinName", call.param("BinName") == null ? "" : call.param("BinName"));
            problem.addProperty("IsFixed", false);
            problem.add("CreatedBy", call.user.get("UserID"));
            problem.addProperty("CreatedOn", java.time.LocalDateTime.now().withNano(0).toString());
            problems.add(problem);
            return problem.get("ID");
        };
        server.on("ProductProblem_Add", add);
        server.on("ProductProblem_Add_WithBin", add);
        server.on("ProductProblem_Fix", call -> {
            for (JsonElement p : call.data.getAsJsonArray("productProblems")) {
                JsonObject problem = p.getAsJsonObject();
                if (problem.get("ID").getAsInt() == call.intParam("ID") && !problem.get("IsFixed").getAsBoolean()) {
                    problem.addProperty("IsFixed", true);
                    return new JsonPrimitive(1);
                }
            }
            throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Flag not found: " + call.param("ID") + "[END-ERROR]");
        });
        server.on("ProductProblemFlagType_Create", call -> {
            JsonArray types = call.data.getAsJsonArray("productProblemFlagTypes");
            JsonObject type = new JsonObject();
            type.addProperty("ID", nextId(types, "ID"));
            type.addProperty("ProblemType", call.param("ProblemType"));
            type.addProperty("ProblemDescription", call.param("ProblemDescription"));
            types.add(type);
            return type.get("ID");
        });

        server.on("ProductProblemFlagType_Delete", call -> {
            JsonArray types = call.data.getAsJsonArray("productProblemFlagTypes");
            for (JsonElement t : types) {
                if (t.getAsJsonObject().get("ID").getAsInt() == call.intParam("ID")) return new JsonPrimitive(types.remove(t));
            }
            return new JsonPrimitive(false);
        });
        server.on("ProductProblemFlagTypeColor_SetColor", call -> {
            JsonObject colors = call.data.has("productProblemFlagTypeColors") ? call.data.getAsJsonObject("productProblemFlagTypeColors") : new JsonObject();
            colors.addProperty(call.param("ProblemType"), call.param("Color"));
            call.data.add("productProblemFlagTypeColors", colors);
            return new JsonPrimitive(colors.size());
        });

        server.on("ListProductType", call -> StandInServer.list("ProductType", call.data.getAsJsonArray("productTypes")));
        server.on("Product_GenerateProductID", call -> {
            String prefix = call.param("ProductTypeName").replaceAll("[^A-Za-z]", "").toUpperCase();
            return new JsonPrimitive((prefix.length() > 3 ? prefix.substring(0, 3) : prefix) + "-" + (call.data.getAsJsonArray("products").size() + 1001));
        });
        server.on("CreateProductSimple_WithType_AndCondition", call -> {
            String id = call.param("ProductID").trim();
            for (JsonElement p : call.data.getAsJsonArray("products")) {
                if (matches(p.getAsJsonObject(), id)) {
                    throw new StandInServer.Fault("[BEGIN-ERROR]Product " + id + " already exists.[END-ERROR]");
                }
            }
            JsonObject product = new JsonObject();
            product.addProperty("ProductID", id);
            product.addProperty("ProductName", call.param("ProductName"));
            product.addProperty("UPC", call.param("UPC") == null ? "" : call.param("UPC"));
            product.addProperty("ManufacturerSKU", "");
            product.addProperty("ProductTypeName", call.param("ProductTypeName"));
            product.addProperty("QtyOnHand", 0);
            product.add("Aliases", new JsonArray());
            call.data.getAsJsonArray("products").add(product);
            return new JsonPrimitive(true);
        });

        server.on("PurchaseItemReceiveSerial_GetInfo", call -> {
            JsonObject serial = serial(call, call.param("SerialNumber")).deepCopy();
            JsonArray history = serial.remove("History").getAsJsonArray();
            JsonObject result = new JsonObject();
            result.add("PurchaseItemReceiveSerial", serial);
            result.add("PurchaseItemReceiveSerialHistory", StandInServer.list("PurchaseItemReceiveSerialHistory", history));
            result.add("UPC", product(call, serial.get("ProductID").getAsString()).get("UPC"));
            return result;
        });

        // the product's warehouse images; their files are not served (the gallery shows its placeholder)
        server.on("GetAllProductImages", call -> {
            String productID = product(call, call.param("ProductID")).get("ProductID").getAsString();
            JsonArray images = new JsonArray();
            for (JsonElement i : call.data.getAsJsonArray("productImages")) {
                if (i.getAsJsonObject().get("ProductID").getAsString().equals(productID)) images.add(i);
            }
            JsonObject result = new JsonObject();
            result.add("ProductWarehouseImages", StandInServer.list("ProductImageWarehouse", images));
            return result;
        });
        // a warehouse that keeps no bins holds its units by product (data "warehouseStock")
        server.on("ProductWarehouse_AdjustQty", call -> {
            JsonObject product = product(call, call.param("ProductID"));
            warehouseStock(call, product, call.intParam("WarehouseID"), call.intParam("Qty"));
            return new JsonPrimitive(true);
        });
        server.on("Warehouse_SKU2SKUTransfer_2", call -> {
            int qty = call.intParam("QtyToMove"), warehouseId = call.intParam("WarehouseID");
            JsonObject from = product(call, call.param("ProductIDOriginal")), to = product(call, call.param("ProductIdDestination"));
            JsonObject result = new JsonObject();
            result.addProperty("OriginalNewQty", warehouseStock(call, from, warehouseId, -qty));
            result.addProperty("DestinationNewQty", warehouseStock(call, to, warehouseId, qty));
            result.addProperty("Success", true);
            return result;
        });
        // an image uploaded for a product (its data is not kept); the product's first becomes its primary
        server.on("AddWarehouseImage", call -> {
            JsonObject product = product(call, call.param("ProductID").trim());
            String data = call.param("imageData");
            if (data == null || data.isEmpty()) throw new StandInServer.Fault("[BEGIN-ERROR]The image is empty.[END-ERROR]");
            JsonArray images = call.data.getAsJsonArray("productImages");
            boolean first = true;
            for (JsonElement i : images) first &= !i.getAsJsonObject().get("ProductID").equals(product.get("ProductID"));
            JsonObject image = new JsonObject();
            image.addProperty("ID", nextId(images, "ID"));
            image.add("ProductID", product.get("ProductID"));
            image.addProperty("OriginalFileName", call.param("OriginalFileName"));
            image.addProperty("DiskFileName", product.get("ProductID").getAsString() + "_" + image.get("ID").getAsInt() + ".jpg");
            image.addProperty("CreatedOn", java.time.LocalDateTime.now().withNano(0).toString());
            image.add("CreatedBy", call.user.get("UserID"));
            image.addProperty("IsPrimary", first);
            images.add(image);
            return image;
        });
        // the SKU of a product ID or UPC typed in, or "" for none
        server.on("ProductIdentifier_GetSku", call -> {
            try {
                return product(call, call.param("ProductIdentifier").trim()).get("ProductID");
            } catch (StandInServer.Fault noSuchProduct) {
                return new JsonPrimitive("");
            }
        });
        server.on("WarehouseImage_Delete", call ->
                new JsonPrimitive(call.data.getAsJsonArray("productImages").remove(image(call, Long.parseLong(call.param("ID"))))));
        server.on("WarehouseImage_SetPrimary", call -> {
            JsonObject image = image(call, Long.parseLong(call.param("ID")));
            boolean primary = Boolean.parseBoolean(call.param("IsPrimary"));
            for (JsonElement i : call.data.getAsJsonArray("productImages")) {
                JsonObject other = i.getAsJsonObject();
                if (primary && other.get("ProductID").equals(image.get("ProductID"))) other.addProperty("IsPrimary", false);
            }
            image.addProperty("IsPrimary", primary);
            return new JsonPrimitive(true);
        });

        // custom columns: each column with its type and the values products have in it
        server.on("LoadProductsWithCustomColumns_WithDataTypes", call -> {
            String productID = product(call, call.param("ProductID")).get("ProductID").getAsString();
            JsonArray keys = new JsonArray();
            JsonArray values = new JsonArray();
            for (JsonElement c : call.data.getAsJsonArray("customColumns")) {
                JsonObject column = c.getAsJsonObject().deepCopy();
                JsonObject productValues = column.remove("Values").getAsJsonObject();
                keys.add(column.remove("ColumnName"));
                column.addProperty("Value", productValues.has(productID) ? productValues.get(productID).getAsString() : "");
                values.add(column);
            }
            JsonObject dictionary = new JsonObject();
            dictionary.add("Keys", keys);
            dictionary.add("Values", values);
            JsonObject result = new JsonObject();
            result.add("CustomColumnValues", dictionary);
            return result;
        });
        server.on("Product_UpdateCustomColumnValue", call -> {
            String productID = product(call, call.param("ProductId")).get("ProductID").getAsString();
            for (JsonElement c : call.data.getAsJsonArray("customColumns")) {
                JsonObject column = c.getAsJsonObject();
                if (column.get("ColumnName").getAsString().equals(call.param("ColumnName"))) {
                    column.getAsJsonObject("Values").addProperty(productID, call.param("Value"));
                    return new JsonPrimitive(true);
                }
            }
            throw new StandInServer.Fault("[BEGIN-ERROR]Custom column " + call.param("ColumnName") + " not found.[END-ERROR]");
        });

        // ITF-14 case barcodes
        server.on("Products_GetCaseQty", call -> {
            JsonObject product = product(call, call.param("sku"));
            JsonObject info = product.has("Information") ? product.getAsJsonObject("Information") : new JsonObject();
            return new JsonPrimitive(info.has("CaseQty") ? info.get("CaseQty").getAsInt() : 1);
        });
        server.on("ProductITF14_GetList", call -> {
            String productID = product(call, call.param("ProductID")).get("ProductID").getAsString();
            JsonArray barcodes = new JsonArray();
            for (JsonElement b : call.data.getAsJsonArray("productITF14s")) {
                if (b.getAsJsonObject().get("ProductID").getAsString().equals(productID)) barcodes.add(b);
            }
            return StandInServer.list("Product_ITF14", barcodes);
        });
        server.on("ProductITF14_Create", call -> {
            Map<String, String> p = call.object("p");
            JsonObject product = product(call, p.get("ProductID"));
            if (itf14(call, p.get("ITF14")) != null) {
                throw new StandInServer.Fault("[BEGIN-ERROR]ITF14 " + p.get("ITF14") + " already exists.[END-ERROR]");
            }
            JsonObject barcode = new JsonObject();
            barcode.add("ProductID", product.get("ProductID"));
            barcode.add("UPC", product.get("UPC"));
            barcode.addProperty("ITF14", p.get("ITF14"));
            barcode.addProperty("Qty", Integer.parseInt(p.get("Qty")));
            call.data.getAsJsonArray("productITF14s").add(barcode);
            return new JsonPrimitive(true);
        });
        server.on("ProductITF14_UpdateQty", call -> {
            JsonObject barcode = itf14(call, call.param("ITF14"));
            if (barcode != null) barcode.addProperty("Qty", call.intParam("Qty"));
            return new JsonPrimitive(barcode != null);
        });
        server.on("ProductITF14_Delete_Multi", call -> {
            boolean removed = false;
            for (String code : call.param("ITF14List").split(",")) {
                removed |= call.data.getAsJsonArray("productITF14s").remove(itf14(call, code));
            }
            return new JsonPrimitive(removed);
        });
        server.on("Product_GenerateITF14", call -> {
            String digits = String.format("1%012d", 100000 + call.data.getAsJsonArray("productITF14s").size());
            int sum = 0;
            for (int i = 0; i < 13; i++) sum += (digits.charAt(i) - '0') * (i % 2 == 0 ? 3 : 1);
            return new JsonPrimitive(digits + (10 - sum % 10) % 10);
        });
    }

    /** Adds qty to a product's units in a warehouse without bins (refused in one with bins, or below 0); the new qty. */
    private static int warehouseStock(StandInServer.Call call, JsonObject product, int warehouseId, int qty) throws StandInServer.Fault {
        JsonObject warehouse = warehouse(call, warehouseId);
        if (warehouse != null && warehouse.get("EnforceBins").getAsBoolean()) {
            throw new StandInServer.Fault("[BEGIN-ERROR]" + warehouse.get("Name").getAsString() + " keeps its units in bins.[END-ERROR]");
        }
        JsonObject stock = stock(call, product, warehouseId);
        if (stock == null) {
            stock = new JsonObject();
            stock.add("ProductID", product.get("ProductID"));
            stock.addProperty("WarehouseID", warehouseId);
            stock.addProperty("QtyAvailable", 0);
            call.data.getAsJsonArray("warehouseStock").add(stock);
        }
        int after = stock.get("QtyAvailable").getAsInt() + qty;
        if (after < 0) throw new StandInServer.Fault("[BEGIN-ERROR]Only " + stock.get("QtyAvailable").getAsInt() + " of " + product.get("ProductID").getAsString() + " in this warehouse.[END-ERROR]");
        stock.addProperty("QtyAvailable", after);
        TransferCalls.onHand(product, qty);
        return after;
    }

    /** The warehouse of this ID, or null. */
    private static JsonObject warehouse(StandInServer.Call call, int warehouseId) {
        for (JsonElement w : call.data.getAsJsonArray("warehouses")) {
            if (w.getAsJsonObject().get("ID").getAsInt() == warehouseId) return w.getAsJsonObject();
        }
        return null;
    }

    /** A product's units in a warehouse without bins (its row of data "warehouseStock"), or null when it has none there. */
    private static JsonObject stock(StandInServer.Call call, JsonObject product, int warehouseId) {
        JsonObject stock = null;
        for (JsonElement e : call.data.getAsJsonArray("warehouseStock")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("ProductID").equals(product.get("ProductID")) && row.get("WarehouseID").getAsInt() == warehouseId) stock = row;
        }
        return stock;
    }

    /** One page with every product that matches, as the product searches answer. */
    private static JsonObject found(StandInServer.Call call, java.util.function.Predicate<JsonObject> matches) {
        JsonArray found = new JsonArray();
        for (JsonElement p : call.data.getAsJsonArray("products")) {
            if (matches.test(p.getAsJsonObject())) found.add(p);
        }
        JsonObject result = StandInServer.onePage();
        result.addProperty("ProductIdentifier", call.param("ProductIdentifier"));
        result.addProperty("NumOfProducts", found.size());
        result.add("Products", StandInServer.list("Product", found));
        return result;
    }

    /** The product's details; in a warehouse without bins its on-hand is what that warehouse holds (data "warehouseStock"). */
    private static JsonObject details(StandInServer.Call call, JsonObject product) {
        JsonObject result = new JsonObject();
        result.add("BasicProductInfo", product);
        result.add("QtyOnHand", product.get("QtyOnHand"));
        JsonObject warehouse = warehouse(call, call.intParam("WarehouseID"));
        if (warehouse != null && !warehouse.get("EnforceBins").getAsBoolean()) {
            JsonObject stock = stock(call, product, call.intParam("WarehouseID"));
            result.addProperty("QtyOnHand", stock == null ? 0 : stock.get("QtyAvailable").getAsInt());
        }
        result.addProperty("QtyReserved", 0);
        result.addProperty("TotalBins", product.has("Bins") ? product.getAsJsonArray("Bins").size() : 0);
        return result;
    }

    static JsonObject serial(StandInServer.Call call, String serialNumber) throws StandInServer.Fault {
        for (JsonElement s : call.data.getAsJsonArray("serials")) {
            if (s.getAsJsonObject().get("SerialNumber").getAsString().equalsIgnoreCase(serialNumber.trim())) return s.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Serial not found: " + serialNumber + "[END-ERROR]");
    }

    /** The product with this ID or UPC, or the fault the real server gives. */
    static JsonObject product(StandInServer.Call call, String idOrUpc) throws StandInServer.Fault {
        for (JsonElement p : call.data.getAsJsonArray("products")) {
            JsonObject product = p.getAsJsonObject();
            if (matches(product, idOrUpc)) return product;
        }
        throw new StandInServer.Fault("ERROR:1007 Product not found: " + idOrUpc);
    }

    static boolean matches(JsonObject product, String idOrUpc) {
        return product.get("ProductID").getAsString().equalsIgnoreCase(idOrUpc)
                || product.get("UPC").getAsString().equals(idOrUpc);
    }

    private static boolean remove(JsonArray values, String value) {
        for (JsonElement v : values) {
            if (v.getAsString().equalsIgnoreCase(value)) return values.remove(v);
        }
        return false;
    }

    private static JsonObject note(StandInServer.Call call, long id) throws StandInServer.Fault {
        for (JsonElement n : call.data.getAsJsonArray("productNotes")) {
            if (n.getAsJsonObject().get("Id").getAsLong() == id) return n.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Note not found: " + id + "[END-ERROR]");
    }

    /** A list of the product's, made empty when it has none yet. */
    private static JsonArray list(JsonObject product, String key) {
        if (!product.has(key)) product.add(key, new JsonArray());
        return product.getAsJsonArray(key);
    }

    /** The product's open flags of this problem type ("All" or none: every type). */
    private static JsonArray openFlags(StandInServer.Call call, String productID, String problemType) {
        JsonArray flags = new JsonArray();
        for (JsonElement p : call.data.getAsJsonArray("productProblems")) {
            JsonObject problem = p.getAsJsonObject();
            if (problem.get("ProductID").getAsString().equals(productID) && !problem.get("IsFixed").getAsBoolean()
                    && (problemType == null || problemType.equals("All")
                    || problem.get("ProblemType").getAsString().equals(problemType))) {
                flags.add(problem);
            }
        }
        return flags;
    }

    private static JsonObject image(StandInServer.Call call, long id) throws StandInServer.Fault {
        for (JsonElement i : call.data.getAsJsonArray("productImages")) {
            if (i.getAsJsonObject().get("ID").getAsLong() == id) return i.getAsJsonObject();
        }
        throw new StandInServer.Fault("[BEGIN-ERROR]ERROR:1001 Image not found: " + id + "[END-ERROR]");
    }

    /** The ITF-14 barcode with this code, or null. */
    private static JsonObject itf14(StandInServer.Call call, String code) {
        for (JsonElement b : call.data.getAsJsonArray("productITF14s")) {
            if (b.getAsJsonObject().get("ITF14").getAsString().equals(code.trim())) return b.getAsJsonObject();
        }
        return null;
    }

    private static int nextId(JsonArray rows, String key) {
        int max = 0;
        for (JsonElement row : rows) max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
        return max + 1;
    }
}
