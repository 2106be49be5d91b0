// Stands in for LitePal 3.x's LitePalSupport, the base class of stored models: saves, updates and
// deletes the object's row in its class's table (see Orm), synchronously or on LitePal's worker thread.
package org.litepal.crud;

import org.litepal.crud.async.SaveExecutor;
import org.litepal.crud.async.UpdateOrDeleteExecutor;

public class LitePalSupport {

    /** Id of the row this object was saved to or read from; 0 while it has none. */
    transient long baseObjId;

    /** Inserts the object, or updates its row when it already has one. */
    public boolean save() {
        return Orm.save(this);
    }

    public SaveExecutor saveAsync() {
        return new SaveExecutor(this::save);
    }

    /** Updates every row matching the where clause and its ? arguments with this object's values, or saves it when none match. */
    public boolean saveOrUpdate(String... conditions) {
        return Orm.saveOrUpdate(this, conditions);
    }

    public SaveExecutor saveOrUpdateAsync(String... conditions) {
        return new SaveExecutor(() -> saveOrUpdate(conditions));
    }

    /** Deletes the object's row; returns the number of rows deleted. */
    public int delete() {
        return Orm.delete(this);
    }

    public UpdateOrDeleteExecutor deleteAsync() {
        return new UpdateOrDeleteExecutor(this::delete);
    }
}
