package com.calrevex.db.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Plain holder of eleven fields. A patch can replace any constructor through PatchProxy, and the
 * getters and setters have no checks.
 */
public class Message {
	public static ChangeQuickRedirect changeQuickRedirect;
    private String messageid;
    private String sender;
    private String content;
    private String title;
    private String category;
    /**
     * Boxed, so it may be null. Unboxing a null sendtimes into an int throws NullPointerException.
     */
    private Integer sendtimes;
    private String releaseurl;
    private String tag;
    private String releaseidtype;
    private String read;
    private String releaseid;

    /**
     * Nothing follows the dispatch, so patched or not, every field starts null.
     */
    public Message() {
 		if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect,
 				false, "2c81345e72dc33df488d2ed30cf93057", 6917529027641081856L, new Class[] {},
 				Void.TYPE)) {
 			PatchProxy.accessDispatch(new Object[] {}, this,
 					changeQuickRedirect, false,
 					"2c81345e72dc33df488d2ed30cf93057", new Class[] {},
 					Void.TYPE);
 		}
 	}

    /**
     * Only messageid is set here. Every other field stays null until its setter runs.
     */
    public Message(String messageid) {
		if (PatchProxy.isSupport(new Object[] { messageid }, this,
				changeQuickRedirect, false,
				"566f46ad678198964478e7e9942160fd", 6917529027641081856L, new Class[] { String.class },
				Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { messageid }, this,
					changeQuickRedirect, false,
					"566f46ad678198964478e7e9942160fd", new Class[] { String.class },
					Void.TYPE);
			// When patched, this return skips the assignment below, so messageid is set only if
			// the patch does it.
			return;
		}
        this.messageid = messageid;
    }

    /**
     * Arguments are positional and ten of them are Strings. Swapping two in a call still compiles
     * but stores values in the wrong fields.
     */
    public Message(String messageid, String sender, String content, String title, String category, Integer sendtimes, String releaseurl, String tag, String releaseidtype, String read, String releaseid) {
		if (PatchProxy
				.isSupport(new Object[] { messageid, sender, content, title,
						category, sendtimes, releaseurl, tag, releaseidtype,
						read, releaseid }, this, changeQuickRedirect, false,
						"ad7d0d2cb1b09b09f9ca61307f5eae69", 6917529027641081856L, new Class[] { String.class,
								String.class, String.class, String.class, String.class,
								Integer.class, String.class, String.class, String.class,
								String.class, String.class }, Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[] { messageid, sender, content,
					title, category, sendtimes, releaseurl, tag, releaseidtype,
					read, releaseid }, this, changeQuickRedirect, false,
					"ad7d0d2cb1b09b09f9ca61307f5eae69", new Class[] { String.class,
							String.class, String.class, String.class, String.class,
							Integer.class, String.class, String.class, String.class,
							String.class, String.class }, Void.TYPE);
			// When patched, none of the assignments below run.
			return;
		}
        this.messageid = messageid;
        this.sender = sender;
        this.content = content;
        this.title = title;
        this.category = category;
        this.sendtimes = sendtimes;
        this.releaseurl = releaseurl;
        this.tag = tag;
        this.releaseidtype = releaseidtype;
        this.read = read;
        this.releaseid = releaseid;
    }

    public String getMessageid() {
        return messageid;
    }

    public void setMessageid(String messageid) {
        this.messageid = messageid;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Integer getSendtimes() {
        return sendtimes;
    }

    public void setSendtimes(Integer sendtimes) {
        this.sendtimes = sendtimes;
    }

    public String getReleaseurl() {
        return releaseurl;
    }

    public void setReleaseurl(String releaseurl) {
        this.releaseurl = releaseurl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getReleaseidtype() {
        return releaseidtype;
    }

    public void setReleaseidtype(String releaseidtype) {
        this.releaseidtype = releaseidtype;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public String getReleaseid() {
        return releaseid;
    }

    public void setReleaseid(String releaseid) {
        this.releaseid = releaseid;
    }

}
