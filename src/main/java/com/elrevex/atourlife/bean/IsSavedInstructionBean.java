package com.elrevex.atourlife.bean;

/**
 * isSavedInstruction 的结果；调用方不读取其成员。
 */
public class IsSavedInstructionBean {
}
