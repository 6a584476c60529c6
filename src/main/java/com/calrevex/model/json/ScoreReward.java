package com.calrevex.model.json;

import java.io.Serializable;

public class ScoreReward implements Serializable {


}
