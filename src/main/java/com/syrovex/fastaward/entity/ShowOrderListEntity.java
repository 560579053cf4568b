/*
 * Wraps one page of shared-order posts from a paged list response. Paging numbers, a success flag
 * and a code surround a data list of ShowOrderDetailEntity items. Each item is one user's posted
 * feedback, with its text, images, the draw stage it belongs to and the lucky number.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;
import java.util.List;

public class ShowOrderListEntity implements Serializable {


    public Object message;
    public int recordsFiltered;
    public int totalElements;
    public String code;
    public int page;
    public int size;
    public Object sort;
    public boolean success;
    public int recordsTotal;
    public int totalPage;
    public List<ShowOrderDetailEntity> data;

    public static class ShowOrderDetailEntity implements Serializable {
        /**
         * id : 1
         * feedbackId : fb180917171200ufvxke4i
         * feedbackName : 晒单
         * feedbackContent : 呼呼呼呼呼呼呼呼呼呼
         * createdDate : 2018-09-17 17:12:08
         * stageNo : yq18082919275540eq3yn0
         * stageId : yq18082919275540eq3yn0
         * drawType : hlae
         * thruDate : 2018-08-29 20:21:06
         * city : 121212 124
         * luckNum : ZR0NM303
         */

        public int id;
        public String feedbackId;
        public String userPortrait;
        public String userNcikName;
        public String feedbackName;
        public String feedbackContent;
        public String createdDate;
        public String feedbackImg;
        /**
         * Images arrive both as the single String imgUrlS and as the list imgUrlList. This class
         * does not derive one from the other, so a reader must pick the one the response fills.
         */
        public String imgUrlS;
        public String stageNo;
        public String stageId;
        public String drawType;
        public String thruDate;
        public String city;
        public String luckNum;
        public List<String> imgUrlList;
    }
}
