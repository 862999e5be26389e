/*
 * Serializable list of instructions that can be rated. Both the outer object and each item are
 * Serializable, so the whole object can go into an intent extra.
 */
package com.elrevex.atourlife.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 订单可点评的 A+ 指令；整个对象作为 extra 交给 A+ 点评页。
 */
public class FolioInstructionBean implements Serializable {
    private List<InstructionDtoListBean> instructionDtoList;

    public List<InstructionDtoListBean> getInstructionDtoList() {
        return instructionDtoList;
    }

    /**
     * 一条指令：点赞或点踩时按 instructionId 提交。
     */
    public static class InstructionDtoListBean implements Serializable {
        /**
         * Identifier sent back when this instruction is rated.
         */
        private int instructionId;
        private String name;

        public int getInstructionId() {
            return instructionId;
        }

        public String getName() {
            return name;
        }
    }
}
