package mevs.lge.com.exam.question;

/**
 * 문제에 대한 하나에 보기이다.
 *
 */
public class ViewSData {
	
	public String id = null;
	//실제 보기 텍스트
	public String viewText = "";
	//실제 보기 사진
	public String viewImage = null;
	//선택된 문제인지 아닌지인식
	public boolean isMaking = false;
	//정답인지 인식
	public boolean isCorect = false;
	
	/**
	 * id is compared with each comma-separated entry in QuestionData.setMakingNumID.
	 */
	public ViewSData(String id){
		this.id = id;
	}
}
