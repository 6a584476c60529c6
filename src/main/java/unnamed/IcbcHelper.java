package unnamed;

/** The ICBC api helper under the name the older pay screen uses. */
public class IcbcHelper extends IcbcPayHelper {
}
