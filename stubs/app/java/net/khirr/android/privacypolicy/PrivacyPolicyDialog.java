// Stand-in for the PrivacyPolicyDialog library (net.khirr.android:privacy-policy), which is not served here: an
// AlertDialog with the title, the policy lines, the two links and accept (positive) / cancel (negative) buttons.
// A SharedPreferences flag remembers an accept: shown again only after forceReset(), otherwise show() answers
// onAccept(false) at once.
package net.khirr.android.privacypolicy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PrivacyPolicyDialog {

    private static final String PREFS = "privacy_policy_dialog";
    private static final String ACCEPTED = "accepted";

    private final Context context;
    private final String termsOfServiceUrl;
    private final String privacyPolicyUrl;
    private final StringBuilder lines = new StringBuilder();
    private String title = "Privacy Policy";
    private String acceptText = "Accept";
    private String cancelText = "Cancel";
    private int acceptButtonColor = Color.BLACK;
    private OnClickListener onClickListener;

    public PrivacyPolicyDialog(Context context, String termsOfServiceUrl, String privacyPolicyUrl) {
        this.context = context;
        this.termsOfServiceUrl = termsOfServiceUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAcceptText(String acceptText) {
        this.acceptText = acceptText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setAcceptButtonColor(int color) {
        acceptButtonColor = color;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void addPoliceLine(String line) {
        lines.append(line).append("\n\n");
    }

    public void forceReset() {
        prefs().edit().remove(ACCEPTED).apply();
    }

    public void show() {
        final boolean acceptedBefore = prefs().getBoolean(ACCEPTED, false);
        if (acceptedBefore) {
            if (onClickListener != null) {
                onClickListener.onAccept(false);
            }
            return;
        }
        // The two URLs appear here as plain text that cannot be tapped, unlike the library's
        // dialog, where the terms and policy links open their pages.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(lines + "Terms of service: " + termsOfServiceUrl + "\nPrivacy policy: " + privacyPolicyUrl)
                .setCancelable(false)
                .setPositiveButton(acceptText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        prefs().edit().putBoolean(ACCEPTED, true).apply();
                        if (onClickListener != null) {
                            onClickListener.onAccept(true);
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onClickListener != null) {
                            onClickListener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(acceptButtonColor);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public interface OnClickListener {
        void onAccept(boolean isFirstTime);

        void onCancel();
    }
}
