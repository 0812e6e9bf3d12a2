/*
 * Maps each booking-source constant to an integer code from 0 to 7, read back through
 * getBookingType.
 */
package com.prirovio.android.expert.enumclass;

/**
 * 客户预约来源 枚举
 */
public enum BookingType {
    CLIENT_BOOKING_TYPE_OTHER(0),

    /**
     * 客户预约类型, 根据推荐里的专家类型进行的预约
     */
    CLIENT_BOOKING_TYPE_BY_KM_RECOMMEND(1),

    /**
     * 客户预约类型, 根据热门专家推荐里的专家类型进行的预约
     */
    CLIENT_BOOKING_TYPE_BY_HOT_RECOMMEND(2),

    /**
     * 客户预约类型, 根据全文搜索预约
     */
    CLIENT_BOOKING_TYPE_BY_FULL_TEXT_SEARCH(3),

    /**
     * 客户预约类型, 根据本地模拟过滤预约
     */
    CLIENT_BOOKING_TYPE_BY_LOCAL_SEARCH(4),

    /**
     * 客户预约类型, 根据高级搜索预约
     */
    CLIENT_BOOKING_TYPE_BY_CONDITION_SEARCH(5),

    /**
     * 客户预约类型, 根据文章中的专家来源 预约
     */
    CLIENT_BOOKING_TYPE_BY_ARTICLE(6),

    /**
     * 客户预约类型, 根据热门产业或热门主题列表里进行的预约
     */
    CLIENT_BOOKING_TYPE_BY_HOT_INDUSTRY_OR_TOPIC(7);

    /**
     * The code can be changed with setBookingType. Enum constants are singletons, so such a change
     * is seen by every holder of that constant for the rest of the process.
     */
    private int bookingType;

    BookingType(int type) {
        bookingType = type;
    }

    public int getBookingType() {
        return bookingType;
    }

    public void setBookingType(int bookingType) {
        this.bookingType = bookingType;
    }

}
