package com.elrevex.atourlife.bean;

/**是否已选过 A+ 服务套餐*/
public class IsSavedInstructionBean {
}
