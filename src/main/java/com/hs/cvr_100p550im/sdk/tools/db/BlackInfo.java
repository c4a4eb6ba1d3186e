/*
 * Plain holder for one blacklist record: nine string fields, each with a getter and a setter, with
 * no validation or derived values. Every field stays null until it is set.
 */
package com.hs.cvr_100p550im.sdk.tools.db;

public class BlackInfo {

	/**
	 * 逃犯编码
	 */
	private String fugitive_number;
	/**
	 * 逃犯姓名
	 */
	private String name;

	/**
	 * 性别
	 */
	private String sex;

	/**
	 * 出生日期
	 */
	private String birthday;

	/**
	 * 户口所在地区
	 */
	private String census_Area;

	/**
	 * 户籍所在地
	 */
	private String household_register;

	/**
	 * 证件号
	 */
	private String idcard;

	/**
	 * 案件类型
	 */
	private String case_Type;
	/**
	 * 入库时间
	 */
	private String storage_Date;

	public String getFugitive_number() {
		return fugitive_number;
	}

	public void setFugitive_number(String fugitive_number) {
		this.fugitive_number = fugitive_number;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getCensus_Area() {
		return census_Area;
	}

	public void setCensus_Area(String census_Area) {
		this.census_Area = census_Area;
	}

	public String getHousehold_register() {
		return household_register;
	}

	public void setHousehold_register(String household_register) {
		this.household_register = household_register;
	}

	/**
	 * BlackIDCardDao.getAllInfos fills this from the table's info column; only name, sex, idcard
	 * and this field are set there, so the other fields stay null.
	 */
	public String getCase_Type() {
		return case_Type;
	}

	public void setCase_Type(String case_Type) {
		this.case_Type = case_Type;
	}

	public String getStorage_Date() {
		return storage_Date;
	}

	public void setStorage_Date(String storage_Date) {
		this.storage_Date = storage_Date;
	}

	/**
	 * Written before the semicolon in each line that BlackIDCardDao.addInfo appends.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Compared with equals by BlackIDCardDao.Contains and written after the semicolon by
	 * BlackIDCardDao.addInfo.
	 */
	public String getIdcard() {
		return idcard;
	}

	public void setIdcard(String idcard) {
		this.idcard = idcard;
	}

}
