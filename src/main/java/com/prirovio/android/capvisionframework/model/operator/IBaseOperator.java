/*
 * Contract for a data backend that queries, saves, uploads, deletes and updates, each driven by a
 * BaseDataTask.
 */
package com.prirovio.android.capvisionframework.model.operator;

import com.prirovio.android.capvisionframework.model.task.BaseDataTask;

public interface IBaseOperator {
    void query(BaseDataTask dataTask);

    void save(BaseDataTask dataTask);

    void upload(BaseDataTask dataTask);

    void delete(BaseDataTask dataTask);

    void update(BaseDataTask dataTask);
}
