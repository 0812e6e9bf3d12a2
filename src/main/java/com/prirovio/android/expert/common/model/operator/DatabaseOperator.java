/*
 * Supplies one shared DatabaseOperator as an IBaseOperator. getInstance builds it lazily on the
 * first call and returns that same object afterwards. Each of its five task operations takes a
 * BaseDataTask and leaves it untouched.
 */
package com.prirovio.android.expert.common.model.operator;

import com.prirovio.android.capvisionframework.model.operator.IBaseOperator;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;

/**
 * 数据库操作类，请重写此类完成数据库操作
 */

public class DatabaseOperator implements IBaseOperator {
    private static DatabaseOperator instance;

    public static DatabaseOperator getInstance() {
        if (instance == null)
            instance = new DatabaseOperator();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain one.
     */
    private DatabaseOperator() {

    }

    @Override
    public void save(BaseDataTask task) {

    }

    @Override
    public void query(BaseDataTask task) {

    }

    @Override
    public void update(BaseDataTask task) {

    }

    @Override
    public void delete(BaseDataTask task) {

    }

    @Override
    public void upload(BaseDataTask task) {

    }

}
