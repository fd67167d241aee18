/*
 * Upgrades the local SQLite schema and data from an older database version inside one transaction.
 * upgrade runs each step whose version threshold is above the stored version, in ascending order,
 * executing SQL held in the decoded STRINGS table. Early steps rewrite each row's group list
 * through GroupIdResolver, and the last step calls migrateGroupMembers to move each group's member
 * JSON into its own member table. hasRecord lets one step be skipped when a matching record
 * already exists. Every database call goes through NBSSQLiteInstrumentation when db is an
 * SQLiteDatabase instance.
 */
package cn.jpush.im.android.upgrade;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.jpush.im.android.entity.GroupMember;
import cn.jpush.im.android.storage.GroupStorage;
import cn.jpush.im.android.utils.GroupIdResolver;
import cn.jpush.im.android.utils.JsonUtils;
import cn.jpush.im.android.utils.Logger;

import com.google.gson.jpush.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@NBSInstrumented
public final class DatabaseUpgrader {
	// Table names, column names, SQL statements and log texts, decoded when the class is loaded.
	private static final String[] STRINGS;

	static {
		// Decoding runs once per class load, and index i of STRINGS always holds the decoded form
		// of encoded[i], so the methods below pick their SQL and column names purely by position.
		String[] encoded = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		STRINGS = decoded;
	}

	/**
	 * Reverses a per-character XOR in which each char is XORed with one of five key values chosen
	 * by its position modulo 5, so the key repeats every five characters; the result is interned
	 * so equal texts share one instance.
	 */
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int position = 0;
		// The first character is always decoded, whatever the length.
		do {
			int keyIndex = position % 5;
			chars[position] = (char) (chars[position] ^ (keyIndex != 0 ? keyIndex != 1 ? keyIndex != 2 ? keyIndex != 3 ? 14 : 104 : 6 : 24 : 1));
			position++;
		} while (position < chars.length);
		return new String(chars).intern();
	}

	/**
	 * Steps are cumulative: a database at oldVersion 8 skips the steps below 9 and runs the ones
	 * for thresholds 9, 12, 13, 14 and 15, in that order.
	 */
	public static void upgrade(SQLiteDatabase db, int oldVersion) {
		try {
			// All steps share this transaction, so if any step throws, setTransactionSuccessful is
			// skipped and endTransaction rolls back every change made here.
			db.beginTransaction();
			if (oldVersion < 5 ) {
				String sql = STRINGS[7];
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
				}

				if (oldVersion <= 4) {
					Cursor c = null;
					try {
						String table = STRINGS[3];
						String[] columns = {STRINGS[4], STRINGS[2]};
						String selection = null;
						String[] selectionArgs = null;
						String groupBy = null;
						String having = null;
						String orderBy = null;
						if (!(db instanceof SQLiteDatabase)) {
							c = db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
						} else {
							c = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, table, columns, selection, selectionArgs, groupBy, having, orderBy);
						}
						if (c != null && c.getCount() > 0) {
							// One ContentValues is reused for every row; each put replaces the
							// same key, so no value from an earlier row is carried into the next
							// update.
							ContentValues cv = new ContentValues();
							TypeToken<List<Long>> listType = new TypeToken<List<Long>>() {
							};
							while (c.moveToNext()) {
								long uid = c.getLong(c.getColumnIndex(STRINGS[4]));
								String groups = c.getString(c.getColumnIndex(STRINGS[2]));
								List<Long> groupList = JsonUtils.fromJson(groups, listType);
								// The stored JSON list of ids is rewritten to whatever
								// GroupIdResolver returns for the current app key, then serialized
								// back into the same column.
								List<Long> newGroupList = GroupIdResolver.resolve(db, groupList, JCoreInterface.getAppKey());
								cv.put(STRINGS[2], JsonUtils.toJson(newGroupList));
								String table2 = STRINGS[3];
								String whereClause = STRINGS[11];
								// The uid is passed as a bound argument, so the update touches
								// only the row the cursor is currently on.
								String[] whereArgs = {String.valueOf(uid)};
								if (!(db instanceof SQLiteDatabase)) {
									db.update(table2, cv, whereClause, whereArgs);
								} else {
									NBSSQLiteInstrumentation.update((SQLiteDatabase) db, table2, cv, whereClause, whereArgs);
								}
							}

						}
					} finally {
						// Closing in finally releases the cursor even when resolving or updating a
						// row throws.
						if (c != null) {
							c.close();
						}
					}

				}

			}

			if (oldVersion < 6) {
				String sql = STRINGS[13];
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
				}
			}
			if (oldVersion < 7) {
				// This step runs only when hasRecord returns false, which also happens when its
				// query fails.
				if (!hasRecord(db, STRINGS[3], STRINGS[8])) {
					String sql = STRINGS[10];
					if (!(db instanceof SQLiteDatabase)) {
						db.execSQL(sql);
					} else {
						NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
					}
				}
			}
			if (oldVersion < 9) {
				String sql = STRINGS[9];
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
				}
			}

			if (oldVersion < 12) {
				String sql = STRINGS[6];
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
				}
			}

			if (oldVersion < 13) {
				String sql = STRINGS[14];
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
				}
			}


			if (oldVersion < 14) {
				String sql = STRINGS[12];
				if (!(db instanceof SQLiteDatabase)) {
					db.execSQL(sql);
				} else {
					NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);

				}
			}

			// The member migration comes last, after every schema step above has run.
			if (oldVersion < 15) {
				migrateGroupMembers(oldVersion, db);
			}
			// Only reached when no step threw, so the transaction commits just on full success.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// Moves the members stored in each group row into a separate member table per group.
	private static void migrateGroupMembers(int oldVersion, SQLiteDatabase db) {
		if (oldVersion < 15) {
			Cursor cursor = null;
			try {
				String table = STRINGS[3];
				String[] columns = {STRINGS[4], STRINGS[5], STRINGS[2], STRINGS[1], STRINGS[0]};
				if (!(db instanceof SQLiteDatabase)) {
					cursor = db.query(table, columns, null, null, null, null, null);
				} else {
					cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, table, columns, null, null, null, null, null);

				}

				if (cursor != null && cursor.getCount() > 0) {
					while (cursor.moveToNext()) {
						// Each group row gives its id, owner and three JSON id sets; a null set is
						// treated as empty below.
						long groupId = cursor.getLong(cursor.getColumnIndex(STRINGS[4]));
						long owner = cursor.getLong(cursor.getColumnIndex(STRINGS[5]));
						Set<Long> members = JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[2])), new TypeToken<Set<Long>>() {
						});
						Set<Long> keepers = JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[0])), new TypeToken<Set<Long>>() {
						});
						Set<Long> noDisturb = JsonUtils.fromJson(cursor.getString(cursor.getColumnIndex(STRINGS[1])), new TypeToken<Set<Long>>() {
						});

						// A LinkedHashMap keeps the order of the members set and holds one entry
						// per uid.
						Map<Long, GroupMember> membersList = new LinkedHashMap<Long, GroupMember>();

						if (members != null) {
							for (long member : members) {
								GroupMember groupMember = new GroupMember(member, 0L);
								membersList.put(groupMember.getUid(), groupMember);
							}
						}

						// Roles are only set for uids already in the member set; an owner or
						// keeper missing from it is ignored.
						if (membersList.containsKey(owner)) {
							membersList.get(owner).setMemberType(GroupMemberInfo.Type.group_owner.getValue());
						}

						if (keepers != null) {
							// Keepers are applied after the owner, so a uid in both ends as
							// keeper: members {1,2}, owner 1, keepers {1} gives uid 1 the keeper
							// type.
							for (long keeper : keepers) {
								if (membersList.containsKey(keeper)) {
									membersList.get(keeper).setMemberType(GroupMemberInfo.Type.group_keeper.getValue());
								}
							}
						}

						if (noDisturb != null) {
							for (long disturb : noDisturb) {
								if (membersList.containsKey(disturb)) {
									membersList.get(disturb).setNoDisturb(true);
								}
							}
						}

						String groupMemberTable = GroupStorage.getMemberTableName(groupId);

						// The table for each group is created before its rows are inserted.
						String sql = TableSql.createGroupMemberTable(groupMemberTable);
						if (!(db instanceof SQLiteDatabase)) {
							db.execSQL(sql);
						} else {
							NBSSQLiteInstrumentation.execSQL((SQLiteDatabase) db, sql);
						}

						for (GroupMember member : membersList.values()) {
							ContentValues values = GroupStorage.toContentValues(member);
							if (!(db instanceof SQLiteDatabase)) {
								// CONFLICT_IGNORE skips a row that breaks a table constraint
								// instead of aborting the migration.
								db.insertWithOnConflict(groupMemberTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);
							} else {
								NBSSQLiteInstrumentation.insertWithOnConflict((SQLiteDatabase) db, groupMemberTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);

							}
						}
					}
				}
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}

	}


	private static boolean hasRecord(SQLiteDatabase db, String type, String second_key) {
		boolean found = false;
		Cursor cursor = null;
		try {
			String sql = STRINGS[17];
			// Both values are bound as query arguments; string concatenation turns a null
			// second_key into the text "null".
			String[] selectionArgs = new String[]{type, "" + second_key + ""};
			if (!(db instanceof SQLiteDatabase)) {
				cursor = db.rawQuery(sql, selectionArgs);
			} else {
				cursor = NBSSQLiteInstrumentation.rawQuery((SQLiteDatabase) db, sql, selectionArgs);

			}

			// Any returned row counts as a match; the row's contents are not read.
			if (cursor != null && cursor.moveToFirst()) {
				found = true;
			}
		} catch (Exception e) {
			// A failed query is logged and reported as not found rather than thrown.
			Logger.error(STRINGS[18], STRINGS[16] + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// The key and the result are logged on every call, whether or not the query succeeded.
		Logger.debug(STRINGS[18], STRINGS[15] + second_key + STRINGS[19] + found);
		return found;
	}
}
