/*
 * Builds and edits a one-sheet .xls log of ID card reads with the jxl library under the external
 * storage's wltlib folder, one row per card below a header row of 14 column titles. createXls puts
 * a new timestamped path into the shared static fileName and resets the stored row counter
 * xls_index in the "config" preferences to 1. addContent and addAllContent then write rows at that
 * counter and advance it, so createXls has to run first or they work on the default path. upate
 * and dele find a card's row through Contains, which matches the ID number in column 7, and then
 * either rewrite columns 11 and 12 or remove the row and its photo, with py moving the remaining
 * photos up. Each edit opens the file read-only, builds a writable copy aimed at the same file and
 * writes it back whole; getFp and GetFPcode turn raw fingerprint bytes into the text of column 10.
 */
package com.hs.cvr_100p550im.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.hs.cvr_100p550im.sdk.IDCardInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.format.Colour;
import jxl.format.VerticalAlignment;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableImage;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

public class ExcelUtlis {
	
	/**
	 * Name given to the single sheet at creation; the other methods reach that sheet by position 0
	 * instead.
	 */
	private static String sheetName="idcard"; 
	
	/**
	 * Path shared by every method. It stays at this default until createXls replaces it with a
	 * timestamped name, and it is not persisted, so a restarted process starts again from the
	 * default.
	 */
	private static String fileName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/wltlib/idcard.xls";
	/**
	 * Header texts for columns 0 to 13, in the same order the row writers fill them; index 13 is
	 * the photo column, which gets an image instead of a label.
	 */
	private static String[] titles=new String[]{"读卡时间","姓名","性别","民族","出生日期","住址","最新地址","身份证号","签证机关","有效期","指纹信息","指纹比对","人脸比对","头像"};
	/**
	 * Used for the file name, with seconds precision, so one new file per second at most. Dashes
	 * stand between the time fields, since FAT storage takes no colon in a file name.
	 */
	private static SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");    
	/**
	 * Handle to the "config" preferences that hold xls_index, the next free data row. Each public
	 * method fetches it again from its Context before use.
	 */
	private static SharedPreferences sp; 
	/**
	 * Red, wrapping title format, filled only by getFont.
	 */
	private static WritableCellFormat formatTitle;
	
	/**
	 * Builds formatTitle; a WriteException while colouring or creating the format is printed, and
	 * in that case formatTitle keeps whatever value it had before.
	 */
	private static void getFont(){
		WritableFont fontTitle = new WritableFont(WritableFont.TIMES, 9,  
                WritableFont.NO_BOLD);  
		try {
			fontTitle.setColour(Colour.RED);
			formatTitle = new WritableCellFormat(
	                fontTitle);  
			formatTitle.setWrap(true);
		} catch (WriteException e) {
			e.printStackTrace();
		}   //设置自动换行
	}
	
	  // 创建excle 
    public static void  createXls(Context ctx){
    	// The path is replaced even when creation below fails or returns early, so later calls
    	// always use the name built here. Two calls within the same second build the same name.
    	fileName = Environment.getExternalStorageDirectory().getAbsolutePath()+
    			"/wltlib/" + df.format(new Date()) + "_idcard.xls";
        WritableWorkbook wwb = null;  
    	try {  
    		File f = new File(fileName);
    		// An existing file for this second is kept as it is, and xls_index is not reset.
    		if( f.exists()) {
    			return;
    		}

    		// The header cells sit in row 0, so data rows start at 1.
    		wwb = Workbook.createWorkbook(new File(fileName));  
    		if (wwb != null) {  
                //创建Excel工作表 指定名称和位置   
                WritableFont font1 = new WritableFont(WritableFont.createFont("楷u20307 _GB2312"), 12,WritableFont.NO_BOLD); 
                WritableCellFormat format1 = new WritableCellFormat(font1);  
                format1.setAlignment(jxl.format.Alignment.CENTRE);//平行居中  
                format1.setVerticalAlignment(VerticalAlignment.CENTRE);//垂直居中  
                format1.setWrap(true);//设置自动换行

                WritableSheet ws = wwb.createSheet(sheetName, 0);     
            
                // Writes one header label per title, giving columns 0 to 13 in row 0.
                for(int i = 0; i < titles.length;  i++) {
                	Label label = new Label(i, 0, titles[i],format1);  
                	ws.addCell(label);  
                }
                wwb.write();  
                wwb.close(); 
                
                // The counter is reset only after the header has been written; any exception
                // before this point is swallowed, and the stored counter keeps its old value.
                sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
				sp.edit().putInt("xls_index", 1).commit(); 
                  
            }  
  
        } catch (Exception e) {  
        }  
    } 
    
    // 给对应的单元格添加数据  
    public static boolean addAllContent(Context ctx, List<IDCardInfo> IDCardBuf){
    	Workbook wb = null; 
    	String FileZp="";
    	sp = ctx.getSharedPreferences("config",
				Context.MODE_PRIVATE);
        // Read here, but the loop below replaces it with the row number it writes, so the stored
        // value has no effect on where the rows go.
        int index = sp.getInt("xls_index", 1);

		try {

    		WritableFont font1 = new WritableFont(WritableFont.createFont("楷u20307 _GB2312"), 12,WritableFont.NO_BOLD); 
            WritableCellFormat format1 = new WritableCellFormat(font1);  
            format1.setAlignment(jxl.format.Alignment.CENTRE);//平行居中  
            format1.setVerticalAlignment(VerticalAlignment.CENTRE);//垂直居中  
            format1.setWrap(true);//设置自动换行
            
    		// Throws if fileName does not exist yet (no createXls), and the method then returns
    		// false without touching xls_index.
    		wb = Workbook.getWorkbook(new File(fileName));  
            // Binding the copy to the same file means the file is replaced only at book.write(); a
            // failure before that leaves the old file in place.
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName),wb); //这样才不会要覆盖掉原来的Excel    
  
            WritableSheet sheet = book.getSheet(0);//获得第一个工作表对象  

            // Widths are set on every call, so they apply to the whole sheet whatever it held
            // before.
            sheet.setColumnView(0, 20);
            sheet.setColumnView(1, 10);// 设置宽度  
            sheet.setColumnView(2, 10);// 设置宽度  
            sheet.setColumnView(3, 10);// 设置宽度  
            sheet.setColumnView(4, 12);// 设置宽度  
            sheet.setColumnView(5, 60);// 设置宽度 
            sheet.setColumnView(6, 20);// 设置宽度 
            sheet.setColumnView(7, 26);// 设置宽度 
            sheet.setColumnView(8, 20);// 设置宽度 
            sheet.setColumnView(9, 40);// 设置宽度 
            sheet.setColumnView(10, 50);// 设置宽度  
            sheet.setColumnView(11, 20);// 设置宽度  
            sheet.setColumnView(12, 20);// 设置宽度 
            sheet.setColumnView(13, 16);// 设置宽度 
            
            int Num = IDCardBuf.size();
            
            for(int i = 0; i < Num;  i++) {  
                //将生成的单元格添加到工作表中  
            	IDCardInfo info = IDCardBuf.get(i);
            		// Rows are numbered from the list position: with 3 cards they go to rows 1, 2
            		// and 3, overwriting any rows already there. A null list throws at size() and
            		// makes the method return false.
            		index = i + 1;
                    //将生成的单元格添加到工作表中 
					Label lbl1 = new Label(0, index, info.getReadCardTime(), format1);
            		Label lbl2 = new Label(1, index, info.getPeopleName(), format1);
            		Label lbl3 = new Label(2, index, info.getSex(), format1);
            		Label lbl4 = new Label(3, index, info.getPeople(),format1);
					Label lbl5 = new Label(4, index, info.getBirthDay(),format1);
					Label lbl6 = new Label(5, index, info.getAddr(), format1);
					Label lbl11 = new Label(6, index, info.getNewAddr(), format1);

					Label lbl7 = new Label(7, index, info.getIDCard(), format1);
					Label lbl8 = new Label(8,index,info.getDepartment(), format1);
					// Validity period is stored as one text, start date, a dash, end date.
					Label lbl9 = new Label(9, index,info.getStrartDate() + "-" + info.getEndDate(), format1);
                		
                	// getFp reads fixed offsets up to 518, so a null or shorter fingerprint array
                	// throws and the whole call returns false with nothing written.
                	Label lbl10= new Label(10, index,getFp(info.getFpDate()), format1);
                	Label lbl12= new Label(11, index,info.getFpbd(), format1);
                	Label lbl13= new Label(12, index, info.getFacebd(), format1);
                	
            		sheet.addCell(lbl1);  
            		sheet.addCell(lbl2);  
            		sheet.addCell(lbl3);  
            		sheet.addCell(lbl4);    
					sheet.addCell(lbl5);
					sheet.addCell(lbl6);
            		sheet.addCell(lbl7);   
            		sheet.addCell(lbl8);  
            		sheet.addCell(lbl9);  
            		sheet.addCell(lbl10);   
            		sheet.addCell(lbl11);  
            		sheet.addCell(lbl12);   
            		sheet.addCell(lbl13);
            		
            		// A card's photo is looked up by its ID number; a missing file only leaves
            		// column 13 empty.
            		FileZp=Environment.getExternalStorageDirectory().getAbsolutePath() + "/wltlib/photo/" + info.getIDCard() + "/zp.png";
					if (new File(FileZp).exists()) {
						// Anchors the image at column 13 of this row, one column wide and one row
						// high.
						WritableImage image = new WritableImage( 13, index, 1, 1,new File(FileZp));
						sheet.addImage(image);
					}
					
            }  

            book.write();  
            book.close();  
            wb.close();

		} catch (Exception e) {
				return false;
			}
    	// With 3 cards the last index is 3, so 4 is stored as the next free row; with an empty
    	// list the previously read value is stored plus one.
    	index = index + 1;

		sp.edit().putInt("xls_index", index).commit();

		return true;
     }
    
    // 给对应的单元格添加数据  
    public static boolean addContent(Context ctx, IDCardInfo info){
    	Workbook wb = null; 
    	
    	String FileZp="";
    	sp = ctx.getSharedPreferences("config",
				Context.MODE_PRIVATE);
        // Next free row; a fresh file from createXls gives 1, so the first card goes just below
        // the header.
        int index = sp.getInt("xls_index", 1);

		try {
            WritableFont font1 = new WritableFont(WritableFont.createFont("楷u20307 _GB2312"), 12,WritableFont.NO_BOLD); 
            WritableCellFormat format1 = new WritableCellFormat(font1);  
            format1.setAlignment(jxl.format.Alignment.CENTRE);//平行居中  
            format1.setVerticalAlignment(VerticalAlignment.CENTRE);//垂直居中  
            format1.setWrap(true);//设置自动换行
            
    		wb = Workbook.getWorkbook(new File(fileName));  
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName),wb); //这样才不会要覆盖掉原来的Excel    
  
            WritableSheet sheet = book.getSheet(0);//获得第一个工作表对象  
  
                    //将生成的单元格添加到工作表中 
					Label lbl1 = new Label(0, index, info.getReadCardTime(), format1);
            		// Same 13 columns as addAllContent, written at the stored row instead of a
            		// list position.
            		Label lbl2 = new Label(1, index, info.getPeopleName(), format1);
            		Label lbl3 = new Label(2, index, info.getSex(), format1);
            		Label lbl4 = new Label(3, index, info.getPeople(),format1);
					Label lbl5 = new Label(4, index, info.getBirthDay(),format1);
            		Label lbl6 = new Label(5, index, info.getAddr(),format1);
					Label lbl11 = new Label(6, index, info.getNewAddr(), format1);

					Label lbl7 = new Label(7, index, info.getIDCard(), format1);
					Label lbl8 = new Label(8,index,info.getDepartment(), format1);
					Label lbl9 = new Label(9, index,info.getStrartDate() + "-" + info.getEndDate(), format1);
                		
                	Label lbl10= new Label(10, index,getFp(info.getFpDate()), format1);
                	Label lbl12= new Label(11, index,info.getFpbd(), format1);
                	Label lbl13= new Label(12, index, info.getFacebd(), format1);
                	
            		sheet.addCell(lbl1);  
            		sheet.addCell(lbl2);  
            		sheet.addCell(lbl3);  
            		sheet.addCell(lbl4);    
					sheet.addCell(lbl5);
					sheet.addCell(lbl6);
            		sheet.addCell(lbl7);   
            		sheet.addCell(lbl8);  
            		sheet.addCell(lbl9);  
            		sheet.addCell(lbl10);   
            		sheet.addCell(lbl11);  
            		sheet.addCell(lbl12);   
            		sheet.addCell(lbl13);
            		
            		FileZp=Environment.getExternalStorageDirectory().getAbsolutePath() + "/wltlib/photo/" + info.getIDCard() + "/zp.png";
					if (new File(FileZp).exists()) {
						WritableImage image = new WritableImage( 13, index, 1, 1,new File(FileZp));
						sheet.addImage(image);
					}
            
            book.write();  
            book.close();  
            wb.close();

		} catch (Exception e) {
				return false;
			}
    	// Reached only when the file was written, so a failed append does not move the counter:
    	// row 1 written stores 2.
    	index = index + 1;

		sp.edit().putInt("xls_index", index).commit();

		return true;
     }
    
    // 更新指纹比对和人脸比对结果
    public static boolean upate(IDCardInfo info){
    	Workbook wb = null; 
    	try {
           
    		// Row of the first matching ID number, or -1 when none matches. The file is left
    		// untouched then, since the writable copy below empties it until it is written.
    		int index = Contains(info);
    		if (index < 0) {
    			return false;
    		}
    		
            WritableFont font1 = new WritableFont(WritableFont.createFont("楷u20307 _GB2312"), 12,WritableFont.NO_BOLD); 
            WritableCellFormat format1 = new WritableCellFormat(font1);  
            format1.setAlignment(jxl.format.Alignment.CENTRE);//平行居中  
            format1.setVerticalAlignment(VerticalAlignment.CENTRE);//垂直居中  
            format1.setWrap(true);//设置自动换行
            
    		// Contains has already opened and read the file on its own; the workbook is opened
    		// again here for writing.
    		wb = Workbook.getWorkbook(new File(fileName));  
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName),wb); //这样才不会要覆盖掉原来的Excel    
  
            WritableSheet sheet = book.getSheet(0);//获得第一个工作表对象  
            Log.e("ExcelUpdate", index+"");
                	// Only the fingerprint and face comparison columns are replaced; adding a
                	// label at an occupied cell overwrites it.
                	Label lbl12= new Label(11, index,info.getFpbd(), format1);
                	Label lbl13= new Label(12, index, info.getFacebd(), format1);
                	
            		sheet.addCell(lbl12);   
            		sheet.addCell(lbl13);  
            
            book.write();  
            book.close();  
            wb.close();

		} catch (Exception e) {
				return false;
			}

		return true;
     }
    
    public static boolean dele( Context ctx, IDCardInfo info){

    	Workbook wb = null; 
    	
		// Found by ID number, so with duplicate numbers only the first matching row is deleted.
		int Num = Contains(info);
		// A number not in the sheet leaves the file and xls_index untouched.
		if (Num < 0) {
			return false;
		}
		 WritableSheet sheet;
		 int index;
		 
		try {
            
    		wb = Workbook.getWorkbook(new File(fileName));  
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName),wb); //这样才不会要覆盖掉原来的Excel    
  
            sheet = book.getSheet(0);//获得第一个工作表对象 
            
            // Collects the photo anchored in the removed row before the row goes, since removeRow
            // does not remove images.
            int imageNumbers = sheet.getNumberOfImages();
            Log.e("Excel", "图片数量：" + imageNumbers);
            // The photo of row Num is the image that sits in that row. Rows without a photo file
            // have no image, so the image number is not taken from the row number.
            WritableImage image = null;
            // If several images sit in row Num, the last one found is the one removed.
            for (int i = 0; i < imageNumbers; i ++) {
            	if (sheet.getImage(i).getRow() == Num) {
            		image = sheet.getImage(i);
            	}
            }
            if (image != null) {
            	sheet.removeImage(image);
            }
            // Rows below Num move up one place, so a later addContent has to write one row higher,
            // which the counter decrement below takes care of.
            sheet.removeRow(Num);
            
            book.write();  
            book.close();  
            wb.close();
            // py opens the written file on its own and moves the photos below up by one row.
            py(Num);
            
		} catch (Exception e) {
				return false;
			}
		 
    	// Runs only after the sheet was written; py's own boolean is not checked, so a failed
    	// photo shift still ends with true here.
    	sp = ctx.getSharedPreferences("config", Context.MODE_PRIVATE);
        index = sp.getInt("xls_index", 1);
		sp.edit().putInt("xls_index", index-1).commit();
	    
	    Log.e("Excel", Num + "图片数量："+ sheet.getNumberOfImages() );
		return true;
    }
   
    private static boolean py(int index){
    	Workbook wb = null; 
    	
		try {
            
    		wb = Workbook.getWorkbook(new File(fileName));  
            WritableWorkbook book = Workbook.createWorkbook(new File(fileName),wb); //这样才不会要覆盖掉原来的Excel    
  
            WritableSheet sheet = book.getSheet(0);//获得第一个工作表对象 
            
            // Reopens the file dele just wrote, so the removed photo is no longer among the
            // images.
            int imageNumbers = sheet.getNumberOfImages();
            Log.e("Excel", "图片数量：" + imageNumbers);
            ArrayList<WritableImage> images = new ArrayList<WritableImage>();
            // The photo of row index is already removed, so every image below that row moves.
            for (int i= 0; i < imageNumbers; i ++) {
            	WritableImage image = sheet.getImage(i);
            	// Example: after deleting row 3, photos at rows 4 and 5 move to 3 and 4, while
            	// rows 1 and 2 stay.
            	if (image.getRow() > index) {
            		images.add(image);
            	}
            }
            
            for (int i = 0; i < images.size(); i ++) {
            	// Image positions are doubles in jxl, so the shift subtracts 1.0 from the anchor
            	// row.
            	double row = images.get(i).getRow();
            	images.get(i).setRow(row - 1);
            }
            
            book.write();  
            book.close();  
            wb.close();
            
		} catch (Exception e) {
				return false;
			}
		 
		return true;
    }
    
    public static void saveMyBitmap() {  
        try { 
        	// Converts wltlib/zp.bmp into wltlib/zp.png in the same folder; the sheet methods look
        	// for photos under photo/<ID number>/ instead.
        	FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath()+"/wltlib/zp.bmp");
        	// decodeStream returns null for data it cannot decode, and compress then throws; like
        	// a missing bmp, that exception is only printed.
        	Bitmap mBitmap = BitmapFactory.decodeStream(fis);
        	fis.close();
        	
            File f = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/wltlib/zp.png");  
            // Removes an old png first so the new image is written to an empty file.
            if(f.exists()){  
                f.delete();  
            }  
            FileOutputStream fOut = null;  
            fOut = new FileOutputStream(f);  
            // PNG is lossless, so the quality value 100 has no effect on the output.
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);  
            fOut.flush();  
            fOut.close();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
    }
    
    /**
     * The scan includes header row 0 and compares column 7, which holds the ID number. A row with
     * fewer than 8 cells reads as an empty cell there.
     */
    public  static int  Contains(IDCardInfo info){  
    	  // Returns the first matching row index, or -1 when nothing matches, the file cannot be
    	  // read, or the ID number is null.
    	  int reslut = -1;
          try{  
              jxl.Workbook book = jxl.Workbook.getWorkbook(new File(fileName));  
            //获得第一个工作表对象(ecxel中sheet的编号从0开始)  
              Sheet sheet = book.getSheet(0);  
              //获得行数  
              int count = sheet.getRows();  
              // Scans row 0 as well; a header cell only matches an ID number equal to the column
              // title.
              for(int i=0;i<count;i++){  
            	  Log.e("XLS", sheet.getCell(7, i).getColumn()+"");
            	  String idcard_no = sheet.getCell(7, i).getContents();
                  // Comparison is exact text equality with the cell contents, including case and
                  // spaces.
                  if(idcard_no.equals(info.getIDCard())){
                      return i; // 是否包含关键字  
                  }  
                  reslut = -1; // 不包含关键字  
              }  
                book.close(); 
              }catch (Exception e) {
                  e.printStackTrace();  
                  reslut = -1; // 不包含关键字 
              }  
              return reslut;  
          }
    
    private static String getFp(byte[] fp) {
		String m_FristPFInfo, m_SecondPFInfo;
		// Two fingerprint records of 512 bytes each, starting at offsets 0 and 512; in each one
		// byte 4 equal to 1 marks a present print, byte 5 is its finger code and byte 6 its
		// quality.
		if (fp[4] == 1){
			m_FristPFInfo = String.format("指位：%s。指纹质量：%d " + "\n", GetFPcode(fp[5]), fp[6]);
		} else {
			m_FristPFInfo = "身份证无指纹 \n";
		}
		
		// Offset 512 plus 4, 5 and 6, the same fields as the first record; a record without the
		// flag gets a fixed no-fingerprint text instead.
		if (fp[256 * 2 + 4] == 1){
			m_SecondPFInfo = String.format("指位：%s。指纹质量：%d " + "\n", GetFPcode(fp[256*2 + 5]), fp[256*2 + 6]);
		} else {
			m_SecondPFInfo = "身份证无指纹 \n";
		}
		return m_FristPFInfo + "\n" + m_SecondPFInfo;
	}
	
	/**
	 * Codes 11 to 20 name single fingers, 97 to 99 cover undetermined positions, and any other
	 * value, negative bytes included, gets the default text.
	 */
	private static String GetFPcode(int FPcode) {
		String  m_csFPcode;
		switch (FPcode)
		{
			case 11: m_csFPcode = "右手拇指";
					 break;
			case 12: m_csFPcode = "右手食指";
					 break;
			case 13: m_csFPcode = "右手中指";
					 break;
			case 14: m_csFPcode = "右手环指";
					 break;
			case 15: m_csFPcode = "右手小指";
					 break;
			case 16: m_csFPcode = "左手拇指";
					 break;
			case 17: m_csFPcode = "左手食指";
					 break;
			case 18: m_csFPcode = "左手中指";
					 break;
			case 19: m_csFPcode = "左手环指";
					 break;
			case 20: m_csFPcode = "左手小指";
					 break;
			case 97: m_csFPcode = "右手不确定指位";
					 break;
			case 98: m_csFPcode = "左手不确定指位";
					 break;
			case 99: m_csFPcode = "其他不确定指位";
					 break;
			default: m_csFPcode = "未知";
					 break;
		}
		return m_csFPcode;
	}
}
