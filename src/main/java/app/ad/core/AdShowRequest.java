/*
 * Immutable description of one ad to show: the ad type, the reward's type, name and amount, and a
 * tip text. It is passed to AdFacade.showAd; for example, GameExample builds one as (1, 1, name,
 * 100, tip).
 */
package app.ad.core;

public class AdShowRequest {

    private final int adType;
    private final int rewardType;
    private final String rewardName;
    private final int rewardAmount;
    private final String adTip;

    public AdShowRequest(int adType, int rewardType, String rewardName, int rewardAmount, String adTip) {
        this.adType = adType;
        this.rewardType = rewardType;
        this.rewardName = rewardName;
        this.rewardAmount = rewardAmount;
        this.adTip = adTip;
    }

    public int getAdType() {
        return adType;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public String getAdTip() {
        return adTip;
    }
}
