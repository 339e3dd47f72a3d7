/*
 * Starts the exam server on a free port with the stub data and a clock the tests can move, then
 * drives it over HTTP. One test has two candidates answer, complete and view results, checking
 * scoring by question identifier and the percent rank. The other moves the clock to check that
 * time left only falls and that running out completes and scores the session.
 */
package examserver;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The exam server replacement's rules that the exam and result jobs rest on: scoring, ranking, time left. */
public class ExamServerTest {

	private ExamServer server;
	private final Clock start = Clock.systemDefaultZone();

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port; url() then gives the address the requests use.
		server = new ExamServer(new File("stubs/server/data"), 0);
		// Both tests replace this clock to move time without waiting.
		server.state.clock = start;
	}

	@After
	public void stopServer() throws Exception {
		server.stop();
	}

	private JSONObject post(String name, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + name + ".json").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}

	/** Logs in, registers for subject 1011 of exam 101 and starts it; gives the S&T&E&J prefix of later bodies. */
	private String startExam(String sabun, String password) throws Exception {
		// The phone number is sent as the literal text null.
		String token = post("AES_LOGIN", "sSabun=" + sabun + "&cJumin=" + password + "&phoneNumber=null").getString("cLoginToken");
		String user = "sSabun=" + sabun + "&cLoginToken=" + token + "&nExamCd=101&nSubjectCd=1011";
		assertEquals(0, post("AES_CANDIDATE", user + "&sSosokNm=서울 센터&cPhone=+821012345678").getInt("resultCode"));
		assertEquals(0, post("AES_EXAM_START", user + "&packageNm=PKG_101_1011_general.imsqti").getInt("resultCode"));
		return user;
	}

	private JSONObject result(String user) throws Exception {
		return post("AES_RESULT_VIEW", user).getJSONArray("subjectInfoList").getJSONObject(0);
	}

	@Test
	public void completionScoresTheStoredAnswersByIdentifierAndRanksTheCandidates() throws Exception {
		String hong = startExam("1_A1001", "abcd13579");
		String kim = startExam("1_a1002", "efgh24680");
		post("AES_ANSWER", hong + "&cQuestionID=general-G1&cMarkingNumID=B");
		post("AES_ANSWER", hong + "&cQuestionID=general-G2&cMarkingNumID=C");
		post("AES_ANSWER", hong + "&cQuestionID=general-G3&cMarkingNumID=D");
		post("AES_ANSWER", kim + "&cQuestionID=general-G1&cMarkingNumID=B,C");
		post("AES_ANSWER", kim + "&cQuestionID=general-G2&cMarkingNumID=C");
		post("AES_ANSWER", kim + "&cQuestionID=general-G3&cMarkingNumID=D");
		post("AES_ANSWER", kim + "&cQuestionID=general-G3&cMarkingNumID=E");
		// Restarting the exam hands back the answers stored so far, with a multiple choice kept as
		// its comma-joined text.
		assertEquals("[{\"cQuestionID\":\"general-G1\",\"cMarkingNumID\":\"B,C\"},{\"cQuestionID\":\"general-G2\",\"cMarkingNumID\":\"C\"}]",
				post("AES_EXAM_START", kim + "&packageNm=PKG_101_1011_general.imsqti").getJSONArray("aswerList").toString());

		assertEquals("N", post("AES_COMPLETE", hong + "&packageNm=PKG_101_1011_general.imsqti").getString("cDisqalifyFg"));
		post("AES_COMPLETE", kim + "&packageNm=PKG_101_1011_general.imsqti");
		post("AES_COMPLETE", kim + "&packageNm=PKG_101_1011_general.imsqti");
		// An answer after completion still gets resultCode 0, but the results below show it was
		// not scored.
		assertEquals(0, post("AES_ANSWER", kim + "&cQuestionID=general-G1&cMarkingNumID=B").getInt("resultCode"));

		JSONObject first = result(hong), second = result(kim);
		// The first candidate got all 3 right for 100, and rank 1 of 2 gives 50%.
		assertEquals("100 50% 1 3", first.getString("nScore100") + " " + first.getString("percentRank") + " " + first.getInt("cStatus") + " " + first.getInt("nQuestionCnt"));
		// The second candidate scores only G2: 1 of 3 is 33, and rank 2 of 2 is 100%. Had the late
		// answer to G1 counted, 2 of 3 would not give 33.
		assertEquals("33 100%", second.getString("nScore100") + " " + second.getString("percentRank"));
		// Once a subject is completed, a completion request reports 2 and a restart reports -100.
		assertEquals(2, post("AES_EXAM_REQ_COMPLETE", kim).getInt("resultCode"));
		assertEquals(-100, post("AES_EXAM_START", kim + "&packageNm=PKG_101_1011_general.imsqti").getInt("resultCode"));
	}

	@Test
	public void timeLeftCountsDownFromTheStartNeverRisesAndEndsTheSession() throws Exception {
		String hong = startExam("1_A1001", "abcd13579");
		post("AES_ANSWER", hong + "&cQuestionID=general-G2&cMarkingNumID=C");
		long full = post("AES_SUBJECT_TIME", hong).getLong("time");
		// A fresh start has about an hour left; the delta of 1 allows for a second passing between
		// calls.
		assertEquals(3600, full, 1);

		server.state.clock = Clock.offset(start, Duration.ofMinutes(10));
		long later = post("AES_SUBJECT_TIME", hong).getLong("time");
		// Ten minutes later, 600 seconds fewer remain.
		assertEquals(full - 600, later, 1);
		server.state.clock = Clock.offset(start, Duration.ofMinutes(5));
		// Moving the clock back does not give time back.
		assertEquals(later, post("AES_SUBJECT_TIME", hong).getLong("time"));
		assertEquals("restarting keeps the start", 0, post("AES_EXAM_START", hong + "&packageNm=PKG_101_1011_general.imsqti").getInt("resultCode"));
		assertEquals(later, post("AES_SUBJECT_TIME", hong).getLong("time"));

		// Past the hour nothing remains, and the session is completed and scored: its one right
		// answer of three gives 33.
		server.state.clock = Clock.offset(start, Duration.ofMinutes(61));
		assertEquals(0, post("AES_SUBJECT_TIME", hong).getLong("time"));
		assertEquals("33", result(hong).getString("nScore100"));
		assertEquals(2, post("AES_EXAM_REQ_COMPLETE", hong).getInt("resultCode"));
	}
}
