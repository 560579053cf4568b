/*
 * Collects a merchant application form as Strings: organisation name, code and abbreviation,
 * contact, address and county, licence files, applicant identity, bank account, ID card images,
 * city and an invitation code.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class ShoppingPutBean implements Serializable{
    /**
     * orgName : 123
     * contactName : 1
     * detailAddress : 123
     * countyId : 3
     * licenseFile : 1,2
     * orgUnifiedCode : 1231
     * orgAbbr : 1
     * applicantName : 1
     * applicantIdCardNo : 143112
     * bankName : 13
     * bankAccountName : 1
     * bankCardNo : 11
     * cardFront : 12
     * cardBack : 123
     * city : 上海,上海市
     */

    public String orgName;
    public String contactName;
    public String contactPhone;
    public String detailAddress;
    public String countyId;
    /**
     * Per the sample, licenseFile can hold several values joined by commas, as in 1,2. city joins
     * province and city the same way, as in 上海,上海市.
     */
    public String licenseFile;
    public String orgUnifiedCode;
    public String orgAbbr;
    public String applicantName;
    public String applicantIdCardNo;
    public String bankName;
    public String bankAccountName;
    public String bankCardNo;
    public String cardFront;
    public String cardBack;
    public String city;

    //邀请码
    public String invitationCode;

}
