/*
 * Sends purchases and billing queries from the game, through both UnityPluginInterface and the pay
 * controller. GooglePay's static paid flag decides whether a purchase completes. Replies go to "G"
 * with code 1 when paid and -1 when not.
 */
package com.qualera;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.not;
import static org.hamcrest.MatcherAssert.assertThat;

import com.taldatec.sdk.pay.google.GooglePay;

import org.junit.Test;

/** Purchases and billing queries from the game. */
public class PayTest extends GameSession {
    /**
     * Arguments after G are price, custom info, product name and product id; the last part, ext,
     * is left for each test to append.
     */
    static final String PAY = UPI + "TALTEVELPay|G|4.99|info|Gems|gems|";

    @Test
    public void payAnswersUnpaidAndPaid() throws Exception {
        // A product id that contains quotes comes back escaped inside the reason, so the reply
        // stays valid JSON.
        assertThat(run(UPI + "TALTEVELPay|G|4.99|info|Gems|\"gems\"|{}"), containsString(
                "unity G.onPayFinish: {\"code\":-1,\"data\":{\"reason\":\"Purchase of \\\"gems\\\" not completed: unpaid\"}}"));
        // The flag is static and shared by every test, so finally sets it back to keep later
        // purchases unpaid.
        GooglePay.paid = true;
        try {
            String out = run(PAY + "{}");
            assertThat(out, containsString("unity G.onPayFinish: {\"code\":1,\"data\":{\"amount\":\"4.99\",\"productId\":\"gems\",\"orderId\":\"GPA."));
            assertThat(out, containsString("\"productName\":\"Gems\",\"attach\":\"info\"}}"));
        } finally {
            GooglePay.paid = false;
        }
    }

    @Test
    public void extThatIsNotJsonPaysWithoutEarlierValues() throws Exception {
        assertThat(run(PAY + "oops"), containsString("unity G.onPayFinish: {\"code\":-1"));
        // Values sent with CreateRole must not reach a later purchase whose ext is not JSON; the
        // billing log must not contain the notify URL.
        run(UPI + "TALTEVELCreateRole|{\"notifyUrl\":\"http://notify\",\"payChannel\":\"3\"}", PAY + "oops");
        assertThat(logs("GooglePay"), not(containsString("http://notify")));
    }

    @Test
    public void controllerPayAndQueriesReachBilling() throws Exception {
        // The controller's Pay takes its arguments in a different order. The log shows attach1 as
        // customInfo, with no notify URL or channel set.
        run("com.qualera.sdkmanager.TaldaTecPaySDKController.Pay|1|Gems|4.99|open|gems|attach1",
                UPI + "TALTEVELQueryProduct|gems", UPI + "TALTEVELCheckUnFinishedOrder");
        assertThat(logs("GooglePay"), containsString("purchase gems price 4.99 customInfo attach1 notifyUrl null payChannel 0\n"
                + "query gems: no products\nunfinished orders: none"));
    }
}
