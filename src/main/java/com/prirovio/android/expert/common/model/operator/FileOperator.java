/*
 * Holds one lazily created FileOperator behind getInstance, which KsService hands out when the
 * file operator type is requested. The save, query, update, delete and upload operations all have
 * empty bodies and change nothing on the task.
 */
package com.prirovio.android.expert.common.model.operator;

import com.prirovio.android.capvisionframework.model.operator.IBaseOperator;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;

/**
 * 文件操作类，请重写此类完成文件系统操作
 */

public class FileOperator implements IBaseOperator {

    private static FileOperator instance;

    public static FileOperator getInstance() {
        if (instance == null)
            instance = new FileOperator();
        return instance;
    }

    /**
     * Private, leaving getInstance as the single way in.
     */
    private FileOperator() {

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
