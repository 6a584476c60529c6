package com.calrevex.model.drama;

import com.calrevex.model.Feed;
import com.calrevex.model.MessageComm;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 找演出
 */
public class MessageShowFeed extends Feed{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG;
    private List<MessageComm> mListShow;

    static {
        // TAG is assigned only when no patch handles this initializer. Otherwise it stays null.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "6bcce2ecdcc9a5b7e304623315d18713", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "6bcce2ecdcc9a5b7e304623315d18713", new Class[0], Void.TYPE);
        } else {
            TAG = MessageShowFeed.class.getSimpleName();
        }
    }

    public MessageShowFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "caf5a91b76343e709d99e8a90f8dc286", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "caf5a91b76343e709d99e8a90f8dc286", new Class[0], Void.TYPE);
            return;
        }
        // The list exists only once this line runs. If a patch takes over the constructor, it
        // stays null.
        mListShow = new ArrayList<MessageComm>();
    }
    /**
     * Returns the live list, not a copy, so changes made through it change the feed.
     */
    public List<MessageComm> getShowList() {
        return mListShow;
    }
    public void addShow(MessageComm item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "1eaf9f827035a4eed2393f4f7aa9f0c9", 4611686018427387904L, new Class[]{MessageComm.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "1eaf9f827035a4eed2393f4f7aa9f0c9", new Class[]{MessageComm.class}, Void.TYPE);
            return;
        }
        // ArrayList accepts null and duplicates, so both are stored as given, in call order.
        mListShow.add(item);
    }
}
