package com.calrevex.model.json;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrevex.model.Feed;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Feed whose data is a single Card. Card is Parcelable so it can be passed through Intents and
 * Bundles.
 */
public class PointCard extends Feed {
    public Card data;

    public static class Card implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String cardtype;
        public int cardTotalAmount;
        public int totalDiscount;
        public int cardAmount;
        public String name;
        public int totalAmount;
        public int due;
        public boolean validate;
        public String usage;
        public String cardno;
        public int cardDiscountAmount;
        public long discountid;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, flags}, this, changeQuickRedirect, false, "a73fe791e9800d94198fe1b9fbd582e5", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, flags}, this, changeQuickRedirect, false, "a73fe791e9800d94198fe1b9fbd582e5", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Parcel is positional. These writes must keep the same order and types as the reads
            // in Card(Parcel), or every later field reads the wrong bytes.
            dest.writeString(this.cardtype);
            dest.writeInt(this.cardTotalAmount);
            dest.writeInt(this.totalDiscount);
            dest.writeInt(this.cardAmount);
            dest.writeString(this.name);
            dest.writeInt(this.totalAmount);
            dest.writeInt(this.due);
            dest.writeByte(this.validate ? (byte) 1 : (byte) 0);
            dest.writeString(this.usage);
            dest.writeString(this.cardno);
            dest.writeInt(this.cardDiscountAmount);
            dest.writeLong(this.discountid);
        }

        public Card() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7bcacff7e2d9758458ea7e4463dd2ebc", 6917529027641081856L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7bcacff7e2d9758458ea7e4463dd2ebc", new Class[0], Void.TYPE);
            }
        }

        public Card(Parcel in) {
            // When patched, the return skips the reads below, so the fields keep whatever the
            // patch left them.
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "81b3ddd49a18b37e1276422ecda44f02", 6917529027641081856L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "81b3ddd49a18b37e1276422ecda44f02", new Class[]{Parcel.class}, Void.TYPE);
                return;
            }
            this.cardtype = in.readString();
            this.cardTotalAmount = in.readInt();
            this.totalDiscount = in.readInt();
            this.cardAmount = in.readInt();
            this.name = in.readString();
            this.totalAmount = in.readInt();
            this.due = in.readInt();
            this.validate = in.readByte() != 0;
            this.usage = in.readString();
            this.cardno = in.readString();
            this.cardDiscountAmount = in.readInt();
            this.discountid = in.readLong();
        }

        /**
         * Android looks up this public static field by the name CREATOR to rebuild Cards, so it
         * must not be renamed.
         */
        public static final Parcelable.Creator<Card> CREATOR = new Parcelable.Creator<Card>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Card createFromParcel(Parcel source) {
                return PatchProxy.isSupport(new Object[]{source}, this, changeQuickRedirect, false, "af15358f84891643424796343a4b6d01", 4611686018427387904L, new Class[]{Parcel.class}, Card.class) ? (Card) PatchProxy.accessDispatch(new Object[]{source}, this, changeQuickRedirect, false, "af15358f84891643424796343a4b6d01", new Class[]{Parcel.class}, Card.class) : new Card(source);
            }

            @Override
            public Card[] newArray(int size) {
                // Only the array is allocated; its entries are null.
                return new Card[size];
            }
        };
    }
}
