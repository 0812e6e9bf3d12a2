/*
 * Holds a work's category as an id and name, and lets greenDAO keep it in a single text column:
 * the nested WorksCategoryConverter writes "id,name" and rebuilds the bean by splitting the id off
 * the front.
 */
package com.prirovio.android.expert.module.speech.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

import org.greenrobot.greendao.converter.PropertyConverter;

/**
 * Description:干货和会议中的"categoryId和categoryName字段"
 */
public class WorksCategory extends BaseBean {

    /**
     * 分类id
     */
    private long category_id;
    /**
     * 分类名
     */
    private String category_name;

    public WorksCategory(long category_id, String category_name) {
        this.category_id = category_id;
        this.category_name = category_name;
    }

    public WorksCategory() {}

    public long getCategory_id() {
        return category_id;
    }

    public void setCategory_id(long category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    @Override
    public String toString() {
        return "WorksCategory{" +
                "category_id=" + category_id +
                ", category='" + category_name + '\'' +
                '}';
    }

    public static class WorksCategoryConverter implements PropertyConverter<WorksCategory,String>{

        @Override
        public WorksCategory convertToEntityProperty(String databaseValue) {
            // 只按第一个逗号拆分，保留空的或含逗号的分类名
            String[] strs = databaseValue.split(",", 2);
            // Tracing the split: "12,AI, Cloud" gives id 12 and name "AI, Cloud", and "12," gives
            // id 12 with an empty name.
            WorksCategory worksCategory = new WorksCategory();
            try {
                // A non-numeric id such as "x,AI" makes Long.valueOf throw, so the stack trace is
                // printed and the column reads back as null rather than as a category.
                worksCategory.setCategory_id(Long.valueOf(strs[0]));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return null;
            }
            worksCategory.setCategory_name(strs[1]);
            return worksCategory;
        }

        @Override
        public String convertToDatabaseValue(WorksCategory entityProperty) {
            // The id goes first and a long never prints a comma, so the reader's first-comma split
            // gets the id back whatever the name holds.
            return entityProperty.getCategory_id() + "," + entityProperty.getCategory_name();
        }
    }
}
