/*
 * Result bean of PayService.calcTax holding three double amounts: cash, tax_cash and
 * after_tax_cash.
 */
package com.prirovio.android.expert.module.pay.model;

import com.prirovio.android.capvisionframework.model.bean.BaseBean;

public class TaxCalcInfo extends BaseBean {
    /**
     * No relation between the three amounts is computed or checked here; each holds what was set,
     * and toString prints them in the order cash, tax, after tax.
     */
    private double after_tax_cash;
    private double cash;
    private double tax_cash;

    @Override
    public String toString() {
        return "TaxCalcInfo{" +
                "cash=" + cash +
                ", tax_cash=" + tax_cash +
                ", after_tax_cash=" + after_tax_cash +
                '}';
    }

    public double getAfter_tax_cash() {
        return after_tax_cash;
    }

    public double getCash() {
        return cash;
    }

    public double getTax_cash() {
        return tax_cash;
    }

    public void setAfter_tax_cash(double after_tax_cash) {
        this.after_tax_cash = after_tax_cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public void setTax_cash(double tax_cash) {
        this.tax_cash = tax_cash;
    }
}
