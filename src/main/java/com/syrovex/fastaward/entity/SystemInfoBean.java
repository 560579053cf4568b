package com.syrovex.fastaward.entity;

import java.io.Serializable;

/**
 *
 *   时间和服务器的电话bean类
 * **/
public class SystemInfoBean implements Serializable{
    
    /**
     * 服务器时间
     * */
   public String time;
    
    /**
     *  服务器电话号码
     * */
    public String phone;
}
