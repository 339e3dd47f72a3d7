/*
 * Keeps an SQLite store with two tables, exam questions and movement-monitor entries, whose names
 * are a fixed prefix plus the database name. onCreate creates both tables and then fills the
 * question table by parsing a downloaded QTI package, writing one row per item with its choice
 * identifiers. selectTN_QUESTION reads those rows back in _id order and joins them with item text
 * and media from UserInfo.assessmentTest. It also updates the public counters as a side effect.
 * The other methods count, update or log rows, and each method that queries or writes opens the
 * writable database itself and closes it when done.
 */
package common.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvavan.imsqti.AssessmentItem;
import com.norvavan.imsqti.QTIParser;
import com.norvavan.imsqti.interaction.ChoiceInteraction;
import com.norvavan.imsqti.interaction.SimpleChoice;
import com.norvavan.imsqti.test.AssessmentItemRef;
import com.norvavan.imsqti.test.AssessmentTest;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.file.FileLoadSave;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.exam.question.QuestionData;
import mevs.lge.com.exam.question.ViewSData;
import mevs.lge.com.user.UserInfo;

import net.lingala.zip4j.exception.ZipException;

public class DBHelper extends SQLiteOpenHelper{

	/** 시험문제 테이블 */
	public static final String TN_QUESTION_ = "TN_QUESTION_";
	
	/**
	 * Code elsewhere in this class reads this array by position: [1] is the unique question id,
	 * [6] the flag where 2 marks a booked question, [8] the making number, and [9] the pipe-joined
	 * choice ids, so reordering entries changes every query.
	 */
	public final String[] TN_QUESTION_ColumnNames = new String[]{"_id", "sQuestionID", "sViewID1", "sViewID2", "sViewID3", "sViewID4", "nMakingFg", "nServerSndFg", "sMakingNumID", "sViewIDS"};
	
	
	/** 시험 이동 모니터링 */
	public static final String TN_CURNNING_MONITOR_ = "TN_CURNNING_MONITOR_";
	/**
	 * Index [1] holds the monitor type and [2] a timestamp that SQLite itself produces on insert.
	 */
	public final String[] TN_CURNNING_MONITOR_ColumnNames = new String[]{"_id", "nMonitorType", "sMonitorDt"};
	
	private final String tag = "DBHelper";

	/**
	 * Appended to both table prefixes, so every table name depends on the name given to the
	 * constructor.
	 */
	private String dbFaleName = null;
	private Context context = null;
	
	/**
	 * Set only from onCreate, so it keeps its initial true when an existing database is opened and
	 * no parsing happens.
	 */
	public boolean isFileDbData = true;
	/**
	 * Grows by one for each booked row each time selectTN_QUESTION runs and is never reset here,
	 * so repeated calls accumulate.
	 */
	public int allBookCount = 0;
	/**
	 * Zero-based list position of the question saved in preferences, set during selectTN_QUESTION.
	 */
	public int examStartNowIndex = 0;
	
	/**
	 * Only ever decreased in this class, so it starts from zero unless assigned from outside.
	 */
	public int etcCount = 0;
	
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        
        dbFaleName = name;
        this.context = context;
    }

    /**
     * SQLiteOpenHelper calls this when the database file is first created, inside its own
     * transaction; because sQuestionID is unique, inserting the same id twice throws.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    	
    	//case 1
    	db.execSQL("create table if not exists " + TN_QUESTION_+dbFaleName + "(" + 
    			TN_QUESTION_ColumnNames[0] + " integer not null primary key autoincrement, " + 
    			TN_QUESTION_ColumnNames[1] + " text not null unique, " +
    			TN_QUESTION_ColumnNames[2] + " text not null, " +
    			TN_QUESTION_ColumnNames[3] + " text not null, " +
    			TN_QUESTION_ColumnNames[4] + " text not null, " +
    			TN_QUESTION_ColumnNames[5] + " text not null, " +
    			TN_QUESTION_ColumnNames[6] + " integer not null, " +
    			TN_QUESTION_ColumnNames[7] + " integer not null, " +
    			TN_QUESTION_ColumnNames[8] + " text, " +
    			TN_QUESTION_ColumnNames[9] + " text not null" +
    			")");
    	
    	//case 2
    	db.execSQL("create table if not exists " + TN_CURNNING_MONITOR_+dbFaleName + "(" + 
    			TN_CURNNING_MONITOR_ColumnNames[0] + " integer not null primary key autoincrement, " +
    			TN_CURNNING_MONITOR_ColumnNames[1] + " integer not null, " +
    			TN_CURNNING_MONITOR_ColumnNames[2] + " text not null" +
    			")");
    	
    	// Parsing and inserting run here, so the question rows are written only at creation time
    	// or after onUpgrade.
    	isFileDbData = setDBData(db);
    }
    
    // 다운로드한 QTI 패키지를 풀어 문항별 보기 ID를 테이블에 저장
    private final boolean setDBData(SQLiteDatabase db) {
    	// True only when this call created the extraction folder, so the finally block removes
    	// only a folder made here.
    	boolean isDelet = false;
    	// Package path comes from the current selection, e.g. evaluation E1 and subject S2 give
    	// DOWN_FILE_FOLDER + "E1_S2.imsqti".
    	String pathR = BaseActivity.DOWN_FILE_FOLDER + UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId+".imsqti";
		File downloadedFile = new File(pathR);
		
		// Extraction target is an "ex/" subfolder named after the package file.
		String fileD = BaseActivity.DOWN_FILE_FOLDER + "ex/" + downloadedFile.getName();
		File packageDir = new File(fileD);
		
		if(!packageDir.exists()) {
			isDelet = true;
			packageDir.mkdirs();
		}
		
		try {
    		QTIParser parser = new QTIParser();
    		AssessmentTest test = parser.parsePackage(packageDir.getPath(), downloadedFile);
    		
    		if (test != null) {
    			ArrayList<AssessmentItemRef> assessmentItemRefs = test.getAssessmentItemRef(true);
    			
    			db.beginTransaction();
    			
    			try {
    				// With no items nothing is stored. This transaction is nested in onCreate's, so it
    				// still ends successful, or the tables made there would be rolled back too.
    				if (assessmentItemRefs.size() == 0) {
    					db.setTransactionSuccessful();
    					return false;
    				}
    				 
    				for (int i = 0; i < assessmentItemRefs.size(); i++) {
    					AssessmentItemRef itemRef = assessmentItemRefs.get(i);
    					String sQuestionID = itemRef.getIdentifier();
    					ChoiceInteraction choiceInteraction = itemRef.getAssessmentItem().getItemBody().getChoiceInteraction();
    					
    					if (choiceInteraction != null) {
    						ArrayList<SimpleChoice> viewDatas = choiceInteraction.getSimpleChoice(true);
    						String[] sViewIDS = new String[viewDatas.size()];
    						
    						String strViewIDS = null;
    						
    						// Joins the choice ids with "|", e.g. A, B, C become "A|B|C";
    						// selectTN_QUESTION splits on the same character.
    						for (int j = 0; j < sViewIDS.length; j++) {
    							sViewIDS[j] = viewDatas.get(j).getIdentifier();
    							if (j == 0) {
    								strViewIDS = sViewIDS[j];
    							} else {
    								strViewIDS = strViewIDS + "|" + sViewIDS[j];
    							}
    						}
    						
    						// Only the first four ids get their own columns; with fewer, nulls are
    						// passed and String.valueOf stores them as the text "null", which
    						// satisfies the not-null columns.
    						if (sViewIDS.length > 3) {
    							insertTN_QUESTION(db, sQuestionID, sViewIDS[0], sViewIDS[1], sViewIDS[2], sViewIDS[3], strViewIDS);
    						} else {
        						// With zero choices strViewIDS stays null and is stored as "null",
        						// which later reads back as one choice with that id.
        						insertTN_QUESTION(db, sQuestionID, null, null, null, null, strViewIDS);
    							Log.e(tag, "ERROR NO QUESTION VIEW 3");
    						}
    						
    					} else {
    						// Items without a choice interaction get no row at all.
    						Log.e(tag, "ERROR NO QUESTION VIEW IDS");
    					}
    					
    				}
    				
    				// Skipped if an insert throws, in which case endTransaction rolls these
    				// inserts back.
    				db.setTransactionSuccessful();
    			} finally {
    				db.endTransaction();
    			}
    			
    			// Returns true even when every item lacked a choice interaction and nothing was
    			// inserted.
    			return true;
    		} else {
    			return false;
    		}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// A missing package file leaves both tables created but empty.
			return false;
		} catch (ZipException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on every exit path, including the early return for an empty item list.
			if (isDelet)
				FileLoadSave.deleteFolder(fileD);
		}
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    	// Dropping both tables discards all stored flags and monitor entries; onCreate then
    	// rebuilds the question rows from the package.
    	db.execSQL("drop table if exists " + TN_QUESTION_+dbFaleName);
    	db.execSQL("drop table if exists " + TN_CURNNING_MONITOR_+dbFaleName);
        onCreate(db);
    }
    
    public final ArrayList<QuestionData> selectTN_QUESTION() {
    	// An empty filter selects every row.
    	return selectTN_QUESTION("");
    }
    
    /**
     * The where text is spliced into the SQL as is, so it must be empty or a full clause such as
     * "where nMakingFg=2".
     */
    public final ArrayList<QuestionData> selectTN_QUESTION(String where) {
    	ArrayList<QuestionData> returnQuestionData = null;
    	
    	SQLiteDatabase dbConnect = getWritableDatabase();
        Cursor selectCursor = dbConnect.rawQuery("select * from " + TN_QUESTION_+dbFaleName + " "+where+" order by _id" , null);
        
        returnQuestionData = new ArrayList<QuestionData>();
        
        // Numbers are one-based positions in the result, not _id values, so a filter changes the
        // numbering.
        int index = 1;
         
        selectCursor.moveToFirst();
         
        SharedPreferences pref = context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        // The saved key is a question id concatenated with UserInfo.id; an empty string means none
        // is saved.
        String pQid = pref.getString(CONS.getAPP_EXAM_QUESTION_KEY(), "");
        
        boolean spot = false;
        
        // Only menu 2 with a saved key turns spot on, which makes every row before the saved
        // question decrease etcCount.
        switch (UserInfo.selectMenu) {
		case 2:
			if (!"".equals(pQid))
				spot = true;
			
			break;

		default:
			break;
		}
       
        while (!selectCursor.isAfterLast()) {
        	QuestionData rowrQuestionData = new QuestionData();
        	
        	rowrQuestionData.number = index++;
        	
        	// Splits on a literal pipe, since split takes a regular expression.
        	String[] temp = selectCursor.getString(selectCursor.getColumnIndex(TN_QUESTION_ColumnNames[9])).split("\\|");
        	rowrQuestionData.viewSData = new ArrayList<ViewSData>();
        	for (int i = 0; i < temp.length; i++) {
        		rowrQuestionData.viewSData.add(new ViewSData(temp[i]));
        	}
        	
        	ComUtil.getXmlString(context, R.string.wrong);
        	
        	// Columns are matched by name, so their order in the table does not matter for this
        	// dispatch.
        	for (int i = 0; i < selectCursor.getColumnCount(); i++) {
        		String columName = selectCursor.getColumnName(i);
        		
        		if (TN_QUESTION_ColumnNames[1].equals(columName)) {
        			rowrQuestionData.questionId = selectCursor.getString(i);
        			
        			// Needs UserInfo.assessmentTest to be loaded with the same package before this
        			// call.
        			AssessmentItem data = UserInfo.assessmentTest.getAssessmentItemRef(rowrQuestionData.questionId).getAssessmentItem();
        			
        			rowrQuestionData.questionText = data.getItemBody().getPrompt();
        			ArrayList<String> mediaList = data.getItemBody().getMediaList();
        			// With several media entries only the last one remains as the question image.
        			for (String src : mediaList) {
        				rowrQuestionData.questionImage = UserInfo.deletFolder+"/"+src;
    				}
        			
        			ChoiceInteraction choiceInteraction = data.getItemBody().getChoiceInteraction();
        			
        			if (choiceInteraction != null && rowrQuestionData.viewSData != null && rowrQuestionData.viewSData.size() > 0) {
        				for (int j = 0; j < rowrQuestionData.viewSData.size(); j++) {
        					// Each stored choice id is looked up again in the parsed item to fill
        					// its text and image.
        					SimpleChoice choice = choiceInteraction.getSimpleChoice(rowrQuestionData.viewSData.get(j).id);
            				rowrQuestionData.viewSData.get(j).viewText = choice.getBodyContent();
            				
            				ArrayList<String> choiceMediaList = choice.getMediaList();
            				
            				if (choiceMediaList.size() > 0)
            					rowrQuestionData.viewSData.get(j).viewImage = UserInfo.deletFolder+"/"+choiceMediaList.get(choiceMediaList.size()-1);
        				}
					}
        			
        			// Example: menu 2 with the key matching the third row; rows one and two each
        			// decrease etcCount, this row turns spot off first, so etcCount drops by 2 and
        			// examStartNowIndex becomes 2.
        			if (pQid.equals(rowrQuestionData.questionId+UserInfo.id)) {
        				examStartNowIndex = rowrQuestionData.number-1;
        				spot = false;
        				
        			}
        			
        			if (spot) etcCount--;
        			
				} else if (TN_QUESTION_ColumnNames[6].equals(columName)) {
					// Value 2 is the booked state, the same value allUpdateTN_QUESTIONnMakingFg2
					// writes.
					if (selectCursor.getInt(i) == 2) {
						rowrQuestionData.book = true;
						allBookCount++;
					}
					
				} else if (TN_QUESTION_ColumnNames[8].equals(columName)) {
					
					String forBookin = selectCursor.getString(i);
					
					// Outside menu 2, each row with a non-empty making number lowers etcCount by
					// one.
					if (UserInfo.selectMenu != 2) {
						if (forBookin != null && !"".equals(forBookin))
							etcCount--;
					}
					
					rowrQuestionData.setMakingNumID(forBookin);
				}
			}
        	
        	returnQuestionData.add(rowrQuestionData);
            selectCursor.moveToNext(); 
		}
        
        // Ends one above the row count, since numbering starts at 1.
        Log.i(tag, "index = "+index);
        
        selectCursor.close();
        
        dbConnect.close();
        
    	return returnQuestionData;
    }

    public final int selectTN_QUESTIONnMakingFg2Count() {
    	int returnInt = -1;
    	
    	SQLiteDatabase dbConnect = getWritableDatabase();
        // Counts rows whose flag column equals 2.
        Cursor selectCursor = dbConnect.rawQuery("select " + TN_QUESTION_ColumnNames[6] + " from " + TN_QUESTION_+dbFaleName + " where " + TN_QUESTION_ColumnNames[6] + "=2 order by _id" , null);
        
        returnInt = selectCursor.getCount();
        selectCursor.close();
        dbConnect.close();
        
    	return returnInt;
    }
    
    public final void allUpdateTN_QUESTIONnMakingFg2() {
    	SQLiteDatabase dbConnect = getWritableDatabase();
    	// Marks every row that has no making number, null or empty, as booked.
    	dbConnect.execSQL("update "+TN_QUESTION_+dbFaleName+" set "+ TN_QUESTION_ColumnNames[6] + "=2 where " + TN_QUESTION_ColumnNames[8] + " is null or " + TN_QUESTION_ColumnNames[8] + " = '' " );
        dbConnect.close();
    }
    
    public final int selectTN_QUESTIONNoNoAnswerCount() {
      	int returnInt = -1;
      	
      	SQLiteDatabase dbConnect = getWritableDatabase();
          // Counts rows with a null or empty making number; updateTN_QUESTION stores "E" as empty,
          // so those rows count here too.
          Cursor selectCursor = dbConnect.rawQuery("select " + TN_QUESTION_ColumnNames[1] + " from " + TN_QUESTION_+dbFaleName + " where " + TN_QUESTION_ColumnNames[8] + " is null or " + TN_QUESTION_ColumnNames[8] + " = ''" , null);
          
          returnInt = selectCursor.getCount();
          selectCursor.close();
          dbConnect.close();
          
  		return returnInt;
  	}
    
    public final int selectTN_CURNNING_MONITOR_() {
    	return selectTN_CURNNING_MONITOR_("");
    }
    
    /**
     * The where text is appended raw, e.g. "where nMonitorType=1" counts entries of that type.
     */
    public final int selectTN_CURNNING_MONITOR_(String where) {
    	int returnInt = -1;
    	
    	SQLiteDatabase dbConnect = getWritableDatabase();
        Cursor selectCursor = dbConnect.rawQuery("select " + TN_CURNNING_MONITOR_ColumnNames[0] + " from " + TN_CURNNING_MONITOR_+dbFaleName + " "+where , null);
        
        returnInt = selectCursor.getCount();
        selectCursor.close();
        dbConnect.close();
    	
    	return returnInt;
    }
    
    /**
     * Takes a table prefix such as TN_QUESTION_ and appends the database name; NULL cells come
     * back null from getString and print as "null".
     */
    final public void logTN_(String table) {
    	SQLiteDatabase dbConnect = getWritableDatabase();
    	Cursor selectCursor = dbConnect.rawQuery("select * from " + table+dbFaleName , null);
    	int colCount = selectCursor.getColumnCount();
    	String logStr = "";
    	
    	for (int i = 0; i < colCount; i++) {
    		logStr += (selectCursor.getColumnName(i)+"   ");
		}
    	logStr += "\n";
    	
    	selectCursor.moveToFirst();
        while (!selectCursor.isAfterLast()) {
        	for (int i = 0; i < colCount; i++) {
        		logStr += ((selectCursor.getString(i)+"   "));
    		}
        	selectCursor.moveToNext(); 
        	logStr += "\n";
        }
        Log.i(tag, logStr);
        
        selectCursor.close();
        dbConnect.close();
    }
    
    /**
     * Counts every row of the prefixed table by reading them all.
     */
    final public int selectTN_Count(String table) {
    	int returnCount = 0;
    	SQLiteDatabase dbConnect = getWritableDatabase();
    	Cursor selectCursor = dbConnect.rawQuery("select * from " + table+dbFaleName , null);
    	returnCount = selectCursor.getCount();
    	
    	selectCursor.close();
        dbConnect.close();
        
    	return returnCount;
    }
    
    final private boolean insertTN_QUESTION(SQLiteDatabase db, String sQuestionID, String sViewID1, String sViewID2, String sViewID3, String sViewID4, String sViewIDS) {
    	
    	// Both flag columns start at 0 and sMakingNumID is left out, so new rows have it NULL.
    	db.execSQL(
    			"Insert Into " + TN_QUESTION_+dbFaleName 
    			+ " (" + TN_QUESTION_ColumnNames[1] + ", " + TN_QUESTION_ColumnNames[2] + ", " + TN_QUESTION_ColumnNames[3] + ", " + TN_QUESTION_ColumnNames[4] + ", " + TN_QUESTION_ColumnNames[5] + ", " + TN_QUESTION_ColumnNames[6] + ", " + TN_QUESTION_ColumnNames[7] + ", " + TN_QUESTION_ColumnNames[9]
    			+ ") values(?,?,?,?,?,0,0,?);",
    			new Object[]{String.valueOf(sQuestionID), String.valueOf(sViewID1), String.valueOf(sViewID2), String.valueOf(sViewID3), String.valueOf(sViewID4), String.valueOf(sViewIDS)});
    	
        // Always true; a failed insert surfaces as an exception instead.
        return true;
	}
    
    /**
     * Passing -1 for an int or null for the id leaves that column unchanged; with all three
     * unchanged it returns false and runs nothing.
     */
    final public boolean updateTN_QUESTION(String sQuestionID, int nMakingFg, int nServerSndFg, String sMakingNumID) {
    	
    	String sql = "";
    	
    	// "E" is stored as an empty string, which the no-answer queries count as unanswered.
    	if ("E".equals(sMakingNumID)) sMakingNumID = "";
    	
    	if (nMakingFg == -1 && nServerSndFg == -1 && sMakingNumID == null)
    		return false;
    	else 
    		sql = "update " + TN_QUESTION_+dbFaleName + " set";
    	
    	String up = "";
    	ArrayList<Object> bindArgs = new ArrayList<Object>();
    	
    	if (nMakingFg != -1) {
    		// The integer is written quoted, and SQLite's integer affinity stores it as a number
    		// in this column.
    		up += " " + TN_QUESTION_ColumnNames[6] +"='" + nMakingFg +"'";
    	} 
    	
    	if (nServerSndFg != -1) {
    		if ("".equals(up)) {
    			up += " " + TN_QUESTION_ColumnNames[7] +"='" + nServerSndFg +"'";
    		} else {
    			up += ", " + TN_QUESTION_ColumnNames[7] +"='" + nServerSndFg +"'";
    		}
    	}
    	
    	if (sMakingNumID != null) {
    		if ("".equals(up)) {
    			up += " " + TN_QUESTION_ColumnNames[8] +"=?";
    		} else {
    			up += ", " + TN_QUESTION_ColumnNames[8] +"=?";
    		}
    		bindArgs.add(sMakingNumID);
    	}
    	
    	// Example: ("Q1", 1, -1, "3") builds "update ... set nMakingFg='1', sMakingNumID=? where
    	// sQuestionID=?" with arguments "3" and "Q1".
    	sql = sql + up + " where " + TN_QUESTION_ColumnNames[1] +"=?";
    	bindArgs.add(String.valueOf(sQuestionID));
    	
    	SQLiteDatabase dbConnect = getWritableDatabase();
    	dbConnect.execSQL(sql, bindArgs.toArray());
    	dbConnect.close();
    	
		return true;
    	
    }
    
    /**
     * Synchronized so the insert and its count run as a pair per helper; it returns how many
     * entries of this type exist, including the new one, e.g. 3 on the third call with type 1.
     */
    final synchronized public int insertTN_CURNNING_MONITOR(int nMonitorType) {
    	SQLiteDatabase dbConnect = getWritableDatabase();
    	
		// SQLite's 'now' is UTC, and %f gives seconds with milliseconds.
		dbConnect.execSQL(
    			"Insert Into " + TN_CURNNING_MONITOR_+dbFaleName 
    			+ " (" + TN_CURNNING_MONITOR_ColumnNames[1] + ", " + TN_CURNNING_MONITOR_ColumnNames[2]
    			+ ") values(" + nMonitorType + ", strftime('%Y-%m-%d %H:%M:%f','now'));");
    	
    	
    	Cursor selectCursor = dbConnect.rawQuery("select " + TN_CURNNING_MONITOR_ColumnNames[0] + " from " + TN_CURNNING_MONITOR_+dbFaleName + " where "+TN_CURNNING_MONITOR_ColumnNames[1]+" = "+nMonitorType , null);
        
        int returnInt = selectCursor.getCount();
        
        selectCursor.close();
        dbConnect.close();
        
        Log.i(tag, "returnInt:"+returnInt);
        
        return returnInt;
	}
    
}
