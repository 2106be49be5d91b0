// Stands in for LitePal 3.x (org.litepal.android:core), the SQLite ORM: the static entry points the app
// calls. The database named in litepal.xml (<dbname value=".."/>, read from the app's assets or else
// from the class path) is opened through the application's Context, and the classes listed there as
// <mapping class=".."/> get their tables when it opens; other model classes get theirs on first use.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Orm;
import org.litepal.crud.async.FindMultiExecutor;
import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public class LitePal {

    private static final String TAG = "LitePal";
    private static Context context;
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context ctx) {
        Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        if (app != context) {
            if (database != null) {
                database.close();
                database = null;
            }
            context = app;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null || !database.isOpen()) {
            if (context == null) {
                try {
                    // Like an application that initializes LitePal itself: take the running application.
                    initialize((Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null));
                } catch (Exception e) {
                    throw new IllegalStateException("LitePal.initialize(context) was not called", e);
                }
            }
            String dbName = "litepal";
            List<String> mappings = new ArrayList<>();
            try (InputStream in = openConfig()) {
                if (in != null) {
                    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                    NodeList names = doc.getElementsByTagName("dbname");
                    if (names.getLength() > 0) {
                        dbName = ((Element) names.item(0)).getAttribute("value");
                    }
                    NodeList list = doc.getElementsByTagName("mapping");
                    for (int i = 0; i < list.getLength(); i++) {
                        mappings.add(((Element) list.item(i)).getAttribute("class"));
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "cannot read litepal.xml", e);
            }
            if (!dbName.endsWith(".db")) {
                dbName = dbName + ".db";
            }
            database = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
            for (String name : mappings) {
                try {
                    Orm.ensureTable(database, Class.forName(name, false, LitePal.class.getClassLoader()));
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "mapped class not found: " + name);
                }
            }
        }
        return database;
    }

    private static InputStream openConfig() {
        try {
            return context.getAssets().open("litepal.xml");
        } catch (IOException | RuntimeException e) {
            return LitePal.class.getClassLoader().getResourceAsStream("litepal.xml");
        }
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static int count(Class<?> modelClass) {
        return Orm.count(modelClass);
    }

    public static <T> T find(Class<T> modelClass, long id) {
        List<T> rows = Orm.findByIds(modelClass, id);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** All rows, or those with the given ids. */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        return Orm.findByIds(modelClass, ids);
    }

    public static <T> FindMultiExecutor<T> findAllAsync(Class<T> modelClass, long... ids) {
        return new FindMultiExecutor<>(() -> findAll(modelClass, ids));
    }

    /** Runs the SQL with its ? arguments as given; the caller closes the cursor. */
    public static Cursor findBySQL(String... sql) {
        return getDatabase().rawQuery(sql[0], sql.length > 1 ? Arrays.copyOfRange(sql, 1, sql.length) : null);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return Orm.update(modelClass, values, "id = ?", String.valueOf(id));
    }

    /** Deletes the rows matching the where clause and its ? arguments, or all rows when none is given. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Orm.delete(modelClass, conditions);
    }

    public static UpdateOrDeleteExecutor deleteAllAsync(Class<?> modelClass, String... conditions) {
        return new UpdateOrDeleteExecutor(() -> deleteAll(modelClass, conditions));
    }

    public static UpdateOrDeleteExecutor deleteAsync(Class<?> modelClass, long id) {
        return new UpdateOrDeleteExecutor(() -> Orm.delete(modelClass, "id = ?", String.valueOf(id)));
    }

    /** Saves every object in one transaction; false when any of them fails. */
    public static <T extends LitePalSupport> SaveExecutor saveAllAsync(Collection<T> collection) {
        // The rows are taken now, so later changes to the caller's list do not reach the save.
        List<T> rows = collection == null ? new ArrayList<>() : new ArrayList<>(collection);
        return new SaveExecutor(() -> Orm.saveAll(rows));
    }
}
