package com.q1.sdk.ad;

/**
 * One ad event: each instance carries either a load state or a show state, never both, and the
 * unset one stays null.
 */
public class AdStateInfo {
    private AdLoadState adLoadState;

    private AdShowState adShowState;

    private String adPosId;
    private String msg;

    public AdStateInfo(String adPosId, AdLoadState adLoadState) {
        this.adPosId = adPosId;
        this.adLoadState = adLoadState;
    }

    public AdStateInfo(String adPosId, AdShowState adShowState) {
        this.adPosId = adPosId;
        this.adShowState = adShowState;
    }

    public AdLoadState getAdLoadState() {
        return adLoadState;
    }

    public String getAdPosId() {
        return adPosId;
    }

    public AdShowState getAdShowState() {
        return adShowState;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "AdStateInfo{" +
                "adLoadState=" + adLoadState +
                ", adShowState=" + adShowState +
                ", adPosId='" + adPosId + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }

    /**
     * Load outcome: ON_LOAD on success, or ON_ERROR with the reason put in msg through setMsg.
     */
    public enum AdLoadState {
        ON_LOAD(1),
        ON_ERROR(98);
        private final int loadState;

        AdLoadState(int loadState) {
            this.loadState = loadState;
        }
    }


    public enum AdShowState {
        ON_SHOW(3),
        ON_EXPOSE(5),
        ON_REWARD(7),
        ON_CLICK(9),
        ON_COMPLAIN(97),
        ON_ERROR(98),
        ON_CLOSE(99);

        private final int showState;

        AdShowState(int showState) {
            this.showState = showState;
        }
    }


}
