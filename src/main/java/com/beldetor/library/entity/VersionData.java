/*
 * Version-check reply bean whose property names match the JSON keys, install_url and update_url
 * included, so renaming a field's getter or setter changes which key is read; a key missing from
 * the reply leaves its field null.
 */
package com.beldetor.library.entity;

/** fir 最新版本的答复 */
public class VersionData {
    private String version;
    private String versionShort;
    private String changelog;
    private String install_url;
    private String update_url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersionShort() {
        return versionShort;
    }

    public void setVersionShort(String versionShort) {
        this.versionShort = versionShort;
    }

    public String getChangelog() {
        return changelog;
    }

    public void setChangelog(String changelog) {
        this.changelog = changelog;
    }

    public String getInstall_url() {
        return install_url;
    }

    public void setInstall_url(String install_url) {
        this.install_url = install_url;
    }

    public String getUpdate_url() {
        return update_url;
    }

    public void setUpdate_url(String update_url) {
        this.update_url = update_url;
    }
}
