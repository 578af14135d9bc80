/*
 * Plain bean of eighteen advertising strings, arranged as nine pairs that hold the same item once
 * in Chinese and once in English, with the Chinese field first in each pair. Every field has a
 * getter and a setter that store and return the value unchanged. Nothing fills a missing language
 * from the other side or checks content, so any field may be null. A reader shows one side of each
 * pair according to the current language and must handle null itself.
 */
package com.huawei.hwmbiz.login.model.config;

/**
 * Texts advertising the paid editions to free accounts, in Chinese and English.
 */
public class FreeAccountAd {
    /**
     * Resource text for free personal accounts; the enterprise counterpart sits two fields below,
     * so the four resource fields run person Chinese, person English, enterprise Chinese,
     * enterprise English.
     */
    private String chineseFreePersonConfResources;

    private String englishFreePersonConfResources;

    private String chineseFreeEnterpriseConfResources;

    private String englishFreeEnterpriseConfResources;

    /**
     * Single-meeting duration texts follow the same person-then-enterprise order as the resource
     * texts above; a duration is stored as display text, not as a number, so no arithmetic can be
     * done on it.
     */
    private String chineseFreePersonSingleConfDuration;

    private String englishFreePersonSingleConfDuration;

    private String chineseFreeEnterpriseSingleConfDuration;

    private String englishFreeEnterpriseSingleConfDuration;

    /**
     * The enterprise management items are numbered First and Second only by their names; each is a
     * separate field, so another item would need a new pair of fields with its own getters and
     * setters.
     */
    private String chineseEnterpriseManagementFirstItem;

    private String englishEnterpriseManagementFirstItem;

    private String chineseEnterpriseManagementSecondItem;

    private String englishEnterpriseManagementSecondItem;

    /**
     * The improved meeting experience items run First, Second and Third, each a Chinese/English
     * pair, giving six fields in this group.
     */
    private String chineseImprovedMeetingExperienceFirstItem;

    private String englishImprovedMeetingExperienceFirstItem;

    private String chineseImprovedMeetingExperienceSecondItem;

    private String englishImprovedMeetingExperienceSecondItem;

    private String chineseImprovedMeetingExperienceThirdItem;

    private String englishImprovedMeetingExperienceThirdItem;

    /**
     * Returns the stored text as is, which may be null when the configuration left it out.
     */
    public String getChineseFreePersonConfResources() {
        return chineseFreePersonConfResources;
    }

    /**
     * Stores the value as given, null included; no setter in this class trims, copies or checks
     * its input.
     */
    public void setChineseFreePersonConfResources(String chineseFreePersonConfResources) {
        this.chineseFreePersonConfResources = chineseFreePersonConfResources;
    }

    public String getEnglishFreePersonConfResources() {
        return englishFreePersonConfResources;
    }

    public void setEnglishFreePersonConfResources(String englishFreePersonConfResources) {
        this.englishFreePersonConfResources = englishFreePersonConfResources;
    }

    public String getChineseFreeEnterpriseConfResources() {
        return chineseFreeEnterpriseConfResources;
    }

    public void setChineseFreeEnterpriseConfResources(String chineseFreeEnterpriseConfResources) {
        this.chineseFreeEnterpriseConfResources = chineseFreeEnterpriseConfResources;
    }

    public String getEnglishFreeEnterpriseConfResources() {
        return englishFreeEnterpriseConfResources;
    }

    public void setEnglishFreeEnterpriseConfResources(String englishFreeEnterpriseConfResources) {
        this.englishFreeEnterpriseConfResources = englishFreeEnterpriseConfResources;
    }

    public String getChineseFreePersonSingleConfDuration() {
        return chineseFreePersonSingleConfDuration;
    }

    public void setChineseFreePersonSingleConfDuration(String chineseFreePersonSingleConfDuration) {
        this.chineseFreePersonSingleConfDuration = chineseFreePersonSingleConfDuration;
    }

    public String getEnglishFreePersonSingleConfDuration() {
        return englishFreePersonSingleConfDuration;
    }

    public void setEnglishFreePersonSingleConfDuration(String englishFreePersonSingleConfDuration) {
        this.englishFreePersonSingleConfDuration = englishFreePersonSingleConfDuration;
    }

    public String getChineseFreeEnterpriseSingleConfDuration() {
        return chineseFreeEnterpriseSingleConfDuration;
    }

    /**
     * Each setter changes only its own language, so updating one side of a pair leaves the other
     * unchanged and possibly out of step.
     */
    public void setChineseFreeEnterpriseSingleConfDuration(String chineseFreeEnterpriseSingleConfDuration) {
        this.chineseFreeEnterpriseSingleConfDuration = chineseFreeEnterpriseSingleConfDuration;
    }

    public String getEnglishFreeEnterpriseSingleConfDuration() {
        return englishFreeEnterpriseSingleConfDuration;
    }

    public void setEnglishFreeEnterpriseSingleConfDuration(String englishFreeEnterpriseSingleConfDuration) {
        this.englishFreeEnterpriseSingleConfDuration = englishFreeEnterpriseSingleConfDuration;
    }

    public String getChineseEnterpriseManagementFirstItem() {
        return chineseEnterpriseManagementFirstItem;
    }

    public void setChineseEnterpriseManagementFirstItem(String chineseEnterpriseManagementFirstItem) {
        this.chineseEnterpriseManagementFirstItem = chineseEnterpriseManagementFirstItem;
    }

    public String getEnglishEnterpriseManagementFirstItem() {
        return englishEnterpriseManagementFirstItem;
    }

    public void setEnglishEnterpriseManagementFirstItem(String englishEnterpriseManagementFirstItem) {
        this.englishEnterpriseManagementFirstItem = englishEnterpriseManagementFirstItem;
    }

    public String getChineseEnterpriseManagementSecondItem() {
        return chineseEnterpriseManagementSecondItem;
    }

    public void setChineseEnterpriseManagementSecondItem(String chineseEnterpriseManagementSecondItem) {
        this.chineseEnterpriseManagementSecondItem = chineseEnterpriseManagementSecondItem;
    }

    public String getEnglishEnterpriseManagementSecondItem() {
        return englishEnterpriseManagementSecondItem;
    }

    public void setEnglishEnterpriseManagementSecondItem(String englishEnterpriseManagementSecondItem) {
        this.englishEnterpriseManagementSecondItem = englishEnterpriseManagementSecondItem;
    }

    public String getChineseImprovedMeetingExperienceFirstItem() {
        return chineseImprovedMeetingExperienceFirstItem;
    }

    public void setChineseImprovedMeetingExperienceFirstItem(String chineseImprovedMeetingExperienceFirstItem) {
        this.chineseImprovedMeetingExperienceFirstItem = chineseImprovedMeetingExperienceFirstItem;
    }

    public String getEnglishImprovedMeetingExperienceFirstItem() {
        return englishImprovedMeetingExperienceFirstItem;
    }

    public void setEnglishImprovedMeetingExperienceFirstItem(String englishImprovedMeetingExperienceFirstItem) {
        this.englishImprovedMeetingExperienceFirstItem = englishImprovedMeetingExperienceFirstItem;
    }

    /**
     * Second of the three experience items; a reader listing them goes First, Second, Third and
     * takes the same language from each.
     */
    public String getChineseImprovedMeetingExperienceSecondItem() {
        return chineseImprovedMeetingExperienceSecondItem;
    }

    public void setChineseImprovedMeetingExperienceSecondItem(String chineseImprovedMeetingExperienceSecondItem) {
        this.chineseImprovedMeetingExperienceSecondItem = chineseImprovedMeetingExperienceSecondItem;
    }

    public String getEnglishImprovedMeetingExperienceSecondItem() {
        return englishImprovedMeetingExperienceSecondItem;
    }

    public void setEnglishImprovedMeetingExperienceSecondItem(String englishImprovedMeetingExperienceSecondItem) {
        this.englishImprovedMeetingExperienceSecondItem = englishImprovedMeetingExperienceSecondItem;
    }

    /**
     * Last pair of the class, with the same getter and setter pattern as every other pair.
     */
    public String getChineseImprovedMeetingExperienceThirdItem() {
        return chineseImprovedMeetingExperienceThirdItem;
    }

    public void setChineseImprovedMeetingExperienceThirdItem(String chineseImprovedMeetingExperienceThirdItem) {
        this.chineseImprovedMeetingExperienceThirdItem = chineseImprovedMeetingExperienceThirdItem;
    }

    public String getEnglishImprovedMeetingExperienceThirdItem() {
        return englishImprovedMeetingExperienceThirdItem;
    }

    public void setEnglishImprovedMeetingExperienceThirdItem(String englishImprovedMeetingExperienceThirdItem) {
        this.englishImprovedMeetingExperienceThirdItem = englishImprovedMeetingExperienceThirdItem;
    }
}
