/*
 * Keeps a complete HTML page as a string: a personal-info table with one empty cell per field, and
 * a script function, inHttp, that fills those cells. inHttp takes eight values in the order of its
 * parameter list and writes each one into the element with the same id through innerHTML, so any
 * markup in a value is rendered as HTML.
 */
package mevs.lge.com.user;

public class Test {
	/**
	 * The photo block is replaced only when userImageUrl is not null, not empty and not the text
	 * "null"; otherwise the default image stays. The receipt-number parameter, its assignment and
	 * its table row are all commented out, so examineeNumber is the seventh argument. The
	 * stylesheet and default image use relative paths, resolved against whatever base URL the page
	 * is loaded with, and inHttp can only find its cells after the body has been parsed.
	 */
	private String examHtml = "<!DOCTYPE html>" + 
			"<html>" + 
			"<script type=\"text/javascript\">" + 
			"\tfunction inHttp(" + 
			"\t\t\tuserImageUrl" + 
			"\t\t\t,nameAndNumber" + 
			"\t\t\t,userDepartment" + 
			"\t\t\t,evaluationName" + 
			"\t\t\t,subjectName" + 
			"\t\t\t,examDay" + 
			"\t\t\t/* ,receiptNumber */" + 
			"\t\t\t,examineeNumber" + 
			"\t\t\t,examPlace" + 
			"\t\t\t)" + 
			"\t{" + 
			"\t\tif(userImageUrl != null && userImageUrl != \"\" && userImageUrl != \"null\"){" + 
			"\t\t   document.getElementById(\"userImageUrl\").innerHTML = userImageUrl;" + 
			"\t\t}" + 
			"\t   document.getElementById(\"nameAndNumber\").innerHTML = nameAndNumber;" + 
			"\t   document.getElementById(\"userDepartment\").innerHTML = userDepartment;" + 
			"\t   document.getElementById(\"evaluationName\").innerHTML = evaluationName;" + 
			"\t   document.getElementById(\"subjectName\").innerHTML = subjectName;" + 
			"\t   document.getElementById(\"examDay\").innerHTML = examDay;" + 
			"\t   /* document.getElementById(\"receiptNumber\").innerHTML = receiptNumber; */" + 
			"\t   document.getElementById(\"examineeNumber\").innerHTML = examineeNumber;" + 
			"\t   document.getElementById(\"examPlace\").innerHTML = examPlace;" + 
			"\t}" + 
			"</script>" + 
			"<head>" + 
			"<title>" + 
			"</title>" + 
			"<meta charset=\"utf-8\" />" + 
			"<meta name=\"format-detection\" content=\"telephone=no\" />" + 
			"<link rel=\"stylesheet\" type=\"text/css\" href=\"css/mreset.css\" >" + 
			"</head>" + 
			"<form method=\"post\" name=\"item\">" + 
			"<body oncontextmenu=\"return false\" ondragstart=\"return false\"와 onselectstart=\"return false\">" + 
			"<div id=\"userImageUrl\" class=\"info\">" + 
			"  <div><img class=\"img\" src=\"images/info_img.png\" alt=\"개인정보사진\"></div>" + 
			"</div>" + 
			"<div>" + 
			"  <table class=\"bs1\">" + 
			"    <tr>" + 
			"      <th>성명/사번</th>" + 
			"      <td id=\"nameAndNumber\" ></td>" + 
			"    </tr>" + 
			"    <tr>" + 
			"      <th>소속</th>" + 
			"      <td id=\"userDepartment\" ></td>" + 
			"    </tr>" + 
			"    <tr>" + 
			"      <th>평가명</th>" + 
			"      <td id=\"evaluationName\" ></td>" + 
			"    </tr>" + 
			"    <tr>" + 
			"      <th>과목</th>" + 
			"      <td id=\"subjectName\" ></td>" + 
			"    </tr>" + 
			"    <tr>" + 
			"      <th>평가일</th>" + 
			"      <td id=\"examDay\" ></td>" + 
			"    </tr>" + 
			"    <!--tr>" + 
			"\t\t\t<td>접수번호</td>" + 
			"\t\t\t<td id=\"receiptNumber\" ></td>" + 
			"\t\t</tr-->" + 
			"    <tr>" + 
			"      <th>수험번호</th>" + 
			"      <td id=\"examineeNumber\" ></td>" + 
			"    </tr>" + 
			"    <tr>" + 
			"      <th>시험장소</th>" + 
			"      <td id=\"examPlace\" ></td>" + 
			"    </tr>" + 
			"  </table>" + 
			"</div>" + 
			"</body>" + 
			"</form>" + 
			"</html>";
	
}
