/*
 * Decodes one card dump from a file and drives it through photo decoding, PNG conversion, the
 * database, the blacklist check and the Excel export, printing each result. The steps must run in
 * this order: PersonInfoPic writes the zp.bmp that saveMyBitmap converts, and createXls comes
 * before the Excel calls.
 */
package com.hs.cvr_100p550im.sdk;

import android.content.Context;
import android.os.Environment;

import com.hs.cvr_100p550im.sdk.tools.ExcelUtlis;
import com.hs.cvr_100p550im.sdk.tools.db.BlackDao;
import com.hs.cvr_100p550im.sdk.tools.db.IDCardDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/*
 * 读卡示例: does an app's part for one card dump under Robolectric.
 * mvn -q test -Dtest=ReadCardExample -Dcard=FILE
 * FILE: 256 bytes of card text (UTF-16LE), 1024 bytes of photo data, 1024 bytes of fingerprint data.
 */

@RunWith(RobolectricTestRunner.class)
public class ReadCardExample {

    @Test
    public void readCard() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Without -Dcard, example/card.bin is read relative to the working directory. A file under
        // 1280 bytes makes copyOfRange throw; one shorter than 2304 bytes is zero-padded.
        byte[] dump = Files.readAllBytes(Paths.get(System.getProperty("card", "example/card.bin")));
        // wltlib under external storage is where the photo and Excel files go.
        File folder = new File(Environment.getExternalStorageDirectory(), "wltlib");
        folder.mkdirs();

        IDCardInfo info = new IDCardInfo();
        Utility.PersonInfoUtoG(Arrays.copyOfRange(dump, 0, 256), info);
        info.setwltdata(Arrays.copyOfRange(dump, 256, 1280));
        info.setFpDate(Arrays.copyOfRange(dump, 1280, 2304));
        String[][] fields = {{"certType", info.getcertType()}, {"PeopleName", info.getPeopleName()},
                {"Sex", info.getSex()}, {"People", info.getPeople()}, {"BirthDay", info.getBirthDay()},
                {"Addr", info.getAddr()}, {"NewAddr", info.getNewAddr()}, {"IDCard", info.getIDCard()},
                {"Department", info.getDepartment()}, {"StrartDate", info.getStrartDate()},
                {"EndDate", info.getEndDate()}, {"PassCheckID", info.getPassCheckID()},
                {"issuesNum", info.getissuesNum()}, {"strNationCode", info.getstrNationCode()},
                {"strChineseName", info.getstrChineseName()}, {"strCertVer", info.getstrCertVer()}};
        // Only non-null fields are printed, since each card type fills a different set.
        for (String[] field : fields) {
            if (field[1] != null) {
                System.out.println(field[0] + ": " + field[1]);
            }
        }

        // 0 means zp.bmp was written into the folder, as UtilityTest checks.
        System.out.println("Utility.PersonInfoPic: " + Utility.PersonInfoPic(folder.getPath(), info.getwltdata(), null));
        ExcelUtlis.saveMyBitmap();
        System.out.println("ExcelUtlis.saveMyBitmap: zp.png " + (new File(folder, "zp.png").exists() ? "written" : "missing"));
        IDCardDao dao = new IDCardDao(ctx);
        System.out.println("IDCardDao.addInfo: " + dao.addInfo(info));
        System.out.println("BlackDao.Contains: " + new BlackDao(ctx).Contains(info));
        // createXls must run before addAllContent writes every stored read, including the one just
        // added.
        ExcelUtlis.createXls(ctx);
        System.out.println("ExcelUtlis.addAllContent: " + ExcelUtlis.addAllContent(ctx, dao.getAllInfos()));
        // Prints the sheet row that holds this card's number, or -1.
        System.out.println("ExcelUtlis.Contains: row " + ExcelUtlis.Contains(info));
    }
}
