package com.q1.sdk.entity;

/** Stand-in for the platform SDK (not the real one): one order to pay. */
public class PayParams {
    public int serverId;
    public String roleId;
    public String userId;
    public String money;
    public String orderNo;
    public String orderItem;
    public String orderSign;
    public String currencyType;
    public String developerPayload;

    @Override
    public String toString() {
        return "PayParams{serverId=" + serverId + ", roleId=" + roleId + ", userId=" + userId
                + ", money=" + money + ", orderNo=" + orderNo + ", orderItem=" + orderItem
                + ", orderSign=" + orderSign + ", currencyType=" + currencyType
                + ", developerPayload=" + developerPayload + "}";
    }
}
