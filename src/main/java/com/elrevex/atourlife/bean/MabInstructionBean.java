/*
 * Holds the selectable benefits, how many may be chosen at the current level and after an upgrade,
 * the nights still needed, and flags for whether the choice can be added, edited or is already
 * saved. Only saved, the instruction list and each item's selected flag have setters, so these are
 * the only parts that can change on an existing instance. Nothing in the class ties the number of
 * items marked selected to currentMaxSelectCount.
 */
package com.elrevex.atourlife.bean;

import java.util.List;

/**
 * A+ 会员可选的入住福利及选择规则。
 */
public class MabInstructionBean {
    /**
     * Compare a count of items whose isSelected() is true against this value; for example, a limit
     * of 2 with two items already selected leaves no room for a third.
     */
    private int currentMaxSelectCount;//当前等级最多可选数
    private int upgradeMaxSelectCount;//升级后最多可选数
    private int needNightCount;//升级还需间夜数
    private String upgradeVipGrade;//升级后的等级
    private String prompt;
    private boolean addable;
    private boolean editable;
    /**
     * Defaults to false and changes only through setSaved, independently of the per-item selected
     * flags.
     */
    private boolean saved;
    /**
     * Replaced wholesale by setInstructions; the getter returns the same list, so toggling an
     * item's selected flag is visible to every holder of this object.
     */
    private List<InstructionsBean> instructions;

    public int getCurrentMaxSelectCount() {
        return currentMaxSelectCount;
    }

    public int getUpgradeMaxSelectCount() {
        return upgradeMaxSelectCount;
    }

    public int getNeedNightCount() {
        return needNightCount;
    }

    public String getUpgradeVipGrade() {
        return upgradeVipGrade;
    }

    public String getPrompt() {
        return prompt;
    }

    public boolean isAddable() {
        return addable;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public List<InstructionsBean> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<InstructionsBean> instructions) {
        this.instructions = instructions;
    }

    /**
     * 一项福利。
     */
    public static class InstructionsBean {
        private int id;
        private String name;
        private String icon;
        private String serviceLanguage;
        /**
         * Defaults to false for each item until setSelected changes it.
         */
        private boolean selected;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getServiceLanguage() {
            return serviceLanguage;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
