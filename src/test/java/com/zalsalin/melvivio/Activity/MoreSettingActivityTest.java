package com.zalsalin.melvivio.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalin.melvivio.R;
import com.zalsalin.melvivio.util.ApiUrls;
import com.zalsalin.melvivio.util.AppConfig;
import com.zalsalin.melvivio.util.AppUtil;
import com.zalsalin.melvivio.view.ICNTitleView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stub.StubServer;

/** The more-settings rows, each through its picker, kept and sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingActivityTest {
	private StubServer server;
	private MoreSettingActivity more;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		System.setProperty("melvivio.host", "127.0.0.1");
		ApiUrls.init();
		AppConfig.userId = 1002;
		AppConfig.userState = 1;
		more = Robolectric.buildActivity(MoreSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MoreSettingActivity.class)).setup().get();
	}

	/** Taps the row, runs the picker it opened, closes it and hands its answer back to the screen. */
	private Activity pick(int rowId, Class<? extends Activity> picker, int requestCode, PickerAction action) {
		more.findViewById(rowId).performClick();
		ShadowActivity.IntentForResult started = shadowOf(more).getNextStartedActivityForResult();
		assertEquals(picker.getName(), started.intent.getComponent().getClassName());
		assertEquals(requestCode, started.requestCode);
		Activity screen = Robolectric.buildActivity(picker, started.intent).setup().get();
		action.run(screen);
		for (int id : new int[] {R.id.titleview, R.id.title_view, R.id.occupation_title}) {
			if (!screen.isFinishing() && screen.findViewById(id) != null) ((ICNTitleView) screen.findViewById(id)).getLeftButton().performClick();
		}
		shadowOf(more).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	interface PickerAction {
		void run(Activity screen);
	}

	private String shown(int id) {
		return ((TextView) more.findViewById(id)).getText().toString();
	}

	@Test
	public void textRowsAndBirthdayAreShownKeptAndSentOnClose() throws Exception {
		pick(R.id.rrealname, InputActivity.class, 101, s -> ((EditText) s.findViewById(R.id.input_edit)).setText("王小二"));
		Activity input = pick(R.id.raddress, InputActivity.class, 104, s -> ((EditText) s.findViewById(R.id.input_edit)).setText("长安街1号"));
		assertEquals(112, input.getIntent().getIntExtra("inputtype", 0));
		assertEquals("联系地址", input.getIntent().getStringExtra("title"));
		more.findViewById(R.id.rbirthday).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(1990, 4, 12);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("王小二", shown(R.id.realname));
		assertEquals("长安街1号", shown(R.id.address));
		assertEquals("1990-5-12", shown(R.id.birthday));
		assertEquals("长安街1号", AppUtil.getAddress(more));
		assertEquals("1990-5-12", AppUtil.getBirthday(more));

		((ICNTitleView) more.findViewById(R.id.titleview)).getLeftButton().performClick();
		Map<String, String> user = server.store.first("users", "oid", "1002");
		for (int i = 0; i < 100 && !"1990-5-12".equals(user.get("birthday")); i++) {
			Thread.sleep(50);
		}
		assertEquals("1990-5-12", user.get("birthday"));
		assertEquals("王小二", user.get("buyerName"));
		assertEquals("长安街1号", user.get("address"));
	}

	@Test
	public void to_20_listPickersReturnTheTappedEntry() {
		pick(R.id.reducation, EducationActivity.class, 108, s -> s.findViewById(R.id.education_item_layout2).performClick());
		pick(R.id.roccupation, OccupationActivity.class, 106, s -> s.findViewById(R.id.occupation_item_18).performClick());
		Activity money = pick(R.id.rmoney, MoneyActivity.class, 107, s -> s.findViewById(R.id.rmoney3).performClick());
		assertEquals(View.VISIBLE, money.findViewById(R.id.select_money3).getVisibility());
		assertEquals(View.INVISIBLE, money.findViewById(R.id.select_money0).getVisibility());
		pick(R.id.rmarry, MarryActivity.class, 109, s -> s.findViewById(R.id.second_layout).performClick());

		assertEquals("本科", shown(R.id.education));
		assertEquals("学生", shown(R.id.occupation));
		assertEquals("10000-20000", shown(R.id.money));
		assertEquals("已婚", shown(R.id.marry));
		assertEquals("1", AppUtil.getMarriage(more));
		assertEquals("10000-20000", AppUtil.getSalary(more));
	}

	@Test
	public void marriageRowsPickTheirOwnStateAndTheTitleOnlyCloses() {
		Activity marry = pick(R.id.rmarry, MarryActivity.class, 109, s -> {
			s.findViewById(R.id.second_layout).performClick();
			s.findViewById(R.id.first_layout).performClick();
			assertFalse(s.isFinishing());
			assertEquals(View.VISIBLE, s.findViewById(R.id.first_panel).getVisibility());
			assertEquals(View.INVISIBLE, s.findViewById(R.id.second_panel).getVisibility());
		});
		assertTrue(marry.isFinishing());
		assertEquals("未婚", shown(R.id.marry));
	}

	@Test
	public void interestButtonsToggleAndAnOwnInterestIsAdded() {
		pick(R.id.rinterest, InterestActivity.class, 105, s -> {
			TextView first = (TextView) s.findViewById(R.id.interest0);
			first.performClick();
			assertEquals(((InterestActivity) s).getSelectedTextColor(), first.getCurrentTextColor());
			s.findViewById(R.id.interest5).performClick();
			s.findViewById(R.id.interest7).performClick();
			s.findViewById(R.id.interest7).performClick();
			assertEquals(0xff000000, ((TextView) s.findViewById(R.id.interest7)).getCurrentTextColor());
			((EditText) s.findViewById(R.id.searchEdit)).setText("钓鱼");
			assertEquals(View.VISIBLE, s.findViewById(R.id.searchRight_clear).getVisibility());
		});
		assertEquals("美妆,美食,钓鱼", shown(R.id.interest));

		// the picker opens again with the kept choice
		pick(R.id.rinterest, InterestActivity.class, 105, s -> {
			InterestActivity again = (InterestActivity) s;
			assertTrue(again.interestSelected[0] && again.interestSelected[5] && !again.interestSelected[7]);
			assertEquals("钓鱼", again.searchEdit.getText().toString());
			s.findViewById(R.id.searchRight_clear).performClick();
		});
		assertEquals("美妆,美食", AppUtil.getInterest(more));
	}

	/** An interest's word reads on its chip, chosen or not; the chosen one in the green skin's colour. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chosenAndOtherInterestsReadOnTheirChips() {
		AppConfig.backgroundStyle = 0;
		pick(R.id.rinterest, InterestActivity.class, 105, s -> {
			Screens.tapText(s, "美妆");
			assertTrue(((InterestActivity) s).interestSelected[0]);
			assertEquals(s.getResources().getColor(R.color.skin_green),
					((TextView) s.findViewById(R.id.interest0)).getCurrentTextColor());
			for (int id : new int[] {R.id.interest0, R.id.interest1}) {
				View chip = s.findViewById(id);
				assertTrue(Screens.legiblePixels(chip, 0, chip.getHeight()) > 20);
			}
		});
	}

	@Test
	public void inputStartsFromTheHintAndTheClearButtonEmptiesIt() {
		pick(R.id.rphoneNumber, InputActivity.class, 102, s -> ((EditText) s.findViewById(R.id.input_edit)).setText("13700001111"));
		pick(R.id.rphoneNumber, InputActivity.class, 102, s -> {
			EditText edit = (EditText) s.findViewById(R.id.input_edit);
			assertEquals("13700001111", edit.getText().toString());
			assertEquals(View.VISIBLE, s.findViewById(R.id.input_clear).getVisibility());
			s.findViewById(R.id.input_clear).performClick();
			assertEquals("", edit.getText().toString());
			assertEquals(View.INVISIBLE, s.findViewById(R.id.input_clear).getVisibility());
		});
		assertEquals("", shown(R.id.phoneNumber));
	}

	@Test
	public void aCancelledPickerChangesNothing() {
		pick(R.id.reducation, EducationActivity.class, 108, s -> s.findViewById(R.id.education_item_layout4).performClick());
		more.findViewById(R.id.reducation).performClick();
		ShadowActivity.IntentForResult started = shadowOf(more).getNextStartedActivityForResult();
		shadowOf(more).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("博士", shown(R.id.education));
		assertNull(shadowOf(more).getNextStartedActivityForResult());
	}
}
