/*
 * Carries one content entry: text, an id, an int level, a PDF URL, two prices and a size, as plain
 * mutable fields with void setters. The prices and the size are doubles, so a value such as 0.1 is
 * held in binary floating point and may not be exact.
 */
package com.prirovio.android.expert.module.research.model.bean;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class ReportLevelInfo extends BaseBean {

    private String pd_content;
    private int pd_id;
    private int pd_level;
    private String pd_pdf_url;
    private double pd_price;
    private double pdf_size;
    private double real_pd_price;

    /**
     * The printed order differs from declaration order: pd_price comes before pd_pdf_url and
     * real_pd_price before pdf_size, so log readers should not expect the output to follow the
     * field list.
     */
    @Override
    public String toString() {
        return "ReportLevelInfo{" +
                "pd_content='" + pd_content + '\'' +
                ", pd_id=" + pd_id +
                ", pd_level=" + pd_level +
                ", pd_price=" + pd_price +
                ", pd_pdf_url='" + pd_pdf_url + '\'' +
                ", real_pd_price=" + real_pd_price +
                ", pdf_size=" + pdf_size +
                '}';
    }

    public String getPd_content() {
        return pd_content;
    }

    public int getPd_id() {
        return pd_id;
    }

    public int getPd_level() {
        return pd_level;
    }

    public String getPd_pdf_url() {
        return pd_pdf_url;
    }

    public double getPd_price() {
        return pd_price;
    }

    public double getPdf_size() {
        return pdf_size;
    }

    public double getReal_pd_price() {
        return real_pd_price;
    }

    public void setPd_content(String pd_content) {
        this.pd_content = pd_content;
    }

    public void setPd_id(int pd_id) {
        this.pd_id = pd_id;
    }

    public void setPd_level(int pd_level) {
        this.pd_level = pd_level;
    }

    public void setPd_pdf_url(String pd_pdf_url) {
        this.pd_pdf_url = pd_pdf_url;
    }

    public void setPd_price(double pd_price) {
        this.pd_price = pd_price;
    }

    public void setPdf_size(double pdf_size) {
        this.pdf_size = pdf_size;
    }

    /**
     * Nothing links real_pd_price to pd_price; each holds whatever was last set, and both start at
     * 0.0.
     */
    public void setReal_pd_price(double real_pd_price) {
        this.real_pd_price = real_pd_price;
    }
}
