package jp.co.valvilio.shibuya.customer.app.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseHelper extends SQLiteOpenHelper {
    
    private static String sProductTableName = "ProductInfo";
    public static String sSearchTableName = "recent_search";
    /**
     * Boolean-like columns are VARCHAR with text defaults, so readers compare strings rather than
     * integers.
     */
    public static final String CREATE_PRODUCT_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + sProductTableName + "("
                                                    + "Product_ID VARCHAR, "
                                                    + "Image_URL VARCHAR, "
                                                    + "Quantity INTEGER, "
                                                    + "ProductName VARCHAR, "
                                                    + "Product_price INTEGER, "
                                                    + "Product_ID_CART INTEGER, "
                                                    + "Max_Quantity INTEGER, "
                                                    + "Price_flag VARCHAR DEFAULT false, "
                                                    + "Product_Sold_Out VARCHAR DEFAULT false, "
                                                    + "Max_Q_Flag VARCHAR, "
                                                    + "Available_Quantity INTEGER, "
                                                    + "Category_ID INTEGER, "
                                                    + "SKU VARCHAR,"
                                                    + "Product_Alcohol VARCHAR, "
                                                    + "partner_logo VARCHAR, "
                                                    + "partner_name VARCHAR,"
                                                    + "partner_round_the_clock_service VARCHAR, "
                                                    + "partner_start_time VARCHAR, "
                                                    + "partner_end_time VARCHAR,"
                                                    + "partner_cutoff INTEGER, "
                                                    + "partner_id INTEGER, "
                                                    + "is_partner_rakubin_associated VARCHAR, "
                                                    + "is_partner_rakubin_grouped VARCHAR, "
                                                    + "is_partner_active VARCHAR DEFAULT true"
                                                        + ")";
    public static final String CREATE_SEARCH_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + sSearchTableName + "("
                                                    + "keyword_id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                                                    + "keyword VARCHAR"
                                                        + ")";
    private static DataBaseHelper sInstance;
    private static SQLiteDatabase sSqliteDatabase;
    private static String sDatabaseName = "shibuyadatabase.sqlite";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing files; onUpgrade must
     * then handle the new step.
     */
    private static final int SHIBUYA_CURRENT_DATABASE_VERSION = 2;
    public static final String PRODUCT_TABLE_EXISTS_SQL = "SELECT name FROM sqlite_master WHERE type='table' AND name='"
                                                      + sProductTableName + "'";
    public static final String SEARCH_TABLE_EXISTS_SQL = "SELECT name FROM sqlite_master WHERE type='table' AND name='"
                                                    + sSearchTableName + "'";
    private static String sNullString = null;
    
    /**
     * Creates a singleton of this class.
     * 
     * @param context The application context.
     * @return An instance of this class.
     */
    public static DataBaseHelper init(final Context context) {
        try {
            Context mContext = context.getApplicationContext();
            sInstance = new DataBaseHelper(mContext);
            sSqliteDatabase = sInstance.getWritableDatabase();
        } catch (SQLException e) {
            // Runs when opening for write throws, closing the static handle and retrying the open
            // once.
            sSqliteDatabase.close();
            sSqliteDatabase = sInstance.getWritableDatabase();
        }
        return sInstance;
    }
    
    /**
     * Retrieve this class's SQLiteDatabase instance.
     * 
     * @return This class's SQLiteDatabase.
     */
    public static SQLiteDatabase getSqliteDatabase() {
        if (sSqliteDatabase == null) {
            throw new RuntimeException("DatabaseHelper.init() must be called before calling this method.");
        }
        // Returns the helper's writable database, not the static handle, which is only used here
        // as an "initialised" marker.
        return sInstance.getWritableDatabase();
    }
    
    /**
     * Creates this class.
     * 
     * @param context The application context, from which this class will retrieve its
     *            SQLiteDatabase.
     */
    private DataBaseHelper(final Context context) {
        super(context, sDatabaseName, null, SHIBUYA_CURRENT_DATABASE_VERSION);
        // Set before the table checks below, since they call getSqliteDatabase, which dereferences
        // sInstance.
        sInstance = this;
        try {
            // Opens the file directly, outside SQLiteOpenHelper, so tables are created here rather
            // than in onCreate.
            sSqliteDatabase = context.openOrCreateDatabase(sDatabaseName, Context.MODE_PRIVATE, null);
        } catch (final Exception e) {
        }
        // Each existence check opens and then closes a writable database of its own.
        if (!productTableExists()) {
            sSqliteDatabase.execSQL(CREATE_PRODUCT_TABLE_SQL);
        }
        if (!searchTableExists()) {
            sSqliteDatabase.execSQL(CREATE_SEARCH_TABLE_SQL);
        }

        // Closes the directly opened handle; later access goes through getWritableDatabase.
        sSqliteDatabase.close();
    }

    /**
     * Runs the given raw query.
     * @param sqliteDatabase - SqliteDatabase
     * @param query - SQL Query
     * @return Cursor
     */
    public static Cursor runQuery(SQLiteDatabase sqliteDatabase, String query) {
        Cursor result = null;
        result = sqliteDatabase.rawQuery(query, null);
        return result;
    }
    
    /**
     * Called when SQLiteOpenHelper.getWritableDatabase() or
     * SQLiteOpenHelper.getReadableDatabase() is called and the database on disk needs to be
     * created, nothing needs to be done here since our tables have already been created.
     * 
     * @param sqliteDatabase The empty database.
     */
    @Override
    public void onCreate(final SQLiteDatabase sqliteDatabase) {
        // currently does nothing
    }
    
    /**
     * If a shibuyadatabase file is present that contains tables with an older version number,
     * this function can ensure that the tables are updated.
     * 
     * @param sqliteDatabase The current database.
     * @param oldVersion The current version of the data.
     * @param newVersion The version to which the data will be updated.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase sqliteDatabase, final int oldVersion, final int newVersion) {
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD partner_logo VARCHAR");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD partner_name VARCHAR");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD partner_round_the_clock_service VARCHAR");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD partner_start_time VARCHAR");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD partner_end_time VARCHAR");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD partner_cutoff INTEGER");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD partner_id INTEGER");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD is_partner_rakubin_associated VARCHAR");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD is_partner_rakubin_grouped VARCHAR");
        sqliteDatabase.execSQL("ALTER TABLE " + sProductTableName + " ADD is_partner_active VARCHAR DEFAULT true");
    }
    
    /**
     * Checks to see if the Product Table exists.
     * 
     * @return True if the table exists, false otherwise.
     */
    private static boolean productTableExists() {
        boolean exists = false;
        SQLiteDatabase sqliteDatabase = getSqliteDatabase();
        Cursor cursor = sqliteDatabase.rawQuery(PRODUCT_TABLE_EXISTS_SQL, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    exists = true;
                }
            }
        } catch (final Exception e) {
        } finally {
            cursor.close();
            // Closes the database obtained for this check, so callers must not rely on it staying
            // open.
            sqliteDatabase.close();
        }
        return exists;
    }
    
    /**
     * Checks to see if the Search Table exists.
     * 
     * @return True if the table exists, false otherwise.
     */
    private static boolean searchTableExists() {
        boolean exists = false;
        SQLiteDatabase sqliteDatabase = getSqliteDatabase();
        Cursor cursor = sqliteDatabase.rawQuery(SEARCH_TABLE_EXISTS_SQL, null);
        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    exists = true;
                }
            }
        } catch (final Exception e) {
        } finally {
            cursor.close();
            sqliteDatabase.close();
        }
        return exists;
    }
}
