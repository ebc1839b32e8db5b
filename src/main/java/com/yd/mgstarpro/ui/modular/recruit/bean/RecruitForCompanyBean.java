/*
 * Plain holder for a company entry: its number, its name, a referral code URL and an intro
 * picture, all as strings. It has no logic and, unlike the Parcelable beans in this package,
 * cannot be put into a Parcel as is; fields stay null until their setters run.
 */
package com.yd.mgstarpro.ui.modular.recruit.bean;

public class RecruitForCompanyBean {

    private String CompanyNO;//单位NO
    private String CompanyName;//单位名称
    private String ReferralCodeUrl;//推荐码URL
    private String IntroducePic;//介绍图片

    public String getCompanyNO() {
        return CompanyNO;
    }

    public void setCompanyNO(String companyNO) {
        CompanyNO = companyNO;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getReferralCodeUrl() {
        return ReferralCodeUrl;
    }

    public void setReferralCodeUrl(String referralCodeUrl) {
        ReferralCodeUrl = referralCodeUrl;
    }

    public String getIntroducePic() {
        return IntroducePic;
    }

    public void setIntroducePic(String introducePic) {
        IntroducePic = introducePic;
    }
}
