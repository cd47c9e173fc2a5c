/*
 * Stand-in for LitePal's org.litepal.crud.DataSupport (LitePal is not served by a registry).
 * A small working replacement over Android's SQLite: one table per model class, named after the
 * class, with one column per field (found by reflection) plus an auto "id" key; the table is
 * created on first use. Only the members the app calls: save, saveAll, deleteAll, findAll and
 * where(..)/order(..) .find(..). Values always go in as parameters.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telrodex.framework.app.MApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSupport {

    private static SQLiteDatabase db;
    /** The application the database belongs to (a new one, as in a new process, opens its own). */
    private static Context owner;
    private static final Set<String> created = new HashSet<String>();

    public boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(getClass())) {
                Object v = f.get(this);
                String name = f.getName();
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, (Boolean) v ? 1 : 0);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(name, ((Number) v).doubleValue());
                } else if (v instanceof Number) {
                    values.put(name, ((Number) v).longValue());
                } else {
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            return false;
        }
        // This always inserts a new row, even for a model that was saved before; LitePal's save()
        // updates the existing row once the object has an id.
        long id = table(getClass()).insert(getClass().getSimpleName(), null, values);
        Field idField = idField(getClass());
        if (id >= 0 && idField != null) {
            try {
                setValue(idField, this, id);
            } catch (IllegalAccessException ignored) {
            }
        }
        return id >= 0;
    }

    public static synchronized <T extends DataSupport> void saveAll(Collection<T> models) {
        if (models == null) {
            return;
        }
        for (T m : models) {
            m.save();
        }
    }

    public static synchronized int deleteAll(Class<?> modelClass) {
        // Every row is deleted; LitePal's deleteAll also takes where conditions, which this
        // version has no parameter for.
        return table(modelClass).delete(modelClass.getSimpleName(), null, null);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new Query().find(modelClass);
    }

    public static Query where(String... conditions) {
        return new Query().where(conditions);
    }

    public static Query order(String column) {
        return new Query().order(column);
    }

    /** A query under construction, as returned by where(..) and order(..). */
    public static class Query {
        private String[] conditions = new String[0];
        private String orderBy;

        public Query where(String... conditions) {
            this.conditions = conditions;
            return this;
        }

        public Query order(String column) {
            this.orderBy = column;
            return this;
        }

        public <T> List<T> find(Class<T> modelClass) {
            synchronized (DataSupport.class) {
                List<T> list = new ArrayList<T>();
                Cursor c = table(modelClass).query(modelClass.getSimpleName(), null,
                        conditions.length > 0 ? conditions[0] : null, args(conditions), null, null, orderBy);
                try {
                    List<Field> fields = fields(modelClass);
                    Field idField = idField(modelClass);
                    if (idField != null) {
                        fields.add(idField);
                    }
                    while (c.moveToNext()) {
                        T row = modelClass.newInstance();
                        for (Field f : fields) {
                            int i = c.getColumnIndex(f.getName());
                            if (i >= 0 && !c.isNull(i)) {
                                setValue(f, row, f.getType() == String.class ? c.getString(i) : isReal(f) ? (Object) c.getDouble(i) : (Object) c.getLong(i));
                            }
                        }
                        list.add(row);
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                } finally {
                    c.close();
                }
                return list;
            }
        }
    }

    private static String[] args(String[] conditions) {
        if (conditions.length < 2) {
            return null;
        }
        String[] a = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, a, 0, a.length);
        return a;
    }

    private static boolean isReal(Field f) {
        Class<?> t = f.getType();
        return t == double.class || t == float.class || t == Double.class || t == Float.class;
    }

    private static void setValue(Field f, Object target, Object v) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) v = n.intValue();
            else if (t == long.class || t == Long.class) v = n.longValue();
            else if (t == short.class || t == Short.class) v = n.shortValue();
            else if (t == byte.class || t == Byte.class) v = n.byteValue();
            else if (t == float.class || t == Float.class) v = n.floatValue();
            else if (t == double.class || t == Double.class) v = n.doubleValue();
            else if (t == boolean.class || t == Boolean.class) v = n.longValue() != 0;
            else if (t == String.class) v = n.toString();
        }
        f.set(target, v);
    }

    private static boolean storable(Class<?> t) {
        // Date and char fields are left out, whereas LitePal stores both.
        return t.isPrimitive() && t != char.class || t == String.class || Number.class.isAssignableFrom(t)
                || t == Boolean.class;
    }

    /** The stored fields of a model class and its superclasses below DataSupport, "id" aside. */
    private static List<Field> fields(Class<?> modelClass) {
        List<Field> list = new ArrayList<Field>();
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && storable(f.getType())
                        && !f.getName().equals("id") && !f.isSynthetic()) {
                    f.setAccessible(true);
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static Field idField(Class<?> modelClass) {
        for (Class<?> k = modelClass; k != null && k != DataSupport.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField("id");
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /** The database, with the model's table created on first use. */
    private static synchronized SQLiteDatabase table(Class<?> modelClass) {
        if (db == null || owner != MApplication.getAppInstance()) {
            owner = MApplication.getAppInstance();
            // The file name is fixed and litepal.xml is never read, unlike LitePal, which takes
            // the database name and version from that file.
            db = owner.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
            created.clear();
        }
        String name = modelClass.getSimpleName();
        // CREATE TABLE IF NOT EXISTS leaves an existing table as it is, so a field later added to
        // a model gets no column; LitePal adds the column when the version in litepal.xml rises.
        if (created.add(name)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name)
                    .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : isReal(f) ? " REAL" : " INTEGER");
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }
}
