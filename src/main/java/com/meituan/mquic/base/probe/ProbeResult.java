/*
 * Plain result holder. toString prints all three fields on one line, e.g. ProbeResult{tcp,
 * rtt=12.5, loss=0.0}.
 */
package com.meituan.mquic.base.probe;

/**
 * The result of one network probe (filled by the native probe engine): the probe type (tcp/udp),
 * round-trip time in ms and the loss rate (0..1).
 */
public class ProbeResult {
    public String probe_type;
    public double rtt;
    public double loss_rate;

    @Override
    public String toString() {
        return "ProbeResult{" + probe_type + ", rtt=" + rtt + ", loss=" + loss_rate + "}";
    }
}
