/*
 * Runs RegistrationUserActivity under Robolectric against a local ClinicServer loaded from
 * stubs/clinic/duty_times.csv, with ServerAPI.BASE_URL pointed at its port before each test.
 * Replies reach the activity through the main looper. waitFor therefore alternates idling that
 * looper with short real sleeps until its condition held before an idle and the shared progress
 * dialog is gone. Tests open the screen with or without a doctor extra, pick rows on the wheel
 * dialogs through ShadowDialog, and check the texts, toasts and finishing state, along with the
 * forms the server recorded.
 */
package com.example.administrator.ylyx_user.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import clinic.ClinicServer;
import com.example.administrator.ylyx_user.R;
import com.example.administrator.ylyx_user.application.MainApplication;
import com.example.administrator.ylyx_user.beans.DoctorInfoBean;
import com.example.administrator.ylyx_user.beans.UserInfo;
import com.example.administrator.ylyx_user.server.ServerAPI;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The booking screen in Robolectric against the clinic server stand-in of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationUserActivityTest {

	/**
	 * The tests expect hospital 11 to hold the first two of this doctor's three duty windows and
	 * hospital 12 the third, so these ids must match the CSV rows.
	 */
	private static final String DOCTOR = "{player_id:'1',name:'王医生',doctor_zhiwei:'主任医师',company_name:'心内科',"
			+ "doctor_zy:'高血压',header_img:'w.png',hospital_name:[{id:'11',name:'甲院'},{id:'12',name:'乙院'}]}";

	/** Robolectric's clock starts anew each test, ClickTool's last click stays: keep the clock going forward. */
	private static int minutes;

	private final Gson gson = new Gson();
	private MainApplication app;
	private ClinicServer server;
	/**
	 * Kept so a test can drive lifecycle steps such as destroy after setup.
	 */
	private ActivityController<RegistrationUserActivity> controller;
	private RegistrationUserActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is why BASE_URL is rebuilt from
		// server.port() for each test.
		server = new ClinicServer(0, Path.of("stubs/clinic/duty_times.csv"));
		ServerAPI.BASE_URL = "http://localhost:" + server.port() + "/";
		app = (MainApplication) RuntimeEnvironment.getApplication();
		// Gives a non-empty rand token. The refusal test swaps in an empty UserInfo, whose missing
		// token the server rejects.
		app.userInfo = gson.fromJson("{rand:'r1',name:'张三'}", UserInfo.class);
		// Test n idles n minutes in total. Its taps therefore come later than test n-1's last
		// recorded click, as long as each test idles well under a minute itself.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(++minutes));
	}

	@After
	public void tearDown() {
		server.stop();
		// MainApplication.onCreate initialized this singleton. Destroying it lets the next test's
		// application initialize it afresh.
		ImageLoader.getInstance().destroy();
	}

	private void open(String doctor) {
		Intent intent = new Intent(app, RegistrationUserActivity.class);
		if (doctor != null) {
			// The Serializable bean is written into the Intent under its class name. Without it
			// the screen opens with no doctor.
			intent.putExtra(DoctorInfoBean.class.getName(), gson.fromJson(doctor, DoctorInfoBean.class));
		}
		// setup() runs create, start, resume and visible, so the first times request may already
		// be on its way when this returns.
		controller = Robolectric.buildActivity(RegistrationUserActivity.class, intent).setup();
		activity = controller.get();
	}

	/** Runs the main looper until done held before a run and no request is loading. */
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of about 10 ms, so a reply that never comes fails after roughly ten
		// seconds.
		for (int i = 0; i < 1000; i++) {
			// The server counts a request before its reply is written, so done alone doesn't prove
			// the activity handled it. The dialog check after the idle covers that gap.
			boolean wasDone = done.getAsBoolean();
			shadowOf(Looper.getMainLooper()).idle();
			if (wasDone && !activity.customProgressDialog.isShowing()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("no answer");
	}

	private void answered(int requests) throws InterruptedException {
		// served counts every answered request, times and bookings alike, so callers pass the
		// running total, e.g. 3 after opening, picking a hospital and picking a time.
		waitFor(() -> server.served.get() >= requests);
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private NumberPicker wheel() {
		// The latest dialog is the wheel just opened by a tap.
		return ShadowDialog.getLatestDialog().findViewById(R.id.np_wheel);
	}

	private void sure(int index) {
		// The index is set before Sure so that onClick reads it: sure(1) picks the second row.
		wheel().setValue(index);
		ShadowDialog.getLatestDialog().findViewById(R.id.bt_sure).performClick();
	}

	/** Opens the screen for DOCTOR and chooses a hospital and a time on the wheels. */
	private void choose(int hospital, int time) throws InterruptedException {
		open(DOCTOR);
		// Opening, choosing a hospital and choosing a time each send one request, hence the totals
		// 1, 2 and 3.
		answered(1);
		tap(R.id.tableRow_hospital);
		sure(hospital);
		answered(2);
		tap(R.id.tableRow_diagnose_time);
		sure(time);
		answered(3);
	}

	@Test
	public void opensWithTheDoctorAndAllHisDutyTimes() throws Exception {
		// Set on the application as well as passed in the Intent. The hospital names are expected
		// joined without a separator, and the user name comes from setUp.
		app.doctorInfoBean_private = gson.fromJson(DOCTOR, DoctorInfoBean.class);
		open(DOCTOR);
		assertEquals("王医生", text(R.id.tv_doctor_name));
		assertEquals("主任医师", text(R.id.tv_doctor_position));
		assertEquals("心内科", text(R.id.tv_doctor_group));
		assertEquals("甲院乙院", text(R.id.tv_doctor_team));
		assertEquals("高血压", text(R.id.tv_doctor_good_at));
		assertEquals("张三", text(R.id.tv_user_name));
		assertEquals("预约挂号--王医生", text(R.id.tv_title));
		// The wheel is opened only after the first reply, so it lists the windows of both
		// hospitals.
		answered(1);
		tap(R.id.tableRow_diagnose_time);
		assertArrayEquals(new String[] { "2026-12-20 08:00:00", "2026-12-21 14:00:00", "2026-12-22 08:30:00" },
				wheel().getDisplayedValues());
	}

	@Test
	public void opensEmptyWithoutADoctor() {
		open(null);
		assertEquals("", text(R.id.tv_doctor_name));
		assertEquals("预约挂号", text(R.id.tv_title));
		// With no doctor, the hospital row opens no dialog and sends nothing.
		tap(R.id.tableRow_hospital);
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(0, server.served.get());
	}

	@Test
	public void choosingAHospitalRebuildsTheTimeWheelFromItsWindows() throws Exception {
		open(DOCTOR);
		answered(1);
		tap(R.id.tableRow_hospital);
		// Index 1 is hospital 12, so the rebuilt wheel has just its one window.
		sure(1);
		assertEquals("乙院", text(R.id.tv_to_team));
		answered(2);
		tap(R.id.tableRow_diagnose_time);
		assertArrayEquals(new String[] { "2026-12-22 08:30:00" }, wheel().getDisplayedValues());
	}

	@Test
	public void choosingATimeWritesItAndQuickRepeatTapsAreIgnored() throws Exception {
		open(DOCTOR);
		answered(1);
		tap(R.id.tableRow_diagnose_time);
		sure(1);
		assertEquals("2026-12-21 14:00:00", text(R.id.tv_diagnose_time));
		answered(2);
		// Remembered to show that the quick second tap creates no dialog.
		Dialog before = ShadowDialog.getLatestDialog();
		// Only 100 ms of looper time pass, under ClickTool's 800 ms, so this tap is dropped. The
		// further one-second wait moves the next tap past the interval.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		tap(R.id.tableRow_diagnose_time);
		assertEquals(before, ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tap(R.id.tableRow_diagnose_time);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theRegistrationTypeReachesTheBooking() throws Exception {
		choose(0, 0);
		// The second radio button is expected to send diagnose_type 2, which the server records
		// only for an accepted booking.
		tap(R.id.rb_registration_type2);
		tap(R.id.bt_submit);
		answered(4);
		assertEquals("2", server.bookings.get(0).get("diagnose_type"));
	}

	@Test
	public void submitBooksAndCloses() throws Exception {
		// Indexes 1 and 0 give hospital 12 and its single window. The form must carry both, with
		// type 1 when no radio button is tapped.
		choose(1, 0);
		tap(R.id.bt_submit);
		answered(4);
		assertEquals("挂号成功", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		assertEquals("1", server.bookings.get(0).get("diagnose_type"));
		assertEquals("12", server.bookings.get(0).get("hospital_id"));
		assertEquals("2026-12-22 08:30:00", server.bookings.get(0).get("diagnose_time"));
	}

	@Test
	public void submitChecksTimeThenWindowThenHospital() throws Exception {
		open(DOCTOR);
		answered(1);
		TextView time = activity.findViewById(R.id.tv_diagnose_time);
		// With the window 08:00 to 12:00, a time one minute outside on either side fails the
		// window check. Both edges pass it and fail only because no hospital is chosen, and an
		// empty time fails first. No case reaches the server, so served stays at 1.
		String[][] cases = { { "", "就诊时间不能为空" }, { "2026-12-20 12:01", "所选时间不在医生的值班时间内" },
				{ "2026-12-20 07:59", "所选时间不在医生的值班时间内" }, { "2026-12-20 08:00", "医院不能为空" },
				{ "2026-12-20 12:00", "医院不能为空" } };
		for (String[] c : cases) {
			time.setText(c[0]);
			tap(R.id.bt_submit);
			// The time is the assertion message, so a failure names the case that broke.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
		assertEquals(1, server.served.get());
	}

	@Test
	public void aRefusedBookingShowsFailureAndStays() throws Exception {
		// An empty UserInfo has no rand token, and the server refuses a booking without one. The
		// screen must stay open and nothing is recorded.
		app.userInfo = new UserInfo();
		choose(0, 1);
		tap(R.id.bt_submit);
		answered(4);
		assertEquals("挂号失败", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		assertTrue(server.bookings.isEmpty());
	}

	@Test
	public void noServerShowsTheConnectErrorForTimesAndBooking() throws Exception {
		choose(0, 0);
		// After the first three replies the server goes away, so the next times request and the
		// booking both fail to connect. The one-second idle moves the tap past ClickTool's
		// interval.
		server.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		tap(R.id.tableRow_diagnose_time);
		sure(0);
		// Each failure shows one toast, so counts 1 and 2 mark the times failure and then the
		// booking failure.
		waitFor(() -> ShadowToast.shownToastCount() == 1);
		tap(R.id.bt_submit);
		waitFor(() -> ShadowToast.shownToastCount() == 2);
		assertEquals("连接服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void leavingByBackOrTitleIconSlidesOutAndCleansUp() throws Exception {
		open(null);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Leaving by back is expected to use the slide-out-right exit animation.
		assertEquals(android.R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());

		open(null);
		tap(R.id.img_title_left);
		assertTrue(activity.isFinishing());
		Dialog progress = activity.customProgressDialog;
		// Shown by hand so the next step checks that destroying the activity dismisses it.
		progress.show();
		controller.destroy();
		assertFalse(progress.isShowing());
	}

	@Test
	public void leavingWhileTimesAndBookingLoadDoesNotCrash() throws Exception {
		choose(0, 0);
		tap(R.id.bt_submit);
		tap(R.id.tableRow_hospital);
		sure(0);
		// Destroyed while the booking and a times request are still in flight.
		controller.pause().stop().destroy();
		// Waits in real time for all five replies without idling the looper. The single idle after
		// it then runs the late callbacks against the destroyed activity.
		for (int i = 0; i < 1000 && server.served.get() < 5; i++) {
			Thread.sleep(10);
		}
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// The booking sent before leaving was still accepted.
		assertEquals(1, server.bookings.size());
	}

	@Test
	public void touchesDimControlsAndHideTheKeyboard() {
		open(null);
		View submit = activity.findViewById(R.id.bt_submit);
		// The button dims to 0.5 on ACTION_DOWN and returns to 1 on ACTION_UP. The listener
		// returns false, so the button still receives the touch.
		submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(0.5f, submit.getAlpha(), 0);
		submit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		assertEquals(1f, submit.getAlpha(), 0);

		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(submit, 0);
		View window = activity.getWindow().getDecorView();
		// A touch near the window's bottom-left is expected to reach a view that carries the
		// keyboard-hiding listener.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, window.getHeight() - 1, 0));
		assertFalse(shadowOf(imm).isSoftInputVisible());
	}
}
