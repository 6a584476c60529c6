package com.calrevex.model.pay;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.Vector;

public class UseCardFeed extends Feed
{
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final long serialVersionUID = 1L;
    /**
     * Counts only items added through addItem.
     */
    private int useCardListCount;
    public String validUrl;
    private List<UseCard> useCardList;
    
    public UseCardFeed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "91d9380d84c2f6a9cb2df4fd6cdb3a74", 6917529027641081856L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "91d9380d84c2f6a9cb2df4fd6cdb3a74", new Class[0], Void.TYPE);
			return;
		}
        this.useCardListCount = 0;
        this.useCardList = new Vector<UseCard>(0);
    }
    
    /**
     * Keeps useCardListCount equal to the list size. Adding through getUseCardList directly would
     * bypass the count.
     */
    public void addItem(final UseCard useCard) {
        if (PatchProxy.isSupport(new Object[]{useCard}, this, changeQuickRedirect, false, "91b79873593d7b95f62bda34bdf3a632", 4611686018427387904L, new Class[]{UseCard.class}, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[]{useCard}, this, changeQuickRedirect, false, "91b79873593d7b95f62bda34bdf3a632", new Class[]{UseCard.class}, Void.TYPE);
			return;
		}
        this.useCardList.add(useCard);
        ++this.useCardListCount;
    }
    
    /**
     * Returns the live list, not a copy.
     */
    public List<UseCard> getUseCardList() {
        return this.useCardList;
    }
    
    public int getUseCardListCount() {
        return this.useCardListCount;
    }
}
