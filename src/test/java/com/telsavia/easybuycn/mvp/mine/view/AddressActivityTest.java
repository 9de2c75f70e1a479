/*
 * Exercises the address list and its add/edit form under Robolectric, against an in-process shop
 * server whose address records for the demo account the tests read and change directly through
 * stored(). Each list test logs in, builds AddressActivity and waits until both seeded rows are
 * laid out, then acts only through clicks, typing and dialogs. Screens started for result are
 * built from the recorded intent by open(), and returnTo() hands a finished screen's result back
 * to its caller. Only after that hand-back do the tests expect the list to reload, so that step is
 * what makes new or edited rows appear.
 */
package com.telsavia.easybuycn.mvp.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.telsavia.easybuycn.R;
import com.telsavia.easybuycn.ShopTestBase;
import com.telsavia.easybuycn.mvp.baseModel.bean.Country;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import shopserver.AddressEndpoints;

public class AddressActivityTest extends ShopTestBase {
    private AddressActivity list;

    /**
     * The tests remove from and read this list and expect the next server response to reflect it,
     * which lets them change data behind an open screen.
     */
    private List<JsonObject> stored() {
        return AddressEndpoints.addresses(shop.state(), "demo");
    }

    /**
     * Logs in before building the activity so that the load it starts on setup runs as that user;
     * two rows is what the seeded data gives this account.
     */
    private void openList() {
        login("demo", "demo123");
        list = Robolectric.buildActivity(AddressActivity.class).setup().get();
        waitForRows(2);
    }

    /**
     * Checks both the adapter count and the laid-out child count, because rows are read through
     * the layout manager, which finds only laid-out views; the adapter count alone can match
     * before layout.
     */
    private void waitForRows(int rows) {
        RecyclerView recycler = list.findViewById(R.id.address_recyclerView);
        waitFor(() -> recycler.getAdapter().getItemCount() == rows && recycler.getChildCount() == rows);
    }

    private View row(int position) {
        // findViewByPosition returns only a view that is currently laid out, so callers use
        // positions already on screen.
        return ((RecyclerView) list.findViewById(R.id.address_recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    private String rowText(int position) {
        View row = row(position);
        // Joining name, phone and address with "|" lets one assertEquals check a whole row.
        return text(row, R.id.tv_address_name) + "|" + text(row, R.id.tv_address_phone) + "|" + text(row, R.id.tv_address);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(View view) {
        view.performClick();
        // Running pending main-looper work here means anything the click handler posted has run
        // before the caller asserts.
        idle();
    }

    /** Taps the view and opens the activity it started for result 0. */
    private static <T extends Activity> T open(Activity from, View tapped, Class<T> type) {
        click(tapped);
        // The shadow records each startActivityForResult, and this takes the most recent one, so
        // call it once per tap.
        IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(0, started.requestCode);
        // Building from the recorded intent gives the new screen the same extras the app passed,
        // such as the address being edited.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnTo(Activity caller, Class<?> started, Activity finished) {
        // A screen that has not finished may not have set its result yet, so this is asserted
        // before reading the result code and intent.
        assertTrue(finished.isFinishing());
        // The request intent names the started class so the shadow can match it to the earlier
        // start and deliver the result to the caller's onActivityResult.
        shadowOf(caller).receiveResult(new Intent(caller, started), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    @Test
    public void listShowsEachAddressAndPullReloads() {
        openList();
        assertEquals("我的地址", text(list.getWindow().getDecorView(), R.id.titlebar_tv_title));
        assertEquals("Zhang San|+81 90 1234 5678|3-1 Shinjuku", rowText(0));
        assertEquals("Zhang Wei|+1 415 555 0100|100 Main Street", rowText(1));

        // Deleting the first record on the server and then pulling to refresh shows that the pull
        // makes a new request instead of keeping the loaded rows.
        stored().remove(0);
        ((SmartRefreshLayout) list.findViewById(R.id.address_recyclerContentLayout)).autoRefresh();
        waitForRows(1);
        assertEquals("Zhang Wei|+1 415 555 0100|100 Main Street", rowText(0));
    }

    @Test
    public void addSavesTheAddressWithThePickedCountryAndReloads() {
        openList();
        // The add button starts the form with no address extra, so it opens empty in add mode.
        UpdateAddressActivity form = open(list, list.findViewById(R.id.btn_add), UpdateAddressActivity.class);
        type(form, R.id.edt_get_name, "Li Si");
        type(form, R.id.edt_get_phone, "+33 1 2345 6789");
        type(form, R.id.edt_get_state, "Ile-de-France");
        type(form, R.id.edt_get_city, "Paris");
        type(form, R.id.edt_get_address, "5 Rue de Rivoli");
        // In this form the field with the email id holds the postal code; the edit test below
        // reads a zip code back from the same field.
        type(form, R.id.edt_get_email, "75001");

        CountryListActivity countries = open(form, form.findViewById(R.id.tv_get_country), CountryListActivity.class);
        ListView rows = countries.findViewById(R.id.city_list);
        waitFor(() -> rows.getAdapter() != null);
        // The position is searched for because the country list is sorted and grouped, so France's
        // index depends on the whole list.
        int france = 0;
        while (!"France".equals(((Country) rows.getItemAtPosition(france)).getCaption_en())) france++;
        rows.performItemClick(null, france, france);
        returnTo(form, CountryListActivity.class, countries);
        // The form shows the picked country as its English name followed by the Chinese name in
        // parentheses.
        assertEquals("France(法国)", text(form.getWindow().getDecorView(), R.id.tv_get_country));

        click(form.findViewById(R.id.btn_add));
        // Saving is asynchronous and the form finishes only after the server accepts, so the test
        // waits for that before reading the store.
        waitFor(form::isFinishing);
        assertEquals("添加地址成功", latestToast());
        // Index 2 is checked because the new address is appended after the two seeded ones.
        JsonObject saved = stored().get(2);
        // The stored record holds the name typed into the form, a deliver_id and the country
        // caption exactly as the form showed it.
        assertEquals("Li Si|108|France(法国)", saved.get("user_name").getAsString() + "|"
                + saved.get("deliver_id").getAsString() + "|" + saved.get("country").getAsString());

        // The list stays at two rows until the form's result is handed back; only then does it
        // reload and show three.
        returnTo(list, UpdateAddressActivity.class, form);
        waitForRows(3);
        assertEquals("Li Si|+33 1 2345 6789|5 Rue de Rivoli", rowText(2));
    }

    @Test
    public void editPrefillsTheFormAndTheListShowsTheChange() {
        openList();
        // The edit link of the second row opens the form with that address passed in the intent.
        UpdateAddressActivity form = open(list, row(1).findViewById(R.id.tv_address_write), UpdateAddressActivity.class);
        View page = form.getWindow().getDecorView();
        assertEquals("更新地址", text(page, R.id.btn_add));
        // Every field is prefilled from the record, including the postal code in the field with
        // the email id.
        assertEquals("Zhang Wei|United States(美国)|CA|San Francisco|94105|+1 415 555 0100", text(page, R.id.edt_get_name)
                + "|" + text(page, R.id.tv_get_country) + "|" + text(page, R.id.edt_get_state) + "|" + text(page, R.id.edt_get_city)
                + "|" + text(page, R.id.edt_get_email) + "|" + text(page, R.id.edt_get_phone));

        type(form, R.id.edt_get_address, "200 Market Street");
        click(form.findViewById(R.id.btn_add));
        waitFor(form::isFinishing);
        assertEquals("修改地址成功", latestToast());
        // Editing changes the existing record, so the count stays at two.
        assertEquals(2, stored().size());
        assertEquals("200 Market Street|117", stored().get(1).get("address").getAsString() + "|"
                + stored().get(1).get("deliver_id").getAsString());

        returnTo(list, UpdateAddressActivity.class, form);
        // The reload after the hand-back is asynchronous, so the test waits for the new street
        // instead of asserting at once.
        waitFor(() -> rowText(1).endsWith("|200 Market Street"));
    }

    @Test
    public void deleteAsksFirstThenRemovesTheRow() {
        openList();
        // Tapping delete only opens a confirmation dialog; nothing is removed until its positive
        // button is pressed.
        click(row(0).findViewById(R.id.tv_address_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除该地址吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        waitForRows(1);
        assertEquals("删除成功", latestToast());
        assertEquals(1, stored().size());
        assertEquals("Zhang Wei|+1 415 555 0100|100 Main Street", rowText(0));
    }

    @Test
    public void aDeleteThatCannotReachTheShopKeepsTheRow() {
        openList();
        click(row(0).findViewById(R.id.tv_address_delete));
        // The server is cut off after the dialog opens but before it is confirmed, so that only
        // the delete request fails.
        useNoServer();
        // Clearing earlier toasts means the wait below can only end on the error toast from the
        // failed delete.
        ShadowToast.reset();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> latestToast() != null); // the error is shown
        assertEquals(2, stored().size());
        assertEquals("Zhang San|+81 90 1234 5678|3-1 Shinjuku", rowText(0));
    }

    @Test
    public void formChecksEachFieldInOrderAndReportsARefusedSave() {
        login("demo", "demo123");
        // Building the form directly, with no intent extras, puts it in add mode, which the button
        // label confirms.
        UpdateAddressActivity form = Robolectric.buildActivity(UpdateAddressActivity.class).setup().get();
        View button = form.findViewById(R.id.btn_add);
        assertEquals("添加地址", ((TextView) button).getText().toString());
        // fields and toasts are parallel arrays: each click must report the first empty field in
        // this order, and typing "x" into it moves the next click on to the following field.
        int[] fields = {R.id.edt_get_name, R.id.tv_get_country, R.id.edt_get_state, R.id.edt_get_city,
                R.id.edt_get_address, R.id.edt_get_email, R.id.edt_get_phone};
        String[] toasts = {"请输入名字", "请选择国家", "请输入省/州", "请输入城市", "请输入地址", "请输入邮编", "请输入联系方式"};
        for (int i = 0; i < fields.length; i++) {
            click(button);
            assertEquals(toasts[i], latestToast());
            type(form, fields[i], "x");
        }
        // None of the refused clicks reached the store, so it still has only the two seeded
        // addresses.
        assertEquals(2, stored().size());

        // Changing the account's password on the server leaves the app's saved login out of date,
        // so a form that now passes every check is refused by the server.
        shop.state().setPassword(shop.state().findUser("demo"), "changed");
        click(button);
        waitFor(() -> "新增地址失败".equals(latestToast()));
        assertEquals(2, stored().size());
        // After a refused save the form stays open so the user can try again.
        assertTrue(!form.isFinishing());
    }
}
