// Stand-in for Google's archive-patcher (com.google.archivepatcher.shared) as its shrunk build names it; no registry serves that build.
// b_2: the deflate-compatibility check; d() says whether this device's zlib recompresses exactly as the patch generator did.
// The check needs the library's table of reference deflate results, which is not here, so it answers false:
// file-by-file patches are not applied and the full download is used.
package com.google.archivepatcher.shared;

public class b_2 {
    public b_2() {
    }

    public boolean d() {
        return false;
    }
}
