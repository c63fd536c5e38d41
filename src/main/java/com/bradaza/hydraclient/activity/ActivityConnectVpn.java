/*
 * Runs a connect screen that either closes at once or shows a privacy-policy dialog, then logs
 * into the VPN backend and starts a session. It reports back to the caller through an activity
 * result whose boolean extra "isConnect" tells whether the VPN ended up connected. Control goes
 * from onCreate to checkConnected to ui, then, on accept or connect_click, either straight to
 * onProtection or through logIntoProtection first. onProtection starts the session and arms a
 * delayed state check on the shared handler, and whichever of the two reaches a decision first
 * finishes the screen. Start errors go through handleError, and the static offProtectionOnExit
 * lets other code stop a connected VPN without this screen.
 */
package com.bradaza.hydraclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.response.User;
import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.UnifiedSDK;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.sdk.rules.TrafficRule;
import com.anchorfree.vpnsdk.callbacks.Callback;
import com.anchorfree.vpnsdk.callbacks.CompletableCallback;
import com.anchorfree.vpnsdk.exceptions.NetworkRelatedException;
import com.anchorfree.vpnsdk.exceptions.VpnException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionDeniedException;
import com.anchorfree.vpnsdk.exceptions.VpnPermissionRevokedException;
import com.anchorfree.vpnsdk.transporthydra.HydraVpnTransportException;
import com.anchorfree.vpnsdk.vpnservice.VPNState;
import com.bradaza.hydraclient.R;
import com.bradaza.hydraclient.StartApplication;
import com.bradaza.hydraclient.databinding.ActivityConnectVpnBinding;
import com.bradaza.hydraclient.services.Protection_NotificationService;
import com.bradaza.hydraclient.utils.Protection_Converter;
import com.bradaza.hydraclient.utils.Protection_Resizer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.khirr.android.privacypolicy.PrivacyPolicyDialog;

/**
 * Per-attempt state lives in fields because the SDK callbacks, the watchdog runnable and the
 * dialog listeners all run after the method that set them up has returned.
 */
public class ActivityConnectVpn extends AppCompatActivity {
    String TAG = "ActivityConnectVpn";
    /**
     * Computed once, when the class is first loaded, from StartApplication.country, so later
     * changes to that field do not reach it unless code reassigns this public static; onProtection
     * passes it as the virtual location.
     */
    public static String selectedCountry = Protection_Converter.getCountryCode(StartApplication.country);
    /**
     * Set only by initProtection, which also checks it: once it is non-null, later calls on this
     * instance return early. It is separate from StartApplication.unifiedSDK, which ui() checks.
     */
    UnifiedSDK unifiedSDK;
    /**
     * Created lazily in onProtection and shared by the watchdog runnable and the start callback,
     * so removeCallbacksAndMessages(null) in either place cancels every timeout pending on it.
     */
    Handler handler;
    /**
     * Reassigned on each accept or connect click; the success and error paths dismiss whichever
     * instance was shown last, and their null checks cover exits where none was created.
     */
    ProgressDialog progressDialog;
    /**
     * Filled by ui() from the binding and null until then; connect_click relies on ui() having
     * run.
     */
    ConstraintLayout protect_holder;
    ImageView toplogo, protect_now, skip_now;
    /**
     * Delay in milliseconds, 15000 = 15 s, before onProtection's watchdog reads the VPN state; a
     * session not CONNECTED by then is stopped and the screen closes with isConnect false.
     */
    int CONNECTION_TIME_OUT = 15000;
    private long mLastClickTime = 0;
    /**
     * Assigned in onCreate to this activity.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set before super.onCreate and before any content view is
        // inflated.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = ActivityConnectVpn.this;

        // With no network the layout is never inflated: isNotConnect returns RESULT_OK with
        // isConnect false and finishes at once.
        if (!Protection_Resizer.isconnectivity(getApplicationContext())) {
            Log.d("==vpn", "not connected");
            isNotConnect();
        } else {
            Log.d("==vpn", "connected");
            // With a network the VPN state is queried asynchronously, so the layout is set later
            // from that callback rather than here.
            checkConnected();
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * If the VPN is already CONNECTED, the caller gets RESULT_CANCELED with isConnect true, unlike
     * the RESULT_OK used by every other exit, so callers must read the extra rather than only the
     * result code. Any other state, or a failed query, shows the consent UI.
     */
    public void checkConnected() {
        UnifiedSDK.getVpnState(new Callback<VPNState>() {
            @Override
            public void success(@NonNull VPNState vpnState) {
                if (vpnState == VPNState.CONNECTED) {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("isConnect", true);
                    setResult(Activity.RESULT_CANCELED, returnIntent);
                    finish();
                } else {
                    ui();
                }
            }

            @Override
            public void failure(@NonNull VpnException e) {
                ui();
                Log.e(TAG, "onCreate : " + e.getMessage());
            }
        });
    }

    /**
     * Inflates the layout through view binding, keeps its views, then builds and shows the
     * privacy-policy dialog. Accepting starts the same login-or-connect path as connect_click;
     * declining either closes the task or returns isConnect false, depending on a stored
     * preference.
     */
    public void ui() {
        ActivityConnectVpnBinding binding = ActivityConnectVpnBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        protect_holder = binding.protectHolder;
        toplogo = binding.toplogo;
        protect_now = binding.protectNow;
        skip_now = binding.skipNow;
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(ActivityConnectVpn.this, "https://privacy.sample-studio.example/policy", "https://privacy.sample-studio.example/policy");
        dialog.setTitle("Privacy Policy");
        dialog.setAcceptText("Accept");
        dialog.setCancelText("Later");
        dialog.setOnClickListener(new PrivacyPolicyDialog.OnClickListener() {
            @Override
            public void onAccept(boolean isFirstTime) {
                // The progress dialog cannot be dismissed by the user and stays until a success
                // path or a handleError branch dismisses it or the activity finishes.
                progressDialog = new ProgressDialog(ActivityConnectVpn.this, R.style.MyAlertDialogStyle);
                progressDialog.setMessage("Loading...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // An existing backend login skips the anonymous login; otherwise logIntoProtection
                // logs in first and then calls onProtection.
                if (UnifiedSDK.getInstance().getBackend().isLoggedIn()) {
                    onProtection();
                } else {
                    logIntoProtection();
                }

            }

            @Override
            public void onCancel() {
                // "finish_flg" in preferences file "bdcPref" defaults to "1" when absent, so with
                // nothing stored, declining calls finishAffinity, which finishes this activity and
                // those below it in the same task. Any other stored value returns RESULT_OK with
                // isConnect false instead.
                SharedPreferences spref = getSharedPreferences("bdcPref", MODE_PRIVATE);
                String fin_flg = spref.getString("finish_flg", "1");
                if (fin_flg.equalsIgnoreCase("1")) {
                    finishAffinity();
                } else {
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("isConnect", false);
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish();
                }
            }
        });
        // The accept button takes the app's accent colour.
        dialog.setAcceptButtonColor(ContextCompat.getColor(this, R.color.colorAccent));
        // The whole policy body is one concatenated string passed in a single call.
        dialog.addPoliceLine("At Sample Studio we recognize that privacy is significant. This Privacy" +
                " Policy applies to all apps under the publisher name of “Sample Studio”." +
                " We has created this Policy to explain our privacy practices so you can understand what " +
                "information about you is collected, used and disclosed. We collect information from you in " +
                "order to provide corresponding service and better user experience. With your consent of " +
                "this Privacy Policy, your usage, statistics, input while using our apps would be collected.\n" +
                "Information WE Collect\n" +
                "\n" +
                "    Non-personal identification. We may collect non-personal identification information " +
                "about installed applications, application usage information and device information.\n" +
                "    The information you give us, for example, when you give us your opinions to" +
                " our application and services via our feedback channel, such as your email address, and names.\n" +
                "    Generally. We may collect personal information from our users in order to provide" +
                " you with a personalized, useful and efficient experience. The categories of information " +
                "we collect can include: Social network's personal information and device's gallery pictures." +
                "\n" +
                "\n" +
                "How WE use Collected Information\n" +
                "\n" +
                "We may use your information only for serving you better as below:\n" +
                "\n" +
                "    To help develop our service- We may use Non- Personal Information to provide, " +
                "maintain, improve and develop our services;\n" +
                "    To personalize user experience;\n" +
                "    We may collect your non-personal information and use them for market and promotion" +
                " purpose, for example, we may promote or recommend more relevant apps to you.\n" +
                "\n" +
                "We use this information to operate, maintain, and provide to you the features and" +
                " functionality of our Apps, as well as to communicate directly with you, such as to " +
                "send you email messages and push notifications. We may also send you Service-related " +
                "emails or messages (e.g., account verification, order confirmations, change or updates" +
                " to features of our apps, technical and security notices).\n" +
                "How your Information may be Disclosed\n" +
                "\n    Personal Information. We do not store Personal Information and therefore we do not " +
                "disclose your Personal Information.\n" +
                "    Non-Personal Information. We do not combine Non-Personal Information with Personal" +
                " Information (such as combining your name with your unique User Device number).\n" +
                "    We may disclose your non-personal information for promotion purpose to our trusted " +
                "partners who shall comply with this privacy policy and the relevant privacy laws.\n" +
                "\n" +
                "Sensitive Information\n" +
                "\n" +
                "We ask that you not send us, and you not to disclose, any sensitive Personal " +
                "Information (e.g., information related to racial or ethnic origin, political opinions," +
                " religion or other beliefs, health, sexual orientation, criminal background or membership " +
                "in past organizations, including trade union memberships) on or through an Application," +
                " the Services or the Site or otherwise to us.\n" +
                "Information we get from your use of our services\n" +
                "\n    Unique application numbers - Certain services include a unique application number. " +
                "This number and information about your installation (for example, the operating system " +
                "type and application version number)\n" +
                "    Device information - Device-specific information such as your hardware model and " +
                "operating system version.\n" +
                "    Anonymous identifiers - we use anonymous identifiers when you interact with services " +
                "such as advertising services and others.\n" +
                "\n" +
                "Third Party Sites\n" +
                "\n" +
                "In general, the Applications, the Services and the Site access third party information " +
                "(such as your Facebook account information) through application interfaces. We may provide " +
                "links to third-party Web sites, such as Facebook, as a service to our Users. The Site may " +
                "also carry advertisements from other companies. When you click on links of third parties " +
                "in an Application, the Services or the Site, you may leave the Application, the Services " +
                "or the Site. Some of these third party sites may be co-branded with our name/logo or our " +
                "affiliated entity's name/logo, even though they are not operated or maintained by us. " +
                "This Policy does not address, and we are not responsible for, the privacy practices of" +
                " Web sites operated by third parties, whether they are linked to or otherwise accessible" +
                " from an Application, the Services or the Site. The inclusion of a link or accessibility" +
                " of third party Websites does not imply endorsement of such third party Website by us\n" +
                "Advertisement in Application\n" +
                "\n" +
                "We use advertisements in our applications. There could be errors in the programming and " +
                "sometime programming errors may cause unwanted side effects.\n" +
                "Non- Personal Information\n" +

                "\nWe may collect and use non-personal information in the following circumstances. " +
                "To have a better understanding in user’s behavior, solve problems in products and " +
                "services, improve our products, services and advertising, we may collect non-personal " +
                "information such as installed application name and package name, the data of install, " +
                "frequency of use, country, equipment and channel.\n" +
                "Users with whom you share your Information" +
                "\n" +
                "\n" +
                "We cannot control the actions of other Users with whom you share your information." +
                " We cannot, and do not, control the information you share with other Users using an " +
                "Application, the Services or the Site (including via Forums) or how such other Users " +
                "will use or share such information. We are not responsible for third party circumvention" +
                " of our security measures.\n" +
                "Security" +
                "\n\n" +
                "We are very concerned about safeguarding the confidentiality of your information. " +
                "Hide your ip address and location. Strict privacy policy, No activity logs,no connection" +
                " logs. We do not collect Personal Information, and we employ administrative, physical and" +
                " electronic measures designed to protect your Non-Personal Information from unauthorized" +
                " access and use. Please be aware that no security measures that we take to protect your" +
                " information is absolutely guaranteed to avoid unauthorized access or use of your Non-Personal" +
                " Information which is impenetrable.\n" +
                "\n" +
                "If you have any questions or comments about this Policy or our privacy practices," +
                " or to report any violations of the Policy or abuse of an Application, the Services" +
                " or the Site, please contact us at sample.studio@mail.example\n" +
                "Changes to this Privacy Policy" +
                "\n\n" +
                "Our Privacy Policy may change from time to time, we will post any privacy policy changes on" +
                " this page, so please review it periodically. We may provide you additional forms of notice" +
                " of modifications or updates as appropriate under the circumstances." +
                "\n" +
                "\n" +
                "If you do not agree to any modifications to this Policy, your sole recourse is to immediately stop all use of all Applications, the Services and the Site. Your continued use of any Application, the Services or the Site following the posting of any modifications to this Policy will constitute your acceptance of the revised Policy. Please note that none of our employees or agents has the authority to vary any of our Policies.\n" +
                "Copyright Content" +
                "\n\n" +
                "Contents we used are created by our in-house team and some that are aggregated " +
                "through public user forums and other public online communities. We take copyright violation" +
                " very seriously and we seek to protect the rights of the copyright owners." +
                " In case you identify some copyrighted work on our apps, please notify us immediately so " +
                "that we can take action.\n" +
                "\n" +
                "For any copyright material issues please feel free to contact us at sample.studio@mail.example\n");
        // Extra policy text is appended only when non-empty.
        if (!StartApplication.newline.isEmpty())
            dialog.addPoliceLine(StartApplication.newline);

        dialog.forceReset();
        // show() does not block, so the SDK initialisation below runs while the dialog is on
        // screen.
        dialog.show();
        // SDK initialisation runs only when the application-wide instance is absent, so an app
        // that already created one keeps it.
        if (StartApplication.unifiedSDK == null) {
            initProtection();
        }
    }


    /**
     * Same login-or-connect path as the dialog's accept, but it also hides protect_holder for the
     * rest of the attempt; no path in this class makes it visible again.
     */
    public void connect_click(View view) {
        progressDialog = new ProgressDialog(ActivityConnectVpn.this, R.style.MyAlertDialogStyle);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        protect_holder.setVisibility(View.INVISIBLE);

        if (UnifiedSDK.getInstance().getBackend().isLoggedIn()) {
            Log.d("==vpn", "not connected");
            onProtection();
        } else {
            logIntoProtection();
        }

    }


    /**
     * Builds a ClientInfo from the backend base URL and a carrier id formed by joining
     * StartApplication.key and key2, then clears cached SDK instances and requests one for that
     * info. It does nothing when this activity already holds an instance or the joined id is
     * empty, e.g. when both keys are empty strings.
     */
    public void initProtection() {
        if (unifiedSDK != null || TextUtils.isEmpty("https://backend.bradaza.com") || TextUtils.isEmpty(StartApplication.key + StartApplication.key2)) {
            return;
        }
        ClientInfo info = ClientInfo.newBuilder()
                .baseUrl("https://backend.bradaza.com")
                .carrierId(StartApplication.key + StartApplication.key2)
                .build();
        UnifiedSDK.clearInstances();
        unifiedSDK = UnifiedSDK.getInstance(info);
    }

    /**
     * Logs in anonymously, so no user credentials are needed. Success moves on to onProtection
     * under the progress dialog already shown; failure closes the screen with isConnect false and
     * logs the message.
     */
    public void logIntoProtection() {
        AuthMethod method = AuthMethod.anonymous();
        UnifiedSDK.getInstance().getBackend().login(method, new Callback<User>() {
            @Override
            public void success(@NonNull User user) {
                onProtection();
            }

            @Override
            public void failure(@NonNull VpnException e) {
                isNotConnect();
                Log.e("VPN_ERRORS", "show_error:==" + e.getMessage());
            }
        });
    }

    /**
     * Starts a VPN session and arms a watchdog on the shared handler. The session uses hydra as
     * its transport with a fallback list of hydra, openvpn_tcp and openvpn_udp, uses
     * selectedCountry as the virtual location, and exempts domains matching the two wildcard
     * patterns from the tunnel. Whichever of the start callback or the watchdog decides first
     * finishes the activity.
     */
    public void onProtection() {

        // Created on first use and reused on later attempts, so one
        // removeCallbacksAndMessages(null) clears watchdogs from every attempt.
        if (handler == null)
            handler = new Handler();

        /*Timeout Handler for checking vpn status*/
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // After CONNECTION_TIME_OUT ms the state is read once. CONNECTED is handled like
                // complete(), and every other state stops the VPN and returns isConnect false. A
                // failed state query only logs and leaves the screen open.
                UnifiedSDK.getVpnState(new Callback<VPNState>() {
                    @Override
                    public void success(@NonNull VPNState vpnState) {
                        Log.e("====VPN_ERRORS", "show_state: " + vpnState);
                        // Only CONNECTED passes this test; every other state,
                        // CONNECTING_CREDENTIALS included, takes the else branch.
                        if (vpnState != VPNState.CONNECTING_CREDENTIALS && vpnState == VPNState.CONNECTED) {
                            if (vpnState == VPNState.CONNECTED) {
                                // Removes any other runnables still pending on the shared handler
                                // before the screen finishes.
                                handler.removeCallbacksAndMessages(null);
                                Protection_NotificationService.isFromVpnInside = false;
                                // startForegroundService allows the start while the app may be in
                                // the background on newer Android versions, and the service must
                                // then call startForeground promptly.
                                ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), Protection_NotificationService.class));
                                if (progressDialog != null)
                                    progressDialog.dismiss();
                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("isConnect", true);
                                setResult(Activity.RESULT_OK, returnIntent);
                                finish();
                            }
                        } else {
                            // The VPN is stopped before the failure result is sent, so a session
                            // still starting after the timeout is torn down.
                            offProtection();
                            isNotConnect();
                        }
                    }

                    @Override
                    public void failure(@NonNull VpnException e) {
                        Log.e("====VPN_ERRORS", "show_error:==" + e.getMessage());
                    }
                });


            }
        }, CONNECTION_TIME_OUT);

        // Fallback list passed to the session: hydra first, then the two OpenVPN variants in list
        // order.
        List<String> fallbackChain = new ArrayList<>();
        fallbackChain.add("hydra");
        fallbackChain.add("openvpn_tcp");
        fallbackChain.add("openvpn_udp");

        // Wildcard domain patterns fed to the bypass rule below.
        List<String> dnsRule = new LinkedList<>();
        dnsRule.add("*domain1.com");
        dnsRule.add("*domain2.com");

        // The reason "m_ui" matches the one offProtection and offProtectionOnExit pass to stop().
        UnifiedSDK.getInstance().getVPN().start(new SessionConfig.Builder()
                .withReason("m_ui")
                .withTransportFallback(fallbackChain)
                .withTransport("hydra")
                .withVirtualLocation(ActivityConnectVpn.selectedCountry)
                .addDnsRule(TrafficRule.Builder.bypass().fromDomains(dnsRule))
                .build(), new CompletableCallback() {
            @Override
            public void complete() {
                // Start succeeded before the timeout, so the pending watchdog is cancelled and
                // will not read the state after this activity has finished.
                handler.removeCallbacksAndMessages(null);
                Protection_NotificationService.isFromVpnInside = false;
                ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), Protection_NotificationService.class));
                if (progressDialog != null)
                    progressDialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("isConnect", true);
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }

            @Override
            public void error(@NonNull VpnException e) {
                Log.e(TAG, "=====connection_erorr: "+e.getMessage());
                handleError(e);
            }
        });
    }

    /**
     * Stops the VPN with reason "m_ui". On completion it stops the notification service only if
     * Protection_Resizer reports it running, and any exception from that check is swallowed. A
     * stop error, or an exception thrown while requesting the stop, sets
     * StartApplication.isvpnDisConnected to true.
     */
    private void offProtection() {
        try {
            UnifiedSDK.getInstance().getVPN().stop("m_ui", new CompletableCallback() {
                @Override
                public void complete() {
                    try {
                        if (Protection_Resizer.isMyServiceRunning(Protection_NotificationService.class, getApplicationContext())) {
                            stopService(new Intent(getApplicationContext(), Protection_NotificationService.class));
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void error(@NonNull VpnException e) {
                    StartApplication.isvpnDisConnected = true;
                    Log.e("=====VPN_ERRORS", "show_error:==" + e.getMessage());
                }
            });
        } catch (Exception e) {
            StartApplication.isvpnDisConnected = true;
        }
    }


    /**
     * Leaves without connecting and gives the same result as isNotConnect: RESULT_OK with
     * isConnect false.
     */
    public void skip(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isConnect", false);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Shared failure exit, used when onCreate finds no network, when login fails, by the watchdog
     * and by several handleError branches.
     */
    public void isNotConnect() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("isConnect", false);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is ignored on this screen
    }


    /**
     * Maps a start() failure to a log message. Only some branches end the screen. Revoked
     * permission, HYDRA_ERROR_BROKEN, NOT_AUTHORIZED and non-VPN errors only log, which leaves the watchdog
     * to close the screen after the timeout.
     */
    public void handleError(Throwable error) {
        // The checks run in order, so a NetworkRelatedException takes the first branch whatever
        // other type it also has.
        Log.e("VPN_ERRORS", "show_error:==" + error.getMessage());
        // A network failure stops the VPN and closes the screen with isConnect false.
        if (error instanceof NetworkRelatedException) {
            offProtection();
            isNotConnect();
            showLog("Check internet connection");
        } else if (error instanceof VpnException) {
            if (error instanceof VpnPermissionRevokedException) {
                showLog("User revoked vpn permissions");
            } else if (error instanceof VpnPermissionDeniedException) {
                // Declining the system VPN permission prompt ends the attempt with isConnect
                // false.
                isNotConnect();
                showLog("User canceled to grant vpn permissions");

            } else if (error instanceof HydraVpnTransportException) {
                HydraVpnTransportException e = (HydraVpnTransportException) error;
                // HYDRA_DCN_BLOCKED_BW is the only code that ends the screen, and it also stops the
                // notification service.
                if (e.getCode() == HydraVpnTransportException.HYDRA_ERROR_BROKEN) {
                    showLog("Connection with vpn server was lost");
                } else if (e.getCode() == HydraVpnTransportException.HYDRA_DCN_BLOCKED_BW) {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    isNotConnect();
                    if (Protection_Resizer.isMyServiceRunning(Protection_NotificationService.class, getApplicationContext())) {
                        stopService(new Intent(getApplicationContext(), Protection_NotificationService.class));
                    }
                    showLog("Client traffic exceeded");
                } else {
                    showLog("Error in VPN transport");
                }
            } else if (error instanceof PartnerApiException) {
                // getContent() supplies the partner error code as a string that the switch
                // compares with the PartnerApiException constants; a switch on a null String
                // throws NullPointerException.
                String content = ((PartnerApiException) error).getContent();
                switch (content) {
                    case PartnerApiException.CODE_NOT_AUTHORIZED:
                        showLog("User unauthorized");
                        break;
                    // Handled like HYDRA_DCN_BLOCKED_BW: the dialog is dismissed, the service is
                    // stopped and the screen exits. The user-facing message differs.
                    case PartnerApiException.CODE_TRAFFIC_EXCEED:
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        if (Protection_Resizer.isMyServiceRunning(Protection_NotificationService.class, getApplicationContext())) {
                            stopService(new Intent(getApplicationContext(), Protection_NotificationService.class));
                        }
                        isNotConnect();
                        showLog("Server unavailable");
                        break;
                    // Any other partner code dismisses the progress dialog and closes the screen
                    // with isConnect false.
                    default:
                        if (progressDialog != null)
                            progressDialog.dismiss();
                        isNotConnect();
                        showLog("Other error. Check PartnerApiException constants");
                        break;
                }


            }
        } else {
            showLog("Error in VPN Service");
        }
    }


    /**
     * Every message from handleError goes only to logcat at error level under TAG, and nothing is
     * shown on screen.
     */
    protected void showLog(String message) {
        Log.e(TAG, "showMessage:==" + message);
    }


    /**
     * Public and static, so it can be called with any Context without this activity. It stops the
     * VPN only when the state query reports CONNECTED, then stops the notification service through
     * the given context. Every other outcome (another state, a failed query, a stop error or an
     * exception) sets StartApplication.isvpnDisConnected to true.
     */
    public static void offProtectionOnExit(final Context context) {
        try {
            UnifiedSDK.getVpnState(new Callback<VPNState>() {
                @Override
                public void success(@NonNull VPNState vpnState) {
                    if (vpnState == VPNState.CONNECTED) {
                        UnifiedSDK.getInstance().getVPN().stop("m_ui", new CompletableCallback() {
                            @Override
                            public void complete() {
                                Log.e("==Vpn exit", "onExit");
                                // Unlike offProtection, the service is stopped without first
                                // checking whether it is running.
                                context.stopService(new Intent(context, Protection_NotificationService.class));
                            }

                            @Override
                            public void error(@NonNull VpnException e) {
                                StartApplication.isvpnDisConnected = true;
                                Log.e("VPN_ERRORS", "show_error:==onExit" + e.getMessage());
                            }
                        });
                    } else {
                        StartApplication.isvpnDisConnected = true;
                    }
                }

                @Override
                public void failure(@NonNull VpnException e) {
                    StartApplication.isvpnDisConnected = true;
                    Log.d("error", "Error");
                }
            });
        } catch (Exception e) {
            StartApplication.isvpnDisConnected = true;
            Log.d("error", "Error");
        }
    }

}
