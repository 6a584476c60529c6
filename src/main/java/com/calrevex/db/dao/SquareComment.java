package com.calrevex.db.dao;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/** 
 * Entity mapped to table "SQUARE_COMMENT".
 */
public class SquareComment {
	/**
	 * Static hook handed to every patch check in this class and shared by all instances.
	 */
	public static  ChangeQuickRedirect changeQuickRedirect;
    /**
     * Primary key of SQUARE_COMMENT; the column is NOT NULL, so it has to be set before the entity
     * is inserted.
     */
    private String walaid;
    /**
     * Raw bytes for the OBJ blob column. The getter and setter pass this array itself, so changes
     * made to it later show up in the entity.
     */
    private byte[] obj;

    public SquareComment() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0ef3f38bf4914fc1be2d0b6e0fced6e1", 6917529027641081856L, new Class[0], Void.TYPE)){
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0ef3f38bf4914fc1be2d0b6e0fced6e1", new Class[0], Void.TYPE);
        return;
    }
    }

    public SquareComment(String walaid) {
    // If a patch handles this call, the return skips the assignment below, so walaid is not set by
    // this body.
    if (PatchProxy.isSupport(new Object[]{walaid}, this, changeQuickRedirect, false, "78213aae8c67cea9291875ce8a8997cf", 6917529027641081856L, new Class[]{String.class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{walaid}, this, changeQuickRedirect, false, "78213aae8c67cea9291875ce8a8997cf", new Class[]{String.class}, Void.TYPE);
        return;
    }
    this.walaid = walaid;
    }

    public SquareComment(String walaid, byte[] obj) {
    if (PatchProxy.isSupport(new Object[]{walaid, obj}, this, changeQuickRedirect, false, "e2268d01d7ca23387e7698009266c430", 6917529027641081856L, new Class[]{String.class, byte[].class}, Void.TYPE)){
        PatchProxy.accessDispatch(new Object[]{walaid, obj}, this, changeQuickRedirect, false, "e2268d01d7ca23387e7698009266c430", new Class[]{String.class, byte[].class}, Void.TYPE);
        return;
    }
        this.walaid = walaid;
        this.obj = obj;
    }

    public String getWalaid() {
        return walaid;
    }

    public void setWalaid(String walaid) {
        this.walaid = walaid;
    }

    public byte[] getObj() {
        return obj;
    }

    public void setObj(byte[] obj) {
        this.obj = obj;
    }

}
