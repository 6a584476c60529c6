/*
 * Holds the strength in dBm and the network type of one cell the phone reports.
 */
package unnamed;

/** Signal of one cell seen by the phone. */
public class CellSignalInfo {
    /** Signal strength in dBm. */
    public int dbm;
    /** Network type of the cell (TelephonyManager.NETWORK_TYPE_*). */
    public int type;

    public CellSignalInfo() {
    }

    public CellSignalInfo(int dbm, int type) {
        this.dbm = dbm;
        this.type = type;
    }
}
