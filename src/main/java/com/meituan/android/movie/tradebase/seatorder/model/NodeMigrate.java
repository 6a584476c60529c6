package com.meituan.android.movie.tradebase.seatorder.model;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Kept from shrinking and Serializable, so the public field names must stay as they are for data
 * mapping and for passing the object whole.
 */
@Keep
public class NodeMigrate implements Serializable {
    /**
     * role holds one of these three strings. Any other value, null included, makes isSource,
     * isTarget and isUnMigrate all return false.
     */
    public static final String ROLE_NON_MIGRATE = "unmigrate";
    public static final String ROLE_SOURCE = "source";
    public static final String ROLE_TARGET = "target";
    /**
     * These status codes are shared by MigrateSource.status and MigrateTarget.status. Only 1 and 2
     * are non-failure values, and 3 to 7 name failure reasons.
     */
    public static final int STATUS_ENDORSEMENT_IN_PROGRESS = 1;
    public static final int STATUS_ENDORSEMENT_SUCCESS = 2;
    public static final int STATUS_ENDORSEMENT_FAILURE_CONSUMED = 3;
    public static final int STATUS_ENDORSEMENT_FAILURE_CINEMA_NETWORK = 4;
    public static final int STATUS_ENDORSEMENT_FAILURE_REFUNDED = 5;
    public static final int STATUS_ENDORSEMENT_FAILURE_ALREADY_ENDORSED = 6;
    public static final int STATUS_ENDORSEMENT_FAILURE_REFUND_FAILED = 7;
    // 改签类型为 加钱 时的 mode 枚举
    public static final int MONEY_NEED_MORE_MODE = 1;
    public boolean allow;
    @Deprecated
    public String denyReason;
    public boolean display;
    public String note;
    public String role;
    public int seatCount;
    public long seatId;
    public MigrateSource source;
    public MigrateTarget target;

    public String getDenyReason() {
        return denyReason;
    }

    /**
     * Returns an empty string, not null, when target is absent. A present target can still give a
     * null statusDesc.
     */
    public String getMigrateTargetStatusDesc() {
        return target != null ? target.statusDesc : "";
    }

    public String getMigrateTargetStatusSubDesc() {
        return target != null ? target.statusSubDesc : "";
    }

    public String getRole() {
        return role;
    }

    public int getSeatCount() {
        return seatCount;
    }

    public long getSeatId() {
        return seatId;
    }

    public MigrateSource getSource() {
        return source;
    }

    public MigrateTarget getTarget() {
        return target;
    }

    public boolean isAllow() {
        return allow;
    }

    public boolean isDisplay() {
        return display;
    }

    /**
     * Needs both the target role and a non-null target. A node in the source role returns false
     * even if its target status is 2.
     */
    public boolean isEndorseSuccess() {
        return isMigrateTarget() && target != null && target.getStatus() == STATUS_ENDORSEMENT_SUCCESS;
    }

    public boolean isEndorsing() {
        return isMigrateTarget() && target != null && target.getStatus() == STATUS_ENDORSEMENT_IN_PROGRESS;
    }

    /**
     * Gives the same result as isSource. Both are null-safe because the constant is the receiver
     * of equals.
     */
    public boolean isMigrateSource() {
        return ROLE_SOURCE.equals(getRole());
    }

    public boolean isMigrateTarget() {
        return ROLE_TARGET.equals(getRole());
    }

    public boolean isSource() {
        return ROLE_SOURCE.equals(role);
    }

    /**
     * TextUtils.equals is also true when both are null, but ROLE_TARGET is never null, so this
     * matches isMigrateTarget.
     */
    public boolean isTarget() {
        return TextUtils.equals(role, ROLE_TARGET);
    }

    public boolean isUnMigrate() {
        return ROLE_NON_MIGRATE.equals(role);
    }

    public void setAllow(boolean allow) {
        this.allow = allow;
    }

    public void setDenyReason(String denyReason) {
        this.denyReason = denyReason;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setSeatCount(int seatCount) {
        this.seatCount = seatCount;
    }

    public void setSeatId(long seatId) {
        this.seatId = seatId;
    }

    public void setSource(MigrateSource source) {
        this.source = source;
    }

    public void setTarget(MigrateTarget target) {
        this.target = target;
    }

    /**
     * Same value as isDisplay.
     */
    public boolean shouldDisplay() {
        return display;
    }

    @Keep
    public static class MigrateSource implements Serializable {
        public int status;
        public String statusDesc;

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public boolean isMigrating() {
            return status == STATUS_ENDORSEMENT_IN_PROGRESS;
        }

        /**
         * Any status other than in progress or success counts as failed. That includes 0, the
         * value of an unset field, and codes not listed above.
         */
        public boolean isMigrationFailed() {
            return status != STATUS_ENDORSEMENT_IN_PROGRESS && status != STATUS_ENDORSEMENT_SUCCESS;
        }

        public boolean isMigrationSucceeded() {
            return status == STATUS_ENDORSEMENT_SUCCESS;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }
    }

    @Keep
    public static class MigrateTarget implements Serializable {
        public float deduct;
        public int mode;
        public float money;
        public String notice;
        public long sourceOrderId;
        public String sourceRefundDetailUrl;
        public boolean sourceUnExchanged;
        public int status;
        public String statusDesc;
        public String statusSubDesc;

        public float getDeduct() {
            return deduct;
        }

        public int getMode() {
            return mode;
        }

        public float getMoney() {
            return money;
        }

        public String getNotice() {
            return notice;
        }

        public long getSourceOrderId() {
            return sourceOrderId;
        }

        public String getSourceRefundDetailUrl() {
            return sourceRefundDetailUrl;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDesc() {
            return statusDesc;
        }

        public String getStatusSubDesc() {
            return statusSubDesc;
        }

        /**
         * True only when mode is 1. An unset mode stays 0 and reads as not post-filled.
         */
        public boolean isPostFilled() {
            return mode == MONEY_NEED_MORE_MODE;
        }

        public boolean isSourceUnExchanged() {
            return sourceUnExchanged;
        }

        public void setDeduct(float deduct) {
            this.deduct = deduct;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public void setMoney(float money) {
            this.money = money;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public void setSourceOrderId(long sourceOrderId) {
            this.sourceOrderId = sourceOrderId;
        }

        public void setSourceRefundDetailUrl(String sourceRefundDetailUrl) {
            this.sourceRefundDetailUrl = sourceRefundDetailUrl;
        }

        public void setSourceUnExchanged(boolean sourceUnExchanged) {
            this.sourceUnExchanged = sourceUnExchanged;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusDesc(String statusDesc) {
            this.statusDesc = statusDesc;
        }

        public void setStatusSubDesc(String statusSubDesc) {
            this.statusSubDesc = statusSubDesc;
        }
    }
}
