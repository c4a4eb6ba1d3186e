/*
 * Decodes the raw identity-card record returned by the reader, which is UTF-16LE text with
 * fixed-width fields, into an IDCardInfo. PersonInfoUtoG is the entry point: it reads the
 * card-type flag and either parses the resident layout itself or hands the whole buffer to the "J"
 * or foreigner parser. The foreigner parser turns its three-letter nationality code into a Chinese
 * country name through getNationCodes. The other members stand apart from that flow: they decode
 * the photo through the IDCReaderSDK singleton, build timestamped media file paths under the
 * public Pictures directory, and turn fingerprint position codes into labels.
 */
package com.hs.cvr_100p550im.sdk;

import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
 * 读卡工具类.
 */

public class Utility {

    private static final String TAG = "Utility";

    /**
     * Ethnic-group names read by PersonInfoUtoG; its 59 entries run from index 0 to 58, and the
     * two-digit card code selects one of them.
     */
    static final String[] nation = {
            "汉", "蒙古", "回", "藏", "维吾尔", "苗", "彝", "壮", "布依", "朝鲜",
            "满", "侗", "瑶", "白", "土家", "哈尼", "哈萨克", "傣", "黎", "傈僳",
            "佤", "畲", "高山", "拉祜", "水", "东乡", "纳西", "景颇", "柯尔克孜","土",
            "达斡尔","仫佬", "羌", "布朗", "撒拉", "毛南", "仡佬", "锡伯", "阿昌",
            "普米", "塔吉克", "怒", "乌兹别克", "俄罗斯", "鄂温克", "德昂", "保安",
            "裕固","京","塔塔尔", "独龙", "鄂伦春", "赫哲", "门巴", "珞巴", "基诺",
            "穿青衣", "其他", "外国血统中国籍人士"
    };

    // 解析身份信息信息（UTF16LE）
    protected static void PersonInfoUtoG(byte[] cCardData, IDCardInfo cardInfo) throws Exception {

        // Every field below is a substring of this decoded text, so character index n comes from
        // bytes 2n and 2n+1 of the buffer.
        String TmpStr = new String(cCardData, "UTF-16LE");

        // Byte 248 is the low byte of character 124, which holds the card-type flag. The check
        // comes before any parsing because the "I" and "J" records put different fields at the
        // same offsets.
        if (cCardData[248] == 0x49) { // 证件类型标志 'I'：外国人

            cardInfo.setcertType("I"); //设置证件类型"I"表示外国人
            PersonInfoUtoGForeigners(cCardData, cardInfo);
            return;
        }

        if (cCardData[248] == 0x4A) { // 证件类型标志 'J'

            cardInfo.setcertType("J"); //设置证件类型"J"
            PersonInfoUtoGHK(cCardData, cardInfo);
            return;
        }

        // Any flag other than 'I' or 'J' is parsed with the resident layout below and marked with
        // a single space.
        cardInfo.setcertType(" "); //设置证件类型 " "表示中国人

        // Fixed-width fields are padded, so embedded NULs are removed before trimming; otherwise a
        // short name would keep invisible trailing characters.
        String Name = TmpStr.substring(0, 15).replace("\0", "").trim();         //姓名
        cardInfo.setPeopleName(Name);

        String Sex = TmpStr.substring(15, 16).replace("\0", "").trim();         //性别
        // Only the code "1" gives 男, so any other value, including a blank field, is stored as 女.
        cardInfo.setSex(Sex.equals("1") ? "男" : "女");

        String people = TmpStr.substring(16, 18).replace("\0", "").trim();      //民族

        // Codes below 59 are one-based, so "01" gives nation[0], 汉, and "56" gives nation[55], 基诺.
        // Code 59 reuses nation[56], 穿青衣. Codes 97 and 98 take the last two entries, 其他 and
        // 外国血统中国籍人士. Any other code of 60 or more stays as its raw digits.
        if (Integer.parseInt(people) < 59) {

            people = nation[Integer.parseInt(people) - 1];
        } else {

            if (Integer.parseInt(people) == 59) {

                people = nation[56];
            }

            else if (Integer.parseInt(people) == 97) {

                people = nation[57];
            }


            else if (Integer.parseInt(people) == 98) {

                people = nation[58];
            }

        }

        cardInfo.setPeople(people);

        // The birth date is stored as the eight raw characters, with no separators added.
        String BirthDay = TmpStr.substring(18, 26).trim();       //出生日期
        cardInfo.setBirthDay(BirthDay);

        String addr = TmpStr.substring(26, 61).replace("\0", "").trim();        //地址
        cardInfo.setAddr(addr);

        String id = TmpStr.substring(61, 79).replace("\0", "").trim();          //身份证号

        cardInfo.setIDCard(id);

        String dep = TmpStr.substring(79, 94).replace("\0", "").trim();         //发证机关
        cardInfo.setDepartment(dep);

        String sDateYeah = TmpStr.substring(94, 98).trim();     //有效期开始日期
        String sDateMonth = TmpStr.substring(98, 100).trim();
        String sDateDay = TmpStr.substring(100, 102).trim();
        // Joins the 4+2+2 character pieces with dots, so the characters "20150301" become
        // "2015.03.01".
        String StrartDate = String.format("%s.%s.%s", sDateYeah, sDateMonth, sDateDay);
        cardInfo.setStrartDate(StrartDate);

        // EndDate is read here but is overwritten or unused on both branches below.
        String EndDate = TmpStr.substring(102, 110).replace("\0", "").trim();   //有效期截止日期
        String eDateYeah = TmpStr.substring(102, 106).trim();

        // Only when the four-character year contains "20" is the end date split and dotted like
        // the start date; any other content in those characters stores 长期.
        if (eDateYeah.contains("20")) {

            String eDateMonth = TmpStr.substring(106, 108).trim();
            String eDateDay = TmpStr.substring(108, 110).trim();
            EndDate = String.format("%s.%s.%s", eDateYeah, eDateMonth, eDateDay);
            cardInfo.setEndDate(EndDate);
        } else {

            cardInfo.setEndDate("长期");
        }
        // Characters 110 to 127 hold the first line of a newer address; the log line after it
        // prints the decoded text length.
        String newAddr = TmpStr.substring(110, 128).replace("\0", "").trim();   //新住址首行
        Log.e("test", String.valueOf(TmpStr.length()));
        cardInfo.setNewAddr(newAddr);

    }
    //身份证照片解码
    protected static int PersonInfoPic(String filepath, byte[] wltdata, byte[] byLicData) throws Exception {

        try {

            // Init must succeed, returning 0, before unpack is called on the photo data; a
            // non-zero result stops here with -1.
            int result = IDCReaderSDK.getInstance().Init(filepath);
            Log.e("LUAN", "返回：" + result);
            if (result != 0)
                return -1;

            // unpack reports success as 1, unlike Init's 0, so the two results are checked against
            // different values.
            result = IDCReaderSDK.getInstance().unpack(wltdata);

            Log.e("LUAN", "返回：" + result);
            if (result != 1)
                return -1;

            return 0;

        } catch (Exception e) {

            return -1;
        }
    }

    /**
     * Returns null whenever getOutputMediaFile does, which happens when the type is not 1 or 2 or
     * the directory cannot be created.
     */
    public static Uri getOutputMediaFileUri(int type) {
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : Uri.fromFile(mediaFile);
    }

    /**
     * Builds a path but does not create the file; only the directory is created, and that happens
     * before the type is checked.
     */
    public static File getOutputMediaFile(int type) {
        // External sdcard file location
        File mediaStorageDir = null;
        try {

            mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "MyCameraApp");
            Log.d(TAG, "Successfully created mediaStorageDir: "
                    + mediaStorageDir);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG,
                    "Error in Creating mediaStorageDir: " + mediaStorageDir);
        }

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d(TAG, "failed to create directory, check if you have "
                        + "the WRITE_EXTERNAL_STORAGE permission");
                return null;
            }
        }

        // Create a media file name

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        // Type 1 gives a name like IMG_20240101_120000.jpg, type 2 gives a VID_ name ending in
        // .mp4, and any other value returns null.
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == 2) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            return null;
        }
        return mediaFile;
    }

    // 解析"J"类证件身份信息（UTF16LE）
    protected static void PersonInfoUtoGHK(byte[] cCardData, IDCardInfo cardInfo) throws Exception {

        String TmpStr = new String(cCardData, "UTF-16LE");

        String Name = TmpStr.substring(0, 15).replace("\0", "").trim();         //姓名
        cardInfo.setPeopleName(Name);

        String Sex = TmpStr.substring(15, 16).replace("\0", "").trim();         //性别
        cardInfo.setSex(Sex.equals("1") ? "男" : "女");


        String BirthDay = TmpStr.substring(18, 26).trim();       //出生日期
        cardInfo.setBirthDay(BirthDay);

        String addr = TmpStr.substring(26, 61).replace("\0", "").trim();        //地址
        cardInfo.setAddr(addr);

        String id = TmpStr.substring(61, 79).replace("\0", "").trim();          //身份证号

        cardInfo.setIDCard(id);

        String dep = TmpStr.substring(79, 94).replace("\0", "").trim();         //发证机关
        cardInfo.setDepartment(dep);

        String sDateYeah = TmpStr.substring(94, 98).replace("\0", "").trim();     //有效期开始日期
        String sDateMonth = TmpStr.substring(98, 100).replace("\0", "").trim();
        String sDateDay = TmpStr.substring(100, 102).replace("\0", "").trim();
        String StrartDate = String.format("%s.%s.%s", sDateYeah, sDateMonth, sDateDay);
        cardInfo.setStrartDate(StrartDate);

        String eDateYeah = TmpStr.substring(102, 106).replace("\0", "").trim();   //有效期截止日期
        String eDateMonth = TmpStr.substring(106, 108).replace("\0", "").trim();
        String eDateDay = TmpStr.substring(108, 110).replace("\0", "").trim();
        // The end date is always dotted here, with no 长期 case, so an empty field gives "..".
        String EndDate = String.format("%s.%s.%s", eDateYeah, eDateMonth, eDateDay);
        cardInfo.setEndDate(EndDate);


        // The nine characters after the end date hold the pass number, followed by a two-character
        // issue count; both are stored as text.
        String PassCheckID = TmpStr.substring(110, 119).replace("\0", "").trim();   //通行证号码
        cardInfo.setPassCheckID(PassCheckID);

        String issuesNum = TmpStr.substring(119, 121).replace("\0", "").trim();   //签发次数
        cardInfo.setissuesNum(issuesNum);
    }

    // 解析外国人身份信息信息（UTF16LE）
    protected static void PersonInfoUtoGForeigners(byte[] cCardData, IDCardInfo cardInfo) throws Exception {
        int sexCode;
        String TmpStr = new String(cCardData, "UTF-16LE");

        // Unlike the other parsers, fields here are only trimmed, so NUL padding is not removed
        // from them.
        String Name = TmpStr.substring(0, 60).trim();         //姓名
        cardInfo.setPeopleName(Name);

        String Sex = TmpStr.substring(60, 61).trim();         //性别
        // The one-character sex field must be a digit; parseInt throws on anything else, and the
        // method passes the exception on to its caller.
        sexCode = Integer.parseInt(Sex);
        // Maps 1 to 男, 2 to 女, 0 to 未知, 9 to 未说明, and any other digit to 不详.
        switch (sexCode) {
            case 1:
                Sex = "男";
                break;
            case 2:
                Sex = "女";
                break;
            case 0:
                Sex = "未知";
                break;
            case 9:
                Sex = "未说明";
                break;
            default:
                Sex = "不详";

        }
        cardInfo.setSex(Sex);

        String idcard = TmpStr.substring(61, 76).trim();         //证件号码
        cardInfo.setIDCard(idcard);

        String nationCode = TmpStr.substring(76, 79).trim();     //国籍code
        // The card holds a three-letter code such as "CHN"; getNationCodes turns it into a Chinese
        // country name before it is stored.
        cardInfo.setstrNationCode(getNationCodes(nationCode));

        String chineseName = TmpStr.substring(79, 94).trim();       //中文姓名
        cardInfo.setstrChineseName(chineseName);

        // Both validity dates are stored as the raw eight characters, without the dots added for
        // resident cards.
        String effDate = TmpStr.substring(94, 102).trim();       //有效期开始日期
        cardInfo.setStrartDate(effDate);

        String expDate = TmpStr.substring(102, 110).trim();       //有效期截止日期
        cardInfo.setEndDate(expDate);

        // On this layout the birth date comes after the validity dates, at characters 110 to 117,
        // not at 18 as in the other two layouts.
        String BirthDay = TmpStr.substring(110, 118).trim();       //出生日期
        cardInfo.setBirthDay(BirthDay);

        String cerVer = TmpStr.substring(118, 120).trim();       //证件版本号
        cardInfo.setstrCertVer(cerVer);

        // The four-character issuing-authority code is stored in the department field used for the
        // issuing office on the other layouts.
        String cerorg = TmpStr.substring(120, 124).trim();       //证件签发机关代号
        cardInfo.setDepartment(cerorg);

    }

    /**
     * Return 中文国家名字
     */
    private static String getNationCodes(String str) {
        // The explicit chain is checked first, so its names win over the platform's names for the
        // same codes; for example "HKG" always returns 香港 here.
        if (str.equals("AFG")) {
            return "阿富汗";
        } else if (str.equals("ALB")) {
            return "阿尔巴尼亚";
        } else if (str.equals("DZA")) {
            return "阿尔及利亚";
        } else if (str.equals("ASM")) {
            return "美属萨摩亚";
        } else if (str.equals("AND")) {
            return "安道尔";
        } else if (str.equals("AGO")) {
            return "安哥拉";
        } else if (str.equals("AIA")) {
            return "安圭拉";
        } else if (str.equals("ATA")) {
            return "南极洲";
        } else if (str.equals("ATG")) {
            return "安提瓜和巴布达";
        } else if (str.equals("ARG")) {
            return "阿根廷";
        } else if (str.equals("ARM")) {
            return "亚美尼亚";
        } else if (str.equals("ABW")) {
            return "阿鲁巴";
        } else if (str.equals("AUS")) {
            return "澳大利亚";
        } else if (str.equals("AUT")) {
            return "奥地利";
        } else if (str.equals("AZE")) {
            return "阿塞拜疆";
        } else if (str.equals("BHS")) {
            return "巴哈马";
        } else if (str.equals("BHR")) {
            return "巴林";
        } else if (str.equals("BGD")) {
            return "孟加拉国";
        } else if (str.equals("BRB")) {
            return "巴巴多斯";
        } else if (str.equals("BLR")) {
            return "白俄罗斯";
        } else if (str.equals("BEL")) {
            return "比利时";
        } else if (str.equals("BLZ")) {
            return "伯利兹";
        } else if (str.equals("BEN")) {
            return "贝宁";
        } else if (str.equals("BMU")) {
            return "百慕大";
        } else if (str.equals("BTN")) {
            return "不丹";
        } else if (str.equals("BOL")) {
            return "玻利维亚";
        } else if (str.equals("BIH")) {
            return "波黑";
        } else if (str.equals("BWA")) {
            return "博茨瓦纳";
        } else if (str.equals("BVT")) {
            return "布维岛";
        } else if (str.equals("BRA")) {
            return "巴西";
        } else if (str.equals("IOT")) {
            return "英属印度洋领土";
        } else if (str.equals("BRN")) {
            return "文莱";
        } else if (str.equals("BGR")) {
            return "保加利亚";
        } else if (str.equals("BFA")) {
            return "布基纳法索";
        } else if (str.equals("BDI")) {
            return "布隆迪";
        } else if (str.equals("KHM")) {
            return "柬埔寨";
        } else if (str.equals("CMR")) {
            return "喀麦隆";
        } else if (str.equals("CAN")) {
            return "加拿大";
        } else if (str.equals("CPV")) {
            return "佛得角";
        } else if (str.equals("CYM")) {
            return "开曼群岛";
        } else if (str.equals("CAF")) {
            return "中非";
        } else if (str.equals("TCD")) {
            return "乍得";
        } else if (str.equals("CHL")) {
            return "智利";
        } else if (str.equals("CHN")) {
            return "中国";
        } else if (str.equals("HKG")) {
            return "香港";
        } else if (str.equals("MAC")) {
            return "澳门";
        } else if (str.equals("TWN")) {
            return "台湾";
        } else if (str.equals("CXR")) {
            return "圣诞岛";
        } else if (str.equals("CCK")) {
            return "科科斯(基林)群岛";
        } else if (str.equals("COL")) {
            return "哥伦比亚";
        } else if (str.equals("COM")) {
            return "科摩罗";
        } else if (str.equals("COG")) {
            return "刚果（布）";
        } else if (str.equals("COD")) {
            return "刚果（金）";
        } else if (str.equals("COK")) {
            return "库克群岛";
        } else if (str.equals("CRI")) {
            return "哥斯达黎加";
        } else if (str.equals("CIV")) {
            return "科特迪瓦";
        } else if (str.equals("HRV")) {
            return "克罗地亚";
        } else if (str.equals("CUB")) {
            return "古巴";
        } else if (str.equals("CYP")) {
            return "塞浦路斯";
        } else if (str.equals("CZE")) {
            return "捷克";
        } else if (str.equals("DNK")) {
            return "丹麦";
        } else if (str.equals("DJI")) {
            return "吉布提";
        } else if (str.equals("DMA")) {
            return "多米尼克";
        } else if (str.equals("DOM")) {
            return "多米尼加共和国";
        } else if (str.equals("TMP")) {
            return "东帝汶";
        } else if (str.equals("ECU")) {
            return "厄瓜多尔";
        } else if (str.equals("EGY")) {
            return "埃及";
        } else if (str.equals("SLV")) {
            return "萨尔瓦多";
        } else if (str.equals("GNQ")) {
            return "赤道几内亚";
        } else if (str.equals("ERI")) {
            return "厄立特里亚";
        } else if (str.equals("EST")) {
            return "爱沙尼亚";
        } else if (str.equals("ETH")) {
            return "埃塞俄比亚";
        } else if (str.equals("FLK")) {
            return "福克兰群岛(马尔维纳斯)";
        } else if (str.equals("FRO")) {
            return "法罗群岛";
        } else if (str.equals("FJI")) {
            return "斐济";
        } else if (str.equals("FIN")) {
            return "芬兰";
        } else if (str.equals("FRA")) {
            return "法国";
        } else if (str.equals("GUF")) {
            return "法属圭亚那";
        } else if (str.equals("PYF")) {
            return "法属波利尼西亚";
        } else if (str.equals("ATF")) {
            return "法属南部领土";
        } else if (str.equals("GAB")) {
            return "加蓬";
        } else if (str.equals("GMB")) {
            return "冈比亚";
        } else if (str.equals("GEO")) {
            return "格鲁吉亚";
        } else if (str.equals("DEU")) {
            return "德国";
        } else if (str.equals("GHA")) {
            return "加纳";
        } else if (str.equals("GIB")) {
            return "直布罗陀";
        } else if (str.equals("GRC")) {
            return "希腊";
        } else if (str.equals("GRL")) {
            return "格陵兰";
        } else if (str.equals("GRD")) {
            return "格林纳达";
        } else if (str.equals("GLP")) {
            return "瓜德罗普";
        } else if (str.equals("GUM")) {
            return "关岛";
        } else if (str.equals("GTM")) {
            return "危地马拉";
        } else if (str.equals("GIN")) {
            return "几内亚";
        } else if (str.equals("GNB")) {
            return "几内亚比绍";
        } else {
            // Codes past the table are looked up among the platform's countries by their
            // three-letter code. Unknown or blank codes return an empty string rather than null,
            // so callers can store the result directly.
            for (String country : Locale.getISOCountries()) {
                // An empty language with the two-letter code makes a locale that only carries the
                // country, so getISO3Country can be compared with the three-letter code read from
                // the card.
                Locale locale = new Locale("", country);
                if (locale.getISO3Country().equals(str)) {
                    // Names found this way come from the platform's own Chinese locale data, so
                    // their wording can differ from the fixed names above.
                    return locale.getDisplayCountry(Locale.CHINA);
                }
            }
            return "";
        }
    }

    /*
     * 手指编码（指位码） 11:右手拇指 12:右手食指 13:右手中指 14:右手环指 15:右手小指
     * 16:左手拇指 17:左手食指 18:左手中指 19:左手环指 20:左手小指 97:右手不确定指位
     * 98:左手不确定指位 99:其他不确定指位
     */
    public static String GetFPcode(int FPcode) {
        // Codes 11 to 15 cover the right hand from thumb to little finger and 16 to 20 the left
        // hand in the same order; 97 to 99 mark an uncertain finger, and any other value returns
        // 未知.
        switch (FPcode) {
            case 11:
                return "右手拇指";

            case 12:
                return "右手食指";

            case 13:
                return "右手中指";

            case 14:
                return "右手环指";

            case 15:
                return "右手小指";

            case 16:
                return "左手拇指";

            case 17:
                return "左手食指";

            case 18:
                return "左手中指";

            case 19:
                return "左手环指";

            case 20:
                return "左手小指";

            case 97:
                return "右手不确定指位";

            case 98:
                return "左手不确定指位";

            case 99:
                return "其他不确定指位";
            default:
                return "未知";
        }

    }
}
