/*
 * Tracking result: call status, carrier name and site, and a nested info object whose data list
 * holds dated tracking events.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class LogisticsInformationEntity implements Serializable {
    public String code;//调用状态
    public String companyName;//物流公司名称
    public String companyUrl;//物流公司官网网址
    public LogisticsInformationInfo logisticsInfo;

    /**
     * Carries carrier code, condition, state, status, tracking number, message and the event list.
     */
    public static class LogisticsInformationInfo implements Serializable {
        public String com;//快递公司代号
        public String condition;
        public String state;//物流动态
        public String status;//物流状态状态，0在途中状态（待揽收、运输中、派送中）；1揽件状态；2问题件状态（发货无信息、超时未签收、超时未更新、拒收、派件异常、退货签收或其他）；3签收状态；4退货状态；5疑难件(官方定义的问题件)
        public String nu;//物流单号
        public String message;//消息
        /**
         * Each element is one tracking event, kept in the order given.
         */
        public List<LogisticsInformationData> data;

    }

    /**
     * One tracking event. time, context and ftime are all Strings, so parse them before sorting.
     */
    public static class LogisticsInformationData implements Serializable {
        public String time;//物流时间
        public String context;//物流状态详细信息
        public String ftime;//同上
    }
}
