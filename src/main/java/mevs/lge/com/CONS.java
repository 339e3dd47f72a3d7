package mevs.lge.com;

import android.graphics.Color;

import mevs.lge.com.user.UserInfo;

/**
 * 상수파일.
 */
public class CONS {

	/**
	 * Not final, so it can be reassigned; it starts empty.
	 */
	public static String SNS_FILE = "";	//sns 공유할 이미지 파일 디렉토리
	public static final String DB_FILE_NAME = "exam.db";	//db file
	public static final String dateFormat = "yyyy.MM.dd HH:mm:ss";	//출력에 쓰일 날자 형식
	public static final String FILE_EXTENSION = ".imsqti";	//파일 확장자명
	public static final String userData = "userData";	//sharedPreferences 에 저장할 user 정보
	
	public static final String EXAMING = "A";	//시험치고 있음
	public static final String DOWN = "D";	//시험 내려 받음
	public static final String NORMAL = "N";	//기본
	
	public static final int FIXED_TYPE = 1;
	public static final int SPOT_TYPE = 2;
	public static final int STUDY_TYPE = 3;
	
	//sharedPreferences
	public static final String APP_SAVE_ID_KEY = "SAVE_ID"; 
	public static final String APP_SAVE_PASS_KEY = "SAVE_PASS"; 
	public static final String APP_USER_ID_KEY = "Sabun"; 
	public static final String APP_USER_PASS_KEY = "Jumin"; 
	public static final String APP_USER_ID_DUMMY_KEY = "Sabun_DUMMY"; 
	public static final String APP_USER_PASS_DUMMY_KEY = "Jumin_DUMMY"; 
	public static final String APP_STATE_KEY = "APP_STATE"; 
	public static final String APP_SUBJECT_ID_KEY = "subject";		// 과목 ID
	public static final String APP_EVALUATION_ID_KEY = "evaluationId";	//시험 ID
	public static final String APP_SELECT_MENU = "APP_SELECT_MENU";	//시험/설문 메뉴
	public static final String APP_EXAM_TOTAL_TIME_KEY = "APP_EXAM_TOTAL_TIME_KEY";	//시험의 남은 시간 체크
	/**
	 * Private: callers get the full key through getAPP_EXAM_QUESTION_KEY, never this prefix alone.
	 */
	private static final String APP_EXAM_QUESTION_KEY = "EXAM_QUESTION_KEY";		//설문 질문 결과 데이트 체크
	
	//시스템 색
	public static final int NAVI_DARK_BLACK = Color.rgb(17, 17, 17);	//네비게이션 검은색 색상
	public static final int NAVI_PINK = Color.rgb(237, 0, 140);			//네비게이션 핑크 색상
	public static final int NAVI_YELLOW = Color.rgb(255, 255, 0);		//네비게이션 노랑 색상
	public static final int NAVI_TEXT_COLOR = Color.rgb(35, 37, 42);	//텍스트 회색 색상
	
	/**
	 * One key per user, evaluation and subject, read at call time: id "u1", evaluation "7",
	 * subject "3" gives "EXAM_QUESTION_KEY_u1_7_3". An unset field shows up as "null".
	 */
	public static String getAPP_EXAM_QUESTION_KEY() {
		return APP_EXAM_QUESTION_KEY + "_" + UserInfo.id + "_"+ UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId ;
	}
}
