/*
 * Base for services that route data tasks to the operator singletons. query, save and upload
 * forward only HttpDataTasks to HttpOperator. getOperator maps an operator type constant to the
 * database, file or HTTP singleton.
 */
package com.prirovio.android.expert.common.model.service;

import com.prirovio.android.capvisionframework.model.BaseService;
import com.prirovio.android.capvisionframework.model.operator.IBaseOperator;
import com.prirovio.android.capvisionframework.model.task.BaseDataTask;
import com.prirovio.android.capvisionframework.model.task.HttpDataTask;
import com.prirovio.android.expert.common.model.operator.DatabaseOperator;
import com.prirovio.android.expert.common.model.operator.FileOperator;
import com.prirovio.android.expert.common.model.operator.HttpOperator;

/**
 * KS业务基类
 */
public abstract class KsService extends BaseService {

    @Override
    protected void query(BaseDataTask dataTask) {
        // Any other task type is dropped here without an error; save and upload follow the same
        // rule.
        if (dataTask instanceof HttpDataTask) {
            HttpOperator.getInstance().query(dataTask);
        }
    }

    @Override
    protected void save(BaseDataTask dataTask) {
        if (dataTask instanceof HttpDataTask) {
            HttpOperator.getInstance().save(dataTask);
        }
    }

    @Override
    protected void upload(BaseDataTask dataTask) {
        if (dataTask instanceof HttpDataTask) {
            HttpOperator.getInstance().upload(dataTask);
        }
    }
    
    @Override
    protected IBaseOperator getOperator(int operatorType) {
        // 0: Http, 1: 数据库, 2: 文件
        switch (operatorType) {
            case OPERATOR_TYPE_DATABASE:
                return DatabaseOperator.getInstance();
            case OPERATOR_TYPE_FILE:
                return FileOperator.getInstance();
            case OPERATOR_TYPE_HTTP:
                return HttpOperator.getInstance();
            default:
                // Any type besides the three constants fails at once instead of returning null.
                throw new IllegalArgumentException("unknow operatorType");
        }
    }
}
