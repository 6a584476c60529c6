/*
 * Holds the link, logo, content and title used to share an order, all as strings.
 */
package com.calrevex.xml.model;

import java.io.Serializable;

public class OrderShare implements Serializable {

    public String link;
    public String logo;
    public String content;
    public String title;
}
