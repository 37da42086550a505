package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Stand-in for LitePal's model base: save() inserts the model's public fields as a new row.
 */
public class LitePalSupport {

    /**
     * Inserts this model and, when it has a public "id" field, stores the new row's id there.
     */
    public boolean save() {
        try {
            ContentValues values = new ContentValues();
            for (Field field : LitePal.columns(getClass())) {
                Object value = field.get(this);
                values.put(field.getName(), value == null ? null : value.toString());
            }
            long id = LitePal.table(getClass()).insert(LitePal.tableName(getClass()), null, values);
            for (Field field : getClass().getFields()) {
                // Only a long id field is filled here. LitePal also fills an int id.
                if (field.getName().equals("id") && field.getType() == long.class) {
                    field.setLong(this, id);
                }
            }
            return id != -1;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
