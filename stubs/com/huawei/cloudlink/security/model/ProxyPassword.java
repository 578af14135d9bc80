/* Stand-in for the KMC security component's model: an encrypted secret with the random and IV it was encrypted with. */
package com.huawei.cloudlink.security.model;

/**
 * A secret as KmcManager encrypted it: the ciphertext, the random the key was derived with and
 * the IV, all Base64.
 */
public class ProxyPassword {
    private final String ciperPassword;

    private final String random;

    private final String iv;

    public ProxyPassword(String ciperPassword, String random, String iv) {
        this.ciperPassword = ciperPassword;
        this.random = random;
        this.iv = iv;
    }

    public String getCiperPassword() {
        return ciperPassword;
    }

    public String getRandom() {
        return random;
    }

    public String getIV() {
        return iv;
    }
}
