/*
 * Tests the wallet screens against accounts and banks files written before each test. The
 * logged-in account starts with 1500 points, 30 in money and nothing frozen, and two banks are on
 * offer. Each screen is reached by clicking in the one before it and building the next activity
 * from the intent that click started. Assertions read both the on-screen text and the AccountInfo
 * object in the stored account row, to show that the server moved the amounts and the screens
 * refreshed. Every step that depends on the server is wrapped in waitFor.
 */
package com.velverio.zqzj.module.mycenter.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velverio.zqzj.R;
import com.velverio.zqzj.module.home.ServerOnlyImages;
import com.velverio.zqzj.module.user.AccountServer;
import com.velverio.zqzj.module.user.LoginActivity;
import com.velverio.zqzj.view.dialog.BankListDialog;
import com.velverio.zqzj.view.dialog.MyWalletDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.velverio.zqzj.module.user.AccountServer.type;
import static com.velverio.zqzj.module.user.AccountServer.waitFor;
import static com.velverio.zqzj.module.user.AccountServer.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet as the user centre opens it: the balance, 圈币 exchanged for points, the wallet menu to
 * the balance, binding a bank card, a withdrawal, and the records of it all; the server moves the
 * money and refuses what the account cannot cover.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Rule
    public AccountServer accounts = new AccountServer();

    @Before
    public void wallet() throws Exception {
        accounts.write("accounts.json", "[{\"Cid\":\"u1001\",\"Mobile\":\"" + AccountServer.MOBILE + "\",\"Pwd\":\"" + AccountServer.PASSWORD + "\","
                + "\"DisplayName\":\"绿茵老张\",\"UserHeadUrl\":\"\",\"WebUserType\":0,"
                + "\"AccountInfo\":{\"TotalIntegral\":1500,\"TotalMoney\":30,\"FreezeMoney\":0}}]");
        accounts.write("banks.json", "[{\"BankCode\":\"ICBC\",\"BankName\":\"工商银行\"},{\"BankCode\":\"CMB\",\"BankName\":\"招商银行\"}]");
        accounts.restart();
        ServerOnlyImages.install(RuntimeEnvironment.getApplication());
        accounts.login(AccountServer.TOKEN);
    }

    private JsonObject account() {
        // Reads AccountInfo from the first accounts row, which is u1001 as written in wallet().
        return accounts.server.table("accounts").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("AccountInfo");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the activity the way the caller started it (the caller's last started intent). */
    private static <T extends Activity> T next(Activity caller, Class<T> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Fails if the click started a different screen; getNextStartedActivity also consumes the
        // intent, so the following call sees the next start.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private MyWalletActivity openWallet() throws Exception {
        Activity centre = Robolectric.setupActivity(Activity.class);
        centre.startActivity(new Intent(centre, MyWalletActivity.class));
        MyWalletActivity wallet = next(centre, MyWalletActivity.class);
        // Money is shown with two decimals: the balance of 30 appears as 30.00.
        waitFor("the balance", () -> "30.00".equals(text(wallet, R.id.tv_TotalMoney)));
        return wallet;
    }

    @Test
    public void exchangeTurnsCoinsIntoPoints() throws Exception {
        MyWalletActivity wallet = openWallet();
        assertEquals("1500", text(wallet, R.id.tv_TotalIntegral));
        GridView tiles = (GridView) wallet.findViewById(R.id.grid_view);
        // The grid is laid out so its tile children exist; the second tile sets the amount field
        // to 10.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 720, 2000);
        tiles.getChildAt(1).findViewById(R.id.ll_exchange).performClick();
        assertEquals("10", text(wallet, R.id.ed_num));
        wallet.findViewById(R.id.tv_exchange).performClick();

        waitFor("the exchange page", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        ExchangeDetailActivity done = next(wallet, ExchangeDetailActivity.class);
        assertEquals("10", text(done, R.id.tv_money));
        // Exchanging 10 yields 5000 points, so each unit buys 500. The stored money goes from 30
        // to 20 and the points from 1500 to 6500.
        assertEquals("5000", text(done, R.id.tv_integral));
        assertEquals(20, account().get("TotalMoney").getAsInt());
        assertEquals(6500, account().get("TotalIntegral").getAsInt());
        waitFor("the new balance", () -> "20.00".equals(text(wallet, R.id.tv_TotalMoney)) && "6500".equals(text(wallet, R.id.tv_TotalIntegral)));
    }

    @Test
    public void exchangeNeedsAnAmountTheBalanceCovers() throws Exception {
        MyWalletActivity wallet = openWallet();
        // An empty amount is refused with a toast. An amount of 100 exceeds the balance of 30 and
        // is refused too, and the account stays untouched.
        wallet.findViewById(R.id.tv_exchange).performClick();
        waitForToast("请输入需要兑换的圈币！");
        type(wallet.getWindow().getDecorView(), R.id.ed_num, "100");
        wallet.findViewById(R.id.tv_exchange).performClick();
        waitForToast("亲，您的圈币不足，暂时无法兑换哦");
        assertEquals(30, account().get("TotalMoney").getAsInt());
        assertEquals(1500, account().get("TotalIntegral").getAsInt());
    }

    @Test
    public void cardIsBoundThenMoneyWithdrawnToIt() throws Exception {
        MyWalletActivity wallet = openWallet();
        wallet.findViewById(R.id.iv_wallet).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof MyWalletDialog);
        menu.findViewById(R.id.tv_balance).performClick();
        MyBalanceActivity balance = next(wallet, MyBalanceActivity.class);
        waitFor("the balance", () -> "30.00".equals(text(balance, R.id.tv_TotalMoney)));
        // With no card bound, the card label invites the user to bind one.
        assertEquals("去绑定", text(balance, R.id.tv_card_bind));

        balance.findViewById(R.id.rl_card_num).performClick();
        AddBankCardActivity form = next(balance, AddBankCardActivity.class);
        type(form.getWindow().getDecorView(), R.id.et_card_num, "6222020200112233");
        form.findViewById(R.id.tv_done).performClick();
        // The form checks the holder's name before the bank, and each missing field gives its own
        // toast without binding.
        waitForToast("请输入持卡人姓名");
        type(form.getWindow().getDecorView(), R.id.et_name, "张三");
        form.findViewById(R.id.tv_done).performClick();
        waitForToast("请选择银行");
        form.findViewById(R.id.tv_bank).performClick();
        waitFor("the bank list", () -> ShadowDialog.getLatestDialog() instanceof BankListDialog);
        RecyclerView banks = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The bank list loads from the server, so each poll lays it out until a holder exists for
        // position 1, the second bank, which is then clicked.
        waitFor("the banks", () -> {
            banks.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            banks.layout(0, 0, 720, 2000);
            return banks.findViewHolderForAdapterPosition(1) != null;
        });
        banks.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("the bank", () -> "招商银行".equals(text(form, R.id.tv_bank)));
        form.findViewById(R.id.tv_done).performClick();
        waitFor("the binding", () -> form.isFinishing());
        assertEquals("6222020200112233", account().get("CardNumber").getAsString());
        // The card number is masked down to its last four digits in groups, so 6222020200112233
        // shows as **** **** **** 2233.
        waitFor("the bound card", () -> "**** **** **** 2233".equals(text(balance, R.id.tv_card_num)) && "招商银行".equals(text(balance, R.id.tv_bank_name)));

        balance.findViewById(R.id.tv_withdrawals).performClick();
        CashWithdrawalActivity cash = next(balance, CashWithdrawalActivity.class);
        assertEquals("30.00", text(cash, R.id.tv_balance));
        type(cash.getWindow().getDecorView(), R.id.ed_num, "31");
        cash.findViewById(R.id.tv_done).performClick();
        // 31 exceeds the balance of 30 and is refused; the withdraw-all button then fills in the
        // whole balance, 30.00.
        waitForToast("余额不足");
        cash.findViewById(R.id.tv_all_withdrawals).performClick();
        assertEquals("30.00", text(cash, R.id.ed_num));
        type(cash.getWindow().getDecorView(), R.id.ed_num, "12.5");
        cash.findViewById(R.id.tv_done).performClick();
        waitFor("the withdrawal", () -> shadowOf(cash).peekNextStartedActivity() != null);
        BalanceWithdrawalActivity sent = next(cash, BalanceWithdrawalActivity.class);
        assertEquals("12.5", text(sent, R.id.tv_cashwithdrawal));
        assertEquals("招商银行 **** **** **** 2233", text(sent, R.id.tv_card_info));
        // Withdrawing 12.5 moves it from money to frozen, leaving 30 − 12.5 = 17.5 with 12.5
        // frozen; the doubles are compared with a 0.001 tolerance.
        assertEquals(17.5, account().get("TotalMoney").getAsDouble(), 0.001);
        assertEquals(12.5, account().get("FreezeMoney").getAsDouble(), 0.001);
        waitFor("the balance after", () -> "17.50".equals(text(balance, R.id.tv_TotalMoney)) && "12.50".equals(text(balance, R.id.tv_FreezeMoney)));
    }

    @Test
    public void recordsShowTheMoneyAndThePointsMoved() throws Exception {
        MyWalletActivity wallet = openWallet();
        type(wallet.getWindow().getDecorView(), R.id.ed_num, "2");
        wallet.findViewById(R.id.tv_exchange).performClick();
        waitFor("the exchange", () -> shadowOf(wallet).peekNextStartedActivity() != null);
        // Consumes the exchange page's intent, so the next call to next finds the details screen
        // instead.
        shadowOf(wallet).getNextStartedActivity();

        wallet.findViewById(R.id.tv_capital_details).performClick();
        CapitalDetailsActivity details = next(wallet, CapitalDetailsActivity.class);
        // The exchange of 2 shows as -2.00 in the money record and as +1000 (2 × 500) in the
        // points record.
        waitFor("the money record", () -> "-2.00".equals(row(details, 0, R.id.tv_number)));
        assertEquals("圈币兑换积分", row(details, 0, R.id.txt_content));
        details.findViewById(R.id.rb_integral).performClick();
        waitFor("the points record", () -> "+1000".equals(row(details, 0, R.id.tv_number)));
    }

    private static String row(CapitalDetailsActivity details, int position, int id) {
        // Takes the fragment whose index matches the pager's current item and returns null while
        // it has no view yet, so waitFor keeps polling.
        View page = details.getSupportFragmentManager().getFragments().get(
                ((android.support.v4.view.ViewPager) details.findViewById(R.id.mViewPager)).getCurrentItem()).getView();
        if (page == null) {
            return null;
        }
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutUserIsSentToLogin() {
        // Logging out leaves no login at all; the wallet finishes during setup, the application
        // starts LoginActivity, and the account gains no card number.
        accounts.logout();
        Activity centre = Robolectric.setupActivity(Activity.class);
        centre.startActivity(new Intent(centre, MyWalletActivity.class));
        MyWalletActivity wallet = next(centre, MyWalletActivity.class);
        assertTrue(wallet.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(account().has("CardNumber"));
    }
}
