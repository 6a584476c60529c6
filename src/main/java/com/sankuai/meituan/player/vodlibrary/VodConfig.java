/*
 * Carries a caller-supplied option map to VodPlayer.setConfig; setOptions stores the given
 * reference.
 */
package com.sankuai.meituan.player.vodlibrary;

import java.util.HashMap;

public class VodConfig {

    public HashMap<String, Object> options;
    
    public void setOptions(HashMap<String, Object> options){
        this.options = options;
    }
}
