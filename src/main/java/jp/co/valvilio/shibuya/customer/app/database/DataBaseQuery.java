/*
 * Stores and reads the app's local product cache in the SQLite table ProductInfo, keeps a short
 * search keyword history in a second table, and builds the partner lists used for rakubin
 * grouping. Most methods get a database from DataBaseHelper, run one statement or query, and close
 * the cursor and database in a finally block, so each call stands alone and calls can be made in
 * any order. Boolean partner fields are stored as the text "true" or "false", read back with
 * Boolean.parseBoolean and matched in SQL against the literal 'true'. syncProductFromResponse
 * compares each stored field with an API response through small private readers and rewrites only
 * the columns that differ. Most failures are printed and swallowed, so callers get the default
 * value for that method instead of an exception.
 */
package jp.co.valvilio.shibuya.customer.app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;

import jp.co.valvilio.shibuya.customer.app.ShibuyaManager;
import jp.co.valvilio.shibuya.customer.app.api.response.GetMultipleProductResponse;
import jp.co.valvilio.shibuya.customer.app.api.response.MerchantResponse;
import jp.co.valvilio.shibuya.customer.app.controllers.merchants.MerchantsController;
import jp.co.valvilio.shibuya.customer.app.model.ProductInfo;
import jp.co.valvilio.shibuya.customer.app.ui.product.RakubinPlusOneInfo;
import jp.co.valvilio.shibuya.customer.app.utils.CommonUtils;

/**
 * Functions to perform DB operation on tables
 *
 */
public class DataBaseQuery {

    /**
     * Inserts a product into DB, or updates it if it already exists
     *
     * @param product Insert the ProductInfo model object
     */
    public static void saveProduct(final ProductInfo product) {
        // Partner data is saved through MerchantsController before the product row is looked up,
        // and this call sits outside the try, so it runs whether or not the product write below
        // succeeds.
        MerchantsController.savePartner(product);
        try {
            // existsProduct returns true when its own lookup fails. In that case the product goes
            // to updateProduct rather than being inserted, and an UPDATE that matches no
            // Product_ID changes nothing and raises no error.
            if (existsProduct(product.getProductId())) {
                updateProduct(product);
            } else {
                // The insert branch opens its own handle; updateProduct opens and closes a
                // separate one, so the close further down covers only this branch.
                SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

                // The 20 columns and the 20 placeholders follow the same order in which
                // bindProductValues binds them, with Product_ID first. Price_flag and
                // Product_Sold_Out are not written by this insert; updatePriceFlag and
                // updateSoldOutFlag set them later.
                String sql = "INSERT INTO ProductInfo (Product_ID,Image_URL,ProductName,Quantity,Product_price," +
                        "Max_Quantity,Available_Quantity,Category_ID,SKU,Product_Alcohol, partner_logo," +
                        "partner_name, partner_round_the_clock_service, partner_start_time, partner_end_time, partner_cutoff, partner_id, " +
                        "is_partner_rakubin_associated, is_partner_rakubin_grouped, is_partner_active)" +
                        "VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                        "?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // bindProductValues binds into the statement it is given and returns that same
                // object. If a bind fails partway, the statement is still returned and executed
                // with the values bound up to that point.
                SQLiteStatement statement = bindProductValues(product, myDatabase.compileStatement(sql));

                // execute is used because the INSERT returns no rows; the new row ID is not needed
                // by any caller of saveProduct.
                statement.execute();
                statement.close();
                closeDatabase(myDatabase);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, so the caller cannot tell whether the row was
            // written.
            e.printStackTrace();
        }
    }

    /**
     * Updates a products info if exists
     *
     * @param product Insert the ProductInfo model object
     */
    public static void updateProduct(final ProductInfo product) {
        // The SET list repeats the insert's columns in the same order, but Product_ID moves to the
        // WHERE clause as parameter 20, so each bind index here is one lower than the matching
        // index in bindProductValues.
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        try {
            String sql = "UPDATE ProductInfo set Image_URL=?,ProductName=?,Quantity=?,Product_price=?," +
                    "Max_Quantity=?,Available_Quantity=?,Category_ID=?,SKU=?,Product_Alcohol=?, partner_logo=?, " +
                    "partner_name=?, partner_round_the_clock_service=?, partner_start_time=?, partner_end_time=?, partner_cutoff=?, partner_id=?, " +
                    "is_partner_rakubin_associated=?, is_partner_rakubin_grouped=?, is_partner_active=? WHERE Product_ID=?";

            // The statement is compiled on the handle opened above; the finally block closes that
            // handle even when compiling or binding throws.
            SQLiteStatement statement = myDatabase.compileStatement(sql);

            // nullToEmpty turns a null field into an empty string before binding, because
            // SQLiteStatement.bindString rejects null. The String.valueOf around it yields the
            // same text.
            statement.bindString(1, String.valueOf(CommonUtils.nullToEmpty(product.getImageURL())));
            statement.bindString(2, String.valueOf(CommonUtils.nullToEmpty(product.getProductName())));
            // Numeric fields are bound as doubles. The readers later use getInt, which truncates
            // any fraction, so a stored 120.5 reads back as 120.
            statement.bindDouble(3, product.getQuantity());
            statement.bindDouble(4, product.getProductPrice());

            statement.bindDouble(5, product.getMaxQuantity());
            statement.bindDouble(6, product.getAvailableQuantity());
            statement.bindDouble(7, product.getCategoryID());
            statement.bindString(8, CommonUtils.nullToEmpty(product.getSku()));
            statement.bindString(9, CommonUtils.nullToEmpty(product.getmAlcohol()));
            statement.bindString(10, CommonUtils.nullToEmpty(product.getmPartnerLogo()));
            statement.bindString(11, CommonUtils.nullToEmpty(product.getmPartnerName()));
            // Boolean flags are written as the text "true" or "false". The readers parse that text
            // and several queries compare with the literal 'true', so these values must stay
            // lowercase text.
            statement.bindString(12, String.valueOf(product.partnerHasRoundTheClockService));
            statement.bindString(13, CommonUtils.nullToEmpty(product.getmPartnerStartTime()));
            statement.bindString(14, CommonUtils.nullToEmpty(product.getmPartnerEndTime()));
            statement.bindDouble(15, product.getmPartnerCutOff());
            statement.bindDouble(16, product.getmPartnerId());
            statement.bindString(17, String.valueOf(product.partnerRakubinAssociated));
            statement.bindString(18, String.valueOf(product.partnerRakubinGrouped));
            statement.bindString(19, String.valueOf(product.partnerActive));
            // The WHERE key is bound as text; String.valueOf on a null ID gives the text "null",
            // which then matches no row.
            statement.bindString(20, String.valueOf(product.getProductId()));

            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the handle on both the success and the failure path.
            closeDatabase(myDatabase);
        }
    }

    /**
     * Binds Product values from product object to SQLiteStatement
     *
     * @param product   ProductInfo model object
     * @param statement SQLiteStatement to bind values
     * @return SQLiteStatement object with values bounded
     */
    private static SQLiteStatement bindProductValues(final ProductInfo product, final SQLiteStatement statement) {
        // Binds indexes 1 to 20 in the column order of the INSERT in saveProduct, so changing
        // either list means changing the other. Unlike updateProduct, Product_ID is bound first
        // here.
        try {
            // The product ID is bound without nullToEmpty. bindString rejects null, so a product
            // with no ID throws here; the catch prints it and the statement comes back with
            // nothing bound.
            statement.bindString(1, product.getProductId());
            statement.bindString(2, CommonUtils.nullToEmpty(product.getImageURL()));
            statement.bindString(3, CommonUtils.nullToEmpty(product.getProductName()));
            // Quantity, price, maximum, available quantity and category are bound as doubles, the
            // same as in updateProduct.
            statement.bindDouble(4, product.getQuantity());
            statement.bindDouble(5, product.getProductPrice());

            statement.bindDouble(6, product.getMaxQuantity());
            statement.bindDouble(7, product.getAvailableQuantity());
            statement.bindDouble(8, product.getCategoryID());
            // SKU and Product_Alcohol are bound with nullToEmpty, like the same columns in
            // updateProduct.
            statement.bindString(9, CommonUtils.nullToEmpty(product.getSku()));
            statement.bindString(10, CommonUtils.nullToEmpty(product.getmAlcohol()));
            statement.bindString(11, CommonUtils.nullToEmpty(product.getmPartnerLogo()));
            statement.bindString(12, CommonUtils.nullToEmpty(product.getmPartnerName()));
            // Boolean fields become the text "true" or "false", matching the form written by
            // updateProduct and syncProductFromResponse.
            statement.bindString(13, String.valueOf(product.partnerHasRoundTheClockService));
            statement.bindString(14, CommonUtils.nullToEmpty(product.getmPartnerStartTime()));
            statement.bindString(15, CommonUtils.nullToEmpty(product.getmPartnerEndTime()));
            // Cut-off and partner ID are bound as numbers here. The sync path later writes them as
            // text, and hasSameCutOff compares them as text.
            statement.bindDouble(16, product.getmPartnerCutOff());
            statement.bindDouble(17, product.getmPartnerId());
            statement.bindString(18, String.valueOf(product.partnerRakubinAssociated));
            statement.bindString(19, String.valueOf(product.partnerRakubinGrouped));
            statement.bindString(20, String.valueOf(product.partnerActive));
        } catch (Exception e) {
            // A bind failure stops binding at that index, and the indexes after it stay unbound.
            e.printStackTrace();
        }
        // The caller owns the returned statement and must execute and close it.
        return statement;
    }

    /**
     * Retrieves all Product details from ProductInfo
     *
     * @return the Products as an ArrayList of ProductInfo
     */
    public static ArrayList<ProductInfo> getAllProducts() {
        // Each row becomes a fresh ProductInfo. The list is empty when the table has no rows, and
        // it holds only the rows read so far when a read throws partway through.
        ArrayList<ProductInfo> products = new ArrayList<>();

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        // The query has no ORDER BY, so the list follows whatever order SQLite returns the rows
        // in.
        Cursor cursor = DataBaseHelper.runQuery(myDatabase, "SELECT * FROM ProductInfo");
        try {
            while (cursor.moveToNext()) {
                ProductInfo info = new ProductInfo();
                // Core columns use getColumnIndexOrThrow, so a missing column ends the loop with
                // an exception; products already added are still returned.
                info.setProductId(cursor.getString(cursor.getColumnIndexOrThrow("Product_ID")));
                info.setImageURL(cursor.getString(cursor.getColumnIndexOrThrow("Image_URL")));
                info.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("ProductName")));
                // Quantity and price are read with getInt, which drops any fraction from the
                // doubles bound on write.
                info.setQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("Quantity")));
                info.setProductPrice(cursor.getInt(cursor.getColumnIndexOrThrow("Product_price")));
                info.setPriceFlag(cursor.getString(cursor.getColumnIndexOrThrow("Price_flag")));
                info.setMaxQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("Max_Quantity")));
                info.setSoldOutFlag(cursor.getString(cursor.getColumnIndexOrThrow("Product_Sold_Out")));
                info.setSku(cursor.getString(cursor.getColumnIndexOrThrow("SKU")));
                info.setAvailableQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("Available_Quantity")));
                info.setCategoryID(cursor.getInt(cursor.getColumnIndexOrThrow("Category_ID")));
                // Partner columns use getColumnIndex, which returns -1 for an absent column
                // instead of throwing.
                info.setmAlcohol(cursor.getString(cursor.getColumnIndex("Product_Alcohol")));
                info.setmPartnerLogo(cursor.getString(cursor.getColumnIndex("partner_logo")));
                info.setmPartnerName(cursor.getString(cursor.getColumnIndex("partner_name")));
                // Boolean.parseBoolean gives true only for the text "true", in any case; null or
                // any other text gives false.
                info.setmPartnerHasRoundTheClockService(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("partner_round_the_clock_service"))));
                info.setmPartnerStartTime(cursor.getString(cursor.getColumnIndex("partner_start_time")));
                info.setmPartnerEndTime(cursor.getString(cursor.getColumnIndex("partner_end_time")));
                info.setmPartnerCutOff(cursor.getInt(cursor.getColumnIndex("partner_cutoff")));
                info.setmPartnerId(cursor.getInt(cursor.getColumnIndex("partner_id")));
                info.setmIsPartnerRakubinAssociated(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_partner_rakubin_associated"))));
                info.setmIsPartnerRakubinGrouped(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_partner_rakubin_grouped"))));
                info.setmIsPartnerActive(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_partner_active"))));
                products.add(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor first and then the database, on both the normal and the exception
            // path.
            closeCursorAndDatabase(cursor, myDatabase);
        }

        return products;
    }

    /**
     * Retrieves Product details from ProductInfo matching Product ID
     *
     * @param productId Product ID
     * @return a ProductInfo object containing details of product matching specified Product ID
     */
    public static ProductInfo getProductById(final String productId) {
        // info stays null when no row matches, so callers get null for an unknown ID rather than
        // an empty object.
        ProductInfo info = null;
        final String productInfoSelectQuery = "Select * from ProductInfo where Product_ID=?";
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        // The ID is passed as a bound argument, so its text is never spliced into the SQL.
        Cursor cursor = myDatabase.rawQuery(productInfoSelectQuery, new String[]{String.valueOf(productId)});

        try {
            // Each row overwrites info, so if several rows share the ID, the last row read is the
            // one returned.
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    info = new ProductInfo();
                    info.setProductId(cursor.getString(cursor.
                            getColumnIndexOrThrow("Product_ID")));
                    info.setImageURL(cursor.getString(cursor.
                            getColumnIndexOrThrow("Image_URL")));
                    info.setProductName(cursor.getString(cursor.
                            getColumnIndexOrThrow("ProductName")));
                    info.setQuantity(cursor.getInt(cursor.
                            getColumnIndexOrThrow("Quantity")));
                    info.setProductPrice(cursor.getInt(cursor.
                            getColumnIndexOrThrow("Product_price")));
                    info.setPriceFlag(cursor.getString(cursor.
                            getColumnIndexOrThrow("Price_flag")));
                    info.setMaxQuantity(cursor.getInt(cursor.
                            getColumnIndexOrThrow("Max_Quantity")));
                    info.setSoldOutFlag(cursor.getString(cursor.
                            getColumnIndexOrThrow("Product_Sold_Out")));
                    info.setSku(cursor.getString(cursor.
                            getColumnIndexOrThrow("SKU")));
                    info.setAvailableQuantity(cursor.getInt(cursor.
                            getColumnIndexOrThrow("Available_Quantity")));
                    info.setCategoryID(cursor.
                            getInt(cursor.getColumnIndexOrThrow("Category_ID")));
                    info.setmAlcohol(cursor.getString(cursor.
                            getColumnIndex("Product_Alcohol")));
                    info.setmPartnerLogo(cursor.getString(cursor.
                            getColumnIndex("partner_logo")));
                    info.setmPartnerName(cursor.getString(cursor.
                            getColumnIndex("partner_name")));
                    info.setmPartnerHasRoundTheClockService(Boolean.parseBoolean(cursor.
                            getString(cursor.getColumnIndex("partner_round_the_clock_service"))));
                    info.setmPartnerStartTime(cursor.
                            getString(cursor.getColumnIndex("partner_start_time")));
                    info.setmPartnerEndTime(cursor.
                            getString(cursor.getColumnIndex("partner_end_time")));
                    info.setmPartnerCutOff(cursor.
                            getInt(cursor.getColumnIndex("partner_cutoff")));
                    info.setmPartnerId(cursor.
                            getInt(cursor.getColumnIndex("partner_id")));
                    info.setmIsPartnerRakubinAssociated(Boolean.parseBoolean(cursor.
                            getString(cursor.getColumnIndex("is_partner_rakubin_associated"))));
                    info.setmIsPartnerRakubinGrouped(Boolean.parseBoolean(cursor.
                            getString(cursor.getColumnIndex("is_partner_rakubin_grouped"))));
                    info.setmIsPartnerActive(Boolean.parseBoolean(cursor.
                            getString(cursor.getColumnIndex("is_partner_active"))));
                }
            }
        } catch (Exception e) {
            // An exception partway through the loop leaves info partly filled, and it is still
            // returned.
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return info;
    }

    /**
     * Retrieves the cart IDs of all products in ProductInfo
     *
     * @return the Product_ID_CART values of all products
     */
    public static ArrayList<String> getProductCartID() {
        // Collects the Product_ID_CART value of every row, in the order the table returns them; a
        // row with that column null adds null to the list.
        ArrayList<String> productCartID = new ArrayList<>();
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        // The query selects every column even though only Product_ID_CART is read; the column is
        // looked up by name, so column order does not matter.
        Cursor cursor = DataBaseHelper.runQuery(myDatabase, "SELECT * FROM ProductInfo");
        try {
            while (cursor.moveToNext()) {
                // getColumnIndexOrThrow fails if the column is absent, which ends the loop and
                // returns the IDs collected so far.
                productCartID.add(cursor.getString(cursor.getColumnIndexOrThrow("Product_ID_CART")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        // The list is empty when the table is empty or when the first read throws.
        return productCartID;
    }

    /**
     * Updates the stored product with the values of the API response
     *
     * @return true if a cart service call is required
     */
    public static boolean syncProductFromResponse(final GetMultipleProductResponse product, final boolean updatePrice, final boolean validateQuantity) {
        // The result starts as false. Each changed field below then sets it; the quantity checks
        // add to it, so a cart call that an earlier change asked for is kept.
        boolean isCartServiceCallRequired = false;
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        // When the product has no row, nothing is written and false is returned. Because
        // existsProduct returns true when its lookup fails, a failed lookup still runs the
        // comparisons below.
        if (existsProduct(String.valueOf(product.getmId()))) {

            // Update Product SOLD OUT Flag
            updateSoldOutFlag(String.valueOf(product.getmId()), "false");

            // Check required updates against API response
            if (hasPriceChanged(product)) {
                // hasPriceChanged has already set Price_flag to "false" when the prices match. For
                // example, with 300 stored, a response of 320, updatePrice true and
                // validateQuantity false, the row gets 320, the flag becomes "true" and the result
                // is false. With updatePrice false, the row keeps 300 and the result is true.
                if (updatePrice) {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    try {
                        String sql = "UPDATE ProductInfo set Product_price=? WHERE Product_ID=?";

                        SQLiteStatement statement = myDatabase.compileStatement(sql);

                        // The new price is bound as a double, the same as in saveProduct and
                        // updateProduct.
                        statement.bindDouble(1, product.getmPrice());
                        statement.bindString(2, String.valueOf(product.getmId()));

                        statement.execute();
                        statement.close();

                        // The flag update matches on both product and partner ID, so it changes
                        // nothing if the stored partner differs from the response's partner.
                        updatePriceFlag(product.getmPartnerId(),
                                product.getmId(), "true");

                        isCartServiceCallRequired = (validateQuantity);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        closeDatabase(myDatabase);
                    }
                } else
                    isCartServiceCallRequired = true;
            }

            // isMaxQuantityChanged matches on partner ID as well as product ID. When the stored
            // partner differs, it reads 0, so any nonzero maximum in the response counts as a
            // change.
            if (isMaxQuantityChanged(product)) {
                myDatabase = DataBaseHelper.getSqliteDatabase();
                try {
                    String sql = "UPDATE ProductInfo set Max_Quantity=? WHERE Product_ID=?";

                    SQLiteStatement statement = myDatabase.compileStatement(sql);

                    // The new maximum is written before isQuantityExceedingMax runs, which
                    // compares the response's maximum and not the column.
                    statement.bindDouble(1, product.getmMaxQuantity());
                    statement.bindString(2, String.valueOf(product.getmId()));

                    statement.execute();
                    statement.close();

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                // A cart call is also needed when the quantity already in the cart is now above
                // the new maximum. For example, a maximum of 3 with 5 in the cart gives true.
                isCartServiceCallRequired |= isQuantityExceedingMax(product);
            }

            // Unlike the maximum check, the available quantity check matches on product ID only.
            if (isAvailableQuantityChanged(product)) {
                myDatabase = DataBaseHelper.getSqliteDatabase();
                try {
                    String sql = "UPDATE ProductInfo set Available_Quantity=? WHERE Product_ID=?";

                    SQLiteStatement statement = myDatabase.compileStatement(sql);

                    statement.bindDouble(1, product.getmAvailableQuantity());
                    statement.bindString(2, String.valueOf(product.getmId()));

                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                // The stored cart quantity is also compared with the new available quantity. For
                // example, 2 available with 4 in the cart gives true.
                isCartServiceCallRequired |= isQuantityExceedingAvailable(product);
            }

            // Each block from here down follows the same pattern: read the stored partner field,
            // compare it with the response, and rewrite only that column when they differ.
            if (!hasSameStartTime(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set partner_start_time=? WHERE Product_ID=? ";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // bindString rejects null, so a null start time in the response throws here;
                    // the exception is printed and the column keeps its old value.
                    statement.bindString(1, product.getmPartnerStartTime());
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSameStartTime(product);
            }
            // The end time comparison trims both sides and treats a null response value as empty,
            // so whitespace-only differences do not cause a write.
            if (!hasSameEndTime(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set partner_end_time=? WHERE Product_ID=? ";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // The response end time is bound as is, without nullToEmpty, so a null value
                    // throws inside this try and is printed.
                    statement.bindString(1, product.getmPartnerEndTime());
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSameEndTime(product);
            }
            // The round-the-clock flag is compared and written as the text "true" or "false".
            if (!hasSameRoundTheClock(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set partner_round_the_clock_service=? WHERE Product_ID=? ";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // String.valueOf on the boolean yields "true" or "false", which the readers
                    // parse with Boolean.parseBoolean.
                    statement.bindString(1, String.valueOf(product.partnerHasRoundTheClockService));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSameRoundTheClock(product);
            }

            // The stored rakubin-associated flag is compared after trimming both sides.
            if (!hasSameRakubinAssociated(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set is_partner_rakubin_associated=? WHERE Product_ID=?";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    statement.bindString(1, String.valueOf(product.isPartnerRakubinAssociated));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSameRakubinAssociated(product);
            }

            if (!hasSameRakubinGrouped(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set is_partner_rakubin_grouped=? WHERE Product_ID=?";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // The column is_partner_rakubin_grouped is filled from the response field
                    // isProductRakubinGrouped.
                    statement.bindString(1, String.valueOf(product.isProductRakubinGrouped));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSameRakubinGrouped(product);
            }

            // The active flag uses the same text form as the other booleans.
            if (!hasSameActive(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set is_partner_active=? WHERE Product_ID=? ";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    statement.bindString(1, String.valueOf(product.isPartnerActive));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSameActive(product);
            }

            if (!hasSamePartnerId(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set partner_id=? WHERE Product_ID=?";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // The partner ID is bound as text on this path. SQLite compares it using the
                    // column's affinity, so queries such as "partner_id=" followed by a number
                    // depend on how that column is declared.
                    statement.bindString(1, String.valueOf(product.getmPartnerId()));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSamePartnerId(product);
            }

            if (!hasSameCutOff(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set partner_cutoff=? WHERE Product_ID=?";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // The cut-off is written as the text form of the response value, which is the
                    // same form hasSameCutOff compares against.
                    statement.bindString(1, String.valueOf(product.getmPartnerCutOff()));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSameCutOff(product);
            }

            if (!hasSamePartnerName(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set partner_name=? WHERE Product_ID=?";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // String.valueOf is applied to the name before binding.
                    statement.bindString(1, String.valueOf(product.getmPartnerName()));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSamePartnerName(product);
            }

            if (!hasSamePartnerLogo(product)) {
                try {
                    myDatabase = DataBaseHelper.getSqliteDatabase();
                    String sql = "UPDATE ProductInfo set partner_logo=? WHERE Product_ID=?";
                    SQLiteStatement statement = myDatabase.compileStatement(sql);
                    // The logo is bound as text in the same way as the name.
                    statement.bindString(1, String.valueOf(product.getmPartnerLogo()));
                    statement.bindString(2, String.valueOf(product.getmId()));
                    statement.execute();
                    statement.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeDatabase(myDatabase);
                }
                isCartServiceCallRequired = hasSamePartnerLogo(product);
            }
        }
        // The returned value tells the caller whether a cart service call is needed after this
        // sync.
        return isCartServiceCallRequired;
    }

    /**
     * Matches on both product ID and partner ID. If several rows match, the last row wins; if none
     * match, maxQuantity stays 0. For example, a response maximum of 6 for a row stored under
     * another partner returns true.
     */
    private static boolean isMaxQuantityChanged(final GetMultipleProductResponse product) {
        // Both IDs are spliced into the SQL text. The product ID is quoted as text and the partner
        // ID is left as a bare number.
        String productInfoSelectQuery = "Select Max_Quantity from ProductInfo where Product_ID='" + product.getmId() + "'" +
                " AND partner_id=" + product.getmPartnerId();

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        int maxQuantity = 0;
        Cursor cursor = null;

        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                maxQuantity = cursor.getInt(cursor.getColumnIndexOrThrow("Max_Quantity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (product.getmMaxQuantity() != maxQuantity);
    }

    /**
     * Reads partner_start_time for the product, keeping the last row if there are several. It
     * defaults to "" when there is no row. The comparison is exact with no trimming, so a stored
     * "10:00" against a response "10:00 " returns false. A null stored value or a null response
     * value also returns false.
     */
    private static boolean hasSameStartTime(final GetMultipleProductResponse product) {
        String startTime = "";

        String productInfoSelectQuery = "Select partner_start_time from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = null;

        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                startTime = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (startTime != null && startTime.equals(product.getmPartnerStartTime()));
    }

    /**
     * Reads partner_cutoff as text and compares it with String.valueOf of the response cut-off.
     * Any difference in text form, not only in value, returns false.
     */
    private static boolean hasSameCutOff(final GetMultipleProductResponse product) {
        String cutOff = "";

        String productInfoSelectQuery = "Select partner_cutoff from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = null;

        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                cutOff = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (cutOff != null && cutOff.equals(String.valueOf(product.getmPartnerCutOff())));
    }

    /**
     * Trims both sides before comparing, so stored " true" matches a response of true. When there
     * is no row, "" does not match, so the method returns false.
     */
    private static boolean hasSameRakubinAssociated(final GetMultipleProductResponse product) {
        String isRakubinAssociated = "";

        String productInfoSelectQuery = "Select is_partner_rakubin_associated from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                isRakubinAssociated = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (isRakubinAssociated != null && isRakubinAssociated.trim().
                equals(String.valueOf(product.isPartnerRakubinAssociated).trim()));
    }

    /**
     * Same pattern as hasSameRakubinAssociated, but compares against the response's
     * isProductRakubinGrouped field.
     */
    private static boolean hasSameRakubinGrouped(final GetMultipleProductResponse product) {
        String isRakubinGrouped = "";

        String productInfoSelectQuery = "Select is_partner_rakubin_grouped from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                isRakubinGrouped = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (isRakubinGrouped != null && isRakubinGrouped.trim().equals(String.valueOf(product.isProductRakubinGrouped).trim()));
    }

    /**
     * Compares the stored is_partner_active text, trimmed, with the response's isPartnerActive.
     */
    private static boolean hasSameActive(final GetMultipleProductResponse product) {
        String partnerActive = "";

        String productInfoSelectQuery = "Select is_partner_active from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = null;

        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                partnerActive = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (partnerActive != null && partnerActive.trim().equals(String.valueOf(product.isPartnerActive).trim()));
    }

    /**
     * Starts at -1 so that a missing row counts as different for any real partner ID. A failed
     * read also leaves -1.
     */
    private static boolean hasSamePartnerId(final GetMultipleProductResponse product) {
        int partnerId = -1;

        String productInfoSelectQuery = "Select partner_id from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = null;

        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            // getInt converts a partner_id stored as text or as a number to an int, so both write
            // paths compare the same way.
            while (cursor.moveToNext()) {
                partnerId = cursor.getInt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return partnerId == product.getmPartnerId();
    }

    /**
     * Starts at null, so a missing row or a stored null returns false. The comparison is exact and
     * does not trim.
     */
    private static boolean hasSamePartnerLogo(final GetMultipleProductResponse product) {
        String partnerLogo = null;

        String productInfoSelectQuery = "Select partner_logo from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                partnerLogo = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (partnerLogo != null && partnerLogo.equals(product.getmPartnerLogo()));
    }

    /**
     * Same pattern as hasSamePartnerLogo: a missing or null stored name returns false, and the
     * text must match exactly.
     */
    private static boolean hasSamePartnerName(final GetMultipleProductResponse product) {
        String partnerName = null;

        String productInfoSelectQuery = "Select partner_name from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                partnerName = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (partnerName != null && partnerName.equals(product.getmPartnerName()));
    }

    /**
     * Compares the stored round-the-clock text, trimmed, with "true" or "false" from the response.
     * When there is no row, "" never matches, so the method returns false.
     */
    private static boolean hasSameRoundTheClock(final GetMultipleProductResponse product) {
        String hasRoundTheClockService = "";

        String productInfoSelectQuery = "Select partner_round_the_clock_service from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                hasRoundTheClockService = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (hasRoundTheClockService != null && hasRoundTheClockService.trim().
                equals(String.valueOf(product.partnerHasRoundTheClockService).trim()));
    }

    /**
     * Both sides are trimmed, unlike hasSameStartTime. A null end time in the response compares as
     * empty.
     */
    private static boolean hasSameEndTime(final GetMultipleProductResponse product) {
        String endTime = "";

        String productInfoSelectQuery = "Select partner_end_time from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                endTime = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        // endTime is null only when the stored column is null; the initial "" applies when no row
        // is found.
        return (endTime != null && endTime.trim().equals(CommonUtils.nullToEmpty(product.getmPartnerEndTime()).trim()));
    }

    /**
     * Matches on product ID alone, unlike isMaxQuantityChanged. With no row it compares against 0,
     * so a response of 0 counts as unchanged.
     */
    private static boolean isAvailableQuantityChanged(final GetMultipleProductResponse product) {
        String productInfoSelectQuery = "Select Available_Quantity from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        int availableQuantity = 0;

        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                availableQuantity = cursor.getInt(cursor.getColumnIndexOrThrow("Available_Quantity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (product.getmAvailableQuantity() != availableQuantity);
    }

    /**
     * Compares the stored Quantity with the response maximum. For example, a maximum of 3 with 5
     * stored returns true, and a maximum of 5 with 5 stored returns false. With no row, quantity
     * stays 0.
     */
    private static boolean isQuantityExceedingMax(final GetMultipleProductResponse product) {
        String productInfoSelectQuery = "Select Quantity from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        int quantity = 0;

        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                quantity = cursor.getInt(cursor.getColumnIndexOrThrow("Quantity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (product.getmMaxQuantity() < quantity);
    }

    /**
     * Same as isQuantityExceedingMax but against the response's available quantity. For example, 2
     * available with 2 stored returns false, and 2 available with 3 stored returns true.
     */
    private static boolean isQuantityExceedingAvailable(final GetMultipleProductResponse product) {
        String productInfoSelectQuery = "Select Quantity from ProductInfo where Product_ID='" + product.getmId() + "'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        int quantity = 0;

        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                quantity = cursor.getInt(cursor.getColumnIndexOrThrow("Quantity"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return (product.getmAvailableQuantity() < quantity);
    }

    /**
     * Besides answering the question, this resets Price_flag to "false" when the prices match.
     * Callers should expect that write even when nothing else changes.
     */
    private static boolean hasPriceChanged(final GetMultipleProductResponse product) {
        String productInfoSelectQuery = "Select Product_price from ProductInfo where Product_ID='" + product.getmId() +
                "' AND partner_id=" + product.getmPartnerId();

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        // The price is read with getInt, so a stored fractional price is truncated before the
        // comparison.
        int productPrice = 0;

        Cursor cursor = null;
        try {
            cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);

            while (cursor.moveToNext()) {
                productPrice = cursor.getInt(cursor.getColumnIndexOrThrow("Product_price"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        boolean hasPriceChanged = true;
        // For example, 300 stored and 300 in the response returns false and sets the flag to
        // "false". If no row matches both IDs, the stored price reads as 0, so any nonzero
        // response price counts as changed.
        if (product.getmPrice() == productPrice) {
            updatePriceFlag(product.getmPartnerId(),
                    product.getmId(), "false");
            hasPriceChanged = false;
        }

        return hasPriceChanged;
    }

    /**
     * Checks whether the product exists in ProductInfo or not
     *
     * @param productID for which the request is sent
     * @return true if present or if the lookup fails, else false
     */
    public static boolean existsProduct(final String productID) {
        // isPresent starts as true, so when the query throws, the method reports the product as
        // present.
        boolean isPresent = true;

        String productInfoSelectQuery = "Select Product_ID from ProductInfo where Product_ID=?";
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        Cursor cursor = null;

        try {
            // The ID is bound as an argument. String.valueOf turns a null ID into the text "null",
            // which then matches no row.
            cursor = myDatabase.rawQuery(productInfoSelectQuery, new String[]{String.valueOf(productID)});

            // Any row with that ID counts as present; the number of duplicates is not checked.
            if (cursor.getCount() <= 0) {
                isPresent = false;
            } else {
                isPresent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        return isPresent;
    }

    /**
     * Sets Price_flag only on the row whose product ID and partner ID both match. The status text
     * is stored as given; callers in this class pass "true" or "false".
     */
    private static void updatePriceFlag(final int partnerId, final int productId, final String status) {
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        try {
            String sql = "UPDATE ProductInfo set Price_flag=? WHERE Product_ID=? AND partner_id=?";

            SQLiteStatement statement = myDatabase.compileStatement(sql);

            statement.bindString(1, status);
            statement.bindString(2, String.valueOf(productId));
            // The partner ID is bound as a double. SQLite compares numbers by value, so 3.0
            // matches a stored integer 3.
            statement.bindDouble(3, partnerId);

            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(myDatabase);
        }
    }

    /**
     * Updates quantity of a product matching given product ID
     *
     * @param partnerId partner ID
     * @param productId product ID
     * @param quantity  quantity of product
     */
    public static void updateQuantity(final int partnerId, final int productId, final int quantity) {
        // Writes the quantity only when both IDs match; with no match, nothing changes and no
        // error is raised.
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        try {
            String sql = "UPDATE ProductInfo set Quantity=? WHERE Product_ID=? AND partner_id=?";
            SQLiteStatement statement = myDatabase.compileStatement(sql);

            // The quantity is bound as a double, the same as on insert, and is read back with
            // getInt.
            statement.bindDouble(1, quantity);
            statement.bindString(2, String.valueOf(productId));
            statement.bindDouble(3, partnerId);

            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(myDatabase);
        }
    }

    /**
     * Updates Sold out flag of a products matching given product ID
     *
     * @param productId   product ID
     * @param flagSoldOut sold out flag
     */
    public static void updateSoldOutFlag(final String productId, final String flagSoldOut) {
        // Matches on product ID only. syncProductFromResponse passes "false" here for every
        // product it finds.
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        try {
            String sql = "UPDATE ProductInfo set Product_Sold_Out=? WHERE Product_ID=?";
            SQLiteStatement statement = myDatabase.compileStatement(sql);

            // bindString rejects null, so a null flag or ID throws; the exception is printed and
            // no row changes.
            statement.bindString(1, flagSoldOut);
            statement.bindString(2, productId);

            statement.execute();
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(myDatabase);
        }
    }

    /**
     * Deletes all products from ProductInfo
     */
    public static void deleteAllProducts() {
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        try {
            // Removes every product row. The search history table is not affected.
            myDatabase.execSQL("Delete from ProductInfo");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(myDatabase);
        }
    }

    /**
     * Deletes given product from ProductInfo table
     */
    public static void deleteProduct(final int productId) {
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        // The int ID is written into the SQL as quoted text, matching the text form in which
        // Product_ID is bound elsewhere.
        String productInfoDeleteQuery = "Delete from ProductInfo  WHERE Product_ID='" + productId + "'";
        try {
            myDatabase.execSQL(productInfoDeleteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(myDatabase);
        }
    }

    /**
     * Removes every product row stored under the given partner. The ID is spliced into the SQL as
     * a bare number.
     */
    public static void deletePartnerProducts(final int partnerID) {
        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        String productInfoDeleteQuery = "Delete from ProductInfo  WHERE partner_id=" + partnerID;
        try {
            myDatabase.execSQL(productInfoDeleteQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDatabase(myDatabase);
        }
    }

    // Search Keyword methods
    public static String saveSearchKeyword(String keyword) {
        // limit is the largest number of non-empty words kept from the keyword.
        int limit = 5;
        // searchKeywordLimit is the number of entries at which the oldest is removed before the
        // new one is stored.
        int searchKeywordLimit = 20;

        // remove entry if already saved
        if (getSearchKeywords(keyword).size() > 0)
            deleteSearchKeyword(keyword);

        // delete last keyword entry if reached limit (20)
        if (getSearchKeywords("").size() == searchKeywordLimit)
            deleteSearchKeyword(getSearchKeywords("").get(searchKeywordLimit - 1));

        // Keep only the first 5 words, with their original spacing
        int wordCount = 0;
        int position = 0;
        String trimmedKeyword = keyword;
        // For example, "a  b c d e f g" splits into "a", "", "b", "c", "d", "e", "f", "g". Empty
        // pieces do not count as words but keep their place, so the loop builds "a  b c d e f g"
        // up to "e" and stops at "f", giving "a  b c d e". Java's split drops trailing empty
        // strings, so trailing spaces are not kept.
        String[] words = keyword.split(" ");
        // A keyword made only of spaces splits into no pieces, so the loop does not run and the
        // keyword is stored unchanged.
        for (int i = 0; i < words.length; i++) {
            if (!words[i].isEmpty())
                wordCount++;
            if (wordCount > limit)
                break;

            // The search starts at the end of the previous piece, so a repeated word such as "go
            // go" finds its second occurrence rather than the first.
            int wordIndex = keyword.indexOf(words[i], position);
            // Everything up to the match is taken from the original text, which keeps runs of
            // spaces between the words.
            trimmedKeyword = keyword.substring(0, wordIndex) + words[i];
            position = wordIndex + words[i].length();
        }

        SQLiteDatabase database = DataBaseHelper.getSqliteDatabase();
        // The row goes in through ContentValues, so the keyword text is passed as a bound value.
        ContentValues values = new ContentValues();

        values.put("keyword", trimmedKeyword.replaceAll("'", "'"));
        // Inserting Row
        database.insert(DataBaseHelper.sSearchTableName, null, values);

        // Close the connection
        database.close();

        // Returns the possibly shortened text that was stored, not the input.
        return trimmedKeyword;
    }

    // get all or filtered search keywords
    public static ArrayList<String> getSearchKeywords(String keyword) {
        // An exact keyword match returns the newest rows with that text first, at most 20.
        String GET_SEARCH_HISTORY = "SELECT keyword FROM " + DataBaseHelper.sSearchTableName + " WHERE keyword=? ORDER BY keyword_id DESC limit 20";

        ArrayList<String> keywords = new ArrayList<>();
        SQLiteDatabase database = DataBaseHelper.getSqliteDatabase();
        Cursor cursor;
        // An empty keyword skips the filter and returns the 20 newest entries, newest first.
        // saveSearchKeyword relies on this when it checks the history size.
        if (keyword.isEmpty())
            cursor = DataBaseHelper.runQuery(database, "SELECT keyword FROM " + DataBaseHelper.sSearchTableName + " ORDER BY keyword_id DESC limit 20");
        else
            cursor = database.rawQuery(GET_SEARCH_HISTORY, new String[]{keyword.replaceAll("'", "'")});
        // The list holds only the first column of each row, in the query's order.
        try {
            while (cursor.moveToNext()) {
                keywords.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, database);
        }
        return keywords;
    }

    // delete search keyword
    public static void deleteSearchKeyword(String keyword) {
        // Deletes every row whose text equals the keyword exactly, so duplicate entries are
        // removed together.
        SQLiteDatabase database = DataBaseHelper.getSqliteDatabase();
        database.delete(DataBaseHelper.sSearchTableName, "keyword=?",
                new String[]{keyword.replaceAll("'", "'")});
        database.close();
    }

    /**
     * RAKUBIN+1 (Grouping) methods
     */
    public static RakubinPlusOneInfo getRakubinPlusOneInfo(final int productPartnerId, final int rakubinPartnerId, final boolean isPartnerRakubinAssociated) {
        // The partner name "-" is kept unless a conflicting partner is found. The check passes
        // when the product's partner is rakubin associated or when the stored rakubin partner is the
        // product's own partner.
        RakubinPlusOneInfo rakubinPlusOneInfo = new RakubinPlusOneInfo(productPartnerId, "-");
        try {

            // When the product's partner is associated, or is itself the stored rakubin partner,
            // no query runs and the result is marked met.
            if (isPartnerRakubinAssociated || (rakubinPartnerId == productPartnerId))

            rakubinPlusOneInfo.setIsRakubinPlusOneMeet(true);
            else {
                // This looks for any stored product of a partner other than rakubinPartnerId and the
                // product's own partner that is not rakubin associated. limit 1 means only the
                // first such partner is reported.
                String GET_DIFFERENT_RAKUBIN_PLUS_ONE_PARTNER_QUERY =
                        "Select partner_id, partner_name from ProductInfo where partner_id<>" + rakubinPartnerId
                                + " AND partner_id<>?"
                                + " AND is_partner_rakubin_associated<>'true'"
                                + " limit 1";


                SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
                // productPartnerId is passed as a bound argument, while rakubinPartnerId is
                // written into the SQL text. The test "<>'true'" also skips rows whose associated
                // column is NULL, because a comparison with NULL is never true.
                Cursor cursor = myDatabase.rawQuery(GET_DIFFERENT_RAKUBIN_PLUS_ONE_PARTNER_QUERY,
                        new String[]{String.valueOf(productPartnerId)});

                try {
                    if (cursor.getCount() <= 0) { // No other non-associated partner in cart
                        rakubinPlusOneInfo.setIsRakubinPlusOneMeet(true);
                    } else {
                        // Only the first row is read; limit 1 already keeps the result to at most
                        // one row.
                        cursor.moveToFirst();
                        int partnerId = cursor.getInt(0);

                        if (partnerId == productPartnerId) { // Found partner is the product's own partner
                            rakubinPlusOneInfo.setIsRakubinPlusOneMeet(true);
                        } else { // Cart has an item of a different non-associated partner
                            // The returned info is switched from the product's own partner to the
                            // conflicting partner, with that partner's name, so the caller can
                            // name it.
                            rakubinPlusOneInfo.setmPartnerId(partnerId);
                            rakubinPlusOneInfo.setIsRakubinPlusOneMeet(false);
                            rakubinPlusOneInfo.setmPartnerName(cursor.getString(1));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    closeCursorAndDatabase(cursor, myDatabase);
                }
            }
        } catch (Exception e) {
            // An outer failure, such as being unable to open the database, returns the object as
            // built so far, partner name "-".
            e.printStackTrace();
        }
        return rakubinPlusOneInfo;
    }

    /**
     * Count(*) returns exactly one row, so the loop runs once. The count stays 0 if the read
     * fails.
     */
    public static int getProductCount() {
        int productCount = 0;

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = DataBaseHelper.runQuery(myDatabase, "SELECT Count(*) FROM ProductInfo");
        try {

            while (cursor.moveToNext()) {
                productCount = cursor.getInt(0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        return productCount;
    }

    /**
     * Puts closed shops in front of list
     *
     * @param productPartnerId productPartnerId
     * @return Product Info list
     */
    public static ArrayList<ProductInfo> getOrderedProducts(final int productPartnerId, ShibuyaManager shibuyaManager) {

        // Partners are split into closed and open lists and then joined, closed first. For
        // example, partners 7 closed and 9 open, with an open rakubin partner, give 7, 9 and then
        // rakubin.
        ArrayList<ProductInfo> productList = new ArrayList<>();
        ArrayList<ProductInfo> closedProductList = new ArrayList<>();
        ArrayList<ProductInfo> openProductList = new ArrayList<>();
        ProductInfo rakubinProduct = null;

        // The rakubin partner is added only when a grouped and associated row exists and no
        // product of productPartnerId is stored.
        if (hasGroupedPartnerToAdd(productPartnerId)) {
            MerchantResponse response = MerchantsController.loadRakubinPartner(shibuyaManager);
            rakubinProduct = new ProductInfo();
            rakubinProduct.setmPartnerId(response.getId());
            rakubinProduct.setmPartnerName(response.getName());
            rakubinProduct.setmPartnerLogo(response.getLogoImageUrl());
            rakubinProduct.setmPartnerStartTime(response.getStartTime());
            rakubinProduct.setmPartnerEndTime(response.getEndTime());
            // The rakubin partner is always treated as round the clock, which getShopStatus takes
            // into account.
            rakubinProduct.setmPartnerHasRoundTheClockService(true);
            rakubinProduct.setmPartnerCutOff(response.getCutOff());
        }

        // A null result means no partners or a failed query, and the loop is skipped.
        int[] otherPartnerIdList = getOtherPartnerIds(productPartnerId);
        if (otherPartnerIdList != null && otherPartnerIdList.length > 0) {
            for (int i = 0; i < otherPartnerIdList.length; i++) {
                // getPartnerInfo returns null for a partner with no rows, and such a partner is
                // left out of both lists.
                ProductInfo otherPartnerActiveInfo = getPartnerInfo(otherPartnerIdList[i]);
                if (otherPartnerActiveInfo != null) {
                    // Partner info is read a second time when it is added to a list, so each kept
                    // partner costs two queries.
                    if (CommonUtils.getShopStatus(otherPartnerActiveInfo.partnerHasRoundTheClockService,
                            otherPartnerActiveInfo.getmPartnerStartTime(), otherPartnerActiveInfo.getmPartnerEndTime()) ==
                            MerchantResponse.eShopStatus.eClosed)
                        closedProductList.add(getPartnerInfo(otherPartnerIdList[i]));
                    else {
                        openProductList.add(getPartnerInfo(otherPartnerIdList[i]));
                    }
                }
            }
        }

        // The rakubin partner is appended after the partners from the table within its group,
        // closed or open.
        if (rakubinProduct != null) {
            if (CommonUtils.getShopStatus(rakubinProduct.partnerHasRoundTheClockService,
                    rakubinProduct.getmPartnerStartTime(), rakubinProduct.getmPartnerEndTime()) ==
                    MerchantResponse.eShopStatus.eClosed) {
                closedProductList.add(rakubinProduct);
            } else {
                openProductList.add(rakubinProduct);
            }
        }

        // Closed partners are copied first so that they come before all open partners in the
        // result.
        for (int i = 0; i < closedProductList.size(); i++) {
            productList.add(closedProductList.get(i));
        }

        for (int i = 0; i < openProductList.size(); i++) {
            productList.add(openProductList.get(i));
        }

        return productList;
    }

    /**
     * Returns the distinct partner IDs in ProductInfo, leaving out rakubin grouped partners
     * other than the given one.
     *
     * @param productPartnerId partner kept even if rakubin grouped
     * @return list of partner IDs, or null if there are none
     */
    private static int[] getOtherPartnerIds(final int productPartnerId) {
        // Returns null, not an empty array, when the query fails or finds no rows.
        int[] partnerIds = null;

        SQLiteDatabase myDatabase;
        Cursor cursor;
        try {
            // For example, with partner 3 grouped, partner 5 grouped and partner 8 not grouped,
            // and productPartnerId 3, the subquery yields 5, so the result is 3 and 8 in no fixed
            // order.
            String GET_OTHER_PARTNER_IDS_QUERY = "SELECT DISTINCT partner_id FROM ProductInfo WHERE partner_id" +
                    " NOT IN (SELECT partner_id FROM ProductInfo" +
                    "  WHERE is_partner_rakubin_grouped" +
                    " = 'true' AND partner_id<>" + productPartnerId + ")";
            myDatabase = DataBaseHelper.getSqliteDatabase();
            cursor = DataBaseHelper.runQuery(myDatabase, GET_OTHER_PARTNER_IDS_QUERY);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to open the database or run the query returns null straight away, and
            // there is no cursor to close.
            return partnerIds;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The array is sized from the row count, so the do-while fills every slot exactly
                // once.
                partnerIds = new int[cursor.getCount()];
                int index = 0;
                do {
                    partnerIds[index] = cursor.getInt(0);
                    index++;
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        return partnerIds;
    }

    /**
     * Returns the products of the given partner, together with the rakubin grouped partners'
     * products when the partner is the product's partner
     *
     * @param partnerID        partner whose products are returned
     * @param productPartnerId partner of the current product
     * @return list of products
     */
    public static ArrayList<ProductInfo> getProductsByPartner(final int partnerID, final int productPartnerId) {
        // When partnerID is not the product's partner, only that partner's rows are returned.
        ArrayList<ProductInfo> products = new ArrayList<>();
        String productInfoSelectQuery = "SELECT * FROM ProductInfo where partner_id=" + partnerID;

        /**
         * Add RakubinGroupedPartner products of selected partner_id
         */
        if (partnerID == productPartnerId) {
            // For example, partner 3 with grouped IDs "5,5,6" builds IN(3,5,5,6). Duplicate IDs in
            // IN match the same rows once.
            String rakubinGroupedPartnerIDs = getRakubinGroupedPartnerID();
            // An empty grouped list keeps the single-partner query, which avoids writing "IN(3,)"
            // into the SQL.
            productInfoSelectQuery = (!rakubinGroupedPartnerIDs.isEmpty() ? "SELECT * FROM ProductInfo where partner_id IN(" + partnerID + "," + rakubinGroupedPartnerIDs + ")" : productInfoSelectQuery);
        }

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        Cursor cursor = DataBaseHelper.runQuery(myDatabase, productInfoSelectQuery);
        try {
            // Rows are turned into ProductInfo objects the same way getAllProducts does it, column
            // by column.
            while (cursor.moveToNext()) {

                ProductInfo product = new ProductInfo();
                product.setProductId(cursor.getString(cursor.getColumnIndexOrThrow("Product_ID")));
                product.setImageURL(cursor.getString(cursor.getColumnIndexOrThrow("Image_URL")));
                product.setProductName(cursor.getString(cursor.getColumnIndexOrThrow("ProductName")));
                product.setQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("Quantity")));
                product.setProductPrice(cursor.getInt(cursor.getColumnIndexOrThrow("Product_price")));
                product.setPriceFlag(cursor.getString(cursor.getColumnIndexOrThrow("Price_flag")));
                product.setMaxQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("Max_Quantity")));
                product.setSoldOutFlag(cursor.getString(cursor.getColumnIndexOrThrow("Product_Sold_Out")));
                product.setSku(cursor.getString(cursor.getColumnIndexOrThrow("SKU")));
                product.setAvailableQuantity(cursor.getInt(cursor.getColumnIndexOrThrow("Available_Quantity")));
                product.setCategoryID(cursor.getInt(cursor.getColumnIndexOrThrow("Category_ID")));
                product.setmAlcohol(cursor.getString(cursor.getColumnIndex("Product_Alcohol")));

                product.setmPartnerLogo(cursor.getString(cursor.getColumnIndex("partner_logo")));
                product.setmPartnerName(cursor.getString(cursor.getColumnIndex("partner_name")));
                product.setmPartnerHasRoundTheClockService(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex(
                        "partner_round_the_clock_service"))));
                product.setmPartnerStartTime(cursor.getString(cursor.getColumnIndex("partner_start_time")));
                product.setmPartnerEndTime(cursor.getString(cursor.getColumnIndex("partner_end_time")));
                product.setmPartnerCutOff(cursor.getInt(cursor.getColumnIndex("partner_cutoff")));
                product.setmPartnerId(cursor.getInt(cursor.getColumnIndex("partner_id")));
                product.setmIsPartnerRakubinAssociated(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_partner_rakubin_associated"))));
                product.setmIsPartnerRakubinGrouped(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_partner_rakubin_grouped"))));
                product.setmIsPartnerActive(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("is_partner_active"))));

                products.add(product);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        return products;
    }

    /**
     * Joins the partner ID of every grouped product row with commas. There is no DISTINCT, so a
     * partner with two grouped products appears twice.
     */
    public static String getRakubinGroupedPartnerID() {
        String rakubinGroupedPartnerIDs = "";
        String partnerIDQuery = "SELECT partner_id FROM ProductInfo WHERE is_partner_rakubin_grouped='true'";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        Cursor cursor = DataBaseHelper.runQuery(myDatabase, partnerIDQuery);
        try {
            while (cursor.moveToNext()) {
                // Each ID is followed by a comma, for example "5,5,6,", and the trailing comma is
                // cut off on return.
                rakubinGroupedPartnerIDs += String.valueOf(cursor.getInt(cursor.getColumnIndex("partner_id"))) + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }
        // An empty string means no grouped rows or a failed read; getProductsByPartner checks for
        // that case.
        return (!rakubinGroupedPartnerIDs.isEmpty() ? rakubinGroupedPartnerIDs.substring(0, rakubinGroupedPartnerIDs.length() - 1) : rakubinGroupedPartnerIDs);
    }

    /**
     * Builds a ProductInfo that carries only the partner fields, read from the first row of that
     * partner.
     */
    private static ProductInfo getPartnerInfo(final int partnerId) {
        ProductInfo productInfo = null;
        // The SELECT order fixes the positions 0 to 7 that are read below, so reordering the
        // columns here means changing those indexes.
        String GET_PARTNER_INFO_QUERY = "SELECT partner_id, partner_name, partner_logo, "
                + "partner_start_time, partner_end_time, "
                + "partner_round_the_clock_service, partner_cutoff, "
                + "is_partner_active"
                + " FROM ProductInfo where partner_id=" + partnerId + " limit 1";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();
        Cursor cursor = DataBaseHelper.runQuery(myDatabase, GET_PARTNER_INFO_QUERY);

        try {
            // With limit 1 the loop runs at most once; with no row the method returns null.
            while (cursor.moveToNext()) {

                productInfo = new ProductInfo();
                productInfo.setmPartnerId(cursor.getInt(0));
                productInfo.setmPartnerName(cursor.getString(1));
                productInfo.setmPartnerLogo(cursor.getString(2));
                productInfo.setmPartnerStartTime(cursor.getString(3));
                productInfo.setmPartnerEndTime(cursor.getString(4));
                productInfo.setmPartnerHasRoundTheClockService(Boolean.parseBoolean(cursor.getString(5)));
                productInfo.setmPartnerCutOff(cursor.getInt(6));
                productInfo.setmIsPartnerActive(Boolean.parseBoolean(cursor.getString(7)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        return productInfo;
    }

    /**
     * Returns true if a product of the given partner is stored
     *
     * @param partnerID partner id to be matched
     * @return true if found, else false
     */
    private static boolean hasPartnerId(final int partnerID) {
        // Reports whether any product row is stored for the partner, using limit 1 to stop at the
        // first match.
        boolean hasPartnerId = false;

        String partnerIDQuery = "Select partner_id from ProductInfo where partner_id=" + partnerID + " limit 1";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = DataBaseHelper.runQuery(myDatabase, partnerIDQuery);
        try {
            if (cursor.getCount() > 0) {
                hasPartnerId = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        return hasPartnerId;
    }

    /**
     * Returns true only when some row is both rakubin grouped and rakubin associated, and the
     * given partner has no stored products.
     */
    private static boolean hasGroupedPartnerToAdd(final int partnerId) {
        boolean hasCompatiblePartner = false;

        String partnerIDQuery = "Select partner_id from ProductInfo where is_partner_rakubin_grouped"
                + "='true' AND is_partner_rakubin_associated"
                + "='true'" + " limit 1";

        SQLiteDatabase myDatabase = DataBaseHelper.getSqliteDatabase();

        Cursor cursor = DataBaseHelper.runQuery(myDatabase, partnerIDQuery);
        try {
            // hasPartnerId runs only when the first condition holds, because of &&. It opens its
            // own database and cursor while this cursor is still open.
            if (cursor.getCount() > 0 && !hasPartnerId(partnerId)) {
                hasCompatiblePartner = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeCursorAndDatabase(cursor, myDatabase);
        }

        return hasCompatiblePartner;
    }

    /**
     * The cursor may be null when a query threw before it was assigned, so it is checked before
     * closing; the database is closed either way.
     */
    private static void closeCursorAndDatabase(Cursor cursor, SQLiteDatabase myDatabase) {
        if (cursor != null) {
            cursor.close();
        }
        closeDatabase(myDatabase);
    }

    /**
     * A null database is skipped, so callers can pass a handle that was never opened.
     */
    private static void closeDatabase(SQLiteDatabase database) {
        if (database != null) {
            database.close();
        }
    }
}
