/*
 * Version-check reply bean shaped as an outer object whose data member holds the build details;
 * data stays null when the reply has no data key.
 */
package com.beldetor.library.entity;

/** 蒲公英检查更新的答复 */
public class VersionDataOfPgyer {
    /**
     * This VersionData is the nested class below, not com.beldetor.library.entity.VersionData; the
     * two share a simple name, so imports elsewhere decide which one is meant.
     */
    private VersionData data;

    public VersionData getData() {
        return data;
    }

    public void setData(VersionData data) {
        this.data = data;
    }

    public static class VersionData {
        private String buildVersionNo;
        private String buildVersion;
        private String buildUpdateDescription;
        private String downloadURL;
        private String buildShortcutUrl;

        public String getBuildVersionNo() {
            return buildVersionNo;
        }

        public void setBuildVersionNo(String buildVersionNo) {
            this.buildVersionNo = buildVersionNo;
        }

        public String getBuildVersion() {
            return buildVersion;
        }

        public void setBuildVersion(String buildVersion) {
            this.buildVersion = buildVersion;
        }

        public String getBuildUpdateDescription() {
            return buildUpdateDescription;
        }

        public void setBuildUpdateDescription(String buildUpdateDescription) {
            this.buildUpdateDescription = buildUpdateDescription;
        }

        public String getDownloadURL() {
            return downloadURL;
        }

        public void setDownloadURL(String downloadURL) {
            this.downloadURL = downloadURL;
        }

        public String getBuildShortcutUrl() {
            return buildShortcutUrl;
        }

        public void setBuildShortcutUrl(String buildShortcutUrl) {
            this.buildShortcutUrl = buildShortcutUrl;
        }
    }
}
