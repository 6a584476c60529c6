package com.calrevex.views.vote;

import android.view.View;

import com.calrevex.model.VoteInfo;
import com.calrevex.views.vote.vote.VoteFavoriteImpl;
import com.calrevex.views.vote.vsvote.VoteSupportImpl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * Routes vote callbacks to one implementation per VoteInfo.VoteType. createVoteView picks the
 * implementation, and voteFailed and voteFinished go to whichever one it picked last.
 * createVoteView must therefore run before either of them. Clicks are not forwarded here.
 */
public class VoteProxy implements IVoteProxy {
    public static ChangeQuickRedirect changeQuickRedirect;
    private VoteBaseView voteView;
    private IVoteProxy proxy;
    private HashMap<VoteInfo.VoteType, IVoteProxy> proxyMap;

    public VoteProxy(VoteBaseView voteView) {
        // When PatchProxy reports a patch for this member, the patch runs instead and the body
        // below is skipped. The same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{voteView}, this, changeQuickRedirect, false, "e5fded5957545f249ac4f04ab01251b7", 6917529027641081856L, new Class[]{VoteBaseView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{voteView}, this, changeQuickRedirect, false, "e5fded5957545f249ac4f04ab01251b7", new Class[]{VoteBaseView.class}, Void.TYPE);
            return;
        }
        this.voteView = voteView;
        this.proxyMap = new HashMap<>();
    }

    /**
     * Implementations are created lazily and cached per type, so repeated calls for one type reuse
     * a single instance and its state. The type must be non-null, because switching on a null enum
     * throws.
     */
    private IVoteProxy getVoteProxy(VoteInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "df4293d409091d6fc34b31aa498b2c35", 4611686018427387904L, new Class[]{VoteInfo.class}, IVoteProxy.class)) {
            return (IVoteProxy) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "df4293d409091d6fc34b31aa498b2c35", new Class[]{VoteInfo.class}, IVoteProxy.class);
        }
        IVoteProxy proxyimpl = this.proxyMap.get(info.getType());
        if (proxyimpl == null) {
            switch (info.getType()) {
                case FAVORITE:
                    proxyimpl = new VoteFavoriteImpl(this.voteView);
                    break;
                case SUPPORT:
                    proxyimpl = new VoteSupportImpl(this.voteView);
                    break;
                // Any type without its own implementation falls back to DefaultProxy.
                default:
                    proxyimpl = new DefaultProxy(this.voteView);
                    break;
            }
            this.proxyMap.put(info.getType(), proxyimpl);
        }
        return proxyimpl;
    }

    @Override // com.calrevex.views.vote.IVoteProxy
    public void onClickListener(View btn_vote, int index) {
    }

    @Override // com.calrevex.views.vote.IVoteProxy
    public void voteFailed(VoteInfo vote) {
        if (PatchProxy.isSupport(new Object[]{vote}, this, changeQuickRedirect, false, "8a45cf3e7b9586c3aee8bf743ad07d4b", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vote}, this, changeQuickRedirect, false, "8a45cf3e7b9586c3aee8bf743ad07d4b", new Class[]{VoteInfo.class}, Void.TYPE);
        } else {
            // proxy stays null until createVoteView has run.
            this.proxy.voteFailed(vote);
        }
    }

    @Override // com.calrevex.views.vote.IVoteProxy
    public void voteFinished(VoteInfo vote) {
        if (PatchProxy.isSupport(new Object[]{vote}, this, changeQuickRedirect, false, "9188ef85ccb4c2b01e38187996780229", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vote}, this, changeQuickRedirect, false, "9188ef85ccb4c2b01e38187996780229", new Class[]{VoteInfo.class}, Void.TYPE);
        } else {
            this.proxy.voteFinished(vote);
        }
    }

    @Override // com.calrevex.views.vote.IVoteProxy
    public void createVoteView(VoteInfo vote) {
        if (PatchProxy.isSupport(new Object[]{vote}, this, changeQuickRedirect, false, "41b08530b3720f3fd68302f3b9abde3d", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{vote}, this, changeQuickRedirect, false, "41b08530b3720f3fd68302f3b9abde3d", new Class[]{VoteInfo.class}, Void.TYPE);
            return;
        }
        this.proxy = getVoteProxy(vote);
        this.proxy.createVoteView(vote);
    }

    /**
     * Fallback for unsupported vote types. It draws no options and ignores results and clicks.
     */
    public static class DefaultProxy implements IVoteProxy {
        public static ChangeQuickRedirect changeQuickRedirect;
        private VoteBaseView voteView;

        public DefaultProxy(VoteBaseView voteView) {
            if (PatchProxy.isSupport(new Object[]{voteView}, this, changeQuickRedirect, false, "6e4a4979d17f5887d29ca133f5465095", 6917529027641081856L, new Class[]{VoteBaseView.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{voteView}, this, changeQuickRedirect, false, "6e4a4979d17f5887d29ca133f5465095", new Class[]{VoteBaseView.class}, Void.TYPE);
                return;
            }
            this.voteView = voteView;
        }

        @Override // com.calrevex.views.vote.IVoteProxy
        public void voteFinished(VoteInfo vote) {
        }

        @Override // com.calrevex.views.vote.IVoteProxy
        public void voteFailed(VoteInfo vote) {
        }

        @Override // com.calrevex.views.vote.IVoteProxy
        public void createVoteView(VoteInfo vote) {
            if (PatchProxy.isSupport(new Object[]{vote}, this, changeQuickRedirect, false, "cb86b7bfb214a9edc54835e208420934", 4611686018427387904L, new Class[]{VoteInfo.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{vote}, this, changeQuickRedirect, false, "cb86b7bfb214a9edc54835e208420934", new Class[]{VoteInfo.class}, Void.TYPE);
            } else {
                // Keeps only the first child and removes the rest. With 4 children, for example,
                // it removes indexes 1 to 3.
                this.voteView.removeViews(1, this.voteView.getChildCount() - 1);
            }
        }

        @Override // com.calrevex.views.vote.IVoteProxy
        public void onClickListener(View btn_vote, int index) {
        }
    }
}
