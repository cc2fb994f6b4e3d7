package com.q1.sdk.entity;

/** Stand-in for the platform SDK (not the real one): the fields of one tracked event. */
public class EventParams {
    private String action;
    private String userId;
    private int serverId;
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String amount;
    private String orderNo;
    private String payCurrencyType;
    private String extra;

    @Override
    public String toString() {
        return "EventParams{action=" + action + ", userId=" + userId + ", serverId=" + serverId
                + ", roleId=" + roleId + ", roleName=" + roleName + ", roleLevel=" + roleLevel
                + ", amount=" + amount + ", orderNo=" + orderNo + ", payCurrencyType="
                + payCurrencyType + ", extra=" + extra + "}";
    }

    public static class Builder {
        private final EventParams params = new EventParams();

        public Builder action(String action) {
            params.action = action;
            return this;
        }

        public Builder userId(String userId) {
            params.userId = userId;
            return this;
        }

        public Builder serverId(int serverId) {
            params.serverId = serverId;
            return this;
        }

        public Builder roleId(String roleId) {
            params.roleId = roleId;
            return this;
        }

        public Builder roleName(String roleName) {
            params.roleName = roleName;
            return this;
        }

        public Builder roleLevel(int roleLevel) {
            params.roleLevel = roleLevel;
            return this;
        }

        public Builder amount(String amount) {
            params.amount = amount;
            return this;
        }

        public Builder orderNo(String orderNo) {
            params.orderNo = orderNo;
            return this;
        }

        public Builder payCurrencyType(String payCurrencyType) {
            params.payCurrencyType = payCurrencyType;
            return this;
        }

        public Builder extra(String extra) {
            params.extra = extra;
            return this;
        }

        public EventParams build() {
            return params;
        }
    }
}
