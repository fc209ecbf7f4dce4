/*
 * Bean of eight picture path properties whose names match the keys the photo management screen
 * writes across its three groups.
 */
package com.beldetor.dto.buy;

/** 车辆的图片路径，多张以 "|" 分隔 */
public class AssessWorkNewFormRequest {
    private String pic1;
    private String pic2;
    private String pic3;
    /**
     * In the photo screen's JSON, the key with this name collects several paths once pic1 to pic3
     * are filled.
     */
    private String picVariable;
    /**
     * The photo screen returns the key with this name as the DrivingLicense extra when it closes.
     */
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    /**
     * The only key in the photo screen's third group, so there every picture added after the first
     * is appended to it.
     */
    private String otherImages;

    public String getPic1() {
        return pic1;
    }

    public void setPic1(String pic1) {
        this.pic1 = pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public void setPic2(String pic2) {
        this.pic2 = pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public void setPic3(String pic3) {
        this.pic3 = pic3;
    }

    public String getPicVariable() {
        return picVariable;
    }

    public void setPicVariable(String picVariable) {
        this.picVariable = picVariable;
    }

    public String getOriginalCertificate() {
        return originalCertificate;
    }

    public void setOriginalCertificate(String originalCertificate) {
        this.originalCertificate = originalCertificate;
    }

    public String getDuplicateCertificate() {
        return duplicateCertificate;
    }

    public void setDuplicateCertificate(String duplicateCertificate) {
        this.duplicateCertificate = duplicateCertificate;
    }

    public String getDuplicateBackCertificate() {
        return duplicateBackCertificate;
    }

    public void setDuplicateBackCertificate(String duplicateBackCertificate) {
        this.duplicateBackCertificate = duplicateBackCertificate;
    }

    public String getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(String otherImages) {
        this.otherImages = otherImages;
    }
}
