package common.comclass;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckPassword {

    /**
     * Demo: prints 4 for the first sample (it contains "1111") and 0 for the second (three
     * classes, length 7).
     */
    public static void main(String[] args) throws Exception {
        // 스트링값을 받아 비밀번호로 사용 가능 여부를 검사함
        System.out.println( passwordCheck("aaaaac111121") );
        System.out.println( passwordCheck("####SSa") );
    }

    /*
     * 스트링값을 받아 비밀번호로 사용 가능 여부를 검사함
     * 0:OK, 1:EMPTY, 2:LENGTH, 3:SPACE, 4:SERIAL
     */
    public static final int OK =0;
    public static final int EMPTY =1;
    public static final int LENGTH =2;  
    public static final int SPACE =3;
    public static final int SERIAL =4;

    public static int passwordCheck(String data) {
    	// Null reports EMPTY. An empty string has no character classes, so it reports LENGTH.
    	if(data == null) return EMPTY;
    	
        String regx1 = "[0-9]"; //숫자
    	String regx2 = "[a-z]";  //영소문자 
        String regx3 = "[A-Z]";  //영대문자
    	String regx4 = "[^가-힣xfe0-9a-zA-Z\\s]";//특수문자
    	String regx5 = "\\s"; // 스페이스

    	//숫자
    	Pattern p = Pattern.compile(regx1);
    	Matcher m = p.matcher(data);
    	int matchSC = 0;
    	if(m.find())
    		matchSC++;
    	//영소문자 
    	m = Pattern.compile(regx2).matcher(data);
    	if(m.find())
    		matchSC++;
    	//영대문자
    	m = Pattern.compile(regx3).matcher(data);
    	if(m.find())
    		matchSC++;
    	//특수문자
    	m = Pattern.compile(regx4).matcher(data);
    	if(m.find())
    		matchSC++;

    		// 스페이스
    		m = Pattern.compile(regx5).matcher(data);
    		// Whitespace is rejected before the length rules. Under 2 classes always fails, 2
    		// classes need 9+ characters, 3 need 7+, and 4 have no minimum.
    		if(m.find())
    			return SPACE;

    			//문자 종류 수에 따른 최소 길이 검사
    			if(matchSC < 2)
    				return LENGTH;
    			else if(matchSC == 2 && data.length()<9)
    				return LENGTH;
    			else if(matchSC == 3 && data.length()<7)
    				return LENGTH;

    			//같은 숫자 반복, 연속된 숫자 체크
    			int maxLenSC = 4;
    			// Flags four equal digits or four ascending digits. For i=7 the pattern is
    			// "78910", so "7890" is not flagged.
    			for(int i = 0;i<10;i++){
    				m = Pattern.compile("["+i+"]{"+maxLenSC+"}").matcher(data);
    				if(m.find())
    					return SERIAL;

    				m = Pattern.compile(i+""+(i+1)+""+(i+2)+""+(i+3)).matcher(data);
    				if(m.find())
    					return SERIAL;
    			}
    			return OK;
    }
}
