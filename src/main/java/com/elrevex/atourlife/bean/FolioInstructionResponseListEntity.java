/*
 * Holds one instruction record: numeric id, name, description and a language string, all plain
 * fields with unchecked getters and setters.
 */
package com.elrevex.atourlife.bean;

/**
 * Description:折扣信息对象
 */

public class FolioInstructionResponseListEntity {

    private String description;
    private int folioInstructionId;
    private String instructionName;
    /**
     * Kept as free text; nothing here matches or normalizes it, so comparisons against it depend
     * on the exact string received.
     */
    private String language;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getFolioInstructionId() {
        return folioInstructionId;
    }

    public void setFolioInstructionId(int folioInstructionId) {
        this.folioInstructionId = folioInstructionId;
    }

    public String getInstructionName() {
        return instructionName;
    }

    public void setInstructionName(String instructionName) {
        this.instructionName = instructionName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
