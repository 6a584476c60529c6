package unnamed;

import com.share.library.ShareArgs;

/**
 * What a drama share carries (id, name, logo, mark ...); the same as {@link ShareArgs}.
 */
public class DramaShareArgs extends ShareArgs {
}
