// Stands in for LitePal's internal table and CRUD handling: maps a model class to a SQLite table by
// reflection (table = lower-case simple class name, one column per field of a supported type, named
// by the lower-case field name, plus an "id" primary key that fields named id or _id mirror), creates
// the table or its missing columns on first use, and reads, writes and deletes rows with bound values.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;
import org.litepal.annotation.Column;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Orm {

    private static final String TAG = "LitePal";
    private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();
    private static final Set<String> ENSURED = new HashSet<>();
    private static SQLiteDatabase ensuredFor;

    private Orm() {
    }

    private static final class Model {
        String table;
        final Map<String, Field> columns = new LinkedHashMap<>();
        final List<Field> idFields = new ArrayList<>();
    }

    private static Model model(Class<?> type) {
        Model model = MODELS.get(type);
        if (model == null) {
            model = new Model();
            model.table = type.getSimpleName().toLowerCase(Locale.ROOT);
            for (Class<?> c = type; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    Column column = field.getAnnotation(Column.class);
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.getName().contains("$") || (column != null && column.ignore())) {
                        continue;
                    }
                    String name = field.getName().toLowerCase(Locale.ROOT);
                    Class<?> t = field.getType();
                    field.setAccessible(true);
                    if ((name.equals("id") || name.equals("_id")) && (t == int.class || t == long.class
                            || t == Integer.class || t == Long.class)) {
                        model.idFields.add(field);
                    } else if (sqlType(t) != null && !model.columns.containsKey(name)) {
                        model.columns.put(name, field);
                    }
                }
            }
            MODELS.put(type, model);
        }
        return model;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        if (t == String.class || t == char.class || t == Character.class) {
            return "text";
        }
        if (t == byte[].class) {
            return "blob";
        }
        return null;
    }

    /** Creates the model's table, or adds the columns it lacks, once per opened database. */
    public static void ensureTable(SQLiteDatabase db, Class<?> type) {
        Model model = model(type);
        synchronized (ENSURED) {
            if (ensuredFor != db) {
                ENSURED.clear();
                ensuredFor = db;
            }
            if (ENSURED.contains(model.table)) {
                return;
            }
            StringBuilder sql = new StringBuilder("create table if not exists ").append(model.table)
                    .append(" (id integer primary key autoincrement");
            for (Map.Entry<String, Field> e : model.columns.entrySet()) {
                sql.append(", ").append(e.getKey()).append(' ').append(sqlType(e.getValue().getType()));
            }
            db.execSQL(sql.append(')').toString());
            Set<String> existing = new HashSet<>();
            Cursor cursor = db.rawQuery("pragma table_info(" + model.table + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    existing.add(cursor.getString(nameIndex).toLowerCase(Locale.ROOT));
                }
            } finally {
                cursor.close();
            }
            for (Map.Entry<String, Field> e : model.columns.entrySet()) {
                if (!existing.contains(e.getKey())) {
                    db.execSQL("alter table " + model.table + " add column " + e.getKey() + " "
                            + sqlType(e.getValue().getType()));
                }
            }
            ENSURED.add(model.table);
        }
    }

    private static SQLiteDatabase db(Class<?> type) {
        SQLiteDatabase db = LitePal.getDatabase();
        ensureTable(db, type);
        return db;
    }

    private static String where(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }

    private static ContentValues values(Object row, Model model) throws IllegalAccessException {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> e : model.columns.entrySet()) {
            String key = e.getKey();
            Object v = e.getValue().get(row);
            if (v == null) {
                values.putNull(key);
            } else if (v instanceof Boolean) {
                values.put(key, (Boolean) v ? 1 : 0);
            } else if (v instanceof Date) {
                values.put(key, ((Date) v).getTime());
            } else if (v instanceof Character) {
                values.put(key, v.toString());
            } else if (v instanceof byte[]) {
                values.put(key, (byte[]) v);
            } else if (v instanceof Double || v instanceof Float) {
                values.put(key, ((Number) v).doubleValue());
            } else if (v instanceof Number) {
                values.put(key, ((Number) v).longValue());
            } else {
                values.put(key, v.toString());
            }
        }
        return values;
    }

    private static void assignId(Object row, Model model, long id) throws IllegalAccessException {
        if (row instanceof LitePalSupport) {
            ((LitePalSupport) row).baseObjId = id;
        }
        for (Field f : model.idFields) {
            Class<?> t = f.getType();
            if (t == int.class || t == Integer.class) {
                f.set(row, (int) id);
            } else {
                f.set(row, id);
            }
        }
    }

    private static <T> T newInstance(Class<T> type) throws Exception {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (NoSuchMethodException e) {
            // No no-argument constructor: use the shortest one with zero values; the row's values follow.
            Constructor<?> shortest = null;
            for (Constructor<?> c : type.getDeclaredConstructors()) {
                if (shortest == null || c.getParameterCount() < shortest.getParameterCount()) {
                    shortest = c;
                }
            }
            Class<?>[] params = shortest.getParameterTypes();
            Object[] args = new Object[params.length];
            for (int i = 0; i < params.length; i++) {
                Class<?> p = params[i];
                if (p == boolean.class) {
                    args[i] = false;
                } else if (p == char.class) {
                    args[i] = (char) 0;
                } else if (p == String.class) {
                    args[i] = "";
                } else if (p.isPrimitive()) {
                    args[i] = p == long.class ? (Object) 0L : p == double.class ? (Object) 0d
                            : p == float.class ? (Object) 0f : p == short.class ? (Object) (short) 0
                            : p == byte.class ? (Object) (byte) 0 : (Object) 0;
                }
            }
            shortest.setAccessible(true);
            return type.cast(shortest.newInstance(args));
        }
    }

    private static <T> T load(Class<T> type, Model model, Cursor cursor) throws Exception {
        T row = newInstance(type);
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            String name = cursor.getColumnName(i).toLowerCase(Locale.ROOT);
            if (name.equals("id")) {
                assignId(row, model, cursor.getLong(i));
                continue;
            }
            Field f = model.columns.get(name);
            if (f == null) {
                continue;
            }
            Class<?> t = f.getType();
            if (cursor.isNull(i)) {
                if (!t.isPrimitive()) {
                    f.set(row, null);
                }
            } else if (t == int.class || t == Integer.class) {
                f.set(row, cursor.getInt(i));
            } else if (t == long.class || t == Long.class) {
                f.set(row, cursor.getLong(i));
            } else if (t == short.class || t == Short.class) {
                f.set(row, cursor.getShort(i));
            } else if (t == byte.class || t == Byte.class) {
                f.set(row, (byte) cursor.getInt(i));
            } else if (t == boolean.class || t == Boolean.class) {
                f.set(row, cursor.getInt(i) != 0);
            } else if (t == float.class || t == Float.class) {
                f.set(row, cursor.getFloat(i));
            } else if (t == double.class || t == Double.class) {
                f.set(row, cursor.getDouble(i));
            } else if (t == Date.class) {
                f.set(row, new Date(cursor.getLong(i)));
            } else if (t == char.class || t == Character.class) {
                String s = cursor.getString(i);
                if (!s.isEmpty()) {
                    f.set(row, s.charAt(0));
                }
            } else if (t == byte[].class) {
                f.set(row, cursor.getBlob(i));
            } else {
                f.set(row, cursor.getString(i));
            }
        }
        return row;
    }

    public static <T> List<T> find(Class<T> type, String[] columns, String[] conditions, String order, String limit) {
        Model model = model(type);
        Cursor cursor = db(type).query(model.table, columns, where(conditions), args(conditions), null, null, order, limit);
        List<T> rows = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                rows.add(load(type, model, cursor));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read " + type.getName(), e);
        } finally {
            cursor.close();
        }
        return rows;
    }

    public static <T> List<T> findByIds(Class<T> type, long... ids) {
        if (ids == null || ids.length == 0) {
            return find(type, null, null, null, null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(')').toString();
        return find(type, null, conditions, null, null);
    }

    public static int count(Class<?> type) {
        return (int) DatabaseUtils.queryNumEntries(db(type), model(type).table);
    }

    public static int update(Class<?> type, ContentValues values, String... conditions) {
        return db(type).update(model(type).table, values, where(conditions), args(conditions));
    }

    public static int delete(Class<?> type, String... conditions) {
        return db(type).delete(model(type).table, where(conditions), args(conditions));
    }

    private static boolean insertOrUpdate(SQLiteDatabase db, Model model, LitePalSupport row) throws IllegalAccessException {
        ContentValues values = values(row, model);
        if (row.baseObjId > 0 && db.update(model.table, values, "id = ?",
                new String[]{String.valueOf(row.baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(model.table, null, values);
        if (id == -1) {
            return false;
        }
        assignId(row, model, id);
        return true;
    }

    static boolean save(LitePalSupport row) {
        try {
            return insertOrUpdate(db(row.getClass()), model(row.getClass()), row);
        } catch (Exception e) {
            Log.e(TAG, "save failed", e);
            return false;
        }
    }

    static boolean saveOrUpdate(LitePalSupport row, String... conditions) {
        if (where(conditions) == null) {
            return save(row);
        }
        try {
            Model model = model(row.getClass());
            SQLiteDatabase db = db(row.getClass());
            long firstId = -1;
            Cursor cursor = db.query(model.table, new String[]{"id"}, where(conditions), args(conditions),
                    null, null, "id", "1");
            try {
                if (cursor.moveToFirst()) {
                    firstId = cursor.getLong(0);
                }
            } finally {
                cursor.close();
            }
            if (firstId == -1) {
                return insertOrUpdate(db, model, row);
            }
            db.update(model.table, values(row, model), where(conditions), args(conditions));
            assignId(row, model, firstId);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveOrUpdate failed", e);
            return false;
        }
    }

    static int delete(LitePalSupport row) {
        if (row.baseObjId <= 0) {
            return 0;
        }
        int count = delete(row.getClass(), "id = ?", String.valueOf(row.baseObjId));
        row.baseObjId = 0;
        return count;
    }

    public static boolean saveAll(Collection<? extends LitePalSupport> rows) {
        if (rows == null || rows.isEmpty()) {
            return true;
        }
        SQLiteDatabase db = LitePal.getDatabase();
        for (LitePalSupport row : rows) {
            ensureTable(db, row.getClass());
        }
        db.beginTransaction();
        try {
            for (LitePalSupport row : rows) {
                if (!insertOrUpdate(db, model(row.getClass()), row)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveAll failed", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
