package com.q1.sdk.ad.entity;

/**
 * Caller identity plus custom fields, handed to each ad manager with every request.
 */
public class AdTransInfo {
    private final String userId;
    private final CustomData customData;

    public AdTransInfo(String userId, CustomData customData) {
        this.userId = userId;
        this.customData = customData;
    }

    public CustomData getCustomData() {
        return customData;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * All fields except extJson are fixed at construction, and os is always "Android".
     */
    public static class CustomData {
        private final String os;
        private final String appId;
        private final String pid;
        private final String mod;
        private final String ver;
        private final String uuid;
        private final String actorId;
        private final String worldId;
        private String extJson;

        public CustomData(String appId, String pid, String mod, String ver, String uuid,
                          String actorId, String worldId) {
            this.os = "Android";
            this.appId = appId;
            this.pid = pid;
            this.mod = mod;
            this.ver = ver;
            this.uuid = uuid;
            this.actorId = actorId;
            this.worldId = worldId;
        }

        public String getActorId() {
            return actorId;
        }

        public String getAppId() {
            return appId;
        }

        public String getExtJson() {
            return extJson;
        }

        public String getMod() {
            return mod;
        }

        /**
         * 固定返回 Android
         */
        public String getOs() {
            // Returns the literal rather than the field, with the same result.
            return "Android";
        }

        public String getPid() {
            return pid;
        }

        public String getUuid() {
            return uuid;
        }

        public String getVer() {
            return ver;
        }

        public String getWorldId() {
            return worldId;
        }

        /**
         * The only mutable field. It stays null until this is called.
         */
        public void setExtJson(String extJson) {
            this.extJson = extJson;
        }
    }
}
