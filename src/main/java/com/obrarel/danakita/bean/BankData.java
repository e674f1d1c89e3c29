package com.obrarel.danakita.bean;

/**
 * One of the user's saved bank cards. The card list reads it as wmyu/cFaQw/kgitY (the server's
 * names), the choose-bank screen as bank name, bank id (the card number) and customer name.
 */
public class BankData {
    /**
     * Each server field has two getters: wmyu is both getWmyu and getBankName, cFaQw getBankId,
     * kgitY getCustomerName.
     */
    private String wmyu;
    private String cFaQw;
    private String kgitY;
    /**
     * The only field with a setter: the list marks the chosen card with it.
     */
    private boolean check;

    public String getWmyu() {
        return wmyu;
    }

    public String getCFaQw() {
        return cFaQw;
    }

    public String getKgitY() {
        return kgitY;
    }

    public String getBankName() {
        return wmyu;
    }

    public String getBankId() {
        return cFaQw;
    }

    public String getCustomerName() {
        return kgitY;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
