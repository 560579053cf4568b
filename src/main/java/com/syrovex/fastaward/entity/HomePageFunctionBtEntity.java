/*
 * Home page button with an id, a name and a local image id.
 */
package com.syrovex.fastaward.entity;

import java.io.Serializable;

public class HomePageFunctionBtEntity implements Serializable {
    public String id;
    public String name;
    public int imageId;
}
