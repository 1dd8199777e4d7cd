/*
 * Keeps cart lines as rows of one SQLite table, reached through DaoProvider, and keeps two
 * observable copies of the summed quantity in step with that table. The lookups, updates and
 * removes pick rows through shared WHERE clauses on variant id, properties, properties price and
 * selling plan. Each null argument is bound as an empty string so that it lines up with the IFNULL
 * on the column side. Every method that writes ends with refreshQuantityCount, which re-sums the
 * whole table and pushes the result to both the LiveData and the StateFlow. The constructor seeds
 * both from the same sum, so the database must be reachable when the object is built.
 */
package com.bratelor.shopifymobileapp.db.contracts;

import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_COLLECTIONS;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_FREE_GIFTS;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_FREE_GIFT_MAIN_ID;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_FREE_GIFT_MAIN_VARIANT_ID;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_HANDLE;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_IS_FREE_GIFTS;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_MAIN_ID;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_ID;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_IMAGE;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_PRICE;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_QUANTITY;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_TAGS;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_TITLE;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_VARIANT_ID;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_VARIANT_TITLE;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PRODUCT_WEIGHT;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PROPERTIES;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_PROPERTIES_PRICE;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_SELLING_PLAN_ID;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.COLUMN_VENDOR;
import static com.bratelor.shopifymobileapp.controller.ConstantsKt.TABLE_NAME;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bratelor.shopifymobileapp.db.pojo.CartModel;
import com.bratelor.shopifymobileapp.db.provider.DaoProvider;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The cart table. A row is one variant with one set of properties, properties price and selling
 * plan; callers merge quantities themselves (isDataExists*, getVariantQuantity, updateCartItem).
 * A null properties, properties price or selling plan matches a null or empty stored value.
 * quantityCount and getQuantityCountAsFlow carry the sum of all quantities and follow every change.
 */
public final class CartContract {

    /**
     * IF NOT EXISTS lets this run on every open without failing once the table is there. Variant
     * id is the only TEXT column declared NOT NULL, so an insert without one fails and insert
     * returns -1. Quantity and the free-gift flag fall back to 0 when a writer leaves them out.
     */
    public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
            + COLUMN_MAIN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + COLUMN_PRODUCT_ID + " TEXT, "
            + COLUMN_PRODUCT_VARIANT_ID + " TEXT NOT NULL, "
            + COLUMN_PRODUCT_TITLE + " TEXT, "
            + COLUMN_PRODUCT_VARIANT_TITLE + " TEXT, "
            + COLUMN_PRODUCT_PRICE + " TEXT, "
            + COLUMN_PRODUCT_QUANTITY + " INTEGER NOT NULL DEFAULT 0, "
            + COLUMN_PRODUCT_IMAGE + " TEXT, "
            + COLUMN_PRODUCT_WEIGHT + " REAL, "
            + COLUMN_VENDOR + " TEXT, "
            + COLUMN_HANDLE + " TEXT, "
            + COLUMN_PRODUCT_TAGS + " TEXT, "
            + COLUMN_COLLECTIONS + " TEXT, "
            + COLUMN_PROPERTIES + " TEXT, "
            + COLUMN_PROPERTIES_PRICE + " TEXT, "
            + COLUMN_SELLING_PLAN_ID + " TEXT, "
            + COLUMN_FREE_GIFTS + " TEXT, "
            + COLUMN_IS_FREE_GIFTS + " INTEGER NOT NULL DEFAULT 0, "
            + COLUMN_FREE_GIFT_MAIN_ID + " TEXT, "
            + COLUMN_FREE_GIFT_MAIN_VARIANT_ID + " TEXT)";

    /**
     * Matches on variant alone, whatever the properties or selling plan; only isDataExists uses
     * it.
     */
    private static final String WHERE_VARIANT = COLUMN_PRODUCT_VARIANT_ID + " = ?";

    /**
     * In SQL, NULL = '' is never true. Wrapping the stored columns in IFNULL(..., '') lets a row
     * saved with NULL properties match a lookup whose null argument orEmpty turned into ''.
     */
    private static final String WHERE_VARIANT_PROPERTIES = WHERE_VARIANT
            + " AND IFNULL(" + COLUMN_PROPERTIES + ", '') = ?"
            + " AND IFNULL(" + COLUMN_PROPERTIES_PRICE + ", '') = ?";

    /**
     * Adds the selling plan the same way. The exact-line lookup, update and remove use this
     * clause, while countQty uses the one without the plan.
     */
    private static final String WHERE_VARIANT_PROPERTIES_PLAN = WHERE_VARIANT_PROPERTIES
            + " AND IFNULL(" + COLUMN_SELLING_PLAN_ID + ", '') = ?";

    /**
     * Primary-key match, used where the caller already holds a model read back with its mainId.
     */
    private static final String WHERE_MAIN_ID = COLUMN_MAIN_ID + " = ?";

    private final DaoProvider daoProvider;

    /**
     * Feeds Android observers; after each refresh it holds the same sum as quantityCountFlow.
     */
    private final MutableLiveData<Integer> quantityCount;

    /**
     * Feeds coroutine collectors with the same sum; a StateFlow skips an emission when the new
     * value equals the current one.
     */
    private final MutableStateFlow<Integer> quantityCountFlow;

    public CartContract(DaoProvider daoProvider) {
        this.daoProvider = daoProvider;
        // Runs a SUM query right away on whatever thread constructs this object.
        int count = readQuantityCount();
        this.quantityCount = new MutableLiveData<>(count);
        this.quantityCountFlow = StateFlowKt.MutableStateFlow(count);
    }

    public LiveData<Integer> getQuantityCount() {
        return quantityCount;
    }

    public Flow<Integer> getQuantityCountAsFlow() {
        return quantityCountFlow;
    }

    /**
     * Always adds a new row, and stores its id in model.mainId.
     */
    public void insertData(CartModel model) {
        // toContentValues never sets COLUMN_MAIN_ID, so SQLite assigns a new id each time; two
        // adds of the same line give two rows.
        long rowId = getDatabase().insert(TABLE_NAME, null, toContentValues(model));
        // On failure (-1) the model keeps its old mainId, but the count is still refreshed.
        if (rowId != -1) {
            // The long row id is narrowed to int to fit the model.
            model.setMainId((int) rowId);
        }
        refreshQuantityCount();
    }

    public boolean isDataExists(String variantId) {
        // queryNumEntries runs a COUNT(*) with this clause; a null variant id is bound as "" and
        // so matches only rows stored with an empty id.
        return DatabaseUtils.queryNumEntries(getDatabase(), TABLE_NAME, WHERE_VARIANT,
                new String[]{orEmpty(variantId)}) > 0;
    }

    public boolean isDataExistsWithPropertiesAndRecharge(String variantId, String properties,
                                                         String propertiesPrice, String sellingPlanId) {
        // For example, null properties against a row stored with NULL properties compare as '' =
        // '' and count as a match.
        return DatabaseUtils.queryNumEntries(getDatabase(), TABLE_NAME, WHERE_VARIANT_PROPERTIES_PLAN,
                new String[]{orEmpty(variantId), orEmpty(properties), orEmpty(propertiesPrice),
                        orEmpty(sellingPlanId)}) > 0;
    }

    /**
     * The quantity of the first row of this variant with these properties and selling plan, 0 when
     * there is none.
     */
    public int getVariantQuantity(String variantId, String properties, String propertiesPrice,
                                  String sellingPlanId) {
        // Ordered by main id with limit "1", so when duplicate rows exist the oldest one supplies
        // the quantity.
        try (Cursor cursor = getDatabase().query(TABLE_NAME, new String[]{COLUMN_PRODUCT_QUANTITY},
                WHERE_VARIANT_PROPERTIES_PLAN,
                new String[]{orEmpty(variantId), orEmpty(properties), orEmpty(propertiesPrice),
                        orEmpty(sellingPlanId)},
                null, null, COLUMN_MAIN_ID, "1")) {
            // An empty result leaves moveToFirst false, which gives 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * The total quantity of the rows of this variant with these properties, whatever their
     * selling plan.
     */
    public int countQty(String variantId, String properties, String propertiesPrice) {
        // SUM over no rows yields NULL, which IFNULL turns into 0. Rows with quantities 2 and 3
        // under two selling plans give 5.
        try (Cursor cursor = getDatabase().query(TABLE_NAME,
                new String[]{"IFNULL(SUM(" + COLUMN_PRODUCT_QUANTITY + "), 0)"},
                WHERE_VARIANT_PROPERTIES,
                new String[]{orEmpty(variantId), orEmpty(properties), orEmpty(propertiesPrice)},
                null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void updateCartItem(String variantId, int quantity, String properties, String propertiesPrice,
                               String sellingPlanId) {
        ContentValues values = new ContentValues();
        // Every matching row gets this quantity, duplicates included. When no row matches, nothing
        // is written; no row is inserted.
        values.put(COLUMN_PRODUCT_QUANTITY, quantity);
        getDatabase().update(TABLE_NAME, values, WHERE_VARIANT_PROPERTIES_PLAN,
                new String[]{orEmpty(variantId), orEmpty(properties), orEmpty(propertiesPrice),
                        orEmpty(sellingPlanId)});
        refreshQuantityCount();
    }

    /**
     * Rewrites the row with model.mainId from the model.
     */
    public void updateCart(CartModel model) {
        // Every column from toContentValues is rewritten, quantity included; if no row has this
        // id, nothing changes.
        getDatabase().update(TABLE_NAME, toContentValues(model), WHERE_MAIN_ID,
                new String[]{String.valueOf(model.getMainId())});
        refreshQuantityCount();
    }

    public void removeCartItem(String variantId, String properties, String propertiesPrice,
                               String sellingPlanId) {
        // Removes every row on this exact line, duplicates included.
        getDatabase().delete(TABLE_NAME, WHERE_VARIANT_PROPERTIES_PLAN,
                new String[]{orEmpty(variantId), orEmpty(properties), orEmpty(propertiesPrice),
                        orEmpty(sellingPlanId)});
        refreshQuantityCount();
    }

    /**
     * Deletes the row with model.mainId.
     */
    public void deleteProduct(CartModel model) {
        getDatabase().delete(TABLE_NAME, WHERE_MAIN_ID, new String[]{String.valueOf(model.getMainId())});
        refreshQuantityCount();
    }

    public void deleteAll() {
        // A null clause deletes all rows. AUTOINCREMENT keeps its counter, so later inserts still
        // get higher ids than any earlier row.
        getDatabase().delete(TABLE_NAME, null, null);
        refreshQuantityCount();
    }

    /**
     * All rows in the order they were added.
     */
    public List<CartModel> getAllProductsFromCart() {
        ArrayList<CartModel> products = new ArrayList<>();
        // The null projection loads all columns, which fromCursor needs. Try-with-resources closes
        // the cursor even if fromCursor throws.
        try (Cursor cursor = getDatabase().query(TABLE_NAME, null, null, null, null, null, COLUMN_MAIN_ID)) {
            while (cursor.moveToNext()) {
                products.add(fromCursor(cursor));
            }
        }
        return products;
    }

    private SQLiteDatabase getDatabase() {
        // Asked on every call rather than cached, so each operation uses whatever database the
        // provider returns at that moment.
        return daoProvider.getDatabase();
    }

    private int readQuantityCount() {
        // Sums every row, free gifts included, so the count reflects all quantities in the table.
        try (Cursor cursor = getDatabase().query(TABLE_NAME,
                new String[]{"IFNULL(SUM(" + COLUMN_PRODUCT_QUANTITY + "), 0)"},
                null, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    private void refreshQuantityCount() {
        int count = readQuantityCount();
        // LiveData.setValue may only be called on the main thread. Elsewhere, postValue delivers
        // the value later, so for a moment LiveData observers can still see the old sum while the
        // StateFlow already holds the new one.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            quantityCount.setValue(count);
        } else {
            quantityCount.postValue(count);
        }
        quantityCountFlow.setValue(count);
    }

    private static String orEmpty(String value) {
        // Android rejects null selection arguments, and "" is what the IFNULL'd columns compare
        // against.
        return value == null ? "" : value;
    }

    /**
     * A null getter value is stored as NULL; mainId is left out so that inserts get a fresh id and
     * updates keep the row's own.
     */
    private static ContentValues toContentValues(CartModel model) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_PRODUCT_ID, model.getProductId());
        values.put(COLUMN_PRODUCT_VARIANT_ID, model.getProVariantId());
        values.put(COLUMN_PRODUCT_TITLE, model.getProductTitle());
        values.put(COLUMN_PRODUCT_VARIANT_TITLE, model.getProVariantTitle());
        values.put(COLUMN_PRODUCT_PRICE, model.getProductPrice());
        values.put(COLUMN_PRODUCT_QUANTITY, model.getProductQuantity());
        values.put(COLUMN_PRODUCT_IMAGE, model.getProductImage());
        values.put(COLUMN_PRODUCT_WEIGHT, model.getProductWeight());
        values.put(COLUMN_VENDOR, model.getVendor());
        values.put(COLUMN_HANDLE, model.getHandle());
        values.put(COLUMN_PRODUCT_TAGS, model.getProductTags());
        values.put(COLUMN_COLLECTIONS, model.getCollections());
        values.put(COLUMN_PROPERTIES, model.getProperties());
        values.put(COLUMN_PROPERTIES_PRICE, model.getPropertiesPrice());
        values.put(COLUMN_SELLING_PLAN_ID, model.getSellingPlanId());
        values.put(COLUMN_FREE_GIFTS, model.getFreeGift());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        values.put(COLUMN_IS_FREE_GIFTS, model.isFreeGift() ? 1 : 0);
        values.put(COLUMN_FREE_GIFT_MAIN_ID, model.getFreeGiftMainId());
        values.put(COLUMN_FREE_GIFT_MAIN_VARIANT_ID, model.getFreeGiftMainVariantId());
        return values;
    }

    private static CartModel fromCursor(Cursor cursor) {
        CartModel model = new CartModel();
        model.setMainId(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_MAIN_ID)));
        model.setProductId(getString(cursor, COLUMN_PRODUCT_ID));
        // The column is NOT NULL, but orEmpty still guarantees the model a non-null variant id.
        model.setProVariantId(orEmpty(getString(cursor, COLUMN_PRODUCT_VARIANT_ID)));
        model.setProductTitle(getString(cursor, COLUMN_PRODUCT_TITLE));
        model.setProVariantTitle(getString(cursor, COLUMN_PRODUCT_VARIANT_TITLE));
        model.setProductPrice(getString(cursor, COLUMN_PRODUCT_PRICE));
        model.setProductQuantity(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_PRODUCT_QUANTITY)));
        model.setProductImage(getString(cursor, COLUMN_PRODUCT_IMAGE));
        int weightIndex = cursor.getColumnIndexOrThrow(COLUMN_PRODUCT_WEIGHT);
        // getDouble would read NULL as 0.0; checking isNull first keeps a missing weight as null.
        model.setProductWeight(cursor.isNull(weightIndex) ? null : cursor.getDouble(weightIndex));
        model.setVendor(getString(cursor, COLUMN_VENDOR));
        model.setHandle(getString(cursor, COLUMN_HANDLE));
        model.setProductTags(getString(cursor, COLUMN_PRODUCT_TAGS));
        model.setCollections(getString(cursor, COLUMN_COLLECTIONS));
        model.setProperties(getString(cursor, COLUMN_PROPERTIES));
        model.setPropertiesPrice(getString(cursor, COLUMN_PROPERTIES_PRICE));
        model.setSellingPlanId(getString(cursor, COLUMN_SELLING_PLAN_ID));
        model.setFreeGift(getString(cursor, COLUMN_FREE_GIFTS));
        // Only a stored 1 counts as a free gift; 0 or any other value reads as false.
        model.setFreeGift(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_IS_FREE_GIFTS)) == 1);
        model.setFreeGiftMainId(getString(cursor, COLUMN_FREE_GIFT_MAIN_ID));
        model.setFreeGiftMainVariantId(getString(cursor, COLUMN_FREE_GIFT_MAIN_VARIANT_ID));
        return model;
    }

    private static String getString(Cursor cursor, String column) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
        // cursor's projection.
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }
}
