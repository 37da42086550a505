package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.crud.LitePalSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Stand-in for the LitePal ORM: one SQLite database, one table per model class, named after the
 * class, with the class's public fields as columns and "id" as the key.
 */
public class LitePal {

    private static SQLiteDatabase database;

    public static void initialize(Context context) {
        // Opens a database with a fixed name right away. LitePal itself takes the name from
        // litepal.xml and opens the database only when it is first used.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    public static Query where(String conditions, String... args) {
        return new Query(conditions, args);
    }

    public static int update(Class<?> modelClass, ContentValues values, long id) {
        return table(modelClass).update(tableName(modelClass), values, "id=?", new String[]{String.valueOf(id)});
    }

    /**
     * Opens the database, creating the class's table when it is missing.
     */
    public static SQLiteDatabase table(Class<?> modelClass) {
        StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : columns(modelClass)) {
            boolean number = field.getType() == int.class || field.getType() == long.class;
            columns.append(", ").append(field.getName()).append(number ? " INTEGER" : " TEXT");
        }
        // Runs on every table() call. LitePal creates the tables listed in litepal.xml when it
        // opens the database.
        database.execSQL("CREATE TABLE IF NOT EXISTS " + tableName(modelClass) + " (" + columns + ")");
        return database;
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName().toLowerCase();
    }

    /**
     * The public instance fields of the class, "id" left out.
     */
    public static java.util.List<Field> columns(Class<?> modelClass) {
        java.util.List<Field> fields = new java.util.ArrayList<>();
        // Only public fields become columns here. LitePal maps private fields as well.
        for (Field field : modelClass.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("id")) {
                fields.add(field);
            }
        }
        return fields;
    }

    public static class Query {
        private final String conditions;
        private final String[] args;

        Query(String conditions, String[] args) {
            this.conditions = conditions;
            this.args = args;
        }

        /**
         * The first matching row, or null when none matches.
         */
        public <T> T findFirst(Class<T> modelClass) {
            try (Cursor cursor = table(modelClass).query(tableName(modelClass), null, conditions, args, null, null, null, "1")) {
                if (!cursor.moveToFirst()) {
                    return null;
                }
                T model = modelClass.newInstance();
                for (String name : cursor.getColumnNames()) {
                    Field field = modelClass.getField(name);
                    int index = cursor.getColumnIndex(name);
                    if (field.getType() == long.class) {
                        field.setLong(model, cursor.getLong(index));
                    } else if (field.getType() == int.class) {
                        field.setInt(model, cursor.getInt(index));
                    } else {
                        field.set(model, cursor.getString(index));
                    }
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
