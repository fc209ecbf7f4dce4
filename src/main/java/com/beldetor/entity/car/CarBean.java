/*
 * Mutable holder of one car's details: its id, plate and vin, mileage, date fields, certificate
 * and violation data, pictures, location, brand, series and model, and a sale price. Most values
 * are Strings, so numbers and dates stay unparsed text and need an explicit parse before any
 * arithmetic or comparison. Only carId, brandID, seriesID, modelID and salesPrice are int, and
 * otherType is a nullable Integer. No setter validates or converts its argument, so each getter
 * returns exactly what was last set, including null or an empty string.
 */
package com.beldetor.entity.car;

/** 车辆；表单项的值均为文字，价格单位为元，里程单位为万公里，多张图片以 "|" 分隔 */
public class CarBean {
    /**
     * Defaults to 0 until setCarId is called; as an int it is never null.
     */
    private int carId;
    private String plate;
    private String vin;
    /**
     * Mileage text in units of 10,000 km, so "3.5" means 35,000 km. To compare it with
     * SelectCarQuery's kmStart and kmEnd, pass it through Float.parseFloat, which throws
     * NumberFormatException for "" or other non-numeric text and NullPointerException for null.
     */
    private String km;
    private String scgj;
    private String clsc;
    private String clsms;
    private String useType;
    /**
     * Date values are plain text and no format is enforced here, so plateFirstDate, prodDate and
     * businessInsuranceDate must be parsed by the caller before any date arithmetic.
     */
    private String plateFirstDate;
    private String prodDate;
    private String colorID;
    private String expiredBX;
    private String expiredNJ;
    private String havingTax;
    private String emissionStdID;
    private String certificateStatus;
    private String certificateRecord;
    private String certificateNum;
    /**
     * Violation score and amount are text too, so adding "3" points to another value needs
     * Integer.parseInt first, and an empty string would throw NumberFormatException.
     */
    private String illegal_score;
    private String illegal_money;
    /**
     * Code fields such as carTypeId, useType, busType and ownersType are Strings, so compare them
     * with equals; == tests reference identity and can fail for equal text.
     */
    private String carTypeId;
    private String stopwatchIsChanage;
    private String businessInsuranceDate;
    private String chairColorId;
    /**
     * Compare this with the strings in ValueConst.CARINFO_PURCHASING_CITY_VALUES, "0" and "1". A
     * TextView wired through SelectorHelper.singleChoiceDialog with those arrays gets exactly one
     * of them as its tag, and that tag can be passed to setIsxgcs.
     */
    private String isxgcs;
    private String busType;
    private String ycysCount;
    private String ownersType;
    private String pic1;
    private String pic2;
    private String pic3;
    private String picVariable;
    private String originalCertificate;
    private String duplicateCertificate;
    private String duplicateBackCertificate;
    /**
     * Where a field holds several images joined by "|", split it with split("\\|"). split takes a
     * regex, and a bare "|" matches the empty string and breaks the text into single characters;
     * "a.jpg|b.jpg" gives two entries.
     */
    private String otherImages;
    /**
     * PlateBelongPlace names its codes provinceCode and cityCode, while this class uses provinceID
     * and areaID. Nothing links the two classes, so values moved between them have to be copied
     * field by field.
     */
    private String provinceID;
    private String provinceName;
    private String areaID;
    private String cityName;
    /**
     * The names and the int ids of brand, series and model are set independently, so keeping
     * brandName consistent with brandID, as a CarBrand's getName and getId are, is up to whoever
     * fills the bean.
     */
    private String brandName;
    private String seriesName;
    private String modelName;
    private String catalogID;
    private String fld_ND;
    /**
     * The address also appears in CarSalePriceV1.getCarAddress and in CarPricingRequest's
     * fldCarAddress; this bean stays in step with neither, so a caller has to copy it explicitly.
     */
    private String carAddress;
    private String certificateDescription;
    /**
     * The only boxed field, so getOtherType can return null, and assigning the result to an int
     * throws NullPointerException.
     */
    private Integer otherType;
    private int brandID;
    private int seriesID;
    private int modelID;
    /**
     * Price in whole yuan, so 128000 here is 12.8 in SelectCarQuery's price bounds; it reads as 0
     * until it is set.
     */
    private int salesPrice;

    public int getCarId() {
        return carId;
    }

    public void setCarId(int carId) {
        this.carId = carId;
    }

    public String getPlate() {
        return plate;
    }

    /**
     * Stores the text without trimming. Values taken from CommonInputItem.getValue arrive already
     * trimmed, but other sources may carry spaces.
     */
    public void setPlate(String plate) {
        this.plate = plate;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }

    public String getScgj() {
        return scgj;
    }

    public void setScgj(String scgj) {
        this.scgj = scgj;
    }

    public String getClsc() {
        return clsc;
    }

    public void setClsc(String clsc) {
        this.clsc = clsc;
    }

    public String getClsms() {
        return clsms;
    }

    public void setClsms(String clsms) {
        this.clsms = clsms;
    }

    public String getUseType() {
        return useType;
    }

    public void setUseType(String useType) {
        this.useType = useType;
    }

    public String getPlateFirstDate() {
        return plateFirstDate;
    }

    public void setPlateFirstDate(String plateFirstDate) {
        this.plateFirstDate = plateFirstDate;
    }

    public String getProdDate() {
        return prodDate;
    }

    public void setProdDate(String prodDate) {
        this.prodDate = prodDate;
    }

    public String getColorID() {
        return colorID;
    }

    public void setColorID(String colorID) {
        this.colorID = colorID;
    }

    public String getExpiredBX() {
        return expiredBX;
    }

    public void setExpiredBX(String expiredBX) {
        this.expiredBX = expiredBX;
    }

    public String getExpiredNJ() {
        return expiredNJ;
    }

    public void setExpiredNJ(String expiredNJ) {
        this.expiredNJ = expiredNJ;
    }

    public String getHavingTax() {
        return havingTax;
    }

    public void setHavingTax(String havingTax) {
        this.havingTax = havingTax;
    }

    public String getEmissionStdID() {
        return emissionStdID;
    }

    public void setEmissionStdID(String emissionStdID) {
        this.emissionStdID = emissionStdID;
    }

    public String getCertificateStatus() {
        return certificateStatus;
    }

    public void setCertificateStatus(String certificateStatus) {
        this.certificateStatus = certificateStatus;
    }

    public String getCertificateRecord() {
        return certificateRecord;
    }

    public void setCertificateRecord(String certificateRecord) {
        this.certificateRecord = certificateRecord;
    }

    public String getCertificateNum() {
        return certificateNum;
    }

    public void setCertificateNum(String certificateNum) {
        this.certificateNum = certificateNum;
    }

    public String getIllegal_score() {
        return illegal_score;
    }

    public void setIllegal_score(String illegal_score) {
        this.illegal_score = illegal_score;
    }

    public String getIllegal_money() {
        return illegal_money;
    }

    public void setIllegal_money(String illegal_money) {
        this.illegal_money = illegal_money;
    }

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }

    public String getStopwatchIsChanage() {
        return stopwatchIsChanage;
    }

    public void setStopwatchIsChanage(String stopwatchIsChanage) {
        this.stopwatchIsChanage = stopwatchIsChanage;
    }

    public String getBusinessInsuranceDate() {
        return businessInsuranceDate;
    }

    public void setBusinessInsuranceDate(String businessInsuranceDate) {
        this.businessInsuranceDate = businessInsuranceDate;
    }

    public String getChairColorId() {
        return chairColorId;
    }

    public void setChairColorId(String chairColorId) {
        this.chairColorId = chairColorId;
    }

    public String getIsxgcs() {
        return isxgcs;
    }

    public void setIsxgcs(String isxgcs) {
        this.isxgcs = isxgcs;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getYcysCount() {
        return ycysCount;
    }

    public void setYcysCount(String ycysCount) {
        this.ycysCount = ycysCount;
    }

    public String getOwnersType() {
        return ownersType;
    }

    public void setOwnersType(String ownersType) {
        this.ownersType = ownersType;
    }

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

    public String getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(String provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getAreaID() {
        return areaID;
    }

    public void setAreaID(String areaID) {
        this.areaID = areaID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCatalogID() {
        return catalogID;
    }

    public void setCatalogID(String catalogID) {
        this.catalogID = catalogID;
    }

    public String getFld_ND() {
        return fld_ND;
    }

    public void setFld_ND(String fld_ND) {
        this.fld_ND = fld_ND;
    }

    public String getCarAddress() {
        return carAddress;
    }

    public void setCarAddress(String carAddress) {
        this.carAddress = carAddress;
    }

    public String getCertificateDescription() {
        return certificateDescription;
    }

    public void setCertificateDescription(String certificateDescription) {
        this.certificateDescription = certificateDescription;
    }

    public Integer getOtherType() {
        return otherType;
    }

    /**
     * Passing null clears the value, and getOtherType then returns null.
     */
    public void setOtherType(Integer otherType) {
        this.otherType = otherType;
    }

    public int getBrandID() {
        return brandID;
    }

    public void setBrandID(int brandID) {
        this.brandID = brandID;
    }

    public int getSeriesID() {
        return seriesID;
    }

    public void setSeriesID(int seriesID) {
        this.seriesID = seriesID;
    }

    public int getModelID() {
        return modelID;
    }

    public void setModelID(int modelID) {
        this.modelID = modelID;
    }

    public int getSalesPrice() {
        return salesPrice;
    }

    /**
     * Accepts any int, negative values included, since no range is checked.
     */
    public void setSalesPrice(int salesPrice) {
        this.salesPrice = salesPrice;
    }
}
