package com.belretra.esignsdk.data;

/**
 * The licence decrypted from the app key and secret: the licence id and the app it was issued to.
 */
public class LocalData {
    private String pituLicense;
    private AppDate appDate;

    public String getPituLicense() {
        return pituLicense;
    }

    public AppDate getAppDate() {
        return appDate;
    }

    public static class AppDate {
        private String bundleId;
        private String platform;
        private String url;
        private String feature;

        public String getBundleId() {
            return bundleId;
        }

        public String getPlatform() {
            return platform;
        }

        /** The address the licence is checked at. */
        public String getUrl() {
            return url;
        }

        /** The app key the licence belongs to. */
        public String getFeature() {
            return feature;
        }
    }
}
