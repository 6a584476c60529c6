package com.calrevex.model;

import java.io.Serializable;
import java.util.List;

public class WidgetDramaFeed extends Feed implements Serializable {

    public String dramaList;
}
