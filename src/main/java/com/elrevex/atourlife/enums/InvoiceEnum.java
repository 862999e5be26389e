/*
 * Links each invoice type to an int id and a display name. getId() exposes the id, and
 * getName(int) finds the name by a linear scan of values().
 */
package com.elrevex.atourlife.enums;

/**
 * @description: 发票类型
 */
public enum InvoiceEnum {
    /**
     * 增值税普通发票
     */
    PERSONAL_INVOICE(1, "增值税普通发票"),
    /**
     * 增值税专用发票
     */
    VAT_SPECIAL_INVOICE(2, "增值税专用发票");

    private final int id;
    private final String name;

    InvoiceEnum(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    /**
     * 类型对应的名称，未知类型按普通发票显示
     */
    public static String getName(int type) {
        for (InvoiceEnum value : values()) {
            if (value.id == type) {
                return value.name;
            }
        }
        // Any unmatched id falls back here; getName(2) gives the special-invoice name, while
        // getName(0) or getName(5) give the ordinary one.
        return PERSONAL_INVOICE.name;
    }
}
