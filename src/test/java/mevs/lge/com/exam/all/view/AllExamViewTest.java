package mevs.lge.com.exam.all.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebView;

import com.norvavan.imsqti.QTIParser;
import com.sun.net.httpserver.HttpServer;

import common.base.BaseActivity;
import common.db.DBHelper;
import common.net.HttpAsyncManager;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.question.QuestionData;
import mevs.lge.com.user.UserInfo;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The exam screen in the exam service: the first question's page, and a chosen answer saved and sent. */
@RunWith(RobolectricTestRunner.class)
public class AllExamViewTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** Until the main looper has run what the exam's worker threads posted and the condition holds. */
	private void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** As Android makes a service: its views' context is the service itself. */
	private static AllExamService startService(Application app) {
		AllExamService service = new AllExamService();
		Context base = app.getBaseContext().createConfigurationContext(app.getResources().getConfiguration());
		ReflectionHelpers.callInstanceMethod(base, "setOuterContext", ClassParameter.from(Context.class, service));
		ReflectionHelpers.callInstanceMethod(Service.class, service, "attach", ClassParameter.from(Context.class, base),
				ClassParameter.from(ActivityThread.class, null), ClassParameter.from(String.class, AllExamService.class.getName()),
				ClassParameter.from(IBinder.class, null), ClassParameter.from(Application.class, app), ClassParameter.from(Object.class, null));
		service.onCreate();
		return service;
	}

	@Test
	public void showsTheQuestionAndSavesAndSendsTheAnswer() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requests.add(exchange.getRequestURI().getPath() + "?" + new String(exchange.getRequestBody().readAllBytes()));
			byte[] answer = "{\"resultCode\":0,\"resultMsg\":\"\",\"time\":600}".getBytes();
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		try {
			HttpAsyncManager.URL_IP = "http://127.0.0.1:" + server.getAddress().getPort() + "/svc/com/app/exam/";

			// the downloaded package of exam 7, subject 3: two questions of the library's sample
			File pkg = tmp.newFolder("pkg");
			File sample = new File("src/test/resources/qti/pkg");
			for (String name : new String[]{"imsmanifest.xml", "items/item1.xml", "items/item2.xml", "images/q1.png", "images/d.png"}) {
				File copy = new File(pkg, name);
				copy.getParentFile().mkdirs();
				Files.copy(new File(sample, name).toPath(), copy.toPath());
			}
			Files.write(new File(pkg, "test.xml").toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><assessmentTest identifier=\"T1\"><testPart identifier=\"P1\">"
					+ "<assessmentSection identifier=\"S1\"><assessmentItemRef identifier=\"Q001\" href=\"items/item1.xml\"/>"
					+ "<assessmentItemRef identifier=\"Q002\" href=\"items/item2.xml\"/></assessmentSection></testPart></assessmentTest>").getBytes());
			BaseActivity.DOWN_FILE_FOLDER = tmp.newFolder("Package").getPath() + "/";
			File downloaded = new File(BaseActivity.DOWN_FILE_FOLDER + "7_3.imsqti");
			ZipFile zip = new ZipFile(downloaded);
			for (File file : pkg.listFiles()) {
				if (file.isDirectory()) {
					zip.addFolder(file, new ZipParameters());
				} else {
					zip.addFile(file, new ZipParameters());
				}
			}

			// as ReadyExamActivity leaves it for a fixed exam
			Application app = RuntimeEnvironment.getApplication();
			UserInfo.id = "u1";
			UserInfo.cLoginToken = "tok";
			UserInfo.selectEvaluationId = 7;
			UserInfo.selectSubjectId = 3;
			UserInfo.selectMenu = 1;
			UserInfo.deletFolder = BaseActivity.DOWN_FILE_FOLDER + "ex/7_3.imsqti";
			new File(UserInfo.deletFolder).mkdirs();
			UserInfo.assessmentTest = new QTIParser().parsePackage(UserInfo.deletFolder, downloaded);
			UserInfo.DB = new DBHelper(app, "7_3_u1", null, 2);

			AllExamService service = startService(app);
			WebView examWebView = (WebView) service.allExamView.findViewById(R.id.examWebView);
			idleUntil(() -> shadowOf(examWebView).getLastLoadDataWithBaseURL() != null);
			QuestionData first = UserInfo.questionDataS.get(0);
			assertTrue(shadowOf(examWebView).getLastLoadDataWithBaseURL().data.contains(first.questionText));

			// the page's radio reports the choice at once (move 0)
			String choice = first.viewSData.get(1).id;
			AllExamView.ExamJavaScript page = (AllExamView.ExamJavaScript) shadowOf(examWebView).getJavascriptInterface("android");
			page.moveAndBookAndSave(choice, 0, false);
			String sent = "/svc/com/app/exam/AES_ANSWER.json?sSabun=u1&cLoginToken=tok&nExamCd=7&nSubjectCd=3&cQuestionID=" + first.questionId + "&cMarkingNumID=" + choice;
			idleUntil(() -> requests.contains(sent));
			assertTrue(requests.toString(), requests.contains(sent));
			assertEquals(choice, UserInfo.DB.selectTN_QUESTION().stream().filter(row -> row.questionId.equals(first.questionId)).findFirst().get().getMakingNumID());
			assertEquals(1, UserInfo.DB.selectTN_QUESTIONNoNoAnswerCount());
			assertEquals(1, service.examTopView.etcCount);
			service.examTopView.stopTimeThread();
		} finally {
			server.stop(0);
		}
	}
}
