/*
 * Stand-in for UpdateAppUtils' model.UpdateConfig: how the update runs.
 */
package model;

public class UpdateConfig {

    private boolean checkWifi;
    private boolean needCheckMd5;
    private boolean force;
    private int notifyImgRes;

    public boolean isCheckWifi() {
        return checkWifi;
    }

    /** Download over Wi-Fi only. */
    public void setCheckWifi(boolean checkWifi) {
        this.checkWifi = checkWifi;
    }

    public void setNeedCheckMd5(boolean needCheckMd5) {
        this.needCheckMd5 = needCheckMd5;
    }

    public boolean isForce() {
        return force;
    }

    /** A forced update offers no cancel. */
    public void setForce(boolean force) {
        this.force = force;
    }

    public void setNotifyImgRes(int notifyImgRes) {
        this.notifyImgRes = notifyImgRes;
    }
}
