package com.huawei.cloudlink.openapi.api.param;

/**
 * Join by a meeting link: the meeting ID and the link's random code.
 */
public class RandomJoinConfParam extends JoinConfParam {

    private String random;

    public String getRandom() {
        return random;
    }

    public RandomJoinConfParam setRandom(String random) {
        this.random = random;
        return this;
    }
}
