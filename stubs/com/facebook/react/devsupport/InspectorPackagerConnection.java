// Stand-in for React Native's developer support (com.facebook.react.devsupport), the dev tooling that talks to a JS packager; with no JS engine or packager here it is a plain stand-in that only keeps its settings.
// InspectorPackagerConnection: the debugger connection to the packager; BundleStatus says whether the bundle is the latest.
package com.facebook.react.devsupport;

public class InspectorPackagerConnection {
    public static class BundleStatus {
        public Boolean isLastDownloadSucess;
        public long updateTimestamp;

        public BundleStatus() {
            this(false, -1);
        }

        public BundleStatus(Boolean isLastDownloadSucess, long updateTimestamp) {
            this.isLastDownloadSucess = isLastDownloadSucess;
            this.updateTimestamp = updateTimestamp;
        }
    }

    public interface BundleStatusProvider {
        BundleStatus getBundleStatus();
    }
}
