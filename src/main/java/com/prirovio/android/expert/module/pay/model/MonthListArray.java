package com.prirovio.android.expert.module.pay.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Months grouped by year: the years, and at the same index the months of that year.
 */
public class MonthListArray {
    /**
     * Both lists must grow together. categlory.get(i) holds the months of yearList.get(i).
     */
    private List<Integer> yearList = new ArrayList<>();
    private List<List<MonthBill>> categlory = new ArrayList<>();

    public List<Integer> getYearList() {
        return yearList;
    }

    /**
     * The getters return the live lists, and there are no setters, so callers fill them in place.
     */
    public List<List<MonthBill>> getCateglory() {
        return categlory;
    }
}
