package com.calrevex.model.json;

import com.calrevex.model.Feed;
import java.io.Serializable;
import java.util.List;

public class HotWordFeed extends Feed implements Serializable {


}
