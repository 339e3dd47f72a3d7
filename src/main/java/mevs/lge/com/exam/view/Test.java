/*
 * Holds one exam question screen as a complete HTML page in a single string: a header with a
 * bookmark checkbox and two buttons, the question text and image, four radio answers, and
 * previous/next links. The page's scripts read the checked radio and pass its value to a
 * JavaScript interface exposed as window.android. Two page functions, checkedID and setReviewExam,
 * let the hosting side tick a radio by id or set the review button's value.
 */
package mevs.lge.com.exam.view;

/**
 * Only holds the markup; no method here reads or loads the string.
 */
public class Test {
	/**
	 * Each bridge call follows one pattern: scan the radios named viewRadio, pass the first
	 * checked one's value and return, else call the bridge without it. goAppReview and goAppAll
	 * then call goReview() and goAll() with no argument. goAppmoveAndBookAndSave sends the value,
	 * the move step (-1 from the previous link, 1 from the next link) and the bookmark checkbox
	 * state, or null, move and true when nothing is checked. The radios declare no value
	 * attribute, so by the HTML rules a checked one reports "on". The body blocks the context
	 * menu, dragging and text selection, and the viewport pins the scale at 0.5.
	 */
	private String examHtml = "<!DOCTYPE html><html><head><meta charset=\"utf-8\" /><title></title>" +
	"<meta name=\"author\" content=\"\" />" +
	"<meta name=\"keywords\" content=\"\" />" +
	"<meta name=\"description\" content=\"\" />" +
	"<meta name=\"viewport\" content=\"user-scalable=yes, initial-scale=0.5, maximum-scale=0.5, minimum-scale=0.5, width=device-width, target-densitydpi=medium-dpi\">" +
	"<meta name=\"format-detection\" content=\"telephone=no\" />" +
	"<link rel=\"stylesheet\" type=\"text/css\" href=\"css/mreset.css\" >" +
	
	"<script type=\"text/javascript\">" +
	"\t/*검토항목 보기*/" +
	"\tfunction goAppReview(){" +
	"\t\tsize = document.getElementsByName(\"viewRadio\").length;" +
	"\t    for(var i = 0; i < size; i++) {" +
	"\t         if(document.getElementsByName(\"viewRadio\")[i].checked) {" +
	"\t             window.android.goReview(document.getElementsByName(\"viewRadio\")[i].value);" +
	"\t             return;" +
	"\t         }" +
	"\t    }" +
	"\t    window.android.goReview();" +
	"\t}" +
	"\t/*네비 보기*/" +
	"\tfunction goAppAll(){" +
	"\t\tsize = document.getElementsByName(\"viewRadio\").length;" +
	"        /* alert(size); */" +
	"        for(var i = 0; i < size; i++) {" +
	"             if(document.getElementsByName(\"viewRadio\")[i].checked) {" +
	"                 /* alert(document.getElementsByName(\"viewRadio\")[i].value); */" +
	"                 window.android.goAll(document.getElementsByName(\"viewRadio\")[i].value);" +
	"                 return;" +
	"             }" +
	"        }" +
	"        window.android.goAll();" +
	"\t}" +
	
	"\t\t/*이동 하거나 북마크 설정하는 함*/" +
	"\tfunction goAppmoveAndBookAndSave(move)" +
	"\t{" +
	"\t\tsize = document.getElementsByName(\"viewRadio\").length;" +
	"        /* alert(size); */" +
	"        for(var i = 0; i < size; i++) {" +
	"             if(document.getElementsByName(\"viewRadio\")[i].checked) {" +
	"                 /* alert(document.getElementsByName(\"viewRadio\")[i].value); */" +
	"                 window.android.moveAndBookAndSave(document.getElementsByName(\"viewRadio\")[i].value,move,document.getElementById(\"nMakingFg\").checked);" +
	"                 return;" +
	"             }" +
	"        }" +
	"        window.android.moveAndBookAndSave(null,move,true);" +
	"\t}" +
	
	"\t\t/*마킹 함수*/" +
	"\tfunction goAppBookMak(){" +
	"\t\t window.android.bookMak(document.getElementById(\"nMakingFg\").checked);" +
	"\t}" +
	
	"\t\t/*채크하는 함수*/" +
	"\tfunction checkedID(id){" +
	"\t\t/* alert(id); */" +
	"\t\tdocument.getElementById(id).checked = true;" +
	"\t}" +
	
	"\t\t/*검토필요문항 개수 설정하는 함수*/" +
	"\tfunction setReviewExam(reviewExam){" +
	"\t\tdocument.getElementById(\"reviewExam\").value = reviewExam;" +
	"\t}" +
	
	"\t\t</script>" +
	
	"<!--[if IE]><script src=\"js/html5.js\"></script><![endif]-->" +
	"</head>" +
	"<body  oncontextmenu=\"return false\" ondragstart=\"return false\" onselectstart=\"return false\"><form method=\"post\" name=\"item\">" +
	"<div id=\"wrap\">" +
	"  <div class=\"question\">" +
	"    <header>" +
	"      <h1 id=\"examNumber\">1번</h1>" +
	"      <div class=\"testView\">" +
	"        <ul>" +
	"          <li>" +
	"            <input type=\"checkbox\" id=\"nMakingFg\" onclick=\"goAppBookMak();\"/>" +
	"            <label for=\"nMakingFg\"><span></span><em>북마크 여부</em></label>" +
	"          </li>" +
	"          <li><button type=\"button\" id=\"reviewExam\" onclick=\"goAppReview();\">검토필요문항</button>" +
	"          </li>" +
	"          <li>" +
	"            <button type=\"button\" id=\"examAll\" onclick=\"javascript:goAppAll();\"/>전체현황</button>" +
	"          </li>" +
	"        </ul>" +
	"      </div>" +
	"    </header>" +
	"    <section id=\"questionText\" class=\"qText\">아래 그림은 LG Mobile 홈페이지에서 제공 하는 프로그램이다. 이 프로그램의 기능이 아닌 것은?</section>" +
	"  </div>" +
	"  <!-- 문제의 이미지가 있다면 -->" +
	"  <section id=\"questionImage\" class=\"qImage\"> <img src=\"images/qImage.png\" alt=\"문제의 이미지\"></section>" +

	"  <!-- 답 리스트 -->" +
	"  <section class=\"qList\">" +
	"    <ul>" +
	"      <li>" +
	"        <input type=\"radio\" id=\"viewRadio1\" name=\"viewRadio\"/>" +
	"        <label for=\"viewRadio1\"><span></span><em id=\"viewImage1\">이미지</em> 사용설명서 다운로드</label>" +
	"      </li>" +
	"      <li>" +
	"        <input type=\"radio\" id=\"viewRadio2\" name=\"viewRadio\"/>" +
	"        <label for=\"viewRadio2\"><span></span><em id=\"viewImage2\">이미지</em> 스마트폰 업그레이드</label>" +
	"      </li>" +
	"      <li>" +
	"        <input type=\"radio\" id=\"viewRadio3\" name=\"viewRadio\"/>" +
	"        <label for=\"viewRadio3\"><span></span><em id=\"viewImage3\">이미지</em> 어플로 잠겨진 비밀번호 확인</label>" +
	"      </li>" +
	"      <li>" +
	"        <input type=\"radio\" id=\"viewRadio4\" name=\"viewRadio\"/>" +
	"        <label for=\"viewRadio4\"><span></span><em id=\"viewImage4\">이미지</em> 패턴락 리셋 (안드로이드 탑재)</label>" +
	"      </li>" +
	"    </ul>" +
	"  </section>" +
	"  <footer>" +
	"  <ul>" +
	"  \t<li><a href=\"javascript:goAppmoveAndBookAndSave(-1);\" class=\"before\"><img src=\"images/btn_arrow_left.png\" alt=\"btnArrow\">이전문항보기</a></li>" +
	"    <li><a href=\"javascript:goAppmoveAndBookAndSave(1);\" class=\"after\">다음문항보기<img src=\"images/btn_arrow_right.png\" alt=\"btnArrow\"></a></li>" +
	"  </ul>" +
	"  </footer>" +
	"</div>" +
	"</form>" +
	"</body>" +
	"</html>";
}
