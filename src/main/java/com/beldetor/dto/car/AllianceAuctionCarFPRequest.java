/*
 * Request bean with many car listing properties, almost all of them strings that can only be set.
 * fldCarAddress is the only one that can also be read back. auctionSessionID and fldCarID are ints
 * and stay 0 unless set.
 */
package com.beldetor.dto.car;

/** 发拍 */
public class AllianceAuctionCarFPRequest {
    private String fldPlate;
    private String fldVin;
    private String fldKM;
    private String fldSCGJ;
    private String fldCLSC;
    private String fldCLSMS;
    private String fldUseType;
    private String fldPlateFirstDate;
    private String fldProdDate;
    private String fldColorID;
    private String fldExpiredBX;
    private String fldExpiredNJ;
    private String fldHavingTax;
    private String fldEmissionStdID;
    private String fldCertificateStatus;
    private String fldCertificateRecord;
    private String fldCertificateNum;
    private String fldIllegal_score;
    private String fldIllegal_money;
    private String fldCarTypeID;
    private String stopwatchIsChanage;
    private String businessInsuranceDate;
    private String chairColorId;
    private String isxgcs;
    private String fldBusType;
    private String ycysCount;
    private String ownersType;
    private String certificateDescription;
    /**
     * These three certificate properties and otherImages share their names with keys that the
     * photo management screen writes.
     */
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    private String otherImages;
    /**
     * The picture properties carry an fld prefix, unlike the pic1 to picVariable keys the photo
     * screen writes, so their values must be copied across by name.
     */
    private String fldPic1;
    private String fldPic2;
    private String fldPic3;
    private String fldPicVariable;
    private String fldAreaID;
    private String fldCarAddress;
    private int auctionSessionID;
    private int fldCarID;

    public void setFldPlate(String fldPlate) {
        this.fldPlate = fldPlate;
    }

    public void setFldVin(String fldVin) {
        this.fldVin = fldVin;
    }

    public void setFldKM(String fldKM) {
        this.fldKM = fldKM;
    }

    public void setFldSCGJ(String fldSCGJ) {
        this.fldSCGJ = fldSCGJ;
    }

    public void setFldCLSC(String fldCLSC) {
        this.fldCLSC = fldCLSC;
    }

    public void setFldCLSMS(String fldCLSMS) {
        this.fldCLSMS = fldCLSMS;
    }

    public void setFldUseType(String fldUseType) {
        this.fldUseType = fldUseType;
    }

    public void setFldPlateFirstDate(String fldPlateFirstDate) {
        this.fldPlateFirstDate = fldPlateFirstDate;
    }

    public void setFldProdDate(String fldProdDate) {
        this.fldProdDate = fldProdDate;
    }

    public void setFldColorID(String fldColorID) {
        this.fldColorID = fldColorID;
    }

    public void setFldExpiredBX(String fldExpiredBX) {
        this.fldExpiredBX = fldExpiredBX;
    }

    public void setFldExpiredNJ(String fldExpiredNJ) {
        this.fldExpiredNJ = fldExpiredNJ;
    }

    public void setFldHavingTax(String fldHavingTax) {
        this.fldHavingTax = fldHavingTax;
    }

    public void setFldEmissionStdID(String fldEmissionStdID) {
        this.fldEmissionStdID = fldEmissionStdID;
    }

    public void setFldCertificateStatus(String fldCertificateStatus) {
        this.fldCertificateStatus = fldCertificateStatus;
    }

    public void setFldCertificateRecord(String fldCertificateRecord) {
        this.fldCertificateRecord = fldCertificateRecord;
    }

    public void setFldCertificateNum(String fldCertificateNum) {
        this.fldCertificateNum = fldCertificateNum;
    }

    public void setFldIllegal_score(String fldIllegal_score) {
        this.fldIllegal_score = fldIllegal_score;
    }

    public void setFldIllegal_money(String fldIllegal_money) {
        this.fldIllegal_money = fldIllegal_money;
    }

    public void setFldCarTypeID(String fldCarTypeID) {
        this.fldCarTypeID = fldCarTypeID;
    }

    public void setStopwatchIsChanage(String stopwatchIsChanage) {
        this.stopwatchIsChanage = stopwatchIsChanage;
    }

    public void setBusinessInsuranceDate(String businessInsuranceDate) {
        this.businessInsuranceDate = businessInsuranceDate;
    }

    public void setChairColorId(String chairColorId) {
        this.chairColorId = chairColorId;
    }

    public void setIsxgcs(String isxgcs) {
        this.isxgcs = isxgcs;
    }

    public void setFldBusType(String fldBusType) {
        this.fldBusType = fldBusType;
    }

    public void setYcysCount(String ycysCount) {
        this.ycysCount = ycysCount;
    }

    public void setOwnersType(String ownersType) {
        this.ownersType = ownersType;
    }

    public void setCertificateDescription(String certificateDescription) {
        this.certificateDescription = certificateDescription;
    }

    public void setOriginalCertificate(String originalCertificate) {
        this.originalCertificate = originalCertificate;
    }

    public void setDuplicateCertificate(String duplicateCertificate) {
        this.duplicateCertificate = duplicateCertificate;
    }

    public void setDuplicateBackCertificate(String duplicateBackCertificate) {
        this.duplicateBackCertificate = duplicateBackCertificate;
    }

    public void setOtherImages(String otherImages) {
        this.otherImages = otherImages;
    }

    public void setFldPic1(String fldPic1) {
        this.fldPic1 = fldPic1;
    }

    public void setFldPic2(String fldPic2) {
        this.fldPic2 = fldPic2;
    }

    public void setFldPic3(String fldPic3) {
        this.fldPic3 = fldPic3;
    }

    public void setFldPicVariable(String fldPicVariable) {
        this.fldPicVariable = fldPicVariable;
    }

    public void setFldAreaID(String fldAreaID) {
        this.fldAreaID = fldAreaID;
    }

    public String getFldCarAddress() {
        return fldCarAddress;
    }

    public void setFldCarAddress(String fldCarAddress) {
        this.fldCarAddress = fldCarAddress;
    }

    public void setAuctionSessionID(int auctionSessionID) {
        this.auctionSessionID = auctionSessionID;
    }

    public void setFldCarID(int fldCarID) {
        this.fldCarID = fldCarID;
    }
}
