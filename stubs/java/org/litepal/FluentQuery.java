// Stands in for LitePal 3.x's FluentQuery: a query built from select/where/order/limit and run for a model class.
package org.litepal;

import org.litepal.crud.Orm;
import org.litepal.crud.async.FindExecutor;
import org.litepal.crud.async.FindMultiExecutor;

import java.util.List;

public class FluentQuery {

    private String[] columns;
    private String[] conditions;
    private String order;
    private String limit;

    FluentQuery() {
    }

    public FluentQuery select(String... columns) {
        this.columns = columns == null || columns.length == 0 ? null : columns;
        return this;
    }

    /** The where clause with its ? placeholders, then one argument per placeholder. */
    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        this.order = column;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Orm.find(modelClass, columns, conditions, order, limit);
    }

    public <T> FindMultiExecutor<T> findAsync(Class<T> modelClass) {
        return new FindMultiExecutor<>(() -> find(modelClass));
    }

    public <T> FindExecutor<T> findLastAsync(Class<T> modelClass) {
        return new FindExecutor<>(() -> {
            List<T> rows = find(modelClass);
            return rows.isEmpty() ? null : rows.get(rows.size() - 1);
        });
    }
}
