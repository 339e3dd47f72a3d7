/*
 * Part of the replacement of the app's exam server, for running and testing the app here (see ExamServer).
 * Its state and rules: companies, users and their passwords, login tokens, exams of each mode with their
 * subjects and windows, places, registrations, exam sessions (started, answers, completed, disqualified),
 * notices and surveys. The seed is stubs/server/data/seed.json; each answer carries the fields that the app
 * reads from it.
 */
package examserver;

import examserver.ExamPackage.Question;

import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Clock;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ExamState {

	static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss");
	static final long DAY = 24 * 3600 * 1000L;
	/** Notices and surveys per page of AES_NOTICE_LIST / AES_SERVEY_LIST. */
	static final int PAGE = 3;
	/** The protocols that carry no login token. */
	static final Set<String> OPEN = new HashSet<String>(Arrays.asList("AES_VERINFO", "AES_COMPANY_LIST", "AES_LOGIN",
			"AES_TOKEN", "AES_NOTICE_AWAKE", "AES_CERTIFICATION", "AES_NOTICE_VIEW", "AES_LOGOUT"));

	/** An exam session of one user in one subject. */
	static final class Session {
		final JSONObject subject;
		Long start;
		boolean completed, disqualified;
		int score100;
		long minLeft = Long.MAX_VALUE;
		final Map<String, String> answers = new LinkedHashMap<String, String>();
		final List<Integer> monitor = new ArrayList<Integer>();

		Session(JSONObject subject) {
			this.subject = subject;
		}
	}

	/** The clock of every date and time that the server gives and compares. */
	Clock clock = Clock.systemDefaultZone();
	/** Where requests and the e-mails that the server would send are written; none when null. */
	PrintStream log;

	final JSONObject seed;
	final Map<String, ExamPackage> packages = new HashMap<String, ExamPackage>();
	final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	final Map<Integer, JSONObject> exams = new LinkedHashMap<Integer, JSONObject>();
	final Map<Integer, JSONObject> subjects = new LinkedHashMap<Integer, JSONObject>();
	/** login token -> sSabun */
	final Map<String, String> tokens = new HashMap<String, String>();
	/** sSabun/nSubjectCd -> {sSosokNm, cPhone} */
	final Map<String, JSONObject> registrations = new LinkedHashMap<String, JSONObject>();
	/** sSabun/nSubjectCd -> session */
	final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	/** files sent in multipart bodies, by file name */
	final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();

	ExamState(File data) throws Exception {
		seed = new JSONObject(new String(Files.readAllBytes(new File(data, "seed.json").toPath()), StandardCharsets.UTF_8));
		long now = now();
		for (JSONObject user : list(seed, "users")) users.put(upper(user.getString("sSabun")), user);
		for (JSONObject exam : list(seed, "exams")) {
			long start = now + exam.getInt("startDays") * DAY, end = now + exam.getInt("endDays") * DAY;
			exam.put("start", start).put("end", end).put("dStartDt", date(start)).put("dEndDt", date(end));
			exams.put(exam.getInt("nExamCd"), exam);
			for (JSONObject subject : list(exam, "subjects")) {
				String name = subject.getString("package");
				if (!packages.containsKey(name)) packages.put(name, new ExamPackage(new File(data, "packages/" + name)));
				subject.put("nExamCd", exam.getInt("nExamCd")).put("start", start).put("end", end)
						.put("dStartDt", date(start)).put("dEndDt", date(end)).put("dDownStartDt", date(start)).put("dDownEndDt", date(end))
						.put("packageNm", "PKG_" + exam.getInt("nExamCd") + "_" + subject.getInt("nSubjectCd") + "_" + name + ".imsqti");
				subjects.put(subject.getInt("nSubjectCd"), subject);
			}
		}
		for (JSONObject notice : list(seed, "notices")) notice.put("dRegDt", date(now - notice.getInt("daysAgo") * DAY));
		for (JSONObject survey : list(seed, "surveys")) survey.put("dEndDt", date(now + survey.getInt("endDays") * DAY));
	}

	/** The JSON answer to the protocol name (AES_...) for the request's fields; files is the URL under which the data files are served. */
	synchronized JSONObject answer(String name, Map<String, String> p, String files) throws JSONException {
		String user = null;
		if (!OPEN.contains(name) && (user = user(p)) == null) {
			return result(999, "Your login has ended or was replaced by another login. Please log in again.");
		}
		JSONObject subject = subjects.get(number(p.get("nSubjectCd")));
		JSONObject exam = exams.get(number(p.get("nExamCd")));
		JSONArray list = new JSONArray();
		switch (name) {
		case "AES_VERINFO":
			return ok().put("cVersion", seed.getString("cVersion"));
		case "AES_COMPANY_LIST":
			return ok().put("companyList", seed.getJSONArray("companies"));
		case "AES_LOGIN": {
			JSONObject u = users.get(upper(p.get("sSabun")));
			if (u == null || !u.getString("cJumin").equals(p.get("cJumin"))) return result(1, "The ID or the password is wrong.");
			String token = UUID.randomUUID().toString().replace("-", "");
			tokens.put(token, upper(p.get("sSabun")));
			if (p.containsKey("phoneNumber")) u.put("phone", p.get("phoneNumber"));
			return ok().put("cLoginToken", token).put("cExpireFg", u.getString("cExpireFg")).put("sTimeZoneId", clock.getZone().getId());
		}
		case "AES_LOGIN_INFO": {
			JSONObject u = users.get(user);
			return ok().put("sNm", u.getString("sNm")).put("sSosokNm", u.getString("sSosokNm")).put("nCompanyCd", user.substring(0, user.indexOf('_')));
		}
		case "AES_TOKEN": {
			JSONObject u = users.get(upper(p.get("sSabun")));
			if (u != null && p.containsKey("sUserToken")) u.put("sUserToken", p.get("sUserToken"));
			return ok();
		}
		case "AES_NOTICE_AWAKE":
			return ok().put("sContent", seed.getJSONObject("awake").getString("sContent")).put("cAppExitFg", seed.getJSONObject("awake").getString("cAppExitFg"));
		case "AES_CERTIFICATION": {
			JSONObject u = users.get(upper(p.get("sSabun")));
			if (u == null || !u.getString("sNm").equals(p.get("sNm")) || !u.getString("sEmail").equalsIgnoreCase(p.get("sEmail"))) {
				return result(1, "No employee has this name, ID and e-mail.");
			}
			String temporary = UUID.randomUUID().toString().replace("-", "").substring(0, 9);
			u.put("cJumin", temporary).put("cExpireFg", "Y");
			if (log != null) log.println("mail to " + u.getString("sEmail") + ": your temporary password is " + temporary);
			return result(0, "A temporary password was sent to " + u.getString("sEmail") + ".");
		}
		case "AES_PASSWORD_CHANGE": {
			JSONObject u = users.get(user);
			String next = p.get("newCJumin");
			if (next == null || next.isEmpty()) return result(1, "Enter the new password.");
			if (!u.getString("cJumin").equals(p.get("cJumin")) && !u.getString("cJumin").equals(next)) return result(1, "The current password is wrong.");
			u.put("cJumin", next).put("cExpireFg", "N");
			return ok();
		}
		case "AES_LOGOUT": {
			String who = tokens.get(p.get("cLoginToken"));
			if (who != null) tokens.values().removeIf(who::equals);
			return ok();
		}
		case "AES_GET_EXAM":
			for (JSONObject e : exams.values()) {
				if (e.getInt("cType") == number(p.get("cType")) && !closed(e)) list.put(pick(e, "nExamCd", "sNm", "dStartDt", "dEndDt", "cCancelFg"));
			}
			return ok().put("examInfoList", list);
		case "AES_GET_SUBJECT":
			for (JSONObject s : subjectsOf(exam)) list.put(pick(s, "nSubjectCd", "sNm", "dStartDt", "dEndDt", "dDownStartDt", "dDownEndDt"));
			return ok().put("subjectInfoList", list);
		case "AES_GET_CANDIDATE_LIST":
			for (JSONObject s : subjects.values()) {
				JSONObject e = exams.get(s.getInt("nExamCd"));
				if (registrations.containsKey(key(user, s)) && e.getInt("cType") == number(p.get("cType"))) {
					list.put(pick(s, "sNm", "nExamCd", "nSubjectCd").put("examNm", e.getString("sNm")));
				}
			}
			return ok().put("subjectInfoList", list);
		case "AES_GET_TIME":
			return ok().put("dNowDt", date(now())).put("dDownStartDt", subject == null ? "" : subject.getString("dDownStartDt"))
					.put("dDownEndDt", subject == null ? "" : subject.getString("dDownEndDt"));
		case "AES_NOTICE_LIST":
			return ok().put("noticeList", page(list(seed, "notices"), "nId", p, "sTitle", "dRegDt", "sNm"));
		case "AES_SERVEY_LIST":
			return ok().put("noticeList", page(list(seed, "surveys"), "nSulmunCd", p, "sTitle", "dEndDt", "sNm", "url"));
		case "AES_NOTICE_VIEW":
			for (JSONObject n : list(seed, "notices")) {
				if (n.getInt("nId") == number(p.get("nId"))) {
					String image = n.getString("sImgPath");
					return ok().put("sImgPath", image.isEmpty() ? "" : files + image).put("sTitle", n.getString("sTitle"))
							.put("dEditDt", n.getString("dRegDt")).put("sContent", n.getString("sContent"));
				}
			}
			return result(1, "The notice was not found.");
		case "AES_RESULT_LIST":
			for (JSONObject e : exams.values()) {
				boolean finished = false;
				for (JSONObject s : subjectsOf(e)) {
					finished |= registrations.containsKey(key(user, s)) && (session(user, s).completed || closed(s));
				}
				if (finished) list.put(pick(e, "nExamCd", "sNm", "dStartDt", "dEndDt"));
			}
			return ok().put("examInfoList", list);
		case "AES_SUBJECT_LIST":
			for (JSONObject s : subjectsOf(exam)) {
				if (session(user, s).completed) list.put(pick(s, "sNm", "nSubjectCd", "dStartDt", "dEndDt"));
			}
			return ok().put("subjectInfoList", list);
		case "AES_RESULT_VIEW":
			for (JSONObject s : subjectsOf(exam)) {
				if (!registrations.containsKey(key(user, s))) continue;
				Session session = session(user, s);
				JSONObject item = pick(s, "sNm", "dStartDt", "dEndDt").put("cStatus", session.completed ? 1 : 0)
						.put("nQuestionCnt", packages.get(s.getString("package")).questions.size());
				if (session.completed) {
					item.put("cDisqalifyFg", yn(session.disqualified)).put("nScore100", String.valueOf(session.score100)).put("percentRank", rank(session) + "%");
				}
				list.put(item);
			}
			return ok().put("subjectInfoList", list);
		}
		if (subject == null) return result(-100, "This exam is not offered.");
		String key = key(user, subject);
		Session session = session(user, subject);
		switch (name) {
		case "AES_SOSOK_LIST":
			JSONArray places = subject.getJSONArray("places");
			for (int i = 0; i < places.length(); i++) list.put(new JSONObject().put("sSosokNm", places.getString(i)));
			return ok().put("sosokList", list);
		case "AES_CANDIDATE_INFO":
			if (!registrations.containsKey(key)) return result(1, "You are not registered for this subject.");
			return ok().put("sSosokNm", registrations.get(key).getString("sSosokNm"));
		case "AES_CANDIDATE": {
			if (closed(subject)) return result(3, "The exam is closed.");
			String place = p.containsKey("sSosokNm") ? p.get("sSosokNm") : users.get(user).getString("sSosokNm");
			registrations.put(key, new JSONObject().put("sSosokNm", place).put("cPhone", p.containsKey("cPhone") ? p.get("cPhone") : ""));
			return ok();
		}
		case "AES_CANCEL_CANDIDATE":
			if (!"Y".equals(exams.get(subject.getInt("nExamCd")).getString("cCancelFg"))) return result(2, "This exam can't be cancelled.");
			if (session.start != null || session.completed) return result(2, "The exam has already started.");
			registrations.remove(key);
			return ok();
		case "AES_EXAM_REQ_COMPLETE":
		case "AES_EXAM_REQ_START":
			if (!registrations.containsKey(key)) return result(4, "You are not registered for this subject.");
			if (session.completed) return result(2, "You have already completed this subject.");
			if (closed(subject)) return result(3, "The exam is closed.");
			return ok();
		case "AES_EXAM_START":
			if (!registrations.containsKey(key)) return result(4, "You are not registered for this subject.");
			if (session.completed || closed(subject)) return result(-100, "This exam is over.");
			if (!subject.getString("packageNm").equals(p.get("packageNm"))) return result(6, "The exam package has changed. Please download it again.");
			if (session.start == null) session.start = now();
			for (Map.Entry<String, String> a : session.answers.entrySet()) {
				list.put(new JSONObject().put("cQuestionID", a.getKey()).put("cMarkingNumID", a.getValue()));
			}
			return ok().put("cMonitorCandidateFg", 0).put("aswerList", list);
		case "AES_SUBJECT_TIME":
			return ok().put("time", timeLeft(session));
		case "AES_ANSWER": {
			String id = p.get("cQuestionID"), mark = p.get("cMarkingNumID");
			if (session.completed || id == null) return ok();
			if (mark == null || mark.isEmpty() || "E".equals(mark)) session.answers.remove(id);
			else session.answers.put(id, mark);
			return ok();
		}
		case "AES_LOG_SEND":
			session.monitor.add(number(p.get("nMonitorType")));
			return ok();
		case "AES_COMPLETE":
			complete(session);
			return ok().put("cDisqalifyFg", yn(session.disqualified));
		case "AES_GET_ANSWER":
			return review(user, subject, session, files);
		}
		return result(-999, "Unknown protocol " + name + ".");
	}

	/** The subject whose package AES_REQ_DN sends, or null when the token or the subject is unknown. */
	synchronized JSONObject download(Map<String, String> p) throws JSONException {
		return user(p) == null ? null : subjects.get(number(p.get("nSubjectCd")));
	}

	/** The questions with their correct choices and the user's answers, for study subjects and completed ones. */
	private JSONObject review(String user, JSONObject subject, Session session, String files) throws JSONException {
		JSONObject exam = exams.get(subject.getInt("nExamCd"));
		if (exam.getInt("cType") != 3 && !session.completed) return result(-100, "The answers of this subject are not open yet.");
		ExamPackage pkg = packages.get(subject.getString("package"));
		String folder = files + "packages/" + pkg.name + "/";
		JSONArray list = new JSONArray();
		for (Question q : pkg.questions) {
			JSONArray views = new JSONArray();
			for (Map.Entry<String, String[]> c : q.choices.entrySet()) {
				views.put(new JSONObject().put("cViewID", c.getKey()).put("sView", c.getValue()[0])
						.put("sImgPath", c.getValue()[1].isEmpty() ? "" : folder + c.getValue()[1]).put("cCorrectFg", yn(q.correct.contains(c.getKey()))));
			}
			String mark = session.answers.get(q.id);
			list.put(new JSONObject().put("cQuestionID", q.id).put("sQuestion", q.prompt).put("sImgPath", q.image.isEmpty() ? "" : folder + q.image)
					.put("cMarkingNumID", mark == null ? "E" : mark).put("sQuestionTypeNm", "multiple".equals(q.cardinality) ? "Multiple answers" : "Single answer")
					.put("sExamDomainNm", q.section).put("sFrequencyNm", correctRate(subject, q)).put("sExamTypeNm", exam.getString("sNm"))
					.put("sProductNm", pkg.title).put("sLargeSubjectNm", subject.getString("sNm")).put("sExplanation", q.explanation).put("viewList", views));
		}
		return ok().put("questionList", list);
	}

	/** The user's session in the subject; one whose time has run out is completed here. */
	Session session(String user, JSONObject subject) throws JSONException {
		Session session = sessions.get(key(user, subject));
		if (session == null) sessions.put(key(user, subject), session = new Session(subject));
		if (session.start != null && !session.completed && timeLeft(session) == 0) complete(session);
		return session;
	}

	/** Seconds left: the duration from the session's start, within the exam window; it never rises. */
	long timeLeft(Session session) throws JSONException {
		if (session.completed) return 0;
		long now = now(), duration = session.subject.getLong("minutes") * 60000;
		long left = Math.min(session.subject.getLong("end") - now, session.start == null ? duration : duration - (now - session.start));
		left = Math.max(0, Math.min(session.minLeft, left / 1000));
		if (session.start != null) session.minLeft = left;
		return left;
	}

	/** Scores the stored answers against the package's correct responses, by choice identifier; repeats change nothing. */
	void complete(Session session) throws JSONException {
		if (session.completed) return;
		session.completed = true;
		List<Question> questions = packages.get(session.subject.getString("package")).questions;
		int correct = 0;
		for (Question q : questions) {
			if (q.correct.equals(choices(session.answers.get(q.id)))) correct++;
		}
		session.score100 = Math.round(100f * correct / questions.size());
		int misconduct = 0;
		for (int type : session.monitor) {
			if (type == 1 || type == 5) misconduct++;
		}
		session.disqualified = misconduct >= 3;
	}

	/** The top percentage among the subject's completed sessions: ceil(100 * (those scoring higher + 1) / all). */
	int rank(Session session) {
		int all = 0, higher = 0;
		for (Session other : sessions.values()) {
			if (other.subject == session.subject && other.completed) {
				all++;
				if (other.score100 > session.score100) higher++;
			}
		}
		return (int) Math.ceil(100.0 * (higher + 1) / all);
	}

	private String correctRate(JSONObject subject, Question q) {
		int all = 0, correct = 0;
		for (Session other : sessions.values()) {
			if (other.subject == subject && other.completed) {
				all++;
				if (q.correct.equals(choices(other.answers.get(q.id)))) correct++;
			}
		}
		return all == 0 ? "" : Math.round(100f * correct / all) + "%";
	}

	private static Set<String> choices(String mark) {
		Set<String> set = new TreeSet<String>();
		if (mark != null) {
			for (String id : mark.split(",")) {
				if (!id.trim().isEmpty()) set.add(id.trim());
			}
		}
		return set;
	}

	private JSONArray page(List<JSONObject> all, String id, Map<String, String> p, String... fields) throws JSONException {
		JSONArray list = new JSONArray();
		int after = p.containsKey(id) ? number(p.get(id)) : Integer.MAX_VALUE;
		for (int i = all.size() - 1; i >= 0 && list.length() < PAGE; i--) {
			if (all.get(i).getInt(id) < after) list.put(pick(all.get(i), fields).put(id, all.get(i).getInt(id)));
		}
		return list;
	}

	private String user(Map<String, String> p) {
		String user = tokens.get(p.get("cLoginToken"));
		return user != null && user.equals(upper(p.get("sSabun"))) ? user : null;
	}

	private List<JSONObject> subjectsOf(JSONObject exam) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : subjects.values()) {
			if (exam != null && s.getInt("nExamCd") == exam.getInt("nExamCd")) list.add(s);
		}
		return list;
	}

	private boolean closed(JSONObject examOrSubject) throws JSONException {
		return examOrSubject.getLong("end") <= now();
	}

	private long now() {
		return clock.millis();
	}

	private String date(long millis) {
		return DATE.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), clock.getZone()));
	}

	private static String key(String user, JSONObject subject) {
		return user + "/" + subject.optInt("nSubjectCd");
	}

	private static List<JSONObject> list(JSONObject parent, String name) throws JSONException {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray array = parent.getJSONArray(name);
		for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
		return list;
	}

	private static JSONObject pick(JSONObject from, String... fields) throws JSONException {
		JSONObject to = new JSONObject();
		for (String field : fields) to.put(field, from.get(field));
		return to;
	}

	private static int number(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static String upper(String value) {
		return value == null ? null : value.toUpperCase();
	}

	private static String yn(boolean value) {
		return value ? "Y" : "N";
	}

	private static JSONObject ok() throws JSONException {
		return result(0, "");
	}

	static JSONObject result(int code, String message) throws JSONException {
		return new JSONObject().put("resultCode", code).put("resultMsg", message);
	}
}
