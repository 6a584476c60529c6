package com.meituan.android.movie.tradebase.seatorder.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SeatOrderDeleteResultWrapper implements Serializable {

    /**
     * May be null; check it before calling isOK.
     */
    public SeatOrderDeleteResult data;
    public SeatOrderDeleteResult getData() {
        return data;
    }

    public void setData(final SeatOrderDeleteResult data) {
        this.data = data;
    }

    @Keep
    public static class SeatOrderDeleteResult implements Serializable {
        public long id;

        public long getId() {
            return id;
        }

        public boolean isOK() {
            // Only -1 marks failure, so the default id 0 from a missing field still counts as OK.
            return id != -1;
        }

        public void setId(final long id) {
            this.id = id;
        }
    }
}
