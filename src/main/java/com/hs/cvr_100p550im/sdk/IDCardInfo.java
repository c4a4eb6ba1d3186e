package com.hs.cvr_100p550im.sdk;

/*
 * 身份证信息.
 */

public class IDCardInfo {

    private String PeopleName;
    private String Sex;
    /**
     * Nation name looked up from the card's two-digit code; a code with no name stays as its
     * digits, for example "80".
     */
    private String People;
    private String BirthDay;
    private String Addr;
    private String NewAddr;
    private String IDCard;
    private String Department;
    private String StrartDate;
    private String EndDate;
    /**
     * Filled when IDCardDao saves the read, as date and time text in the pattern DaoTest checks.
     */
    private String ReadCardTime;
    private String PassCheckID;
    /**
     * Fpbd and Facebd hold the fingerprint and face compare results as text, such as 未比对;
     * ExcelUtlis.upate rewrites them in export columns 11 and 12.
     */
    private String Fpbd;
    private String Facebd;
    /**
     * A single space on resident cards, and "J" or "I" on the other types.
     */
    private String certType;
    private String issuesNum;
    private String strNationCode;
    private String strChineseName;
    private String strCertVer;
    /**
     * Photo data: 1024 bytes in a card dump, which Utility.PersonInfoPic turns into zp.bmp.
     */
    private byte[] wltdata;
    /**
     * Fingerprint data, 1024 bytes in a card dump; ExcelUtlis.addContent returns false when it is
     * null.
     */
    private byte[] FpDate;

    public String getPeopleName() {
        return PeopleName;
    }

    public void setPeopleName(String PeopleName) {
        this.PeopleName = PeopleName;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String Sex) {
        this.Sex = Sex;
    }

    public String getPeople() {
        return People;
    }

    public void setPeople(String People) {
        this.People = People;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String BirthDay) {
        this.BirthDay = BirthDay;
    }

    public String getAddr() {
        return Addr;
    }

    public void setAddr(String Addr) {
        this.Addr = Addr;
    }

    public String getNewAddr() {
        return NewAddr;
    }

    public void setNewAddr(String NewAddr) {
        this.NewAddr = NewAddr;
    }

    public String getIDCard() {
        return IDCard;
    }

    public void setIDCard(String IDCard) {
        this.IDCard = IDCard;
    }

    public String getDepartment() {
        return Department;
    }

    public void setDepartment(String Department) {
        this.Department = Department;
    }

    public String getStrartDate() {
        return StrartDate;
    }

    public void setStrartDate(String StrartDate) {
        this.StrartDate = StrartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public String getReadCardTime() {
        return ReadCardTime;
    }

    public void setReadCardTime(String ReadCardTime) {
        this.ReadCardTime = ReadCardTime;
    }

    public String getPassCheckID() {
        return PassCheckID;
    }

    public void setPassCheckID(String PassCheckID) {
        this.PassCheckID = PassCheckID;
    }

    public String getFpbd() {
        return Fpbd;
    }

    public void setFpbd(String Fpbd) {
        this.Fpbd = Fpbd;
    }

    public String getFacebd() {
        return Facebd;
    }

    public void setFacebd(String Facebd) {
        this.Facebd = Facebd;
    }

    public String getcertType() {
        return certType;
    }

    public void setcertType(String certType) {
        this.certType = certType;
    }

    public String getissuesNum() {
        return issuesNum;
    }

    public void setissuesNum(String issuesNum) {
        this.issuesNum = issuesNum;
    }

    public String getstrNationCode() {
        return strNationCode;
    }

    public void setstrNationCode(String strNationCode) {
        this.strNationCode = strNationCode;
    }

    public String getstrChineseName() {
        return strChineseName;
    }

    public void setstrChineseName(String strChineseName) {
        this.strChineseName = strChineseName;
    }

    public String getstrCertVer() {
        return strCertVer;
    }

    public void setstrCertVer(String strCertVer) {
        this.strCertVer = strCertVer;
    }

    /**
     * Returns the stored array itself, so changing its contents changes this object.
     */
    public byte[] getwltdata() {
        return wltdata;
    }

    public void setwltdata(byte[] wltdata) {
        this.wltdata = wltdata;
    }

    public byte[] getFpDate() {
        return FpDate;
    }

    public void setFpDate(byte[] FpDate) {
        this.FpDate = FpDate;
    }
}
