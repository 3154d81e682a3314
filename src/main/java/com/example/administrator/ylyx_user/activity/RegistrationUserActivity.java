/*
 * Lets a user book a registration with the one doctor passed in as a serialized DoctorInfoBean. On
 * creation the screen fills in the doctor's profile and builds a hospital picker from the doctor's
 * hospitals. It then asks the server for that doctor's duty times at the picked hospital, and
 * confirming either picker asks again. Each duty-time reply replaces lstDoctorHospitalTimeBean
 * and, through the handler, rebuilds the time picker from that list. Submitting checks the chosen
 * time against those duty slots and requires a hospital id before posting the booking; a success
 * code closes the screen.
 */
package com.example.administrator.ylyx_user.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.ylyx_user.R;
import com.example.administrator.ylyx_user.application.MainApplication;
import com.example.administrator.ylyx_user.beans.DoctorHospitalTimeBean;
import com.example.administrator.ylyx_user.beans.DoctorInfoBean;
import com.example.administrator.ylyx_user.beans.ResultInfo;
import com.example.administrator.ylyx_user.customview.CustomProgressDialog;
import com.example.administrator.ylyx_user.customview.Dialog_Wheel_one;
import com.example.administrator.ylyx_user.server.ServerAPI;
import com.example.administrator.ylyx_user.tool.ClickTool;
import com.example.administrator.ylyx_user.tool.DataUtil;
import com.example.administrator.ylyx_user.tool.DateTool;
import com.example.administrator.ylyx_user.tool.ExitActivity;
import com.example.administrator.ylyx_user.tool.ViewUtil;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * Both the title-bar back image and the submit button, plus the two picker rows, route their
 * clicks to onClick below; each network reply is a nested handler class that reports back through
 * the Handler field by message.
 */
public class RegistrationUserActivity extends Activity implements
		View.OnClickListener {

	private MainApplication mainApplication;

	public CustomProgressDialog customProgressDialog;

	/**
	 * Created with no Looper argument inside onCreate, so its messages are handled on the thread
	 * that runs onCreate.
	 */
	private RegistrationUserActivityHandler handler;

	private Button bt_submit;
	private ImageView img_title_left;
	private TableRow tableRow_diagnose_time;
	private TableRow tableRow_hospital;
	private TextView tv_diagnose_time;

	private ImageView img_doctor;
	private TextView tv_doctor_name;
	private TextView tv_doctor_position;
	private TextView tv_doctor_group;
	private TextView tv_doctor_team;
	private TextView tv_doctor_good_at;
	private TextView tv_to_doctor_name;
	private TextView tv_to_doctor_group;
	private TextView tv_to_doctor_registration_type;
	/**
	 * Shows the hospital chosen in dialog_Wheel_one_hospital; that dialog writes into this view.
	 */
	private TextView tv_to_team;
	private TextView tv_user_name;
	private RadioGroup rg_registration_type;
	private RadioButton rb_registration_type1;
	private RadioButton rb_registration_type2;

	private DoctorInfoBean doctorInfoBean;

	/**
	 * Rebuilt from scratch on every successful duty-time reply, so it holds only the slots of the
	 * latest reply; it stays null until the first reply arrives, and the time row does nothing
	 * until then.
	 */
	private Dialog_Wheel_one dialog_Wheel_one_time;
	private Dialog_Wheel_one dialog_Wheel_one_hospital;

	/**
	 * Duty slots of the doctor at the current hospital, replaced by each getDoctorHospitalTime
	 * reply; null until the first reply, which makes every submit fail the time check.
	 */
	private ArrayList<DoctorHospitalTimeBean> lstDoctorHospitalTimeBean;

	/**
	 * Sent as diagnose_type on submit; the radio group sets it to 1 or 2, and it starts at 1
	 * before any radio change.
	 */
	private int diagnose_type = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitActivity.getInstance().addActivity(this);
		setContentView(R.layout.activity_registration_user);
		mainApplication = MainApplication.getMainApplication();
		customProgressDialog = new CustomProgressDialog(this);
		handler = new RegistrationUserActivityHandler();
		// The doctor arrives under the key DoctorInfoBean's class name; with no extras it stays
		// null, so no hospital picker is built, no duty-time request is made and updateUI leaves
		// the profile views unset.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				doctorInfoBean = (DoctorInfoBean) bundle
						.getSerializable(DoctorInfoBean.class.getName());
			}
		}
		mainApplication.logUtil.d("doctorInfoBean:" + doctorInfoBean);
		// init_UI must run before updateUI, which writes into the views init_UI looks up.
		init_UI();
		updateUI();
		getWindow().getDecorView().setOnTouchListener(
				new ViewUtil.OnTouchListener_softInput_hide());
		// When the application holds a doctorInfoBean_private, its name is appended to the
		// layout's title after "--".
		if (mainApplication.doctorInfoBean_private != null) {
			TextView tv_title = (TextView) findViewById(R.id.tv_title);
			tv_title.setText(tv_title.getText().toString().trim() + "--"
					+ mainApplication.doctorInfoBean_private.getName());
		}
	}

	@Override
	protected void onDestroy() {
		ExitActivity.getInstance().removeActivity(this);
		if (customProgressDialog != null && customProgressDialog.isShowing()) {
			customProgressDialog.dismiss();
			mainApplication.logUtil.d("customProgressDialog.dismiss()");
		}
		// Cleared so that network callbacks arriving after destruction skip their progress counter
		// calls, since each checks for null first.
		customProgressDialog = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back press closes the screen the same way as the title-bar back image.
		mainApplication.finishActivity(this, 3, 0, null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_title_left:
			mainApplication.finishActivity(this, 3, 0, null);
			break;
		case R.id.bt_submit:
			String str_diagnose_time = tv_diagnose_time.getText().toString()
					.trim();
			// Booking needs a time first; the text comes from the time picker, which writes into
			// tv_diagnose_time.
			if (str_diagnose_time == null || str_diagnose_time.length() == 0) {
				Toast.makeText(
						this,
						getString(R.string.app_time)
								+ getString(R.string.app_no_null),
						Toast.LENGTH_SHORT).show();
				break;
			}

			// 医生的值班时间段是否包括用户选的时间
			Boolean isDiagnose_time = false;
			// The chosen time passes if it lies inside any one slot, start and end read with df1
			// and the chosen time with df2; a later slot that does not match leaves the flag set,
			// and a null list leaves it false.
			if (lstDoctorHospitalTimeBean != null) {
				for (int i = 0; i < lstDoctorHospitalTimeBean.size(); i++) {
					String strTime_star = lstDoctorHospitalTimeBean.get(i)
							.getTime_star();
					String strTime_end = lstDoctorHospitalTimeBean.get(i)
							.getTime_end();
					if (DateTool.isAmong(strTime_star, strTime_end,
							mainApplication.df1, mainApplication.df1,
							str_diagnose_time, mainApplication.df2)) {
						isDiagnose_time = true;
					}
				}
			}

			if (isDiagnose_time) {

			} else {
				Toast.makeText(this,
						getString(R.string.isDiagnose_time_false),
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Id held by the hospital picker; an empty or null id stops the submit with a toast.
			String hospital_id = dialog_Wheel_one_hospital.str_id;
			if (hospital_id == null || hospital_id.length() == 0) {
				Toast.makeText(
						this,
						getString(R.string.hospital)
								+ getString(R.string.app_no_null),
						Toast.LENGTH_SHORT).show();
				break;
			}
			RequestParams params = new RequestParams();
			// The user's rand is sent with every request in this screen, next to the doctor's
			// player id.
			params.put("rand", mainApplication.userInfo.getRand());

			params.put("doctor_id", doctorInfoBean.getPlayer_id());
			mainApplication.logUtil.d("doctor_id:" + doctorInfoBean.getPlayer_id());

			params.put("diagnose_type", diagnose_type);
			mainApplication.logUtil.d("diagnose_type:" + diagnose_type);

			params.put("diagnose_time", str_diagnose_time);
			mainApplication.logUtil.d("diagnose_time:" + str_diagnose_time);

			params.put("hospital_id", hospital_id);
			mainApplication.logUtil.d("hospital_id:" + hospital_id);

			// The reply is handled by AsyncHttpResponseHandler_Healthcenter_guhao, which closes
			// this screen on a success code.
			ServerAPI.post(this, "Healthcenter/guhao", params,
					AsyncHttpResponseHandler_Healthcenter_guhao.class, null);
			break;
		case R.id.tableRow_hospital:
			if (dialog_Wheel_one_hospital != null) {
				if (!dialog_Wheel_one_hospital.isShowing()) {
					dialog_Wheel_one_hospital.show();
				}
			}
			break;
		case R.id.tableRow_diagnose_time:
			// A second tap in quick succession is ignored, so the time picker is not opened twice.
			if (ClickTool.isFastDoubleClick()) {

			} else {
				if (dialog_Wheel_one_time != null) {
					if (!dialog_Wheel_one_time.isShowing()) {
						dialog_Wheel_one_time.show();
					}
				}
			}
			break;
		}
	}

	/**
	 * 初始化UI
	 */
	private void init_UI() {
		img_title_left = (ImageView) findViewById(R.id.img_title_left);
		img_title_left.setOnClickListener(this);
		img_title_left
				.setOnTouchListener(new ViewUtil.OnTouchListener_view_transparency());

		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
		bt_submit
				.setOnTouchListener(new ViewUtil.OnTouchListener_view_transparency());

		tableRow_diagnose_time = (TableRow) findViewById(R.id.tableRow_diagnose_time);
		tableRow_diagnose_time.setOnClickListener(this);
		tableRow_diagnose_time
				.setOnTouchListener(new ViewUtil.OnTouchListener_view_transparency());

		tableRow_hospital = (TableRow) findViewById(R.id.tableRow_hospital);
		tableRow_hospital.setOnClickListener(this);
		tableRow_hospital
				.setOnTouchListener(new ViewUtil.OnTouchListener_view_transparency());

		tv_diagnose_time = (TextView) findViewById(R.id.tv_diagnose_time);

		img_doctor = (ImageView) findViewById(R.id.img_doctor);
		tv_doctor_name = (TextView) findViewById(R.id.tv_doctor_name);
		tv_doctor_position = (TextView) findViewById(R.id.tv_doctor_position);
		tv_doctor_group = (TextView) findViewById(R.id.tv_doctor_group);
		tv_doctor_team = (TextView) findViewById(R.id.tv_doctor_team);
		tv_doctor_good_at = (TextView) findViewById(R.id.tv_doctor_good_at);
		tv_to_doctor_name = (TextView) findViewById(R.id.tv_to_doctor_name);
		tv_to_doctor_group = (TextView) findViewById(R.id.tv_to_doctor_group);
		tv_to_doctor_registration_type = (TextView) findViewById(R.id.tv_to_doctor_registration_type);
		tv_user_name = (TextView) findViewById(R.id.tv_user_name);
		tv_to_team = (TextView) findViewById(R.id.tv_to_team);
		rg_registration_type = (RadioGroup) findViewById(R.id.rg_registration_type);

		rg_registration_type
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only the two known radio ids change diagnose_type; any other id leaves
						// the previous value.
						switch (checkedId) {
						case R.id.rb_registration_type1:
							mainApplication.logUtil.d("checkedId==rb_registration_type1");
							diagnose_type = 1;
							break;
						case R.id.rb_registration_type2:
							mainApplication.logUtil.d("checkedId==rb_registration_type2");
							diagnose_type = 2;
							break;
						}
					}
				});

		rb_registration_type1 = (RadioButton) findViewById(R.id.rb_registration_type1);
		rb_registration_type2 = (RadioButton) findViewById(R.id.rb_registration_type2);

		// Without a doctor there is no hospital list to pick from, so the hospital picker and its
		// first duty-time request are skipped.
		if (doctorInfoBean != null) {
			initDialog_Wheel_one_hospital();
		}
	}

	/**
	 * 初始化dialog_Wheel_one
	 * */
	private void initDialog_Wheel_one_time() {
		// Each slot becomes one picker row with an id and a title; an empty or null slot list
		// gives an empty picker.
		ArrayList<HashMap<String, String>> lstData1 = new ArrayList<HashMap<String, String>>();
		if (lstDoctorHospitalTimeBean != null) {
			for (int i = 0; i < lstDoctorHospitalTimeBean.size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				// The id is the first ten characters of the slot start, the length of the sample
				// date; for example a start of "2014-10-12 08:00" gives id "2014-10-12" and title
				// "2014-10-12 08:00". A start shorter than ten characters makes substring throw.
				String strTemptId = lstDoctorHospitalTimeBean.get(i)
						.getTime_star()
						.substring(0, "2014-10-10".length());
				map.put("id", strTemptId);
				map.put("title", lstDoctorHospitalTimeBean.get(i)
						.getTime_star());
				lstData1.add(map);
			}

		}

		// The picked slot is written into tv_diagnose_time, which onClick reads and checks on
		// submit.
		dialog_Wheel_one_time = new Dialog_Wheel_one(this, tv_diagnose_time,
				lstData1, 0);
		dialog_Wheel_one_time
				.setOnClick_Callback(new Dialog_Wheel_one.OnClick_Callback() {

					// Confirming a time asks again for the duty slots at the hospital currently
					// held by the hospital picker; the reply rebuilds this dialog.
					@Override
					public void onClick_sure() {
						// 获取医生在医院的值班时间
						RequestParams params = new RequestParams();
						params.put("rand", mainApplication.userInfo.getRand());
						
						params.put("doctor_id", doctorInfoBean.getPlayer_id());
						mainApplication.logUtil.d("doctor_id:" + doctorInfoBean.getPlayer_id());
						
						params.put("hospital_id",
								dialog_Wheel_one_hospital.str_id);
						mainApplication.logUtil.d("hospital_id:" + dialog_Wheel_one_hospital.str_id);
						

						ServerAPI
								.post(RegistrationUserActivity.this,
										"Doctor/getDoctorHospitalTime", params,
										AsyncHttpResponseHandler_Doctor_getDoctorHospitalTime.class,
										null);
					}

					@Override
					public void onClick_cancel() {
					}
				});
	}

	/**
	 * 初始化dialog_Wheel_one
	 * */
	private void initDialog_Wheel_one_hospital() {
		ArrayList<HashMap<String, String>> lstData1 = new ArrayList<HashMap<String, String>>();
		// Row ids are the hospital ids sent as hospital_id; a null hospital list leaves the picker
		// empty.
		if (doctorInfoBean.getHospital_name() != null) {
			for (int i = 0; i < doctorInfoBean.getHospital_name().size(); i++) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("id", doctorInfoBean.getHospital_name().get(i).getId());
				map.put("title", doctorInfoBean.getHospital_name().get(i)
						.getName());
				lstData1.add(map);
			}

		}
		
		
		// The picked hospital name is shown in tv_to_team.
		dialog_Wheel_one_hospital = new Dialog_Wheel_one(this, tv_to_team,
				lstData1, 0);
		dialog_Wheel_one_hospital
				.setOnClick_Callback(new Dialog_Wheel_one.OnClick_Callback() {

					// Each confirmed hospital fetches that hospital's duty slots, which then
					// replace the time picker's rows.
					@Override
					public void onClick_sure() {
						RequestParams params = new RequestParams();
						params.put("rand", mainApplication.userInfo.getRand());
						
						params.put("doctor_id", doctorInfoBean.getPlayer_id());
						mainApplication.logUtil.d("doctor_id:" + doctorInfoBean.getPlayer_id());
						
						params.put("hospital_id",
								dialog_Wheel_one_hospital.str_id);
						mainApplication.logUtil.d("hospital_id:" + dialog_Wheel_one_hospital.str_id);
						

						ServerAPI
								.post(RegistrationUserActivity.this,
										"Doctor/getDoctorHospitalTime", params,
										AsyncHttpResponseHandler_Doctor_getDoctorHospitalTime.class,
										null);
					}

					@Override
					public void onClick_cancel() {
					}
				});

		// 获取医生在医院的值班时间
		RequestParams params = new RequestParams();
		// First duty-time request, sent right after the picker is built, with whatever id the new
		// picker holds before the user has chosen.
		params.put("rand", mainApplication.userInfo.getRand());
		
		params.put("doctor_id", doctorInfoBean.getPlayer_id());
		mainApplication.logUtil.d("doctor_id:" + doctorInfoBean.getPlayer_id());
		
		params.put("hospital_id",
				dialog_Wheel_one_hospital.str_id);
		mainApplication.logUtil.d("hospital_id:" + dialog_Wheel_one_hospital.str_id);
		

		ServerAPI
				.post(RegistrationUserActivity.this,
						"Doctor/getDoctorHospitalTime", params,
						AsyncHttpResponseHandler_Doctor_getDoctorHospitalTime.class,
						null);
	}
	
	private void updateUI(){
		if (doctorInfoBean != null) {
			tv_doctor_name.setText(doctorInfoBean.getName());
			tv_doctor_good_at.setText(doctorInfoBean.getDoctor_zy());
			// The doctor's header_img value is appended to a fixed picture path on the image host
			// and loaded with the application's options_3.
			ImageLoader.getInstance().displayImage(
					"http://clinic-images.example/Uploads/Picture/"
							+ doctorInfoBean.getHeader_img(),
					img_doctor, mainApplication.options_3);
			tv_doctor_position.setText(doctorInfoBean.getDoctor_zhiwei());
			tv_doctor_group.setText(doctorInfoBean.getCompany_name());
			// Hospital names are joined with no separator, so hospitals "A" and "B" show as "AB";
			// a null list shows an empty string.
			String strHospital_names = "";
			if (doctorInfoBean.getHospital_name() != null) {
				for (int i = 0; i < doctorInfoBean.getHospital_name().size(); i++) {
					strHospital_names += doctorInfoBean.getHospital_name()
							.get(i).getName();
				}
			}
			tv_doctor_team.setText(strHospital_names);

			tv_to_doctor_name.setText(doctorInfoBean.getName());
			tv_to_doctor_group.setText(doctorInfoBean.getCompany_name());
			// The patient name comes from the logged-in user info, not from the doctor bean.
			tv_user_name.setText(mainApplication.userInfo.getName());
		}
	}

	/**
	 * Receives the network results on the handler's thread: -2 shows a connection error, 4
	 * rebuilds the time picker and 5 closes the screen.
	 */
	private class RegistrationUserActivityHandler extends Handler {

		public static final int UPDATE_LISTVIEW_ADD_TOP = 1;
		public static final int UPDATE_LISTVIEW_ADD_BUTTOM = 2;
		public static final int UPDATE_LISTVIEW = 3;
		public static final int GET_DOCTOR_HOSPITAL_TIME_SUCCESS = 4;
		public static final int HEALTHCENTER_GUHAO_SUCCESS = 5;

		@Override
		public void handleMessage(Message msg) {
			mainApplication.logUtil.d("handleMessage msg.what:" + msg.what);
			switch (msg.what) {
			// Sent by both onFailure callbacks; the toast uses the application context and is
			// centred on screen.
			case -2:
				Toast toast = Toast.makeText(MainApplication.getMainApplication()
						.getBaseContext(), MainApplication.getMainApplication()
						.getString(R.string.app_connectServerDataException),
						Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				break;
			// lstDoctorHospitalTimeBean has already been replaced before this message is sent, so
			// the rebuilt picker shows the new slots.
			case GET_DOCTOR_HOSPITAL_TIME_SUCCESS:
				initDialog_Wheel_one_time();
				break;
			case HEALTHCENTER_GUHAO_SUCCESS:
				mainApplication.finishActivity(RegistrationUserActivity.this, 3, 0,
						null);
				break;
			}
		}

	}

	/**
	 * Reply to the booking post; it counts the progress dialog up on start and down on finish, and
	 * its success path shows a toast before closing the screen.
	 */
	public class AsyncHttpResponseHandler_Healthcenter_guhao extends
			AsyncHttpResponseHandler {

		@Override
		public void onStart() {
			super.onStart();
			mainApplication.logUtil.d("onStart");
			// Paired with iLoadingTypeCount_subtract in onFinish. Each request adds one to the
			// counter and later removes one. After onDestroy the field is null and both skip it.
			if (customProgressDialog != null) {
				customProgressDialog
						.iLoadingTypeCount_Add(R.string.app_dialog_progress_commit);
			}
		}

		@Override
		public void onFinish() {
			mainApplication.logUtil.d("onFinish");
			if (customProgressDialog != null) {
				customProgressDialog.iLoadingTypeCount_subtract();
			}
			super.onFinish();
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			mainApplication.logUtil.d(getClass().getName() + ".onSuccess()");
			mainApplication.logUtil.d("new String(responseBody)" + new String(responseBody));

			if (statusCode == 200) {
				mainApplication.logUtil.d("statusCode==200");
				ResultInfo resultInfo = DataUtil.getInstance().getResultInfo(
						new String(responseBody));
				// Only a parsed result whose status code is 0 counts as a booking; a null result
				// or any other code shows the failure toast and keeps the screen open.
				if (resultInfo != null
						&& resultInfo.getStatus().getCode() == 0) {
					mainApplication.logUtil.d("resultInfo.getData():"
							+ resultInfo.getData());
					resultInfo.getData();
					
					Toast.makeText(
							mainApplication.getBaseContext(),
							getString(R.string.registration)
									+ getString(R.string.app_succeed),
							Toast.LENGTH_LONG).show();
					Message msg = new Message();
					msg.what = RegistrationUserActivityHandler.HEALTHCENTER_GUHAO_SUCCESS;
					handler.sendMessage(msg);
				} else {
					Toast.makeText(
							mainApplication.getBaseContext(),
							getString(R.string.registration)
									+ getString(R.string.app_failure),
							Toast.LENGTH_LONG).show();
				}
			} else {
				// A non-200 status in onSuccess is only logged: no toast and no message.
				mainApplication.logUtil.d("statusCode!=200");
			}

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			mainApplication.logUtil.d(getClass().getName() + ".onFailure()");
			// error.toString() is called without a null check, so this callback expects a non-null
			// error.
			mainApplication.logUtil.d("error:" + error.toString());
			Message msg = new Message();
			msg.what = -2;
			handler.sendMessage(msg);
		}

	}

	public class AsyncHttpResponseHandler_Doctor_getDoctorHospitalTime extends
			AsyncHttpResponseHandler {
		/**
		 * Starts true; while true, onStart and onFinish count the loading progress dialog up and
		 * down as a pair.
		 */
		private Boolean isShowProgressDialog = true;

		public void setIsShowProgressDialog(Boolean isShowProgressDialog) {
			this.isShowProgressDialog = isShowProgressDialog;
		}

		@Override
		public void onStart() {
			super.onStart();
			mainApplication.logUtil.d("onStart");
			if (isShowProgressDialog && customProgressDialog != null) {
				customProgressDialog
						.iLoadingTypeCount_Add(R.string.app_dialog_progress_loading);
			}
		}

		@Override
		public void onFinish() {
			mainApplication.logUtil.d("onFinish");
			if (isShowProgressDialog && customProgressDialog != null) {
				customProgressDialog.iLoadingTypeCount_subtract();
			}
			super.onFinish();
		}


		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			mainApplication.logUtil.d(getClass().getName() + ".onSuccess()");
			mainApplication.logUtil.d("new String(responseBody)" + new String(responseBody));

			Message msg = new Message();
			if (statusCode == 200) {
				mainApplication.logUtil.d("statusCode==200");
				Type doctorHospitalTimeBeansType = new TypeToken<ArrayList<DoctorHospitalTimeBean>>() {
				}.getType();
				// The list is replaced even when parsing gives null, in which case submit checks
				// fail until a later reply succeeds.
				lstDoctorHospitalTimeBean = DataUtil.getInstance()
						.getBean_fromResult(responseBody, doctorHospitalTimeBeansType);
				mainApplication.logUtil.d("lstDoctorHospitalTimeBean:"
						+ lstDoctorHospitalTimeBean);
				if (lstDoctorHospitalTimeBean != null) {
					msg.what = RegistrationUserActivityHandler.GET_DOCTOR_HOSPITAL_TIME_SUCCESS;
				} else {
					// Message -1 has no case in handleMessage, so a failed parse or non-200 status
					// shows nothing to the user.
					msg.what = -1;
				}
			} else {
				mainApplication.logUtil.d("statusCode!=200");
				msg.what = -1;
			}

			handler.sendMessage(msg);

		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
				Throwable error) {
			mainApplication.logUtil.d(getClass().getName() + ".onFailure()");
			mainApplication.logUtil.d("error:" + error.toString());
			Message msg = new Message();
			// Same -2 path as the booking reply, giving one connection-error toast for either
			// request.
			msg.what = -2;
			handler.sendMessage(msg);
		}

	}
}
