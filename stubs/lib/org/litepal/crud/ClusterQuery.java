/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud), which no registry serves: the query that
 * DataSupport.where(conditions) returns.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String[] conditions) {
        this.conditions = conditions;
    }

    /** The first stored row (lowest id) that meets the conditions, or null. */
    public <T> T findFirst(Class<T> modelClass) {
        synchronized (DataSupport.class) {
            List<T> list = DataSupport.Table.of(modelClass).query(DataSupport.selection(conditions),
                    DataSupport.selectionArgs(conditions), "1");
            return list.isEmpty() ? null : list.get(0);
        }
    }
}
