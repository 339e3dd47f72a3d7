/*
 * Holds the session state as public static fields that every screen reads and writes: the login
 * identity, the chosen evaluation and subject, the database handle and the loaded question lists.
 * The lookup helpers scan a list of DataListItem for an EvaluationDataItem by nExamCd, then scan
 * its subjects by nSubjectCd. The save methods copy a selection into the statics and write its id
 * to the "userData" shared preferences. initUserInfo puts most fields back to their starting
 * values. The bookmark list is built lazily from questionDataS, so questionDataS must be loaded
 * before the first addBookMakDataS call.
 */
package mevs.lge.com.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.norvavan.imsqti.test.AssessmentTest;

import common.db.DBHelper;
import common.list.DataListItem;
import common.net.HttpAsyncManager;

import java.util.ArrayList;

import mevs.lge.com.exam.question.QuestionData;
import mevs.lge.com.selectexam.EvaluationDataItem;
import mevs.lge.com.selectexam.SubjectDataItem;

public class UserInfo {
	
	private static String tag = "UserInfo";
	
	
	public static String REG_ID = "";
	public static String cLoginToken = null;
	public static String name = "";
	public static String pw = "";
	public static String id = null;
	public static String userDepartment = "";
	public static String userImageUrl = null;
	public static String userCompanyCd = "";
	public static boolean killAppsFlag = true;
	public static String phoneNumber = "";
	
	/**
	 * -1 means nothing is selected yet; initUserInfo restores this value.
	 */
	public static int selectEvaluationId = -1;
	public static int selectSubjectId = -1;
	
	public static String selectEvaluationName = "";
	public static String selectSubjectName = "";
	
	public static DBHelper DB = null;
	
	public static ArrayList<QuestionData> questionDataS = null;
	public static ArrayList<QuestionData> bookMakQuestionDataS = null;
	public static AssessmentTest assessmentTest = null;
	public static String deletFolder = null;
	
	public static int cMonitorCandidateFg = -1;
	
	public static long inMemorySize = -1;
	public static long outMemorySize = -1;
	
	public static boolean isSignUp = false;
	
	public static int selectMenu = -1;
	
	public static String place = "";
	public static String callNumber = null;
	public static String downPackageNm = null;
	
	/**
	 * Returns the first EvaluationDataItem whose nExamCd equals id, skipping null entries and
	 * other DataListItem types; null when the list is null or nothing matches.
	 */
	public static EvaluationDataItem getEvaluation(ArrayList<DataListItem> evaluationS, int id){
		if(evaluationS != null){
			for(int i = 0; i < evaluationS.size(); i++){
				if(evaluationS.get(i) != null && evaluationS.get(i) instanceof EvaluationDataItem){
					if(((EvaluationDataItem)evaluationS.get(i)).nExamCd == id){
						return (EvaluationDataItem)evaluationS.get(i);
					}
				}
			}
		}
		return null;
	}
	
	public static String getEvaluationName(ArrayList<DataListItem> evaluationS, int id){
		if(evaluationS != null){
			for(int i = 0; i < evaluationS.size(); i++){
				if(evaluationS.get(i) != null && evaluationS.get(i) instanceof EvaluationDataItem){
					if(((EvaluationDataItem)evaluationS.get(i)).nExamCd == id){
						return ((EvaluationDataItem)evaluationS.get(i)).sNm;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the evaluation's own subjectDataItemS field rather than a copy, so changes to the
	 * result show up in the evaluation.
	 */
	public static ArrayList<SubjectDataItem> getSubjectS(ArrayList<DataListItem> evaluationS, int evaluationId){
		
		if(evaluationS != null){
			for(int i = 0; i < evaluationS.size(); i++){
				if(evaluationS.get(i) != null && evaluationS.get(i) instanceof EvaluationDataItem){
					EvaluationDataItem childEvaluation = (EvaluationDataItem)evaluationS.get(i);
					if(childEvaluation.nExamCd == evaluationId){
						
						return childEvaluation.subjectDataItemS;
					}
				}
			}
		}
		
		return null;
	}
	
	public static SubjectDataItem getSubject(ArrayList<SubjectDataItem> subjectS, int subjectId){
		
		if(subjectS != null){
			for(int i = 0; i < subjectS.size(); i++){
				SubjectDataItem childSubject = subjectS.get(i);
				if(childSubject != null && childSubject.nSubjectCd == subjectId){
						return childSubject;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Unlike the other helpers this is not static, so it needs a UserInfo instance.
	 */
	public String getSubjectName(ArrayList<SubjectDataItem> subjectS, int subjectId){
		
		if(subjectS != null){
			for(int i = 0; i < subjectS.size(); i++){
				SubjectDataItem childSubject = subjectS.get(i);
				if(childSubject != null && childSubject.nSubjectCd == subjectId){
						return childSubject.name;
				}
			}
		}
		return null;
	}
	
	/**
	 * Chains both lookups; when the evaluation is missing, getSubject receives null and also
	 * returns null.
	 */
	public static SubjectDataItem getSubject(
			ArrayList<DataListItem> evaluationS,
			int evaluationId, int subjectId){
		ArrayList<SubjectDataItem> subjectS = getSubjectS(evaluationS, evaluationId);
		Log.i(tag, "subjectS :" + subjectS);
		
		return getSubject(subjectS, subjectId);
	}
	
	/**
	 * Never returns null: an empty string marks a missing part, e.g. a known evaluation with an
	 * unknown subject gives {sNm, ""}.
	 */
	public static String[] getEvaluationSubjectName(ArrayList<DataListItem> evaluationS,
			int evaluationId, int subjectId){
		String[] returnStringS = {"", ""};
		EvaluationDataItem evaluation = getEvaluation(evaluationS, evaluationId);
		
		if(evaluation != null){
			if(evaluation.sNm != null){
				returnStringS[0] = evaluation.sNm;
			}
			
			SubjectDataItem subject = getSubject(evaluation.subjectDataItemS, subjectId);
			if(subject != null && subject.name != null){
				returnStringS[1] = subject.name;
			}
			
		}
		return returnStringS;
	}
	
	/**
	 * Sends the token, id and exam code as a form-encoded body built by plain concatenation, so a
	 * null field is sent as the text "null"; the listener is handed to HttpAsyncManager together
	 * with the request.
	 */
	public static void createSubiectS(
			Context context, View postView, int evaluationId, CreateSubiectS createSubiectSListener){
		
		HttpAsyncManager.getInstance()
		.doRequest(context,
				postView,
				HttpAsyncManager.TYPE_POST,
				HttpAsyncManager.PROTOCOL_TYPE_AES_GET_SUBJECT,
				"cLoginToken="+cLoginToken+"&" +
				"sSabun="+id+"&" +
				"nExamCd="+evaluationId, createSubiectSListener,
				true);
		
	}
	
	/**
	 * Only the id is persisted, under "evaluationId"; the name lives in memory only. commit()
	 * writes synchronously before returning.
	 */
	public static void saveEvaluation(Context context, EvaluationDataItem evaluationDataItem){
		selectEvaluationId = evaluationDataItem.nExamCd;
		selectEvaluationName = evaluationDataItem.sNm;
		
		SharedPreferences tempSharedPreferences
		= context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        SharedPreferences.Editor tempSharedPreferencesEditor
        = tempSharedPreferences.edit();
        tempSharedPreferencesEditor.putInt("evaluationId", UserInfo.selectEvaluationId);
        tempSharedPreferencesEditor.commit();
        
	}
	
	/**
	 * Also copies the subject's isSignUp flag; the id is stored under the key "subject".
	 */
	public static void saveSubject(Context context, SubjectDataItem subjectDataItem){
		selectSubjectId = subjectDataItem.nSubjectCd;
		selectSubjectName = subjectDataItem.name;
		isSignUp = subjectDataItem.isSignUp;
		
		SharedPreferences tempSharedPreferences
		= context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        
        SharedPreferences.Editor tempSharedPreferencesEditor
        = tempSharedPreferences.edit();
        tempSharedPreferencesEditor.putInt("subject", UserInfo.selectSubjectId);
        tempSharedPreferencesEditor.commit();
        
	}
	
	/**
	 * Writes to the same "userData" file as the save methods, so a key of "evaluationId" or
	 * "subject" would overwrite their stored values.
	 */
	public static void saveUserData(Context context, String key, String value){
		SharedPreferences userData =
        		context.getSharedPreferences("userData", Context.MODE_PRIVATE);
        SharedPreferences.Editor userDataEdit =
        		userData.edit();
        userDataEdit.putString(key, value);
        userDataEdit.commit();
        
	}
	
	/**
	 * REG_ID, userCompanyCd, killAppsFlag and phoneNumber are not touched here and keep their
	 * values.
	 */
	public static void initUserInfo(){
		cLoginToken = null;
		name = "";
		pw = "";
		id = null;
		userDepartment = "";
		userImageUrl = null;
		
		selectEvaluationId = -1;
		selectSubjectId = -1;
		selectEvaluationName = "";
		selectSubjectName = "";
		
		// Closes the database before dropping the reference, so the handle is not left open.
		if(DB != null) DB.close();
		DB = null;
		
		questionDataS = null;
		bookMakQuestionDataS = null;
		assessmentTest = null;
		deletFolder = null;
		
		cMonitorCandidateFg = -1;
		
		inMemorySize = -1;
		outMemorySize = -1;
		
		isSignUp = false;
		
		selectMenu = -1;
		
		place = "";
		callNumber = null;
		downPackageNm = null;
		
	}
	
	/**
	 * index is a position in questionDataS. On first use the bookmark list is seeded with every
	 * question whose book flag is set; questionDataS must be non-null here.
	 */
	public static void addBookMakDataS(int index){
		if(bookMakQuestionDataS == null){
			
			bookMakQuestionDataS = new ArrayList<QuestionData>();
			
			for(int i = 0; i < questionDataS.size(); i++){
				if(questionDataS.get(i).book){
					bookMakQuestionDataS.add(questionDataS.get(i));
				}
			}
		}
		
		QuestionData temp = questionDataS.get(index);
		
		// Trace: list numbers [2,5] and temp.number 4 inserts at 1, giving [2,4,5]; number 7
		// reaches the last index and appends; number 5 hits the equal check and the list is
		// unchanged. After an append, the loop's next step reaches the new entry, matches it and
		// breaks.
		if(bookMakQuestionDataS.size() != 0){
			// keep the list ordered by question number, skipping duplicates
			for(int i = 0; i < bookMakQuestionDataS.size(); i++){
				if(bookMakQuestionDataS.get(i).number == temp.number) break;
				if(bookMakQuestionDataS.get(i).number > temp.number){
					bookMakQuestionDataS.add(i, temp);
					return;
				}
				
				if(i == bookMakQuestionDataS.size()-1){
					bookMakQuestionDataS.add(temp);
				}
			}
		}else{
			bookMakQuestionDataS.add(temp);
		}
		
	}
	
	/**
	 * Removes only the first entry with that number; -1 is treated as "no question" and ignored.
	 */
	public static void removeBookMakDataS(int questionNumber){
		if(bookMakQuestionDataS != null && questionNumber != -1){
			for(int i = 0; i < bookMakQuestionDataS.size(); i++){
				if(bookMakQuestionDataS.get(i).number == questionNumber){
					bookMakQuestionDataS.remove(i);
					return;
				}
			}
		}
	}
	
	
	
}
