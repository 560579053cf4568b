/*
 * Headline row with shelf id, user, brand and product names, a type code/text pair, creation date
 * and id fields.
 */
package com.syrovex.fastaward.entity;

public class KjTopLIneEntity {
    public String id;
    public String shelvesId;
    public String userName;
    public String brandName;
    public String productName;
    public String topLinetypeCode;
    public String topLinetypeText;
    public String createdDate;
    public String key;
    public String idFieldName;
}
