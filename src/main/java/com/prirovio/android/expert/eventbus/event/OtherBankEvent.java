package com.prirovio.android.expert.eventbus.event;

/**
 * A bank typed in by hand on the bank list (bank id 0).
 */
public class OtherBankEvent {
    private String bank_name;
    /**
     * Stays 0 unless set; 0 marks a bank typed in by hand rather than picked from the list.
     */
    private int bank_id;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public int getBank_id() {
        return bank_id;
    }

    public void setBank_id(int bank_id) {
        this.bank_id = bank_id;
    }
}
