package us.zenvivex.volumebooster;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Helper that every screen creates: its ads and the dialog that asks before the app exits.
 * The ad calls are stand-ins, as no ad network is linked: the banner is a placeholder strip and
 * the interstitial is only logged.
 */
public class Porras_e {

    private final Activity activity;
    private final int parentLayoutId;
    private AlertDialog exitDialog;

    public Porras_e(Activity activity, int parentLayoutId, boolean b) {
        this.activity = activity;
        this.parentLayoutId = parentLayoutId;
    }

    // Stand-in: a placeholder strip at the bottom of the parent layout where a banner would show.
    public void ads_banner() {
        ViewGroup parent = (ViewGroup) activity.findViewById(parentLayoutId);
        TextView banner = new TextView(activity);
        banner.setText("Ad");
        banner.setGravity(Gravity.CENTER);
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.DKGRAY);
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        parent.addView(banner, params);
    }

    // Stand-in: nothing shows.
    public void ads_interstitial() {
        Log.d("VB", "Interstitial requested");
    }

    public void showExitDialog(int value) {
        exitDialog = new AlertDialog.Builder(activity)
                .setMessage("Exit the app?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    public void finish() {
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }
}
