/*
 * Keeps bought product ids in a one-table SQLite file, reached through an SQLiteOpenHelper that
 * creates the table the first time the file is opened. addPurchase writes and
 * queryAllPurchasedItems reads through that same helper, and each opens the database only when it
 * is first needed. close releases the helper. The cursor returned by a query is the caller's to
 * close.
 */
package fun.solretro.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The products bought from the store, one row each, keyed by product id in the column _id.
 */
public class PurchaseDatabase {
	private static final String DATABASE_NAME = "purchase.db";
	private static final int DATABASE_VERSION = 1;
	private static final String PURCHASED_ITEMS_TABLE_NAME = "purchased";
	private static final String PURCHASED_PRODUCT_ID_COL = "_id";

	private final SQLiteOpenHelper mDatabaseHelper;

	public PurchaseDatabase(Context context) {
		mDatabaseHelper = new SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// The primary key on the id is what makes a second insert of the same product
				// collide instead of adding a row.
				db.execSQL("CREATE TABLE " + PURCHASED_ITEMS_TABLE_NAME + "("
						+ PURCHASED_PRODUCT_ID_COL + " TEXT PRIMARY KEY)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public Cursor queryAllPurchasedItems() {
		return mDatabaseHelper.getReadableDatabase().query(PURCHASED_ITEMS_TABLE_NAME, null, null, null, null, null, null);
	}

	/**
	 * Records a bought product; buying it again keeps one row.
	 */
	public void addPurchase(String productId) {
		ContentValues values = new ContentValues();
		values.put(PURCHASED_PRODUCT_ID_COL, productId);
		// CONFLICT_IGNORE turns that key collision into a skipped insert rather than an error, so
		// repeated calls need no prior lookup.
		mDatabaseHelper.getWritableDatabase().insertWithOnConflict(PURCHASED_ITEMS_TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void close() {
		mDatabaseHelper.close();
	}
}
