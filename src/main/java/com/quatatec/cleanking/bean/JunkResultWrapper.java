package com.quatatec.cleanking.bean;

/**
 * One row of the speed-up result list: a type row or a careful row with its careful and
 * uncareful parts.
 */
public class JunkResultWrapper {

    public static final int ITEM_TYPE = 0;
    public static final int ITEM_CAREFUL = 1;

    public int itemType;
    public String title;
    public String subtitle;
    /** Drawable resource of the row's logo. */
    public int logo;
    public long carefulSize;
    public long uncarefulSize;
    public boolean carefulChecked;
    public boolean uncarefulChecked;

    /** The sum of the checked parts. */
    public long getCheckedTotal() {
        return (carefulChecked ? carefulSize : 0) + (uncarefulChecked ? uncarefulSize : 0);
    }

    public boolean isAllChecked() {
        return carefulChecked && uncarefulChecked;
    }
}
